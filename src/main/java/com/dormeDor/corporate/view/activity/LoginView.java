/*
 * Runs a phone-number sign-in screen. The user enters a number and accepts the terms, the view
 * model's summary call runs, and on success Firebase sends an SMS code that is checked with
 * signInWithCredential. After the code passes, the chain continues in a fixed order: fetchDetails
 * stores app ids, submit logs in and returns accounts, fetchHistory returns businesses, and
 * fetchBrandAndNavigate stores color sets and opens MainView. Each result arrives through an
 * observer bound in observeViewModel, and later steps read what earlier ones wrote to
 * SessionManager and the local database rather than receiving values directly. The otpMode flag
 * switches the one screen between phone entry and code entry.
 */
package com.dormedor.corporate.view.activity;

import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.chat.SubmitViewModel;

import common.Resource;
import app.db.CorporateDatabaseHelper;
import app.image.ImageLoader;
import session.SessionManager;
import app.ui.binding.LoginBinding;
import app.util.AnimationUtils;
import app.util.CommonUtils;
import app.util.KeyboardUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.ApkIdResponseModel;
import com.dormedor.corporate.helpers.corporate.models.BrandDetailResponseModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessResponseModel;
import com.dormedor.corporate.helpers.corporate.models.ColorSetModel;
import com.dormedor.corporate.helpers.corporate.models.LoginModel;
import com.dormedor.corporate.helpers.corporate.models.LoginResponseModel;
import com.dormedor.corporate.view.fragment.corporate.AccountBottomSheet;
import com.dormedor.corporate.view.fragment.corporate.BusinessBottomSheet;

import java.util.concurrent.TimeUnit;

import com.bumptech.glide.load.engine.GlideException;

import api.client.ApiClient;
import api.client.ApiResult;
import api.client.ErrorDisplay;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

/**
 * Users already logged in never see this screen. onCreate forwards them before any view, view
 * model or listener is set up, so in that case the fields below stay unset.
 */
public class LoginView extends AppCompatActivity {

    private LoginBinding binding;

    private SessionManager sessionManager;
    private CorporateDatabaseHelper databaseHelper;
    private SubmitViewModel authViewModel;

    /**
     * Built in setupListeners and handed to PhoneAuthProvider when the SMS is requested. It is
     * assigned in onCreate, before any button click can lead to handleSendOtpResult reading it.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks phoneAuthCallbacks;
    /**
     * False shows phone entry and true shows code entry. It becomes true only after a successful
     * summary result and is reset only by onBackPressed. onLoginClicked and validateInput branch
     * on it.
     */
    private boolean otpMode;
    private FirebaseAuth firebaseAuth;

    /**
     * Filled only by onCodeSent. verifyOtp pairs it with the typed code, and any exception while
     * building the credential is turned into a toast there.
     */
    private String verificationId;
    /**
     * Captured from the form on a valid login click and copied into the session only after
     * verification succeeds. The dial code carries its leading plus, so dialCode + phoneNumber is
     * the full number, e.g. "+1" and "5550100" give "+15550100".
     */
    private String phoneNumber;
    private String dialCode;
    private String countryIsoCode;

    /**
     * Sets every view that differs between the two modes from otpMode alone, so it can follow any
     * mode change. In code mode the login button is hidden, because the text watcher verifies the
     * code once six characters are typed. In phone mode the button's alpha mirrors the terms
     * checkbox, 1 when checked and 0.5 when not, the same rule onTermsCheckedChanged applies.
     */
    private void updateLoginUi() {
        if (otpMode) {
            binding.loginTitle.setText(getString(R.string.login_title2));
            binding.loginSubTitle.setText(String.format(getString(R.string.login_sub_title2), phoneNumber));
            binding.loginPhoneTitle.setVisibility(View.INVISIBLE);
            binding.loginPhoneCcp.setVisibility(View.GONE);
            binding.loginPhone.setVisibility(View.GONE);
            binding.loginOtp.setVisibility(View.VISIBLE);
            binding.loginCheckbox.setVisibility(View.GONE);
            binding.loginCheckboxText.setVisibility(View.GONE);
            binding.loginButton.setText(getString(R.string.login_button2));
            binding.loginButton.setVisibility(View.GONE);
            binding.loginRegisterText.setVisibility(View.GONE);
        } else {
            binding.loginTitle.setText(getString(R.string.login_title));
            binding.loginSubTitle.setText(getString(R.string.login_sub_title));
            binding.loginPhoneTitle.setVisibility(View.VISIBLE);
            binding.loginPhoneCcp.setVisibility(View.VISIBLE);
            binding.loginPhone.setVisibility(View.VISIBLE);
            binding.loginOtp.setVisibility(View.GONE);
            binding.loginCheckboxText.setText(buildTermsSpannable(binding.loginCheckboxText));
            binding.loginCheckbox.setVisibility(View.VISIBLE);
            binding.loginCheckboxText.setVisibility(View.VISIBLE);
            if (binding.loginCheckbox.isChecked()) {
                binding.loginButton.setAlpha(1f);
            } else {
                binding.loginButton.setAlpha(0.5f);
            }
            binding.loginButton.setText(getString(R.string.login_button));
            binding.loginButton.setVisibility(View.VISIBLE);
            binding.loginRegisterText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the active mode's input passes. On failure a toast has already been
     * shown, and in phone mode the phone field is also shaken and focused. Phone mode checks for
     * emptiness first, then asks the country code picker whether the number field registered with
     * it in initViews forms a valid full number.
     */
    private boolean validateInput() {
        boolean input = false;

        if (otpMode) {
            String code = binding.loginOtp.getText().toString();
            input = validateOtp(code);
        } else {
            String mobileNumber = binding.loginPhone.getText().toString();

            if (mobileNumber.equals("")) {
                showToast(getString(R.string.phone_validation_alert_1));
                binding.loginPhone.startAnimation(AnimationUtils.shake(this));
                binding.loginPhone.requestFocus();
            } else if (!binding.loginPhoneCcp.isValidFullNumber()) {
                showToast(getString(R.string.phone_validation_alert_2));
                binding.loginPhone.startAnimation(AnimationUtils.shake(LoginView.this));
                binding.loginPhone.requestFocus();
            } else {
                input = true;
            }
        }

        return input;
    }

    /**
     * Both checks run independently, so an empty code shows two toasts, one for blank and one for
     * length. Any six characters pass, because only the length is checked.
     */
    private boolean validateOtp(String otp) {
        boolean input = true;

        if (TextUtils.isEmpty(otp)) {
            showToast("OTP cannot be blank");
            input = false;
        }

        if (otp.length() != 6) {
            showToast("OTP should be 6 digit");
            input = false;
        }

        return input;
    }

    /**
     * Passed to KeyboardUtils.showPopup by showTermsPopup as a method reference taking the popup's
     * view and window. It looks up the web view and progress bar in that layout and enables
     * JavaScript and automatic image loading before loading the page.
     */
    private static void setupTermsWebView(View view, PopupWindow popupWindow) {
        WebView webView = view.findViewById(R.id.payment_web);
        ProgressBar progressBar = view.findViewById(R.id.payment_progress);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new ProgressWebViewClient(progressBar));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl("");
    }

    /**
     * Shows the progress bar as soon as it is constructed and hides it when a page finishes, so
     * the bar covers the first load. Only onPageFinished is overridden, so later navigations do
     * not show the bar again.
     */
    public static class ProgressWebViewClient extends WebViewClient {

        private ProgressBar progressBar;

        ProgressWebViewClient(ProgressBar progressBar) {
            super();
            this.progressBar = progressBar;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a credential from the stored verificationId and the typed code, then signs in with
     * Firebase. The completion listener is scoped to this activity, so it is dropped when the
     * activity stops. Any exception while building the credential or starting sign-in becomes a
     * single verify alert toast.
     */
    private void verifyOtp() {
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, binding.loginOtp.getText().toString());
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(LoginView.this, this::onOtpVerifyResult);
        } catch (Exception e) {
            showToast(getString(R.string.phone_verify_alert));
        }
    }

    /**
     * On success it stores the number, dial code and country ISO code in the session and starts
     * the details fetch for the "corporate" type with the stored apk id. handleApkIdResponse
     * continues from there. Failures other than invalid credentials show no message.
     */
    private void onOtpVerifyResult(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            sessionManager.setPhoneNumber(phoneNumber);
            sessionManager.setDialCode(dialCode);
            sessionManager.setCountryIsoCode(countryIsoCode);
            showProgress(true);
            authViewModel.fetchDetails(binding.rootLayout,
                    "corporate",
                    sessionManager.getApkId());
        } else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
            showToast("Verification Failed, Invalid credentials");
        }
    }

    /**
     * Binds each view model LiveData to one step of the chain: summary to the SMS request, details
     * to app ids, submit result to login, and history to businesses. With this activity as owner,
     * results are delivered only while it is at least started.
     */
    private void observeViewModel() {
        authViewModel.getSummary().observe(this, this::handleSendOtpResult);
        authViewModel.getDetails().observe(this, this::handleApkIdResponse);
        authViewModel.getSubmitResult().observe(this, this::handleLoginResponse);
        authViewModel.getHistory().observe(this, this::handleBusinessResponse);
    }

    /**
     * A resource without data is ignored, so the progress bar stays up until data arrives. On
     * success the screen switches to code mode and Firebase is asked to send the SMS, with a
     * 60-second timeout and phoneAuthCallbacks. If the dial code and number join to nothing, the
     * SMS step is skipped and details are fetched at once, as in onOtpVerifyResult.
     */
    private void handleSendOtpResult(Resource<ApiResult> a) {
        ApiResult b = a.getData();
        if (b != null) {
            showProgress(false);
            if (b.isError()) {
                ErrorDisplay.showErrorCode(this, binding.rootLayout,b.getRawBody(), b.getCode());
            } else {
                otpMode = true;
                String countryDialCode = dialCode + phoneNumber;
                if ("".equals(countryDialCode)) {
                    sessionManager.setPhoneNumber(phoneNumber);
                    sessionManager.setDialCode(dialCode);
                    sessionManager.setCountryIsoCode(countryIsoCode);
                    showProgress(true);
                    authViewModel.fetchDetails(binding.rootLayout,
                            "corporate",
                            sessionManager.getApkId());
                } else {
                    PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(firebaseAuth)
                            .setPhoneNumber(dialCode + phoneNumber)
                            .setTimeout(60L, TimeUnit.SECONDS)
                            .setActivity(LoginView.this)
                            .setCallbacks(phoneAuthCallbacks)
                            .build());
                }
                updateLoginUi();
            }
        }
    }

    /**
     * Stores the app type, app code and apk id from the payload, then submits the login once an
     * FCM token exists. If the session's token is still empty, submission waits on a session
     * listener (onFcmTokenSet), and the progress bar stays visible meanwhile.
     */
    private void handleApkIdResponse(Resource<ApiResult> a) {
        ApiResult b = a.getData();
        if (b != null) {
            if (b.isError()) {
                showProgress(false);
                ErrorDisplay.showErrorCode(this, binding.rootLayout, b.getRawBody(), b.getCode());
            } else {
                ApkIdResponseModel d = (ApkIdResponseModel) b.getPayload();
                // The apk id must be stored before submit, because submit reads it back from
                // sessionManager (with the phone number stored after the code check) rather than
                // from the payload.
                sessionManager.setAppType(d.getApkIdModel().getAppType());
                sessionManager.setAppCode(d.getApkIdModel().getAppCode());
                sessionManager.setApkId(d.getApkIdModel().getApkID());
                if (sessionManager.getFcmToken().length() == 0) {
                    showToast("Fetching FCM Token");
                    sessionManager.setFcmTokenListener(this::onFcmTokenSet);
                } else {
                    authViewModel.submit(binding.rootLayout,
                            sessionManager.getCountryIsoCode(),
                            sessionManager.getPhoneNumber(),
                            sessionManager.getApkId(),
                            sessionManager.getAuthToken(),
                            sessionManager.getFcmToken(),
                            "1",
                            sessionManager.getAccountId());
                }
            }
        }
    }

    /**
     * Called by the session when a token is stored. It submits only when the value passed is
     * exactly "fcm_token" and otherwise does nothing. The submit call reads the token from the
     * session, not from this argument.
     */
    private void onFcmTokenSet(String token) {
        if (token.equals("fcm_token")) {
            authViewModel.submit(binding.rootLayout,
                    sessionManager.getCountryIsoCode(),
                    sessionManager.getPhoneNumber(),
                    sessionManager.getApkId(),
                    sessionManager.getAuthToken(),
                    sessionManager.getFcmToken(),
                    "1",
                    sessionManager.getAccountId());
        }
    }

    /**
     * Saves the profile fields and auth token, replaces the stored accounts with the returned
     * list, then chooses a path by count. Zero accounts shows a toast, one is selected
     * automatically as onAccountSelected would, and two or more open the picker, which reads the
     * accounts back from the database. The auth token is stored first because fetchHistory reads
     * it from the session.
     */
    private void handleLoginResponse(Resource<ApiResult> a) {
        ApiResult b = a.getData();
        if (b != null) {
            showProgress(false);
            if (b.isError()) {
                ErrorDisplay.showErrorCode(this, binding.rootLayout,b.getRawBody(), b.getCode());
            } else {
                LoginModel u = ((LoginResponseModel) b.getPayload()).getLoginModel();
                sessionManager.put("user_id", u.getUserID());
                sessionManager.put("user_title", u.getTitle());
                sessionManager.put("user_name", u.getName());
                sessionManager.put("user_sur_name", u.getSurname());
                sessionManager.put("user_email", u.getEmailAddress());
                sessionManager.put("user_dob", u.getDob());
                sessionManager.setAuthToken(u.getAuthToken());

                //region | Database |
                if (databaseHelper.getAccountCount() > 0) {
                    databaseHelper.deleteAllAccounts();
                }
                for (AccountModel d : u.getAccountList()) {
                    databaseHelper.insertAccount(d);
                }
                //endregion

                if (u.getAccountList().size() > 0) {
                    if (u.getAccountList().size() == 1) {
                        AccountModel d = u.getAccountList().get(0);
                        showProgress(true);
                        sessionManager.setAccountId(d.getAccountID());
                        sessionManager.setAccountName(d.getAccountName());
                        BaseApplication.getInstance().initAccountApp(d);
                        authViewModel.fetchHistory(binding.rootLayout,
                                d.getAccountID(),
                                d.getUserID(),
                                sessionManager.getAuthToken(),
                                sessionManager.getAppId());
                    } else {
                        showAccountPicker();
                    }
                } else {
                    showToast("No Account Available");
                }
            }
        }
    }

    /**
     * Mirrors handleLoginResponse one level down. The stored businesses are replaced by the
     * returned list, and then the count decides the path. One business is selected automatically,
     * several open the business picker, and none shows the server's success message.
     */
    private void handleBusinessResponse(Resource<ApiResult> a) {
        ApiResult b = a.getData();
        if (b != null) {
            showProgress(false);
            if (b.isError()) {
                ErrorDisplay.showErrorCode(this, binding.rootLayout,b.getRawBody(), b.getCode());
            } else {
                BusinessResponseModel c = (BusinessResponseModel) b.getPayload();

                // region | Database |
                if (databaseHelper.getBusinessCount() > 0) {
                    databaseHelper.deleteAllBusinesses();
                }
                for (BusinessModel d : c.getBusinessList()) {
                    databaseHelper.insertBusiness(d);
                }
                // endregion

                if (c.getBusinessList().size() > 0) {
                    if (c.getBusinessList().size() == 1) {
                        BusinessModel d = c.getBusinessList().get(0);
                        // The app id stored here is what fetchBrandAndNavigate sends, so it must
                        // be set before that call.
                        sessionManager.setBusinessId(d.getBusinessID());
                        sessionManager.setBusinessName(d.getBusinessName());
                        sessionManager.setAppId(d.getAppID());
                        sessionManager.setBusinessSelected(true);
                        fetchBrandAndNavigate();
                    } else {
                        showBusinessPicker();
                    }
                } else {
                    showToast(c.getSuccessMessage());
                }
            }
        }
    }

    /**
     * Only dims or restores the button. The click handler checks the checkbox itself, so a dimmed
     * button still responds, with a toast.
     */
    private void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.loginButton.setAlpha(1f);
        } else {
            binding.loginButton.setAlpha(0.5f);
        }
    }

    /**
     * In code mode a valid code goes to verifyOtp, which the text watcher also calls on its own at
     * six characters. In phone mode the terms box must be checked and the number valid. The
     * number, the dial code with plus and the ISO code are then captured into fields before the
     * summary request, whose result arrives in handleSendOtpResult.
     */
    private void onLoginClicked(View v) {
        if (otpMode) {
            if (validateInput()) {
                verifyOtp();
            }
        } else if (binding.loginCheckbox.isChecked()) {
            if (validateInput()) {
                phoneNumber = binding.loginPhone.getText().toString();
                dialCode = binding.loginPhoneCcp.getSelectedCountryCodeWithPlus();
                countryIsoCode = binding.loginPhoneCcp.getSelectedCountryNameCode();
                showProgress(true);
                authViewModel.fetchSummary(binding.rootLayout, countryIsoCode, phoneNumber, 0);
            }
        } else {
            showToast("Please agree with the Terms and Conditions before continuing");
        }
    }

    /**
     * Opens RegistrationView on top of this activity without finishing it, so Back returns here.
     */
    private void openRegistration(View v) {
        Intent intent = new Intent(this, RegistrationView.class);
        startActivity(intent);
    }

    /**
     * Callback from the account picker. It casts the picked item to AccountModel and repeats the
     * single-account path of handleLoginResponse: it stores the account, initialises the
     * application for it and fetches its businesses. The tag argument is not read.
     */
    private void onAccountSelected(String tag, Object d) {
        AccountModel a = (AccountModel) d;
        showProgress(true);
        sessionManager.setAccountId(a.getAccountID());
        sessionManager.setAccountName(a.getAccountName());
        BaseApplication.getInstance().initAccountApp(a);
        authViewModel.fetchHistory(binding.rootLayout, a.getAccountID(), a.getUserID(), sessionManager.getAuthToken(), sessionManager.getAppId());
    }

    /**
     * Callback from the business picker. It stores the picked business as the single-business path
     * in handleBusinessResponse does and moves on to the brand fetch, with no progress bar shown
     * for that fetch.
     */
    private void onBusinessSelected(String tag, Object d) {
        BusinessModel b = (BusinessModel) d;
        sessionManager.setBusinessId(b.getBusinessID());
        sessionManager.setBusinessName(b.getBusinessName());
        sessionManager.setAppId(b.getAppID());
        sessionManager.setBusinessSelected(true);
        fetchBrandAndNavigate();
    }

    /**
     * Opens the database before anything reads it, then routes by session state. A logged-in user,
     * registered or not, has the stored account matching the session's account id initialised in
     * the application and goes straight to MainView, finishing this activity. A registered user
     * who is not logged in is sent to RegistrationView. Only an unregistered, logged-out user gets
     * this screen, where setup runs in order: views (which obtain FirebaseAuth), then the view
     * model, observers and listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginBinding.inflate(getLayoutInflater());

        CommonUtils.lockPortrait(this);
        sessionManager = SessionManager.getInstance(this);
        initDatabaseHelper();

        if (sessionManager.isRegistered()) {
            if (sessionManager.isLoggedIn()) {
                for (AccountModel a : databaseHelper.getAccounts()) {
                    if (sessionManager.getAccountId() == a.getAccountID()) {
                        BaseApplication.getInstance().initAccountApp(a);
                    }
                }

                Intent intent = new Intent(this, MainView.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, RegistrationView.class);
                startActivity(intent);
            }
        } else {
            if (sessionManager.isLoggedIn()) {
                for (AccountModel a : databaseHelper.getAccounts()) {
                    if (sessionManager.getAccountId() == a.getAccountID()) {
                        BaseApplication.getInstance().initAccountApp(a);
                    }
                }

                Intent intent = new Intent(this, MainView.class);
                startActivity(intent);
                finish();
            } else {
                setContentView(binding.getRootView());
                // A stored logo is loaded with a listener that falls back to the app icon on
                // failure. Both callbacks return false, which leaves Glide's own handling in
                // place, so a loaded image is still set on the view.
                if (!sessionManager.getAppLogo().equals("")) {
                    new ImageLoader(this).loadWithListener(sessionManager.getAppLogo(), binding.loginImage, new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            binding.loginImage.setImageResource(R.drawable.app_icon);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    });
                } else {
                    binding.loginImage.setImageResource(R.drawable.app_icon);
                }

                initViews();
                initViewModel();
                observeViewModel();
                setupListeners();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
    }


    /**
     * Registers the code watcher, the checkbox and button handlers, the Firebase phone callbacks
     * and the register link. The callbacks object must be assigned here, before any SMS request,
     * since handleSendOtpResult passes this field to Firebase.
     */
    private void setupListeners() {
        binding.loginOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly six characters, such as typing the sixth
                // digit or deleting a seventh. Each time, verifyOtp runs again and the keyboard is
                // hidden.
                if (s.length() == 6) {
                    verifyOtp();
                    KeyboardUtils.hideKeyboard(LoginView.this, binding.loginOtp);
                }
            }
        });

        binding.loginCheckbox.setOnCheckedChangeListener(this::onTermsCheckedChanged);
        binding.loginButton.setOnClickListener(this::onLoginClicked);

        phoneAuthCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            // Firebase can complete verification without a typed code. Here the Firebase session
            // is signed out, and the flow continues as after a typed code: the number is stored
            // and details are fetched.
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                firebaseAuth.signOut();
                Log.d(LoginView.class.getName(), "onVerificationCompleted:" + credential);
                showToast("User already verified");
                sessionManager.setPhoneNumber(phoneNumber);
                sessionManager.setDialCode(dialCode);
                sessionManager.setCountryIsoCode(countryIsoCode);
                showProgress(true);
                authViewModel.fetchDetails(binding.rootLayout,
                        "corporate",
                        sessionManager.getApkId());
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w(LoginView.class.getName(), "onVerificationFailed", e);
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Log.w(LoginView.class.getName(), "INVALID NUMBER", e);
                    showToast("Invalid Number");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Log.w(LoginView.class.getName(), "SMS QUOTA EXCEED", e);
                    showToast("Limit Exceeded");
                }
            }

            @Override
            public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                Log.d(LoginView.class.getName(), "onCodeSent:" + id);
                showToast("OTP Sent");
                verificationId = id;
            }
        };

        binding.loginRegisterText.setOnClickListener(this::openRegistration);
    }

    /**
     * The sheet lists the accounts stored by handleLoginResponse and reports the choice to
     * onAccountSelected.
     */
    private void showAccountPicker() {
        BottomSheetDialogFragment f = AccountBottomSheet.newInstance(databaseHelper.getAccounts(), this::onAccountSelected);
        f.show(getSupportFragmentManager(), AccountBottomSheet.class.getSimpleName());
    }

    /**
     * The sheet lists the businesses stored by handleBusinessResponse and reports the choice to
     * onBusinessSelected.
     */
    private void showBusinessPicker() {
        BottomSheetDialogFragment f = BusinessBottomSheet.newInstance(databaseHelper.getBusinesses(), this::onBusinessSelected);
        f.show(getSupportFragmentManager(), BusinessBottomSheet.class.getSimpleName());
    }

    /**
     * Makes the part of the checkbox label after its first 15 characters clickable, opening the
     * terms popup, and draws it underlined, bold and in the primary dark color. The link movement
     * method lets the span receive taps, and the transparent highlight hides the tap highlight.
     * The label needs at least 16 characters; with fewer, setSpan rejects the range.
     */
    private SpannableString buildTermsSpannable(TextView textView) {
        String termsText = getResources().getString(R.string.login_checkbox);
        SpannableString ss = new SpannableString(termsText);

        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showTermsPopup();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(LoginView.this, R.color.colorPrimaryDark));
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
        };

        // The link starts after the leading 15 characters of the checkbox text
        ss.setSpan(cs, 15, termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);

        return ss;
    }

    /**
     * Shows the web view popup over the root layout, and setupTermsWebView fills it once it is
     * inflated.
     */
    private void showTermsPopup() {
        KeyboardUtils.showPopup(LoginView.this,
                binding.rootLayout,
                R.layout.popup_webview,
                R.id.payment_view_group,
                LoginView::setupTermsWebView,
                2,
                true);
    }

    /**
     * Creates the helper once, then opens its database if it is closed. An SQLException on open is
     * only printed, and later database calls still run.
     */
    private void initDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = new CorporateDatabaseHelper(this);
        }
        prepareDatabase();
    }

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance outlives
     * configuration changes.
     */
    private void initViewModel() {
        authViewModel = new ViewModelProvider(this).get(SubmitViewModel.class);
    }

    /**
     * Stores the device's ANDROID_ID in the session and resets the terms controls to unchecked
     * with a dimmed button. It then starts the FCM token fetch early, so a token can be stored
     * before handleApkIdResponse needs it.
     */
    private void initViews() {
        firebaseAuth = BaseApplication.getInstance().getAuth();
        binding.loginPhoneCcp.registerCarrierNumberEditText(binding.loginPhone);

        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        sessionManager.setDeviceId(deviceId);

        binding.loginButton.setAlpha(0.5f);
        binding.loginCheckbox.setChecked(false);
        binding.loginCheckboxText.setText(buildTermsSpannable(binding.loginCheckboxText));
        binding.loginCheckbox.setVisibility(View.VISIBLE);
        binding.loginCheckboxText.setVisibility(View.VISIBLE);

        fetchFcmToken();
    }

    /**
     * Uses the application's own FirebaseMessaging instance and falls back to the default one when
     * that is null. Both paths store the token in the session the same way, and exceptions while
     * asking are only printed.
     */
    private void fetchFcmToken() {
        try {
            FirebaseMessaging messaging = BaseApplication.getInstance().getMessaging();
            if (messaging != null) {
                messaging.getToken().addOnCompleteListener(this::onInstanceIdResult);
            } else {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onDefaultInstanceIdResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed task is logged and leaves the session token unchanged, in which case
     * handleApkIdResponse waits on the token listener instead of submitting.
     */
    private void onInstanceIdResult(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w(SplashView.class.getName(), "getInstanceId failed", task.getException());
            return;
        }
        String token = task.getResult();
        sessionManager.setFcmToken(token);
    }

    /**
     * Handles the default messaging instance's token the same way as onInstanceIdResult.
     */
    private void onDefaultInstanceIdResult(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w(SplashView.class.getName(), "getInstanceId failed", task.getException());
            return;
        }
        String token = task.getResult();
        sessionManager.setFcmToken(token);
    }

    private void prepareDatabase() {
        if (!databaseHelper.isDatabaseOpen()) {
            try {
                databaseHelper.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void showProgress(boolean visibility) {
        if (visibility) {
            binding.loginProgress.setVisibility(View.VISIBLE);
        } else {
            binding.loginProgress.setVisibility(View.GONE);
        }
    }

    public void showToast(String message) {
        KeyboardUtils.showToast(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * In code mode Back returns to phone entry instead of leaving. The typed number stays in its
     * field, and a new SMS is requested only through another login click.
     */
    @Override
    public void onBackPressed() {
        if (otpMode) {
            otpMode = false;
            updateLoginUi();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches brand details for the session's account and app id, inserts or updates each color
     * set by id, then opens MainView and finishes. Navigation happens on any response and on
     * failure too, so colors are refreshed only when the call returns 200 with a body.
     */
    private void fetchBrandAndNavigate(){
        Call<BrandDetailResponseModel> b = ApiClient.getInstance().getApiService().getUserAppDetails(sessionManager.getAccountId(),
                sessionManager.getAppId());
        b.enqueue(new Callback<BrandDetailResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<BrandDetailResponseModel> call, @NonNull Response<BrandDetailResponseModel> response) {
                if (response.code() == 200 && response.body() != null) {
                    // Each color is upserted by id, so stored colors that this response omits
                    // remain stored.
                    for (ColorSetModel color : response.body().getBrandDataModel().getColorDetailList()) {
                        if (databaseHelper.colorSetExists(color.getColorID())) {
                            databaseHelper.updateColorSet(color);
                        } else {
                            databaseHelper.insertColorSet(color);
                        }
                    }
                }
                startActivity(new Intent(LoginView.this, MainView.class));
                finish();
            }

            @Override
            public void onFailure(@NonNull Call<BrandDetailResponseModel> call, @NonNull Throwable t) {
                t.printStackTrace();
                startActivity(new Intent(LoginView.this, MainView.class));
                finish();
            }
        });
    }

}
