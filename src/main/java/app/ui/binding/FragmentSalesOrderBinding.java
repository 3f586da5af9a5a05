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
 * Typed view references for a sales-return item tab, on the wms_fragment_transfer_items layout:
 * the empty message, the item list and the confirm button.
 */
public final class FragmentSalesOrderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    public final FrameLayout rootLayout;
    public final TextView messageText;
    public final RecyclerView recyclerView;
    public final Button confirmButton;

    private FragmentSalesOrderBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        rootLayout = rootView;
        messageText = rootView.findViewById(R.id.messageText);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        confirmButton = rootView.findViewById(R.id.confirmButton);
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
        return new FragmentSalesOrderBinding((FrameLayout) view);
    }
}
