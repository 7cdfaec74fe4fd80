/*
 * Renders a body diagram whose heat, air, foot-roller, position and pain-point icons are shown or
 * hidden, and whose technique icons flicker, according to string values stored under string keys.
 * onFinishInflate collects the child views into index-ordered lists and applies the current
 * DataManager values through initBody. It then registers with SocketDataObserver, so each incoming
 * SocketModel with a recognised key updates just its own part of the diagram. Pain-point changes
 * are posted as Handler messages instead of touching the views directly. The owner must call
 * onDestory to stop the technique flicker and unregister.
 */
package com.telbetia.project.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.SocketDataObserver;
import com.melrirex.base.utils.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LayoutBody7506L extends ConstraintLayout implements SocketDataObserver.SocketReceive {

    public static final int KNEAD_OFF = 2;
    public static final int KNEAD_ON = 1;

    private Context mContext;

    private ImageView mBodyPoint1;
    private ImageView mIvFootRollOne;//脚部滚轮
    private ImageView mIvFootRollTwo;
    private ImageView mIvAirShoulder;
    private ImageView mIvAirArm;
    private ImageView mIvAirSeat;
    private ImageView mIvAirCalf;
    private ImageView mIvAirAnkle;
    private ImageView mIvAirFoot;
    private ImageView mIvHotBack;
    private ImageView mIvHotCalf;


    /**
     * Fifteen position markers stored in reverse order, so index 0 is body_point15 and index 14 is
     * body_point1; showPoints indexes straight into this list.
     */
    private List<ImageView> mPointViews = new ArrayList<>();
    /**
     * Fifteen pain-point icons in the same reversed order; the position carried in each handler
     * message is an index into this list, so it must lie in 0..14.
     */
    private List<ImageView> mPainPointViews = new ArrayList<>();
    /**
     * Six technique icons whose list order is their index: 0 knead, 1 zhiya, 2 swedish, 3 massage,
     * 4 paida, 5 knock. Index 0 is driven only by startkead/stopkead, and indices 1 to 5 only by
     * setAnimatorPosition.
     */
    private List<ImageView> mAnimatorImage = new ArrayList<>();
    private ImageView mIvKnead; //揉捏
    private ImageView mIvZhiya;//推拿 指压
    private ImageView mIvPaida;//拍打
    private ImageView mIvMassage;//按摩


    private ImageView mIvRDS;//美式
    private ImageView mIvKnock;//叩诊
    /**
     * Created in onFinishInflate, so showPainPoints can only run after inflation has finished.
     */
    private MyHandler handler;
    private String mData;
    private String mDataFoot;
    private String mDataHot;


    public LayoutBody7506L(Context context) {
        super(context);
    }

    public LayoutBody7506L(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        // The order matters: the handler must exist and addPointViews must fill the lists before
        // initBody, because initBody reaches showPainPoints and the animator list. The observer is
        // registered last, so live updates arrive only after the initial state has been applied.
        super.onFinishInflate();
        handler = new MyHandler(this);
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
        mIvHotCalf = (ImageView) findViewById(R.id.hot_calf);


        mIvKnead = (ImageView) findViewById(R.id.knead);//揉捏
        mIvZhiya = (ImageView) findViewById(R.id.zhiya);//指压
        mIvPaida = (ImageView) findViewById(R.id.paida);//拍打
        mIvMassage = (ImageView) findViewById(R.id.massage);//按摩
        mIvRDS = (ImageView) findViewById(R.id.swedish);
        mIvKnock = (ImageView) findViewById(R.id.knock);//敲打

        // Clearing first means the list holds exactly the six icons below, in the index order that
        // getHandIcon and setAnimatorPosition rely on.
        mAnimatorImage.clear();

        //底下图标添加进动画列表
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

    public void onDestory() {
        // Stops the flicker on all six technique icons. The view then unregisters so that it
        // receives no further socket callbacks after it is discarded.
        stopAnimation();
        SocketDataObserver.getInst().removeObserver(this);
    }

    /**
     * 脚部滚轮
     */
    public void showFootRoll(boolean status) {
        // Uses INVISIBLE rather than the GONE used by the other setters, so the two roller icons
        // keep their layout space while hidden.
        if (status) {
            mIvFootRollTwo.setVisibility(View.VISIBLE);
            mIvFootRollOne.setVisibility(View.VISIBLE);
        } else {
            mIvFootRollTwo.setVisibility(View.INVISIBLE);
            mIvFootRollOne.setVisibility(View.INVISIBLE);
        }
    }

    public void setHotBackShow(boolean status) {
        if (status) {
            mIvHotBack.setVisibility(View.VISIBLE);
        } else {
            mIvHotBack.setVisibility(View.GONE);
        }
    }

    public void setHotCalfShow(boolean status) {
        if (status) {
            mIvHotCalf.setVisibility(View.VISIBLE);
        } else {
            mIvHotCalf.setVisibility(View.GONE);
        }
    }

    public void setAirShoulderShow(boolean status) {
        if (status) {
            mIvAirShoulder.setVisibility(View.VISIBLE);
        } else {
            mIvAirShoulder.setVisibility(View.GONE);
        }
    }

    public void setAirHandShow(boolean status) {
        if (status) {
            mIvAirArm.setVisibility(View.VISIBLE);
        } else {
            mIvAirArm.setVisibility(View.GONE);
        }
    }

    public void setAirSeatShow(boolean status) {
        if (status) {
            mIvAirSeat.setVisibility(View.VISIBLE);
        } else {
            mIvAirSeat.setVisibility(View.GONE);
        }
    }

    public void setAirCalfShow(boolean status) {
        if (status) {
            mIvAirCalf.setVisibility(View.VISIBLE);
        } else {
            mIvAirCalf.setVisibility(View.GONE);
        }
    }

    public void setAirFootShow(boolean status) {
        // A single flag controls both the ankle icon and the foot icon.
        if (status) {
            mIvAirAnkle.setVisibility(View.VISIBLE);
            mIvAirFoot.setVisibility(View.VISIBLE);
        } else {
            mIvAirAnkle.setVisibility(View.GONE);
            mIvAirFoot.setVisibility(View.GONE);
        }
    }

    public void startkead() {
        // Touches only index 0, which setAnimatorPosition never changes, so knead can flicker
        // alongside one hand-technique icon.
        CommonUtil.startFlick(mAnimatorImage.get(0));
    }

    public void stopkead() {
        CommonUtil.stopFlick(mAnimatorImage.get(0));
    }

    /**
     * 底部动画选择
     */
    public void setAnimatorPosition(int position) {
        // The loop starts at 1, so the knead icon is left alone. For position 3, massage starts
        // flickering and indices 1, 2, 4 and 5 are stopped. Position 0, which getHandIcon returns
        // for unknown codes, matches no index, so all five stop.
        for (int i = 1; i < mAnimatorImage.size(); i++) {
            if (position == i) {
                CommonUtil.startFlick(mAnimatorImage.get(i));
            } else {
                CommonUtil.stopFlick(mAnimatorImage.get(i));
            }
        }
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        // Unlike setAnimatorPosition, this also stops index 0 (knead).
        for (int i = 0; i < mAnimatorImage.size(); i++) {
            CommonUtil.stopFlick(mAnimatorImage.get(i));
        }
    }

    /**
     * 页面状态初始化
     */
    private void initBody() {
        // Uses the same keys and the same "1" means shown rule as onRceiveSocket, so the state at
        // startup matches what later live updates would produce.
        setHotCalfShow(DataManager.getInst().getValue("2816@Byte13Bit0").equals("1"));
        setHotBackShow(DataManager.getInst().getValue("2816@Byte13Bit1").equals("1"));
        showFootRoll(DataManager.getInst().getValue("2817@Byte3Bit0").equals("1"));
        setAirShoulderShow(DataManager.getInst().getValue("2817@Byte12Bit5").equals("1"));
        setAirSeatShow(DataManager.getInst().getValue("2817@Byte12Bit3").equals("1"));
        setAirHandShow(DataManager.getInst().getValue("2817@Byte12Bit2").equals("1"));
        setAirCalfShow(DataManager.getInst().getValue("2817@Byte12Bit1").equals("1"));
        setAirFootShow(DataManager.getInst().getValue("2817@Byte12Bit0").equals("1"));
        setPainPoint();
        // Any stored value other than "0" starts the knead flicker.
        if (!DataManager.getInst().getValue("2817@icon_knead").equals("0")) {
            startkead();
        } else {
            stopkead();
        }
        // The hand icon is applied only when a value is stored; otherwise the technique icons keep
        // whatever state they already have.
        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@icon_hand"))) {
            int Position = getHandIcon(DataManager.getInst().getValue("2817@icon_hand"));
            setAnimatorPosition(Position);
        }

    }

    /**
     * 加载疼痛点位
     */
    private void setPainPoint() {
        String point1 = DataManager.getInst().getValue("2817@Byte3Bit1");
        String point2 = DataManager.getInst().getValue("2817@Byte3Bit2");
        String point3 = DataManager.getInst().getValue("2817@Byte3Bit3");
        String point4 = DataManager.getInst().getValue("2817@Byte3Bit4");
        String point5 = DataManager.getInst().getValue("2817@Byte3Bit5");
        String point6 = DataManager.getInst().getValue("2817@Byte3Bit6");
        String point7 = DataManager.getInst().getValue("2817@Byte3Bit7");
        String point8 = DataManager.getInst().getValue("2817@Byte13Bit0");
        String point9 = DataManager.getInst().getValue("2817@Byte13Bit1");
        String point10 = DataManager.getInst().getValue("2817@Byte13Bit2");
        String point11 = DataManager.getInst().getValue("2817@Byte13Bit3");
        String point12 = DataManager.getInst().getValue("2817@Byte13Bit4");
        String point13 = DataManager.getInst().getValue("2817@Byte13Bit5");
        String point14 = DataManager.getInst().getValue("2817@Byte13Bit6");
        String point15 = DataManager.getInst().getValue("2817@Byte13Bit7");

        // The position of a key in this list is the index passed to showPainPoints. Because
        // mPainPointViews is reversed, Byte3Bit1 (index 0) drives body_pain_point15 and Byte13Bit7
        // (index 14) drives body_pain_point1.
        List<String> data = new ArrayList<>();
        data.add(point1);
        data.add(point2);
        data.add(point3);
        data.add(point4);
        data.add(point5);
        data.add(point6);
        data.add(point7);
        data.add(point8);
        data.add(point9);
        data.add(point10);
        data.add(point11);
        data.add(point12);
        data.add(point13);
        data.add(point14);
        data.add(point15);
        for (int i = 0; i < data.size(); i++) {
            String strTemp = data.get(i);
            Log.e("ptpptt", strTemp);
            // Empty values and the literal text "null" are skipped, and those pain points keep
            // their current state. Any other value is parsed as an integer, so a non-numeric value
            // throws NumberFormatException.
            if (!TextUtils.isEmpty(strTemp) && !strTemp.equals("null")) {
                showPainPoints(i, Integer.valueOf(strTemp));
            }
        }
    }

    @Override
    public void onRceiveSocket(SocketModel content) {
        // Keys are compared one by one and at most one branch runs; a key that matches none of
        // them is ignored.
        String strTemp = content.getValue();
        Log.e("dadada", content.getKey() + "====" + strTemp);

        if (content.getKey().equals("2816@Byte13Bit0")) {
            setHotCalfShow(content.getValue().equals("1"));
        } else if (content.getKey().equals("2816@Byte13Bit1")) {
            setHotBackShow(content.getValue().equals("1"));
        } else if (content.getKey().equals("2817@Byte3Bit0")) {
            showFootRoll(content.getValue().equals("1"));
        } else if (content.getKey().equals("2817@Byte12Bit5")) {
            setAirShoulderShow(content.getValue().equals("1"));
        } else if (content.getKey().equals("2817@Byte12Bit3")) {
            setAirSeatShow(content.getValue().equals("1"));
        } else if (content.getKey().equals("2817@Byte12Bit2")) {
            setAirHandShow(content.getValue().equals("1"));
        } else if (content.getKey().equals("2817@Byte12Bit1")) {
            setAirCalfShow(content.getValue().equals("1"));
        } else if (content.getKey().equals("2817@Byte12Bit0")) {
            setAirFootShow(content.getValue().equals("1"));
        } else if (content.getKey().equals("2817@Byte3Bit1")) {
            // The pain-point keys map to the same indices as in setPainPoint: Byte3Bit1 to
            // Byte3Bit7 give 0 to 6, and Byte13Bit0 to Byte13Bit7 give 7 to 14. The value must be
            // numeric, and 1 turns the point on.
            showPainPoints(0, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte3Bit2")) {
            showPainPoints(1, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte3Bit3")) {
            showPainPoints(2, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte3Bit4")) {
            showPainPoints(3, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte3Bit5")) {
            showPainPoints(4, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte3Bit6")) {
            showPainPoints(5, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte3Bit7")) {
            showPainPoints(6, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte13Bit0")) {
            showPainPoints(7, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte13Bit1")) {
            showPainPoints(8, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte13Bit2")) {
            showPainPoints(9, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte13Bit3")) {
            showPainPoints(10, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte13Bit4")) {
            showPainPoints(11, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte13Bit5")) {
            showPainPoints(12, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte13Bit6")) {
            showPainPoints(13, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@Byte13Bit7")) {
            showPainPoints(14, Integer.valueOf(content.getValue()));
        } else if (content.getKey().equals("2817@movement_point")) {
            // Shows exactly one position marker. A value of 2 shows mPointViews index 2, which is
            // body_point13, and hides the rest. A value outside 0..14 hides every marker.
            int point = Integer.parseInt(content.getValue());
            showPoints(point);
        } else if (content.getKey().equals("2817@icon_knead")) {
            if (!content.getValue().equals("0")) {
                startkead();
            } else {
                stopkead();
            }
        } else if (content.getKey().equals("2817@icon_hand")) {
            String str = strTemp;
            // An unrecognised code maps to 0, which stops all five hand-technique icons.
            int Position = getHandIcon(str);
            setAnimatorPosition(Position);
        }
    }

    /**
     * 获取手动所在图标位置
     */
    public int getHandIcon(String s) {
        //0  1  2  3  4   5
        //揉捏 指压 美式 按摩 拍打 叩打
        int mAnimatorPositon = 0;
        if (s.equals("41") || s.equals("42")) {
            mAnimatorPositon = 1;
        } else if (s.equals("21") || s.equals("22")) {
            mAnimatorPositon = 2;
        } else if (s.equals("10")) {
            mAnimatorPositon = 3;
        } else if (s.equals("61") || s.equals("62")) {
            mAnimatorPositon = 4;
        } else if (s.equals("31") || s.equals("32")) {
            mAnimatorPositon = 5;
        }

        return mAnimatorPositon;
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that executed onFinishInflate. Pain-point view changes therefore happen on that thread,
     * whichever thread posted the message.
     */
    private class MyHandler extends Handler {
        WeakReference<LayoutBody7506L> mMainActivityWeakReference;

        MyHandler(LayoutBody7506L layoutBody) {
            mMainActivityWeakReference = new WeakReference<>(layoutBody);
        }

        @Override
        public void handleMessage(Message msg) {
            LayoutBody7506L layoutBody = mMainActivityWeakReference.get();
            // arg1 carries the pain-point index and arg2 the status, both packed by
            // showPainPoints.
            int position = msg.arg1;
            int status = msg.arg2;
            ImageView imageView = mPainPointViews.get(position);
            // Status 1 starts the flicker only when no animation is attached, so repeated "on"
            // messages do not restart it. Any other status stops the flicker and hides the icon.
            if (status == 1) {
                if (imageView.getAnimation() == null) {
                    CommonUtil.startFlick(imageView);
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                if (imageView.getAnimation() != null) {
                    CommonUtil.stopFlick(imageView);
                }
                imageView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 添加全身点位
     */
    private void addPointViews() {
        // Looked up as locals; only the two lists below keep references to these views.
        ImageView bodyPoint1 = (ImageView) findViewById(R.id.body_point1);
        ImageView bodyPoint2 = (ImageView) findViewById(R.id.body_point2);
        ImageView bodyPoint3 = (ImageView) findViewById(R.id.body_point3);
        ImageView bodyPoint4 = (ImageView) findViewById(R.id.body_point4);
        ImageView bodyPoint5 = (ImageView) findViewById(R.id.body_point5);
        ImageView bodyPoint6 = (ImageView) findViewById(R.id.body_point6);
        ImageView bodyPoint7 = (ImageView) findViewById(R.id.body_point7);
        ImageView bodyPoint8 = (ImageView) findViewById(R.id.body_point8);
        ImageView bodyPoint9 = (ImageView) findViewById(R.id.body_point9);
        ImageView bodyPoint10 = (ImageView) findViewById(R.id.body_point10);
        ImageView bodyPoint11 = (ImageView) findViewById(R.id.body_point11);
        ImageView bodyPoint12 = (ImageView) findViewById(R.id.body_point12);
        ImageView bodyPoint13 = (ImageView) findViewById(R.id.body_point13);
        ImageView bodyPoint14 = (ImageView) findViewById(R.id.body_point14);
        ImageView bodyPoint15 = (ImageView) findViewById(R.id.body_point15);

        ImageView pain_body_point1 = (ImageView) findViewById(R.id.body_pain_point1);
        ImageView pain_body_point2 = (ImageView) findViewById(R.id.body_pain_point2);
        ImageView pain_body_point3 = (ImageView) findViewById(R.id.body_pain_point3);
        ImageView pain_body_point4 = (ImageView) findViewById(R.id.body_pain_point4);
        ImageView pain_body_point5 = (ImageView) findViewById(R.id.body_pain_point5);
        ImageView pain_body_point6 = (ImageView) findViewById(R.id.body_pain_point6);
        ImageView pain_body_point7 = (ImageView) findViewById(R.id.body_pain_point7);
        ImageView pain_body_point8 = (ImageView) findViewById(R.id.body_pain_point8);
        ImageView pain_body_point9 = (ImageView) findViewById(R.id.body_pain_point9);
        ImageView pain_body_point10 = (ImageView) findViewById(R.id.body_pain_point10);
        ImageView pain_body_point11 = (ImageView) findViewById(R.id.body_pain_point11);
        ImageView pain_body_point12 = (ImageView) findViewById(R.id.body_pain_point12);
        ImageView pain_body_point13 = (ImageView) findViewById(R.id.body_pain_point13);
        ImageView pain_body_point14 = (ImageView) findViewById(R.id.body_pain_point14);
        ImageView pain_body_point15 = (ImageView) findViewById(R.id.body_pain_point15);

        // The reversed order is what makes index 0 point at the fifteenth icon. Changing it would
        // remap every pain-point key and every movement_point value.
        mPainPointViews.add(pain_body_point15);
        mPainPointViews.add(pain_body_point14);
        mPainPointViews.add(pain_body_point13);
        mPainPointViews.add(pain_body_point12);
        mPainPointViews.add(pain_body_point11);
        mPainPointViews.add(pain_body_point10);
        mPainPointViews.add(pain_body_point9);
        mPainPointViews.add(pain_body_point8);
        mPainPointViews.add(pain_body_point7);
        mPainPointViews.add(pain_body_point6);
        mPainPointViews.add(pain_body_point5);
        mPainPointViews.add(pain_body_point4);
        mPainPointViews.add(pain_body_point3);
        mPainPointViews.add(pain_body_point2);
        mPainPointViews.add(pain_body_point1);


        mPointViews.add(bodyPoint15);
        mPointViews.add(bodyPoint14);
        mPointViews.add(bodyPoint13);
        mPointViews.add(bodyPoint12);
        mPointViews.add(bodyPoint11);
        mPointViews.add(bodyPoint10);
        mPointViews.add(bodyPoint9);
        mPointViews.add(bodyPoint8);
        mPointViews.add(bodyPoint7);
        mPointViews.add(bodyPoint6);
        mPointViews.add(bodyPoint5);
        mPointViews.add(bodyPoint4);
        mPointViews.add(bodyPoint3);
        mPointViews.add(bodyPoint2);
        mPointViews.add(bodyPoint1);

    }

    /**
     * 显示位置点位
     */
    private void showPoints(int strTemp) {
        // Walks every marker so that the previous position is hidden in the same pass that shows
        // the new one.
        for (int i = 0; i < mPointViews.size(); i++) {
            if (strTemp == i) {
                mPointViews.get(strTemp).setVisibility(View.VISIBLE);
            } else {
                mPointViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示疼痛点位 开启或者关闭
     */
    private void showPainPoints(int position, int status) {
        Log.e("showPainPoints", position + "====" + status);
        // Packs position into arg1 and status into arg2 with message code 0. The handler then
        // applies the change in its own thread's message queue instead of changing the view here.
        handler.obtainMessage(0, position, status).sendToTarget();
    }

}
