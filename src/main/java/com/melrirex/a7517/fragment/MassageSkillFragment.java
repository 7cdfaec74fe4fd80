/*
 * Offers six massage techniques split over two device keys and shows a level marker beside each
 * active one. Clicks publish a fixed value under either "xyzHandType" (knead, tuina, swedish) or
 * "knockHandType" (zhiya, knock, clap). deviceStateChange decodes the reported value of each key
 * into which marker is visible and which of the two level images it shows. stateReset hides all
 * markers when there is no state or the chair's running status is 0.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.widget.ImageView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;

/**
 * 按摩手法
 */
public class MassageSkillFragment extends BaseFragment implements View.OnClickListener{
    private ImageView ivKnead;
    private ImageView ivZhiya;
    private ImageView ivKnock;
    private ImageView ivClap;
    private ImageView ivTuina;
    private ImageView ivSwedish;
    /**
     * Two level images, chosen by index 0 or 1 from the reported value; for example, knead value 2
     * uses the first image and 3 uses the second.
     */
    private int []levImgRes = {R.drawable.btn_gaoji_zt1,R.drawable.btn_gaoji_zt2};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_massage_skill;
    }

    @Override
    public void initView(View rootView) {
        ivKnead = rootView.findViewById(R.id.iv_knead_lev);
        ivZhiya = rootView.findViewById(R.id.iv_zhiya_lev);
        ivKnock = rootView.findViewById(R.id.iv_knock_lev);
        ivClap = rootView.findViewById(R.id.iv_clap_lev);
        ivTuina = rootView.findViewById(R.id.iv_tuina_lev);
        ivSwedish = rootView.findViewById(R.id.iv_swedish_lev);
        rootView.findViewById(R.id.tv_knead).setOnClickListener(this);
        rootView.findViewById(R.id.tv_zhiya).setOnClickListener(this);
        rootView.findViewById(R.id.tv_knock).setOnClickListener(this);
        rootView.findViewById(R.id.tv_clap).setOnClickListener(this);
        rootView.findViewById(R.id.tv_tuina).setOnClickListener(this);
        rootView.findViewById(R.id.tv_swedish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The value is sent as is, and the markers change only when a later state report comes
        // back. The reported values differ from the sent ones: knead sends "1" but its marker
        // shows for 2 or 3.
        int id = v.getId();
        if(id == R.id.tv_knead){
            activity7517.publish("xyzHandType","1");
        }else if(id == R.id.tv_zhiya){
            activity7517.publish("knockHandType","4");
        }else if(id == R.id.tv_knock){
            activity7517.publish("knockHandType","7");
        }else if(id == R.id.tv_clap){
            activity7517.publish("knockHandType","1");
        }else if(id == R.id.tv_tuina){
            activity7517.publish("xyzHandType","4");
        }else if(id == R.id.tv_swedish){
            activity7517.publish("xyzHandType","6");
        }
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        if(!isInit)
            return;
        DeviceStateBean deviceStatusBean = MassageArmchair.getInstance().getDeviceStatusBean();
        // Read before the null check so the stopped case can override every marker after the
        // per-key updates.
        int running = MassageArmchair.getInstance().getRunningStatus();
        if(deviceStatusBean!=null){
            DeviceStateBean.FunctionsBean.XyzHandTypeBean xyzHandType = deviceStatusBean.getFunctions().getXyzHandType();
            if(xyzHandType!=null){
                // One value drives three markers, so at most one of knead, tuina and swedish is
                // visible at a time. For example, value 8 shows swedish with the second image and
                // hides the other two. Value 5 shows tuina without changing its image, and a
                // non-numeric value makes parseInt throw.
                int modelValue = Integer.parseInt(xyzHandType.getModelValue());
                ivKnead.setVisibility((modelValue == 2 || modelValue == 3)?View.VISIBLE:View.GONE);
                ivTuina.setVisibility((modelValue == 5)?View.VISIBLE:View.GONE);
                ivSwedish.setVisibility((modelValue == 7 || modelValue == 8)?View.VISIBLE:View.GONE);
                switch (modelValue){
                    case 2:
                        ivKnead.setImageResource(levImgRes[0]);
                        break;
                    case 3:
                        ivKnead.setImageResource(levImgRes[1]);
                        break;
                    case 7:
                        ivSwedish.setImageResource(levImgRes[0]);
                        break;
                    case 8:
                        ivSwedish.setImageResource(levImgRes[1]);
                        break;
                }
            }

            DeviceStateBean.FunctionsBean.KnockHandTypeBean knockHandType = deviceStatusBean.getFunctions().getKnockHandType();
            if(knockHandType!=null){
                // The knock key follows the same scheme: 2 or 3 shows clap, 5 or 6 zhiya, and 8 or
                // 9 knock, with the lower value of each pair using the first image. Any other
                // value, such as 1, hides all three.
                int modelValue = Integer.parseInt(knockHandType.getModelValue());
                ivClap.setVisibility((modelValue == 2 || modelValue == 3)?View.VISIBLE:View.GONE);
                ivZhiya.setVisibility((modelValue == 5 || modelValue == 6)?View.VISIBLE:View.GONE);
                ivKnock.setVisibility((modelValue == 8 || modelValue == 9)?View.VISIBLE:View.GONE);
                switch (modelValue){
                    case 2:
                        ivClap.setImageResource(levImgRes[0]);
                        break;
                    case 3:
                        ivClap.setImageResource(levImgRes[1]);
                        break;
                    case 5:
                        ivZhiya.setImageResource(levImgRes[0]);
                        break;
                    case 6:
                        ivZhiya.setImageResource(levImgRes[1]);
                        break;
                    case 8:
                        ivKnock.setImageResource(levImgRes[0]);
                        break;
                    case 9:
                        ivKnock.setImageResource(levImgRes[1]);
                        break;
                }
            }
        }else{
            stateReset();
        }

        // Applied last so a chair that is not running shows no markers, whatever the report
        // contains.
        if(running == 0){
            stateReset();
        }
    }

    /**
     * Only hides the markers; their images stay as they were and are set again when a level value
     * next arrives.
     */
    private void stateReset(){
        ivKnead.setVisibility(View.GONE);
        ivZhiya.setVisibility(View.GONE);
        ivKnock.setVisibility(View.GONE);
        ivClap.setVisibility(View.GONE);
        ivTuina.setVisibility(View.GONE);
        ivSwedish.setVisibility(View.GONE);
    }
}
