/*
 * Inflates or wraps the plain toolbar layout and resolves its title and back button eagerly, so a
 * binding exists only when both views are present. inflate leaves all lookups to bind, which
 * checks each required id and throws, naming the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_layout_toolbar layout (back button and title).
 */
public final class WmsLayoutToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView backButton;

    private WmsLayoutToolbarBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView backButton) {
        this.rootView = rootView;
        this.title = title;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WmsLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so that the returned View is the toolbar root that bind
        // casts; it is attached afterwards with addView, and only when attachToParent is set.
        View view = inflater.inflate(R.layout.wms_layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static WmsLayoutToolbarBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup so that, after a break, it names the view that was not
        // found; title is checked before backButton, so a layout lacking both reports title.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the cast requires the root to be a
            // LinearLayout.
            return new WmsLayoutToolbarBinding((LinearLayout) rootView, title, backButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
