/*
 * Builds two ready-made view animations: a horizontal shake whose travel scales with screen
 * density, and a grow-in scale around the view's centre. Each call returns a new Animation for the
 * caller to start on a view.
 */
package app.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Animations the screens start on their views.
 */
public final class AnimationUtils {

    private AnimationUtils() {
    }

    /**
     * A short side-to-side shake, started on a field whose input was refused.
     */
    public static Animation shake(Context context) {
        // 8dp in pixels, so at density 3.0 the view swings up to 24px.
        float distance = 8 * context.getResources().getDisplayMetrics().density;
        Animation shake = new TranslateAnimation(0, distance, 0, 0);
        shake.setDuration(400);
        // Four sine cycles spread over the 400ms, so each swing takes 100ms and the view ends back
        // where it started.
        shake.setInterpolator(new CycleInterpolator(4));
        return shake;
    }

    /**
     * The news feed carousel's current dot grows into place.
     */
    public static Animation createIndicatorAnimation(Context context) {
        // Both axes scale from half to full size, pivoting on the view's own centre.
        Animation grow = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(300);
        return grow;
    }
}
