/*
 * Builds a row of equal-weight tab TextViews from an array of names and lets the user pick one by
 * tapping or by dragging a finger across the row. setData must run first: it creates the tabs and
 * fills the boundary lists mPoint and mPointHalf, then installs the touch listener from doMove.
 * That listener reads those lists and the shared fields isCanMove, isNeedUp and mX across the
 * down, move and up events of one gesture. While dragging, the backgrounds of two neighbouring
 * tabs cross-fade with the finger's raw X, and on release the tab whose slot holds the last
 * recorded X is shown fully. Choices made by touch are reported through OnChooseAction, while
 * setTabSelect and setTectColor restyle tabs from outside without reporting.
 */
package com.velrazo.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrazo.project.R;
import com.example.reslib.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling has branches only for two, three and four tabs. With any other count a drag
 * neither fades nor snaps, and the down hit test looks at no more than the first four slots.
 */
public class MoveLayout extends LinearLayout {
    private LinearLayout mLl;
    private Context mContext;
    /**
     * Optional enclosing ScrollView. When set, the gesture asks it not to intercept touches from
     * down until up, so a sideways drag is not taken over by scrolling.
     */
    private ScrollView mScroll;
    /**
     * Raw screen X of the last move step that passed the 20 pixel threshold. ACTION_UP snaps using
     * this, not the position where the finger lifted.
     */
    private double mX;
    /**
     * Left edge of the tab strip in raw screen X, taken as dip2px(35) in setData. Every boundary
     * in mPoint and mPointHalf is offset from it.
     */
    private double mStart;
    private String[] mName;
    private int mCount;
    /**
     * Right edge of each tab's slot: entry i is mStart + (i + 1) * mLlwidth / mCount. With mStart
     * 105, width 870 and four tabs, that is 322.5, 540, 757.5 and 975.
     */
    private List<Double> mPoint = new ArrayList<>();
    /**
     * Centre of each slot: entry i is mStart + (2i + 1) * mLlwidth / (2 * mCount), which gives
     * 213.75, 431.25, 648.75 and 866.25 for the same four tabs. The drag cross-fade zones are
     * bounded by these centres.
     */
    private List<Double> mPointHalf = new ArrayList<>();
    /**
     * Width of the strip in pixels: screen width minus dip2px(70). The touch maths therefore
     * treats the strip as leaving dip2px(35) on each side, matching mStart.
     */
    private double mLlwidth;
    /**
     * Number of tabs, equal to mCount. The layout margins and every touch branch switch on it.
     */
    private int mSize;
    /**
     * Id counter. Each tab gets the next value, so the first tab created gets 10000001.
     */
    private int ID = 10000000;
    private List<TextView> mTvList = new ArrayList<>();
    private OnChooseAction mAction;
    private List<Boolean> isChanges = new ArrayList<>();
    /**
     * Negative overlap margins for two, three and four tabs. They are filled only in
     * onFinishInflate, so they stay 0 for a view built in code rather than inflated.
     */
    private int margin2, margin3, margin4;
    /**
     * Tab picked by the last ACTION_DOWN. It is kept across gestures, so a press that lands in no
     * slot reuses the previous value.
     */
    private int defaultPosition = 0;
    /**
     * True only when the current press landed inside the slot it picked. It gates the cross-fade
     * during ACTION_MOVE.
     */
    private boolean isCanMove = false;
    /**
     * Set once a move step passes the 20 pixel threshold and cleared on each ACTION_DOWN. Only
     * then does ACTION_UP snap to a tab, so a plain tap keeps the choice made on down.
     */
    private boolean isNeedUp = false;

    /**
     * Stores the ScrollView whose interception the touch listener switches off during a gesture. A
     * null value leaves scrolling alone, because each use is null-checked.
     */
    public void setScollView(ScrollView scollView) {
        this.mScroll = scollView;
    }

    /**
     * Runs only when the view is inflated from XML. It sets mLl and the overlap margins that
     * setData later applies, so inflation has to finish before setData for the margins to take
     * effect.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLl = this;
        margin2 = DisplayUtil.dip2px(mContext, -13);
        margin3 = DisplayUtil.dip2px(mContext, -10);
        margin4 = DisplayUtil.dip2px(mContext, -7);
    }

    public MoveLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public MoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * The listener is called without a null check on every press and during drags and snaps, so it
     * must be set before the first touch reaches the view.
     */
    public void setAction(OnChooseAction onChooseAction) {
        this.mAction = onChooseAction;
    }

    /**
     * 初始化数据
     */
    public void setData(String[] names) {
        // Sets up the strip geometry, then appends one styled tab per name, and last installs the
        // touch listener that reads that geometry.
        mLl = this;
        this.mName = names;
        mCount = mName.length;
        // The strip spans mStart to mStart + mLlwidth in raw screen X. Touches are compared with
        // these bounds, not with the view's own coordinates.
        mLlwidth = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 70);
        mStart = Double.valueOf(DisplayUtil.dip2px(mContext, 35));

        mSize = mCount;
        // Each pass adds the slot's boundaries by stepping the previous entry by one slot width,
        // mLlwidth / mCount. Only the first entry carries the initial half-slot or full-slot
        // offset from mStart.
        for (int i = 0; i < mCount; i++) {
            if (i == 0) {
                mPointHalf.add(mStart + mLlwidth / (mCount * 2));
                mPoint.add(mStart + mLlwidth / mCount);
            } else {
                mPointHalf.add(mPointHalf.get(i - 1) + mLlwidth / mCount);
                mPoint.add(mPoint.get(i - 1) + mLlwidth / mCount);
            }
            isChanges.add(false);

            TextView tv = new TextView(mContext);
            tv.setId(++ID);

            // Unit 2 is scaled pixels, so the size 16 follows the user's font scale.
            tv.setTextSize(2, 16);
            tv.setText(mName[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.background_bottom_choose);
            tv.setPadding(0,0,0,0);

            // Zero width with weight 1 shares the row equally among the tabs.
            LayoutParams layoutParams = new LayoutParams(
                    0, LayoutParams.MATCH_PARENT,1.0F
            );
            // Negative inner margins pull neighbours over each other, and the outer edges keep 0.
            // With four tabs, tab 0 gets only a right margin, tabs 1 and 2 get both sides, and tab
            // 3 gets only a left margin. Other tab counts get no margins at all.
            if(mSize == 2){
                if (i == 0){
                    layoutParams.setMargins(0,0,margin2,0);
                }else {
                    layoutParams.setMargins(margin2,0,0,0);
                }
            }else if(mSize == 3){
                if(i == 0){
                    layoutParams.setMargins(0,0,margin3,0);
                }else if(i == 2){
                    layoutParams.setMargins(margin3,0,0,0);
                }else {
                    layoutParams.setMargins(margin3,0,margin3,0);
                }
            }else if(mSize == 4){
                if (i == 0) {
                    layoutParams.setMargins(0, 0, margin4, 0);
                } else if (i == 3) {
                    layoutParams.setMargins(margin4, 0, 0, 0);
                } else {
                    layoutParams.setMargins(margin4, 0, margin4, 0);
                }
            }
            // The initial state shows tab 0 as chosen, with white text and its background left as
            // loaded. The other tabs hide their background with alpha 0 and use grey text.
            if (i == 0) {
                tv.setTextColor(getResources().getColor(R.color.white));
            }else {
                tv.getBackground().setAlpha(0);
                tv.setTextColor(getResources().getColor(R.color.grey_78));
            }
            tv.setLayoutParams(layoutParams);
            mTvList.add(tv);
            addView(tv);
        }

        // Installed last, so the touch handler only runs once the boundary lists and tab list are
        // filled.
        doMove();
    }

    /**
     * 设置点击之后的样式
     */
    public void setTabSelect(int position) {
        // Restyles without reporting: the chosen tab gets white text and a fully opaque
        // background, and every other tab gets grey text and alpha 0. It neither calls the
        // listener nor changes the selected state. A position outside 0 to size - 1 clears all
        // tabs.
        Log.e("shunxu","setTabSelect"+position);
        for (int i = 0; i < mTvList.size(); i++) {
            if (i == position) {
                mTvList.get(i).setTextColor(getResources().getColor(R.color.white));
                mTvList.get(i).getBackground().setAlpha(255);
            } else {
                mTvList.get(i).getBackground().setAlpha(0);
                mTvList.get(i).setTextColor(getResources().getColor(R.color.grey_78));
            }
        }
    }


    /**
     * Changes only text colours, leaving backgrounds and selected state as they are. An
     * out-of-range position greys every tab.
     */
    public void setTectColor(int position){
        for (int i = 0; i < mTvList.size(); i++) {
            if(i == position){
                mTvList.get(i).setTextColor(getResources().getColor(R.color.white));
            }else {
                mTvList.get(i).setTextColor(getResources().getColor(R.color.grey_78));
            }
        }
    }

    /**
     * One listener handles the whole gesture. startX lives in the listener and is the reference
     * for the move threshold, while the position and flags it decides are kept in fields of the
     * layout.
     */
    private void doMove() {
        this.setOnTouchListener(new View.OnTouchListener() {
            private int startX;
            private int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops the ScrollView from intercepting from the first touch, so a
                        // sideways drag is not turned into a scroll. ACTION_UP lifts this again.
                        if (mScroll != null) {
                            mScroll.requestDisallowInterceptTouchEvent(true);
                        }
                        // A fresh gesture counts as a tap until a move passes the threshold.
                        isNeedUp = false;
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        // Maps the raw X to the slot whose half-open range [left edge, right edge)
                        // contains it, and the size checks keep indexes 2 and 3 from being read
                        // with fewer tabs. With the four-tab numbers, X 600 falls in [540, 757.5)
                        // and picks 2. A press left of mStart or past the last boundary matches
                        // nothing and keeps the previous defaultPosition. The chain reads
                        // mPoint.get(1) when the first range fails, so it relies on at least two
                        // tabs.
                        if (startX >= mStart && startX < (mPoint.get(0))) {
                            defaultPosition = 0;
                        } else if (startX >= mPoint.get(0) && startX < mPoint.get(1)) {
                            defaultPosition = 1;
                        } else if (mPoint.size() > 2 && startX >= mPoint.get(1) && startX < mPoint.get(2)) {
                            defaultPosition = 2;
                        } else if (mPoint.size() > 3 && startX >= mPoint.get(2) && startX < mPoint.get(3)) {
                            defaultPosition = 3;
                        }
                        // Shows the picked tab at full background alpha, hides the rest and
                        // reports the pick once. Text colour is not touched here.
                        if (defaultPosition == 0) {
                            for (int i = 0; i < mTvList.size(); i++) {
                                if (i == 0) {
                                    mTvList.get(i).getBackground().setAlpha(255);
                                    mAction.onChoose(0);
                                    mTvList.get(i).setSelected(true);
                                } else {
                                    mTvList.get(i).getBackground().setAlpha(0);
                                    mTvList.get(i).setSelected(false);
                                }
                            }
                            // Repeats the range test of the chosen slot. It fails only when
                            // defaultPosition came from an earlier gesture, for example a press at
                            // X 50 with mStart 105, and then the drag cross-fade stays off for
                            // this gesture.
                            if (startX >= mStart && startX < mPoint.get(0)) {
                                isCanMove = true;
                            } else {
                                isCanMove = false;
                            }

                        } else if (defaultPosition == 1) {
                            for (int i = 0; i < mTvList.size(); i++) {
                                if (i == 1) {
                                    mTvList.get(i).getBackground().setAlpha(255);
                                    mAction.onChoose(1);
                                    mTvList.get(i).setSelected(true);
                                } else {
                                    mTvList.get(i).getBackground().setAlpha(0);
                                    mTvList.get(i).setSelected(false);
                                }
                            }
                            if (startX >= mPoint.get(0) && startX < mPoint.get(1)) {
                                isCanMove = true;
                            } else {
                                isCanMove = false;
                            }

                        } else if (defaultPosition == 2) {
                            for (int i = 0; i < mTvList.size(); i++) {
                                if (i == 2) {
                                    mTvList.get(i).getBackground().setAlpha(255);
                                    mAction.onChoose(2);
                                    mTvList.get(i).setSelected(true);
                                } else {
                                    mTvList.get(i).getBackground().setAlpha(0);
                                    mTvList.get(i).setSelected(false);
                                }
                            }
                            if (startX >= mPoint.get(1) && startX < mPoint.get(2)) {
                                isCanMove = true;
                            } else {
                                isCanMove = false;
                            }

                        } else if (defaultPosition == 3) {
                            for (int i = 0; i < mTvList.size(); i++) {
                                if (i == 3) {
                                    mTvList.get(i).getBackground().setAlpha(255);
                                    mAction.onChoose(3);
                                    mTvList.get(i).setSelected(true);
                                } else {
                                    mTvList.get(i).getBackground().setAlpha(0);
                                    mTvList.get(i).setSelected(false);
                                }
                            }
                            if (startX >= mPoint.get(2) && startX < mPoint.get(3)) {
                                isCanMove = true;
                            } else {
                                isCanMove = false;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                            if(mScroll!=null){
                                mScroll.requestDisallowInterceptTouchEvent(true);
                            }
                            int moveX = (int) event.getRawX();
                            int moveY = (int) event.getRawY();

                            // Movement is measured from the last accepted X. Once it exceeds 20
                            // pixels, that X is recorded and becomes the new reference, so mX
                            // advances in steps of just over 20 pixels and can trail the finger by
                            // up to 20 pixels.
                            if(Math.abs(moveX-startX)>20){
                                isNeedUp = true;
                            //记录当前的位置
                            mX = Double.valueOf(moveX);

                            startX = moveX;
                            startY = moveY;
                            // 获取到距离父VIEW上方的距离
                            int l = mLl.getTop();
                            // The fade runs only for a press that began inside its slot and while
                            // mX stays within the strip. Outside it, the alphas keep their last
                            // values.
                            if(isCanMove){
                                if(mStart <= mX && mX <= (mStart + mLlwidth)){
                                    // Four tabs use three zones. From the start to the centre of
                                    // tab 1, tab 0 fades into tab 1; from there to the centre of
                                    // tab 2, tab 1 fades into tab 2; from there to the strip end,
                                    // tab 2 fades into tab 3. In each zone, alpha is the remaining
                                    // distance to the zone's right end divided by the zone width,
                                    // and the two tabs outside the pair are cleared and
                                    // deselected.
                                    if(mSize == 4){
                                        if(mX>=mStart && mX<= mPointHalf.get(1)){
                                            // The ratio is clamped to 0..1, so setAlpha gets
                                            // 0..255 and the pair's alphas always add up to about
                                            // 255. The ratio is measured against the zone's width:
                                            // start 105, centre 540 and X 300 give 240 / 435, which
                                            // is alpha 140 for the left tab and 114 for the right.
                                            double alpha = (mPointHalf.get(1) - mX )/ (mPointHalf.get(1) - mStart);
                                            if (alpha > 1) {
                                                alpha = 1;
                                            }
                                            if (alpha < 0) {
                                                alpha = 0;
                                            }
                                            double firstAlpha = 255 * alpha;
                                            double alphaSecond = 255 * (1 - alpha);

                                            for (int i = 0; i < mTvList.size(); i++) {
                                                if (i == 0) {
                                                    mTvList.get(i).getBackground().setAlpha((int) firstAlpha);
                                                    // Only a tab whose share exceeds 200 of 255 (a ratio
                                                    // above about 0.78) is reported and selected.
                                                    // Because the pair's alphas add up to 255, at most
                                                    // one can pass. For a ratio between about 0.22 and
                                                    // 0.78 neither is reported, and both keep their
                                                    // selected state.
                                                    if(firstAlpha>200){
                                                        mAction.onChoose(0);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else if (i == 1) {
                                                    mTvList.get(i).getBackground().setAlpha((int) alphaSecond);
                                                    if(alphaSecond>200){
                                                        mAction.onChoose(1);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(i).getBackground().setAlpha(0);
                                                    mTvList.get(i).setSelected(false);
                                                }
                                            }
                                        }else if(mX>=mPointHalf.get(1) && mX<=mPointHalf.get(2)){
                                            // With the four-tab numbers, the middle zone runs from
                                            // 431.25 to 648.75 and is 217.5 wide. At X 620, alpha
                                            // is 28.75 / 217.5 ≈ 0.132, giving tab 1 about 33 and
                                            // tab 2 about 221, so tab 2 is reported.
                                            double alpha = (mPointHalf.get(2) - mX )/ (mPointHalf.get(2) - mPointHalf.get(1));
                                            if (alpha > 1) {
                                                alpha = 1;
                                            }
                                            if (alpha < 0) {
                                                alpha = 0;
                                            }
                                            double secondAlpha = 255 * alpha;
                                            double thirdAlpha = 255 * (1 - alpha);

                                            for (int i = 0; i < mTvList.size(); i++) {
                                                if (i == 1) {
                                                    mTvList.get(i).getBackground().setAlpha((int) secondAlpha);
                                                    if(secondAlpha>200){
                                                        mAction.onChoose(1);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else if (i == 2) {
                                                    mTvList.get(i).getBackground().setAlpha((int) thirdAlpha);
                                                    if(thirdAlpha>200){
                                                        mAction.onChoose(2);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(i).getBackground().setAlpha(0);
                                                    mTvList.get(i).setSelected(false);
                                                }
                                            }
                                        }else if(mX>=mPointHalf.get(2) && mX <= mStart+mLlwidth){
                                            // The last zone runs from the centre of tab 2 to the
                                            // strip end, 648.75 to 975 here, so it is 326.25 wide,
                                            // half a slot wider than the middle zone. X 900 gives
                                            // 75 / 326.25 ≈ 0.23, so tab 2 gets about 58 and tab 3
                                            // about 196, and neither is reported yet.
                                            double alpha = (mStart+mLlwidth-mX )/ (mStart+mLlwidth-mPointHalf.get(2));
                                            if (alpha > 1) {
                                                alpha = 1;
                                            }
                                            if (alpha < 0) {
                                                alpha = 0;
                                            }
                                            double thirdAlpha = 255 * alpha;
                                            double fourthAlpha = 255 * (1 - alpha);

                                            for (int i = 0; i < mTvList.size(); i++) {
                                                if (i == 2) {
                                                    mTvList.get(i).getBackground().setAlpha((int) thirdAlpha);
                                                    Log.e("getBackground",thirdAlpha+"");
                                                    if(thirdAlpha>200){
                                                        mAction.onChoose(2);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else if (i == 3) {
                                                    mTvList.get(i).getBackground().setAlpha((int) fourthAlpha);
                                                    if(fourthAlpha>200){
                                                        mAction.onChoose(3);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(i).getBackground().setAlpha(0);
                                                    mTvList.get(i).setSelected(false);
                                                }
                                            }
                                        }
                                    }
                                    // Three tabs use two zones split at the centre of tab 1. The
                                    // first fades tab 0 into tab 1, and the second fades tab 1
                                    // into tab 2 all the way to the strip end.
                                    if(mSize == 3){
                                        if(mX>=mStart && mX<= mPointHalf.get(1)){
                                            double alpha = (mPointHalf.get(1) - mX )/ (mPointHalf.get(1) - mStart);
                                            if (alpha > 1) {
                                                alpha = 1;
                                            }
                                            if (alpha < 0) {
                                                alpha = 0;
                                            }
                                            double firstAlpha = 255 * alpha;
                                            double alphaSecond = 255 * (1 - alpha);

                                            for (int i = 0; i < mTvList.size(); i++) {
                                                if (i == 0) {
                                                    mTvList.get(i).getBackground().setAlpha((int) firstAlpha);
                                                    if(firstAlpha>200){
                                                        mAction.onChoose(0);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else if (i == 1) {
                                                    mTvList.get(i).getBackground().setAlpha((int) alphaSecond);
                                                    if(alphaSecond>200){
                                                        mAction.onChoose(1);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(i).getBackground().setAlpha(0);
                                                    mTvList.get(i).setSelected(false);
                                                }
                                            }
                                        }else if(mX>=mPointHalf.get(1) && mX<=mStart+mLlwidth){
                                            // With three tabs on the same strip, the centre of tab
                                            // 1 is 540 and this zone is 435 wide. X 900 gives 75 /
                                            // 435 ≈ 0.172, so tab 1 gets about 43 and tab 2 about
                                            // 211, and tab 2 is reported.
                                            double alpha = (mStart+mLlwidth-mX)/(mStart+mLlwidth-mPointHalf.get(1));
                                            if (alpha > 1) {
                                                alpha = 1;
                                            }
                                            if (alpha < 0) {
                                                alpha = 0;
                                            }
                                            double secondAlpha = 255 * alpha;
                                            double thirdAlpha = 255 * (1 - alpha);

                                            for (int i = 0; i < mTvList.size(); i++) {
                                                if (i == 1) {
                                                    if(secondAlpha>200){
                                                        mAction.onChoose(1);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                    mTvList.get(i).getBackground().setAlpha((int) secondAlpha);
                                                } else if (i == 2) {
                                                    mTvList.get(i).getBackground().setAlpha((int) thirdAlpha);
                                                    if(thirdAlpha>200){
                                                        mAction.onChoose(2);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(i).getBackground().setAlpha(0);
                                                    mTvList.get(i).setSelected(false);
                                                }
                                            }
                                        }

                                    }
                                    // Two tabs share one zone over the whole strip, so alpha is
                                    // simply the distance to the strip end divided by mLlwidth.
                                    if(mSize == 2){
                                        if(mX>=mStart && mX <= mStart+mLlwidth){
                                            // X 250 on the 105 to 975 strip gives 725 / 870 ≈
                                            // 0.833, so tab 0 gets about 212 and is reported. X
                                            // 300 gives about 0.776, so tab 0 gets about 197 and
                                            // tab 1 about 57, and neither is reported.
                                            double alpha = (mStart+mLlwidth-mX )/ mLlwidth;
                                            if (alpha > 1) {
                                                alpha = 1;
                                            }
                                            if (alpha < 0) {
                                                alpha = 0;
                                            }
                                            double firstAlpha = 255 * alpha;
                                            double secondAlpha = 255 * (1 - alpha);

                                            for (int i = 0; i < mTvList.size(); i++) {
                                                if (i == 0) {
                                                    mTvList.get(i).getBackground().setAlpha((int) firstAlpha);
                                                    if(firstAlpha>200){
                                                        mAction.onChoose(0);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else if (i == 1) {
                                                    mTvList.get(i).getBackground().setAlpha((int) secondAlpha);
                                                    if(secondAlpha>200){
                                                        mAction.onChoose(1);
                                                        mTvList.get(i).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(i).getBackground().setAlpha(0);
                                                    mTvList.get(i).setSelected(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            int b = mLl.getLeft();
                            int t = mLl.getTop();
                            int layoutWidth = mLl.getWidth();
                            int layoutHeight = mLl.getHeight();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Hands interception back to the ScrollView once the finger lifts.
                        if(mScroll!=null){
                            mScroll.requestDisallowInterceptTouchEvent(false);
                        }
                        Log.e("UPUPUP", mX+"==="+Math.abs(mX - startX));
                        // A drag snaps to the slot holding the last recorded mX, with right edges
                        // inclusive. This runs whether or not the fade was enabled, so a drag that
                        // began outside its slot still snaps. A tap skips this block because
                        // ACTION_DOWN already chose.
                        if(isNeedUp){
                            if(mSize == 4){
                                // The first test has no lower bound, so an mX left of mStart snaps
                                // to tab 0. The last test has no upper bound, so anything past the
                                // last boundary snaps to the last tab. With four tabs, mX 600 lies
                                // in (540, 757.5] and shows tab 2.
                                if (mX <= (mPoint.get(0))) {
                                    for (int i = 0; i < mTvList.size(); i++) {
                                        if (i == 0) {
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        } else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }
                                } else if ((mPoint.get(0)) < mX && mX <= (mPoint.get(1))) {
                                    for (int i = 0; i < mTvList.size(); i++) {
                                        if (i == 1) {
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        } else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }
                                } else if ((mPoint.get(1)) < mX && mX <= (mPoint.get(2))) {
                                    for (int i = 0; i < mTvList.size(); i++) {
                                        if (i == 2) {
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        } else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }
                                } else if ((mPoint.get(2)) < mX) {
                                    for (int i = 0; i < mTvList.size(); i++) {
                                        if (i == 3) {
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        } else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }
                                }
                            }
                            // Three tabs split at mPoint 0 and 1, which are 395 and 685 for
                            // 290-pixel slots on the 105 to 975 strip.
                            if(mSize == 3){
                                if (mX <= (mPoint.get(0))) {
                                    for (int i = 0; i < mTvList.size(); i++) {
                                        if (i == 0) {
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        } else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }
                                } else if ((mPoint.get(0)) < mX && mX <= (mPoint.get(1))) {
                                    for (int i = 0; i < mTvList.size(); i++) {
                                        if (i == 1) {
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        } else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }
                                } else if ((mPoint.get(1)) < mX) {
                                    for (int i = 0; i < mTvList.size(); i++) {
                                        if (i == 2) {
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        } else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }
                                }
                            }
                            // Two tabs split once at mPoint 0, which is 540 on that strip.
                            if(mSize == 2){
                                if (mX <= (mPoint.get(0))) {
                                    for (int i = 0; i < mTvList.size(); i++) {
                                        if (i == 0) {
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        } else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }
                                } else if ((mPoint.get(0)) < mX) {
                                    for (int i = 0; i < mTvList.size(); i++) {
                                        if (i == 1) {
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        } else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        Log.e("打印操作：", "抬起了");
                        break;
                    // A cancelled gesture is only logged. No snap runs, and the backgrounds keep
                    // whatever alpha the last move gave them.
                    case MotionEvent.ACTION_CANCEL:
                        Log.e("打印操作333：", "\nX抬起了" + mX);
                        break;
                    default:
                        break;
                }
                // Consuming every event, including ACTION_DOWN, is what makes the move and up
                // events of the gesture arrive at this listener.
                return true;
            }
        });
    }

    /**
     * Receives the tab index chosen by touch. During a drag it fires again on each accepted move
     * step while a tab stays above the threshold, so the same index may arrive many times.
     */
    public interface OnChooseAction {
        void onChoose(int postion);
    }
}
