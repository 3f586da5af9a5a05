/*
 * Routes a stored, logged-in session straight to MainView, and otherwise shows a two-stage account
 * form on this screen. The registration stage asks only for the user field. A valid submit records
 * the app as registered and swaps the same views to the login stage, which adds the password
 * field. The addUserMode flag selects the stage. It is set from the stored registered flag or from
 * a "call_type" extra of AddUser or SwitchUser, and updateUi redraws the views whenever it
 * changes. The database helper is opened in onCreate and closed in onDestroy.
 */
package com.dormedor.corporate.view.activity;

import android.content.Intent;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.chat.SubmitViewModel;
import app.db.CorporateDatabaseHelper;
import app.image.ImageLoader;
import app.ui.binding.RegistrationBinding;
import app.util.AnimationUtils;
import app.util.CommonUtils;
import app.util.KeyboardUtils;

import session.SessionManager;

import com.bumptech.glide.load.DataSource;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class RegistrationView extends AppCompatActivity {

    private RegistrationBinding binding;
    private CorporateDatabaseHelper db;
	private SessionManager prefs;
    /**
     * False shows the registration stage and true shows the login stage. onSubmitClick and
     * onBackPressed flip it and call updateUi right after, so the views always match the flag.
     */
    private boolean addUserMode = false;
    /**
     * Read from the "call_type" extra. getStringExtra returns null when the extra is absent, so
     * every use compares with a constant's equalsIgnoreCase or goes through a null-guarded switch.
     */
    private String callType = "";

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RegistrationBinding.inflate(getLayoutInflater());
        CommonUtils.lockPortrait(this);

        prefs = SessionManager.getInstance(this);
        // The database must be open before the forward branch below reads the account list.
        initDatabase();
        callType = getIntent().getStringExtra("call_type");

        // Only an explicitly empty extra counts here. A missing extra yields null, which does not
        // equal "", so a logged-in launch without the extra still shows the form.
        if (prefs.isLoggedIn() && "".equalsIgnoreCase(callType)) {

            ArrayList<AccountModel> accountModelArrayList = this.db.getAccounts();

            // Every account whose ID equals the stored account ID is passed to initAccountApp.
            // When none matches, nothing is initialized and the move to MainView still happens.
            for (AccountModel accountModel : accountModelArrayList) {

                if (prefs.getAccountId() == accountModel.getAccountID()) {
                    BaseApplication.getInstance().initAccountApp(accountModel);
                }
            }

            Intent intent = new Intent(RegistrationView.this, MainView.class);
            startActivity(intent);
            // finish removes this screen from the back stack, so back from MainView does not
            // return here.
            finish();

        } else {

            // The layout is attached only in this branch, so the forward branch never draws this
            // screen.
            setContentView(binding.getRootView());

            // An empty stored logo uses the bundled icon directly. Otherwise the remote logo is
            // loaded, and a load failure falls back to the same icon.
            if (!prefs.getAppLogo().equals("")) {
                ImageLoader imageLoader = new ImageLoader(this);
                imageLoader.loadWithListener(prefs.getAppLogo(), binding.registrationImage,
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource) {
                                binding.registrationImage.setImageResource(R.drawable.app_icon);
                                // Returning false leaves Glide's own failure handling in place
                                // after the icon is set.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Drawable resource, Object model, Target<Drawable> target,
                                    DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        });
            } else {
                binding.registrationImage.setImageResource(R.drawable.app_icon);
            }

            // initUserMode runs before the click listener is attached, so the first draw already
            // shows the right stage.
            initUserMode();

            initViewModel();
            initExtras();
            setupListeners();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDatabase();
    }

    /**
     * Creates the helper only once and opens it only when it is not already open. An SQLException
     * on open is printed and the screen carries on.
     */
    private void initDatabase() {
        if (this.db == null) {
            this.db = new CorporateDatabaseHelper(this);
        }
        ensureDatabaseOpen();
    }

    /**
     * An SQLException on close is printed and swallowed, so onDestroy always completes.
     */
    private void closeDatabase() {
        if (this.db != null) {
            try {
                this.db.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void ensureDatabaseOpen() {
        if (!this.db.isDatabaseOpen()) {
            try {
                this.db.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void initViewModel() {
        SubmitViewModel viewModel = new ViewModelProvider(this).get(SubmitViewModel.class);
    }

    private void initExtras() {
    }

    private void setupListeners() {
        binding.registrationButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Any one of three conditions turns on the login stage. These callType checks ignore case,
     * while updateUi's switch matches exact spelling, so a value like "adduser" gets the default
     * login labels.
     */
    private void initUserMode() {
        if (prefs.isRegistered()) {
            addUserMode = true;
        }
        if ("AddUser".equalsIgnoreCase(callType)) {
            addUserMode = true;
        }
        if ("SwitchUser".equalsIgnoreCase(callType)) {
            addUserMode = true;
        }
        updateUi();
    }

    private void updateUi() {
        // Login stage: both stages share the user field, so its title, hint and text are reset
        // here, the hint line is hidden and the password row is shown.
        if (addUserMode) {

            binding.registrationUserTitle.setText(getString(R.string.registration_user_title2));
            binding.registrationUser.setHint(getString(R.string.registration_user_hint2));
            binding.registrationUser.setText("");
            binding.registrationPasswordTitle.setVisibility(View.VISIBLE);
            binding.registrationPassword.setVisibility(View.VISIBLE);
            binding.registrationHintTitle.setVisibility(View.GONE);
            // A switch on a null String throws NullPointerException, so null maps to the default
            // case. SwitchUser hides the user field entirely, and validateInput then skips it
            // because it checks visibility.
            switch (callType == null ? "" : callType) {
                case "AddUser":
                    binding.registrationUserTitle.setVisibility(View.VISIBLE);
                    binding.registrationUser.setVisibility(View.VISIBLE);
                    binding.registrationButton.setText(getString(R.string.add_user_button));
                    break;
                case "SwitchUser":
                    binding.registrationUserTitle.setVisibility(View.GONE);
                    binding.registrationUser.setVisibility(View.GONE);
                    binding.registrationButton.setText(getString(R.string.switch_user_button));
                    break;
                default:
                    binding.registrationUserTitle.setVisibility(View.VISIBLE);
                    binding.registrationUser.setVisibility(View.VISIBLE);
                    binding.registrationButton.setText(getString(R.string.login_button2));
                    break;
            }
        } else {

            // The user row is made visible explicitly because the login-stage branch may have
            // hidden it.
            binding.registrationUserTitle.setVisibility(View.VISIBLE);
            binding.registrationUser.setVisibility(View.VISIBLE);

            binding.registrationUserTitle.setText(getString(R.string.registration_user_title));
            binding.registrationUser.setHint(getString(R.string.registration_user_hint));
            binding.registrationPasswordTitle.setVisibility(View.GONE);
            binding.registrationPassword.setVisibility(View.GONE);
            binding.registrationHintTitle.setVisibility(View.VISIBLE);
            binding.registrationButton.setText(getString(R.string.registration_button));
        }
    }

    /**
     * Stops at the first empty field with a toast, a shake and focus on that field. The login
     * stage checks user (when shown) then password, and the registration stage checks only user. Empty means
     * zero characters, so whitespace passes.
     */
    private boolean validateInput() {
        if (addUserMode) {
            // The visibility check keeps a hidden user field, as in SwitchUser, from blocking the
            // submit.
            if (this.binding.registrationUser.getVisibility() == View.VISIBLE
                    && this.binding.registrationUser.getText().toString().equals("")) {
                showToast(getString(R.string.phone_validation_alert_1));
                this.binding.registrationUser.startAnimation(AnimationUtils.shake(this));
                this.binding.registrationUser.requestFocus();
                return false;
            }
            if (this.binding.registrationPassword.getText().toString().equals("")) {
                showToast(getString(R.string.phone_validation_alert_1));
                this.binding.registrationPassword.startAnimation(AnimationUtils.shake(this));
                this.binding.registrationPassword.requestFocus();
                return false;
            }
        } else {
            if (this.binding.registrationUser.getText().toString().equals("")) {
                showToast(getString(R.string.phone_validation_alert_1));
                this.binding.registrationUser.startAnimation(AnimationUtils.shake(this));
                this.binding.registrationUser.requestFocus();
                return false;
            }
        }

        return true;
    }

    private void onSubmitClick(View v) {
        // When a field is empty nothing below runs, because validateInput has already shown the
        // feedback.
        if (!validateInput()) {
            return;
        }

        // The first valid submit switches the screen to the login form
        if (!addUserMode) {
            addUserMode = true;
            // Persisting the flag makes initUserMode open the login stage directly on later
            // launches.
            prefs.setRegistered(true);
            updateUi();
            return;
        }
    }

    public void showToast(String msg) {
        KeyboardUtils.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onBackPressed() {

        // Back behaves normally in the registration stage and when the screen was opened for
        // AddUser or SwitchUser. In any other login-stage case, a registered app closes every
        // activity in the task with finishAffinity, and an unregistered one returns to the
        // registration stage.
        if (!addUserMode || "AddUser".equalsIgnoreCase(callType) || "SwitchUser".equalsIgnoreCase(callType)) {
            super.onBackPressed();
        } else {
            if (prefs.isRegistered()) {
                finishAffinity();
            } else {
                addUserMode = false;
                updateUi();
            }
        }
    }
}
