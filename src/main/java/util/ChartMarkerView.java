/*
 * Chart marker that only hands the context and layout resource to MarkerView, which inflates it;
 * no content refresh is overridden.
 */
package util;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker of the mPOS report charts, built from its layout.
 */
public class ChartMarkerView extends MarkerView {

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
