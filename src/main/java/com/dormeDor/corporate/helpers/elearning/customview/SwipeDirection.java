/*
 * The two swipe modes a pager can be set to; the enum holds no logic of its own.
 */
package com.dormedor.corporate.helpers.elearning.customview;

/**
 * The swipes a CustomViewPager lets through: ALL both ways; LEFT only towards the page on the
 * left (the one before), so a quiz slide is left forward only through its submit.
 */
public enum SwipeDirection {
    ALL,
    LEFT
}
