/*
 * Shows massage-chair activity on a body diagram by switching child ImageViews on and off from BLE
 * data frames. After inflation it looks up its children, builds an ordered list of six
 * flicker-animated technique views and eleven body-point views, and registers with
 * BleDataObserver. Each frame that reaches onGetData is posted five times to MyHandler, which runs
 * the point, animation, foot-roller, heat and airbag parsers in turn on the handler's thread. Each
 * parser changes views only when its watched bytes or values differ from those cached from the
 * previous frame. onDestory, also reached on power-off, unregisters and stops every flicker.
 */
package com.velrazo.project.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.R;
import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.observer.BleDataObserver;
import com.melrirex.base.utils.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Package com.velrazo.project.widget
 * @Description: 按摩路线布局
 */
public class LayoutBody extends FrameLayout implements BleDataObserver.OnBleListerner {
    /**
     * Created in onFinishInflate, which therefore has to run before any frame reaches onGetData.
     */
    private MyHandler myHandler;
    private ImageView mIvMassage;
    private ImageView mIvKnead;
    private ImageView mIvKnock;
    private ImageView mIvPat;
    private ImageView mIvZhiya;
    private ImageView mIvSwedish;
    private ImageView mIvHotSeat;
    private ImageView mIvHotCalf;
    private ImageView mIvHotBack;
    private ImageView mBodyPoint1;
    /**
     * Eleven body-point views filled by addPointViews; showPoints addresses them by list index, so
     * index 0 is body_point1 and index 10 is body_point11.
     */
    private List<ImageView> mPointViews = new ArrayList<>();
    private ImageView mIvAirShoulder;
    private ImageView mIvAirArm;
    private ImageView mIvAirSeat;
    private ImageView mIvAirCalf;
    private ImageView mIvAirFoot;
    private ImageView mIvAirAnkle;
    private ImageView mIvFootRollOne;
    private ImageView mIvFootRollTwo;
    /**
     * Six technique views whose order fixes the positions that setStartPosition and
     * setStopPosition use: 0 knead, 1 zhiya, 2 swedish, 3 massage, 4 pat, 5 knock.
     */
    private List<ImageView> mAnimatorImage = new ArrayList<>();
    public static final int KNEAD_OFF = 0x2;
    public static final int KNEAD_ON = 0x1;
    /**
     * Bytes 7 and 8 from the last 7BB10E frame that showAnimation applied. Both start at 0, so a
     * first frame with both bytes zero changes no view.
     */
    private byte mByteAnimator1;
    private byte mByteAnimator2;
    /**
     * Bytes 12 and 13 cached by getPoints for the same change check.
     */
    private byte mBytePoints1;
    private byte mBytePoints2;
    /**
     * Byte 16 cached by getAirBag for the same change check.
     */
    private byte mByteAir;
    private String mData;
    /**
     * Foot-roller value from the last 7BB210 frame; it stays null until the first such frame, so
     * that frame always applies.
     */
    private String mDataFoot;
    /**
     * The three heat values last applied by showHot, joined into one string; null until the first
     * 7BB210 frame.
     */
    private String mDataHot;
    private Context mContext;

    public LayoutBody(Context context) {
        super(context);
    }

    public LayoutBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handler is created before registering, so a frame delivered right after registration
        // already has a target. Handler() binds to the looper of the thread that runs inflation,
        // and every later view update runs there.
        myHandler = new MyHandler(this);
        BleDataObserver.getInst().registerBleDataObserver(this);
        mBodyPoint1 = (ImageView) findViewById(R.id.body_point1);
        mIvFootRollOne = (ImageView) findViewById(R.id.foot_roll1);
        mIvFootRollTwo = (ImageView) findViewById(R.id.foot_roll2);
        mIvAirShoulder = (ImageView) findViewById(R.id.air_shoulder);
        mIvAirArm = (ImageView) findViewById(R.id.air_arm);
        mIvAirSeat = (ImageView) findViewById(R.id.air_seat);
        mIvAirCalf = (ImageView) findViewById(R.id.air_calf);
        mIvAirAnkle = (ImageView) findViewById(R.id.air_ankle);
        mIvAirFoot = (ImageView) findViewById(R.id.air_foot);
        mIvHotBack = (ImageView) findViewById(R.id.hot_back);
        mIvHotSeat = (ImageView) findViewById(R.id.hot_seat);
        mIvHotCalf = (ImageView) findViewById(R.id.hot_calf);
        mIvKnead = (ImageView) findViewById(R.id.knead);
        mIvZhiya = (ImageView) findViewById(R.id.zhiya);
        mIvSwedish = (ImageView) findViewById(R.id.swedish);
        mIvMassage = (ImageView) findViewById(R.id.massage);
        mIvPat = (ImageView) findViewById(R.id.pat);
        mIvKnock = (ImageView) findViewById(R.id.knock);
        // Clearing first keeps the list at six entries if inflation finishes again, and the add
        // order fixes the position numbers.
        mAnimatorImage.clear();
        mAnimatorImage.add(mIvKnead);
        mAnimatorImage.add(mIvZhiya);
        mAnimatorImage.add(mIvSwedish);
        mAnimatorImage.add(mIvMassage);
        mAnimatorImage.add(mIvPat);
        mAnimatorImage.add(mIvKnock);
        addPointViews();
    }

    /**
     * Any exception from removing the observer is swallowed, so stopAnimation still runs.
     */
    public void onDestory() {
        try {
            BleDataObserver.getInst().removeBleDataObserver(this);
        } catch (Exception e) {
        }
        stopAnimation();
    }

    /**
     * 脚滚轮
     */
    public void showFootRoll(boolean show) {
        if (show) {
            // Both roller images are switched together, and GONE hides them without keeping layout
            // space.
            mIvFootRollTwo.setVisibility(View.VISIBLE);
            mIvFootRollOne.setVisibility(View.VISIBLE);
        } else {
            mIvFootRollTwo.setVisibility(View.GONE);
            mIvFootRollOne.setVisibility(View.GONE);

        }
    }

    /**
     * 热敷背部
     */
    public void setHotBackShow(boolean show) {
        if (show) {
            mIvHotBack.setVisibility(View.VISIBLE);
        } else {
            mIvHotBack.setVisibility(View.GONE);
        }
    }

    /**
     * 热敷臀部
     */
    public void setHotSeatShow(boolean show) {
        if (show) {
            mIvHotSeat.setVisibility(View.VISIBLE);
        } else {
            mIvHotSeat.setVisibility(View.GONE);
        }
    }

    /**
     * 热敷小腿
     */
    public void setHotCalfShow(boolean show) {
        if (show) {
            mIvHotCalf.setVisibility(View.VISIBLE);
        } else {
            mIvHotCalf.setVisibility(View.GONE);
        }
    }

    /**
     * 肩部气囊
     */
    public void setAirShoulderShow(boolean show) {
        if (show) {
            mIvAirShoulder.setVisibility(View.VISIBLE);
        } else {
            mIvAirShoulder.setVisibility(View.GONE);
        }
    }

    /**
     * 手臂气囊
     */
    public void setAirHandShow(boolean show) {
        if (show) {
            mIvAirArm.setVisibility(View.VISIBLE);
        } else {
            mIvAirArm.setVisibility(View.GONE);
        }
    }

    /**
     * 臀部气囊
     */
    public void setAirSeatShow(boolean show) {
        if (show) {
            mIvAirSeat.setVisibility(View.VISIBLE);
        } else {
            mIvAirSeat.setVisibility(View.GONE);
        }
    }

    /**
     * 小腿气囊
     */
    public void setAirCalfShow(boolean show) {
        if (show) {
            mIvAirCalf.setVisibility(View.VISIBLE);
        } else {
            mIvAirCalf.setVisibility(View.GONE);
        }
    }

    /**
     * 脚部气囊
     */
    public void setAirFootShow(boolean show) {
        // The ankle and foot images share one airbag value, so they always appear or disappear
        // together.
        if (show) {
            mIvAirAnkle.setVisibility(View.VISIBLE);
            mIvAirFoot.setVisibility(View.VISIBLE);
        } else {
            mIvAirAnkle.setVisibility(View.GONE);
            mIvAirFoot.setVisibility(View.GONE);
        }
    }

    /**
     * 显示动画
     *
     * @param position
     */
    public void setStartPosition(int position) {

        // Only the entry whose index equals position is started, and positions outside 0–5 start
        // nothing. For example, position 3 starts the flicker on the massage view.
        for (int i = 0; i < mAnimatorImage.size(); i++) {
            if (position == i) {
                CommonUtil.startFlick(mAnimatorImage.get(i));
            }
        }
    }

    /**
     * 关闭动画
     *
     * @param position
     */
    public void setStopPosition(int position) {

        // Works like setStartPosition: only the matching index is stopped, and the other views
        // keep their state.
        for (int i = 0; i < mAnimatorImage.size(); i++) {
            if (position == i) {
                CommonUtil.stopFlick(mAnimatorImage.get(i));
            }
        }
    }

    private void stopAnimation() {
        // Stops all six views whatever their state, which is what teardown needs.
        for (int i = 0; i < mAnimatorImage.size(); i++) {
            CommonUtil.stopFlick(mAnimatorImage.get(i));
        }
    }

    @Override
    public void onGetData(String data) {
        // The frame is handed over through the handler so the parsers run on the handler's thread,
        // not the caller's. The five messages from one call run in order: points, animation, foot
        // roller, heat, airbag. Each parser gets the same frame and checks its prefix itself.
        myHandler.obtainMessage(100, data).sendToTarget();
        myHandler.obtainMessage(101, data).sendToTarget();
        myHandler.obtainMessage(102, data).sendToTarget();
        myHandler.obtainMessage(103, data).sendToTarget();
        myHandler.obtainMessage(104, data).sendToTarget();
    }

    @Override
    public void onDataChange(String data, int kneadSpeed, int kneadPosition, int kneadWidth, String kneadTimeMinute, String kneadTimeSecond) {

    }

    @Override
    public void onStarScan() {

    }

    @Override
    public void onTargetDeviceFind(BleDevice bleDevice) {

    }

    @Override
    public void onNoDeviceFind() {

    }

    @Override
    public void onConnectState(int state) {

    }

    @Override
    public void onShoulderAdjust(int value) {

    }

    @Override
    public void onPowerOff() {
        // Power-off runs the same teardown as onDestory, so no further frames reach this view.
        onDestory();
    }

    /**
     * 显示动画逻辑
     *
     * @param data
     */
    private void showAnimation(String data) {
        // Only 7BB10E frames are parsed. Byte indexes 7 and 8 are read from the converted bytes,
        // so such a frame must hold at least nine bytes.
        if (data.startsWith("7BB10E")) {
            byte[] mData = HexUtils.hexToByte(data);
            Log.e("mData7_8", Arrays.toString(mData));
            byte byte0 = mData[7];
            byte byte1 = mData[8];
            // Views are updated only when either byte differs from the cache, so repeated
            // identical frames do not restart the flicker.
            if (mByteAnimator1 != byte0 || mByteAnimator2 != byte1) {
                mByteAnimator1 = byte0;
                mByteAnimator2 = byte1;
                //气动按摩
                String airPressure = HexUtils.getByteInPosition(data, 7, 0);
                if (CommonUtil.isOpera(airPressure)) {
                    // The value at byte 7, position 0 drives position 3, the massage view.
                    setStartPosition(3);
                } else {
                    setStopPosition(3);
                }
                //揉捏
                String knead = HexUtils.getByteInPosition(data, 7, 1);
                String massage = HexUtils.getByteInPosition(data, 7, 2);
                // Either value starts position 0, the knead view, and both must fail isOpera for
                // it to stop.
                if (CommonUtil.isOpera(knead) || CommonUtil.isOpera(massage)) {
                    setStartPosition(0);
                } else {
                    setStopPosition(0);
                }
                //指压
                String zhiya = HexUtils.getByteInPosition(data, 7, 3);
                String body = HexUtils.getByteInPosition(data, 7, 4);
                // Byte 7 positions 3 and 4 share position 1, the zhiya view.
                if (CommonUtil.isOpera(zhiya) || CommonUtil.isOpera(body)) {
                    setStartPosition(1);
                } else {
                    setStopPosition(1);
                }
                // 敲击
                String src = HexUtils.getByteInPosition(data, 7, 5);
                String snatch = HexUtils.getByteInPosition(data, 8, 0);

                // This pair spans two bytes, byte 7 position 5 and byte 8 position 0, and drives
                // position 5, the knock view.
                if (CommonUtil.isOpera(src) || CommonUtil.isOpera(snatch)) {
                    setStartPosition(5);
                } else {
                    setStopPosition(5);
                }
                //瑞典
                String palm = HexUtils.getByteInPosition(data, 8, 1);
                String pat = HexUtils.getByteInPosition(data, 8, 2);
                // Byte 8 positions 1 and 2 drive position 2, the swedish view.
                if (CommonUtil.isOpera(palm) || CommonUtil.isOpera(pat)) {
                    setStartPosition(2);
                } else {
                    setStopPosition(2);
                }
                //揉拍
                String frtig = HexUtils.getByteInPosition(data, 8, 3);
                String hit = HexUtils.getByteInPosition(data, 8, 4);

                // Byte 8 positions 3 and 4 drive position 4, the pat view.
                if (CommonUtil.isOpera(frtig) || CommonUtil.isOpera(hit)) {
                    setStartPosition(4);
                } else {
                    setStopPosition(4);
                }
            }
        }
    }

    /**
     * 部位点的逻辑
     *
     * @param data
     */
    private void getPoints(String data) {
        // Reads bytes 12 and 13 of 7BB10E frames, so these frames need at least 14 bytes. Values
        // are checked in a fixed priority, and only the first one that isOpera accepts is shown.
        if (data.startsWith("7BB10E")) {
            byte[] mData = HexUtils.hexToByte(data);
            byte byte0 = mData[12];
            byte byte1 = mData[13];
            // Nothing is re-evaluated while both bytes match the cache.
            if (mBytePoints1 != byte0 || mBytePoints2 != byte1) {
                mBytePoints1 = byte0;
                mBytePoints2 = byte1;
                // Byte 12 positions 0–5 map to point indexes 10 down to 5, and byte 13 positions
                // 0–4 map to indexes 4 down to 0. If byte 12 position 2 and byte 13 position 1 are
                // both accepted, only index 8 (body_point9) is shown, because byte 12 is checked
                // first.
                String back1 = HexUtils.getByteInPosition(data, 12, 0);
                if (CommonUtil.isOpera(back1)) {
                    showPoints(10);
                } else {
                    String back2 = HexUtils.getByteInPosition(data, 12, 1);
                    if (CommonUtil.isOpera(back2)) {
                        showPoints(9);
                    } else {
                        String back3 = HexUtils.getByteInPosition(data, 12, 2);
                        if (CommonUtil.isOpera(back3)) {
                            showPoints(8);
                        } else {
                            String seat = HexUtils.getByteInPosition(data, 12, 3);
                            if (CommonUtil.isOpera(seat)) {
                                showPoints(7);
                            } else {
                                String up = HexUtils.getByteInPosition(data, 12, 4);
                                if (CommonUtil.isOpera(up)) {
                                    showPoints(6);
                                } else {
                                    String waistopen = HexUtils.getByteInPosition(data, 12, 5);
                                    if (CommonUtil.isOpera(waistopen)) {
                                        showPoints(5);
                                    } else {
                                        String waist = HexUtils.getByteInPosition(data, 13, 0);
                                        if (CommonUtil.isOpera(waist)) {
                                            showPoints(4);
                                        } else {
                                            String leg_one = HexUtils.getByteInPosition(data, 13, 1);
                                            if (CommonUtil.isOpera(leg_one)) {
                                                showPoints(3);
                                            } else {
                                                String leg_two = HexUtils.getByteInPosition(data, 13, 2);
                                                if (CommonUtil.isOpera(leg_two)) {
                                                    showPoints(2);
                                                } else {
                                                    String leg_three = HexUtils.getByteInPosition(data, 13, 3);
                                                    if (CommonUtil.isOpera(leg_three)) {
                                                        showPoints(1);
                                                    } else {
                                                        String leg_four = HexUtils.getByteInPosition(data, 13, 4);
                                                        if (CommonUtil.isOpera(leg_four)) {
                                                            showPoints(0);
                                                        } else {
                                                            // When no value is accepted, -1 matches no index, so
                                                            // showPoints hides all eleven points.
                                                            showPoints(-1);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 显示足滚
     *
     * @param data
     */
    private void showFoot(String data) {
        // Uses 7BB210 frames, and the value at byte 3, position 1 controls both roller images.
        if (data.startsWith("7BB210")) {
            byte[] mDatafoot = HexUtils.hexToByte(data);
            String foot = HexUtils.getByteInPosition(data, 3, 1);
            // Logs every 7BB210 frame, whether or not the value changed.
            Log.e("showFoot", Arrays.toString(mDatafoot));
            // Comparing the extracted value rather than the whole byte means changes elsewhere in
            // byte 3 do not re-apply visibility.
            if (mDataFoot == null || !mDataFoot.equals(foot)) {
                mDataFoot = foot;
                if (CommonUtil.isOpera(foot)) {
                    showFootRoll(true);
                } else {
                    showFootRoll(false);
                }
            }
        }
    }

    /**
     * 显示热敷
     *
     * @param data
     */
    private void showHot(String data) {
        if (data.startsWith("7BB210")) {
            // Byte 3 positions 0, 4 and 5 drive the back, seat and calf heat images.
            String hot1 = HexUtils.getByteInPosition(data, 3, 0);//背部
            String hot2 = HexUtils.getByteInPosition(data, 3, 4);//臀部
            String hot3 = HexUtils.getByteInPosition(data, 3, 5);//小腿部
            // Joining the three values gives a single change key, so the views are re-applied only
            // when that key differs from the last one applied.
            String hot = hot1 + hot2 + hot3;
            if (mDataHot == null || !mDataHot.equals(hot)) {
                mDataHot = hot;
                setHotBackShow(CommonUtil.isOpera(hot1));
                setHotSeatShow(CommonUtil.isOpera(hot2));
                setHotCalfShow(CommonUtil.isOpera(hot3));
            }
        }
    }

    /**
     * 显示气囊
     *
     * @param data
     */
    private void getAirBag(String data) {
        // Only byte 16 of 7BB10E frames is cached and compared, so these frames need at least 17
        // bytes.
        if (data.startsWith("7BB10E")) {
            byte[] mDataAir = HexUtils.hexToByte(data);
            byte air = mDataAir[16];

            Log.e("getAirBag", Arrays.toString(mDataAir));
            if (mByteAir != air) {
                mByteAir = air;
                // Byte 16 positions 0, 1, 2, 3 and 5 drive the foot and ankle, calf, arm, seat and
                // shoulder airbag images.
                String footAir = HexUtils.getByteInPosition(data, 16, 0);
                String calfAir = HexUtils.getByteInPosition(data, 16, 1);
                String handAir = HexUtils.getByteInPosition(data, 16, 2);
                String pressure = HexUtils.getByteInPosition(data, 16, 3);
                String shoulder = HexUtils.getByteInPosition(data, 16, 5);
                if (CommonUtil.isOpera(footAir)) {
                    setAirFootShow(true);
                } else {
                    setAirFootShow(false);
                }
                if (CommonUtil.isOpera(calfAir)) {
                    setAirCalfShow(true);
                } else {
                    setAirCalfShow(false);
                }
                if (CommonUtil.isOpera(handAir)) {
                    setAirHandShow(true);
                } else {
                    setAirHandShow(false);
                }
                if (CommonUtil.isOpera(pressure)) {
                    setAirSeatShow(true);
                } else {
                    setAirSeatShow(false);
                }
                if (CommonUtil.isOpera(shoulder)) {
                    setAirShoulderShow(true);
                } else {
                    setAirShoulderShow(false);
                }
            }
        }
    }


    /**
     * Sends each frame posted by onGetData to one parser chosen by the message's what code, on the
     * thread whose looper it was created on.
     */
    private class MyHandler extends Handler {
        WeakReference<LayoutBody> mLayoutBodyWeakReference;

        MyHandler(LayoutBody mLayoutBody) {
            mLayoutBodyWeakReference = new WeakReference<>(mLayoutBody);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message is dropped when the weak reference has been cleared.
            LayoutBody mLayoutBody = mLayoutBodyWeakReference.get();
            if (mLayoutBody != null) {
                // msg.obj is the frame string that onGetData attached, and codes outside 100–104
                // fall through the switch and are ignored.
                String data = (String) msg.obj;
                switch (msg.what) {
                    case 100:
                        //处理穴位点位
                        getPoints(data);
                        break;
                    case 101:
                        //显示动画
                        showAnimation(data);
                        break;
                    case 102:
                        //显示足滚
                        showFoot(data);
                        break;
                    case 103:
                        //显示热敷
                        showHot(data);
                        break;
                    case 104:
                        //显示气囊
                        getAirBag(data);
                        break;
                }
            }
        }
    }

    /**
     * 添加穴位View
     */
    private void addPointViews() {
        // The lookup order sets the index order, so body_point1 becomes index 0 and body_point11
        // index 10, matching the numbers getPoints passes to showPoints.
        ImageView mBodyPoint1 = (ImageView) findViewById(R.id.body_point1);
        ImageView mBodyPoint2 = (ImageView) findViewById(R.id.body_point2);
        ImageView mBodyPoint3 = (ImageView) findViewById(R.id.body_point3);
        ImageView mBodyPoint4 = (ImageView) findViewById(R.id.body_point4);
        ImageView mBodyPoint5 = (ImageView) findViewById(R.id.body_point5);
        ImageView mBodyPoint6 = (ImageView) findViewById(R.id.body_point6);
        ImageView mBodyPoint7 = (ImageView) findViewById(R.id.body_point7);
        ImageView mBodyPoint8 = (ImageView) findViewById(R.id.body_point8);
        ImageView mBodyPoint9 = (ImageView) findViewById(R.id.body_point9);
        ImageView mBodyPoint10 = (ImageView) findViewById(R.id.body_point10);
        ImageView mBodyPoint11 = (ImageView) findViewById(R.id.body_point11);
        mPointViews.add(mBodyPoint1);
        mPointViews.add(mBodyPoint2);
        mPointViews.add(mBodyPoint3);
        mPointViews.add(mBodyPoint4);
        mPointViews.add(mBodyPoint5);
        mPointViews.add(mBodyPoint6);
        mPointViews.add(mBodyPoint7);
        mPointViews.add(mBodyPoint8);
        mPointViews.add(mBodyPoint9);
        mPointViews.add(mBodyPoint10);
        mPointViews.add(mBodyPoint11);
    }

    /**
     * 显示指定穴位
     *
     * @param number
     */
    private void showPoints(int number) {
        // Shows only the view at number and hides every other one. A number outside 0–10, such as
        // -1, hides all eleven.
        for (int i = 0; i < mPointViews.size(); i++) {
            if (number == i) {
                mPointViews.get(number).setVisibility(View.VISIBLE);
            } else {
                mPointViews.get(i).setVisibility(View.GONE);
            }
        }
    }
}
