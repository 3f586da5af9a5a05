/*
 * Runs a bound-and-started Android service that receives fused location updates on its own
 * background thread, keeps the latest fix, and rebroadcasts each one through LocalBroadcastManager
 * under ACTION_BROADCAST with the Location in EXTRA_LOCATION. onCreate sets things up in a fixed
 * order: the client, the callback, the request settings, a one-off last-known-location lookup, a
 * HandlerThread whose looper delivers callbacks, and then the update request itself. A boolean in
 * SessionManager under the requestLocaction_notis key records whether updates are meant to be
 * running. That flag decides whether the service is promoted to a foreground service when the last
 * client unbinds. Binding or rebinding drops foreground status again, and a start intent carrying
 * either stop extra removes updates and stops the service.
 */
package com.dormedor.corporate.helpers.corporate.utility.fusedlocationservice;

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
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.text.DateFormat;
import java.util.Date;

public class LocationUpdatesService extends Service {
    /**
     * Shared session store holding the requesting-updates flag; onUnbind reads it, and the request
     * and removal paths write it.
     */
    private SessionManager preferences = SessionManager.getInstance(BaseApplication.getInstance());
    private static final String TAG = LocationUpdatesService.class.getSimpleName();
    private static final String CHANNEL_ID = "channel_01";
    private static final String PACKAGE_NAME = "com.system2.solutions.healthpotli.healthpotlipurchase.utilities.fusedlocationservice";
    /**
     * Receivers of the local broadcast sent by onNewLocation must filter on this action and read
     * the Location from EXTRA_LOCATION.
     */
    static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";
    static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";
    /**
     * Boolean extra put on the service intent built in getNotification; onStartCommand treats it
     * as a stop request.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME + ".started_from_notification";
    private final IBinder mBinder = new LocalBinder();
    /**
     * Key of the SessionManager flag: true once updates are requested, false after removal or
     * after a request that failed on permission.
     */
    static final String requestLocaction_notis="requesting_locaction_updates";
    /**
     * One fixed ID, so startForeground and later notify calls replace the same notification
     * instead of adding new ones.
     */
    private static final int NOTIFICATION_ID = 12345678;
    /**
     * Set by onConfigurationChanged and cleared on bind or rebind, so an unbind that follows a
     * configuration change does not promote the service to the foreground.
     */
    private boolean changingConfiguration = false;
    private NotificationManager notificationManager;

    // Binder handed to clients that bind to this service.
    public class LocalBinder extends Binder {
    }

    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private Handler handler;
    /**
     * Most recent fix: seeded asynchronously by getLastLocation and replaced by each update;
     * notification text only checks it for null.
     */
    private Location lastLocation;

    public LocationUpdatesService() {
    }

    /**
     * Asks for an update about every 10 seconds but accepts them as often as every 5 seconds (both
     * values are milliseconds), at balanced power accuracy.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }
    /**
     * Fetches the cached last-known location asynchronously. The listener sets lastLocation only
     * on success with a non-null result, so after a failure lastLocation keeps its previous value.
     * The catch covers a missing location permission at call time.
     */
    private void getLastLocation() {
        try {
            fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    if (task.isSuccessful() && task.getResult() != null) {
                        lastLocation = task.getResult();
                    } else {
                        Log.w(TAG, "Failed to get location.");
                    }
                }
            });
        } catch (SecurityException unlikely) {
            Log.e(TAG, "Lost location permission." + unlikely);
        }
    }

    /**
     * Runs on the HandlerThread for the newest location of each result. It records the location
     * and broadcasts it to in-app receivers. Only while the service is in the foreground does it
     * repost the notification under NOTIFICATION_ID, so the content is rebuilt.
     */
    private void onNewLocation(Location location) {
        Log.i(TAG, "New location: " + location);

        lastLocation = location;

        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);


        if (isServiceRunningInForeground(this)) {
            notificationManager.notify(NOTIFICATION_ID, getNotification());
        }
    }

    /**
     * Returns the fallback text only when no location is known; otherwise the text stamps the time
     * of formatting, not the fix's own time.
     */
    private String getLocationText(Location location) {
        return location == null ? "Unknown location" :
                "Last updated on:" + DateFormat.getDateTimeInstance().format(new Date());
    }
    private String getNotificationText() {
        return "Location sharing is on";
    }
    /**
     * Builds the ongoing notification used both by startForeground and by refreshes; the title is
     * always the fixed sharing text, and the location text appears only as the ticker.
     */
    private Notification getNotification() {
        Intent intent = new Intent(this, LocationUpdatesService.class);

        String text = getLocationText(lastLocation);

        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent activityPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainView.class), 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setDefaults(5)
                .setContentTitle(getNotificationText())
                .setOngoing(true)
                .setVibrate(new long[]{0L})
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(text)
                .setWhen(System.currentTimeMillis());

        // The channel ID is set on Android O and later, where the channel created in onCreate has
        // to exist for the notification to be posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }

    @Override
    public void onCreate() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                onNewLocation(locationResult.getLastLocation());
            }
        };
        createLocationRequest();
        getLastLocation();
        // Location callbacks are delivered on this thread's looper, so onNewLocation runs off the
        // main thread.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // The flag is set before the request so it already reads true before the first
            // callback; the catch resets it when permission is missing.
            preferences.putBoolean(requestLocaction_notis, true);
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, handler.getLooper());
        } catch (SecurityException unlikely) {
            preferences.putBoolean(requestLocaction_notis, false);
            Log.e(TAG, "Lost location permission. Could not request updates. " + unlikely);
        }

        // Notification channels exist only from Android O; creating a channel whose ID already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);

            // Create the channel for the notification
            NotificationChannel mChannel =
                    new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setVibrationPattern(new long[]{0L});
            mChannel.enableVibration(true);

            // Set the Notification Channel for the Notification Manager.
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Service started");
        // Either extra means stop: the flag from the notification's service intent, or a caller
        // setting ".stop_service" to true. Any other start only keeps the service running.
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION,
                false);
        boolean stop = intent.getBooleanExtra(".stop_service", false);

        if (startedFromNotification || stop) {
            removeLocationUpdates();
            stopSelf();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it until
        // it is started or bound again.
        return START_NOT_STICKY;
    }
    @Override
    public void onDestroy() {
        // Detaches the callback and drops any messages still queued on the handler thread's
        // looper.
        fusedLocationClient.removeLocationUpdates(locationCallback);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stop path used by clients and by onStartCommand. It unregisters the callback, clears the
     * flag so onUnbind no longer promotes the service, and stops the service. If a
     * SecurityException occurs, the flag is kept true because the removal did not go through.
     */
    public void removeLocationUpdates() {
        Log.i(TAG, "Removing location updates");
        try {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            preferences.putBoolean(requestLocaction_notis, false);
            stopSelf();
        } catch (SecurityException unlikely) {
            preferences.putBoolean(requestLocaction_notis, true);
            Log.e(TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "in onBind()");
        // A client is bound, so foreground status is dropped; passing true also removes the
        // notification.
        stopForeground(true);
        changingConfiguration = false;
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i(TAG, "in onRebind()");
        stopForeground(true);
        changingConfiguration = false;
        super.onRebind(intent);
    }
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "Last client unbound from service");

        // Promote to foreground when the last client leaves, unless it only left for a configuration change.
        if (!changingConfiguration && preferences.getBoolean(requestLocaction_notis)) {
            Log.i(TAG, "Starting foreground service");
            startForeground(NOTIFICATION_ID, getNotification());
        }
        // Returning true makes the system call onRebind rather than onBind when a client binds
        // again, so foreground status is dropped on that path too.
        return true;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Marks the next unbind as caused by the configuration change; onBind or onRebind clears
        // it again.
        changingConfiguration = true;
    }
    /**
     * Scans the running services for one whose class name equals this class and returns its
     * foreground flag, or false if none matches. onNewLocation uses the result to decide whether
     * to refresh the notification.
     */
    public boolean isServiceRunningInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

}
