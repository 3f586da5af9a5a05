/*
 * Wraps an inflated item-tab FrameLayout and resolves its children once. itemRecycler and
 * actionButton are the same objects as recyclerView and confirmButton, and rootLayout is the root
 * itself. FragmentSalesOrderBinding and StockTakingApprovalBinding read the same layout through
 * the same ids.
 */
package app.ui.binding;

import binding.WmsLayoutTabsToolbarBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_fragment_transfer_items layout of a WMS document's item tab:
 * the toolbar a tab opened on its own shows (hidden otherwise), the empty message, the item list
 * (read as recyclerView or itemRecycler), the package list and the action button (read as
 * confirmButton or actionButton).
 */
public final class FragmentTransferBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    public final FrameLayout rootLayout;
    public final WmsLayoutTabsToolbarBinding toolbar;
    public final TextView messageText;
    public final RecyclerView recyclerView;
    public final RecyclerView itemRecycler;
    public final RecyclerView packageRecycler;
    public final Button confirmButton;
    public final Button actionButton;

    /**
     * The lookups are unchecked: findViewById gives null for an absent id, so callers must expect
     * any of these fields to be null.
     */
    private FragmentTransferBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        rootLayout = rootView;
        // The toolbar child is wrapped by WmsLayoutTabsToolbarBinding, so its handling of a
        // missing toolbar applies.
        toolbar = WmsLayoutTabsToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        messageText = rootView.findViewById(R.id.messageText);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        itemRecycler = recyclerView;
        packageRecycler = rootView.findViewById(R.id.packageRecycler);
        confirmButton = rootView.findViewById(R.id.confirmButton);
        actionButton = confirmButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that adding stays under attachToParent; the FrameLayout cast
        // below needs that layout root type.
        View view = inflater.inflate(R.layout.wms_fragment_transfer_items, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new FragmentTransferBinding((FrameLayout) view);
    }
}
