/*
 * Runs a screen of five option pages stacked in a vertical pager, with five name tabs and five
 * indicator points whose list indexes match the page positions 0 to 4. A tab tap moves the pager,
 * and each page change marks the matching tab and point as selected. The presenter built in
 * initView reports the current name through getName and a selected item through noticeChange,
 * which highlights that item on one page and turns to that page. A choice arriving in
 * chooseMassage opens the detail screen when its name equals the current one and otherwise sends
 * its code as a command. Both observer registrations made in initView are undone in onDestroy, and
 * the timer callbacks are handed to inherited helpers.
 */
package com.telbetia.project.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.project.R;
import com.telbetia.project.interfaces.IProMasaChoose;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.CloseProfessionalObserver;
import com.telbetia.project.observer.TimeObserver;
import com.telbetia.project.ui.iview.IProfessionalMassageView7506;
import com.telbetia.project.ui.presenter.ProfessionalMassagePresenter7506;
import com.telbetia.project.utils.ActivityUtils;
import com.telbetia.project.view.VerticalViewPager.VerticalAdapter;
import com.telbetia.project.view.VerticalViewPager.VerticalViewPager;
import com.telbetia.project.widget.LayoutGzsy_7506;
import com.telbetia.project.widget.LayoutQjsd_7506;
import com.telbetia.project.widget.LayoutRqzs_7506;
import com.telbetia.project.widget.LayoutShfs_7506;
import com.telbetia.project.widget.LayoutZtms_7506;
import com.melrirex.base.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalMassageActivity7506 extends BaseActivity implements View.OnClickListener, IProMasaChoose,IProfessionalMassageView7506
        ,CloseProfessionalObserver.onCloseProLis, TimeObserver.onTimeUpdataLis {

    /*page1 */
    private LayoutZtms_7506 mPageOne;
    /*page2 */
    private LayoutQjsd_7506 mPageTwo;
    /*page3*/
    private LayoutRqzs_7506 mPageThree;
    /*page4*/
    private LayoutGzsy_7506 mPageFour;
    /*page5*/
    private LayoutShfs_7506 mPageFive;

    private VerticalViewPager mVerticalViewPager;
    /**
     * Page order here fixes pager positions, index 0 being mPageOne through index 4 mPageFive; the
     * tab clicks and the makaChoose groups use the same numbering.
     */
    private List<View> mVerticalViews;
    private VerticalAdapter mAdapter;

    private TextView mTvNameOne;
    private TextView mTvNameTwo;
    private TextView mTvNameThree;
    private TextView mTvNameFour;
    private TextView mTvNameFive;

    private ImageView mIvPointOne;
    private ImageView mIvPointTwo;
    private ImageView mIvPointThree;
    private ImageView mIvPointFour;
    private ImageView mIvPointFive;

    /**
     * Points and tabs are stored in page order; onPageSelected walks both lists using
     * mPoints.size() as the bound, so the two lists must keep the same length.
     */
    private List<ImageView> mPoints = new ArrayList<>();
    private List<TextView> mClassifys = new ArrayList<>();

    private String mCurCode;
    /**
     * Set only by getName; while it is null or empty, chooseMassage sends the code instead of
     * opening the detail screen.
     */
    private String mCurName;
    private ProfessionalMassagePresenter7506 mPresenter;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitleNameGone();
    }

    @Override
    public void initView(int mContent) {
        super.initView(mContent);
        Log.e("is7506a", "ProfessionalMassageActivity7506");
        Log.e("ProfessionalMass", "ProfessionalMassageActivity7506===" + mCurName);

        mVerticalViews = new ArrayList<>();

        mCurCode = DataManager.getInst().getAuto();

        // Inflated with no parent because the adapter places them in the pager later; each cast
        // needs the layout's root element to be that widget class, or a ClassCastException is
        // thrown here.
        mPageOne = (LayoutZtms_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_ztms_7506, null);
        mPageTwo = (LayoutQjsd_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_qjsd_7506, null);
        mPageThree = (LayoutRqzs_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_rqzs_7506, null);
        mPageFour = (LayoutGzsy_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_gzsy_7506, null);
        mPageFive = (LayoutShfs_7506) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_shfs_7506, null);

        mTvNameOne = findViewById(R.id.tv_name1);
        mTvNameTwo = findViewById(R.id.tv_name2);
        mTvNameThree = findViewById(R.id.tv_name3);
        mTvNameFour = findViewById(R.id.tv_name4);
        mTvNameFive = findViewById(R.id.tv_name5);

        mTvNameOne.setOnClickListener(this);
        mTvNameTwo.setOnClickListener(this);
        mTvNameThree.setOnClickListener(this);
        mTvNameFour.setOnClickListener(this);
        mTvNameFive.setOnClickListener(this);

        mPageOne.setAction(this);
        mPageTwo.setAction(this);
        mPageThree.setAction(this);
        mPageFour.setAction(this);
        mPageFive.setAction(this);

        mIvPointOne = findViewById(R.id.pm_potin_one);
        // The pager opens on item 0, so the first point and tab are marked selected by hand here
        // to match it.
        mIvPointOne.setSelected(true);
        mTvNameOne.setSelected(true);
        mIvPointTwo = findViewById(R.id.pm_potin_two);
        mIvPointThree = findViewById(R.id.pm_potin_three);
        mIvPointFour = findViewById(R.id.pm_potin_four);
        mIvPointFive = findViewById(R.id.pm_potin_five);
        // Clearing first keeps exactly five entries, so list index still equals page position if
        // initView runs again.
        mPoints.clear();
        mPoints.add(mIvPointOne);
        mPoints.add(mIvPointTwo);
        mPoints.add(mIvPointThree);
        mPoints.add(mIvPointFour);
        mPoints.add(mIvPointFive);
        mClassifys.clear();
        mClassifys.add(mTvNameOne);
        mClassifys.add(mTvNameTwo);
        mClassifys.add(mTvNameThree);
        mClassifys.add(mTvNameFour);
        mClassifys.add(mTvNameFive);
        mVerticalViewPager = findViewById(R.id.verticalViewPager);
        mVerticalViews.add(mPageOne);
        mVerticalViews.add(mPageTwo);
        mVerticalViews.add(mPageThree);
        mVerticalViews.add(mPageFour);
        mVerticalViews.add(mPageFive);

        mVerticalViewPager.setOnPageChangeListener(new OnPageChangeListenerImpl());
        mAdapter = new VerticalAdapter(mVerticalViews);
        mVerticalViewPager.setAdapter(mAdapter);

        // Created only after pages, tabs and pager exist, since its callbacks such as noticeChange
        // and getName write to them.
        mPresenter = new ProfessionalMassagePresenter7506(this);
        mPresenter.initData();

        // Both singletons keep this activity registered until onDestroy removes it.
        CloseProfessionalObserver.getInst().registerObserver(this);
        TimeObserver.getInst().registerObserver(this);

    }

    /* 页面切换时同步指示点和分类名称的选中状态 */
    class OnPageChangeListenerImpl implements VerticalViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // For position 2, entry 2 of both lists is selected and entries 0, 1, 3 and 4 are
            // cleared, so exactly one point and one tab show as selected.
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

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void chooseMassage(String curName, String code) {
        // With mCurName "A", choosing "A" opens the detail screen for "A"; choosing "B", or any
        // choice before getName has run, sends the code instead.
        if (!TextUtils.isEmpty(mCurName) && mCurName.equals(curName)) {
            ActivityUtils.startProMasDetailActivity(this, curName);
        } else {
            sendCommond(code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and both observer registrations are dropped, so the singletons
        // stop holding this activity.
        mPresenter.onDestory();
        CloseProfessionalObserver.getInst().removeObserver(this);
        TimeObserver.getInst().removeObserver(this);
    }

    @Override
    public void noticeChange(int group, int message) {
        makaChoose(group, message);
    }

    @Override
    public void closeActivity() {
        // Rather than finishing directly, notifies every registered close listener; this activity
        // is one of them and finishes in onCloseActivity.
        CloseProfessionalObserver.getInst().noticeonClose();
    }

    @Override
    public void startAdvance() {
        // Acts only while this activity is in front, so a late callback cannot launch a screen
        // over another one; finishing afterwards takes this screen off the back stack.
        if (CommonUtil.isActivityTop(ProfessionalMassageActivity7506.class, this)) {
            ActivityUtils.startAdvancedMassageActivity(this);
            finish();
        }
    }

    @Override
    public void startDetail(String string) {
        // Same in-front check as startAdvance, but this screen stays open beneath the detail
        // screen.
        if (CommonUtil.isActivityTop(ProfessionalMassageActivity7506.class, this)) {
            ActivityUtils.startProMasDetailActivity(this, string);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_professional_massage_7506;
    }

    @Override
    public void getName(String string) {
        // Kept for the name comparison in chooseMassage.
        this.mCurName = string;
    }

    @Override
    public void onCloseActivity() {
        finish();
    }



    @Override
    public void onupdataTime(String time,String ss) {
        doUpDataTime(time,ss);
    }

    @Override
    public void timeFinish() {
        super.timeFinish();
        // The finish dialog appears only when this screen is in front; its button closes the
        // dialog, opens the home screen and finishes this one.
        if(CommonUtil.isActivityTop(ProfessionalMassageActivity7506.class,this)) {
            showFinishDialog(this, "0", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancleFinishDialog();
                    ActivityUtils.startHomeActivity(ProfessionalMassageActivity7506.this);
                    finish();
                }
            });
        }

    }

    @Override
    public void isPause(boolean isPause) {
        // true pauses the inherited timer, false restarts it.
        if(isPause){
            pauseTime();
        }else{
            reStarTime();
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs only move the pager; the selected states then follow through onPageSelected.
        int id=v.getId();
        if(id==R.id.tv_name1){
            mVerticalViewPager.setCurrentItem(0);

        }else if(id==R.id.tv_name2){
            mVerticalViewPager.setCurrentItem(1);
        }
        else if(id==R.id.tv_name3){
            mVerticalViewPager.setCurrentItem(2);
        }
        else if(id==R.id.tv_name4){
            mVerticalViewPager.setCurrentItem(3);
        }
        else if(id==R.id.tv_name5){

            mVerticalViewPager.setCurrentItem(4);
        }
    }

    /**
     * Highlights item message on the page for group 0 to 4 and passes -1 to the other four pages;
     * any other group passes -1 to all five. For group 3 and message 2, mPageFour gets 2 and the
     * rest get -1.
     */
    private void makaChoose(int group, int message) {
        if (group == 0) {
            mPageOne.setSelect(message);
            mPageTwo.setSelect(-1);
            mPageThree.setSelect(-1);
            mPageFour.setSelect(-1);
            mPageFive.setSelect(-1);
        } else if (group == 1) {
            mPageTwo.setSelect(message);
            mPageOne.setSelect(-1);
            mPageThree.setSelect(-1);
            mPageFour.setSelect(-1);
            mPageFive.setSelect(-1);
        } else if (group == 2) {
            mPageTwo.setSelect(-1);
            mPageOne.setSelect(-1);
            mPageThree.setSelect(message);
            mPageFour.setSelect(-1);
            mPageFive.setSelect(-1);
        } else if (group == 3) {
            mPageTwo.setSelect(-1);
            mPageOne.setSelect(-1);
            mPageThree.setSelect(-1);
            mPageFour.setSelect(message);
            mPageFive.setSelect(-1);
        } else if (group == 4) {
            mPageTwo.setSelect(-1);
            mPageOne.setSelect(-1);
            mPageThree.setSelect(-1);
            mPageFour.setSelect(-1);
            mPageFive.setSelect(message);
        } else {
            mPageOne.setSelect(-1);
            mPageTwo.setSelect(-1);
            mPageThree.setSelect(-1);
            mPageFour.setSelect(-1);
            mPageFive.setSelect(-1);
        }

        // Turning to the group's page lets onPageSelected update the points and tabs to match.
        mVerticalViewPager.setCurrentItem(group);
    }

}
