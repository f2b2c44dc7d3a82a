/*
 * Draws one horizontal divider per visible RecyclerView child on top of the item views, placed
 * either at each child's top edge or just below its bottom margin. The drawable is loaded once in
 * the constructor and re-bounded for every child on every draw pass.
 */
package com.valrelor.appwareframe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrelor.appwareframe.R;

/**
 * Draws a divider above or below each child of a RecyclerView,
 * depending on the drawTopDivider flag.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    // false draws a divider to the bottom of each element in the list
    private final boolean mDrawTopDivider;

    public SimpleDividerItemDecoration(@NonNull Context context, boolean drawTopDivider) {
        // Loaded once here and reused for every child, with only its bounds changing per draw.
        mDivider = ContextCompat.getDrawable(context, R.drawable.divider_to_list);
        mDrawTopDivider = drawTopDivider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the list width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Only the children currently attached to the RecyclerView are visited, so off-screen
        // items get no divider.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top;
            if (mDrawTopDivider) {
                top = child.getTop();
            } else {
                // Starts below the bottom margin. For example, a bottom of 200 with a margin of 8
                // gives a top of 208, and a 2px drawable then ends at 210.
                top = child.getBottom() + params.bottomMargin;
            }
            // The thickness comes from the drawable's intrinsic height.
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
