/*
 * Shows the massage-technique control screen, turning taps into command strings sent through the
 * BleController singleton and drawing device state that arrives through the IFraMassageView
 * callbacks. Each callback only posts a message to MyHandler, which applies the matching view
 * update on the looper the handler was built on. MoveLayout tab choices decide which one of four
 * panels is visible: 3D, strength, speed or technique list. Taps, long presses and most gear
 * buttons pass through CommonUtil.isFastClick before anything is sent, so a rejected tap sends no
 * command at all.
 */
package com.velrazo.project.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.fragment.app.Fragment;

import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.ui.iview.IFraMassageView;
import com.velrazo.project.ui.presenter.FraMassagePresenter;
import com.velrazo.project.view.LongClickImageView;
import com.velrazo.project.view.LongClickImageView2;
import com.velrazo.project.view.MoveLayout;
import com.velrazo.project.widget.LayoutFunctionView;
import com.velrazo.project.widget.LayoutGears5;
import com.velrazo.project.widget.LayoutGears6;
import com.melrirex.base.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MassageTechniqueFragment extends Fragment implements LongClickImageView2.onDownAction, View.OnClickListener, IFraMassageView, MoveLayout.OnChooseAction {

    private TextView mTvFix;
    private MoveLayout mLayout;
    private LongClickImageView mIvLeft, mIvRight;
    private FrameLayout mFlwidth;
    private TextView tvTime;
    private RelativeLayout mLlSpeed;
    private RelativeLayout mLlDynamics;
    private RelativeLayout mLl3D;
    private ImageView mIvRN;
    private ImageView mIvQJ;
    private ImageView mIvRDS;
    private ImageView mIvQR;
    private ImageView mIvZY;
    private ImageView mIvTN;
    private LongClickImageView mIvAdd3D;
    private LongClickImageView mIvSub3D;
    private LongClickImageView2 mHeadup, mHeadDown;
    private LayoutGears6 mLayout3D;
    private LayoutGears5 mLayoutPower;
    private LayoutGears5 mLayoutSpeed;
    private LongClickImageView mIvAddSpeed;
    private LongClickImageView mIvSubSpeed;
    private LongClickImageView mIvAddPower;
    private LongClickImageView mIvSubPower;
    private ScrollView mScroll;
    private View inflate;
    private FraMassagePresenter mPresenter;
    private LinearLayout mLlSelectSkill;
    private MyHandler myHandler;
    private LayoutFunctionView mLayoutFunctionView;
    private int flag_area = 0;

    /**
     * Image sets indexed by the level reported for each technique; setSkill picks entry [data], so
     * data must be 0–2 here and 0–1 for the roll set, which has only two images.
     */
    private int[] mRnImage = new int[]{R.mipmap.knead0, R.mipmap.knead1, R.mipmap.knead2};//揉捏 0-2
    private int[] mQJImage = new int[]{R.mipmap.tap0, R.mipmap.tap1, R.mipmap.tap2};
    private int[] mRDSImage = new int[]{R.mipmap.swedish0, R.mipmap.swedish1, R.mipmap.swedish2};//瑞典 0-2
    private int[] mQRImage = new int[]{R.mipmap.knead_tap0, R.mipmap.knead_tap1, R.mipmap.knead_tap2};
    private int[] mZYImage = new int[]{R.mipmap.shiatsu0, R.mipmap.shiatsu1, R.mipmap.shiatsu2};//指压
    private int[] mTNImage = new int[]{R.mipmap.roll0, R.mipmap.roll1};
    /**
     * mImages and mIvSkills are parallel lists filled in the same order in initView (knead, tap,
     * swedish, knead-tap, shiatsu, roll), so one position from getSkill selects both the ImageView
     * and its image set.
     */
    private List<int[]> mImages = new ArrayList<>();
    private List<ImageView> mIvSkills = new ArrayList<>();
    /**
     * Tab labels for MoveLayout; the index of each label is the flag later passed to onChoose, so
     * 0 is 3D, 1 strength, 2 speed and 3 technique.
     */
    private String[] name = new String[]{"3D", "力度", "速度", "手法"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because initView looks up every child from it, so
        // initView must run only after this assignment.
        inflate = inflater.inflate(R.layout.fragment_massage_technique, container, false);
        initView();
        return inflate;
    }

    /**
     * Does nothing until initView has set mLayout; once set, it moves the tab indicator to index
     * but always shows the technique list and hides the other three panels, whatever index is.
     */
    public void setTab(int index) {
        if (mLayout != null) {
            Log.e("shunxu", "setTab" + index);
            mLayout.setTabSelect(index);
            mLl3D.setVisibility(View.GONE);
            mLlSelectSkill.setVisibility(View.VISIBLE);
            mLlSpeed.setVisibility(View.GONE);
            mLlDynamics.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired in onResume and onPause, both keyed by the class
        // name so the two calls match.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }


    private void initView() {
        Log.e("shunxu", "initView");
        // The presenter receives this fragment as its view, and the handler is created here,
        // during onCreateView, so it is bound to the main thread's looper and every posted update
        // runs there.
        mPresenter = new FraMassagePresenter(this);
        myHandler = new MyHandler(this);
        mHeadup = (LongClickImageView2) inflate.findViewById(R.id.headup);
        mHeadDown = (LongClickImageView2) inflate.findViewById(R.id.headdown);
        mScroll = (ScrollView)inflate.findViewById(R.id.massage_fragment_scroll);
        mLayout = (MoveLayout) inflate.findViewById(R.id.massege_fragment_move_layout);
        // MoveLayout gets the tab labels, the scroll view it works with and this fragment as the
        // receiver of onChoose.
        mLayout.setData(name);
        mLayout.setScollView(mScroll);
        mLayout.setAction(MassageTechniqueFragment.this);
        mHeadup.setScollView(mScroll);
        // The head buttons report long presses back to onDownClick with the command given here,
        // "21" for up and "22" for down, rather than through onClick.
        mHeadup.setCommondAction("21", this);
        mHeadup.intiListener();
        mHeadDown.setScollView(mScroll);
        mHeadDown.setCommondAction("22", this);
        mHeadDown.intiListener();
        mIvLeft = (LongClickImageView) inflate.findViewById(R.id.iv_width_left);
        mIvLeft.intiListener();

        mIvRight = (LongClickImageView) inflate.findViewById(R.id.iv_width_right);
        mIvRight.intiListener();
        mFlwidth = (FrameLayout) inflate.findViewById(R.id.fragment_mt_fl_width);
        tvTime = (TextView) inflate.findViewById(R.id.tvTime);

        mIvRN = (ImageView) inflate.findViewById(R.id.fragment_mt_tv_knead);
        mIvQJ = (ImageView) inflate.findViewById(R.id.fragment_mt_tv_tap);
        mIvRDS = (ImageView) inflate.findViewById(R.id.fragment_mt_tv_swedish);
        mIvQR = (ImageView) inflate.findViewById(R.id.fragment_mt_tv_knead_tap);
        mIvZY = (ImageView) inflate.findViewById(R.id.fragment_mt_tv_shiatsu);
        mIvTN = (ImageView) inflate.findViewById(R.id.fragment_mt_tv_roll);
        // The lists are instance fields and onCreateView can run again when the view is rebuilt,
        // so clearing them stops stale ImageViews and duplicate image sets from piling up and
        // shifting nothing out of place at index 0–5.
        mImages.clear();
        mIvSkills.clear();
        mImages.add(mRnImage);
        mImages.add(mQJImage);
        mImages.add(mRDSImage);
        mImages.add(mQRImage);
        mImages.add(mZYImage);
        mImages.add(mTNImage);

        mIvSkills.add(mIvRN);
        mIvSkills.add(mIvQJ);
        mIvSkills.add(mIvRDS);
        mIvSkills.add(mIvQR);
        mIvSkills.add(mIvZY);
        mIvSkills.add(mIvTN);
        // The same layout_3d view is looked up again below as mLl3D; one reference drives setShow
        // and the other toggles visibility, and both casts succeed only because it is one object.
        mLayout3D = (LayoutGears6) inflate.findViewById(R.id.layout_3d);
        mLayoutPower = (LayoutGears5) inflate.findViewById(R.id.linear_air_massage_strong);
        mLayoutSpeed = (LayoutGears5) inflate.findViewById(R.id.linear_air_massage_speed);

        // The 3D buttons are searched from the whole fragment view, but the power and speed
        // buttons are searched inside their own LayoutGears5 because both gear layouts reuse the
        // ids iv_gears5_add and iv_gears5_sub, and a search from the root would find only the
        // first.
        mIvAdd3D = (LongClickImageView) inflate.findViewById(R.id.iv_gears6_add);
        mIvAdd3D.intiListener();
        mIvSub3D = (LongClickImageView) inflate.findViewById(R.id.iv_gears6_sub);
        mIvSub3D.intiListener();

        mIvAddPower = (LongClickImageView)mLayoutPower.findViewById(R.id.iv_gears5_add);
        mIvAddPower.intiListener();
        mIvSubPower = (LongClickImageView)mLayoutPower.findViewById(R.id.iv_gears5_sub);
        mIvSubPower.intiListener();

        mIvAddSpeed = (LongClickImageView)mLayoutSpeed.findViewById(R.id.iv_gears5_add);
        mIvAddSpeed.intiListener();
        mIvSubSpeed = (LongClickImageView)mLayoutSpeed.findViewById(R.id.iv_gears5_sub);
        mIvSubSpeed.intiListener();
        mTvFix = (TextView) inflate.findViewById(R.id.fragmentFixpoint);
        mTvFix.setOnClickListener(this);
        mLayoutFunctionView = (LayoutFunctionView) inflate.findViewById(R.id.fragment_massage_layout_function);

        mLl3D = (RelativeLayout) inflate.findViewById(R.id.layout_3d);
        mLlDynamics = (RelativeLayout) inflate.findViewById(R.id.linear_air_massage_strong);
        mLlSpeed = (RelativeLayout) inflate.findViewById(R.id.linear_air_massage_speed);
        mLlSelectSkill = (LinearLayout) inflate.findViewById(R.id.linear_methods_to_select);
        mIvAdd3D.setOnClickListener(this);
        mIvSub3D.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mIvRN.setOnClickListener(this);
        mIvQJ.setOnClickListener(this);
        mIvRDS.setOnClickListener(this);
        mIvQR.setOnClickListener(this);
        mIvZY.setOnClickListener(this);
        mIvTN.setOnClickListener(this);
        tvTime.setOnClickListener(this);

        // These four buttons get their own listeners because their shared ids could not be told
        // apart in the onClick switch.
        mIvAddSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick returns true the tap is dropped and no command goes out.
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("2F", true);
            }
        });
        mIvSubSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("30", true);
            }
        });
        mIvAddPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("2D", true);
            }
        });
        mIvSubPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("2E", true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case drops the tap when isFastClick is true, otherwise sends one command string;
        // any other view id falls to default and sends nothing.
        switch (v.getId()) {
            case R.id.fragment_mt_tv_knead://揉捏
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("27", true);
                break;
            case R.id.fragment_mt_tv_tap:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("29", true);
                break;
            case R.id.fragment_mt_tv_swedish://瑞典
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("28", true);
                break;
            case R.id.fragment_mt_tv_knead_tap:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("2B", true);
                break;
            case R.id.fragment_mt_tv_shiatsu://指压
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("2A", true);
                break;
            case R.id.fragment_mt_tv_roll:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("2C", true);
                break;
            // The left width button sends "32" and the right one "31"; the new width comes back
            // later through getWidth, not from this call.
            case R.id.iv_width_left:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("32", true);
                break;
            case R.id.iv_width_right:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("31", true);
                break;
            // Sends "20"; the resulting mode is not set here but redrawn when the device reply
            // reaches getArea.
            case R.id.fragmentFixpoint://定点/区间
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("20", true);
                break;
                case R.id.iv_gears6_add:
                    if (CommonUtil.isFastClick()) {
                        return;
                    }
                    BleController.getInst().sendSingleData("23", true);
                    break;
            case R.id.iv_gears6_sub:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("24", true);
                break;
            // Tapping the timer text sends "03"; the displayed time itself only changes through
            // getTime.
            case R.id.tvTime:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("03", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the function view and the presenter; both were created in initView, so this
        // relies on onCreateView having run.
        mLayoutFunctionView.onDestory();
        mPresenter.OnDestory();
    }

    @Override
    public void getWidth(int data) {
        // Message codes used with MyHandler: 1 width, 2 area, 3 time, 4 3D, 5 power, 6 speed, 7
        // skill; arg2 is -1 where only one value is carried.
        myHandler.obtainMessage(1, data, -1).sendToTarget();
    }

    /**
     * Levels 0 to 3 pick the matching width image; any other value, negative or above 3, falls
     * back to the level-0 image.
     */
    private void setWidth(int data) {
        if (data == 0) {
            mFlwidth.setBackgroundResource(R.mipmap.width0);
        } else if (data == 1) {
            mFlwidth.setBackgroundResource(R.mipmap.width1);
        } else if (data == 2) {
            mFlwidth.setBackgroundResource(R.mipmap.width2);
        } else if (data == 3) {
            mFlwidth.setBackgroundResource(R.mipmap.width3);
        } else {
            mFlwidth.setBackgroundResource(R.mipmap.width0);
        }
    }

    @Override
    public void getArea(int data) {
        myHandler.obtainMessage(2, data, -1).sendToTarget();
    }

    /**
     * 0 shows "定点" unselected, 1 shows "定点" selected, 2 shows "区间" selected; any other value
     * leaves the view as it was.
     */
    private void setArea(int data) {
        if (data == 0) {
            mTvFix.setSelected(false);
            mTvFix.setText("定点");
        } else if (data == 1) {
            mTvFix.setSelected(true);
            mTvFix.setText("定点");
        } else if (data == 2) {
            mTvFix.setSelected(true);
            mTvFix.setText("区间");
        }
    }

    @Override
    public void getTime(int min, int second) {
        // Minutes travel in arg1 and seconds in arg2, formatted only when the handler receives
        // them.
        myHandler.obtainMessage(3, min, second).sendToTarget();
    }

    @Override
    public void get3D(int data) {
        myHandler.obtainMessage(4, data, -1).sendToTarget();
    }

    @Override
    public void getPower(int data) {
        myHandler.obtainMessage(5, data, -1).sendToTarget();
    }

    @Override
    public void getSpeed(int data) {
        myHandler.obtainMessage(6, data, -1).sendToTarget();
    }

    @Override
    public void getSkill(int position, int data) {
        // arg1 carries the technique position (0–5, the list order) and arg2 its level, which
        // indexes that technique's image set.
        myHandler.obtainMessage(7, position, data).sendToTarget();
    }

    /**
     * Example: position 0 with data 2 sets mIvRN to knead2; position 5 with data 1 sets mIvTN to
     * roll1. A position outside 0–5 or a level outside the image set throws from get or the array
     * index.
     */
    private synchronized void setSkill(int position, int data) {
        mIvSkills.get(position).setImageResource(mImages.get(position)[data]);
    }

    @Override
    public void onChoose(int flag) {
        mLayout.setTectColor(flag);
        switch (flag) {
            case 0:
                mLl3D.setVisibility(View.VISIBLE);
                mLlSelectSkill.setVisibility(View.GONE);
                mLlSpeed.setVisibility(View.GONE);
                mLlDynamics.setVisibility(View.GONE);
                break;
            case 1:
                mLl3D.setVisibility(View.GONE);
                mLlDynamics.setVisibility(View.VISIBLE);
                mLlSelectSkill.setVisibility(View.GONE);
                mLlSpeed.setVisibility(View.GONE);
                break;
            case 2:
                mLl3D.setVisibility(View.GONE);
                mLlDynamics.setVisibility(View.GONE);
                mLlSpeed.setVisibility(View.VISIBLE);
                mLlSelectSkill.setVisibility(View.GONE);
                break;
            case 3:
                mLl3D.setVisibility(View.GONE);
                mLlDynamics.setVisibility(View.GONE);
                mLlSpeed.setVisibility(View.GONE);
                mLlSelectSkill.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep the fragment alive; once it has
     * been collected, handleMessage finds null and drops the update.
     */
    private static class MyHandler extends Handler {
        WeakReference<MassageTechniqueFragment> mMassageTechniqueFragmentWeakReference;

        MyHandler(MassageTechniqueFragment fragment) {
            mMassageTechniqueFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MassageTechniqueFragment fragment = mMassageTechniqueFragmentWeakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 1:
                        fragment.setWidth(msg.arg1);
                        break;
                    case 3:
                        // Each part is padded to two digits only when it has one character, so min
                        // 5 and second 7 show as "05 : 07" while 12 and 30 show as "12 : 30".
                        String min = String.valueOf(msg.arg1);
                        String second = String.valueOf(msg.arg2);
                        if (min.length() == 1) {
                            min = "0" + min;
                        }
                        if (second.length() == 1) {
                            second = "0" + second;
                        }
                        fragment.tvTime.setText(min + " : " + second);
                        break;
                    case 2:
                        fragment.setArea(msg.arg1);
                        break;
                    // The 3D, power and speed layouts each draw the reported gear level through
                    // setShow; the value is passed through unchanged.
                    case 4:
                        fragment.mLayout3D.setShow(msg.arg1);
                        break;
                    case 5:
                        fragment.mLayoutPower.setShow(msg.arg1);
                        break;
                    case 6:
                        fragment.mLayoutSpeed.setShow(msg.arg1);
                        break;
                    case 7:
                        fragment.setSkill(msg.arg1, msg.arg2);
                        break;

                }
            }
        }
    }

    @Override
    public void onDownClick(String command) {
        Log.e("LongNext","onDownClick");
        if (CommonUtil.isFastClick()) {
            return;
        }
        BleController.getInst().sendLongclickSingleData(command, true);
    }
}
