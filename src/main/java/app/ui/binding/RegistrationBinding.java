/*
 * Gives typed access to the views of the registration screen: user and password inputs, their
 * titles, a hint, an image and a button. Both inflate overloads load activity_registration and
 * pass its root to bind. bind looks up each required ID in order, throws at the first one missing,
 * and then casts the root to ConstraintLayout. If all of that succeeds, the private constructor
 * keeps only some of the found views as public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dormedor.corporate.generic.R;

public final class RegistrationBinding {
    /**
     * The view handed to bind and returned by getRootView(). bind also passes it as rootLayout,
     * but only this field keeps it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button registrationButton;
    @NonNull
    public final TextView registrationHintTitle;
    @NonNull
    public final ImageView registrationImage;
    @NonNull
    public final EditText registrationPassword;
    @NonNull
    public final TextView registrationPasswordTitle;
    @NonNull
    public final EditText registrationUser;
    @NonNull
    public final TextView registrationUserTitle;

    /**
     * Takes every view bind resolved. The guidelines, registrationProgress, registrationSubTitle,
     * registrationTitle and rootLayout get no field, so this binding offers no access to them, yet
     * bind throws if any of them is absent.
     */
    private RegistrationBinding(@NonNull ConstraintLayout rootView, @NonNull Button registrationButton,
            @NonNull TextView registrationHintTitle,
            @NonNull Guideline registrationHorizontalGuideline1,
            @NonNull Guideline registrationHorizontalGuideline2,
            @NonNull Guideline registrationHorizontalGuideline3,
            @NonNull Guideline registrationHorizontalGuideline4,
            @NonNull Guideline registrationHorizontalGuideline5,
            @NonNull ImageView registrationImage, @NonNull EditText registrationPassword,
            @NonNull TextView registrationPasswordTitle, @NonNull ProgressBar registrationProgress,
            @NonNull TextView registrationSubTitle, @NonNull TextView registrationTitle,
            @NonNull EditText registrationUser, @NonNull TextView registrationUserTitle,
            @NonNull Guideline registrationVerticalGuideline1,
            @NonNull Guideline registrationVerticalGuideline2,
            @NonNull ConstraintLayout rootLayout) {
        // Only bind calls this private constructor, after all lookups returned non-null.
        this.rootView = rootView;
        this.registrationButton = registrationButton;
        this.registrationHintTitle = registrationHintTitle;
        this.registrationImage = registrationImage;
        this.registrationPassword = registrationPassword;
        this.registrationPasswordTitle = registrationPasswordTitle;
        this.registrationUser = registrationUser;
        this.registrationUserTitle = registrationUserTitle;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout parameters; the caller must place
        // getRootView() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout's root, not parent; attaching,
        // if requested, happens on the next lines.
        View view = inflater.inflate(R.layout.activity_registration, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws a NullPointerException
            // before bind runs.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RegistrationBinding bind(@NonNull View rootView) {
        // Holds the ID being tried, so after a failed lookup it names the missing view.
        int id;
        // A null lookup breaks out of this labeled block past the return and on to the throw. For
        // example, if registration_password is absent, id is R.id.registration_password at the
        // break, and only that ID is reported.
        missingId: {
            id = R.id.registration_button;
            // findChildViewById searches rootView's descendants and returns null if none matches.
            // A match of another class throws a ClassCastException when its result is cast to
            // Button.
            Button registrationButton = ViewBindings.findChildViewById(rootView, id);
            if (registrationButton == null) {
                break missingId;
            }

            id = R.id.registration_hint_title;
            TextView registrationHintTitle = ViewBindings.findChildViewById(rootView, id);
            if (registrationHintTitle == null) {
                break missingId;
            }

            // Each of the seven guidelines is required: removing one from the layout makes bind
            // throw.
            id = R.id.registration_horizontal_guideline_1;
            Guideline registrationHorizontalGuideline1 = ViewBindings.findChildViewById(rootView, id);
            if (registrationHorizontalGuideline1 == null) {
                break missingId;
            }

            id = R.id.registration_horizontal_guideline_2;
            Guideline registrationHorizontalGuideline2 = ViewBindings.findChildViewById(rootView, id);
            if (registrationHorizontalGuideline2 == null) {
                break missingId;
            }

            id = R.id.registration_horizontal_guideline_3;
            Guideline registrationHorizontalGuideline3 = ViewBindings.findChildViewById(rootView, id);
            if (registrationHorizontalGuideline3 == null) {
                break missingId;
            }

            id = R.id.registration_horizontal_guideline_4;
            Guideline registrationHorizontalGuideline4 = ViewBindings.findChildViewById(rootView, id);
            if (registrationHorizontalGuideline4 == null) {
                break missingId;
            }

            id = R.id.registration_horizontal_guideline_5;
            Guideline registrationHorizontalGuideline5 = ViewBindings.findChildViewById(rootView, id);
            if (registrationHorizontalGuideline5 == null) {
                break missingId;
            }

            id = R.id.registration_image;
            ImageView registrationImage = ViewBindings.findChildViewById(rootView, id);
            if (registrationImage == null) {
                break missingId;
            }

            id = R.id.registration_password;
            EditText registrationPassword = ViewBindings.findChildViewById(rootView, id);
            if (registrationPassword == null) {
                break missingId;
            }

            id = R.id.registration_password_title;
            TextView registrationPasswordTitle = ViewBindings.findChildViewById(rootView, id);
            if (registrationPasswordTitle == null) {
                break missingId;
            }

            // Must exist in the layout even though the binding keeps no field for it.
            id = R.id.registration_progress;
            ProgressBar registrationProgress = ViewBindings.findChildViewById(rootView, id);
            if (registrationProgress == null) {
                break missingId;
            }

            id = R.id.registration_sub_title;
            TextView registrationSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (registrationSubTitle == null) {
                break missingId;
            }

            id = R.id.registration_title;
            TextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
            if (registrationTitle == null) {
                break missingId;
            }

            id = R.id.registration_user;
            EditText registrationUser = ViewBindings.findChildViewById(rootView, id);
            if (registrationUser == null) {
                break missingId;
            }

            id = R.id.registration_user_title;
            TextView registrationUserTitle = ViewBindings.findChildViewById(rootView, id);
            if (registrationUserTitle == null) {
                break missingId;
            }

            id = R.id.registration_vertical_guideline_1;
            Guideline registrationVerticalGuideline1 = ViewBindings.findChildViewById(rootView, id);
            if (registrationVerticalGuideline1 == null) {
                break missingId;
            }

            id = R.id.registration_vertical_guideline_2;
            Guideline registrationVerticalGuideline2 = ViewBindings.findChildViewById(rootView, id);
            if (registrationVerticalGuideline2 == null) {
                break missingId;
            }

            // The root is not looked up but cast, so a root of another class throws a
            // ClassCastException after all lookups have succeeded.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // Arguments are positional. Neighbours of the same type, such as the EditText pair or
            // the TextView titles, can be swapped without a compile error but would then fill the
            // wrong fields.
            return new RegistrationBinding((ConstraintLayout) rootView, registrationButton,
                    registrationHintTitle, registrationHorizontalGuideline1,
                    registrationHorizontalGuideline2, registrationHorizontalGuideline3,
                    registrationHorizontalGuideline4, registrationHorizontalGuideline5,
                    registrationImage, registrationPassword, registrationPasswordTitle,
                    registrationProgress, registrationSubTitle, registrationTitle,
                    registrationUser, registrationUserTitle, registrationVerticalGuideline1,
                    registrationVerticalGuideline2, rootLayout);
        }
        // Reached only through a break. getResourceName expands the int ID into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException, so handlers around bind must catch
        // that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
