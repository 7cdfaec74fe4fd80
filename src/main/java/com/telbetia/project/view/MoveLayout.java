/*
 * Builds a horizontal strip of equal-width tab labels from a string array and lets the user pick
 * one by touching it or by dragging a finger across it, cross-fading the backgrounds of the two
 * tabs on either side of the finger. setData lays out the TextViews and works out, in raw screen
 * x, each slot's right edge (mPoint) and centre (mPointHalf); the touch listener it installs reads
 * those lists on every event. A touch-down selects the tab under the finger, each horizontal move
 * of more than 20 px re-blends the neighbouring backgrounds, and lift-off after a drag snaps to
 * the slot where the last accepted move ended. Selections made by touch are reported through
 * OnChooseAction, so setAction must come before the first touch; setTabSelect and setTectColor
 * change the look from code without reporting.
 */
package com.telbetia.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbetia.project.R;
import com.example.reslib.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The drag blending and the release snapping handle only 2, 3 or 4 tabs; with any other count a
 * touch-down still highlights one of the first four tabs, but dragging changes nothing.
 */
public class MoveLayout extends LinearLayout {
    /**
     * Right edge of each slot in raw screen x: mStart plus (i+1) slot widths, where a slot is
     * mLlwidth divided by the tab count. Touch-down and lift-off use these values as the
     * boundaries between tabs.
     */
    private List<Double> mPoint=new ArrayList<>();
    /**
     * Centre of each slot, half a slot before the matching mPoint entry; the drag blend uses
     * consecutive centres as the ends of each blending zone.
     */
    private List<Double> mPointHalf=new ArrayList<>();
    private LinearLayout mLl;
    //是否在抬起时重新选中
    private boolean isNeedUp=false;
    /**
     * Raw x of the last move that passed the 20 px threshold. Lift-off snaps using this value, not
     * the x where the finger actually lifted, and it keeps its value from earlier gestures until a
     * new move replaces it.
     */
    private double mX;
    //起点
    private double mStart;
    //长度
    private double mLlwidth;
    //背景矩形数量
    private int mCount;
    private ScrollView mScroll;
    private Context mContext;
    /**
     * Per-instance counter; each created TextView takes the next value, starting at 10000001.
     */
    private int ID=10000000;
    /**
     * Tabs in left-to-right order; index i here is the position passed to onChoose and matches
     * slot i in mPoint and mPointHalf.
     */
    private List<TextView> mTvList=new ArrayList<>();
    private List<Boolean>isChanges=new ArrayList<>();
    //初始位置
    private int defaultPosition=0;
    //判断初始位置是否可以移动
    private boolean isCanMove=false;
    //数组
    private String[] mName;
    //元素数量
    private int mSize;
    // 距离间的距离
        private int margin2;
        /**
         * Negative margins for three and four tabs, paired with margin2 for two; setData picks one
         * of them by tab count.
         */
        private int margin3;
        private int margin4;
    private OnChooseAction mAction;

    /**
     * Optional. When set, touch-down and move stop this ScrollView from intercepting the gesture,
     * so its scrolling does not take over a horizontal drag, and lift-off allows interception
     * again.
     */
    public void setScollView(ScrollView scollView) {
        this.mScroll = scollView;
    }

    /**
     * Used for XML inflation; the margins and mLl are filled in afterwards by onFinishInflate.
     * Creating the view through this constructor in code leaves them unset, and a move past 20 px
     * then reads the null mLl.
     */
    public MoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Used when the view is created in code, where onFinishInflate is not called, so it sets the
     * margins and mLl itself.
     */
    public MoveLayout(Context context) {
        super(context);
        this.mContext=context;
        //间距
        margin2 = DisplayUtil.dip2px(mContext, -11);
        margin3 = DisplayUtil.dip2px(mContext, -8);
        margin4 = DisplayUtil.dip2px(mContext, -5);
        mLl = this;
    }

    /**
     * Runs after XML inflation and completes what the two-argument constructor leaves out, with
     * the same values the one-argument constructor uses.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //间距
         margin2 = DisplayUtil.dip2px(mContext, -11);
         margin3 = DisplayUtil.dip2px(mContext, -8);
         margin4 = DisplayUtil.dip2px(mContext, -5);

        //获得LinearLayout
        mLl = this;
    }

    /**
     * Must be called before the first touch: the listener calls mAction.onChoose on every
     * touch-down without a null check.
     */
    public void setAction(OnChooseAction action){
        this.mAction=action;
    }
    /**
     * Needs a non-null array with at least one name, since the listener reads mPoint.get(0) on
     * every touch-down. The lists and child views are appended to, not cleared, so a second call
     * adds another set of tabs and boundary points after the first. Boundaries come from the
     * screen width and a fixed inset, not from this view's measured size.
     */
    public void setData(String[] name){
        this.mName=name;
        this.mCount=name.length;
        // Strip length used for hit-testing: the screen width less 70 dp, so the strip runs from
        // the 35 dp mStart inset to 35 dp before the right edge of the screen.
        mLlwidth= DisplayUtil.getScreenWidth(mContext)- DisplayUtil.dip2px(mContext,70);
        mStart = DisplayUtil.dip2px(mContext, 35);
        mSize=mCount;
        //动态添加textview
        for (int i=0;i<mCount;i++){

            //每个点之间的宽度
            if (i==0){
                // Worked example with mStart 105, mLlwidth 870 and four names: a slot is 217.5, so
                // the centres are 213.75, 431.25, 648.75, 866.25 and the right edges are 322.5,
                // 540, 757.5, 975. mLlwidth is a double, so the division is not truncated.
                mPointHalf.add(mStart + mLlwidth /(2* mCount));
                mPoint.add(mStart + mLlwidth /( mCount));
            }else {
                // Each later entry is the previous one plus one slot width, so both lists rise
                // evenly and the last right edge equals mStart + mLlwidth.
                mPointHalf.add(mPointHalf.get(i-1)+mLlwidth/mCount);
                mPoint.add(mPoint.get(i-1)+mLlwidth/mCount);
            }
            isChanges.add(false);
            TextView textView = new TextView(mContext);
            textView.setId(++ID);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 14 sp.
            textView.setTextSize(2,14);
            textView.setText(mName[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.background_bottom_choose);
            //移除默认左右边距
            textView.setPadding(0,0,0,0);
            // Width 0 with weight 1 splits the row equally among the tabs; the negative margins
            // below then stretch each tab into its neighbour's space, so adjacent tabs overlap.
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            //将边距设为负数
            if (mSize==2){
                if (i==0){
                    linearLayout.setMargins(0,0, margin2,0);
                }else {
                    linearLayout.setMargins(margin2,0,0,0);
                }
            }else if (mSize==3){
                if (i==0){
                    linearLayout.setMargins(0,0, margin3,0);
                }else if (i==2){
                    linearLayout.setMargins(margin3,0,0,0);
                }else {
                    linearLayout.setMargins(margin3,0,margin3,0);
                }
            }else if (mSize==4){
                if (i==0){
                    linearLayout.setMargins(0,0, margin4,0);
                }else if (i==3){
                    linearLayout.setMargins(margin4,0,0,0);
                }else {
                    linearLayout.setMargins(margin4,0,margin4,0);
                }
            }
            // Tab 0 starts highlighted, with white text and its background at full alpha, while
            // the others get a transparent background and grey text. No onChoose call happens
            // here, so the listener hears nothing until the first touch.
            if (i==0){
                textView.setTextColor(getResources().getColor(R.color.white));
            }else {
                textView.getBackground().setAlpha(0);
                textView.setTextColor(getResources().getColor(R.color.grey_78));
            }
            textView.setLayoutParams(linearLayout);
            mTvList.add(textView);
            addView(textView);
        }
        //设置setOnTouch事件
        doMove();
    }
    /**
     * Highlights a position from code: full background alpha and white text for it, transparent
     * background and grey text for the rest. It neither calls onChoose nor changes setSelected,
     * and an out-of-range position leaves every tab unhighlighted.
     */
    public void setTabSelect(int position){
        Log.e("shunxu","setTabSelect"+position);
        for (int i=0;i<mTvList.size();i++){
            if (i==position){
                mTvList.get(i).setTextColor(getResources().getColor(R.color.white));
                mTvList.get(i).getBackground().setAlpha(255);
            }else {
                mTvList.get(i).getBackground().setAlpha(0);
                mTvList.get(i).setTextColor(getResources().getColor(R.color.grey_78));
            }

        }
    }
    /**
     * Changes only text colours, white for index i and grey for the others; background alpha and
     * selected state stay as they were.
     */
    public void setTectColor(int i){
        for (int j=0;j<mTvList.size();j++){
            if (j==i){
                mTvList.get(j).setTextColor(getResources().getColor(R.color.white));
            }else {
                mTvList.get(j).setTextColor(getResources().getColor(R.color.grey_78));
            }
        }
    }
    //滑动事件
    private void doMove() {
        // One listener object serves every gesture. startX and startY live in it, while mX,
        // isNeedUp, isCanMove and defaultPosition are fields carried from touch-down through the
        // moves to lift-off.
        setOnTouchListener(new OnTouchListener() {
            // Raw x at touch-down, then at each move that passed the threshold; the 20 px test
            // compares against this moving reference rather than the original down point.
            private int startX;
            private int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //禁止父类中onItrtTouchEvent事件
                        if (mScroll!=null)
                        mScroll.requestDisallowInterceptTouchEvent(true);
                        // Cleared so that a tap without a 20 px move leaves the touch-down
                        // selection in place at lift-off.
                        isNeedUp=false;
                        // 获取X/Y坐标
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        //判断开始的位置
                        if (startX>=mStart&&startX<mPoint.get(0)){
                            defaultPosition=0;
                        }else if (mPoint.size()>1&&startX>=mPoint.get(0)&&startX<mPoint.get(1)){
                            defaultPosition=1;
                        }else if (mPoint.size()>2&&startX>=mPoint.get(1)&&startX<mPoint.get(2)){
                            defaultPosition=2;
                        }else if (mPoint.size()>3&&startX>=mPoint.get(2)&&startX<mPoint.get(3)){
                            defaultPosition=3;
                        }

                        //判断defaultPosition在哪个位置
                        if (defaultPosition==0){
                            for (int i=0;i<mTvList.size();i++){
                                if (i==0){
                                    mTvList.get(i).getBackground().setAlpha(255);
                                    mAction.onChoose(0);
                                    mTvList.get(i).setSelected(true);
                                }else {
                                    mTvList.get(i).getBackground().setAlpha(0);
                                    mTvList.get(i).setSelected(false);
                                }
                            }
                            if (startX>=mStart&&startX<mPoint.get(0)){
                                isCanMove=true;
                            }else {
                                isCanMove=false;
                            }
                        }else if (defaultPosition==1){
                            for (int i=0;i<mTvList.size();i++){
                                if (i==1){
                                    mTvList.get(i).getBackground().setAlpha(255);
                                    mAction.onChoose(1);
                                    mTvList.get(i).setSelected(true);
                                }else {
                                    mTvList.get(i).getBackground().setAlpha(0);
                                    mTvList.get(i).setSelected(false);
                                }
                            }
                            if (startX>=mPoint.get(0)&&startX<mPoint.get(1)){
                                isCanMove=true;
                            }else {
                                isCanMove=false;
                            }
                        }else if (defaultPosition==2){
                            for (int i=0;i<mTvList.size();i++){
                                if (i==2){
                                    mTvList.get(i).getBackground().setAlpha(255);
                                    mAction.onChoose(2);
                                    mTvList.get(i).setSelected(true);
                                }else {
                                    mTvList.get(i).getBackground().setAlpha(0);
                                    mTvList.get(i).setSelected(false);
                                }
                            }
                            if (startX>=mPoint.get(1)&&startX<mPoint.get(2)){
                                isCanMove=true;
                            }else {
                                isCanMove=false;
                            }

                        }else if (defaultPosition==3){
                            for (int i=0;i<mTvList.size();i++){
                                if (i==3){
                                    mTvList.get(i).getBackground().setAlpha(255);
                                    mAction.onChoose(3);
                                    mTvList.get(i).setSelected(true);
                                }else {
                                    mTvList.get(i).getBackground().setAlpha(0);
                                    mTvList.get(i).setSelected(false);
                                }
                            }
                            if (startX>=mPoint.get(2)&&startX<mPoint.get(3)){
                                isCanMove=true;
                            }else {
                                isCanMove=false;
                            }
                        }

                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mScroll!=null) {
                            mScroll.requestDisallowInterceptTouchEvent(true);
                        }
                        // 获取移动的坐标
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        // Moves of 20 px or less are ignored, so small jitter neither blends nor
                        // counts as a drag. Example: after a down at 300, moves to 310 and 318 do
                        // nothing, while 325 is accepted and becomes the new reference, so the
                        // next move must go beyond 345 or below 305.
                        if (Math.abs(moveX-startX)>20) {
                            isNeedUp = true;
                            // Set before the isCanMove test, so it tracks the finger even when
                            // blending is off; both the blend and the lift-off snap read it.
                            mX = moveX;
                            // 更新坐标
                            startX = moveX;
                            startY = moveY;
                            LinearLayout ll = mLl;
                            // 获取LinearLayout的参数
                            int left = ll.getLeft();
                            int top = ll.getTop();
                            //移动范围->
                            double llWidth = ll.getWidth();
                            double llHeight = ll.getHeight();
                            //鼠标移动事件->
                            if (isCanMove && mX >= mStart && mX <= mStart + mLlwidth) {
                                // Four tabs use three zones: mStart to centre 1 blends tabs 0 and
                                // 1, centre 1 to centre 2 blends tabs 1 and 2, and centre 2 to the
                                // strip end blends tabs 2 and 3. With the example numbers the
                                // outer zones are 326.25 wide and the middle one is 217.5.
                                if (mSize == 4) {
                                    if (mX >= mStart && mX <= mPointHalf.get(1)) {
                                        // The cross-fade ratio divides the distance still left to
                                        // the next tab's center by the zone's width, and is then
                                        // clamped to 0..1. Example with four tabs on a 1080 px
                                        // screen at density 3: mStart is 105, a slot is 217.5 and
                                        // mPointHalf(1) is 431.25. At mX 300 the ratio is
                                        // 131.25 / 326.25 = 0.40, which gives tab 0 alpha 102 and
                                        // tab 1 alpha 152.
                                        double offset = (mPointHalf.get(1) - mX) / (mPointHalf.get(1) - mStart) ;
                                        if (offset >1){
                                            offset=1;
                                        }
                                        if (offset<0){
                                            offset=0;
                                        }

                                        // The left tab of the pair gets ratio × 255 and the right
                                        // tab the remainder, so the two alphas add up to about
                                        // 255. A tab whose alpha passes 200 (left ratio above
                                        // about 0.784, or below about 0.216 for the right tab) is
                                        // reported and marked selected. Tabs outside the pair are
                                        // made transparent and deselected, and onChoose can fire
                                        // again on every accepted move while a tab stays above
                                        // 200.
                                        for (int i=0;i<mTvList.size();i++){
                                            if (i==0){
                                                //守渐变
                                                mTvList.get(i).getBackground().setAlpha((int) (offset*255));
                                                // Example: mX 200 in the first zone gives a ratio of
                                                // 231.25 / 326.25 = 0.709, so alpha is 180, below
                                                // 200, and neither tab is reported. At mX 150 the
                                                // ratio is 0.862, alpha is 219, and tab 0 is
                                                // reported.
                                                if (offset*255>200){
                                                    mAction.onChoose(0);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                            }else if (i==1){
                                                mTvList.get(i).getBackground().setAlpha((int) (255-offset * 255));
                                                if (255-offset*255>200){
                                                    mAction.onChoose(1);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                            }else {
                                                mTvList.get(i).getBackground().setAlpha(0);
                                                mTvList.get(i).setSelected(false);
                                            }

                                        }
                                    } else if (mX >= mPointHalf.get(1) && mX <= mPointHalf.get(2)) {
                                        // Middle zone example with the same numbers: mX 540 gives
                                        // (648.75 − 540) / 217.5 = 0.5, so tabs 1 and 2 both get
                                        // alpha 127 and neither is reported.
                                        double offset = (mPointHalf.get(2) - mX) / (mPointHalf.get(2) - mPointHalf.get(1)) ;
                                        if (offset >1){
                                            offset=1;
                                        }
                                        if (offset<0){
                                            offset=0;
                                        }
                                        for (int i=0;i<mTvList.size();i++){
                                            if (i==1){
                                                mTvList.get(i).getBackground().setAlpha((int) (offset*255));
                                                if (offset*255>200){
                                                    mAction.onChoose(1);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                            }else if (i==2){
                                                mTvList.get(i).getBackground().setAlpha((int) (255-offset*255));
                                                if (255-offset*255>200){
                                                    mAction.onChoose(2);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                            }else {
                                                mTvList.get(i).getBackground().setAlpha(0);
                                                mTvList.get(i).setSelected(false);
                                            }

                                        }

                                    } else if (mX >= mPointHalf.get(2) && mX <= mStart + mLlwidth) {
                                        // Last zone, from centre 2 to the strip end: at mX 950 the
                                        // ratio is 25 / 326.25 = 0.077, so tab 2 gets alpha 19
                                        // while tab 3 gets 235 and is reported as 3.
                                        double offset = (mStart + mLlwidth - mX) / (mStart + mLlwidth - mPointHalf.get(2)) ;
                                        if (offset >1){
                                            offset=1;
                                        }
                                        if (offset<0){
                                            offset=0;
                                        }

                                        for (int i=0;i<mTvList.size();i++){
                                            if (i==2){
                                                mTvList.get(i).getBackground().setAlpha((int) (offset*255));
                                                Log.e("getBackground",""+offset*255);

                                                if (offset*255>200){
                                                    mAction.onChoose(2);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                            }else if (i==3){
                                                mTvList.get(i).getBackground().setAlpha((int) (255-offset*255));
                                                if (255-offset*255>200){
                                                    mAction.onChoose(3);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                            }else {
                                                mTvList.get(i).getBackground().setAlpha(0);
                                                mTvList.get(i).setSelected(false);
                                            }

                                        }
                                    }
                                }
                                // Three tabs use two zones split at tab 1's centre, so tab 0 fades
                                // over the whole span from mStart to that centre, and tab 2 takes
                                // over on the way to the strip end.
                                if (mSize== 3) {
                                    if (mX >= mStart && mX <= mPointHalf.get(1)) {
                                        double offset = (mPointHalf.get(1) - mX) / (mPointHalf.get(1) - mStart) ;
                                        if (offset >1){
                                            offset=1;
                                        }
                                        if (offset<0){
                                            offset=0;
                                        }
                                        for (int i=0;i<mTvList.size();i++){
                                            if (i==0){
                                                //守渐变
                                                mTvList.get(i).getBackground().setAlpha((int) (offset*255));
                                                if (offset*255>200){
                                                    mAction.onChoose(0);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                            }else if (i==1){
                                                mTvList.get(i).getBackground().setAlpha((int) (255-offset * 255));
                                                if (255-offset*255>200){
                                                    mAction.onChoose(1);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                            }else {
                                                mTvList.get(i).getBackground().setAlpha(0);
                                                mTvList.get(i).setSelected(false);
                                            }

                                        }

                                    } else if (mX >= mPointHalf.get(1) && mX <= mStart + mLlwidth) {
                                        // Example with three tabs (mStart 105, centre 540, end
                                        // 975): at mX 700 the ratio is 275 / 435 = 0.63, giving
                                        // tab 1 alpha 161 and tab 2 alpha 93.
                                        double offset = (mStart + mLlwidth - mX) / (mStart + mLlwidth - mPointHalf.get(1)) ;
                                        if (offset >1){
                                            offset=1;
                                        }
                                        if (offset<0){
                                            offset=0;
                                        }

                                        for (int i=0;i<mTvList.size();i++){

                                            // Here the onChoose check comes before setAlpha,
                                            // unlike the other branches; both read the same ratio,
                                            // so the outcome is the same.
                                            if (i==1){
                                                if (offset*255>200){
                                                    mAction.onChoose(1);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                                mTvList.get(i).getBackground().setAlpha((int) (offset*255));
                                            }else if (i==2){
                                                mTvList.get(i).getBackground().setAlpha((int) (255-offset*255));
                                                if (255-offset*255>200){
                                                    mAction.onChoose(2);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                            }else {
                                                mTvList.get(i).getBackground().setAlpha(0);
                                                mTvList.get(i).setSelected(false);
                                            }

                                        }

                                    }
                                }
                                // Two tabs blend across the whole strip, dividing by mLlwidth, so
                                // the ratio reaches 0.5 at the middle of the strip rather than at
                                // either tab's centre.
                                if (mSize == 2) {

                                    if (mX >= mStart && mX <= mStart + mLlwidth) {
                                        // With two tabs, one band covers the whole strip. Example
                                        // with mStart 105 and end 975: at mX 600 the ratio is
                                        // 375 / 870 = 0.43, so tab 0 gets alpha 109 and tab 1 gets
                                        // alpha 145.
                                        double offset = (mStart + mLlwidth - mX) / mLlwidth;
                                        if (offset > 1) {
                                            offset = 1;
                                        }
                                        if (offset < 0) {
                                            offset = 0;
                                        }

                                        for (int i = 0; i < mTvList.size(); i++) {
                                            if (i == 0) {
                                                //守渐变
                                                mTvList.get(i).getBackground().setAlpha((int) (offset * 255));
                                                if (offset * 255 > 200) {
                                                    mAction.onChoose(0);
                                                    mTvList.get(i).setSelected(true);
                                                }
                                            } else if (i == 1) {
                                                mTvList.get(i).getBackground().setAlpha((int) (255 - offset * 255));
                                                if (255 - offset * 255 > 200) {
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
                        break;

                    // Runs whether or not a drag happened; only isNeedUp decides whether the
                    // selection is snapped.
                    case MotionEvent.ACTION_UP:
                        // Lets the ScrollView intercept again once the finger lifts.
                        if (mScroll!=null)
                        mScroll.requestDisallowInterceptTouchEvent(false);
                        Log.e("UPUPUP", mX + "===" + Math.abs(mX - startX));

                        // After a drag, snaps to the first slot whose right edge is at or beyond
                        // mX, the last accepted move, and makes it the only highlighted and
                        // selected tab. This also runs when isCanMove blocked blending. Values of
                        // mX outside the strip fall into the first or last branch, so releasing
                        // beyond either end selects the outer tab.
                        if (isNeedUp){

                            // Example with edges 322.5, 540, 757.5, 975: mX 600 lies in (540,
                            // 757.5] and selects tab 2, while mX 322.5 selects tab 0 because each
                            // upper edge is inclusive.
                            if (mSize==4){

                                if (mX<=mPoint.get(0)){
                                    //只给0选中
                                    for (int i=0;i<mTvList.size();i++){
                                        if (i==0){
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        }else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }

                                }else if (mPoint.get(0)<mX&&mX<=mPoint.get(1)){
                                    for (int i=0;i<mTvList.size();i++){
                                        if (i==1){
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        }else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }

                                }else if (mPoint.get(1)<mX&&mX<=mPoint.get(2)){
                                    for (int i=0;i<mTvList.size();i++){
                                        if (i==2){
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        }else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }

                                }else if(mPoint.get(2)<mX){
                                    for (int i=0;i<mTvList.size();i++){
                                        if (i==3){
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        }else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }

                                }
                            }
                            // The same snapping with three slots: with edges 395, 685 and 975, mX
                            // 700 selects tab 2.
                            if (mSize==3){
                                if (mX<=mPoint.get(0)){
                                    //只给0选中
                                    for (int i=0;i<mTvList.size();i++){
                                        if (i==0){
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        }else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }

                                }else if (mPoint.get(0)<mX&&mX<=mPoint.get(1)){
                                    for (int i=0;i<mTvList.size();i++){
                                        if (i==1){
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        }else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }

                                }else if (mPoint.get(1)<mX){
                                    for (int i=0;i<mTvList.size();i++){
                                        if (i==2){
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        }else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }

                                }
                            }
                            // Two slots split at mPoint(0), the middle of the strip: with edges
                            // 540 and 975, mX 540 stays on tab 0 and 541 selects tab 1.
                            if (mSize==2){
                                if (mX<=mPoint.get(0)){
                                    //只给0选中
                                    for (int i=0;i<mTvList.size();i++){
                                        if (i==0){
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        }else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }

                                }else if (mPoint.get(0)<mX){
                                    for (int i=0;i<mTvList.size();i++){
                                        if (i==1){
                                            mTvList.get(i).getBackground().setAlpha(255);
                                            mAction.onChoose(i);
                                            mTvList.get(i).setSelected(true);
                                        }else {
                                            mTvList.get(i).getBackground().setAlpha(0);
                                            mTvList.get(i).setSelected(false);
                                        }
                                    }

                                }
                            }

                            // The break sits inside the if, so without a drag control simply
                            // leaves the switch at its end.
                            break;
                        }


                }
                // Consuming every event keeps this view receiving the rest of the gesture after
                // ACTION_DOWN; other actions, such as a cancel, pass through the switch with no
                // effect.
                return true;
            }
        });

    }

    /**
     * Receives a tab index from 0 to count − 1 and never above 3. It is chosen by a touch-down, by
     * a blend that pushes a tab past alpha 200, or by the lift-off snap, and during one drag it
     * can be called many times with the same index.
     */
    public interface  OnChooseAction{
        void onChoose(int position);
    }
}
