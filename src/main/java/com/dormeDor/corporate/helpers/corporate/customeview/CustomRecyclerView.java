/*
 * A RecyclerView whose measured height is capped at half of the display height read from app
 * preferences, while width measurement follows the parent's spec unchanged.
 */
package com.dormedor.corporate.helpers.corporate.customeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPreferences;
import com.dormedor.corporate.application.BaseApplication;

public class CustomRecyclerView extends RecyclerView
{
    public CustomRecyclerView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    /**
     * The incoming heightSpec is discarded and the cast truncates, so a stored display height of
     * 1081 gives an AT_MOST cap of 540.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        // limit the height to at most half of the display height
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec((int) (AppPreferences.getInstance(BaseApplication.getInstance()).getDisplayHeight() * 0.5), MeasureSpec.AT_MOST));
    }
}
