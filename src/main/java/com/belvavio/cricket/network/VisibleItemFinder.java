/*
 * Finds the adapter position of the first RecyclerView child that is on screen. It works along the
 * scroll direction of the layout manager captured at construction.
 */
package com.belvavio.cricket.network;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

public class VisibleItemFinder {

    final RecyclerView recyclerView;
    final RecyclerView.LayoutManager layoutManager;

    /**
     * Package-private; create is the public way in and rejects a null view.
     */
    VisibleItemFinder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static VisibleItemFinder create(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        }
        return new VisibleItemFinder(recyclerView);
    }

    /**
     * Scans children from index 0 and takes the first one that overlaps the visible area at all;
     * with no children, or none visible, it returns -1.
     */
    public int getFirstVisiblePosition() {
        View child = findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
        return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
    }


    /**
     * Walks from fromIndex up or down toward toIndex, which is excluded.
     */
    View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible,
                             boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        final int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            // Overlap is strict: with padding bounds of 0 and 1000, a child spanning 990 to 1100
            // counts, but one starting at 1000 does not.
            if (childStart < end && childEnd > start) {
                if (completelyVisible) {
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }
        // Reached only when no child qualified outright; holds the first partially visible child
        // if those were accepted, and null otherwise.
        return partiallyVisible;
    }

}
