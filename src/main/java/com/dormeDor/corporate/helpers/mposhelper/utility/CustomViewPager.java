/*
 * Extends ViewPager with a flag that stops paging by drag: when it is false, both touch hooks
 * return false without handing the event to ViewPager. The flag starts true and can be changed at
 * any time through setEnableSwipe.
 */
package com.dormedor.corporate.helpers.mposhelper.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean swipeEnabled;

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        this.swipeEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && skips the base call when swiping is off, so the pager neither takes touches from
        // its children nor scrolls.
        return (swipeEnabled) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (swipeEnabled) && super.onTouchEvent(event);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.swipeEnabled = enableSwipe;
    }
}
