/*
 * Gives typed access to the views of the login screen, so callers read fields instead of looking
 * up IDs themselves. Both inflate overloads load the activity_login layout and pass its root to
 * bind, and bind can also be called on a view inflated elsewhere. bind looks up every required ID
 * in a fixed order and stops at the first one it cannot find, throwing with that ID's resource
 * name. If all are found, it builds the binding through the private constructor. The root view
 * must be a ConstraintLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.hbb20.CountryCodePicker;
import com.dormedor.corporate.generic.R;

public final class LoginBinding {
    /**
     * The view handed to bind, returned by getRootView(); rootLayout below refers to the same
     * object, since both come from the same cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final CheckBox loginCheckbox;
    @NonNull
    public final TextView loginCheckboxText;
    @NonNull
    public final ImageView loginImage;
    @NonNull
    public final PinEntryEditText loginOtp;
    @NonNull
    public final EditText loginPhone;
    @NonNull
    public final CountryCodePicker loginPhoneCcp;
    @NonNull
    public final TextView loginPhoneTitle;
    @NonNull
    public final ProgressBar loginProgress;
    @NonNull
    public final TextView loginRegisterText;
    @NonNull
    public final TextView loginSubTitle;
    @NonNull
    public final TextView loginTitle;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Receives every view bind resolved, in bind's lookup order, including the nine guidelines and
     * loginOtpLayout. Those ten get no field, so this class offers no access to them, yet bind
     * still fails if any of them is absent.
     */
    private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginButton,
            @NonNull CheckBox loginCheckbox, @NonNull TextView loginCheckboxText,
            @NonNull Guideline loginHorizontalGuideline1, @NonNull Guideline loginHorizontalGuideline2,
            @NonNull Guideline loginHorizontalGuideline3, @NonNull Guideline loginHorizontalGuideline4,
            @NonNull Guideline loginHorizontalGuideline5, @NonNull ImageView loginImage,
            @NonNull PinEntryEditText loginOtp, @NonNull LinearLayout loginOtpLayout,
            @NonNull EditText loginPhone, @NonNull CountryCodePicker loginPhoneCcp,
            @NonNull TextView loginPhoneTitle, @NonNull ProgressBar loginProgress,
            @NonNull TextView loginRegisterText, @NonNull TextView loginSubTitle,
            @NonNull TextView loginTitle, @NonNull Guideline loginVerticalGuideline1,
            @NonNull Guideline loginVerticalGuideline2, @NonNull Guideline loginVerticalGuideline3,
            @NonNull Guideline loginVerticalGuideline4, @NonNull ConstraintLayout rootLayout) {
        // Only bind calls this private constructor, and only after every lookup returned non-null,
        // so no null checks are repeated here.
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.loginCheckbox = loginCheckbox;
        this.loginCheckboxText = loginCheckboxText;
        this.loginImage = loginImage;
        this.loginOtp = loginOtp;
        this.loginPhone = loginPhone;
        this.loginPhoneCcp = loginPhoneCcp;
        this.loginPhoneTitle = loginPhoneTitle;
        this.loginProgress = loginProgress;
        this.loginRegisterText = loginRegisterText;
        this.loginSubTitle = loginSubTitle;
        this.loginTitle = loginTitle;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's own layout parameters are not applied and the view stays
        // detached until the caller places getRootView() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent; a non-null parent only supplies layout parameters for that root.
        View view = inflater.inflate(R.layout.activity_login, parent, false);
        // Attaching is done by hand after inflation. Passing true with a null parent throws a
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the attach, so if a required ID is missing, the exception comes when the
        // view is already a child of parent.
        return bind(view);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Always holds the ID tried most recently, so after a failed lookup it names exactly the
        // view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and reaching
        // the throw below. For example, if login_checkbox is absent, the button is found, id
        // becomes R.id.login_checkbox, the null check breaks, and the message names that ID. Only
        // the first missing view is ever reported.
        missingId: {
            id = R.id.login_button;
            // findChildViewById searches rootView's descendants and returns null when none has the
            // ID. Its generic result is cast to the declared type, so a view of another class
            // under this ID throws a ClassCastException instead.
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.login_checkbox;
            CheckBox loginCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (loginCheckbox == null) {
                break missingId;
            }

            id = R.id.login_checkbox_text;
            TextView loginCheckboxText = ViewBindings.findChildViewById(rootView, id);
            if (loginCheckboxText == null) {
                break missingId;
            }

            // The guidelines are required as well: removing any of the five horizontal or four
            // vertical ones from the layout makes bind throw.
            id = R.id.login_horizontal_guideline_1;
            Guideline loginHorizontalGuideline1 = ViewBindings.findChildViewById(rootView, id);
            if (loginHorizontalGuideline1 == null) {
                break missingId;
            }

            id = R.id.login_horizontal_guideline_2;
            Guideline loginHorizontalGuideline2 = ViewBindings.findChildViewById(rootView, id);
            if (loginHorizontalGuideline2 == null) {
                break missingId;
            }

            id = R.id.login_horizontal_guideline_3;
            Guideline loginHorizontalGuideline3 = ViewBindings.findChildViewById(rootView, id);
            if (loginHorizontalGuideline3 == null) {
                break missingId;
            }

            id = R.id.login_horizontal_guideline_4;
            Guideline loginHorizontalGuideline4 = ViewBindings.findChildViewById(rootView, id);
            if (loginHorizontalGuideline4 == null) {
                break missingId;
            }

            id = R.id.login_horizontal_guideline_5;
            Guideline loginHorizontalGuideline5 = ViewBindings.findChildViewById(rootView, id);
            if (loginHorizontalGuideline5 == null) {
                break missingId;
            }

            id = R.id.login_image;
            ImageView loginImage = ViewBindings.findChildViewById(rootView, id);
            if (loginImage == null) {
                break missingId;
            }

            id = R.id.login_otp;
            PinEntryEditText loginOtp = ViewBindings.findChildViewById(rootView, id);
            if (loginOtp == null) {
                break missingId;
            }

            // Like the guidelines, login_otp_layout must be present even though the binding keeps
            // no field for it.
            id = R.id.login_otp_layout;
            LinearLayout loginOtpLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginOtpLayout == null) {
                break missingId;
            }

            id = R.id.login_phone;
            EditText loginPhone = ViewBindings.findChildViewById(rootView, id);
            if (loginPhone == null) {
                break missingId;
            }

            id = R.id.login_phone_ccp;
            CountryCodePicker loginPhoneCcp = ViewBindings.findChildViewById(rootView, id);
            if (loginPhoneCcp == null) {
                break missingId;
            }

            id = R.id.login_phone_title;
            TextView loginPhoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (loginPhoneTitle == null) {
                break missingId;
            }

            id = R.id.login_progress;
            ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
            if (loginProgress == null) {
                break missingId;
            }

            id = R.id.login_register_text;
            TextView loginRegisterText = ViewBindings.findChildViewById(rootView, id);
            if (loginRegisterText == null) {
                break missingId;
            }

            id = R.id.login_sub_title;
            TextView loginSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (loginSubTitle == null) {
                break missingId;
            }

            id = R.id.login_title;
            TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
            if (loginTitle == null) {
                break missingId;
            }

            id = R.id.login_vertical_guideline_1;
            Guideline loginVerticalGuideline1 = ViewBindings.findChildViewById(rootView, id);
            if (loginVerticalGuideline1 == null) {
                break missingId;
            }

            id = R.id.login_vertical_guideline_2;
            Guideline loginVerticalGuideline2 = ViewBindings.findChildViewById(rootView, id);
            if (loginVerticalGuideline2 == null) {
                break missingId;
            }

            id = R.id.login_vertical_guideline_3;
            Guideline loginVerticalGuideline3 = ViewBindings.findChildViewById(rootView, id);
            if (loginVerticalGuideline3 == null) {
                break missingId;
            }

            id = R.id.login_vertical_guideline_4;
            Guideline loginVerticalGuideline4 = ViewBindings.findChildViewById(rootView, id);
            if (loginVerticalGuideline4 == null) {
                break missingId;
            }

            // rootLayout is not looked up. It is the root view itself, so a root of any other
            // class throws a ClassCastException here, after all lookups succeeded and before the
            // binding is built.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new LoginBinding((ConstraintLayout) rootView, loginButton, loginCheckbox,
                    loginCheckboxText, loginHorizontalGuideline1, loginHorizontalGuideline2,
                    loginHorizontalGuideline3, loginHorizontalGuideline4, loginHorizontalGuideline5,
                    loginImage, loginOtp, loginOtpLayout, loginPhone, loginPhoneCcp,
                    loginPhoneTitle, loginProgress, loginRegisterText, loginSubTitle, loginTitle,
                    loginVerticalGuideline1, loginVerticalGuideline2, loginVerticalGuideline3,
                    loginVerticalGuideline4, rootLayout);
        }
        // Reached only through a break. getResourceName turns the int ID into its full
        // package:type/entry name, ending in id/login_title for example, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException rather than a resource exception, so
        // any handler around bind has to catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
