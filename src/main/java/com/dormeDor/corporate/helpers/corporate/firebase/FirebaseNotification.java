/*
 * Receives push messages and turns the data payload of each one into a system notification.
 * onMessageReceived hands the message to showNotification, which reads optional title, body and
 * image-URL entries and downloads the image through downloadImage when one is given. It then
 * builds a notification whose tap opens MainView with the whole data map attached as a string
 * extra. On Android O and later it also creates a high-importance channel before posting.
 * Refreshed registration tokens are stored through SessionManager.
 */
package com.dormedor.corporate.helpers.corporate.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import app.util.CommonUtils;
import session.SessionManager;

public class FirebaseNotification extends FirebaseMessagingService
{
    /**
     * Holds the image downloaded for the message being shown; it is reset at the start of each
     * showNotification call.
     */
    private Bitmap largeIcon;

    /**
     * A new registration token is kept for the next login.
     */
    @Override
    public void onNewToken(String s) {
        SessionManager.getInstance(this).setFcmToken(s);
    }

    /**
     * Every incoming message is posted as a notification, whatever its content; nothing here
     * filters on message type.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        showNotification(remoteMessage);
    }

    public void showNotification(RemoteMessage remoteMessage)
    {
        Map<String, String> data = remoteMessage.getData();
        Log.d("hula", "FCM: " + data.toString());

        // Missing keys leave an empty title or body rather than null, so the builder always gets
        // text.
        String title = "";
        String body = "";

        if (data.containsKey("title"))
        {
            title = (String) data.get("title");
        }

        if (data.containsKey("body"))
        {
            body = (String) data.get("body");
        }

        // Reset before each message so that an image from an earlier message is never reused when
        // this one carries no image URL.
        largeIcon = null;
        if (data.containsKey("ImageUrl"))
        {
            String imageUrl = (String) data.get("ImageUrl");
            // The download runs synchronously, so posting waits for it. A failed or undecodable
            // download leaves largeIcon null, and the notification is then shown without a
            // picture.
            largeIcon = downloadImage(imageUrl);
        }

        Intent i = new Intent(BaseApplication.getInstance(), MainView.class);
        i.setAction("-");
        // The full data payload travels as one string, so the opened activity can get every key
        // and not only the title and body.
        i.putExtra("data_map", CommonUtils.mapToString(data));
        // NEW_TASK is needed because the intent is started from a non-activity context; CLEAR_TOP
        // clears any activities above an existing MainView.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A random request code makes the PendingIntent of each message distinct, so
        // FLAG_CANCEL_CURRENT does not cancel the PendingIntent, and with it the data_map extra,
        // of an earlier notification.
        PendingIntent pi = PendingIntent.getActivity(BaseApplication.getInstance(), new Random().nextInt(), i, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(BaseApplication.getInstance());
        notificationBuilder.setSmallIcon(R.drawable.app_icon);
        // setDefaults(0) turns off the system default sound, vibration and lights, and the sound
        // is then set explicitly. On Android O and later the channel's settings govern these
        // instead.
        notificationBuilder.setContentTitle(title)
                .setDefaults(0)
                .setContentText(body)
                .setStyle((new Notification.BigTextStyle())
                        .setBigContentTitle(title))
                .setStyle((new Notification.BigTextStyle())
                        .bigText(body))
                .setShowWhen(true)
                .setVibrate(new long[]{})
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        if (largeIcon != null)
        {
            notificationBuilder.setLargeIcon(largeIcon);
            // Only the last setStyle call takes effect, so when an image arrived the big-picture
            // style replaces the text style set above.
            notificationBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(largeIcon));
        }

        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);

        // The channel id set on the builder must match the created channel, or the notification is
        // not shown on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("important_msg", "important_msg", importance);
            notificationBuilder.setChannelId("important_msg");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes);
            // Creating a channel that already exists does not change its lights, vibration, sound
            // or importance. Edits to those lines therefore reach only devices where the channel
            // is created for the first time.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // A random id posts each message as a separate notification instead of replacing the
        // previous one.
        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
    }

    /**
     * Fetches serverURL and decodes the response body into a Bitmap, waiting up to 30 seconds to
     * connect and up to 30 seconds on reads. It returns null on any IOException, including a
     * malformed URL string, and BitmapFactory also yields null when the bytes are not an image.
     */
    public Bitmap downloadImage(String serverURL)
    {
        try
        {
            URL url = new URL(serverURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.connect();
            return BitmapFactory.decodeStream(conn.getInputStream());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
