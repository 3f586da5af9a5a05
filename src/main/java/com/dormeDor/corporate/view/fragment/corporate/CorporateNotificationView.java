/*
 * Shows the user's notifications, read from the corporate database, with an empty-state title when
 * there are none. On view creation it opens both databases, sets the header and wires the activity
 * view models and adapter. It then posts a load 150 ms later on the main thread. The load runs an
 * `AsyncTask` whose result replaces the shared `notifications` list, with an extra chat entry
 * prepended when unread chats exist. Approval events re-post the load. A `"view"` tap reports the
 * status, marks the item seen, and routes by data type through `ChatViewModel`.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.OrderViewModel;

import app.course.Lesson;
import app.db.CorporateDatabaseHelper;
import app.elearning.db.LearningDbHelper;
import app.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.adapters.NotificationRecyclerAdapter;
import com.dormedor.corporate.helpers.corporate.models.FeaturesModel;
import com.dormedor.corporate.helpers.corporate.models.NotificationModel;

import session.SessionManager;

import common.Resource;

import java.util.ArrayList;

public class CorporateNotificationView extends Fragment {
    @BindView(R.id.corporate_notification_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.corporate_notification_empty_title)
    TextView emptyTitle;
    @BindView(R.id.corporate_notification_recycler)
    RecyclerView recycler;

    /**
     * Activity-scoped; receives every navigation request made from taps on this screen.
     */
    private ChatViewModel navigationViewModel;

    /**
     * Supplies the approval stream that triggers reloads and performs the status update when a
     * notification is viewed.
     */
    private OrderViewModel corporateViewModel;

    private SessionManager sessionManager;

    /**
     * Opened in `syncData`, queried for notifications, passed to the adapter, and used to mark
     * notifications seen.
     */
    private CorporateDatabaseHelper databaseHelper;

    private LearningDbHelper contentHelper;

    /**
     * Takes no arguments; content comes from the database and session.
     */
    public static CorporateNotificationView newInstance() {
        CorporateNotificationView fragment = new CorporateNotificationView();
        return fragment;
    }

    private NotificationRecyclerAdapter notificationAdapter;

    /**
     * Handed to the adapter in `setupRecycler`. It is cleared and refilled on the main thread in
     * `onPostExecute`, never reassigned.
     */
    private ArrayList<NotificationModel> notifications = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.corporate_fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        sessionManager = SessionManager.getInstance(getContext());

        // `initHelpers` must run first, because `setupRecycler` hands `databaseHelper` to the
        // adapter. `initViewModels` must precede `observeNotifications`, which uses
        // `corporateViewModel`.
        initHelpers();

        setHeader();

        initViewModels();

        observeNotifications();

        setClickListeners();

        setupRecycler();

        scheduleLoad();
    }

    /**
     * Loads the notifications after a short delay.
     */
    private void scheduleLoad() {
        // The no-argument `Handler` posts to the calling thread's looper, which is the main thread
        // here. Each call posts its own delayed load, so several events close together queue
        // several loads.
        final Handler handler = new Handler();
        handler.postDelayed(this::loadNotifications, 150);
    }

    /**
     * Initializes database helpers if needed.
     */
    private void initHelpers() {
        if (databaseHelper == null) {
            databaseHelper = new CorporateDatabaseHelper(getContext());
        }

        if (contentHelper == null) {
            contentHelper = new LearningDbHelper(getContext());
        }

        // Both databases are opened here, before any query or adapter setup.
        syncData();
    }

    /**
     * Configures the RecyclerView adapter.
     */
    private void setupRecycler() {
        // The adapter receives the database helper and reports taps through
        // `handleNotificationClick`.
        notificationAdapter = new NotificationRecyclerAdapter(getContext(), notifications, databaseHelper, this::handleNotificationClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(notificationAdapter);
    }

    private void initViewModels() {
        if (getActivity() != null) {
            navigationViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            corporateViewModel = new ViewModelProvider(getActivity()).get(OrderViewModel.class);
        }
    }

    private void setHeader() {
        title.setText(R.string.title_corporate_notification);
        back.setImageResource(R.drawable.back);
    }

    /**
     * Loads notification rows asynchronously.
     */
    private void loadNotifications() {
        // The post is delayed, so by the time it runs the fragment may have been detached or its
        // view destroyed; in that case the load is skipped.
        if (!isAdded() || getView() == null) {
            return;
        }
        new LoadNotificationsTask(false).execute();
    }

    /**
     * Observes approval events from the order view model.
     */
    private void observeNotifications() {
        corporateViewModel.getApproved().observe(getViewLifecycleOwner(), this::onNotificationsChanged);
    }

    /**
     * Ensures databases are ready before queries run.
     */
    private void syncData() {
        // Open failures are printed and not rethrown, so setup continues either way.
        if (!databaseHelper.isDatabaseOpen()) {
            try {
                databaseHelper.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // The content helper is checked with its own readiness method before opening.
        if (!contentHelper.isDatabaseReady()) {
            try {
                contentHelper.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void setClickListeners() {
        back.setOnClickListener(this::onBackClick);
    }

    /**
     * Displays a short toast.
     */
    public void showToast(String message) {
        KeyboardUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * Handles taps on individual notification entries.
     */
    private void handleNotificationClick(Object[] data) {
        // The expected layout is `[action, NotificationModel]`; only the `"view"` action does
        // anything.
        String action = (String) data[0];
        NotificationModel notification = (NotificationModel) data[1];

        if(action.equals("view")) {
            // The status update and the local mark-as-seen happen for every viewed notification,
            // before routing and whatever its type.
            corporateViewModel.fetchAttachments(
                    viewGroup,
                    sessionManager.getAccountId(),
                    sessionManager.getInt("user_id"),
                    sessionManager.getApkId(),
                    "updatestatus",
                    notification.getNotificationID()
            );
            databaseHelper.markNotificationSeen(String.valueOf(notification.getNotificationID()));

            int notificationDataID = notification.getNotificationDataID();
            String notificationDataType = notification.getNotificationDataType();
            // Types are matched case-insensitively, except `"Generic"`, which needs an exact
            // match. An unmatched type is still marked seen but navigates nowhere.
            if ("Course".equalsIgnoreCase(notificationDataType)) {
                ArrayList courses = contentHelper.getCourses(notificationDataID, "");
                if (courses.size() > 0) {
                    navigationViewModel.openItem(new Object[]{courses.get(0)});
                } else {
                    showToast("No data found. Synchronization required.");
                }
            } else if ("Lesson".equalsIgnoreCase(notificationDataType) || "Slide".equalsIgnoreCase(notificationDataType)) {
                // Lessons and slides open their parent course: first the lesson rows for the ID,
                // then the course of the first lesson. A miss at either step shows the
                // synchronization toast.
                ArrayList<Lesson> lessons = contentHelper.getCourseLessons(notificationDataID, true);
                if (lessons.size() > 0) {
                    ArrayList courses = contentHelper.getCourses(lessons.get(0).getCourseId(), "");
                    if (courses.size() > 0) {
                        navigationViewModel.openItem(new Object[]{courses.get(0)});
                    } else {
                        showToast("No data found. Synchronization required.");
                    }
                } else {
                    showToast("No data found. Synchronization required.");
                }
            } else if ("Chat".equalsIgnoreCase(notificationDataType)) {
                navigationViewModel.setUploadProgress(new Object[]{getString(R.string.chats_title)});
            } else if ("Event".equalsIgnoreCase(notificationDataType)) {
                navigationViewModel.setBlockedUsers(new Object[]{});
            } else if("AssignedTrainees".equalsIgnoreCase(notificationDataType)) {
                // Feature 32 is read through a new helper instance. A missing row counts as
                // disabled, which leads to `setStickers`.
                ArrayList<FeaturesModel> corporateFeatures = new CorporateDatabaseHelper(getContext()).getFeatureById(32);
                boolean featureEnabled = false;
                if (corporateFeatures.size() > 0) {
                    featureEnabled = corporateFeatures.get(0).isFeatureStatus();
                }
                if (featureEnabled) {
                    navigationViewModel.setVoiceNotes(new Object[]{});
                } else {
                    navigationViewModel.setStickers(new Object[]{});
                }
            }
            else if("WarehouseTransfer".equalsIgnoreCase(notificationDataType)) {
                // Two requests are issued, in this order.
                navigationViewModel.requestNetworkOnline();
                navigationViewModel.requestRecordingVoice();
            }
            else if("Generic".equals(notificationDataType)) {
                navigationViewModel.requestPendingJoin();
            }
        }
    }

    /**
     * Refreshes the list when approval-related data changes.
     */
    private void onNotificationsChanged(Resource<Boolean> resource) {
        Boolean approved = resource.getData();
        // Any non-null value re-posts the load, whether true or false.
        if (approved != null && isAdded()) {
            scheduleLoad();
        }
    }

    /**
     * Callback for tapping the back arrow.
     */
    private void onBackClick(View view) {
        navigationViewModel.requestBack();
    }

    /**
     * `doInBackground` runs the query off the main thread, and `onPostExecute` applies the result
     * on the main thread, where touching the list and views is allowed.
     */
    private class LoadNotificationsTask extends AsyncTask<Void, Void, ArrayList<NotificationModel>> {
        private boolean refresh;

        LoadNotificationsTask(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<NotificationModel> doInBackground(Void... voids) {
            return databaseHelper.getNotifications(0);
        }

        @Override
        protected void onPostExecute(ArrayList<NotificationModel> items) {
            super.onPostExecute(items);
            // The query may finish after the fragment is detached or its view is gone, so the
            // result is dropped in that case.
            if (!isAdded() || getView() == null) {
                return;
            }
            notifications.clear();

            // For example, with a counter of 2 and 3 database rows, the list shows one local chat
            // entry (ID 0) followed by the 3 rows. The chat entry alone also keeps the empty state
            // hidden.
            int unseenChat = sessionManager.getInt("chat_unread_counter");
            if (unseenChat > 0) {
                // Adds a local entry for unread chats.
                notifications.add(new NotificationModel(0, "Chat", getString(R.string.default_chat_unread_alert), "", 5));
            }

            notifications.addAll(items);
            notificationAdapter.notifyDataSetChanged();
            // The empty title and the list are shown alternately, based on the combined count.
            if (notifications.size() > 0) {
                emptyTitle.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            } else {
                emptyTitle.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
        }
    }
}
