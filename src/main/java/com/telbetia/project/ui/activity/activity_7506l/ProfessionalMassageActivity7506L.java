/*
 * Shows massage categories as pages of a vertical pager, each with a tab label and an indicator
 * dot, and drops the SPA page, label and dot when the stored "app" preference is 4. Tab clicks
 * move the pager, and page changes update the dots and labels. The presenter reports the current
 * name through getName and the chosen item through noticeChange, which marks one item and scrolls
 * to its page. chooseMassage opens the detail screen for the current name and otherwise sends the
 * code, asking for confirmation first for code "24". Both observers are registered at the end of
 * initView and removed in onDestroy.
 */
package com.telbetia.project.ui.activity.activity_7506l;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import com.telbetia.project.R;
import com.telbetia.project.interfaces.IProMasaChoose;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.CloseProfessionalObserver;
import com.telbetia.project.observer.TimeObserver;
import com.telbetia.project.ui.activity.BaseActivity;
import com.telbetia.project.ui.iview.IProfessionalMassageView7506;
import com.telbetia.project.ui.presenter.presenter_7506l.ProfessionalMassagePresenter7506l;
import com.telbetia.project.utils.ActivityUtils;
import com.telbetia.project.view.VerticalViewPager.VerticalAdapter;
import com.telbetia.project.view.VerticalViewPager.VerticalViewPager;
import com.telbetia.project.widget.LayoutGzsy_7506;
import com.telbetia.project.widget.LayoutQjsd_7506;
import com.telbetia.project.widget.LayoutRqzs_7506;
import com.telbetia.project.widget.LayoutShfs_7506;
import com.telbetia.project.widget.LayoutSpa_7506;
import com.telbetia.project.widget.LayoutStjc_7506;
import com.telbetia.project.widget.LayoutZtms_7506;
import com.example.reslib.utils.DisplayUtil;
import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.base.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the category pages' action target, and a listener on both the
 * close and time observers.
 */
public class ProfessionalMassageActivity7506L extends BaseActivity implements View.OnClickListener, IProMasaChoose
        , IProfessionalMassageView7506, CloseProfessionalObserver.onCloseProLis, TimeObserver.onTimeUpdataLis {

    /**
     * Pages in pager order; mPoints and mClassifys are filled in the same order so that one index
     * means the same category in all three lists.
     */
    private List<View> mVerticalViews;
    private VerticalAdapter mAdapter;
    private VerticalViewPager mVerticalViewPager;
    private ProfessionalMassagePresenter7506l mPresenter;
    /**
     * Set from DataManager in initView and not read again in this class.
     */
    private String mCurCode;
    private LayoutStjc_7506 mPageStjc;
    private LayoutZtms_7506 mPageZtms;
    private LayoutGzsy_7506 mPageGzsy;
    private LayoutSpa_7506 mPageSpa;
    private LayoutQjsd_7506 mPageQjsd;
    private LayoutRqzs_7506 mPageRqzs;
    private LayoutShfs_7506 mPageShfs;
    private TextView mTvNameStjc;
    private TextView mTvNameZtms;
    private TextView mTvNameGzsy;
    private TextView mTvNameSpa;
    private TextView mTvNameQjsd;
    private TextView mTvNameRqzs;
    private TextView mTvNameShfs;
    private ImageView mIvPointStjc;
    private ImageView mIvPointZtms;
    private ImageView mIvPointGzsy;
    private ImageView mIvPointSpa;
    private ImageView mIvPointQjsd;
    private ImageView mIvPointRqzs;
    private ImageView mIvPointShfs;
    private List<ImageView> mPoints = new ArrayList<>();
    private List<TextView> mClassifys = new ArrayList<>();
    /**
     * Parsed "app" preference; the value 4 removes SPA and shifts every later category down one
     * pager index.
     */
    private int mChoose;
    /**
     * Name last reported by the presenter through getName; chooseMassage compares against it to
     * decide between opening details and sending a command.
     */
    private String mCurName;

    @Override
    public int setLayoutId() {
        return R.layout.activity_professional_massage_7506_l;
    }

    /**
     * 识别码为 4 时不显示 SPA 页
     */
    @Override
    public void initView(int count) {
        super.initView(count);
        Log.e("ProfessionalMass","ProfessionalMassageActivity7506==="+mCurName);
        PreferenceWrapper preferenceWrapper = new PreferenceWrapper();
        // The preference is stored as a string, so a non-numeric value makes parseInt throw and
        // stops initView here.
        mChoose = Integer.parseInt(preferenceWrapper.getStringValue("app","1"));

        Group group_spa = findViewById(R.id.group_spa);
        if(mChoose==4){
            group_spa.setVisibility(View.GONE);
        }
        mVerticalViews = new ArrayList<>();
        // All seven pages are inflated even when SPA is not shown, so makaChoose can call
        // setSelect on mPageSpa without a null check.
        mCurCode = DataManager.getInst().getAuto();
        mPageStjc = (LayoutStjc_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_stjc_7506, null);
        mPageZtms = (LayoutZtms_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_ztms_7506, null);
        mPageSpa = (LayoutSpa_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_spa_7506, null);
        mPageQjsd = (LayoutQjsd_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_qjsd_7506, null);
        mPageRqzs = (LayoutRqzs_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_rqzs_7506, null);
        mPageGzsy = (LayoutGzsy_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_gzsy_7506, null);
        mPageShfs = (LayoutShfs_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_shfs_7506, null);
        mTvNameStjc = (TextView) findViewById(R.id.tv_stjc);
        mTvNameZtms = (TextView) findViewById(R.id.tv_ztms);
        mTvNameSpa = (TextView) findViewById(R.id.tv_spa);
        mTvNameQjsd = (TextView) findViewById(R.id.tv_qjsd);
        mTvNameRqzs = (TextView) findViewById(R.id.tv_rqzs);
        mTvNameGzsy = (TextView) findViewById(R.id.tv_gzsy);
        mTvNameShfs = (TextView) findViewById(R.id.tv_shfs);

        mTvNameStjc.setOnClickListener(this);
        mTvNameZtms.setOnClickListener(this);
        mTvNameSpa.setOnClickListener(this);
        mTvNameQjsd.setOnClickListener(this);
        mTvNameRqzs.setOnClickListener(this);
        mTvNameGzsy.setOnClickListener(this);
        mTvNameShfs.setOnClickListener(this);

        // Each page receives this activity as its action target.
        mPageStjc.setAction(this);
        mPageZtms.setAction(this);
        mPageSpa.setAction(this);
        mPageQjsd.setAction(this);
        mPageRqzs.setAction(this);
        mPageGzsy.setAction(this);
        mPageShfs.setAction(this);

        mIvPointStjc = (ImageView) findViewById(R.id.pm_potin_stjc);
        mIvPointStjc.setSelected(true);
        mIvPointZtms = (ImageView) findViewById(R.id.pm_potin_ztms);
        mIvPointSpa = (ImageView) findViewById(R.id.pm_potin_spa);
        mIvPointQjsd = (ImageView) findViewById(R.id.pm_potin_qjsd);
        mIvPointRqzs = (ImageView) findViewById(R.id.pm_potin_rqzs);
        mIvPointGzsy = (ImageView) findViewById(R.id.pm_potin_gzsy);
        mIvPointShfs = (ImageView) findViewById(R.id.pm_potin_shfs);
        // The lists are cleared before filling so that a repeated initView does not append
        // duplicate entries and break the index match with the pager.
        mPoints.clear();
        mPoints.add(mIvPointStjc);
        mPoints.add(mIvPointZtms);
        // With mChoose 4 these lists hold six entries, so positions from 2 onward belong to Qjsd,
        // Rqzs, Gzsy and Shfs.
        if(mChoose!=4){
            mPoints.add(mIvPointSpa);
        }
        mPoints.add(mIvPointQjsd);
        mPoints.add(mIvPointRqzs);
        mPoints.add(mIvPointGzsy);
        mPoints.add(mIvPointShfs);

        mClassifys.clear();
        mClassifys.add(mTvNameStjc);
        mClassifys.add(mTvNameZtms);
        if(mChoose!=4){
            mClassifys.add(mTvNameSpa);
        }
        mClassifys.add(mTvNameQjsd);
        mClassifys.add(mTvNameRqzs);
        mClassifys.add(mTvNameGzsy);
        mClassifys.add(mTvNameShfs);

        mIvPointStjc.setSelected(true);
        mVerticalViewPager = (VerticalViewPager) findViewById(R.id.verticalViewPager);
        mVerticalViews.add(mPageStjc);
        mVerticalViews.add(mPageZtms);
        if(mChoose!=4){
            mVerticalViews.add(mPageSpa);
        }
        mVerticalViews.add(mPageQjsd);
        mVerticalViews.add(mPageRqzs);
        mVerticalViews.add(mPageGzsy);
        mVerticalViews.add(mPageShfs);
        mVerticalViewPager.setOnPageChangeListener(new OnPageChangeListenerImpl());
        // The adapter is built from the finished list, so the page order is fixed before the pager
        // shows anything.
        mAdapter = new VerticalAdapter(mVerticalViews);
        mVerticalViewPager.setAdapter(mAdapter);

        // The presenter is created only after every page and list exists, so callbacks fired
        // during initData can safely touch them.
        mPresenter = new ProfessionalMassagePresenter7506l(this);
        mPresenter.initData();
        // Registering here pairs with the removals in onDestroy, which keep the observer
        // singletons from holding a destroyed activity.
        CloseProfessionalObserver.getInst().registerObserver(this);
        TimeObserver.getInst().registerObserver(this);
    }

    /**
     * code must not be null, because equals is called on it.
     */
    public void chooseMassage(String name,String code){
        // A repeat choice of the name already reported by the presenter opens its detail screen
        // instead of sending the code again.
        if(!TextUtils.isEmpty(mCurName)&&mCurName.equals(name)){
            ActivityUtils.startProMasDetailActivityL(ProfessionalMassageActivity7506L.this,name);
        }else {
            // Only code "24" needs confirmation; every other code is sent at once.
            if (code.equals("24")){
                showAlert(name,code);
            }else {
                sendCommond(code);
            }
        }

    }

    /**
     * Name and Code are captured by the button listeners below, so they keep the values from the
     * call that opened the dialog.
     */
    private void showAlert(String name,String Code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_to_ache_check, null);//自定义的View
        builder.setView(layout);
        TextView mTvCancle = layout.findViewById(R.id.dialog_cancle);
        TextView mTvOk = layout.findViewById(R.id.dialog_ok);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // A transparent window background lets the custom layout draw its own shape without the
        // default dialog frame behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps are ignored, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurName is checked again because getName may change it while the dialog is
                // open.
                if(!TextUtils.isEmpty(mCurName)&&mCurName.equals(name)){
                    ActivityUtils.startProMasDetailActivityL(ProfessionalMassageActivity7506L.this,name);
                }else {
                    sendCommond(Code);
                }
                dialog.cancel();
            }
        });

        // The attributes are changed after show(); a screen 1080 px wide gives a dialog 972 px
        // wide.
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        int screenWidth = DisplayUtil.getScreenWidthPx(this);
        p.width = (int) (screenWidth * 0.9); //宽度设置为屏幕的0.9
        window.setAttributes(p);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The title bar is kept, but its name text is hidden.
        titleBar.setTitleNameGone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before the observers are removed.
        mPresenter.onDestory();
        CloseProfessionalObserver.getInst().removeObserver(this);
        TimeObserver.getInst().removeObserver(this);
    }

    @Override
    public void noticeChange(int choose,int secend) {
        makaChoose(choose,secend);
    }

    @Override
    public void closeActivity() {
        // Closing goes through the observer rather than finish(); this activity is registered with
        // it and finishes in onCloseActivity when notified.
        CloseProfessionalObserver.getInst().noticeonClose();
    }

    @Override
    public void startDetail(String name) {
    }

    @Override
    public void startAdvance() {
        // The jump happens only when this activity is on top, so a callback that arrives while
        // another screen is in front starts nothing.
        if (CommonUtil.isActivityTop(ProfessionalMassageActivity7506L.class, this)) {
            //高级按摩
            ActivityUtils.startAdvancedMassageActivity(ProfessionalMassageActivity7506L.this);
            finish();
        }
    }
    /**
     * Keeps the dots and labels in step with the pager whether the page was changed by swiping, a
     * tab click or makaChoose.
     */
    class OnPageChangeListenerImpl implements VerticalViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            // Exactly one dot and one label end up selected, because every other index is cleared
            // in the same pass; both lists must be at least as long as mPoints.
            for (int i = 0; i < mPoints.size(); i++) {
                if (position == i) {
                    mPoints.get(i).setSelected(true);
                    mClassifys.get(i).setSelected(true);
                } else {
                    mPoints.get(i).setSelected(false);
                    mClassifys.get(i).setSelected(false);
                }
            }
        }
    }

    @Override
    public void getName(String name) {
        // Stores the name only; nothing is refreshed here.
        mCurName = name;
    }

    @Override
    public void onCloseActivity() {
        finish();
    }

    @Override
    public void onupdataTime(String maxworktime, String worktime) {
        // Both values are passed on unchanged as strings.
        doUpDataTime(maxworktime, worktime);
    }

    @Override
    public void timeFinish() {
        super.timeFinish();
        // The finish dialog appears only when this activity is on top; its button returns to the
        // home screen and finishes this activity.
        if (CommonUtil.isActivityTop(ProfessionalMassageActivity7506L.class, this)) {
            showFinishDialog(ProfessionalMassageActivity7506L.this, "0", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleFinishDialog();
                    ActivityUtils.startHomeActivity(ProfessionalMassageActivity7506L.this);
                    finish();
                }
            });
        }
    }

    @Override
    public void isPause(boolean isPause) {
        // true pauses the timer and false restarts it.
        if (isPause) {
            pauseTime();
        } else {
            reStarTime();
        }
    }

    @Override
    public void onClick(View view) {
        // n is 1 when SPA is absent, to shift the later tabs back by one.
        int n = 0;
        if(mChoose==4){
            n = 1;
        }

        int id = view.getId();
        if (id == R.id.tv_stjc) {
            // Stjc and Ztms come before SPA, so their pager indices never shift.
            mVerticalViewPager.setCurrentItem(0);
        } else if (id == R.id.tv_ztms) {
            mVerticalViewPager.setCurrentItem(1);
        } else if (id == R.id.tv_spa) {
            // Always goes to index 2, the SPA page when SPA is shown.
            mVerticalViewPager.setCurrentItem(2);
        } else if (id == R.id.tv_qjsd) {
            // With mChoose 4, tv_qjsd gives 3 - 1 = 2, which is Qjsd's position in the six-page
            // list; otherwise it gives 3.
            mVerticalViewPager.setCurrentItem(3-n);
        } else if (id == R.id.tv_rqzs) {
            mVerticalViewPager.setCurrentItem(4-n);
        } else if (id == R.id.tv_gzsy) {
            mVerticalViewPager.setCurrentItem(5-n);
        } else if (id == R.id.tv_shfs) {
            mVerticalViewPager.setCurrentItem(6-n);
        }
    }

    /**
     * choose uses the seven-category numbering, with SPA at 2, whatever mChoose is; secend is the
     * item index within that page.
     */
    private void makaChoose(int choose,int secend) {
        // 选中第 choose 页的第 secend 项，其余页清空选中
        int n = mChoose;
        // Any choose outside 0 to 6 falls to the last branch, which clears the selection on every
        // page.
        if(choose==0){
            mPageStjc.setSelect(secend);
            mPageZtms.setSelect(-1);
            mPageSpa.setSelect(-1);
            mPageQjsd.setSelect(-1);
            mPageRqzs.setSelect(-1);
            mPageGzsy.setSelect(-1);
            mPageShfs.setSelect(-1);
        }else if(choose==1){
            mPageStjc.setSelect(-1);
            mPageZtms.setSelect(secend);
            mPageSpa.setSelect(-1);
            mPageQjsd.setSelect(-1);
            mPageRqzs.setSelect(-1);
            mPageGzsy.setSelect(-1);
            mPageShfs.setSelect(-1);
        }else if(choose==2){
            mPageStjc.setSelect(-1);
            mPageZtms.setSelect(-1);
            mPageSpa.setSelect(secend);
            mPageQjsd.setSelect(-1);
            mPageRqzs.setSelect(-1);
            mPageGzsy.setSelect(-1);
            mPageShfs.setSelect(-1);
        }else if(choose==3){
            mPageStjc.setSelect(-1);
            mPageZtms.setSelect(-1);
            mPageSpa.setSelect(-1);
            mPageQjsd.setSelect(secend);
            mPageRqzs.setSelect(-1);
            mPageGzsy.setSelect(-1);
            mPageShfs.setSelect(-1);
        }else if(choose==4){
            mPageStjc.setSelect(-1);
            mPageZtms.setSelect(-1);
            mPageSpa.setSelect(-1);
            mPageQjsd.setSelect(-1);
            mPageRqzs.setSelect(secend);
            mPageGzsy.setSelect(-1);
            mPageShfs.setSelect(-1);
        }else if(choose==5){
            mPageStjc.setSelect(-1);
            mPageZtms.setSelect(-1);
            mPageSpa.setSelect(-1);
            mPageQjsd.setSelect(-1);
            mPageRqzs.setSelect(-1);
            mPageGzsy.setSelect(secend);
            mPageShfs.setSelect(-1);
        }else if(choose==6){
            mPageStjc.setSelect(-1);
            mPageZtms.setSelect(-1);
            mPageSpa.setSelect(-1);
            mPageQjsd.setSelect(-1);
            mPageRqzs.setSelect(-1);
            mPageGzsy.setSelect(-1);
            mPageShfs.setSelect(secend);
        }else {
            mPageStjc.setSelect(-1);
            mPageZtms.setSelect(-1);
            mPageSpa.setSelect(-1);
            mPageQjsd.setSelect(-1);
            mPageRqzs.setSelect(-1);
            mPageGzsy.setSelect(-1);
            mPageShfs.setSelect(-1);
        }
        // This maps choose to a pager index when SPA is absent: choose 3 (Qjsd) with n 4 scrolls
        // to 3 - 1 = 2, and choose 0 or 1 keeps its index.
        if(choose>1 && n==4){
            mVerticalViewPager.setCurrentItem(choose-1);
        }else {
            mVerticalViewPager.setCurrentItem(choose);
        }
    }
}
