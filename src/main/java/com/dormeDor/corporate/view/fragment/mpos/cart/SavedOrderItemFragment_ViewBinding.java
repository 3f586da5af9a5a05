/*
 * Finds each view the fragment uses in the inflated layout by its resource id and assigns it
 * directly to the fragment's package-private field. Every lookup is required: the quoted field
 * name is passed along for the error reported when a view is absent or of another type.
 */
package com.dormedor.corporate.view.fragment.mpos.cart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SavedOrderItemFragment_ViewBinding implements Unbinder {
    public SavedOrderItemFragment_ViewBinding(SavedOrderItemFragment target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.saved_order_item_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.saved_order_item_recycler, "field 'recyclerView'", RecyclerView.class);
        target.searchProgress = Utils.findRequiredViewAsType(source, R.id.saved_order_item_progress, "field 'searchProgress'", ProgressBar.class);
        target.savedOrderPay = Utils.findRequiredViewAsType(source, R.id.saved_order_item_pay, "field 'savedOrderPay'", Button.class);
        // savedOrderNew gets its own id here, separate from the pay button.
        target.savedOrderNew = Utils.findRequiredViewAsType(source, R.id.saved_order_item_new, "field 'savedOrderNew'", Button.class);
        target.savedOrderItemSubLayout = Utils.findRequiredViewAsType(source, R.id.saved_order_item_sub_layout, "field 'savedOrderItemSubLayout'", ConstraintLayout.class);
    }

    /**
     * Nothing is released; the fragment keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
