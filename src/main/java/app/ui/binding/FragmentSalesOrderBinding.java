/*
 * Wraps an inflated item-tab FrameLayout and looks up each child once, in the constructor. Several
 * fields are aliases that point at the same view object, so writing through either name changes
 * one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import binding.WmsLayoutTabsToolbarBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for a sales-return or sales-order item tab, on the
 * wms_fragment_transfer_items layout: the empty message (also emptyText), the item list (also
 * itemsRecycler), the package list, the confirm button (also actionButton), and the toolbar a
 * sales order's package shows (hidden otherwise).
 */
public final class FragmentSalesOrderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * rootLayout and contentLayout are the root itself, not child views.
     */
    public final FrameLayout rootLayout;
    public final FrameLayout contentLayout;
    public final WmsLayoutTabsToolbarBinding toolbar;
    public final TextView messageText;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final RecyclerView itemsRecycler;
    public final RecyclerView packagesRecycler;
    public final Button confirmButton;
    public final Button actionButton;

    /**
     * findViewById returns null for an id absent from the layout, and no check follows, so any
     * field here may be null when used.
     */
    private FragmentSalesOrderBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        rootLayout = rootView;
        contentLayout = rootView;
        // The toolbar child is handed to WmsLayoutTabsToolbarBinding, so that binding's own rules
        // decide what happens when the toolbar is missing.
        toolbar = WmsLayoutTabsToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        messageText = rootView.findViewById(R.id.messageText);
        emptyText = messageText;
        recyclerView = rootView.findViewById(R.id.recyclerView);
        itemsRecycler = recyclerView;
        packagesRecycler = rootView.findViewById(R.id.packageRecycler);
        confirmButton = rootView.findViewById(R.id.confirmButton);
        actionButton = confirmButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSalesOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wms_fragment_transfer_items, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast needs the layout root to be a FrameLayout; attachToParent true also needs a
        // non-null parent.
        return new FragmentSalesOrderBinding((FrameLayout) view);
    }
}
