/*
 * Runs an Android service that downloads warehouse transaction data in a fixed chain of stages
 * (headers, lines, employees, packages, then locations) and saves each stage locally before
 * starting the next. Each fetch method makes an asynchronous Retrofit call, its sync method
 * inserts the collected list through the repository, and the saved callback records timings and
 * starts the next fetch, so control moves only through callbacks. State is shared through
 * per-stage lists, dataCount, userId, the stop flags and preferences holding progress, timings and
 * last update times. A run ends by sending itself a stop intent, and it shows a foreground
 * notification only while no client is bound.
 */
package com.dormedor.corporate.helpers.wms.syncservice;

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

import app.db.CorporateDatabaseHelper;
import app.network.ApiClient;
import app.network.ApiService;
import app.store.Product;
import app.store.StockItem;
import app.store.StockRecord;
import app.store.ReportItem;
import app.store.SummaryItem;
import app.store.LedgerEntry;
import app.store.WmsRepository;
import app.store.InventoryItem;
import app.store.OrderRecord;
import app.warehouse.TransactionEmployeeResponse;
import app.warehouse.TransactionHeaderResponse;
import app.warehouse.TransactionLineResponse;
import app.warehouse.LocationResponse;
import app.warehouse.TransactionPackageResponse;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;

import wms.AppInit;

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

public class SyncServiceWms extends Service {

    private static final String TAG = SyncServiceWms.class.getSimpleName();
    private Handler handler;
    private ApiService apiService;
    /**
     * dataCount holds the total the server reported for the stage in flight. userId is looked up
     * once per run in startSync and sent with every request.
     */
    private int dataCount, userId;
    /**
     * sessionExpired is set on any 401 and cleared when a run starts, so a 401 stops only the run
     * it came in.
     */
    private boolean sessionExpired = false, stopRequested = false, configChanging = false;
    private CorporateDatabaseHelper dbHelper;
    private WmsRepository syncRepository;
    private final IBinder binder = new LocalBinder();
    private NotificationManager notificationManager;
    /**
     * Per-stage buffers are filled by the fetch callbacks and written by the sync methods. They
     * are cleared only in startSync, so each run starts with empty lists.
     */
    private ArrayList<OrderRecord> headerList = new ArrayList<>();
    private ArrayList<Product> lineList = new ArrayList<>();
    private ArrayList<InventoryItem> employeeList = new ArrayList<>();
    private ArrayList<LedgerEntry> packageList = new ArrayList<>();
    private ArrayList<SummaryItem> locationTypeList = new ArrayList<>();
    private ArrayList<ReportItem> locationItemList = new ArrayList<>();
    private ArrayList<StockItem> locationExtraList = new ArrayList<>();
    private ArrayList<StockRecord> locationBlockList = new ArrayList<>();
    /**
     * Taken from the application instance because field initializers and the constructor run
     * before the service's own Context is attached.
     */
    private SessionManager session = SessionManager.getInstance(BaseApplication.getInstance());
    private AppInit prefs = AppInit.getInstance(BaseApplication.getInstance());

    public SyncServiceWms() {
        // Creates the database helper and repository and opens the database as soon as the service
        // object is built.
        initServices();
    }

    /**
     * Called when the header insert's LiveData emits; count is not used. Only a complete batch
     * advances the stored update time that fetchHeaders sends on the next run, so an incomplete
     * download is requested again from the old time. It then closes the header db timing, opens
     * the line call timing and starts fetchLines.
     */
    private void onHeadersSaved(boolean isFinal, Long count) {
        // Formats the stamp as yyyy-MM-dd HH:mm:ss in GMT with US digits, so the stored value does
        // not depend on the device's zone or locale.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date curTime = Calendar.getInstance().getTime();
        if (isFinal)
            prefs.putString("wms_transaction_header_update_time", f.format(curTime));
        prefs.putLong("wms_transaction_header_db_end_time", Calendar.getInstance().getTimeInMillis());
        prefs.putLong("wms_transaction_line_call_start_time", Calendar.getInstance().getTimeInMillis());
        fetchLines();
    }

    /**
     * Follows the same pattern for lines: it moves the update time only if the batch was complete,
     * stamps timings, then continues to employees.
     */
    private void onLinesSaved(boolean isFinal, Long count) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date curTime = Calendar.getInstance().getTime();
        if (isFinal)
            prefs.putString("wms_transaction_line_update_time", f.format(curTime));
        prefs.putLong("wms_transaction_line_db_end_time", Calendar.getInstance().getTimeInMillis());
        prefs.putLong("wms_transaction_emp_call_start_time", Calendar.getInstance().getTimeInMillis());
        fetchEmployees();
    }

    /**
     * As the last stage, it stamps its timings and then ends the run through finishSync instead of
     * fetching another stage.
     */
    private void onLocationsSaved(boolean isFinal, Long count) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date curTime = Calendar.getInstance().getTime();
        if (isFinal)
            prefs.putString("wms_transaction_location_update_time", f.format(curTime));
        prefs.putLong("wms_transaction_location_db_end_time", Calendar.getInstance().getTimeInMillis());
        finishSync();
    }

    /**
     * Follows the same pattern for packages, then opens the location call timing and continues to
     * fetchLocations.
     */
    private void onPackagesSaved(boolean isFinal, Long count) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date curTime = Calendar.getInstance().getTime();
        if (isFinal)
            prefs.putString("wms_transaction_package_update_time", f.format(curTime));
        prefs.putLong("wms_transaction_package_db_end_time", Calendar.getInstance().getTimeInMillis());
        prefs.putLong("wms_transaction_location_call_start_time", Calendar.getInstance().getTimeInMillis());
        fetchLocations();
    }

    /**
     * Opens the helper's database only if it is closed. A SQLException is printed and swallowed,
     * so the service carries on with the database still closed.
     */
    private void initDatabase() {
        if (!dbHelper.isDatabaseOpen()) {
            try {
                dbHelper.openDatabase();
            } catch (SQLException sqle1) {
                sqle1.printStackTrace();
            }
        }
    }

    /**
     * Sets every per-stage timing key to -1 at the start of a run, so a stage that does not run
     * this time keeps -1 rather than an old stamp. Each stage sets call_start before its request,
     * call_end and db_start before its insert, and db_end after the insert reports.
     */
    private void resetSyncTimes() {
        prefs.putLong("wms_transaction_header_call_start_time", -1);
        prefs.putLong("wms_transaction_header_call_end_time", -1);
        prefs.putLong("wms_transaction_line_call_start_time", -1);
        prefs.putLong("wms_transaction_line_call_end_time", -1);
        prefs.putLong("wms_transaction_emp_call_start_time", -1);
        prefs.putLong("wms_transaction_emp_call_end_time", -1);
        prefs.putLong("wms_transaction_package_call_start_time", -1);
        prefs.putLong("wms_transaction_package_call_end_time", -1);
        prefs.putLong("wms_transaction_location_call_start_time", -1);
        prefs.putLong("wms_transaction_location_call_end_time", -1);
        prefs.putLong("wms_transaction_header_db_start_time", -1);
        prefs.putLong("wms_transaction_header_db_end_time", -1);
        prefs.putLong("wms_transaction_line_db_start_time", -1);
        prefs.putLong("wms_transaction_line_db_end_time", -1);
        prefs.putLong("wms_transaction_emp_db_start_time", -1);
        prefs.putLong("wms_transaction_emp_db_end_time", -1);
        prefs.putLong("wms_transaction_package_db_start_time", -1);
        prefs.putLong("wms_transaction_package_db_end_time", -1);
        prefs.putLong("wms_transaction_location_db_start_time", -1);
        prefs.putLong("wms_transaction_location_db_end_time", -1);
    }

    /**
     * Marks sync as not running and records a 401 in wms_session_expired. Unless the
     * notification's stop action was used, it sends itself an intent with .stop_service, which
     * onStartCommand turns into stopSelf. It can run more than once per run, since isStopRequested
     * calls it each time it sees a flag set.
     */
    private void finishSync() {
        prefs.putBoolean("wms_sync_status", false);
        if (sessionExpired)
            prefs.putBoolean("wms_session_expired", true);
        if (stopRequested)
            return;
        Intent intent = new Intent(getApplicationContext(), SyncServiceWms.class);
        intent.putExtra(".stop_service", true);
        startService(intent);
    }

    /**
     * All five sync methods share this shape. isFinal is true when the collected list matches the
     * server's dataCount. After a 401 or stop, isStopRequested ends the run here and nothing is
     * inserted. After other errors, the list (empty since startSync) is still inserted and the
     * chain continues.
     */
    private void syncEmployees(boolean isFinal) {
        // A non-final batch zeroes dataCount. It is reassigned from the next response before any
        // later comparison.
        if (!isFinal)
            dataCount = 0;
        if (isStopRequested())
            return;
        prefs.putLong("wms_transaction_emp_call_end_time", Calendar.getInstance().getTimeInMillis());
        prefs.putLong("wms_transaction_emp_db_start_time", Calendar.getInstance().getTimeInMillis());
        // observeForever runs onEmployeesSaved when the repository's LiveData emits the insert
        // result, passing that Long on as count.
        syncRepository.insertItems(employeeList).observeForever(nul -> onEmployeesSaved(isFinal, nul));
    }

    private void onEmployeesSaved(boolean isFinal, Long count) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date curTime = Calendar.getInstance().getTime();
        if (isFinal)
            prefs.putString("wms_transaction_emp_update_time", f.format(curTime));
        prefs.putLong("wms_transaction_emp_db_end_time", Calendar.getInstance().getTimeInMillis());
        prefs.putLong("wms_transaction_package_call_start_time", Calendar.getInstance().getTimeInMillis());
        fetchPackages();
    }

    /**
     * Header stage of the shared sync pattern; its insert result drives onHeadersSaved and so the
     * line stage.
     */
    private void syncHeaders(boolean isFinal) {
        if (!isFinal)
            dataCount = 0;
        if (isStopRequested())
            return;
        prefs.putLong("wms_transaction_header_call_end_time", Calendar.getInstance().getTimeInMillis());
        prefs.putLong("wms_transaction_header_db_start_time", Calendar.getInstance().getTimeInMillis());
        syncRepository.insertTasks(headerList).observeForever(nul -> onHeadersSaved(isFinal, nul));
    }

    /**
     * Line stage of the shared sync pattern, continuing through onLinesSaved.
     */
    private void syncLines(boolean isFinal) {
        if (!isFinal)
            dataCount = 0;
        if (isStopRequested())
            return;
        prefs.putLong("wms_transaction_line_call_end_time", Calendar.getInstance().getTimeInMillis());
        prefs.putLong("wms_transaction_line_db_start_time", Calendar.getInstance().getTimeInMillis());
        syncRepository.insertReceipts(lineList).observeForever(nul -> onLinesSaved(isFinal, nul));
    }

    /**
     * Location stage of the shared sync pattern. It writes all four location lists in one
     * repository call.
     */
    private void syncLocations(boolean isFinal) {
        if (!isFinal)
            dataCount = 0;
        if (isStopRequested())
            return;
        prefs.putLong("wms_transaction_location_call_end_time", Calendar.getInstance().getTimeInMillis());
        prefs.putLong("wms_transaction_location_db_start_time", Calendar.getInstance().getTimeInMillis());
        syncRepository.insertTransfers(locationTypeList, locationItemList, locationExtraList,
                locationBlockList).observeForever(nul -> onLocationsSaved(isFinal, nul));
    }

    /**
     * Package stage of the shared sync pattern, continuing through onPackagesSaved.
     */
    private void syncPackages(boolean isFinal) {
        if (!isFinal)
            dataCount = 0;
        if (isStopRequested())
            return;
        prefs.putLong("wms_transaction_package_call_end_time", Calendar.getInstance().getTimeInMillis());
        prefs.putLong("wms_transaction_package_db_start_time", Calendar.getInstance().getTimeInMillis());
        syncRepository.insertAdjustments(packageList).observeForever(nul -> onPackagesSaved(isFinal, nul));
    }

    /**
     * Builds the ongoing sync notification on channel_00, titled with the stage text. Its Stop
     * Syncing action is a PendingIntent that starts this service with started_from_notification,
     * which onStartCommand turns into a stop. FLAG_UPDATE_CURRENT keeps one pending intent for
     * request code 0 and refreshes its extras.
     */
    private Notification buildNotification(String text) {
        Intent syncServiceIntent = new Intent(this, SyncServiceWms.class);
        syncServiceIntent.putExtra(
                "com.dormedor.corporate.helpers.wms.syncservice.started_from_notification", true);
        final PendingIntent service = PendingIntent.getService(this, 0,
                syncServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel_00")
                .addAction(R.drawable.cancel_icon, "Stop Syncing", service)
                .setContentText("In progress")
                .setDefaults(5)
                .setContentTitle(text)
                .setOngoing(true)
                .setVibrate(new long[]{0L})
                .setPriority(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.logo)
                .setTicker("In progress")
                .setWhen(System.currentTimeMillis());
        // Sets the channel id explicitly on Android O and later, where a notification needs a
        // channel. The channel itself is created in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId("channel_00");
        }
        return notificationBuilder.build();
    }

    /**
     * Creates the helper and repository only when absent, so repeated calls keep the same objects.
     * It then makes sure the database is open.
     */
    private void initServices() {
        if (dbHelper == null)
            dbHelper = new CorporateDatabaseHelper(BaseApplication.getInstance());
        if (syncRepository == null)
            syncRepository = new WmsRepository(BaseApplication
                    .getInstance());
        initDatabase();
    }

    /**
     * Obtains the Retrofit service lazily, on the first request made by this instance.
     */
    private void ensureApiClient() {
        if (apiService == null)
            apiService = ApiClient.getInstance().getApiService();
    }

    /**
     * Besides checking, this ends the run: when a 401 or the notification's stop has been seen, it
     * calls finishSync and returns true, so the calling step returns at once.
     */
    private boolean isStopRequested() {
        if (sessionExpired || stopRequested) {
            finishSync();
            return true;
        }
        return false;
    }

    // Runs the chain headers -> lines -> employees -> packages -> locations
    public void startSync(Context context) {
        // Starts the service first so it is in the started state and can later end itself with
        // stopSelf. The flags are reset so a 401 or stop from an earlier run does not block this
        // one.
        startService(new Intent(context, SyncServiceWms.class));
        sessionExpired = false;
        stopRequested = false;
        resetSyncTimes();
        // onUnbind checks wms_sync_status being true to decide whether to move into the
        // foreground.
        prefs.putBoolean("wms_sync_status", true);
        headerList.clear();
        lineList.clear();
        employeeList.clear();
        packageList.clear();
        locationTypeList.clear();
        locationItemList.clear();
        locationExtraList.clear();
        locationBlockList.clear();
        // Picks the user id of the account that matches the session. With no match, userId keeps
        // its earlier value, which is 0 on a new instance.
        for (AccountModel account : dbHelper.getAccounts()) {
            if (session.getAccountId() == account.getAccountID())
                userId = account.getUserID();
        }
        for (BusinessModel business : dbHelper.getBusinesses()) {
            if (session.getBusinessId() == business.getBusinessID())
                business.getAppID();
        }
        // Opens the header timing and starts the chain; everything after this is driven by
        // callbacks.
        prefs.putLong("wms_transaction_header_call_start_time", Calendar.getInstance().getTimeInMillis());
        fetchHeaders();
    }

    /**
     * Returns true only when this service class is listed as running and is in the foreground,
     * which holds between onUnbind and the next bind. The fetch methods use it to update the
     * visible notification only then.
     */
    public boolean isServiceRunning(Context context) {
        ActivityManager actMan = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                actMan.getRunningServices(Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground)
                    return true;
            }
        }
        return false;
    }

    /**
     * Requests employee records with the stored employee update time as the last parameter, and
     * hands the outcome to syncEmployees.
     */
    public void fetchEmployees() {
        if (isStopRequested())
            return;
        if (isServiceRunning(this))
            notificationManager.notify(12345670, buildNotification("Syncing Transaction Employee"));
        ensureApiClient();
        apiService.getTransactionEmployees(session.getAccountId(),
                session.getBusinessId(), userId, session.getToken(), prefs.getString("wms_transaction_emp_update_time"))
                .enqueue(new Callback<TransactionEmployeeResponse>() {
                    @Override
                    public void onFailure(Call<TransactionEmployeeResponse> call, Throwable t) {
                        // A network or conversion error saves the stage as non-final with whatever
                        // it holds, and the chain continues.
                        syncEmployees(false);
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<TransactionEmployeeResponse> call,
                                  Response<TransactionEmployeeResponse> response) {
                        // Success needs HTTP 200, a body, and a status code of 200 inside the
                        // body. Anything else is handled as a failed batch.
                        if (response.code() == 200 && response.body() != null &&
                                response.body().getStatusCode() == 200) {
                            dataCount = response.body().getDataCount();
                            employeeList.addAll(response.body().getData().getEmployees());
                            // For example, dataCount 40 with 40 rows added gives isFinal true, and
                            // the update time moves forward. With 35 rows it gives false: the 35
                            // are still saved, but the next run asks again from the old time.
                            syncEmployees(employeeList.size() == dataCount);
                        } else {
                            // A 401 sets sessionExpired before the sync call, so isStopRequested
                            // there ends the whole run without saving.
                            if (response.code() == 401) {
                                sessionExpired = true;
                                syncEmployees(false);
                            } else
                                syncEmployees(false);
                        }
                    }
                });
    }

    /**
     * First stage of the chain, with the same request, success and 401 handling as fetchEmployees
     * and the header update time as the last parameter.
     */
    public void fetchHeaders() {
        if (isStopRequested())
            return;
        if (isServiceRunning(this))
            notificationManager.notify(12345670, buildNotification("Syncing Transaction Header"));
        ensureApiClient();
        apiService.getTransactionHeaders(session.getAccountId(), session.getBusinessId(), userId,
                session.getToken(), prefs.getString("wms_transaction_header_update_time"))
                .enqueue(new Callback<TransactionHeaderResponse>() {
                    @Override
                    public void onFailure(Call<TransactionHeaderResponse> call, Throwable t) {
                        syncHeaders(false);
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<TransactionHeaderResponse> call,
                                  Response<TransactionHeaderResponse> response) {
                        if (response.code() == 200 && response.body() != null &&
                                response.body().getStatusCode() == 200) {
                            dataCount = response.body().getDataCount();
                            headerList.addAll(response.body().getData().getHeaders());
                            // The batch is complete when the accumulated headers equal the
                            // server's dataCount.
                            if (headerList.size() == dataCount)
                                syncHeaders(true);
                            else
                                syncHeaders(false);
                        } else {
                            if (response.code() == 401) {
                                sessionExpired = true;
                                syncHeaders(false);
                            } else
                                syncHeaders(false);
                        }
                    }
                });
    }

    /**
     * Line stage, with the same handling as fetchEmployees and the line update time.
     */
    public void fetchLines() {
        if (isStopRequested())
            return;
        if (isServiceRunning(this))
            notificationManager.notify(12345670, buildNotification("Syncing Transaction Line"));
        ensureApiClient();
        apiService.getTransactionLines(session.getAccountId(), session.getBusinessId(), userId,
                session.getToken(), prefs.getString("wms_transaction_line_update_time"))
                .enqueue(new Callback<TransactionLineResponse>() {
                    @Override
                    public void onFailure(Call<TransactionLineResponse> call, Throwable t) {
                        syncLines(false);
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<TransactionLineResponse> call,
                                  Response<TransactionLineResponse> response) {
                        if (response.code() == 200 && response.body() != null &&
                                response.body().getStatusCode() == 200) {
                            dataCount = response.body().getDataCount();
                            lineList.addAll(response.body().getData().getLines());
                            syncLines(lineList.size() == dataCount);
                        } else {
                            if (response.code() == 401) {
                                sessionExpired = true;
                                syncLines(false);
                            } else
                                syncLines(false);
                        }
                    }
                });
    }

    /**
     * Fills four lists from one response. A successful response is always treated as final, with
     * no dataCount comparison.
     */
    public void fetchLocations() {
        if (isStopRequested())
            return;
        if (isServiceRunning(this))
            notificationManager.notify(12345670, buildNotification("Syncing Transaction Location"));
        ensureApiClient();
        apiService.getWmsLocations(session.getAccountId(), session.getBusinessId(), userId,
                session.getToken(), prefs.getString("wms_transaction_location_update_time"))
                .enqueue(new Callback<LocationResponse>() {
                    @Override
                    public void onFailure(Call<LocationResponse> call, Throwable t) {
                        syncLocations(false);
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<LocationResponse> call,
                                  Response<LocationResponse> response) {
                        if (response.code() == 200 && response.body() != null &&
                                response.body().getStatusCode() == 200) {
                            dataCount = response.body().getDataCount();
                            locationTypeList.addAll(
                                    response.body().getData().getZones());
                            locationItemList.addAll(
                                    response.body().getData().getRacks());
                            locationExtraList.addAll(
                                    response.body().getData().getBays());
                            locationBlockList.addAll(
                                    response.body().getData().getBins());
                            // Passing true means the location update time advances after any
                            // successful response.
                            syncLocations(true);
                        } else {
                            if (response.code() == 401) {
                                sessionExpired = true;
                                syncLocations(false);
                            } else
                                syncLocations(false);
                        }
                    }
                });
    }

    /**
     * Package stage, with the same handling as fetchEmployees and the package update time.
     */
    public void fetchPackages() {
        if (isStopRequested())
            return;
        if (isServiceRunning(this))
            notificationManager.notify(12345670, buildNotification("Syncing Transaction Package"));
        ensureApiClient();
        apiService.getTransactionPackages(session.getAccountId(), session.getBusinessId(), userId,
                session.getToken(), prefs.getString("wms_transaction_package_update_time"))
                .enqueue(new Callback<TransactionPackageResponse>() {
                    @Override
                    public void onFailure(Call<TransactionPackageResponse> call, Throwable t) {
                        syncPackages(false);
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<TransactionPackageResponse> call,
                                  Response<TransactionPackageResponse> response) {
                        if (response.code() == 200 && response.body() != null &&
                                response.body().getStatusCode() == 200) {
                            dataCount = response.body().getDataCount();
                            packageList.addAll(response.body().getData().getPackages());
                            syncPackages(packageList.size() == dataCount);
                        } else {
                            if (response.code() == 401) {
                                sessionExpired = true;
                                syncPackages(false);
                            } else
                                syncPackages(false);
                        }
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A client binding removes the foreground state and its notification. Clearing
        // configChanging lets the next unbind promote the service again.
        stopForeground(true);
        configChanging = false;
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Marks a configuration change so the following unbind does not put the service into the
        // foreground.
        configChanging = true;
    }

    @Override
    public void onCreate() {
        // Starts a background looper thread for handler. On O and later it creates the
        // low-importance channel_00 before any notification is posted on it.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = "channel_00";
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setVibrationPattern(new long[]{0L});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onDestroy() {
        // Clears wms_sync_status so a run cut short by stopSelf is not reported as running, then
        // drops anything queued on the handler.
        prefs.putBoolean("wms_sync_status", false);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRebind(Intent intent) {
        // Called instead of onBind for a new client because onUnbind returns true. It does the
        // same foreground removal.
        stopForeground(true);
        configChanging = false;
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Plain starts from startSync only start the service. The notification action and the
        // .stop_service intent sent by finishSync both lead to stopSelf.
        boolean startedFromNotification = intent
                .getBooleanExtra("com.dormedor.corporate.helpers.wms.syncservice.started_from_notification", false);
        boolean stopService = intent.getBooleanExtra(".stop_service", false);
        // WE PROCEED IF SYNC SERVICE IS REQUEST TO STOP
        if (startedFromNotification || stopService) {
            if (startedFromNotification) {
                // stopRequested makes the next step of the chain end the run and makes finishSync
                // skip sending another stop intent.
                stopRequested = true;
                prefs.putBoolean("wms_sync_status", false);
            }
            // STOP SYNC
            stopSelf();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // When a client unbinds during a sync, outside a configuration change, the service enters
        // the foreground under the shared notification id. Returning true asks for onRebind on the
        // next bind.
        if (!configChanging && prefs.getBoolean("wms_sync_status"))
            startForeground(12345670, buildNotification("Sync in progress"));
        return true;
    }

    /**
     * Hands this service instance to clients bound in the same process, which can then call
     * startSync and the other public methods directly.
     */
    public class LocalBinder extends Binder {
        public SyncServiceWms getService() {
            return SyncServiceWms.this;
        }
    }
}
