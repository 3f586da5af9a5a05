/*
 * Item decoration that adds a fixed pixel gap after every row of a RecyclerView. The gap is
 * measured once when the decoration is built and reused for each item.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given dp after each row of a list (below it for a vertical list, beside it
 * for a horizontal one).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int spacing;

    public SpacingItemDecoration(Context context, int orientation, int spacingDp) {
        this.orientation = orientation;
        // Converted once at construction: 8dp at density 2.0 gives 16px.
        this.spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal. The last row also gets the
        // gap.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = spacing;
        } else {
            outRect.right = spacing;
        }
    }
}
