/*
 * Shows a body diagram whose overlay images mirror device state: heating, airbag and foot-roller
 * images are shown or hidden, one of fifteen body points is shown, and hand-technique icons
 * flicker. State is first pulled from DataManager when inflation finishes. It is then updated by
 * socket values that arrive through SocketDataObserver, and both paths use the same keys and the
 * same setters. For each toggle key, the value "1" shows its image and any other value hides it.
 * onDestory must be called when the view is done, so that flicker stops and the observer drops
 * this view.
 */
package com.telbetia.project.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.SocketDataObserver;
import com.melrirex.base.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LayoutBody7506 extends FrameLayout implements SocketDataObserver.SocketReceive {
    private ImageView mBodyPoint1;

    public static final int KNEAD_ON = 1;
    public static final int KNEAD_OFF = 2;


    private Context mContext;

    private ImageView mIvFootRollOne;
    private ImageView mIvFootRollTwo;
    private ImageView mIvAirShoulder;
    private ImageView mIvAirArm;
    private ImageView mIvAirSeat;
    private ImageView mIvAirCalf;
    private ImageView mIvAirAnkle;
    private ImageView mIvAirFoot;
    private ImageView mIvHotBack;
    private ImageView mIvHotCalf;
    private ImageView mIvKnead;
    private ImageView mIvZhiya;
    private ImageView mIvPaida;
    private ImageView mIvMassage;
    private ImageView mIvRDS;
    private ImageView mIvKnock;

    /**
     * Filled in reverse order by addPointViews, so index i holds body_point(15 - i).
     */
    private List<ImageView> mPointViews = new ArrayList();
    /**
     * Index 0 is the knead image, driven only by startkead and stopkead. Indexes 1 to 5 are driven
     * by setAnimatorPosition, and their order must match the numbers returned by getHandIcon.
     */
    private List<ImageView> mAnimatorImage = new ArrayList();//动画播放的图片集合

    private String mDataHot;
    private String mDataFoot;
    private String mData;


    public LayoutBody7506(Context context) {
        super(context);
    }

    public LayoutBody7506(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Children can only be found after inflation, so the lookups live here. Both lists must be
     * filled before initBody, because it indexes them. Registering last means live socket updates
     * only arrive once the initial state has been applied.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBodyPoint1 = findViewById(R.id.body_point1);
        mIvFootRollOne = findViewById(R.id.foot_roll1);
        mIvFootRollTwo = findViewById(R.id.foot_roll2);
        mIvAirShoulder = findViewById(R.id.air_shoulder);
        mIvAirArm = findViewById(R.id.air_arm);
        mIvAirSeat = findViewById(R.id.air_seat);
        mIvAirCalf = findViewById(R.id.air_calf);
        mIvAirAnkle = findViewById(R.id.air_ankle);
        mIvAirFoot = findViewById(R.id.air_foot);
        mIvHotBack = findViewById(R.id.hot_back);
        mIvHotCalf = findViewById(R.id.hot_calf);

        mIvKnead = findViewById(R.id.knead);//揉捏
        mIvZhiya = findViewById(R.id.zhiya);//指压
        mIvPaida = findViewById(R.id.paida);//拍打
        mIvMassage = findViewById(R.id.massage);
        mIvRDS = findViewById(R.id.swedish);
        mIvKnock = findViewById(R.id.knock);
        // Clearing keeps the six entries at fixed indexes, even if inflation finishes more than
        // once.
        mAnimatorImage.clear();
        mAnimatorImage.add(mIvKnead);
        mAnimatorImage.add(mIvZhiya);
        mAnimatorImage.add(mIvRDS);
        mAnimatorImage.add(mIvMassage);
        mAnimatorImage.add(mIvPaida);
        mAnimatorImage.add(mIvKnock);
        addPointViews();
        initBody();
        SocketDataObserver.getInst().registerObserver(this);
    }

    /**
     * Stops all six flickers, including knead, and unregisters this view. Without this call, the
     * observer keeps a reference to this view and keeps updating it.
     */
    public void onDestory() {
        stopAnimation();
        SocketDataObserver.getInst().removeObserver(this);
    }

    /*脚窝*/
    public void showFootRoll(boolean isShow) {
        if (isShow) {
            this.mIvFootRollTwo.setVisibility(View.VISIBLE);
            this.mIvFootRollOne.setVisibility(View.VISIBLE);
            return;
        }
        // Unlike the other toggles, the rollers become INVISIBLE rather than GONE, so they keep
        // their layout space.
        this.mIvFootRollTwo.setVisibility(View.INVISIBLE);
        this.mIvFootRollOne.setVisibility(View.INVISIBLE);
    }

    /*热敷背部*/
    public void setHotBackShow(boolean showHotBack) {
        if (showHotBack) {
            this.mIvHotBack.setVisibility(View.VISIBLE);
        } else {
            this.mIvHotBack.setVisibility(View.GONE);
        }
    }

    /*热敷小腿*/
    public void setHotCalfShow(boolean showHotCalf) {
        if (showHotCalf) {
            this.mIvHotCalf.setVisibility(View.VISIBLE);
        } else {
            this.mIvHotCalf.setVisibility(View.GONE);
        }
    }

    /*肩部气囊*/
    public void setAirShoulderShow(boolean showShoulder) {
        if (showShoulder) {
            this.mIvAirShoulder.setVisibility(View.VISIBLE);
        } else {
            this.mIvAirShoulder.setVisibility(View.GONE);
        }
    }

    /*手部气囊*/
    public void setAirHandShow(boolean showArm) {
        if (showArm) {
            this.mIvAirArm.setVisibility(View.VISIBLE);
        } else {
            this.mIvAirArm.setVisibility(View.GONE);
        }

    }

    /*座部气囊*/
    public void setAirSeatShow(boolean showSeat) {
        if (showSeat) {
            this.mIvAirSeat.setVisibility(View.VISIBLE);
        } else {
            this.mIvAirSeat.setVisibility(View.GONE);
        }

    }

    /*小腿气囊*/
    public void setAirCalfShow(boolean showCalf) {
        if (showCalf) {
            this.mIvAirCalf.setVisibility(View.VISIBLE);
        } else {
            this.mIvAirCalf.setVisibility(View.GONE);
        }

    }

    /*足部气囊*/
    public void setAirFootShow(boolean showFoot) {
        // The ankle and foot images are shown and hidden together under the single foot key.
        if (showFoot) {
            this.mIvAirAnkle.setVisibility(View.VISIBLE);
            this.mIvAirFoot.setVisibility(View.VISIBLE);
        } else {
            this.mIvAirAnkle.setVisibility(View.GONE);
            this.mIvAirFoot.setVisibility(View.GONE);
        }
    }



    /*手部揉捏动画*/
    public void startkead() {
        // Knead sits at index 0, which setAnimatorPosition never touches, so it can flicker
        // alongside one hand icon.
        CommonUtil.startFlick(this.mAnimatorImage.get(0));
    }

    /*手部揉捏动画结束*/
    public void stopkead() {
        CommonUtil.stopFlick(this.mAnimatorImage.get(0));
    }

    /**
     * Starts the flicker on the image at position and stops it on the others in indexes 1 to 5. A
     * position of 0, or one outside 1 to 5, stops all of them, and the knead image is left
     * unchanged. For example, "21" maps through getHandIcon to 2, so only the swedish image
     * flickers.
     */
    public void setAnimatorPosition(int position) {
        for (int i = 1; i < this.mAnimatorImage.size(); i++) {
            if (position == i) {
                CommonUtil.startFlick(this.mAnimatorImage.get(i));
            } else {
                CommonUtil.stopFlick(this.mAnimatorImage.get(i));
            }
        }
    }


    private void stopAnimation() {
        for (int i = 0; i < this.mAnimatorImage.size(); i++) {
            CommonUtil.stopFlick(this.mAnimatorImage.get(i));
        }
    }
    /**
     * Applies the values DataManager already holds, using the same key-to-setter mapping as
     * onRceiveSocket, so the view starts out matching the device.
     */
    private void initBody() {
        setHotCalfShow(DataManager.getInst().getValue("2816@Byte13Bit0").equals("1"));
        setHotBackShow(DataManager.getInst().getValue("2816@Byte13Bit1").equals("1"));
        showFootRoll(DataManager.getInst().getValue("2817@Byte3Bit0").equals("1"));
        setAirShoulderShow(DataManager.getInst().getValue("2817@Byte12Bit5").equals("1"));
        setAirSeatShow(DataManager.getInst().getValue("2817@Byte12Bit3").equals("1"));
        setAirHandShow(DataManager.getInst().getValue("2817@Byte12Bit2").equals("1"));
        setAirCalfShow(DataManager.getInst().getValue("2817@Byte12Bit1").equals("1"));
        setAirFootShow(DataManager.getInst().getValue("2817@Byte12Bit0").equals("1"));
        // The point is applied only when a value is present. A non-numeric value makes
        // Integer.valueOf throw a NumberFormatException.
        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@movement_point"))) {
            showPoints(Integer.valueOf(DataManager.getInst().getValue("2817@movement_point")).intValue());
        }
        // Any value other than "0" starts the knead flicker.
        if (!DataManager.getInst().getValue("2817@icon_knead").equals("0")) {
            startkead();
        } else {
            stopkead();
        }
        // The hand icon is applied only when a value is present. Otherwise the hand flickers keep
        // their current state.
        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@icon_hand"))) {
            setAnimatorPosition(getHandIcon(DataManager.getInst().getValue("2817@icon_hand")));
        }
    }
    @Override
    public void onRceiveSocket(SocketModel model) {
        String socketData = model.getValue();
        model.getKey();
        // 数据回传
        if (model.getKey().equals("2816@Byte13Bit0")) {
            setHotCalfShow(model.getValue().equals("1"));

        } else if (model.getKey().equals("2816@Byte13Bit1")) {
            setHotBackShow(model.getValue().equals("1"));
        } else if (model.getKey().equals("2817@Byte3Bit0")) {
            showFootRoll(model.getValue().equals("1"));
        } else if (model.getKey().equals("2817@Byte12Bit5")) {
            setAirShoulderShow(model.getValue().equals("1"));
        } else if (model.getKey().equals("2817@Byte12Bit3")) {
            setAirSeatShow(model.getValue().equals("1"));
        } else if (model.getKey().equals("2817@Byte12Bit2")) {
            setAirHandShow(model.getValue().equals("1"));
        } else if (model.getKey().equals("2817@Byte12Bit1")) {
            setAirCalfShow(model.getValue().equals("1"));
        } else if (model.getKey().equals("2817@Byte12Bit0")) {
            setAirFootShow(model.getValue().equals("1"));
        } else if (model.getKey().equals("2817@movement_point")) {
            // Unlike initBody, there is no empty check here, so an empty or non-numeric value
            // makes parseInt throw.
            showPoints(Integer.parseInt(model.getValue()));

        } else if (model.getKey().equals("2817@icon_knead")) {
            if (!model.getValue().equals("0")) {
                startkead();
            } else {
                stopkead();
            }

        } else if (model.getKey().equals("2817@icon_hand")) {
            // socketData is the same value read at the top of this method.
            setAnimatorPosition(getHandIcon(socketData));

        }

    }  public int getHandIcon(String handValue) {
        // Maps a hand code to an index in mAnimatorImage, with both codes in a pair giving the
        // same index. An unlisted code keeps the default of 0, which makes setAnimatorPosition
        // stop every hand flicker.
        int animoPosition = 0;
        if (handValue.equals("41") || handValue.equals("42")) {
            animoPosition = 1;
        } else if (handValue.equals("21") || handValue.equals("22")) {
            animoPosition = 2;
        } else if (handValue.equals("10")) {
            animoPosition = 3;
        } else if (handValue.equals("61") || handValue.equals("62")) {
            animoPosition = 4;
        } else if (handValue.equals("31") || handValue.equals("32")) {
            animoPosition = 5;
        }
        return animoPosition;
    }

    /**
     * Each point is looked up by id and then added from 15 down to 1. So showPoints(0) reveals
     * body_point15 and showPoints(14) reveals body_point1, the same view as mBodyPoint1.
     */
    private void addPointViews() {
        ImageView mIvPoint1 = (ImageView) findViewById(R.id.body_point1);
        ImageView mIvPoint2 = (ImageView) findViewById(R.id.body_point2);
        ImageView mIvPoint3 = (ImageView) findViewById(R.id.body_point3);
        ImageView mIvPoint4 = (ImageView) findViewById(R.id.body_point4);
        ImageView mIvPoint5 = (ImageView) findViewById(R.id.body_point5);
        ImageView mIvPoint6 = (ImageView) findViewById(R.id.body_point6);
        ImageView mIvPoint7 = (ImageView) findViewById(R.id.body_point7);
        ImageView mIvPoint8 = (ImageView) findViewById(R.id.body_point8);
        ImageView mIvPoint9 = (ImageView) findViewById(R.id.body_point9);
        ImageView mIvPoint10 = (ImageView) findViewById(R.id.body_point10);
        ImageView mIvPoint11 = (ImageView) findViewById(R.id.body_point11);
        ImageView mIvPoint12 = (ImageView) findViewById(R.id.body_point12);
        ImageView mIvPoint13 = (ImageView) findViewById(R.id.body_point13);
        ImageView mIvPoint14 = (ImageView) findViewById(R.id.body_point14);
        ImageView mIvPoint15 = (ImageView) findViewById(R.id.body_point15);

        mPointViews.add(mIvPoint15);
        mPointViews.add(mIvPoint14);
        mPointViews.add(mIvPoint13);
        mPointViews.add(mIvPoint12);
        mPointViews.add(mIvPoint11);
        mPointViews.add(mIvPoint10);
        mPointViews.add(mIvPoint9);
        mPointViews.add(mIvPoint8);
        mPointViews.add(mIvPoint7);
        mPointViews.add(mIvPoint6);
        mPointViews.add(mIvPoint5);
        mPointViews.add(mIvPoint4);
        mPointViews.add(mIvPoint3);
        mPointViews.add(mIvPoint2);
        mPointViews.add(mIvPoint1);
    }
    /**
     * Makes only the point at position visible and sets all the others to GONE. A position outside
     * 0 to 14 hides every point. Null entries are skipped, so a point missing from the layout is
     * ignored rather than crashing.
     */
    private void showPoints(int position) {
        for (int i = 0; i < this.mPointViews.size(); i++) {
            if (this.mPointViews.get(i) != null) {
                this.mPointViews.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
            }
        }
    }
}
