/*
 * Samples a Path once into per-pixel points. Each item is placed at the point given by its index
 * times itemOffset minus a shared scroll offset, measured from mid-path. Every scroll or animation
 * step changes offset and reruns the whole layout, which also applies scale from the ratio table
 * and rotation from the tangent. Loop mode wraps positions by the item count, and other modes
 * clamp offset. With autoSelect, an idle state snaps to the nearest item, and that snap reports it
 * through the listener.
 */
package com.melrirex.a7517.widget.pathlayoutmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays the items out along a Path, itemOffset px apart, with the selected item at the middle of
 * the path. A vertical drag moves the items along it; scroll mode 2 loops the items round, any
 * other mode stops at the first and last item.
 */
public class PathLayoutManager extends RecyclerView.LayoutManager {
    private static final int SCROLL_MODE_LOOP = 2;

    public interface OnItemSelectedListener {
        void onSelected(int position);
    }

    /** x, y and tangent angle (degrees) of the path at each 1 px step, over all its contours. */
    private final ArrayList<float[]> points = new ArrayList<>();
    private final float length;
    private final int itemOffset;
    private boolean autoSelect, directionFixed, flingEnable = true;
    private int scrollMode;
    private float[] scaleRatio = {};
    /**
     * Scroll position in pixels; item i sits at mid-path when offset equals i * itemOffset.
     */
    private float offset;
    private RecyclerView recyclerView;
    private ValueAnimator animator;
    private OnItemSelectedListener listener;

    public PathLayoutManager(Path path, int itemOffset) {
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2], tan = new float[2];
        // PathMeasure lengths are per contour, so each contour is sampled in turn and appended to
        // the same list.
        do {
            for (float d = 0; d < measure.getLength(); d++) {
                measure.getPosTan(d, pos, tan);
                points.add(new float[]{pos[0], pos[1], (float) Math.toDegrees(Math.atan2(tan[1], tan[0]))});
            }
        } while (measure.nextContour());
        length = points.size() - 1;
        // At least 1 so that dividing by itemOffset, or by the loop total, never divides by zero.
        this.itemOffset = Math.max(1, itemOffset);
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setItemDirectionFixed(boolean fixed) {
        directionFixed = fixed;
    }

    public void setFlingEnable(boolean enable) {
        flingEnable = enable;
    }

    public void setScrollMode(int mode) {
        scrollMode = mode;
    }

    /** Pairs of (scale, fraction of the path length): the scale between two pairs is interpolated. */
    public void setItemScaleRatio(float... ratio) {
        scaleRatio = ratio;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass scraps all children and re-adds only those on the path; leftover scrap is
        // recycled below.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (scrollMode != SCROLL_MODE_LOOP) {
            // Clamps to the first..last item; with no items the upper bound is negative, so offset
            // resets to 0.
            offset = Math.max(0, Math.min(offset, (count - 1) * itemOffset));
        }
        for (int i = 0; i < count; i++) {
            float distance = distanceOf(i, count);
            // Items that fall before the start or past the end of the path are not laid out.
            if (distance < 0 || distance > length) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            float[] point = points.get((int) distance);
            int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
            int left = (int) point[0] - w / 2, top = (int) point[1] - h / 2;
            layoutDecorated(view, left, top, left + w, top + h);
            float scale = scaleAt(distance / length);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(directionFixed ? 0 : point[2]);
        }
        // Copied first because removing views changes the scrap list during iteration.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    /** Distance along the path of item i: the middle of the path when offset points at it. */
    private float distanceOf(int i, int count) {
        float relative = i * itemOffset - offset;
        if (scrollMode == SCROLL_MODE_LOOP) {
            float total = count * itemOffset;
            // Wraps into 0..total, then shifts the far half negative so each item takes its
            // nearest copy; e.g. 5 items of 100 at offset 0 put item 4 at 400, then -100, one slot
            // before the middle.
            relative = ((relative % total) + total) % total;
            if (relative > total / 2) relative -= total;
        }
        return length / 2 + relative;
    }

    private float scaleAt(float fraction) {
        // Pairs are walked in order and the first range holding fraction wins; e.g.
        // {0.8,0,1.2,0.5} at 0.25 gives 1.0, and a fraction outside every range gives 1.
        for (int i = 0; i + 3 < scaleRatio.length; i += 2) {
            float f0 = scaleRatio[i + 1], f1 = scaleRatio[i + 3];
            if (fraction >= f0 && fraction <= f1) {
                float t = f1 == f0 ? 0 : (fraction - f0) / (f1 - f0);
                return scaleRatio[i] + t * (scaleRatio[i + 2] - scaleRatio[i]);
            }
        }
        return 1f;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) return 0;
        float old = offset;
        offset += dy;
        onLayoutChildren(recycler, state);
        // Reports the distance actually moved after clamping, so RecyclerView sees the edge when
        // offset stops at either end.
        return Math.round(offset - old);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_SETTLING && !flingEnable && recyclerView != null) {
            recyclerView.stopScroll();
        } else if (state == RecyclerView.SCROLL_STATE_IDLE && autoSelect && getItemCount() > 0) {
            // With autoSelect, an idle list snaps to the nearest item.
            smoothScrollToPosition(selectedPosition());
        }
    }

    private int selectedPosition() {
        int count = getItemCount();
        int index = Math.round(offset / itemOffset);
        // Rounds to the nearest item; loop mode wraps negatives, e.g. offset -100 with 5 items of
        // 100 gives -1, then 4.
        return scrollMode == SCROLL_MODE_LOOP ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    @Override
    public void scrollToPosition(int position) {
        if (animator != null) animator.cancel();
        // Jumps without animation and reports the position as given, without wrapping or clamping.
        offset = position * itemOffset;
        requestLayout();
        if (listener != null) listener.onSelected(position);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        smoothScrollToPosition(position);
    }

    /** Moves the item at position to the middle of the path, then reports it selected. */
    public void smoothScrollToPosition(int position) {
        float target = position * itemOffset;
        if (scrollMode == SCROLL_MODE_LOOP && getItemCount() > 0) {
            float total = getItemCount() * itemOffset;
            float diff = (((target - offset) % total) + total) % total;
            // Loop mode retargets to the nearer copy; e.g. 5 items of 100, going from offset 0 to
            // position 4 gives target -100 rather than 400.
            target = offset + (diff > total / 2 ? diff - total : diff);
        }
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(300);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator end also fires after cancel, so an interrupted animation reports the
                // item nearest where it stopped.
                if (listener != null && getItemCount() > 0) listener.onSelected(selectedPosition());
            }
        });
        animator.start();
    }
}
