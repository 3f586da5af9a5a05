/*
 * Gives typed access to the views of the main screen: a header, a drawer, module and feature
 * lists, and two scrollable panels for switching accounts or businesses and users. Both inflate
 * overloads load activity_main and pass its root to bind, which looks up every required ID in a
 * fixed order. At the first miss it throws, naming that ID. The root is cast to ConstraintLayout
 * partway through the lookups. Once everything resolves, the private constructor keeps part of the
 * found views in public fields and gets the rest only as arguments.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dormedor.corporate.generic.R;

public final class MainBinding {
    /**
     * The view handed to bind, behind getRootView(); rootLayout is the same object, because both
     * come from the cast of that view.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final NestedScrollView accountSwitchLayout;
    /**
     * Found by findChildViewById, so it is a descendant of the ConstraintLayout root, never the
     * root itself.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final RecyclerView featureRecycler;
    @NonNull
    public final ConstraintLayout mainHeaderLayout;
    @NonNull
    public final TextView mainHeaderSubTitle;
    @NonNull
    public final TextView mainHeaderTitle;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView moduleRecycler;
    @NonNull
    public final RecyclerView switchAccountRecycler;
    @NonNull
    public final TextView switchAccountTitle;
    @NonNull
    public final RecyclerView switchBusinessRecycler;
    @NonNull
    public final TextView switchBusinessTitle;
    @NonNull
    public final ImageView switchClose;
    @NonNull
    public final TextView switchUserAddTitle;
    @NonNull
    public final ImageView switchUserClose;
    @NonNull
    public final TextView switchUserHeaderSubTitle;
    @NonNull
    public final TextView switchUserHeaderTitle;
    @NonNull
    public final TextView switchUserSwitchTitle;
    @NonNull
    public final NestedScrollView userSwitchLayout;

    /**
     * Takes one argument per view bind resolved, in bind's order, with rootLayout placed between
     * mainView1 and moduleRecycler. Twenty of these, among them mainContainer, mainProgress, the
     * two guidelines, switchUserLogOut, switchUserTitle and the numbered switch views, are not
     * stored in any field. Callers cannot reach them through this binding, although bind still
     * requires each one.
     */
    private MainBinding(@NonNull ConstraintLayout rootView,
            @NonNull NestedScrollView accountSwitchLayout, @NonNull DrawerLayout drawerLayout,
            @NonNull RecyclerView featureRecycler, @NonNull FrameLayout mainContainer,
            @NonNull ImageView mainHeaderImage, @NonNull ImageView mainHeaderImage2,
            @NonNull ConstraintLayout mainHeaderLayout, @NonNull TextView mainHeaderSubTitle,
            @NonNull TextView mainHeaderTitle, @NonNull ProgressBar mainProgress,
            @NonNull Guideline mainVerticalGuideline1, @NonNull Guideline mainVerticalGuideline2,
            @NonNull View mainView1, @NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView moduleRecycler, @NonNull RecyclerView switchAccountRecycler,
            @NonNull TextView switchAccountTitle, @NonNull RecyclerView switchBusinessRecycler,
            @NonNull TextView switchBusinessTitle, @NonNull ImageView switchClose,
            @NonNull View switchCloseHelperView, @NonNull TextView switchUserAddTitle,
            @NonNull ImageView switchUserClose, @NonNull View switchUserCloseHelperView,
            @NonNull ImageView switchUserHeaderImage,
            @NonNull ConstraintLayout switchUserHeaderLayout,
            @NonNull TextView switchUserHeaderSubTitle, @NonNull TextView switchUserHeaderTitle,
            @NonNull TextView switchUserLogOut, @NonNull TextView switchUserSwitchTitle,
            @NonNull TextView switchUserTitle, @NonNull View switchUserView1,
            @NonNull View switchUserView2, @NonNull View switchUserView3,
            @NonNull View switchUserView4, @NonNull View switchUserView5,
            @NonNull View switchView1, @NonNull View switchView2,
            @NonNull NestedScrollView userSwitchLayout) {
        // Only bind calls this private constructor, after every lookup succeeded, so every stored
        // reference is non-null.
        this.rootView = rootView;
        this.accountSwitchLayout = accountSwitchLayout;
        this.drawerLayout = drawerLayout;
        this.featureRecycler = featureRecycler;
        this.mainHeaderLayout = mainHeaderLayout;
        this.mainHeaderSubTitle = mainHeaderSubTitle;
        this.mainHeaderTitle = mainHeaderTitle;
        this.rootLayout = rootLayout;
        this.moduleRecycler = moduleRecycler;
        this.switchAccountRecycler = switchAccountRecycler;
        this.switchAccountTitle = switchAccountTitle;
        this.switchBusinessRecycler = switchBusinessRecycler;
        this.switchBusinessTitle = switchBusinessTitle;
        this.switchClose = switchClose;
        this.switchUserAddTitle = switchUserAddTitle;
        this.switchUserClose = switchUserClose;
        this.switchUserHeaderSubTitle = switchUserHeaderSubTitle;
        this.switchUserHeaderTitle = switchUserHeaderTitle;
        this.switchUserSwitchTitle = switchUserSwitchTitle;
        this.userSwitchLayout = userSwitchLayout;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout parameters. The caller must put getRootView()
        // into a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is kept false so the call returns the layout root rather than parent, which
        // the binding needs; parent only supplies layout parameters here.
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        // Attaching happens by hand. If attachToParent is true and parent is null, addView throws
        // a NullPointerException before any binding exists.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so a missing ID throws only once the view is already inside
        // parent.
        return bind(view);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when a check fails it still holds the ID that could not
        // be found.
        int id;
        // Any null result breaks out of this labeled block past the return and on to the throw
        // below. Lookups stop at the first miss. For example, if feature_recycler is absent, the
        // earlier lookups succeed, id becomes R.id.feature_recycler, and that is the only ID the
        // message names.
        missingId: {
            id = R.id.account_switch_layout;
            // findChildViewById searches rootView's descendants and returns null if none has the
            // ID. The result is cast to the declared type, so a view of another class with this ID
            // throws a ClassCastException, not the missing-view error.
            NestedScrollView accountSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountSwitchLayout == null) {
                break missingId;
            }

            id = R.id.drawer_layout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.feature_recycler;
            RecyclerView featureRecycler = ViewBindings.findChildViewById(rootView, id);
            if (featureRecycler == null) {
                break missingId;
            }

            // Required even though the binding stores no reference to this container; its absence
            // makes bind throw.
            id = R.id.main_container;
            FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.main_header_image;
            ImageView mainHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (mainHeaderImage == null) {
                break missingId;
            }

            id = R.id.main_header_image2;
            ImageView mainHeaderImage2 = ViewBindings.findChildViewById(rootView, id);
            if (mainHeaderImage2 == null) {
                break missingId;
            }

            id = R.id.main_header_layout;
            ConstraintLayout mainHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainHeaderLayout == null) {
                break missingId;
            }

            id = R.id.main_header_sub_title;
            TextView mainHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainHeaderSubTitle == null) {
                break missingId;
            }

            id = R.id.main_header_title;
            TextView mainHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainHeaderTitle == null) {
                break missingId;
            }

            // Like mainContainer, main_progress must exist but gets no field.
            id = R.id.main_progress;
            ProgressBar mainProgress = ViewBindings.findChildViewById(rootView, id);
            if (mainProgress == null) {
                break missingId;
            }

            id = R.id.main_vertical_guideline_1;
            Guideline mainVerticalGuideline1 = ViewBindings.findChildViewById(rootView, id);
            if (mainVerticalGuideline1 == null) {
                break missingId;
            }

            id = R.id.main_vertical_guideline_2;
            Guideline mainVerticalGuideline2 = ViewBindings.findChildViewById(rootView, id);
            if (mainVerticalGuideline2 == null) {
                break missingId;
            }

            // Declared as plain View, so a view of any class under main_view_1 passes. Only its
            // absence fails, and no type mismatch can occur.
            id = R.id.main_view_1;
            View mainView1 = ViewBindings.findChildViewById(rootView, id);
            if (mainView1 == null) {
                break missingId;
            }

            // The root cast sits between lookups. If the root is not a ConstraintLayout, a
            // ClassCastException is thrown here even when a later ID such as module_recycler is
            // also missing, so that miss is never reported.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // From here on, a miss is reported only after the root cast has already succeeded.
            id = R.id.module_recycler;
            RecyclerView moduleRecycler = ViewBindings.findChildViewById(rootView, id);
            if (moduleRecycler == null) {
                break missingId;
            }

            id = R.id.switch_account_recycler;
            RecyclerView switchAccountRecycler = ViewBindings.findChildViewById(rootView, id);
            if (switchAccountRecycler == null) {
                break missingId;
            }

            id = R.id.switch_account_title;
            TextView switchAccountTitle = ViewBindings.findChildViewById(rootView, id);
            if (switchAccountTitle == null) {
                break missingId;
            }

            id = R.id.switch_business_recycler;
            RecyclerView switchBusinessRecycler = ViewBindings.findChildViewById(rootView, id);
            if (switchBusinessRecycler == null) {
                break missingId;
            }

            id = R.id.switch_business_title;
            TextView switchBusinessTitle = ViewBindings.findChildViewById(rootView, id);
            if (switchBusinessTitle == null) {
                break missingId;
            }

            id = R.id.switch_close;
            ImageView switchClose = ViewBindings.findChildViewById(rootView, id);
            if (switchClose == null) {
                break missingId;
            }

            // The helper views are declared as plain View, so any class passes, and they are
            // required without being stored.
            id = R.id.switch_close_helper_view;
            View switchCloseHelperView = ViewBindings.findChildViewById(rootView, id);
            if (switchCloseHelperView == null) {
                break missingId;
            }

            id = R.id.switch_user_add_title;
            TextView switchUserAddTitle = ViewBindings.findChildViewById(rootView, id);
            if (switchUserAddTitle == null) {
                break missingId;
            }

            id = R.id.switch_user_close;
            ImageView switchUserClose = ViewBindings.findChildViewById(rootView, id);
            if (switchUserClose == null) {
                break missingId;
            }

            id = R.id.switch_user_close_helper_view;
            View switchUserCloseHelperView = ViewBindings.findChildViewById(rootView, id);
            if (switchUserCloseHelperView == null) {
                break missingId;
            }

            id = R.id.switch_user_header_image;
            ImageView switchUserHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (switchUserHeaderImage == null) {
                break missingId;
            }

            id = R.id.switch_user_header_layout;
            ConstraintLayout switchUserHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchUserHeaderLayout == null) {
                break missingId;
            }

            id = R.id.switch_user_header_sub_title;
            TextView switchUserHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (switchUserHeaderSubTitle == null) {
                break missingId;
            }

            id = R.id.switch_user_header_title;
            TextView switchUserHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (switchUserHeaderTitle == null) {
                break missingId;
            }

            // Must be present for bind to succeed, yet no field exposes it, so this binding offers
            // no handle on it.
            id = R.id.switch_user_log_out;
            TextView switchUserLogOut = ViewBindings.findChildViewById(rootView, id);
            if (switchUserLogOut == null) {
                break missingId;
            }

            id = R.id.switch_user_switch_title;
            TextView switchUserSwitchTitle = ViewBindings.findChildViewById(rootView, id);
            if (switchUserSwitchTitle == null) {
                break missingId;
            }

            id = R.id.switch_user_title;
            TextView switchUserTitle = ViewBindings.findChildViewById(rootView, id);
            if (switchUserTitle == null) {
                break missingId;
            }

            // The five numbered views, and the two that follow, are all plain View: presence is
            // checked and type is not.
            id = R.id.switch_user_view_1;
            View switchUserView1 = ViewBindings.findChildViewById(rootView, id);
            if (switchUserView1 == null) {
                break missingId;
            }

            id = R.id.switch_user_view_2;
            View switchUserView2 = ViewBindings.findChildViewById(rootView, id);
            if (switchUserView2 == null) {
                break missingId;
            }

            id = R.id.switch_user_view_3;
            View switchUserView3 = ViewBindings.findChildViewById(rootView, id);
            if (switchUserView3 == null) {
                break missingId;
            }

            id = R.id.switch_user_view_4;
            View switchUserView4 = ViewBindings.findChildViewById(rootView, id);
            if (switchUserView4 == null) {
                break missingId;
            }

            id = R.id.switch_user_view_5;
            View switchUserView5 = ViewBindings.findChildViewById(rootView, id);
            if (switchUserView5 == null) {
                break missingId;
            }

            id = R.id.switch_view_1;
            View switchView1 = ViewBindings.findChildViewById(rootView, id);
            if (switchView1 == null) {
                break missingId;
            }

            id = R.id.switch_view_2;
            View switchView2 = ViewBindings.findChildViewById(rootView, id);
            if (switchView2 == null) {
                break missingId;
            }

            // Last lookup. If it fails, id is R.id.user_switch_layout and every earlier view was
            // found.
            id = R.id.user_switch_layout;
            NestedScrollView userSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (userSwitchLayout == null) {
                break missingId;
            }

            // Arguments are positional and must follow the constructor's order exactly. Several
            // neighbours share a type, such as switchAccountRecycler and switchBusinessRecycler or
            // the runs of TextViews. Swapping two of them still compiles but puts the wrong view
            // in a field.
            return new MainBinding((ConstraintLayout) rootView, accountSwitchLayout, drawerLayout,
                    featureRecycler, mainContainer, mainHeaderImage, mainHeaderImage2,
                    mainHeaderLayout, mainHeaderSubTitle, mainHeaderTitle, mainProgress,
                    mainVerticalGuideline1, mainVerticalGuideline2, mainView1, rootLayout,
                    moduleRecycler, switchAccountRecycler, switchAccountTitle, switchBusinessRecycler,
                    switchBusinessTitle, switchClose, switchCloseHelperView, switchUserAddTitle,
                    switchUserClose, switchUserCloseHelperView, switchUserHeaderImage,
                    switchUserHeaderLayout, switchUserHeaderSubTitle, switchUserHeaderTitle,
                    switchUserLogOut, switchUserSwitchTitle, switchUserTitle, switchUserView1,
                    switchUserView2, switchUserView3, switchUserView4, switchUserView5, switchView1,
                    switchView2, userSwitchLayout);
        }
        // Reached only after a break. getResourceName expands the int ID into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so handlers around bind must catch
        // that type rather than a resource exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
