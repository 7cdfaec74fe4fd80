/*
 * Drives a massage-control screen. At creation it reads stored device values from DataManager and
 * hands them to FraMassagePresenter7506, which reports state back through the IFraMassageView7506
 * callbacks (getWidth, getPoint, getArea, get3D, getPower, getSpeed, getSkill) that repaint the
 * width image, fixed-point label, gear rows and technique icons. Button clicks pass a fast-click
 * guard and then call sendCommond with a code string. Head up/down and width presses lock their
 * buttons until a matching report arrives or a 300 ms poll sees 3 seconds pass. A DownTimer shows
 * the remaining run time, and upDataTime restarts it from device time only when the two drift
 * apart.
 */
package com.telbetia.project.ui.fragment;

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

import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.CloseAdvance;
import com.telbetia.project.ui.iview.IFraMassageView7506;
import com.telbetia.project.ui.presenter.FraMassagePresenter7506;
import com.telbetia.project.view.LongClickImageView2;
import com.telbetia.project.view.MoveLayout;
import com.telbetia.project.widget.LayoutGears5_7506;
import com.telbetia.project.widget.LayoutGears6_7506;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.DownTimer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MassageTechniqueFragment extends BaseTimeTaskFragment implements LongClickImageView2.onDownAction, View.OnClickListener, MoveLayout.OnChooseAction, IFraMassageView7506 {
    private View inflate;
    private MoveLayout mLayout;
    private ImageView mIvLeft, mIvRight, mIvRN, mIvQJ, mIvTN, mIvPD, mIvZY, mIvRDS;
    private ImageView mHeadup, mHeadDown;
    private TextView tvTime;
    private FrameLayout mFlwidth;
    private ImageView mIvWidthNoClick;
    private LayoutGears5_7506 mLayoutSpeed, mLayoutPower;
    private LayoutGears6_7506 mLayout3D;
    private LinearLayout mLlSelectSkill;
    private RelativeLayout mLl3D, mLlDynamics, mLlSpeed;
    private ScrollView mScroll;
    private FraMassagePresenter7506 mPresenter;
    private int flag_area = 0;
    /**
     * Drawable sets for each technique icon, indexed by the state value that setSkill receives;
     * the roll set has two entries and the others three, so roll takes states 0 and 1 only.
     */
    private int[] mRnImage = new int[]{R.drawable.hand_knead_normal_selector, R.drawable.hand_knead1_selector, R.drawable.hand_knead2_selector};
    private int[] mQJImage = new int[]{R.drawable.hand_tap0_selector, R.drawable.hand_tap1_selector, R.drawable.hand_tap2_selector};
    private int[] mTNImage = new int[]{R.drawable.hand_roll_normal_selector, R.drawable.hand_roll_selected_selector};
    private int[] mPDImage = new int[]{R.drawable.hand_paida0_selector, R.drawable.hand_paida1_selector, R.drawable.hand_paida2_selector};
    private int[] mZYImage = new int[]{R.drawable.hand_zhiya0_selector, R.drawable.hand_zhiya1_selector, R.drawable.hand_zhiya2_selector};
    private int[] mRDSImage = new int[]{R.drawable.hand_rds0_selector, R.drawable.hand_rds1_selector, R.drawable.hand_rds2_selector};
    private TextView mTvFix;
    /**
     * Parallel lists filled in initView in the same order (knead, tap, roll, shiatsu, paida,
     * swedish), so a single position from the presenter selects both the icon view and its
     * drawable set.
     */
    private List<int[]> mImages = new ArrayList<int[]>();
    private List<ImageView> mIvSkills = new ArrayList<ImageView>();
    /**
     * Tab labels for MoveLayout; their indexes 0 to 3 match the panels that onChoose switches
     * between.
     */
    private String[] name = {"手法", "3D", "力度", "速度"};
    private Disposable mDisposable;
    private Disposable mDisposableWidth;
    private DownTimer mTimer;
    /**
     * Seconds left, as last set by the countdown's onInterval; upDataTime compares device time
     * against it to decide whether to restart.
     */
    private long mTime;

    /**
     * Last known movement point and width; onClick keeps the point within 0..10 and the width
     * within 0..3 before sending a move command.
     */
    private int mPoint, mWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before initView runs, because initView finds every child view on
        // this root.
        inflate = inflater.inflate(R.layout.fragment_massage_technique_7506, container, false);
        initView();
        return inflate;
    }

    private void initView() {

        // An empty stored value leaves the field at its default of 0; a non-numeric value would
        // make Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@width"))) {
            mWidth = Integer.valueOf(DataManager.getInst().getValue("2817@width"));
        }

        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@movement_point"))) {
            mPoint = Integer.valueOf(DataManager.getInst().getValue("2817@movement_point"));
        }
        mHeadup = inflate.findViewById(R.id.headup);
        mHeadDown = inflate.findViewById(R.id.headdown);
        mScroll = inflate.findViewById(R.id.massage_fragment_scroll);
        mLayout = inflate.findViewById(R.id.massege_fragment_move_layout);
        mIvWidthNoClick = inflate.findViewById(R.id.iv_width_noclick);
        // MoveLayout gets the four tab labels and the scroll view, and setAction(this) sends tab
        // selections to onChoose.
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
        // Clearing first keeps exactly six entries in each list when the view is created again, so
        // the positions stay aligned with the order below.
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
        // The 3D, power and speed ids are looked up twice: the gear-typed fields receive setType
        // and setShow, while the RelativeLayout-typed fields (mLl3D, mLlDynamics, mLlSpeed) only
        // have their visibility switched in onChoose.
        mLayout3D = inflate.findViewById(R.id.layout_3d);
        mLayoutPower = inflate.findViewById(R.id.linear_air_massage_strong);
        mLayoutSpeed = inflate.findViewById(R.id.linear_air_massage_speed);
        mLayout3D.setType(1);
        mLayoutPower.setType(1);
        mLayoutSpeed.setType(2);
        mTvFix = inflate.findViewById(R.id.fragmentFixpoint);
        mTvFix.setOnClickListener(this);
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
        // The presenter is built only after every view field is bound, because initData feeds it
        // stored values right away.
        mPresenter = new FraMassagePresenter7506(this);
        initData();
    }

    private void initData() {
        // Raw stored strings, which may be empty, go to the presenter one setting at a time,
        // followed by setDinddian.
        mPresenter.set3D(DataManager.getInst().getValue("2817@3D_flex_level"));
        mPresenter.setPower(DataManager.getInst().getValue("2817@knead_degree"));
        mPresenter.setSpeed(DataManager.getInst().getValue("2817@knock_speed"));
        mPresenter.setknead(DataManager.getInst().getValue("2816@knead"));
        mPresenter.setHand(DataManager.getInst().getValue("2816@program_hand"));
        mPresenter.setWidth(DataManager.getInst().getValue("2817@width"));
        mPresenter.setDinddian();
    }

    /**
     * Parses the device's minute and second strings and restarts the countdown; setTime starts a
     * timer only while advance or auto mode is running.
     */
    public void initTime(String minute, String second) {
        Log.e("Timetimetiem111", minute + "===" + second);
        setTime(Integer.valueOf(minute), Integer.valueOf(second));
    }

    /**
     * Handles periodic device time. With neither mode running, it stops the countdown and shows
     * zero. Otherwise, if mTime is 600 and the device reports 9 min 45 s (585), the gap is 15 and
     * nothing changes; a report of 9 min 0 s (540) gives a gap of 60 and restarts the countdown at
     * 9:00.
     */
    public void upDataTime(String minute, String second) {
        Log.i("yxa", DataManager.getInst().isAdvanceRunning() + " " + DataManager.getInst().isAutoRunning());
        if (!DataManager.getInst().isAdvanceRunning() && !DataManager.getInst().isAutoRunning()) {
            cancelTime();
            setTextView(tvTime, "00 : 00");
            mTime = 0L;
        } else {
            // Only the exact strings "0" and "0" mean finished; any other pair, "00" included,
            // goes through the numeric path.
            if (!minute.equals("0") || !second.equals("0")) {
                long newTime = Integer.valueOf(minute) * 60 + Integer.valueOf(second);
                Log.e("Timetimetiem11122", mTime + "===" + newTime);
                // only resync the local countdown when it drifts more than 30 seconds
                if (Math.abs(newTime - mTime) > 30L) {
                    Log.e("Timetimetiem11122", mTime + "===" + newTime);
                    setTime(Integer.valueOf(minute), Integer.valueOf(second));
                }
            } else {
                setTextView(tvTime, "00 : 00");
                mTime = 0L;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch checks isFastClick first, so rapid repeat taps are dropped before any
        // command is sent.
        if (v.getId() == R.id.tvTime) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            showDialog();
        } else if (v.getId() == R.id.headup) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            // Moving up is allowed only below point 10. setUpOrDown disables both head buttons
            // before code "38" is sent, and they stay disabled until getPoint sees a higher point
            // or the 3-second poll times out.
            if (mPoint < 10) {
                mActionUpDown = "up";
                setUpOrDown();
                // Re-reads the stored point as the baseline that getPoint compares against to
                // detect movement in the requested direction. An empty stored value keeps the
                // current point.
                if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@movement_point"))) {
                    mPoint = Integer.valueOf(DataManager.getInst().getValue("2817@movement_point"));
                }
                sendCommond("38");
            } else {
                ToastUtils.showShortToast(getContext(), "机芯已在最高处");
            }
        } else if (v.getId() == R.id.headdown) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            if (mPoint > 0) {
                mActionUpDown = "down";
                setUpOrDown();
                mPoint = Integer.valueOf(DataManager.getInst().getValue("2817@movement_point"));
                sendCommond("39");
            } else {
                ToastUtils.showShortToast(getContext(), "机芯已在最低处");
            }
        } else if (v.getId() == R.id.fragmentFixpoint) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            // The fixed-point button sends its code with no local lock; the new state comes back
            // through getArea.
            sendCommond("34");

        } else if (v.getId() == R.id.iv_width_left) {
            if (CommonUtil.isFastClick()) {
                return;
            }

            // Width stays within 0..3, the range that setWidth has images for. setWidthClick shows
            // the no-click overlay and disables both width buttons until getWidth reports.
            if (mWidth > 0) {
                mActionWidth = "left";
                setWidthClick();
                sendCommond("36");

            } else {
                ToastUtils.showShortToast(getContext(), "宽度已最小");
            }
        } else if (v.getId() == R.id.iv_width_right) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            if (mWidth < 3) {
                mActionWidth = "right";
                setWidthClick();
                sendCommond("37");
            } else {
                ToastUtils.showShortToast(getContext(), "宽度已最大");
            }
        } else if (v.getId() == R.id.fragment_mt_tv_knead) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            // Each technique button sends its own code and changes nothing locally; its icon
            // changes only when getSkill reports back.
            sendCommond("43");
        } else if (v.getId() == R.id.fragment_mt_tv_tap) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            sendCommond("46");
        } else if (v.getId() == R.id.fragment_mt_tv_roll) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            sendCommond("42");
        } else if (v.getId() == R.id.fragment_mt_tv_paida) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            sendCommond("44");
        } else if (v.getId() == R.id.fragment_mt_tv_shiatsu) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            sendCommond("45");
        } else if (v.getId() == R.id.fragment_mt_tv_swedish) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            sendCommond("47");
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and lets the presenter release its resources when the fragment is
        // destroyed.
        super.onDestroy();
        cancelTime();
        mPresenter.onDestory();
    }

    /**
     * Maps width 0–3 to its background image; any other value falls back to the width0 image. The
     * parameter shadows the field.
     */
    private void setWidth(int mWidth) {
        if (mWidth == 0) {
            mFlwidth.setBackgroundResource(R.mipmap.width0);
        } else if (mWidth == 1) {
            mFlwidth.setBackgroundResource(R.mipmap.width1);
        } else if (mWidth == 2) {
            mFlwidth.setBackgroundResource(R.mipmap.width2);
        } else if (mWidth == 3) {
            mFlwidth.setBackgroundResource(R.mipmap.width3);
        } else {
            mFlwidth.setBackgroundResource(R.mipmap.width0);
        }
    }

    /**
     * Area 0 shows the label unselected, 1 selected with the same text, and 2 selected with the
     * interval text; any other value leaves the label as it was.
     */
    private void setArea(int flag_area) {
        if (flag_area == 0) {
            mTvFix.setSelected(false);
            mTvFix.setText("定点");
        } else if (flag_area == 1) {
            mTvFix.setSelected(true);
            mTvFix.setText("定点");
        } else if (flag_area == 2) {
            mTvFix.setSelected(true);
            mTvFix.setText("区间");
        }
    }

    /**
     * The position picks both the view and its drawable set, and current indexes that set, so
     * getSkill(2, 1) puts hand_roll_selected_selector on the roll icon. An index out of range
     * throws.
     */
    private synchronized void setSkill(int position, int current) {
        mIvSkills.get(position).setImageResource(mImages.get(position)[current]);
    }

    @Override
    public void onChoose(int position) {
        // Highlights the chosen tab and makes exactly one of the four panels visible; a position
        // outside 0..3 changes only the highlight.
        mLayout.setTectColor(position);
        switch (position) {
            case 0:
                mLlSelectSkill.setVisibility(View.VISIBLE);
                mLl3D.setVisibility(View.GONE);
                mLlSpeed.setVisibility(View.GONE);
                mLlDynamics.setVisibility(View.GONE);
                break;
            case 1:
                mLlSelectSkill.setVisibility(View.GONE);
                mLl3D.setVisibility(View.VISIBLE);
                mLlDynamics.setVisibility(View.GONE);
                mLlSpeed.setVisibility(View.GONE);
                break;
            case 2:
                mLlSelectSkill.setVisibility(View.GONE);
                mLl3D.setVisibility(View.GONE);
                mLlDynamics.setVisibility(View.VISIBLE);
                mLlSpeed.setVisibility(View.GONE);
                break;
            case 3:
                mLlSelectSkill.setVisibility(View.GONE);
                mLl3D.setVisibility(View.GONE);
                mLlSpeed.setVisibility(View.VISIBLE);
                mLlDynamics.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDownClick(String action) {
        Log.e("LongNext", "onDownClick");
        if (CommonUtil.isFastClick()) {
            return;
        }
    }

    @Override
    public void getTime(String currentTime) {
        sendTime(currentTime);
    }

    @Override
    public void getWidth(int mWidth) {
        this.mWidth = mWidth;
        setWidth(mWidth);
        if (isClickWidth) {
            showwidth();
        }
    }

    @Override
    public void getArea(int flag_area) {
        Log.e("getArea", flag_area + "");
        setArea(flag_area);
    }

    @Override
    public void get3D(int curren) {
        mLayout3D.setShow(curren);
        Log.e("getASSSSS+3d", curren + "");
    }

    @Override
    public void getPower(int curren) {
        mLayoutPower.setShow(curren);
        Log.e("getASSSSS+Power", curren + "");
    }

    @Override
    public void getSpeed(int curren) {
        Log.e("getASSSSS+speed", curren + "");
        mLayoutSpeed.setShow(curren);

    }

    @Override
    public void getSkill(int position, int current) {
        setSkill(position, current);
    }

    @Override
    public void getPoint(int mPoint) {
        if (!TextUtils.isEmpty(mActionUpDown) && mActionUpDown.equals("up")) {
            if (mPoint > this.mPoint) {
                showUpDown();
                mActionUpDown = "";
            }
        } else if (!TextUtils.isEmpty(mActionUpDown) && mActionUpDown.equals("down")) {
            if (mPoint < this.mPoint) {
                showUpDown();
                mActionUpDown = "";
            }
        }
        this.mPoint = mPoint;
    }

    /**
     * Pending head-move state: the lock flag, the press time used for the 3-second timeout, and
     * the direction that getPoint checks.
     */
    private boolean isClickUpOrDown = false;
    private long mClickUpDownTime = 0;
    private String mActionUpDown = "";

    /**
     * Records the press time, disables both head buttons and starts the polling that forces an
     * unlock after 3 seconds.
     */
    private void setUpOrDown() {
        isClickUpOrDown = true;
        mClickUpDownTime = System.currentTimeMillis();
        mHeadup.setEnabled(false);
        mHeadDown.setEnabled(false);
        intervalUpOrDown();
    }

    /**
     * Pending width state, used in the same way as the head-move fields by getWidth and the width
     * poll.
     */
    private boolean isClickWidth = false;
    private long mClickWidthTime = 0;
    private String mActionWidth = "";

    private void setWidthClick() {
        isClickWidth = true;
        mIvWidthNoClick.setVisibility(View.VISIBLE);
        mClickWidthTime = System.currentTimeMillis();
        mIvLeft.setEnabled(false);
        mIvRight.setEnabled(false);
        intervalWidth();
    }

    /**
     * Ends the head-move lock from any path (getPoint, timeout or stream error) and stops the
     * poll, so it does not keep ticking after the unlock.
     */
    public void showUpDown() {
        isClickUpOrDown = false;
        mHeadup.setEnabled(true);
        mHeadDown.setEnabled(true);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Same as showUpDown for width, and it also hides the overlay image that blocks width taps.
     */
    public void showwidth() {
        isClickWidth = false;
        mIvWidthNoClick.setVisibility(View.GONE);
        mIvLeft.setEnabled(true);
        mIvRight.setEnabled(true);
        if (mDisposableWidth != null) {
            mDisposableWidth.dispose();
        }
    }

    /**
     * Ticks every 300 ms. The subscription starts on the io scheduler and delivers ticks on the
     * main thread, so showUpDown can touch views. The timeout is measured from the press, so the
     * unlock lands on the first tick after 3000 ms, about 3.0 to 3.3 seconds later.
     */
    public void intervalUpOrDown() {
        Observable.interval(300, 300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so that showUpDown can stop this poll.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (isClickUpOrDown) {
                            if ((System.currentTimeMillis() - mClickUpDownTime) > 3000) {
                                showUpDown();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showUpDown();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Width counterpart of intervalUpOrDown, with the same 300 ms tick, main-thread delivery and
     * 3-second timeout measured from mClickWidthTime.
     */
    public void intervalWidth() {
        Observable.interval(300, 300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("mmmTAG11111", "当前线程：subscribe------" + Thread.currentThread().getName());
                        // The disposable is kept so that showwidth can stop this poll.
                        mDisposableWidth = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.d("mmmTAG2222", "当前线程：subscribe------" + Thread.currentThread().getName());
                        if (isClickWidth) {
                            if ((System.currentTimeMillis() - mClickWidthTime) > 3000) {
                                showwidth();
                            }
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

    // 暂停计时
    public void pauseTime() {
        if (mTimer != null)
            mTimer.pause();
    }

    // 重新开始计时
    public void reStarTime() {
        if (mTimer != null)
            mTimer.resume();
    }

    /**
     * Cancels the current countdown if there is one; a null timer is ignored.
     */
    public void cancelTime() {
        if (mTimer != null)
            mTimer.cancel();
    }


    /**
     * 时间
     *
     * @param minute
     * @param second
     */
    public void setTime(final int minute, final int second) {
        // Any existing countdown is cancelled first, so only one timer ever updates tvTime.
        cancelTime();
        if (DataManager.getInst().isAdvanceRunning() || DataManager.getInst().isAutoRunning()) {

            mTimer = new DownTimer();
            // Total time in milliseconds; 2 min 30 s gives 120000 + 30000 = 150000.
            mTimer.setTotalTime(minute * 60 * 1000 + second * 1000);    //设置倒计时时间
            mTimer.setIntervalTime(1000);
            mTimer.setTimerLiener(new DownTimer.TimeListener() {
                @Override
                public void onFinish() {
                    setTextView(tvTime, "00 : 00");
                    mTime = 0;

                    CloseAdvance.getInst().noticeonClose();
                }

                @Override
                public void onInterval(long l) {
                    // The tick is converted from milliseconds to whole seconds, so 125000 ms
                    // becomes 125 and shows "02:05", while 45 seconds shows "00:45".
                    long time = l / 1000;
                    mTime = time;
                    if (time <= 59) {
                        setTextView(tvTime, String.format("00:%02d", time));
                    } else {
                        setTextView(tvTime, String.format("%02d:%02d", time / 60, time % 60));
                    }
                    // The countdown stops early when the device reports that it is no longer
                    // running; mTime keeps its last value in that case.
                    if (!DataManager.getInst().isRunning()) {
                        mTimer.cancel();
                        setTextView(tvTime, "00 : 00");
                    }
                }

            });
            mTimer.start();
        } else {
            // When no mode is running, no timer is started: any old one is stopped and the display
            // and mTime are reset to zero.
            if (mTimer != null)
                mTimer.cancel();
            mTime = 0;
            setTextView(tvTime, "00 : 00");
        }

    }

    /**
     * Ignores a null view or text, so timer callbacks that arrive before tvTime is bound do
     * nothing.
     */
    private void setTextView(TextView tv, String s) {
        if (tv != null && s != null)
            tv.setText(s);
    }
}
