/*
 * Finds the adapter position of the first child on screen in a RecyclerView, judging each child by
 * its decorated bounds along the scrolling axis. create rejects a null view and captures its
 * layout manager; findFirstVisiblePosition scans children through findViewInRange and converts the
 * match to an adapter position.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerPositionFinder {

    final RecyclerView recyclerView;
    final RecyclerView.LayoutManager layoutManager;

    RecyclerPositionFinder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The layout manager is captured once; a manager set on the view later is not seen, and a
        // null one fails only when a search runs.
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static RecyclerPositionFinder create(RecyclerView recyclerView) {
        if (recyclerView == null)
            throw new NullPointerException("Recycler View is null");

        return new RecyclerPositionFinder(recyclerView);
    }

    /**
     * Returns the position of the first child that is at least partly visible,
     * or -1 if there is none.
     * */
    public int findFirstVisiblePosition() {
        View child = findViewInRange(0, layoutManager.getChildCount(), false, true);
        // Gives -1 when no child overlaps; getChildAdapterPosition can also return -1 for a child
        // that has no current adapter position.
        return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
    }

    /**
     * Scans child indexes from fromIndex toward toIndex, excluding toIndex, in either direction;
     * equal indexes scan nothing and return null.
     */
    View findViewInRange(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        // Bounds come from the scrolling axis, top and bottom for vertical lists and left and
        // right otherwise, measured inside the padding.
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();

        int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;

        for (int i = fromIndex; i != toIndex; i += next) {
            View child = layoutManager.getChildAt(i);

            int childStart = helper.getDecoratedStart(child);
            // Overlap is strict: with bounds 0 to 1000, a child from 990 to 1100 counts, but one
            // from 1000 to 1100 does not.
            int childEnd = helper.getDecoratedEnd(child);

            // Child overlaps the visible area
            if (childStart < end && childEnd  > start) {
                if (completelyVisible) {
                    // Child lies fully inside the visible area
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
        // Reached only when no child was fully inside: returns the first partly visible child if
        // those are accepted, else null.
        return partiallyVisible;
    }
}
