/*
 * Watches an activity's content view on every layout pass and tells a listener each time the soft
 * keyboard goes from closed to open or back. The static observe method registers a global layout
 * listener that compares the visible window frame with the root view's height and keeps the last
 * reported state between passes.
 */
package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells a listener when the soft keyboard opens or closes in an activity: the keyboard is taken as
 * open when the visible part of the window is less than 85% of its height.
 */
public final class KeyboardVisibilityWatcher {

    public interface Listener {
        void onVisibilityChanged(boolean isOpen);
    }

    private KeyboardVisibilityWatcher() {
    }

    public static void observe(Activity activity, Listener listener) {
        View root = activity.findViewById(android.R.id.content);
        // A one-element array lets the lambda update the last state; because it starts closed, a
        // keyboard that stays closed is never reported.
        boolean[] open = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            // A height of zero counts as closed. Example: root 2000 px and visible 1500 px, which
            // is below 1700, so open.
            boolean nowOpen = height > 0 && visible.height() < height * 0.85;
            // Only changes reach the listener; repeated layouts with the same state are ignored.
            if (nowOpen != open[0]) {
                open[0] = nowOpen;
                listener.onVisibilityChanged(nowOpen);
            }
        });
    }
}
