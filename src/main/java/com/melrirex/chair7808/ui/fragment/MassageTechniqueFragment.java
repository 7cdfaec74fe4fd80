/*
 * Shows and drives a massage chair's manual controls: mechanism height, width, the fixed-point
 * button, 3D/strength/speed gears and six technique buttons. Every displayed state comes from
 * GlobalCache's device status bean, which updateView re-reads at creation and whenever the
 * LiveEventBus channel fires, so the screen keeps no copy of device state. Clicks go to
 * DataManager.sendCommond as key/value commands, and the width and technique commands also carry
 * an event bean. Up/down and width clicks lock their buttons and start an RxJava 300 ms poll that
 * unlocks them after about three seconds; the next status update also unlocks up/down early.
 */
package com.melrirex.chair7808.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.example.reslib.utils.PreferenceWrapper;
import com.example.reslib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.StringUtils;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.bean.Device7808StateBean;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;
import com.telbetia.project.view.LongClickImageView2;
import com.melrirex.chair7808.view.MoveLayout;
import com.melrirex.chair7808.widget.LayoutGears5_7808;
import com.melrirex.chair7808.widget.LayoutGears6_7808;
import com.melrirex.chair7808.widget.ViewTvTime;
import com.melrirex.networklib.dataCollect.bean.BaseEventBean;
import com.melrirex.networklib.dataCollect.bean.WidthEventBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements three callback interfaces so one instance handles view clicks, tab choice from
 * MoveLayout and the press callback of LongClickImageView2.
 */
public class MassageTechniqueFragment extends BaseTimeTaskFragment implements LongClickImageView2
        .onDownAction, View.OnClickListener, MoveLayout.OnChooseAction {
    private View inflate;
    private int flag_area = 0;
    private ViewTvTime tvTime;

    // Image per skill state: index 0 is off, higher indexes are the active states
    private int[] mRnImage = new int[]{R.drawable.hand_knead_normal_selector, R.drawable
            .hand_knead1_selector, R.drawable.hand_knead2_selector};
    private int[] mQJImage = new int[]{R.drawable.hand_tap0_selector, R.drawable.hand_tap1_selector,
            R.drawable.hand_tap2_selector};
    /**
     * Has only two states, so updateView gives tuina state 0 or 1; passing 2 for this skill would
     * index past the array.
     */
    private int[] mTNImage = new int[]{R.drawable.hand_roll_normal_selector, R.drawable
            .hand_roll_selected_selector};
    private int[] mPDImage = new int[]{R.drawable.hand_paida0_selector, R.drawable.hand_paida1_selector,
            R.drawable.hand_paida2_selector};
    private int[] mZYImage = new int[]{R.drawable.hand_zhiya0_selector, R.drawable
            .hand_zhiya1_selector, R.drawable.hand_zhiya2_selector};
    private int[] mRDSImage = new int[]{R.drawable.hand_rds0_selector, R.drawable
            .hand_rds1_selector, R.drawable.hand_rds2_selector};

    private FrameLayout mFlwidth;
    private TextView mTvFix;
    private ImageView mIvLeft, mIvRight, mHeadup, mHeadDown, mIvPD, mIvZY, mIvTN, mIvRDS, mIvQJ, mIvRN;
    private LayoutGears6_7808 mLayout3D;
    private LayoutGears5_7808 mLayoutPower, mLayoutSpeed;
    private RelativeLayout mLlSpeed, mLlDynamics, mLl3D;
    private LinearLayout mLlSelectSkill;
    /**
     * Parallel to mIvSkills: the same position picks a view and its image array, in the order
     * knead, knock, tuina, shiatsu, flap, swedish, which setSkill and updateView both rely on.
     */
    private List<int[]> mImages = new ArrayList<>();
    private List<ImageView> mIvSkills = new ArrayList<>();
    private ScrollView mScroll;
    private MoveLayout mLayout;
    /**
     * Tab labels for MoveLayout; their order sets the index passed to onChoose, from 0 for 3D to 3
     * for technique selection.
     */
    private String[] name = {"3D", "力度", "速度", "选择手法"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_massage_technique_7808, container, false);
        // initView must run before updateView, since updateView writes into the views that
        // initView looks up.
        initView();
        updateView();
        // The observer is tied to this fragment's view lifecycle. Every message re-renders the whole
        // screen from GlobalCache rather than from the message payload.
        LiveEventBus.get("mqtt数据的接收2").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                updateView();
            }
        });
        return inflate;
    }

    /**
     * Up/down lock: setUpOrDown sets it and showUpDown clears it. The timestamp feeds the 3-second
     * timeout, and a non-empty action string tells getPoint to release the lock on the next status
     * update.
     */
    private boolean isClickUpOrDown = false;
    private long mClickUpDownTime = 0L;
    private String mActionUpDown = "";

    /**
     * Width lock with the same pattern, but only the timeout in intervalWidth releases it.
     */
    private boolean isClickWidth = false;
    private long mClickWidthTime = 0L;
    private String mActionWidth = "";

    /**
     * Overlay made visible while the width buttons are locked.
     */
    private ImageView mIvWidthNoClick;

    private void initView() {
        mHeadup = inflate.findViewById(R.id.headup);
        mHeadDown = inflate.findViewById(R.id.headdown);
        mScroll = inflate.findViewById(R.id.massage_fragment_scroll);
        mLayout = inflate.findViewById(R.id.massege_fragment_move_layout);
        mIvWidthNoClick = inflate.findViewById(R.id.iv_width_noclick);
        // Hands MoveLayout its tab labels, the scroll view and this fragment as the callback that
        // receives onChoose.
        mLayout.setData(name);
        mLayout.setScollView(mScroll);
        mLayout.setAction(this);
        mHeadup.setOnClickListener(this);
        mHeadDown.setOnClickListener(this);
        mIvLeft = inflate.findViewById(R.id.iv_width_left);
        mIvRight = inflate.findViewById(R.id.iv_width_right);
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mFlwidth = inflate.findViewById(R.id.fragment_mt_fl_width);
        tvTime = inflate.findViewById(R.id.tvTime);
        mIvRN = inflate.findViewById(R.id.fragment_mt_tv_knead);
        mIvQJ = inflate.findViewById(R.id.fragment_mt_tv_tap);
        mIvPD = inflate.findViewById(R.id.fragment_mt_tv_paida);
        mIvRDS = inflate.findViewById(R.id.fragment_mt_tv_swedish);
        mIvZY = inflate.findViewById(R.id.fragment_mt_tv_shiatsu);
        mIvTN = inflate.findViewById(R.id.fragment_mt_tv_roll);

        // Both lists are fragment fields that outlive the view, so clearing them first keeps them
        // at six entries if onCreateView runs again for a recreated view.
        mImages.clear();
        mIvSkills.clear();
        mImages.add(mRnImage);
        mImages.add(mQJImage);
        mImages.add(mTNImage);
        mImages.add(mZYImage);
        mImages.add(mPDImage);
        mImages.add(mRDSImage);

        mIvSkills.add(mIvRN);
        mIvSkills.add(mIvQJ);
        mIvSkills.add(mIvTN);
        mIvSkills.add(mIvZY);
        mIvSkills.add(mIvPD);
        mIvSkills.add(mIvRDS);

        mLayout3D = inflate.findViewById(R.id.layout_3d);
        mLayoutPower = inflate.findViewById(R.id.linear_air_massage_strong);
        mLayoutSpeed = inflate.findViewById(R.id.linear_air_massage_speed);
        // Each gear widget gets a distinct type before updateView calls setShow on it.
        mLayout3D.setType(1);
        mLayoutPower.setType(2);
        mLayoutSpeed.setType(3);
        mTvFix = inflate.findViewById(R.id.fragmentFixpoint);
        mTvFix.setOnClickListener(this);
        // These three lookups use the same ids as the gear widgets above, so mLl3D, mLlDynamics
        // and mLlSpeed refer to the same views as mLayout3D, mLayoutPower and mLayoutSpeed;
        // onChoose toggles their visibility.
        mLl3D = inflate.findViewById(R.id.layout_3d);
        mLlDynamics = inflate.findViewById(R.id.linear_air_massage_strong);
        mLlSpeed = inflate.findViewById(R.id.linear_air_massage_speed);
        mLlSelectSkill = inflate.findViewById(R.id.linear_methods_to_select);

        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);

        mIvRN.setOnClickListener(this);
        mIvQJ.setOnClickListener(this);
        mIvPD.setOnClickListener(this);
        mIvRDS.setOnClickListener(this);
        mIvZY.setOnClickListener(this);
        mIvTN.setOnClickListener(this);
        tvTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Positions are read from the cached status on every click, before the id is checked, so
        // the limit checks below use the last values the chair reported, turned into ints by
        // StringUtils.getValue.
        int xPos = StringUtils.getValue(GlobalCache.INSTANCE.getDeviceStatusBean().getXPos());
        int yPos = StringUtils.getValue(GlobalCache.INSTANCE.getDeviceStatusBean().getYPos());
        int id = v.getId();
        // Each branch calls CommonUtil.isFastClick first and returns without sending anything when
        // it reports a repeat click.
        if (id == R.id.tvTime) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            showDialog();
        } else if (id == R.id.headup) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            // Height runs from 0 to 10: up is sent only below 10, so at yPos 10 only a toast
            // appears. The lock is set before the command goes out, so a second tap cannot get
            // through while the chair moves.
            if (yPos < 10) {
                mActionUpDown = "up";
                setUpOrDown();
                DataManager.getDataManager().sendCommond("yStatus", "1");
            } else {
                ToastUtils.showShortToast(getContext(), "机芯已在最高处");
            }
        } else if (id == R.id.headdown) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            // Mirrors the up branch and is refused at yPos 0.
            if (yPos > 0) {
                mActionUpDown = "down";
                setUpOrDown();
                DataManager.getDataManager().sendCommond("yStatus", "2");
            } else {
                ToastUtils.showShortToast(getContext(), "机芯已在最低处");
            }
        } else if (id == R.id.fragmentFixpoint) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            // Sends a fixed handProgram value; the resulting mode comes back through the status
            // update and is shown by setArea, not set here.
            DataManager.getDataManager().sendCommond("handProgram", "3");
        } else if (id == R.id.iv_width_left) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            // Width runs from 0 to 3, matching the four backgrounds in setWidth. Left is refused
            // at 0 and right at 3, so with xPos 3 the right arrow only shows a toast.
            if (xPos > 0) {
                mActionWidth = "left";
                setWidthClick();
                // The event passes "0","1" as widthGear and program for left, and "1","2" for
                // right.
                DataManager.getDataManager().sendCommond("xStatus", "1", createWidthEvent("0","1"));
            } else {
                ToastUtils.showShortToast(getContext(), "宽度已最小");
            }
        } else if (id == R.id.iv_width_right) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            if (xPos < 3) {
                mActionWidth = "right";
                setWidthClick();
                DataManager.getDataManager().sendCommond("xStatus", "2",createWidthEvent("1","2"));
            } else {
                ToastUtils.showShortToast(getContext(), "宽度已最大");
            }
        } else if (id == R.id.fragment_mt_tv_knead) {
            // 揉捏
            if (CommonUtil.isFastClick()) {
                return;
            }
            // All six technique branches send the same value "3" under the technique's key, plus
            // an event from createSeniorEvent with the display name, key and value. The button
            // image changes only when updateView later sees the new state.
            DataManager.getDataManager().sendCommond("knead", "3",createSeniorEvent("揉捏","knead","3"));
        } else if (id == R.id.fragment_mt_tv_tap) {
            // 敲击
            if (CommonUtil.isFastClick()) {
                return;
            }
            DataManager.getDataManager().sendCommond("knock", "3",createSeniorEvent("敲击","knock","3"));
        } else if (id == R.id.fragment_mt_tv_roll) {
            // 推拿
            if (CommonUtil.isFastClick()) {
                return;
            }
            DataManager.getDataManager().sendCommond("tuina", "3",createSeniorEvent("推拿","tuina","3"));
        } else if (id == R.id.fragment_mt_tv_paida) {
            // 拍打
            if (CommonUtil.isFastClick()) {
                return;
            }
            DataManager.getDataManager().sendCommond("flap", "3",createSeniorEvent("拍打","flap","3"));
        } else if (id == R.id.fragment_mt_tv_shiatsu) {
            // 指压
            if (CommonUtil.isFastClick()) {
                return;
            }
            DataManager.getDataManager().sendCommond("shiasu", "3",createSeniorEvent("指压","shiasu","3"));
        } else if (id == R.id.fragment_mt_tv_swedish) {
            // 瑞典
            if (CommonUtil.isFastClick()) {
                return;
            }
            DataManager.getDataManager().sendCommond("swedish", "3",createSeniorEvent("瑞典","swedish","3"));
        }
    }

    /**
     * Builds the data-collection payload for a width command: a WidthEventBean with the gear pair,
     * the cached uuid and fixed type fields, wrapped in a BaseEventBean whose serial number comes
     * from preferences, or an empty string if none is stored.
     */
    private BaseEventBean createWidthEvent(String widthGear, String showGear) {
        WidthEventBean widthEventBean = new WidthEventBean();
        widthEventBean.setWidthGear(widthGear);
        widthEventBean.setType("4");
        widthEventBean.setDeviceType("EC-7516A-OGD");
        widthEventBean.setVersion("");
        widthEventBean.setProgram(showGear);
        widthEventBean.setUuid(GlobalCache.INSTANCE.getUuid());

        BaseEventBean baseEventBean = new BaseEventBean();
        baseEventBean.setType("EC0009");
        baseEventBean.setEventValues(widthEventBean);
        baseEventBean.setSn(new PreferenceWrapper().getStringValue("CHAIR_SN_7808", ""));
        return baseEventBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picks one of four background images for xPos 0 to 3; any other value falls back to width0.
     */
    private void setWidth(int number) {
        if (number == 0) mFlwidth.setBackgroundResource(R.mipmap.width0);
        else if (number == 1) mFlwidth.setBackgroundResource(R.mipmap.width1);
        else if (number == 2) mFlwidth.setBackgroundResource(R.mipmap.width2);
        else if (number == 3) mFlwidth.setBackgroundResource(R.mipmap.width3);

        else mFlwidth.setBackgroundResource(R.mipmap.width0);

    }

    /**
     * Maps handProgram to the fixed-point button: 0 is unselected with 定点, 1 is selected with 定点,
     * and 2 is selected with 区间. Any other value leaves the button as it was.
     */
    private void setArea(int area) {
        if (area == 0) {
            mTvFix.setSelected(false);
            mTvFix.setText("定点");
        } else if (area == 1) {
            mTvFix.setSelected(true);
            mTvFix.setText("定点");
        } else if (area == 2) {
            mTvFix.setSelected(true);
            mTvFix.setText("区间");
        }
    }

    /**
     * position picks the view and image array from the parallel lists, and state indexes that
     * array, so state must stay below its length: 2 for tuina, 3 for the rest.
     */
    private synchronized void setSkill(int position, int state) {
        ImageView imageView = mIvSkills.get(position);
        int[] ints = mImages.get(position);
        imageView.setImageResource(ints[state]);
    }

    @Override
    public void onChoose(int index) {
        // Highlights the chosen label, then makes one of the four panels visible. The others are
        // set INVISIBLE, so they keep their space in the layout. An index outside 0 to 3 changes
        // only the label colour.
        mLayout.setTectColor(index);
        switch (index) {
            case 0: {
                //3d
                mLlSelectSkill.setVisibility(View.INVISIBLE);
                mLl3D.setVisibility(View.VISIBLE);
                mLlDynamics.setVisibility(View.INVISIBLE);
                mLlSpeed.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                //力度
                mLlSelectSkill.setVisibility(View.INVISIBLE);
                mLl3D.setVisibility(View.INVISIBLE);
                mLlDynamics.setVisibility(View.VISIBLE);
                mLlSpeed.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                //速度
                mLlSelectSkill.setVisibility(View.INVISIBLE);
                mLl3D.setVisibility(View.INVISIBLE);
                mLlDynamics.setVisibility(View.INVISIBLE);
                mLlSpeed.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                //选择手法
                mLlSelectSkill.setVisibility(View.VISIBLE);
                mLl3D.setVisibility(View.INVISIBLE);
                mLlSpeed.setVisibility(View.INVISIBLE);
                mLlDynamics.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    @Override
    public void onDownClick(String type) {
        Log.e("LongNext", "onDownClick");
        if (CommonUtil.isFastClick()) return;
    }

    /**
     * Forwards the chosen time to the base class's sendTime.
     */
    @Override
    public void getTime(String time) {
        sendTime(time);
    }

    /**
     * Called from updateView on every status update. If an up or down click is pending, the update
     * counts as the chair's answer and releases the lock at once, before the 3-second timeout.
     * With no pending action it does nothing.
     */
    public void getPoint(int head) {
        if (!TextUtils.isEmpty(mActionUpDown) && mActionUpDown.equals("up")) {
            showUpDown();
            mActionUpDown = "";
        } else if (!TextUtils.isEmpty(mActionUpDown) && mActionUpDown.equals("down")) {
            showUpDown();
            mActionUpDown = "";
        }
    }

    private Disposable mDisposable;

    /**
     * Locks both height buttons and starts the timeout poll. While the buttons are disabled, no
     * second click can start another interval and overwrite mDisposable until showUpDown runs.
     */
    private void setUpOrDown() {
        isClickUpOrDown = true;
        mClickUpDownTime = System.currentTimeMillis();
        mHeadup.setEnabled(false);
        mHeadDown.setEnabled(false);
        intervalUpOrDown();
    }

    /**
     * Same lock for width, which also shows the overlay; in the shown code only intervalWidth's
     * timer unlocks it.
     */
    private void setWidthClick() {
        isClickWidth = true;
        mIvWidthNoClick.setVisibility(View.VISIBLE);
        mClickWidthTime = System.currentTimeMillis();
        mIvLeft.setEnabled(false);
        mIvRight.setEnabled(false);
        intervalWidth();
    }

    /**
     * Can run more than once per click, from getPoint and from the timer; a second dispose on the
     * same Disposable has no further effect.
     */
    public void showUpDown() {
        isClickUpOrDown = false;
        mHeadup.setEnabled(true);
        mHeadDown.setEnabled(true);
        if (mDisposable != null) mDisposable.dispose();
    }

    public void showwidth() {
        isClickWidth = false;
        mIvWidthNoClick.setVisibility(View.GONE);
        mIvLeft.setEnabled(true);
        mIvRight.setEnabled(true);
        if (mDisposableWidth != null) mDisposableWidth.dispose();
    }

    // Re-enables the up/down buttons if no position update arrives within 3 seconds
    public void intervalUpOrDown() {
        // Ticks every 300 ms after a first wait of 300 ms, observed on the main thread so onNext
        // can touch views. With a click at t=0, the first tick after more than 3000 ms have passed
        // comes at about 3.0 or 3.3 s, and that is when the buttons unlock.
        Observable.interval(300, 300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so showUpDown can stop the interval; without dispose it would keep
                        // ticking.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (isClickUpOrDown && System.currentTimeMillis() - mClickUpDownTime > 3000) {
                            showUpDown();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also unlocks, so the buttons do not stay disabled after a
                        // failed timer.
                        showUpDown();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Disposable mDisposableWidth;

    // Re-enables the width buttons 3 seconds after a width command
    public void intervalWidth() {
        // Same 300 ms poll as intervalUpOrDown, but no status update clears isClickWidth, so the
        // width buttons stay locked for about three seconds after each click.
        Observable.interval(300, 300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("mmmTAG11111", "当前线程：subscribe------" + Thread.currentThread().getName()
                        );
                        mDisposableWidth = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.d("mmmTAG2222", "当前线程：subscribe------" + Thread.currentThread().getName()
                        );
                        if (isClickWidth && System.currentTimeMillis() - mClickWidthTime > 3000) {
                            showwidth();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showwidth();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Re-renders everything from the cached status bean, with getPoint first so a pending up/down
     * lock is released. Techniques compare the raw strings: "2" gives state 2, "1" gives state 1,
     * and anything else, null included, gives state 0. Flap instead goes through getValue and
     * compares ints.
     */
    private void updateView() {
        Device7808StateBean deviceStatusBean = GlobalCache.INSTANCE.getDeviceStatusBean();
        int value = StringUtils.getValue(deviceStatusBean.getYPos());
        getPoint(value);
        setWidth(StringUtils.getValue(deviceStatusBean.getXPos()));
        int area = StringUtils.getValue(deviceStatusBean.getHandProgram());
        setArea(area);
        mLayout3D.setShow(StringUtils.getValue(deviceStatusBean.get_3DPosIconBean()));
        mLayoutPower.setShow(StringUtils.getValue(deviceStatusBean.getMassageStrength()));
        mLayoutSpeed.setShow(StringUtils.getValue(deviceStatusBean.getMassageSpeed()));

        if ("2".equals(deviceStatusBean.getKnead())) {
            setSkill(0, 2);
        } else if ("1".equals(deviceStatusBean.getKnead())) {
            setSkill(0, 1);
        } else setSkill(0, 0);

        if ("2".equals(deviceStatusBean.getKnock())) {
            setSkill(1, 2);
        } else if ("1".equals(deviceStatusBean.getKnock())) {
            setSkill(1, 1);
        } else setSkill(1, 0);

        // Tuina has only states 0 and 1, matching its two-image array.
        if ("1".equals(deviceStatusBean.getTuina())) {
            setSkill(2, 1);
        } else setSkill(2, 0);

        if ("2".equals(deviceStatusBean.getShiasu())) {
            setSkill(3, 2);
        } else if ("1".equals(deviceStatusBean.getShiasu())) {
            setSkill(3, 1);
        } else setSkill(3, 0);

        if (StringUtils.getValue(deviceStatusBean.getFlapStatus()) == 2) {
            setSkill(4, 2);
        } else if (StringUtils.getValue(deviceStatusBean.getFlapStatus()) == 1) {
            setSkill(4, 1);
        } else setSkill(4, 0);

        if ("2".equals(deviceStatusBean.getSwedish())) {
            setSkill(5, 2);
        } else if ("1".equals(deviceStatusBean.getSwedish())) {
            setSkill(5, 1);
        } else setSkill(5, 0);
    }
}
