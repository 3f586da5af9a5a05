/*
 * Pinch-zooms the scroll view's first child: each pinch step updates one running scale, clamped to
 * 1–3, and applies it to the child with the pivot at its top-left corner, while touches still
 * reach the normal scrolling.
 */
package com.dormedor.corporate.helpers.elearning.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view whose content (a slide's paragraph) the user can pinch to zoom, from its own size
 * up to three times.
 */
public class ZoomableScrollView extends ScrollView {

    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // At scale 2.5 a factor of 1.4 gives 3.5, which clamps to 3; at scale 2 a factor
                // of 0.3 gives 0.6, which clamps back to 1.
                scale = Math.max(1f, Math.min(3f, scale * gesture.getScaleFactor()));
                View content = getChildAt(0);
                if (content != null) {
                    content.setPivotX(0);
                    content.setPivotY(0);
                    content.setScaleX(scale);
                    content.setScaleY(scale);
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // The detector sees each event first but does not consume it, so scrolling and taps on the
        // content keep working.
        return super.dispatchTouchEvent(event);
    }
}
