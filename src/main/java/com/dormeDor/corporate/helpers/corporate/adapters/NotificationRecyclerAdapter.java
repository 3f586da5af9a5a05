/*
 * Lists notifications in a RecyclerView. Each row shows an unread dot, the module the notification
 * belongs to, its title and body, and a relative time label computed from its creation timestamp.
 * Module details come from CorporateDatabaseHelper, looked up by the notification's function ID.
 * If that lookup fails, the module icon and title are hidden rather than the whole row failing.
 * Construction also creates a LearningDbHelper and opens it when it is not ready, and tapping a
 * row sends a "view" action with the notification object to the listener.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.content.Context;
import android.database.SQLException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.ModulesModel;
import com.dormedor.corporate.helpers.corporate.models.NotificationModel;

import app.elearning.db.LearningDbHelper;
import app.db.CorporateDatabaseHelper;
import app.image.ImageLoader;
import app.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.NotificationViewHolder> {

    private Context context;
    private List<NotificationModel> notifications;
    private CorporateDatabaseHelper moduleRepository;
    private OnNotificationActionListener listener;
    private LearningDbHelper database;

    public NotificationRecyclerAdapter(Context context, List<NotificationModel> notifications,CorporateDatabaseHelper moduleRepository, OnNotificationActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.notifications = notifications;
        this.moduleRepository = moduleRepository;
        new ImageLoader(context);
        initDatabase();
    }

    /**
     * Creates the helper at most once per adapter and then opens it if needed. An SQLException
     * during opening is printed and swallowed, so the adapter is still built even if the database
     * could not be opened.
     */
    private void initDatabase() {
        if(database == null){
            database = new LearningDbHelper(context);
        }
        openDatabaseIfNeeded();
    }

    private void openDatabaseIfNeeded() {
        if (!database.isDatabaseReady()) {
            try {
                database.openDatabase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
        }
    }


    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.bind(notifications.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public interface OnNotificationActionListener {
        void onNotificationAction(Object[] args);
    }

     /**
      * Declared as an inner class so that bind() can use the adapter's moduleRepository.
      */
     class NotificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_notification_date)
        TextView date;

        @BindView(R.id.item_notification_image)
        ImageView image;

        @BindView(R.id.module_image)
        ImageView moduleImage;

        @BindView(R.id.module_title)
        TextView moduleTitle;

        @BindView(R.id.item_notification_dot)
        ImageView notificationDot;

        @BindView(R.id.item_notification_title)
        TextView title;

        @BindView(R.id.item_notification_description)
        TextView message;

        @BindView(R.id.dateLayout)
        RelativeLayout dateLayout;

        @BindView(R.id.message_date)
        TextView messageDate;

        private NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

         // Parses a UTC "yyyy-MM-dd HH:mm:ss" timestamp into epoch millis; 0 if it cannot be parsed.
         private long parseTimestamp(String timestamp) {
            long epochTImestamp = 0;
            try {
                Calendar calendar = Calendar.getInstance();
                // The fixed UK locale makes parsing the numeric pattern independent of the
                // device's language settings.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date dateTime = df.parse(timestamp);
                // The parsed instant is formatted as local wall-clock time and then parsed again
                // in that same zone, which gives back the same instant. For example, 12:00:00 UTC
                // on a UTC+2 device formats as 14:00:00 and parses back to the original moment.
                df.setTimeZone(TimeZone.getDefault());
                epochTImestamp = df.parse(df.format(dateTime)).getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }

             return epochTImestamp;
        }


         private void onItemClick(OnNotificationActionListener listener, NotificationModel singleNotification, View view) {
            listener.onNotificationAction(new Object[]{ "view", singleNotification});
        }

        void bind(NotificationModel singleNotification, int position, OnNotificationActionListener listener) {

            // Only a value of exactly 1 counts as seen; any other value shows the unread dot.
            if (singleNotification.getIsSeen() == 1) {
                notificationDot.setVisibility(View.GONE);
            } else {
                notificationDot.setVisibility(View.VISIBLE);
            }
             try {
                 // If the lookup throws, or returns null so that the next line throws, the catch
                 // below hides the module views. On success both views are made visible again,
                 // which matters for recycled rows that had them hidden.
                 ModulesModel module = moduleRepository.getModuleById(singleNotification.getNotificationFunctionID());
                 moduleImage.setImageResource(module.getResourceID());
                 moduleTitle.setText(module.getModuleName());
                 moduleImage.setVisibility(View.VISIBLE);
                 moduleTitle.setVisibility(View.VISIBLE);
             } catch (Exception e) {
                 // The row falls back to the default title text and stops binding early only when
                 // hiding the module views itself fails.
                 try {
                     moduleImage.setVisibility(View.GONE);
                     moduleTitle.setVisibility(View.GONE);
                 } catch (Exception e2) {
                     e2.printStackTrace();
                     title.setText(R.string.default_notification_data);
                     return;
                 }
             }

            try {
                title.setText(singleNotification.getNotificationTitle());

                message.setText(singleNotification.getNotificationBody());
                // An empty creation date leaves the date label blank. A date that cannot be parsed
                // gives 0 from parseTimestamp, which is then passed to timeAgo. A null date throws
                // here and reaches the catch, which sets the default title.
                if(singleNotification.getCreationDate().length() > 0) {
                    long time = parseTimestamp(singleNotification.getCreationDate());
                    date.setText(CommonUtils.timeAgo(time));
                } else {
                    date.setText("");
                }

                // The click listener is set only after the title, body and date have been bound
                // without an exception.
                itemView.setOnClickListener(view -> onItemClick(listener, singleNotification, view));
            } catch (Exception e) {
                e.printStackTrace();
                title.setText(R.string.default_notification_data);
            }
        }


    }
}
