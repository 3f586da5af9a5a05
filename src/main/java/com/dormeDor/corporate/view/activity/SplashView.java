/*
 * Shows a splash screen, picks its colours based on whether an account ID is stored, and decides
 * when to move on to LoginView. When online, it starts a version check and, for a stored account,
 * a brand fetch that saves colour sets and logo settings. isUpdateCheckInProgress and
 * isBrandLoading track these two requests. Each completion path clears its own flag and calls
 * scheduleNavigation, which posts the move two seconds later only once both flags are clear and
 * the device is still connected. An offered version above 17 shows an update popup and leaves the
 * version flag set, which holds the user on this screen.
 */
package com.dormedor.corporate.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import session.SessionManager;

import api.client.ApiClient;
import api.client.ErrorDisplay;

import app.db.CorporateDatabaseHelper;
import app.image.ImageLoader;
import app.prefs.AppPreferences;
import app.ui.binding.ActivitySplashBinding;
import app.util.CommonUtils;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.BrandDetailModel;
import com.dormedor.corporate.helpers.corporate.models.BrandDetailResponseModel;
import com.dormedor.corporate.helpers.corporate.models.CheckUpdateModel;
import com.dormedor.corporate.helpers.corporate.models.CheckUpdateResponseModel;
import com.dormedor.corporate.helpers.corporate.models.ColorSetModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashView extends AppCompatActivity {

    private ActivitySplashBinding binding;
    private SessionManager prefs;
    private AppPreferences displayPrefs;
    private ImageLoader imageLoader;
    private CorporateDatabaseHelper db;
    /**
     * Kept from bindUpdatePopup so onResume can dismiss it.
     */
    private PopupWindow updatePopup;

    /**
     * This flag and isBrandLoading must both be false before scheduleNavigation posts the move.
     */
    private boolean isUpdateCheckInProgress;
    private boolean logoUnchanged;
    /**
     * Tells the logo callbacks whether the finished load came from the brand fetch. If it did, its
     * end must clear isBrandLoading and schedule navigation.
     */
    private boolean needsLogoLoad;
    private boolean isBrandLoading;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        displayPrefs = AppPreferences.getInstance(this);
        prefs = SessionManager.getInstance(this);
        imageLoader = new ImageLoader(this);

        initDatabase();
        showVersionInfo();
        saveScreenMetrics();

        // A stored account ID above zero gets the white branded look. Zero or below gets the
        // violet look, a white-tinted bundled icon and no spinner.
        if (prefs.getAccountId() > 0) {
            binding.splashRoot.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.appWhite));
            binding.versionText.setTextColor(
                    ContextCompat.getColor(this, R.color.colorPrimary));
            // A cached logo is shown at once with the stored colour. With no cached logo, the
            // spinner stays until the brand fetch ends.
            if (prefs.getAppLogo().length() > 0) {
                // With needsLogoLoad false, the logo callbacks neither clear isBrandLoading nor
                // schedule navigation, which is left to the update check and the brand fetch.
                needsLogoLoad = false;
                loadAppLogo();
            }else{
                binding.loadingIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            binding.splashRoot.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.appViolet3));
            binding.versionText.setTextColor(
                    ContextCompat.getColor(this, R.color.appWhite));
            ImageViewCompat.setImageTintList(binding.logoImage,
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.appWhite)));
            binding.logoImage.setImageResource(R.drawable.app_icon);
            binding.loadingIndicator.setVisibility(View.GONE);
        }

        // When offline, scheduleNavigation finds both flags clear but its own connection check
        // fails. It then shows the No Connection alert and the screen stays.
        if (NetworkUtils.isConnected(this)) {
            if (prefs.getAccountId() > 0) {
                // Only a stored account has brand details to fetch. Without one, isBrandLoading
                // stays false and the update check alone gates navigation.
                fetchBrandDetails();
            }
            checkForUpdate();
        } else {
            scheduleNavigation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bindUpdatePopup stores the offered version, which exceeded 17, so after returning from
        // the store this check stays false and the popup remains. It passes only when that stored
        // value is 17 or lower. In that case the popup closes and the update flag is cleared
        // before navigation is scheduled.
        if (updatePopup != null
                && prefs.getInt("app_critical_update_version") <= 17) {
            updatePopup.dismiss();
            isUpdateCheckInProgress = false;
            scheduleNavigation();
        }
    }

    /**
     * Creates the helper once and opens it when needed. Open errors are printed, not thrown.
     */
    private void initDatabase() {
        if (this.db == null) {
            this.db = new CorporateDatabaseHelper(this);
        }
        openDatabaseIfNeeded();
    }

    private void openDatabaseIfNeeded() {
        if (!this.db.isDatabaseOpen()) {
            try {
                this.db.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the display's pixel height and width to AppPreferences. For example, a 1080 by 2340
     * screen stores height 2340 and width 1080.
     */
    private void saveScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = this.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        this.displayPrefs.setDisplayHeight(displayMetrics.heightPixels);
        this.displayPrefs.setDisplayWidth(displayMetrics.widthPixels);
    }

    private void showVersionInfo() {


        binding.versionText.setText("A DormeDor App (v.1.1.4)");

        Log.d("hula", "ApkID: " + prefs.getApkId());
    }

    /**
     * Returns true when connected. Otherwise it shows a one-button No Connection alert and returns
     * false, and the caller stops.
     */
    private boolean checkInternet() {
        if (NetworkUtils.isConnected(this)) {
            return true;
        } else {
            showDialog(
                    "No Connection!",
                    "Please connect to internet to continue",
                    false);
        }
        return false;
    }

    private void checkForUpdate() {

        // Set before the request so that a brand fetch finishing first cannot schedule navigation
        // while the version answer is still pending.
        isUpdateCheckInProgress = true;
        ApiClient.getInstance().getApiService().getVersionUpdate(prefs.getAccountId(),
                "corporate","android",
                17,
                "").enqueue(
                        new Callback<CheckUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CheckUpdateResponseModel> call,
                    Response<CheckUpdateResponseModel> response) {
                // A non-200 status, an empty body or a failure is passed on as null.
                // handleUpdateResponse treats null as no update, so this check never blocks
                // startup.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        handleUpdateResponse(response.body());
                    } else {
                        handleUpdateResponse(null);
                    }
                } else {
                    handleUpdateResponse(null);
                }
            }

            @Override
            public void onFailure(Call<CheckUpdateResponseModel> call,
                                  Throwable t) {
                t.printStackTrace();
                handleUpdateResponse(null);
            }
        });
    }

    private void handleUpdateResponse(CheckUpdateResponseModel responseModel) {
        // Only the first list entry counts. For example, updateVersion 18 opens the popup and
        // keeps the flag set. A value of 17 or lower, an empty list or null clears the flag and
        // schedules navigation.
        if (responseModel != null && responseModel.getCheckUpdateList().size() > 0) {
            CheckUpdateModel updateModel = responseModel.getCheckUpdateList().get(0);
            if (updateModel.getUpdateVersion() > 17) {
                showUpdatePopup(updateModel);
            } else {
                isUpdateCheckInProgress = false;
                scheduleNavigation();
            }
        }else{
            isUpdateCheckInProgress = false;
            scheduleNavigation();
        }
    }

    private void  fetchBrandDetails() {
        // Set before the request so the update check cannot navigate before the brand data is
        // saved.
        isBrandLoading = true;
        ApiClient.getInstance().getApiService().getUserAppDetails(prefs.getAccountId(), prefs.getAppId())
                .enqueue(new Callback<BrandDetailResponseModel>() {
            @Override
            public void onResponse(Call<BrandDetailResponseModel> call,
                    Response<BrandDetailResponseModel> response) {
                if (response.code() == 200 && response.body() != null) {
                    // Each colour set is updated when its ID is already stored and inserted
                    // otherwise, so repeated launches add no duplicate rows.
                    for (ColorSetModel colorSetModel : response.body()
                            .getBrandDataModel().getColorDetailList()) {
                        if (db.colorSetExists(colorSetModel.getColorID())){
                            db.updateColorSet(colorSetModel);
                        }else {
                            db.insertColorSet(colorSetModel);
                        }


                    }
                    // The first brand detail entry supplies the logo, colour code and privacy
                    // policy.
                    applyBrandDetails(response.body()
                            .getBrandDataModel().getBrandDetailList().get(0));
                } else {
                    // Hides the spinner, passes the HTTP status to ErrorDisplay and goes on without
                    // the brand. The failure path below passes 0 with the exception message.
                    binding.loadingIndicator.setVisibility(View.GONE);
                    ErrorDisplay.showErrorCode(SplashView.this,
                            binding.splashRoot, response.message(), response.code());
                    isBrandLoading = false;
                    scheduleNavigation();
                }
            }
            @Override
            public void onFailure(Call<BrandDetailResponseModel> call,
                                  Throwable t) {
                binding.loadingIndicator.setVisibility(View.GONE);
                ErrorDisplay.showErrorCode(SplashView.this,
                        binding.splashRoot, t.getMessage(), 0);
                t.printStackTrace();
                isBrandLoading = false;
                scheduleNavigation();
            }
        });
    }

    private void applyBrandDetails(BrandDetailModel brandDetailModel) {
        // A logo that differs from the stored one is marked as changed before the new value
        // overwrites it.
        if (!prefs.getAppLogo().equals(brandDetailModel.getAppLogo())) {
            logoUnchanged = false;
        }
        // These values are saved before loadAppLogo runs, because it reads the colour code and
        // logo back from prefs.
        prefs.setAppLogo(brandDetailModel.getAppLogo());
        prefs.setAppColorCode(brandDetailModel.getAppColorCode());
        prefs.setAppPrivacyPolicy(brandDetailModel.getAppPrivacyPolicy());

        // The reload sets needsLogoLoad so the logo callback, not this method, clears
        // isBrandLoading. The else path clears the flag directly.
        if (!logoUnchanged) {
            needsLogoLoad = true;
            loadAppLogo();
        } else {
            isBrandLoading = false;
            scheduleNavigation();
        }
    }

    private void loadAppLogo() {
        // Looks up stored colour sets for the saved colour code and paints the background with the
        // first match. When there is no match, or normalizeColor returns null, the background
        // stays as it was.
        ArrayList<ColorSetModel> colorSetModels=db.getColorSets(prefs.getAppColorCode(), false);
        if(colorSetModels.size()>0) {
            String colorCode = colorSetModels.get(0).getColorValue();
            colorCode = CommonUtils.normalizeColor(colorCode);
            if(colorCode!=null)
                binding.splashRoot.setBackgroundColor(Color.parseColor(colorCode));
        }
        imageLoader.loadWithListener(prefs.getAppLogo(), binding.logoImage,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Hides the spinner, swaps in the bundled icon and, for the brand's logo,
                        // clears isBrandLoading. The override below does the same without the icon
                        // swap.
                        binding.loadingIndicator.setVisibility(View.GONE);
                        binding.logoImage.setImageResource(R.drawable.app_icon);
                        if (needsLogoLoad) {
                            isBrandLoading = false;
                            scheduleNavigation();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        binding.loadingIndicator.setVisibility(View.GONE);
                        if (needsLogoLoad) {
                            isBrandLoading = false;
                            scheduleNavigation();
                        }
                        // Returning false lets Glide place the loaded drawable into logoImage
                        // itself.
                        return false;
                    }
                });
    }

    private void scheduleNavigation() {
        // Every completion path calls this method, so the later of the two requests to finish
        // posts the move. For example, an update answer that arrives while isBrandLoading is true
        // does nothing, and the later brand callback posts the move.
        if (!isUpdateCheckInProgress && !isBrandLoading) {
            if (checkInternet()) {
                // new Handler() binds to the calling thread's Looper. The callers run on the main
                // thread, so navigateToLogin runs there 2000 ms later.
                new Handler().postDelayed(
                        SplashView.this::navigateToLogin, 2000L);
            }
        }
    }

    private void navigateToLogin() {
        // The logo callbacks and the update check may each schedule the move; it happens once.
        if (isFinishing()) {
            return;
        }
        Intent bizdirectoryIntent = new Intent(SplashView.this, LoginView.class);
        startActivity(bizdirectoryIntent);
        finish();
    }

    public void showDialog(String title, String message, boolean showNegativeButton) {
        // With the second button, retry only dismisses the dialog and close also finishes this
        // activity. Otherwise a single OK button dismisses the dialog.
        if (showNegativeButton) {
            KeyboardUtils.showConfirmDialog(
                    this, title, message,
                    getString(R.string.dialog_retry), getString(R.string.dialog_close),
                    (dialog, which) -> dialog.dismiss(),
                    (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }, true);
        } else {
            KeyboardUtils.showAlertDialog(
                    this, title, message, getString(R.string.dialog_ok),
                    (dialog, which) -> dialog.dismiss(), false);
        }
    }

    private void showUpdatePopup(CheckUpdateModel updateModel) {
        // KeyboardUtils.showPopup inflates popup_update_app and passes the view and window to
        // bindUpdatePopup to fill in.
        KeyboardUtils.showPopup(this, binding.splashRoot, R.layout.popup_update_app,
                R.id.update_app_popup_view_group, (view, popupWindow) ->
                        bindUpdatePopup(updateModel, view, popupWindow),
                3, true);
    }

    private void bindUpdatePopup(
            CheckUpdateModel updateModel, View view, PopupWindow popupWindow) {
        // Kept so that onResume can dismiss this popup.
        this.updatePopup = popupWindow;
        TextView description = view.findViewById(R.id.update_app_popup_description);
        TextView updateVersion = view.findViewById(R.id.update_app_popup_version);
        TextView submit = view.findViewById(R.id.update_app_popup_submit);
        description.setText(updateModel.getDescription());
        // Stores the offered version, which onResume compares against 17.
        this.prefs.putInt("app_critical_update_version", updateModel.getUpdateVersion());
        updateVersion.setText("Update version: " + updateModel.getUpdateVersionName());
        submit.setOnClickListener(this::openPlayStore);
    }

    private void openPlayStore(View v) {
        openPlayStoreListing();
    }

    /**
     * Opens this app's store details page, built from its own package name, through a VIEW intent
     * in a new task.
     */
    private void openPlayStoreListing() {
        String packageName = this.getPackageName();
        String url = "https://play.google.com/store/apps/details?id=" + packageName;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(browserIntent);
    }
}
