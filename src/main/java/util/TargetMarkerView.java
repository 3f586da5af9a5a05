/*
 * Marker for the targets chart that only hands the context and layout resource to MarkerView to
 * inflate.
 */
package util;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker of the targets chart, built from its layout.
 */
public class TargetMarkerView extends MarkerView {

    public TargetMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
