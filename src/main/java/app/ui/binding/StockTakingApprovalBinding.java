/*
 * Wraps the same item-tab layout as FragmentTransferBinding but exposes only the message text,
 * item list and confirm button, under the names emptyLabel and actionButton. The toolbar and
 * package list are left unbound.
 */
package app.ui.binding;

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
 * Typed view references for a stock-taking item tab, on the wms_fragment_transfer_items layout:
 * the empty label, the item list and the action button.
 */
public final class StockTakingApprovalBinding implements ViewBinding {
    /**
     * Unlike the other bindings here, the root is a public field as well as being returned by
     * getRoot.
     */
    @NonNull
    public final FrameLayout rootView;
    public final TextView emptyLabel;
    public final RecyclerView recyclerView;
    public final Button actionButton;

    /**
     * Lookups are unchecked, so an absent id leaves its field null.
     */
    private StockTakingApprovalBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        emptyLabel = rootView.findViewById(R.id.messageText);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        actionButton = rootView.findViewById(R.id.confirmButton);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StockTakingApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added only when attachToParent is true, which then needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.wms_fragment_transfer_items, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new StockTakingApprovalBinding((FrameLayout) view);
    }
}
