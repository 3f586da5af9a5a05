/*
 * A FrameLayout that holds the settings for a category grid slot: a list of entries, a parent id,
 * a FragmentManager, four padding values and a title, each with its own getter and setter. The
 * constructor skips attribute handling in the layout editor preview. After that, state changes
 * only through the setters. No setter validates or copies its input.
 */
package com.dormedor.corporate.view.fragment.mpos.Slots.categoryGrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class CustomCategoryGrid extends FrameLayout {
    /**
     * Null until setSlotCategoryModelArrayList is called. The setter stores the caller's own list,
     * so later edits by the caller show through the getter.
     */
    private ArrayList<Object> slotCategoryModelArrayList;
    /**
     * Defaults to 0 until setParentId is called.
     */
    private int parentId;
    /**
     * Null until setmFragmentManager is called.
     */
    private FragmentManager fragmentManager;
    /**
     * Default paddings are top 30, left 10, right 10 and bottom 4. Values are returned as stored,
     * with no range check, so zero or negative values pass through unchanged.
     */
    private int TOP_PADDING=30;
    private int LEFT_PADDING=10;
    private int RIGHT_PADDING=10;
    private int BOTTOM_PADDING=4;

    /**
     * Default title text, which setCAROUSEL_TITLE replaces.
     */
    private String CAROUSEL_TITLE="Featured Products";


    public CustomCategoryGrid(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // isInEditMode is true inside the layout editor preview, so attribute handling runs only
        // on a real device.
        if(!isInEditMode()){
            applyAttributes(attrs);
        }
    }
    private void applyAttributes(AttributeSet attrs){

    }

    public int getBOTTOM_PADDING() {
        return BOTTOM_PADDING;
    }

    public String getCAROUSEL_TITLE() {
        return CAROUSEL_TITLE;
    }

    public int getLEFT_PADDING() {
        return LEFT_PADDING;
    }

    public int getParentId() {
        return parentId;
    }

    public int getRIGHT_PADDING() {
        return RIGHT_PADDING;
    }

    public ArrayList<Object> getSlotCategoryModelArrayList() {
        return slotCategoryModelArrayList;
    }

    public int getTOP_PADDING() {
        return TOP_PADDING;
    }

    /**
     * The accessor names carry an "m" prefix that the field lacks. Callers must use
     * getmFragmentManager and setmFragmentManager as a pair.
     */
    public FragmentManager getmFragmentManager() {
        return fragmentManager;
    }

    public void setBOTTOM_PADDING(int BOTTOM_PADDING) {
        this.BOTTOM_PADDING = BOTTOM_PADDING;
    }

    public void setCAROUSEL_TITLE(String CAROUSEL_TITLE) {
        this.CAROUSEL_TITLE = CAROUSEL_TITLE;
    }

    public void setIS_CAROUSEL_TITLE_VISIBLE(boolean IS_CAROUSEL_TITLE_VISIBLE) {

    }

    public void setLEFT_PADDING(int LEFT_PADDING) {
        this.LEFT_PADDING = LEFT_PADDING;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRIGHT_PADDING(int RIGHT_PADDING) {
        this.RIGHT_PADDING = RIGHT_PADDING;
    }

    public void setSlotCategoryModelArrayList(ArrayList<Object> slotCategoryModelArrayList) {
        this.slotCategoryModelArrayList = slotCategoryModelArrayList;
    }

    public void setTOP_PADDING(int TOP_PADDING) {
        this.TOP_PADDING = TOP_PADDING;
    }

    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
