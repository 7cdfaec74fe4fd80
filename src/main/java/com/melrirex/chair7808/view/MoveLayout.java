/*
 * Builds a horizontal strip of equally weighted tabs from an array of labels and lets the user
 * choose one by tapping or by dragging across it. setData creates one TextView per label, works
 * out each tab's centre and right edge in raw screen pixels, and then installs the touch listener.
 * While the finger drags, the listener reads those positions to cross-fade the highlight
 * backgrounds of the two tabs nearest the finger. On release it snaps the highlight to the tab
 * under the last recorded x. Each choice is reported through OnChooseAction, which must be
 * registered before the first touch, and an optional ScrollView is asked not to intercept the
 * gesture while it lasts. The drag and release handling has branches only for two, three or four
 * tabs.
 */
package com.melrirex.chair7808.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.reslib.utils.DisplayUtil;
import com.melrirex.chair7808.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 左右滑动线性布局
 */
public class MoveLayout extends LinearLayout {
    /**
     * Context from the constructor; it is used for dimension conversion, for the screen width and
     * for creating the tab views.
     */
    private Context mContext;
    /**
     * Set to this by the one-argument constructor or by onFinishInflate; the move handler reads
     * the layout's bounds through it.
     */
    private LinearLayout mLl;
    /**
     * Receives each tab choice. The touch listener calls it without a null check, so setAction
     * must run before the strip can be touched.
     */
    private OnChooseAction mAction;
    /**
     * Labels given to setData, one tab per entry in the same order.
     */
    private String mName[];
    /**
     * Right edge of each tab's slot in raw screen pixels, mStart plus (i + 1) slot widths; the
     * DOWN and UP handlers use consecutive entries as slot boundaries.
     */
    private List<Double> mPoint = new ArrayList<>();
    /**
     * Centre of each tab's slot in raw screen pixels, mStart plus (i + 0.5) slot widths; the MOVE
     * handler uses these as the points where one tab's highlight has fully handed over to the
     * next.
     */
    private List<Double> mPointHalf = new ArrayList<>();
    /**
     * Counter for generated view ids; it is pre-incremented, so the first tab gets 10000001 and
     * each later tab the next value.
     */
    private int ID = 10000000;
    /**
     * Tab views in label order; the list index is the value passed to onChoose.
     */
    private List<TextView> mTvList = new ArrayList<>();
    /**
     * Raw x of the last MOVE step that passed the 20 px threshold; UP snaps to the tab containing
     * this value, not to the point where the finger lifts.
     */
    private double mX;
    /**
     * Width in pixels of the area the positions span: the screen width less 70 dp. Hit tests
     * compare raw screen x against positions built from it, so they match the drawn tabs only when
     * the strip really covers that area.
     */
    private double mLlwidth;
    /**
     * Number of labels; setData sets both mCount and mSize to it.
     */
    private int mCount;
    /**
     * Left edge of the tab area in raw screen pixels, 35 dp, so the area leaves 35 dp on each side
     * of the screen.
     */
    private double mStart;
    /**
     * Optional enclosing ScrollView that is asked not to intercept touches during a gesture; while
     * it is null no such request is made.
     */
    private ScrollView mScroll;
    private List<Boolean> isChanges = new ArrayList<>();
    /**
     * Tab chosen by the last DOWN. A DOWN that lands outside every slot keeps the previous value,
     * so the previously chosen tab is selected again.
     */
    private int defaultPosition = 0;// 默认为第一个
    /**
     * True only when the last DOWN landed inside the slot of the tab it selected; MOVE fades
     * highlights only while this holds.
     */
    private boolean isCanMove = false;// 是否能移动
    /**
     * Cleared on DOWN and set by any MOVE step over the threshold, so a plain tap keeps the DOWN
     * selection and skips the snapping on UP.
     */
    private boolean isNeedUp = false;// 是否需要松手变化
    /**
     * Tab count that the margin, move and release branches test; only the values 2, 3 and 4 have
     * branches there.
     */
    private int mSize;
    /**
     * Negative horizontal margins in pixels for strips of two, three and four tabs. They pull
     * adjacent tabs into each other so their backgrounds overlap: 22 dp per join with two tabs, 16
     * dp with three and 10 dp with four.
     */
    private int margin2, margin3, margin4;

    /**
     * Constructor for instances created in code. Such views do not get onFinishInflate, so mLl and
     * the margins are set here instead.
     */
    public MoveLayout(Context context) {
        super(context);
        mContext = context;
        mLl = this;
        margin2 = DisplayUtil.dip2px(mContext, -11);
        margin3 = DisplayUtil.dip2px(mContext, -8);
        margin4 = DisplayUtil.dip2px(mContext, -5);
    }

    /**
     * Constructor used when inflating from XML; mLl and the margins stay unset until
     * onFinishInflate runs.
     */
    public MoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Registers the ScrollView that should hold off during drags; call it before touches begin if
     * the strip sits inside one.
     */
    public void setScollView(ScrollView scroll) {
        mScroll = scroll;
    }

    /**
     * Sets the same fields as the one-argument constructor for XML-inflated instances; setData
     * must come after this because it reads the margins.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLl = this;
        margin2 = DisplayUtil.dip2px(mContext, -11);
        margin3 = DisplayUtil.dip2px(mContext, -8);
        margin4 = DisplayUtil.dip2px(mContext, -5);
    }

    /**
     * Sets the callback for tab choices; the touch handler calls it on every DOWN and during
     * drags.
     */
    public void setAction(OnChooseAction action) {
        mAction = action;
    }

    /**
     * Builds the tabs and their positions from the labels and then installs the touch listener.
     * The position lists, tab list and child views are appended to and never cleared here. The
     * first tab starts highlighted with white text; the others get a transparent background and
     * grey text.
     */
    public void setData(String name[]) {
        mName = name;
        mCount = mName.length;
        // For example, on a 1080 px wide screen where 70 dp converts to 210 px, the tab area is
        // 870 px wide.
        mLlwidth = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 70);
        // In the same example 35 dp is 105 px, so the area runs from 105 to 975.
        mStart = Double.valueOf(DisplayUtil.dip2px(mContext, 35));
        mSize = mCount;
        // Each slot is mLlwidth / mCount wide. Four tabs in an 870 px area give 217.5 px slots,
        // centres at 213.75, 431.25, 648.75 and 866.25, and right edges at 322.5, 540, 757.5 and
        // 975.
        for (int i = 0; i < mCount; i++) {
            if (i == 0) {
                mPointHalf.add(mStart + mLlwidth / (2 * mCount));
                mPoint.add(mStart + mLlwidth / mCount);
            } else {
                // Each later centre and edge adds one slot width to the previous one, so the last
                // right edge lands at mStart + mLlwidth, the end of the area.
                mPointHalf.add(mPointHalf.get(i - 1) + mLlwidth / mCount);
                mPoint.add(mPoint.get(i - 1) + mLlwidth / mCount);
            }
            isChanges.add(false);
            TextView tv = new TextView(mContext);
            // Because ID only grows, each tab created by this instance gets a distinct id.
            tv.setId(++ID);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setText(mName[i]);
            tv.setGravity(Gravity.CENTER);// 设置居中显示
            // Every tab gets the same highlight drawable; selection is shown by changing that
            // background's alpha, not by swapping resources.
            tv.setBackgroundResource(R.drawable.background_bottom_choose);
            tv.setPadding(0, 0, 0, 0);// 设置不要padding
            // Zero width with weight 1 gives each tab an equal share of the row, which is what the
            // evenly spaced positions rely on.
            LinearLayout.LayoutParams params = new LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Only counts of 2, 3 and 4 get margins. The outer side of the first and last tab
            // keeps a zero margin, so only the inner joins overlap.
            if (mSize == 2) {
                if (i == 0) {
                    params.setMargins(0, 0, margin2, 0);
                } else {
                    params.setMargins(margin2, 0, 0, 0);
                }
            } else if (mSize == 3) {
                if (i == 0) {
                    params.setMargins(0, 0, margin3, 0);
                } else if (i == 2) {
                    params.setMargins(margin3, 0, 0, 0);
                } else {
                    params.setMargins(margin3, 0, margin3, 0);
                }
            } else if (mSize == 4) {
                if (i == 0) {
                    params.setMargins(0, 0, margin4, 0);
                } else if (i == 3) {
                    params.setMargins(margin4, 0, 0, 0);
                } else {
                    params.setMargins(margin4, 0, margin4, 0);
                }
            }
            // Tab 0 starts as the chosen tab, matching the initial defaultPosition; its background
            // keeps the drawable's own alpha.
            if (i == 0) {
                tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                // Alpha 0 hides the background but keeps the drawable, so the drag code can fade
                // it back in.
                tv.getBackground().setAlpha(0);
                tv.setTextColor(getResources().getColor(R.color.grey_78));
            }
            tv.setLayoutParams(params);
            mTvList.add(tv);
            this.addView(tv);
        }
        // The listener is installed only after mPoint, mPointHalf and mTvList are filled, because
        // it reads them on every event.
        doMove();
    }

    /**
     * 设置item被选择
     */
    public void setTabSelect(int position) {
        Log.e("shunxu", "setTabSelect" + position);
        // Shows position as chosen through both background alpha and text colour. Unlike the touch
        // handler it leaves the selected flags and the callback alone, and a position outside the
        // list clears every tab.
        for (int j = 0; j < mTvList.size(); j++) {
            if (j == position) {
                mTvList.get(j).setTextColor(getResources().getColor(R.color.white));
                mTvList.get(j).getBackground().setAlpha(255);
            } else {
                mTvList.get(j).getBackground().setAlpha(0);
                mTvList.get(j).setTextColor(getResources().getColor(R.color.grey_78));
            }
        }
    }

    /**
     * 设置item文字颜色
     */
    public void setTectColor(int position) {
        // Changes only text colours and leaves backgrounds as they are; a position outside the
        // list turns every label grey.
        for (int j = 0; j < mTvList.size(); j++) {
            if (j == position) {
                mTvList.get(j).setTextColor(getResources().getColor(R.color.white));
            } else {
                mTvList.get(j).setTextColor(getResources().getColor(R.color.grey_78));
            }
        }
    }

    /**
     * 实现左右操作
     */
    private void doMove() {
        // 操作线性布局的时候操作
        setOnTouchListener(new OnTouchListener() {
            // Raw x of the last accepted point. It is set on DOWN and moved forward on each MOVE
            // step past the threshold, so the 20 px threshold is measured from the previous
            // accepted step, not from the DOWN.
            private int startX;
            private int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only DOWN, MOVE and UP are handled; any other action, ACTION_CANCEL included,
                // falls through to the return without changing state.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mScroll != null) {
                            // 告诉父视图， 这次滑动事件由它来代码处理，不需要父视图进行处理。
                            mScroll.requestDisallowInterceptTouchEvent(true);
                        }
                        // Cleared so that a tap with no qualifying MOVE does not make UP snap
                        // using the mX left by an earlier gesture.
                        isNeedUp = false;
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        // Slots are half-open: the left edge is included and the right edge
                        // excluded. The mCount checks keep the third and fourth tests from reading
                        // positions that do not exist. A touch left of mStart or past the last
                        // edge tested matches nothing and leaves defaultPosition unchanged. For
                        // example, with four tabs from 105 to 975, startX 600 lies in 540..757.5,
                        // so defaultPosition becomes 2.
                        if (startX >= mStart && startX < mPoint.get(0)) {// 落点在这里离开时这里为初始的
                            defaultPosition = 0;
                        } else if (startX >= mPoint.get(0) && startX < mPoint.get(1)) {// 落点在这里离开时这里为初始的
                            defaultPosition = 1;
                        } else if (mCount > 2 && startX >= mPoint.get(1) && startX < mPoint.get(2)) {// 落点在这里离开时这里为初始的
                            defaultPosition = 2;
                        } else if (mCount > 3 && startX >= mPoint.get(2) && startX < mPoint.get(3)) {// 落点在这里离开时这里为初始的
                            defaultPosition = 3;
                        }
                        // Shows the chosen tab's highlight at full alpha and reports it; the other
                        // tabs get alpha 0 and lose their selected flag. onChoose fires on every
                        // DOWN, even when that tab was already chosen, and text colours are not
                        // changed here.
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
                            // isCanMove repeats the slot test, so it is false when defaultPosition
                            // was carried over. Touching at x 50 after a gesture on tab 2 selects
                            // tab 2 again, but dragging from there fades no highlights.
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
                    case MotionEvent.ACTION_MOVE: // 仅在可移动且处于中间区域时改变选中状态
                        if (mScroll != null) {
                            mScroll.requestDisallowInterceptTouchEvent(true);
                        }
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        // Steps of 20 px or less are ignored and do not move startX, so slow
                        // movement builds up until it is more than 20 px from the last accepted
                        // point; mX can therefore trail the finger by up to 20 px.
                        if (Math.abs(moveX - startX) > 20) {
                            isNeedUp = true;
                            // mX is recorded before isCanMove is checked, so UP can still snap to
                            // a new tab after a drag that began outside the selected slot.
                            mX = Double.valueOf(moveX);
                            startX = moveX;
                            startY = moveY;
                            int ll_t = mLl.getTop();
                            if (isCanMove) {
                                //达到边界线,就不能在外移动了，ll大小不变
                                if (mStart <= mX && mX <= mStart + mLlwidth) {//中间部分
                                    // With four tabs the area splits into three sections bounded
                                    // by mStart, the centre of tab 1, the centre of tab 2 and the
                                    // right end; each section fades only its own pair of tabs and
                                    // clears all the others.
                                    if (mSize == 4) {
                                        // The first section is 1.5 slots wide, 105 to 431.25 in
                                        // the four-tab example, so tab 0 fades out over its own
                                        // slot and the first half of tab 1's.
                                        if (mX >= mStart && mX <= mPointHalf.get(1)) {
                                            // i1 is clamped to 0..1, so the two alphas always add
                                            // up to about 255, and a tab counts as chosen once its
                                            // alpha passes 200. For example, with four tabs
                                            // starting at 105 and slots 217.5 px wide, mX = 600
                                            // lies in the 431.25..648.75 section. That gives i1 =
                                            // 48.75 / 217.5 ≈ 0.224, so tab 1 gets alpha 57, tab 2
                                            // gets 197, and neither is chosen yet.
                                            double i1 = (mPointHalf.get(1) - mX) / (mPointHalf.get(1) - mStart);
                                            if (i1 > 1) {
                                                i1 = 1;
                                            }
                                            if (i1 < 0) {
                                                i1 = 0;
                                            }
                                            double i2 = i1 * 255;
                                            double i3 = (1 - i1) * 255;
                                            // Only tabs outside the current pair have their
                                            // selected flag cleared here; the pair's flags are
                                            // only ever set to true. onChoose fires on every
                                            // accepted step while an alpha stays above 200, so the
                                            // listener can see the same index many times.
                                            for (int j = 0; j < mTvList.size(); j++) {
                                                if (j == 0) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i2);
                                                    if (i2 > 200) {
                                                        mAction.onChoose(0);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else if (j == 1) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i3);
                                                    if (i3 > 200) {
                                                        mAction.onChoose(1);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(j).getBackground().setAlpha(0);
                                                    mTvList.get(j).setSelected(false);
                                                }
                                            }
                                        } else if (mX >= mPointHalf.get(1) && mX <= mPointHalf.get(2)) {
                                            double i1 = (mPointHalf.get(2) - mX) / (mLlwidth / mCount);
                                            if (i1 > 1) {
                                                i1 = 1;
                                            }
                                            if (i1 < 0) {
                                                i1 = 0;
                                            }
                                            double i2 = i1 * 255;
                                            double i3 = (1 - i1) * 255;
                                            for (int j = 0; j < mTvList.size(); j++) {
                                                if (j == 1) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i2);
                                                    if (i2 > 200) {
                                                        mAction.onChoose(1);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else if (j == 2) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i3);
                                                    if (i3 > 200) {
                                                        mAction.onChoose(2);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(j).getBackground().setAlpha(0);
                                                    mTvList.get(j).setSelected(false);
                                                }
                                            }
                                        } else if (mX >= mPointHalf.get(2) && mX <= mStart + mLlwidth) {
                                            double i1 = (mStart + mLlwidth - mX) / (mStart + mLlwidth - mPointHalf.get(2));
                                            if (i1 > 1) {
                                                i1 = 1;
                                            }
                                            if (i1 < 0) {
                                                i1 = 0;
                                            }
                                            double i2 = i1 * 255;
                                            double i3 = (1 - i1) * 255;
                                            for (int j = 0; j < mTvList.size(); j++) {
                                                if (j == 2) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i2);
                                                    Log.e("getBackground", i2 + "");
                                                    if (i2 > 200) {
                                                        mAction.onChoose(2);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else if (j == 3) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i3);
                                                    if (i3 > 200) {
                                                        mAction.onChoose(3);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(j).getBackground().setAlpha(0);
                                                    mTvList.get(j).setSelected(false);
                                                }
                                            }
                                        }
                                    }
                                    // Three tabs split the area into two sections of 1.5 slots
                                    // that meet at the centre of tab 1. In an area from 105 to 975
                                    // each slot is 290 px and that centre is 540. mX 200 gives i1
                                    // = 340 / 435 ≈ 0.78: alpha 199 for tab 0, just short of being
                                    // chosen, and 55 for tab 1.
                                    if (mSize == 3) {
                                        if (mX >= mStart && mX <= mPointHalf.get(1)) {
                                            double i1 = (mPointHalf.get(1) - mX) / (mPointHalf.get(1) - mStart);
                                            if (i1 > 1) {
                                                i1 = 1;
                                            }
                                            if (i1 < 0) {
                                                i1 = 0;
                                            }
                                            double i2 = i1 * 255;
                                            double i3 = (1 - i1) * 255;
                                            for (int j = 0; j < mTvList.size(); j++) {
                                                if (j == 0) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i2);
                                                    if (i2 > 200) {
                                                        mAction.onChoose(0);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else if (j == 1) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i3);
                                                    if (i3 > 200) {
                                                        mAction.onChoose(1);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(j).getBackground().setAlpha(0);
                                                    mTvList.get(j).setSelected(false);
                                                }
                                            }
                                        } else if (mX >= mPointHalf.get(1) && mX <= mStart + mLlwidth) {
                                            // For mX 700 in the same area, i1 = 275 / 435 ≈ 0.63,
                                            // which gives tab 1 alpha 161 and tab 2 alpha 93.
                                            double i1 = (mStart + mLlwidth - mX) / (mStart + mLlwidth - mPointHalf.get(1));
                                            if (i1 > 1) {
                                                i1 = 1;
                                            }
                                            if (i1 < 0) {
                                                i1 = 0;
                                            }
                                            double i2 = i1 * 255;
                                            double i3 = (1 - i1) * 255;
                                            for (int j = 0; j < mTvList.size(); j++) {
                                                if (j == 1) {
                                                    if (i2 > 200) {
                                                        mAction.onChoose(1);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                    mTvList.get(j).getBackground().setAlpha((int) i2);
                                                } else if (j == 2) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i3);
                                                    if (i3 > 200) {
                                                        mAction.onChoose(2);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(j).getBackground().setAlpha(0);
                                                    mTvList.get(j).setSelected(false);
                                                }
                                            }
                                        }
                                    }
                                    // Two tabs use one section over the whole area, so the fade
                                    // between them spreads over both slots. In an 870 px area
                                    // starting at 105, mX 800 gives i1 = 175 / 870 ≈ 0.2: alpha 51
                                    // for tab 0 and 203 for tab 1, which passes 200 and reports
                                    // tab 1.
                                    if (mSize == 2) {
                                        if (mX >= mStart && mX <= mStart + mLlwidth) {
                                            double i1 = (mStart + mLlwidth - mX) / mLlwidth;
                                            if (i1 > 1) {
                                                i1 = 1;
                                            }
                                            if (i1 < 0) {
                                                i1 = 0;
                                            }
                                            double i2 = i1 * 255;
                                            double i3 = (1 - i1) * 255;
                                            for (int j = 0; j < mTvList.size(); j++) {
                                                if (j == 0) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i2);
                                                    if (i2 > 200) {
                                                        mAction.onChoose(0);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else if (j == 1) {
                                                    mTvList.get(j).getBackground().setAlpha((int) i3);
                                                    if (i3 > 200) {
                                                        mAction.onChoose(1);
                                                        mTvList.get(j).setSelected(true);
                                                    }
                                                } else {
                                                    mTvList.get(j).getBackground().setAlpha(0);
                                                    mTvList.get(j).setSelected(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            int ll_l = mLl.getLeft();
                            ll_t = mLl.getTop();
                            int ll_w = mLl.getWidth();
                            int ll_h = mLl.getHeight();

                        }
                        break;
                    case MotionEvent.ACTION_UP: // 松手时根据位置确定选中项
                        if (mScroll != null) {
                            // 告诉父视图， 这次滑动事件结束，需要父视图继续处理。
                            mScroll.requestDisallowInterceptTouchEvent(false);
                        }
                        Log.e("UPUPUP", mX + "===" + Math.abs(mX - startX));
                        // Only a gesture with at least one accepted MOVE step snaps; after a tap
                        // the DOWN selection stands.
                        if (isNeedUp) {// 需要处理UP的变化
                            // Snapping uses the right edges as boundaries with the left edge
                            // excluded and the right edge included, the reverse of DOWN. The first
                            // branch takes everything up to mPoint[0] and the last everything past
                            // the previous edge, so every mX selects exactly one tab. With four
                            // tabs in the example area, mX 757.5 selects tab 2 and 760 selects tab
                            // 3.
                            if (mSize == 4) {
                                if (mX <= mPoint.get(0)) {
                                    // Snapping sets background alpha and the selected flags and
                                    // reports the tab, but it does not change text colours.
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
                                } else if (mPoint.get(0) < mX && mX <= mPoint.get(1)) {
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
                                } else if (mPoint.get(1) < mX && mX <= mPoint.get(2)) {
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
                                } else if (mPoint.get(2) < mX) {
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
                            // Three tabs in the 105..975 area have their first two edges at 395
                            // and 685, so mX 390 snaps to tab 0 and mX 700 to tab 2.
                            if (mSize == 3) {
                                if (mX <= mPoint.get(0)) {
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
                                } else if (mPoint.get(0) < mX && mX <= mPoint.get(1)) {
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
                                } else if (mPoint.get(1) < mX) {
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
                            // Two tabs split at the single edge mPoint[0], which is 540 in the
                            // example area.
                            if (mSize == 2) {
                                if (mX <= mPoint.get(0)) {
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
                                } else if (mPoint.get(0) < mX) {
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
                        break;
                }
                // Returning true for every event, DOWN included, keeps this view as the gesture's
                // target, so it goes on to receive the MOVE and UP events.
                return true;
            }
        });
    }

    /**
     * 接口回调
     */
    public interface OnChooseAction {
        /**
         * which is the zero-based tab index in label order; during one gesture it can arrive
         * several times, with the same or different values.
         */
        void onChoose(int which);
    }

}
