/*
 * Gates every touch before ViewPager sees it: interception and handling both call isSwipeAllowed,
 * which records the x where the finger went down and judges each later move against it, so a swipe
 * in the blocked direction never reaches the pager's dragging.
 */
package com.dormedor.corporate.helpers.elearning.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The slide pager: a ViewPager whose swipes can be limited to one direction (SwipeDirection);
 * pages set in code always turn.
 */
public class CustomViewPager extends ViewPager {

    private SwipeDirection allowedDirection = SwipeDirection.ALL;
    private float downX;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.allowedDirection = direction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    /**
     * Under LEFT a finger moving to the left (towards the next page) is not let through.
     */
    private boolean isSwipeAllowed(MotionEvent event) {
        if (allowedDirection == SwipeDirection.ALL) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        // Any direction other than ALL applies this test; UP, CANCEL and other actions pass so the
        // pager can finish. Example: with the finger down at x 300, a move to 250 gives -50 and is
        // blocked, while a move to 320 gives 20 and passes.
        return event.getAction() != MotionEvent.ACTION_MOVE || event.getX() - downX > 0;
    }
}
