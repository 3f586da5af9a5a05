/*
 * Wraps an inflated splash view and looks up its loading indicator, logo and version text by id,
 * failing at once when one is absent. The root view itself serves as splashRoot. inflate always
 * ends in bind, so both entry points share the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the activity_splash layout, whose root is splashRoot.
 */
public final class ActivitySplashBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ConstraintLayout splashRoot;
    @NonNull
    public final TextView versionText;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingIndicator,
            @NonNull ImageView logoImage, @NonNull ConstraintLayout splashRoot, @NonNull TextView versionText) {
        this.rootView = rootView;
        this.loadingIndicator = loadingIndicator;
        this.logoImage = logoImage;
        this.splashRoot = splashRoot;
        this.versionText = versionText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params, and the view is
        // added only when asked; attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Throws NullPointerException naming the first required view missing under rootView.
     */
    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so a break out of the labeled block leaves it naming
        // the missing view for the message below.
        int id;
        missingId: {
            id = R.id.loading_indicator;
            ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            // The root itself serves as splashRoot, so no lookup can fail at this step; a root
            // that is not a ConstraintLayout throws ClassCastException instead.
            ConstraintLayout splashRoot = (ConstraintLayout) rootView;

            id = R.id.version_text;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            return new ActivitySplashBinding((ConstraintLayout) rootView, loadingIndicator, logoImage,
                    splashRoot, versionText);
        }
        // getResourceName yields the full "package:id/name" form, so the exception text names the
        // exact layout id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
