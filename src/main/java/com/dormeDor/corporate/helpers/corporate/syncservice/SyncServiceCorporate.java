/*
 * Runs a three-stage sync inside an Android service that is both started and bound: personal user
 * details, then app screen slots, then notifications. Each stage sends an asynchronous Retrofit
 * request and passes the outcome to a start…DbSave method. That method records timings and spawns
 * a worker thread, which writes preferences or database rows and then posts the next stage back to
 * the main looper. The stages share the fetched model lists, dataCount, userId, appId and the
 * sessionExpired/stopRequested flags, which handleSessionExpired checks before every request and
 * every save, ending the chain through stopSync. While a sync runs, the service goes to the
 * foreground when its last client unbinds and leaves it again on bind, showing one ongoing
 * notification whose text follows the current stage and whose action stops the sync.
 */
package com.dormedor.corporate.helpers.corporate.syncservice;

import session.SessionManager;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import app.db.CorporateDatabaseHelper;

import api.client.ApiClient;
import api.client.ApiService;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.AppSlotModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;
import com.dormedor.corporate.helpers.corporate.models.NotificationModel;
import com.dormedor.corporate.helpers.corporate.models.NotificationResponseModel;
import com.dormedor.corporate.helpers.corporate.models.SlotDataModel;
import com.dormedor.corporate.helpers.corporate.models.SlotHeadingModel;
import com.dormedor.corporate.helpers.corporate.models.SlotImageModel;
import com.dormedor.corporate.helpers.corporate.models.SlotResponseModel;
import com.dormedor.corporate.helpers.corporate.models.SlotTextModel;
import com.dormedor.corporate.helpers.corporate.models.SlotVideoModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;
import com.dormedor.corporate.helpers.corporate.models.UserResponseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import androidx.core.app.NotificationCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clients bind through LocalBinder to call startSync; startSync also starts the service, so the
 * work outlives the binding and onUnbind can promote it to the foreground.
 */
public class SyncServiceCorporate extends Service {
    /**
     * Used as the name of the HandlerThread created in onCreate.
     */
    private static final String TAG = SyncServiceCorporate.class.getSimpleName();
    /**
     * Created and opened in the constructor; the worker threads in saveAppSlots and
     * saveNotifications write through it.
     */
    private CorporateDatabaseHelper syncDatabase;
    private SessionManager preferences;
    /**
     * Filled lazily by initApiService before each request.
     */
    private ApiService apiService;
    private NotificationManager notificationManager;
    /**
     * Bound to the looper of the HandlerThread started in onCreate; onDestroy removes its pending
     * callbacks and messages.
     */
    private Handler handler;
    /**
     * Returned from onBind and onRebind so a client in the same process gets this very instance
     * and can call startSync on it.
     */
    public class LocalBinder extends Binder {
        public SyncServiceCorporate getService() {
            return SyncServiceCorporate.this;
        }
    }
    /**
     * Set in startSync from the account whose id matches the session's account id; if none
     * matches, it keeps its previous value (0 before any match).
     */
    private int userId;
    /**
     * Set in startSync from the matching business; stays null until one matches.
     */
    private String appId;
    /**
     * Server item count for the stage in progress, overwritten by each successful response and set
     * to 0 by the start…DbSave methods on failure; finishNotificationDbSave compares it with the
     * rows actually added.
     */
    private int dataCount;
    /**
     * Set by any stage on an HTTP 401; the next handleSessionExpired call then ends the sync, and
     * stopSync stores session_expired in preferences.
     */
    private boolean sessionExpired = false;
    /**
     * Set when the notification's Stop action reaches onStartCommand; the chain halts at its next
     * handleSessionExpired check, since a request already sent is not cancelled.
     */
    private boolean stopRequested = false;
    /**
     * Guards startSync against a second run; cleared by stopSync and by the Stop action.
     */
    private boolean syncing = false;
    /**
     * True between onConfigurationChanged and the next bind or rebind, so that an unbind caused by
     * a configuration change does not promote the service to the foreground.
     */
    private boolean isChangingConfiguration = false;
    private final IBinder binder = new LocalBinder();
    /**
     * The six lists are filled on the thread that runs the Retrofit callbacks and read by the save
     * threads, so a new run must not refill them while a save is in progress.
     */
    private ArrayList<AppSlotModel> appSlots = new ArrayList<>();
    private ArrayList<SlotImageModel> slotImages = new ArrayList<>();
    private ArrayList<SlotVideoModel> slotVideos = new ArrayList<>();
    private ArrayList<SlotHeadingModel> slotHeadings = new ArrayList<>();
    private ArrayList<SlotTextModel> slotTexts = new ArrayList<>();
    private ArrayList<NotificationModel> notifications = new ArrayList<>();

    /**
     * Preferences and the database use the application instance because the service's own Context
     * is not attached yet while it is being constructed.
     */
    public SyncServiceCorporate() {
        preferences = SessionManager.getInstance(BaseApplication.getInstance());
        setupDatabase();
    }

    /**
     * Walks the running services for an entry whose class name equals this class and returns true
     * only if that entry is marked foreground; the fetch methods use it to decide whether to
     * update the ongoing notification.
     */
    public boolean isServiceInForeground(Context context) {
        //noinspection deprecation
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    public void startSync(Context context) {
        // A second start while a sync runs would refill the lists that its save threads are reading.
        if (syncing) {
            return;
        }
        // Both flags are cleared so that a stop or 401 from an earlier run does not end this one
        // at its first check.
        syncing = true;
        sessionExpired = false;
        stopRequested = false;
        Intent service = new Intent(context, SyncServiceCorporate.class);
        // Starting the service, not only binding it, keeps it alive after the last client unbinds.
        startService(service);
        // Every timing key is reset to -1 so that stages this run never reaches stay marked as not
        // run.
        resetSyncTimes();
        // onUnbind reads this flag to decide whether to go foreground.
        preferences.putBoolean("sync_status", true);
        appSlots.clear();
        slotImages.clear();
        slotVideos.clear();
        slotHeadings.clear();
        slotTexts.clear();
        notifications.clear();
        // The last matching account wins if several match.
        for (AccountModel accountModel : syncDatabase.getAccounts()) {
            if (preferences.getAccountId() == accountModel.getAccountID()) {
                userId = accountModel.getUserID();
            }
        }
        for (BusinessModel businessModel : syncDatabase.getBusinesses()) {
            if (preferences.getBusinessId() == businessModel.getBusinessID()) {
                appId = businessModel.getAppID();
            }
        }
        // Marks the start of stage one; fetchUserDetails then sends the first request, and
        // everything after it is driven by callbacks.
        preferences.putLong("user_detail_call_start_time", Calendar.getInstance().getTimeInMillis());
        fetchUserDetails();
    }

    /**
     * Runs on the main looper after saveUserDetails; it stamps the user detail update time as
     * "yyyy-MM-dd HH:mm:ss" in GMT whether or not stage one succeeded, then starts the slot stage.
     */
    private void saveSyncTimestamps() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = Calendar.getInstance().getTime();

        preferences.putString("user_detail_update_time", format.format(date));
        preferences.putLong("user_detail_db_end_time", Calendar.getInstance().getTimeInMillis());
        preferences.putLong("app_slots_call_start_time", Calendar.getInstance().getTimeInMillis());

        fetchAppSlots();
    }

    /**
     * Stage one; if the sync was stopped or the session expired, nothing is sent and the chain
     * ends here.
     */
    public void fetchUserDetails() {
        if (!handleSessionExpired()) {
            if (isServiceInForeground(this)) {
                // Reusing one notification id means each stage's title replaces the notification
                // shown by startForeground in onUnbind.
                notificationManager.notify(12345670, buildSyncNotification("Syncing Personal User Details"));
            }

            initApiService();

            apiService.getUserPersonalInfo(preferences.getAccountId(), userId, preferences.getAuthToken()).enqueue(new Callback<UserResponseModel>() {
                @Override
                public void onFailure(Call<UserResponseModel> call, Throwable t) {
                    startUserDetailDbSave(false, null);
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<UserResponseModel> call, Response<UserResponseModel> response) {
                    // Success needs both the HTTP status and the body's own status code to be 200;
                    // the null check comes before the body is read.
                    if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                        dataCount = response.body().getDataCount();

                        startUserDetailDbSave(true, response.body());
                    } else if (response.code() == 401) {
                        sessionExpired = true;

                        startUserDetailDbSave(false, null);
                    } else {
                        // Any other status still continues the chain, with no user data saved.
                        startUserDetailDbSave(false, null);
                    }
                }
            });
        }
    }

    /**
     * Runs on a worker thread; on failure it writes nothing and only schedules the next stage.
     */
    private void saveUserDetails(final boolean isSuccessful, final UserResponseModel responseModel) {
        if (isSuccessful) {
            UserModel userModel = responseModel.getUserModel();
            preferences.putString("user_title", userModel.getTitle());
            preferences.putString("user_name", userModel.getName());
            preferences.putString("user_sur_name", userModel.getSurname());
            preferences.putString("user_dob", userModel.getDob());
            preferences.putString("user_city", userModel.getCity());
            preferences.putString("user_country", userModel.getCountry());
            preferences.putString("user_district", userModel.getDistrict());
            preferences.putString("user_postal", userModel.getPostalCode());

            String userAddress = "";

            if (userModel.getAddressLine1().length() > 0) {
                userAddress = userAddress + userModel.getAddressLine1();
            }

            if (userModel.getAddressLine2().length() > 0) {
                if (userAddress.length() > 0) {
                    userAddress = userAddress + ", ";
                }

                userAddress = userAddress + userModel.getAddressLine2();
            }

            if (userModel.getAddressBuildingNumber().length() > 0) {
                if (userAddress.length() > 0) {
                    userAddress = userAddress + ", ";
                }

                userAddress = userAddress + userModel.getAddressBuildingNumber();
            }

            if (userModel.getAddressBuildingName().length() > 0) {
                if (userAddress.length() > 0) {
                    userAddress = userAddress + ", ";
                }

                userAddress = userAddress + userModel.getAddressBuildingName();
            }

            preferences.putString("user_address", userAddress);
        }

        // Posting to the main looper means the slot stage, which clears the shared lists, starts
        // on the main thread rather than on this worker.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                saveSyncTimestamps();
            }
        });
    }

    private void fetchAppSlots() {
        // The lists are cleared before the request, so a failed or stopped response leaves them
        // empty and saveAppSlots then writes no rows.
        appSlots.clear();
        slotImages.clear();
        slotVideos.clear();
        slotTexts.clear();
        slotHeadings.clear();

        if (!handleSessionExpired()) {
            if (isServiceInForeground(this)) {
                notificationManager.notify(12345670, buildSyncNotification("Syncing News Feed"));
            }

            initApiService();

            // The stored slot update time is sent with the request and only advances after a
            // successful save in finishSlotsDbSave.
            apiService.getAppScreenSlots(preferences.getAccountId(), userId, preferences.getAuthToken(), appId, 1, preferences.getString("app_slots_update_time")).enqueue(new Callback<SlotResponseModel>() {
                @Override
                public void onFailure(Call<SlotResponseModel> call, Throwable t) {
                    startSlotsDbSave(false);
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<SlotResponseModel> call, Response<SlotResponseModel> response) {
                    if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                        dataCount = response.body().getDataCount();
                        SlotDataModel slotDataModel = response.body().getSlotDataModel();

                        appSlots.clear();
                        appSlots.addAll(slotDataModel.getAppSlotList());
                        slotImages.clear();
                        slotImages.addAll(slotDataModel.getSlotImageList());
                        slotVideos.clear();
                        slotVideos.addAll(slotDataModel.getSlotVideoList());
                        slotTexts.clear();
                        slotTexts.addAll(slotDataModel.getSlotTextList());
                        slotHeadings.clear();
                        slotHeadings.addAll(slotDataModel.getSlotHeadingList());

                        // App slots are left out of the count: 3 images, 1 video, 4 texts and 2
                        // headings sum to 10, so dataCount 10 is a success, while 9 takes the
                        // failure path.
                        if (slotImages.size() + slotVideos.size() + slotTexts.size() + slotHeadings.size() == dataCount) {
                            startSlotsDbSave(true);
                        } else {
                            // On a count mismatch the lists are still saved; only the update time
                            // is not advanced, because dataCount becomes 0 and isSuccessful is
                            // false.
                            startSlotsDbSave(false);
                        }
                    } else if (response.code() == 401) {
                        // Setting the flag first makes startSlotsDbSave stop the sync without
                        // saving.
                        sessionExpired = true;

                        startSlotsDbSave(false);
                    } else {
                        startSlotsDbSave(false);
                    }
                }
            });
        }
    }

    /**
     * Shared pattern of the three start…DbSave methods: zero dataCount on failure, stop if
     * flagged, record the end time of the call and the start time of the database write, then save
     * on a new thread.
     */
    private void startUserDetailDbSave(final boolean isSuccessful, final UserResponseModel response_model) {
        if (!isSuccessful) {
            dataCount = 0;
        }

        if (!handleSessionExpired()) {
            preferences.putLong(" user_detail_call_end_time", Calendar.getInstance().getTimeInMillis());
            preferences.putLong("user_detail_db_start_time", Calendar.getInstance().getTimeInMillis());

            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveUserDetails(isSuccessful, response_model);
                }
            }).start();
        }
    }

    /**
     * Same pattern as startUserDetailDbSave, for the slot stage.
     */
    private void startSlotsDbSave(final boolean isSuccessful) {
        if (!isSuccessful) {
            dataCount = 0;
        }

        if (!handleSessionExpired()) {
            preferences.putLong("app_slots_call_end_time", Calendar.getInstance().getTimeInMillis());
            preferences.putLong("app_slots_db_start_time", Calendar.getInstance().getTimeInMillis());

            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveAppSlots(isSuccessful);
                }
            }).start();
        }
    }

    /**
     * Same pattern, for the notification stage, whose save ends the whole sync.
     */
    private void startNotificationDbSave(final boolean isSuccessful) {
        if (!isSuccessful) {
            dataCount = 0;
        }

        if (!handleSessionExpired()) {
            preferences.putLong("notification_call_end_time", Calendar.getInstance().getTimeInMillis());
            preferences.putLong("notification_db_start_time", Calendar.getInstance().getTimeInMillis());

            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveNotifications(isSuccessful);
                }
            }).start();
        }
    }

    /**
     * Its Stop action starts this service again with the started_from_notification extra, which
     * onStartCommand treats as a stop request; FLAG_UPDATE_CURRENT refreshes the extras of an
     * existing matching PendingIntent.
     */
    private Notification buildSyncNotification(String syncing_string) {
        Intent intent = new Intent(this, SyncServiceCorporate.class);
        intent.putExtra("com.dormedor.corporate.helpers.corporate.syncservice.started_from_notification", true);

        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notification_builder = new NotificationCompat.Builder(this, "channel_00")
                .addAction(R.drawable.cancel_icon, "Stop Syncing", pendingIntent)
                .setContentText("In progress")
                .setDefaults(5)
                .setContentTitle(syncing_string)
                .setOngoing(true)
                .setVibrate(new long[]{0L})
                .setPriority(1)
                .setSmallIcon(R.drawable.logo)
                .setTicker("In progress")
                .setWhen(System.currentTimeMillis());

        // From Android O on, the notification must name the channel that onCreate registers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification_builder.setChannelId("channel_00");
        }

        return notification_builder.build();
    }

    /**
     * Creates the helper only once and then opens it if it is closed.
     */
    private void setupDatabase() {
        if (syncDatabase == null) {
            syncDatabase = new CorporateDatabaseHelper(BaseApplication.getInstance());
        }

        openDatabaseIfNeeded();
    }

    /**
     * Called before every request so that the service is set up on first use.
     */
    private void initApiService() {
        if (apiService == null) {
            apiService = ApiClient.getInstance().getApiService();
        }
    }

    /**
     * A SQLException while opening is printed and not rethrown, so construction still completes.
     */
    private void openDatabaseIfNeeded() {
        if (!syncDatabase.isDatabaseOpen()) {
            try {
                syncDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true and ends the sync when the session expired or a stop was requested; every fetch
     * and start…DbSave method calls it, so those are the only points where a sync can halt.
     */
    private boolean handleSessionExpired() {
        boolean tempSessionExpired = false;

        if (sessionExpired || stopRequested) {
            stopSync();
            tempSessionExpired = true;
        }

        return tempSessionExpired;
    }

    /**
     * -1 means a stage did not run in this sync, because each stage overwrites its own keys with
     * real times as it goes.
     */
    private void resetSyncTimes() {
        preferences.putLong("user_detail_call_start_time", -1L);
        preferences.putLong(" user_detail_call_end_time", -1L);
        preferences.putLong("app_slots_call_start_time", -1L);
        preferences.putLong("app_slots_call_end_time", -1L);
        preferences.putLong("notification_call_start_time", -1L);
        preferences.putLong("notification_call_end_time", -1L);
        preferences.putLong("user_detail_db_start_time", -1L);
        preferences.putLong("user_detail_db_end_time", -1L);
        preferences.putLong("app_slots_db_start_time", -1L);
        preferences.putLong("app_slots_db_end_time", -1L);
        preferences.putLong("notification_db_start_time", -1L);
        preferences.putLong("notification_db_end_time", -1L);
    }

    /**
     * Ends the sync for every outcome: success, failure, 401 or a stop request.
     */
    private void stopSync() {
        syncing = false;
        preferences.putBoolean("sync_status", false);

        if (sessionExpired) {
            preferences.putBoolean("session_expired", true);
        }

        // A stop request came through onStartCommand, which has already called stopSelf, so no
        // second stop intent is needed.
        if (stopRequested) {
            return;
        }

        Intent service = new Intent(getApplicationContext(), SyncServiceCorporate.class);
        // onStartCommand reads this extra and calls stopSelf; the service is only destroyed once
        // no client is bound.
        service.putExtra(".stop_service", true);
        startService(service);
    }

    /**
     * Stage three; clearing the list first means that a failure saves no notifications.
     */
    private void fetchNotifications() {
        notifications.clear();

        if (!handleSessionExpired()) {
            if (isServiceInForeground(this)) {
                notificationManager.notify(12345670, buildSyncNotification("Syncing Notification"));
            }

            initApiService();

            // The stored notification update time is sent with the request; saveNotifications
            // treats an empty value as a full sync.
            apiService.getNotifications(preferences.getAccountId(), userId, preferences.getAuthToken(), "read", preferences.getString("notification_update_time")).enqueue(new Callback<NotificationResponseModel>() {
                @Override
                public void onFailure(Call<NotificationResponseModel> call, Throwable t) {
                    startNotificationDbSave(false);
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<NotificationResponseModel> call, Response<NotificationResponseModel> response) {
                    if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                        dataCount = response.body().getDataCount();

                        notifications.clear();
                        notifications.addAll(response.body().getNotificationList());

                        // Success needs the list size to equal the server's dataCount.
                        if (notifications.size() == dataCount) {
                            startNotificationDbSave(true);
                        } else {
                            startNotificationDbSave(false);
                        }
                    } else if (response.code() == 401) {
                        sessionExpired = true;

                        startNotificationDbSave(false);
                    } else {
                        startNotificationDbSave(false);
                    }
                }
            });
        }
    }

    /**
     * Runs on the main looper after the slot save; it advances the slot update time only on
     * success, then starts the notification stage.
     */
    private void finishSlotsDbSave(int slotImageCountAfter, int slotImageCountBefore, int slotVideoCountAfter, int slotVideoCountBefore, int slotTextCountAfter, int slotTextCountBefore, int slotHeadingCountAfter, int slotHeadingCountBefore, final boolean isSuccessful) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = Calendar.getInstance().getTime();

        if (isSuccessful) {
            preferences.putString("app_slots_update_time", format.format(date));
        }

        preferences.putLong("app_slots_db_end_time", Calendar.getInstance().getTimeInMillis());
        preferences.putLong("notification_call_start_time", Calendar.getInstance().getTimeInMillis());

        fetchNotifications();
    }

    /**
     * Runs on a worker thread and upserts each list in turn inside one begin/end transaction: an
     * id that already exists is updated, otherwise it is inserted.
     */
    private void saveAppSlots(final boolean isSuccessful) {
        syncDatabase.beginTransaction();

        // Counts are read before and after each table's upsert, and the difference is the number
        // of rows that were new.
        int appSlotCountBefore = syncDatabase.getAppSlotCount();

        for (AppSlotModel slot : appSlots) {
            if (syncDatabase.appSlotExists(slot.getSlotID(), false)) {
                syncDatabase.updateAppSlot(slot);
            } else {
                syncDatabase.insertAppSlot(slot);
            }
        }

        int appSlotCountAfter = syncDatabase.getAppSlotCount();

        int slotImageCountBefore = syncDatabase.getSlotImageCount();

        for (SlotImageModel image : slotImages) {
            if (syncDatabase.slotImageExists(image.getImageID(), false)) {
                syncDatabase.updateSlotImage(image);
            } else {
                syncDatabase.insertSlotImage(image);
            }
        }

        final int slotImageCountAfter = syncDatabase.getSlotImageCount();

        int slotVideoCountBefore = syncDatabase.getSlotVideoCount();

        for (SlotVideoModel video : slotVideos) {
            if (syncDatabase.slotVideoExists(video.getVideoID(), false)) {
                syncDatabase.updateSlotVideo(video);
            } else {
                syncDatabase.insertSlotVideo(video);
            }
        }

        int slotVideoCountAfter = syncDatabase.getSlotVideoCount();

        int slotTextCountBefore = syncDatabase.getSlotTextCount();

        for (SlotTextModel text : slotTexts) {
            if (syncDatabase.slotTextExists(text.getTextID(), false)) {
                syncDatabase.updateSlotText(text);
            } else {
                syncDatabase.insertSlotText(text);
            }
        }

        int slotTextCountAfter = syncDatabase.getSlotTextCount();

        int slotHeadingCountBefore = syncDatabase.getSlotHeadingCount();

        for (SlotHeadingModel heading : slotHeadings) {
            if (syncDatabase.slotHeadingExists(heading.getHeadingID(), false)) {
                syncDatabase.updateSlotHeading(heading);
            } else {
                syncDatabase.insertSlotHeading(heading);
            }
        }

        final int slotHeadingCountAfter = syncDatabase.getSlotHeadingCount();

        syncDatabase.endTransaction();

        // The next stage goes back to the main looper, like the other save threads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finishSlotsDbSave(slotImageCountAfter, slotImageCountBefore, slotVideoCountAfter, slotVideoCountBefore, slotTextCountAfter, slotTextCountBefore, slotHeadingCountAfter, slotHeadingCountBefore, isSuccessful);
            }
        });
    }

    /**
     * Last stage of the chain; it decides whether the next notification sync can be incremental,
     * then ends the sync.
     */
    private void finishNotificationDbSave(final int notificationCountAfter, final int notificationCountBefore, final boolean isSuccessful) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = Calendar.getInstance().getTime();

        // The update time is kept only when the call succeeded and the rows added equal the
        // server's count. For example, with 10 rows before, 15
        // after and dataCount 5, the time is written. If 3 of those 5 matched existing rows, the
        // difference is 2, so the time is cleared and the next sync is a full one.
        if (isSuccessful && (dataCount == (notificationCountAfter - notificationCountBefore))) {
            preferences.putString("notification_update_time", format.format(date));
        } else {
            preferences.putString("notification_update_time", "");
        }

        // Final timing value of the run, written just before stopSync stops the service.
        preferences.putLong("notification_db_end_time", Calendar.getInstance().getTimeInMillis());

        stopSync();
    }

    private void saveNotifications(final boolean isSuccessful) {
        syncDatabase.beginTransaction();

        // A full sync (no previous update time) replaces all stored notifications
        if (preferences.getString("notification_update_time").length() == 0) {
            syncDatabase.deleteAllNotifications();
        }

        // Counted after the optional delete, so after minus before counts only rows inserted in
        // this run; updates of existing rows do not change it.
        int notificationCountBefore = syncDatabase.getNotificationCount();

        for (NotificationModel notification : notifications) {
            // Existing rows are matched by the notification seen id.
            if (syncDatabase.notificationExists(notification.getNotificationSeenID())) {
                syncDatabase.updateNotification(notification);
            } else {
                syncDatabase.insertNotification(notification);
            }
        }

        final int notificationCountAfter = syncDatabase.getNotificationCount();

        syncDatabase.endTransaction();

        // Both counts and the success flag are passed to the main looper for the check in
        // finishNotificationDbSave.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finishNotificationDbSave(notificationCountAfter, notificationCountBefore, isSuccessful);
            }
        });
    }

    /**
     * A bound client can see progress itself, so the service leaves the foreground and removes its
     * notification.
     */
    @Override
    public IBinder onBind(Intent intent) {
        stopForeground(true);

        isChangingConfiguration = false;

        return binder;
    }

    /**
     * The flag stays true until the next bind or rebind, so that onUnbind ignores an unbind caused
     * by the configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        isChangingConfiguration = true;
    }

    @Override
    public void onCreate() {
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel("channel_00", name, NotificationManager.IMPORTANCE_LOW);
            mChannel.setVibrationPattern(new long[]{0L});
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Clears sync_status so that nothing later reads a sync as still running after the service is
     * gone.
     */
    @Override
    public void onDestroy() {
        preferences.putBoolean("sync_status", false);

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called because onUnbind returns true; like onBind, it leaves the foreground.
     */
    @Override
    public void onRebind(Intent intent) {
        stopForeground(true);

        isChangingConfiguration = false;

        super.onRebind(intent);
    }

    /**
     * Tells the three kinds of start apart: the notification's Stop action sets the stop flags, a
     * stopSync intent only stops the service, and a plain start from startSync does nothing here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean started_from_notification = intent.getBooleanExtra("com.dormedor.corporate.helpers.corporate.syncservice.started_from_notification",false);
        boolean stop_service = intent.getBooleanExtra(".stop_service", false);

        // stopRequested makes the running chain halt at its next check, and makes stopSync skip
        // sending a second stop intent.
        if (started_from_notification || stop_service) {
            if (started_from_notification) {
                stopRequested = true;
                syncing = false;
                preferences.putBoolean("sync_status", false);
            }
            stopSelf();
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it; a new
        // sync needs startSync again.
        return START_NOT_STICKY;
    }

    /**
     * When the last client leaves during a running sync, the service goes to the foreground with
     * the shared notification id, unless the unbind comes from a configuration change.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (!isChangingConfiguration && preferences.getBoolean("sync_status")) {
            startForeground(12345670, buildSyncNotification("Sync in progress"));
        }

        // Returning true makes the system call onRebind on the next bind.
        return true;
    }
}
