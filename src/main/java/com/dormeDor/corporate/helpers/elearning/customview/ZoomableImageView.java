/*
 * Pinch-zooms the image: the gesture detector turns each pinch step into a scale factor, which is
 * clamped and added to the one matrix the view keeps, and every touch goes to that detector.
 */
package com.dormedor.corporate.helpers.elearning.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user can pinch to zoom (from its own size up to four times), used by the chat's
 * full-screen image slider.
 */
public class ZoomableImageView extends AppCompatImageView {

    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // Clamping the running scale and posting only the ratio keeps the matrix between 1
                // and 4: at scale 3.5 a factor of 1.5 clamps to 4, so the matrix grows by 4/3.5,
                // about 1.14, around the pinch focus.
                float next = Math.max(1f, Math.min(4f, scale * gesture.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, gesture.getFocusX(), gesture.getFocusY());
                scale = next;
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Claiming every touch keeps the rest of a pinch coming to this view.
        return true;
    }
}
