/*
 * Draws the chair's body diagram from the shared device state in GlobalCache. It shows or hides
 * the foot-roller, heating and airbag icons, shows one dot for the massage-head position, and
 * flickers the image of the active massage technique. After inflation it looks up the child views,
 * builds the animation and point lists, and calls initBody once. After that, initBody runs again
 * each time EventBus delivers the data-received string while the window is visible. isKneadRun and
 * lastHand remember what was last shown, so animations restart only when the state changes;
 * onDestory clears them and stops every flicker.
 */
package com.melrirex.chair7808.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.StringUtils;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.bean.Device7808StateBean;
import com.melrirex.chair7808.cache.GlobalCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LayoutBody7808 extends FrameLayout {
    public final static int KNEAD_ON=1;
    public final static int KNEAD_OFF=2;
    /**
     * Filled in reverse by addPointViews, so index 0 is body_point11 and index 10 is body_point1;
     * showPoints indexes this list directly with the Y position.
     */
    private List<ImageView> mPointViews=new ArrayList<ImageView>();
    private ImageView mBodyPoint1;
    private Context mContext;
    private ImageView mIvFootRollOne,mIvFootRollTwo
            ,mIvAirShoulder,mIvAirArm,mIvAirSeat,mIvAirCalf,mIvAirAnkle,mIvAirFoot,
    mIvHotBack,mIvHotCalf;
    /**
     * Index 0 is the knead image, driven only by startkead/stopkead; indices 1 to 5 line up with
     * the technique codes returned by getHandIcon.
     */
    private List<ImageView> mAnimatorImage = new ArrayList<>();
    private ImageView mIvKnead,mIvZhiya,mIvPaida,mIvMassage,mIvRDS,mIvKnock;

    private String mDataHot,mDataFoot,mData;
    /**
     * 揉捏动画是否在运行
     */
    private boolean isKneadRun;
    /**
     * Technique code last passed to setAnimatorPosition; it is 0 at start and after onDestory, so
     * the next refresh that finds an active technique starts its animation again.
     */
    private int lastHand;

    public LayoutBody7808(Context context){
        super(context);
    }

    public LayoutBody7808(Context context, AttributeSet attrs){
        super(context,attrs);
        mContext=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBodyPoint1=(ImageView)findViewById(R.id.body_point1);
        mIvFootRollOne=(ImageView)findViewById(R.id.foot_roll1);
        mIvFootRollTwo=(ImageView)findViewById(R.id.foot_roll2);
        mIvAirShoulder=(ImageView)findViewById(R.id.air_shoulder);
        mIvAirArm=(ImageView)findViewById(R.id.air_arm);
        mIvAirSeat=(ImageView)findViewById(R.id.air_seat);
        mIvAirCalf=(ImageView)findViewById(R.id.air_calf);
        mIvAirAnkle=(ImageView)findViewById(R.id.air_ankle);
        mIvAirFoot=(ImageView)findViewById(R.id.air_foot);
        mIvHotBack=(ImageView)findViewById(R.id.hot_back);
        mIvHotCalf=(ImageView)findViewById(R.id.hot_calf);

        mIvKnead = (ImageView) findViewById(R.id.knead);
        mIvZhiya = (ImageView) findViewById(R.id.zhiya);
        mIvPaida = (ImageView) findViewById(R.id.paida);
        mIvMassage = (ImageView) findViewById(R.id.massage);
        mIvRDS = (ImageView) findViewById(R.id.swedish);
        mIvKnock = (ImageView) findViewById(R.id.knock);

        // Clearing first keeps exactly these six views; the add order fixes the code mapping:
        // shiatsu 1, swedish (mIvRDS) 2, tuina (mIvMassage) 3, flap (mIvPaida) 4, knock 5.
        mAnimatorImage.clear();
        mAnimatorImage.add(mIvKnead);
        mAnimatorImage.add(mIvZhiya);
        mAnimatorImage.add(mIvRDS);
        mAnimatorImage.add(mIvMassage);
        mAnimatorImage.add(mIvPaida);
        mAnimatorImage.add(mIvKnock);
        // addPointViews must run before initBody, because initBody calls showPoints, which reads
        // mPointViews.
        addPointViews();
        initBody();
    }


    public void onDestory(){
        // Resetting both flags makes the next initBody treat knead and technique as changed and
        // start them again; stopAnimation also stops index 0.
        lastHand = 0;
        isKneadRun = false;
        stopAnimation();
    }

    /**
     * 是否显示滚轮
     * @param show
     */
    public void showFootRoll(boolean show){
        if (show){
            mIvFootRollTwo.setVisibility(View.VISIBLE);
            mIvFootRollOne.setVisibility(View.VISIBLE);
        }else {
            mIvFootRollTwo.setVisibility(View.INVISIBLE);
            mIvFootRollOne.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 是否显示腰热
     * @param show
     */
    public void setHotBackShow(boolean show){
        // Pause takes priority: while paused the waist-heat icon is hidden whatever show is.
        if (GlobalCache.INSTANCE.isPause()){
            //腰部加热优先级，暂停功能优先级比腰热要高
            mIvHotBack.setVisibility(View.GONE);
            return;
        }
        if (show){
            mIvHotBack.setVisibility(View.VISIBLE);
        }else {
            mIvHotBack.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示腿热
     * @param show
     */
    public void setHotCalfShow(boolean show){
        // Same pause rule as setHotBackShow, applied to the leg-heat icon.
        if (GlobalCache.INSTANCE.isPause()){
            //腿部加热优先级，暂停功能优先级比腿热要高
            mIvHotCalf.setVisibility(View.GONE);
            return;
        }
        if (show){
            mIvHotCalf.setVisibility(View.VISIBLE);
        }else {
            mIvHotCalf.setVisibility(View.GONE);
        }
    }

    /**
     * 气囊肩部是否显示
     * @param show
     */
    public void setAirShoulderShow(boolean show){
        if (show){
            mIvAirShoulder.setVisibility(View.VISIBLE);
        }else {
            mIvAirShoulder.setVisibility(View.GONE);
        }
    }

    /**
     * 气囊手部是否显示
     * @param show
     */
    public void setAirHandShow(boolean show){
        if (show){
            mIvAirArm.setVisibility(View.VISIBLE);
        }else {
            mIvAirArm.setVisibility(View.GONE);
        }
    }

    /**
     * 座部是否显示
     * @param show
     */
    public void setAirSeatShow(boolean show){
        if (show){
            mIvAirSeat.setVisibility(View.VISIBLE);
        }else {
            mIvAirSeat.setVisibility(View.GONE);
        }
    }

    /**
     * 小腿是否显示气袋
     * @param show
     */
    public void setAirCalfShow(boolean show){
        if (show){
            mIvAirCalf.setVisibility(View.VISIBLE);
        }else {
            mIvAirCalf.setVisibility(View.GONE);
        }
    }

    /**
     * 脚底是否显示
     * @param show
     */
    public void setAirFootShow(boolean show){
        if (show){
            mIvAirAnkle.setVisibility(View.VISIBLE);
            mIvAirFoot.setVisibility(View.VISIBLE);
        }else {
            mIvAirAnkle.setVisibility(View.GONE);
            mIvAirFoot.setVisibility(View.GONE);
        }
    }

    /**
     *开启揉捏动画
     */
    public void startkead() {
        // Index 0 is the knead image placed first in onFinishInflate.
        CommonUtil.startFlick(mAnimatorImage.get(0));
    }

    /**
     *停止揉捏动画
     */
    public void stopkead() {
        CommonUtil.stopFlick(mAnimatorImage.get(0));
    }
    /**
     * 设置对应按摩手法的动画
     *
     *            1：指压 ；2：瑞典 3：推拿 4：拍打 5：叩击
     *            0：取消
     */
    public void setAnimatorPosition(int position) {
        // Logs the requested code together with lastHand, which initBody has already updated to
        // the same value before this call.
        Log.e("setAnimatorPosition", "setAnimatorPosition==" + position + "===" + lastHand);
        // Starts at 1 so the knead flicker at index 0 is left alone. Only the index equal to
        // position flickers; for example position 3 starts mIvMassage and stops the other four.
        // Position 0, or any value above 5, stops all five.
        for (int i = 1; i < mAnimatorImage.size(); i++) {
            if (position == i) {
                CommonUtil.startFlick(mAnimatorImage.get(i));
            } else {
                CommonUtil.stopFlick(mAnimatorImage.get(i));
            }
        }

    }
    /**
     * 停止全部动画
     */
    private void stopAnimation(){
        // Unlike setAnimatorPosition, this loop starts at 0, so the knead flicker stops too.
        for (int i = 0; i < mAnimatorImage.size() ; i++) {
            CommonUtil.stopFlick(mAnimatorImage.get(i));
        }
    }

    /**
     * 设置各个图标是否显示
     */
    private void initBody() {
        Log.e("intbody","initbody");
        // Every icon below is set from this one snapshot of the device state.
        Device7808StateBean deviceStatusBean= GlobalCache.INSTANCE.getDeviceStatusBean();
        // A heat level above 0 asks for the icon, but the setter still hides it during pause.
        setHotCalfShow(StringUtils.getValue(deviceStatusBean.getHeatKneeLevelRank())>0);
        setHotBackShow(StringUtils.getValue(deviceStatusBean.getHeatWaistLevelRank())>0);
        // These flags show their icon only for the exact string "1"; any other value, including
        // null, hides it.
        showFootRoll("1".equals(deviceStatusBean.getFootWheelIcon()));
        setAirShoulderShow("1".equals(deviceStatusBean.getAirCellShoulderStatus()));
        setAirSeatShow("1".equals(deviceStatusBean.getAirCellSeatStatus()));
        setAirHandShow("1".equals(deviceStatusBean.getAirCellHandStatus()));
        setAirCalfShow("1".equals(deviceStatusBean.getAirCelllegStatus()));
        setAirFootShow("1".equals(deviceStatusBean.getAirCellFootStatus()));
        // A value of 11 or more leaves the dots as they were, because showPoints returns early.
        showPoints(StringUtils.getValue(deviceStatusBean.getYPos()));
        // The knead flicker starts only when it was not already running; while kneading is off it
        // is stopped on every refresh.
        if (StringUtils.getValue(deviceStatusBean.getKneadStatus()) > 0) {
            if (!isKneadRun) {
                isKneadRun = true;
                startkead();
            }
        } else {
            isKneadRun = false;
            stopkead();
        }
        // Technique animations change only while a hand program is active and the code has
        // changed. For example, going from swedish (2) to tuina (3) sets lastHand to 3 and starts
        // mIvMassage; a code of 0 stops all five.
        if (GlobalCache.INSTANCE.isHandProgram()) {
            int hand = getHandIcon();
            if (lastHand != hand) {
                lastHand = hand;
                setAnimatorPosition(getHandIcon());
            }
        }
    }

    /**
     * 注冊EventBus 通知要刷新哪个视图
     * ，当视图的显示和隐藏状态
     * 并开始监听
     *
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Links the subscription to window visibility, so a hidden view gets no refreshes; the
        // isRegistered checks avoid a second register, which EventBus rejects with an exception.
        if(visibility==VISIBLE){
            //开始监听
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }else{
            //反注册eventbus
            if(EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
        }
    }
    /**
     * Receives every String posted on the default bus; only the one fixed data-received message
     * triggers a refresh.
     */
    @Subscribe()
    public void receiveMassageDeviceChange(String message) {
        if ("mqtt数据的接收".equals(message)) {
            // A failure inside initBody is printed rather than thrown, so it does not escape event
            // delivery.
            try {
                initBody();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 检查手法是否变化：1：指压,2:瑞典,3推拿,4 拍打 ，5叩击,0：取消
     */
    public int getHandIcon() {
        int value = 0;
        Device7808StateBean deviceStatusBean
                = GlobalCache.INSTANCE.getDeviceStatusBean();
        // The first flag above 0 wins, in this order; for example, if both swedish and knock are
        // active, the result is 2.
        if (StringUtils.getValue(deviceStatusBean.getShiasuStatus()) > 0) {
            value = 1;
        } else if (StringUtils.getValue(deviceStatusBean.getSwedishStatus())> 0) {
            value = 2;
        } else if (StringUtils.getValue(deviceStatusBean.getTuinaStatus())> 0) {
            value = 3;
        } else if (StringUtils.getValue(deviceStatusBean.getFlapStatus()) > 0) {
            value = 4;
        } else if (StringUtils.getValue(deviceStatusBean.getKnockStatus())> 0){
            value = 5;
        }
        return value;
    }
    /**
     * 设置按摩轮对应的点的view，添加到列表中
     */
    private void addPointViews(){
        ImageView mBodyPoint1=(ImageView)findViewById(R.id.body_point1);
        ImageView mBodyPoint2=(ImageView)findViewById(R.id.body_point2);
        ImageView mBodyPoint3=(ImageView)findViewById(R.id.body_point3);
        ImageView mBodyPoint4=(ImageView)findViewById(R.id.body_point4);
        ImageView mBodyPoint5=(ImageView)findViewById(R.id.body_point5);
        ImageView mBodyPoint6=(ImageView)findViewById(R.id.body_point6);
        ImageView mBodyPoint7=(ImageView)findViewById(R.id.body_point7);
        ImageView mBodyPoint8=(ImageView)findViewById(R.id.body_point8);
        ImageView mBodyPoint9=(ImageView)findViewById(R.id.body_point9);
        ImageView mBodyPoint10=(ImageView)findViewById(R.id.body_point10);
        ImageView mBodyPoint11=(ImageView)findViewById(R.id.body_point11);
        // Reverse order, so list index 0 is the highest-numbered point view.
        mPointViews.add(mBodyPoint11);
        mPointViews.add(mBodyPoint10);
        mPointViews.add(mBodyPoint9);
        mPointViews.add(mBodyPoint8);
        mPointViews.add(mBodyPoint7);
        mPointViews.add(mBodyPoint6);
        mPointViews.add(mBodyPoint5);
        mPointViews.add(mBodyPoint4);
        mPointViews.add(mBodyPoint3);
        mPointViews.add(mBodyPoint2);
        mPointViews.add(mBodyPoint1);
    }
    /**
     * 指定点显示
     */
    private void showPoints(int position){
        // An out-of-range position returns at once, so the dot shown before stays visible.
        if (position>=mPointViews.size()){
            return;
        }
        // Shows only the view at index position and hides every other view.
        for (int i = 0; i <mPointViews.size() ; i++) {
            if (position==i){
                mPointViews.get(position).setVisibility(View.VISIBLE);
            }else {
                mPointViews.get(i).setVisibility(View.GONE);
            }
        }
    }

}
