/*
 * Shows and sets the chair's back range mode and shoulder width. Taps publish a key/value pair
 * through activity7517. deviceStateChange later reads the MassageArmchair state and mirrors it
 * onto the three range buttons and the width image. The isInit check keeps that refresh from
 * touching views before initView has run.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;

public class SeniorAdjustFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvSpot;
    private TextView tvArea;
    private TextView tvWhole;
    private ImageView ivWidth;
    /**
     * Indexed by the reported xPos value. Values above 2 are clamped, so they all show the third
     * image.
     */
    private int[] widthImgRes = new int[]{ R.drawable.img_tiaojie1, R.drawable.img_tiaojie2, R.drawable.img_tiaojie3 };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_senior_adjust;
    }

    @Override
    public void initView( View rootView ) {
        //定点
        tvSpot =  rootView.findViewById(R.id.tv_dingdian);
        tvSpot.setOnClickListener(this);
        //区域
        tvArea =  rootView.findViewById(R.id.tv_area);
        tvArea.setOnClickListener(this);
        //全背
        tvWhole = rootView.findViewById(R.id.tv_whole_back);
        tvWhole.setOnClickListener(this);
        //宽度调节图片
        ivWidth =  rootView.findViewById(R.id.iv_width_lev);
        //减肩
        rootView.findViewById(R.id.iv_reduce).setOnClickListener(this);
        //加肩
        rootView.findViewById(R.id.iv_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These yRange codes are the ones deviceStateChange checks: 2 selects tvSpot, 1 selects
        // tvArea, 3 selects tvWhole.
        if ( id == R.id.tv_dingdian ) {//定点
            activity7517.publish("yRange","2");
        } else if ( id == R.id.tv_area ) {//区域
            activity7517.publish("yRange","1");
        } else if ( id == R.id.tv_whole_back ) {//全背
            activity7517.publish("yRange","3");
        } else if ( id == R.id.iv_reduce ) {//减肩
            // xStatus 1 is sent for iv_reduce and 2 for iv_add. The width image changes only when
            // the device later reports xPos.
            activity7517.publish("xStatus","1");
        } else if ( id == R.id.iv_add ) {//加肩
            activity7517.publish("xStatus","2");
        }
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        // SeniorMassageFragment forwards every state change to all its pages, including ones whose
        // view does not exist yet, so this return keeps the null view fields from being used.
        if( !isInit ) return;
        DeviceStateBean bean = MassageArmchair.getInstance().getDeviceStatusBean();
        if( bean != null ){
            //定位/范围
            DeviceStateBean.FunctionsBean.YRangeBean YRange_bean = bean.getFunctions().getYRange();
            if( YRange_bean != null ){
                // parseInt throws NumberFormatException if modelValue is not a decimal integer.
                // For example, mode 1 selects only tvArea, and a code outside 1 to 3 leaves all
                // three buttons unselected.
                int mode = Integer.parseInt(YRange_bean.getModelValue());
                tvSpot.setSelected( mode == 2 );
                tvArea.setSelected( mode == 1 );
                tvWhole.setSelected( mode == 3 );
            }
            //肩部宽度档位
            DeviceStateBean.FunctionsBean.XPosBean XPos_bean = bean.getFunctions().getxPos();
            if( XPos_bean != null ){
                int widthMode = Integer.parseInt(XPos_bean.getModelValue());
                // For example, a reported 5 becomes 2 and shows img_tiaojie3.
                widthMode = Math.min( widthMode, 2 );
                ivWidth.setImageResource( widthImgRes[widthMode] );
            }
        }else stateReset();
        // A running status of 0 clears the range selection even when a bean was just applied. The
        // width image keeps its last picture.
        if( MassageArmchair.getInstance().getRunningStatus() == 0 ) stateReset();
    }

    /**
     * Only the three range buttons are cleared; ivWidth is left unchanged.
     */
    private void stateReset(){
        tvSpot.setSelected( false );
        tvArea.setSelected( false );
        tvWhole.setSelected( false );
    }
}
