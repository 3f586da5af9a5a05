/*
 * Gives typed access to a list screen's two views. inflate creates the tree and bind checks that
 * both children exist before wrapping them. A missing child ends in an exception that names it,
 * rather than in a binding holding nulls.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_fragment_transfer_list layout: the list and its empty text.
 */
public final class TransferListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView emptyView;

    private TransferListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull TextView emptyView) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards keeps the returned view as the layout root
        // whichever way attachToParent is set.
        View view = inflater.inflate(R.layout.wms_fragment_transfer_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TransferListBinding bind(@NonNull View rootView) {
        // Set before each lookup, so on a break it names the view that was absent, e.g.
        // R.id.recycler when the list is missing.
        int id;
        missingId: {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other type throws
            // ClassCastException.
            return new TransferListBinding((FrameLayout) rootView, recycler, emptyView);
        }
        // getResourceName turns the numeric ID into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
