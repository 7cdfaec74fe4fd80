/*
 * Adds fixed spacing around each RecyclerView item: a gap on top and horizontal padding split
 * evenly between both sides.
 */
package com.melrirex.a7517.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;
    private int leftSpace;
    private int spaceCount;

    public SpaceItemDecoration(int topSpace, int leftSpace, int spaceCount) {
        this.topSpace = topSpace;
        this.leftSpace = leftSpace;
        this.spaceCount = spaceCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Splitting the padding per side makes the gap between two neighbours the full leftSpace.
        // With 20, each side gets 10, adjacent items sit 20 apart and the outer edges get 10. With
        // 21, integer division gives 10 per side.
        outRect.left = leftSpace / 2;
        outRect.right = leftSpace / 2;

        outRect.top = topSpace;

    }
}
