/*
 * A FrameLayout that holds the settings for a product carousel slot: a list of carousel entries, a
 * parent id, a FragmentManager, a top padding, a scroll interval and a title. Each stored value
 * has a plain getter and setter. Attribute handling is skipped in the layout editor preview. No
 * setter checks ranges or copies the list it is given.
 */
package com.dormedor.corporate.view.fragment.mpos.Slots.productCarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class CustomProductCarousel extends FrameLayout {
    /**
     * Null until setCarouselModelArrayList is called. The caller's list is kept by reference, so
     * the caller's later edits are visible here.
     */
    private ArrayList<Object> carouselModelArrayList;
    private int parentId;
    /**
     * Null until setmFragmentManager is called. The accessors use the "m" prefix even though the
     * field has none.
     */
    private FragmentManager fragmentManager;
    private int TOP_PADDING=30;
    /**
     * Defaults to 4000. setSCROLL_TIME_INTERVAL stores any int, including zero or a negative
     * value, unchanged.
     */
    private int SCROLL_TIME_INTERVAL=4000;
    private String CAROUSEL_TITLE="Featured Products";


    public CustomProductCarousel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attribute handling runs only outside the layout editor preview, where isInEditMode
        // returns false.
        if(!isInEditMode()){
            applyAttributes(attrs);
        }
    }
    private void applyAttributes(AttributeSet attrs){

    }

    public String getCAROUSEL_TITLE() {
        return CAROUSEL_TITLE;
    }

    public ArrayList<Object> getCarouselModelArrayList() {
        return carouselModelArrayList;
    }

    public int getParentId() {
        return parentId;
    }

    public int getSCROLL_TIME_INTERVAL() {
        return SCROLL_TIME_INTERVAL;
    }

    public int getTOP_PADDING() {
        return TOP_PADDING;
    }

    public FragmentManager getmFragmentManager() {
        return fragmentManager;
    }

    public void setAUTO_SCROLL(boolean AUTO_SCROLL) {

    }

    public void setCAROUSEL_TITLE(String CAROUSEL_TITLE) {
        this.CAROUSEL_TITLE = CAROUSEL_TITLE;
    }

    public void setCarouselModelArrayList(ArrayList<Object> carouselModelArrayList) {
        this.carouselModelArrayList = carouselModelArrayList;
    }

    public void setENABLE_GESTURE_SCROLLING(boolean ENABLE_GESTURE_SCROLLING) {

    }

    public void setIS_CAROUSEL_TITLE_VISIBLE(boolean IS_CAROUSEL_TITLE_VISIBLE) {

    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSCROLL_TIME_INTERVAL(int SCROLL_TIME_INTERVAL) {
        this.SCROLL_TIME_INTERVAL = SCROLL_TIME_INTERVAL;
    }

    public void setSHOW_LEFT_RIGHT_ARROWS(boolean SHOW_LEFT_RIGHT_ARROWS) {

    }

    public void setSHOW_TOP_BORDER(boolean SHOW_TOP_BORDER) {

    }

    public void setTOP_PADDING(int TOP_PADDING) {
        this.TOP_PADDING = TOP_PADDING;
    }

    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
