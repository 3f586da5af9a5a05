/*
 * Gives the screen code direct, typed references to the views of one inflated layout, so it needs
 * no repeated ID lookups. inflate builds the view tree and passes it to bind. bind finds each
 * required child by ID in a fixed order, then either builds the instance or throws, naming the
 * first ID it could not find. Every reference is final, so a binding stays tied to the one tree it
 * was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import binding.WmsLayoutToolbarBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_fragment_transfer_info layout: toolbar, moved and pending counts, item list.
 */
public final class TransferInfoBinding implements ViewBinding {
    /**
     * Private, and reached through getRoot, whose return type narrows ViewBinding's View to
     * LinearLayout to match the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final WmsLayoutToolbarBinding toolbar;
    @NonNull
    public final TextView itemCountText;
    @NonNull
    public final TextView movedCountText;
    @NonNull
    public final TextView pendingCountText;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final RecyclerView recycler;

    /**
     * Private, because instances come only from bind, which has already checked that every
     * argument is non-null.
     */
    private TransferInfoBinding(@NonNull LinearLayout rootView, @NonNull WmsLayoutToolbarBinding toolbar, @NonNull TextView itemCountText, @NonNull TextView movedCountText, @NonNull TextView pendingCountText, @NonNull TextView leftText, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.itemCountText = itemCountText;
        this.movedCountText = movedCountText;
        this.pendingCountText = pendingCountText;
        this.leftText = leftText;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the result is always the layout's own root, then
        // attaches it with addView; a true flag with a null parent throws NullPointerException
        // there.
        View view = inflater.inflate(R.layout.wms_fragment_transfer_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TransferInfoBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after any break it holds the first ID that was not
        // found: a missing itemCountText leaves it at R.id.itemCountText even though toolbar was
        // found.
        int id;
        // A break leaves this labeled block and falls through to the exception; the return is
        // reached only when all six views exist.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            WmsLayoutToolbarBinding toolbar = WmsLayoutToolbarBinding.bind(toolbarView);

            id = R.id.itemCountText;
            TextView itemCountText = ViewBindings.findChildViewById(rootView, id);
            if (itemCountText == null) {
                break missingId;
            }

            id = R.id.movedCountText;
            TextView movedCountText = ViewBindings.findChildViewById(rootView, id);
            if (movedCountText == null) {
                break missingId;
            }

            id = R.id.pendingCountText;
            TextView pendingCountText = ViewBindings.findChildViewById(rootView, id);
            if (pendingCountText == null) {
                break missingId;
            }

            id = R.id.leftText;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a LinearLayout.
            return new TransferInfoBinding((LinearLayout) rootView, toolbar, itemCountText, movedCountText, pendingCountText, leftText, recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
