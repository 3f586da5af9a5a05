/*
 * Shows a monthly learning dashboard. For the selected month it reads participation, average score
 * and event attendance percentages from the local learning database and shows each as text and as
 * a progress bar. The calendar field holds the selected month, and monthKey holds the same month
 * as a yyyy-MM string used by every percentage query, so setupHeader and changeMonth update both
 * together. Updates from FormViewModel.getDeleted re-run the three queries, updates from
 * ChatViewModel.getArchived refresh the badge count, and back and notification taps are forwarded
 * to ChatViewModel.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.db.CorporateDatabaseHelper;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import app.elearning.db.LearningDbHelper;

import app.preferences.PreferenceHelper;

import common.Resource;

import session.SessionManager;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

public class DashBoardView extends Fragment {

    private LearningDbHelper repository;
    private ChatViewModel viewModel;
    private FormViewModel dashboardViewModel;
    private SessionManager session;
    /**
     * Selected month as yyyy-MM, rebuilt from calendar in setupHeader and changeMonth.
     */
    private String monthKey;
    /**
     * Starts at the current month and moves by one month per arrow tap.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Month arrow taps are ignored while either flag is true.
     */
    private boolean isBusy;
    private boolean isLoading;

    @BindView(R.id.dashboard_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.toolbar_elearning_notification)
    ImageView notification;
    @BindView(R.id.toolbar_elearning_notification_count)
    TextView notificationCount;

    @BindView(R.id.month_selection_back)
    ImageView monthBack;
    @BindView(R.id.month_selection_title)
    TextView monthTitle;
    @BindView(R.id.month_selection_forward)
    ImageView monthForward;

    @BindView(R.id.course_completed_count)
    TextView courseCompletedCount;
    @BindView(R.id.badge_gained_count)
    TextView badgeGainedCount;
    @BindView(R.id.average_participation_progress)
    ProgressBar averageParticipationProgress;
    @BindView(R.id.average_participation_count)
    TextView averageParticipationCount;
    @BindView(R.id.average_score_progress)
    ProgressBar averageScoreProgress;
    @BindView(R.id.average_score_count)
    TextView averageScoreCount;
    @BindView(R.id.average_event_attendance_progress)
    ProgressBar averageEventAttendanceProgress;
    @BindView(R.id.average_event_attendance_count)
    TextView averageEventAttendanceCount;

    public DashBoardView() {
    }

    /**
     * Accepts an argument array but stores nothing from it, so newInstance gives the same state as
     * the no-argument constructor.
     */
    private DashBoardView(Object[] args) {

    }

    public static DashBoardView newInstance(Object[] args) {
        return new DashBoardView(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elearning_fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        PreferenceHelper.getInstance(requireContext());
        session = SessionManager.getInstance(requireContext());
        // The session and repository must exist before setupHeader, which runs the first queries.
        initRepository();
        setupHeader();
        // View models are fetched before observeViewModels subscribes to them.
        initViewModels();
        observeViewModels();
        setupClickListeners();
    }

    private void observeViewModels() {
        // Observed with the view lifecycle owner, so the observers stop when the view is destroyed
        // and are added again when it is recreated.
        dashboardViewModel.getDeleted().observe(getViewLifecycleOwner(), this::onRefreshed);
        viewModel.getArchived().observe(getViewLifecycleOwner(), this::onBadgeCountChanged);
    }

    private void syncRepository() {
        if (!repository.isDatabaseReady()) {
            try {
                repository.openDatabase();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void initViewModels() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            dashboardViewModel = new ViewModelProvider((getActivity())).get(FormViewModel.class);
        }
    }

    private void setupHeader() {
        title.setText(getString(R.string.dashboard_title));
        notification.setVisibility(View.VISIBLE);
        updateNotificationCount();
        // Month names come from the default locale and are indexed by the zero-based
        // Calendar.MONTH.
        String monthTitleText = new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
        monthTitle.setText(monthTitleText);
        // Month key in yyyy-MM form
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            // Calendar.MONTH is zero-based, so index 2 becomes 3 and is padded to "-03", while
            // index 10 becomes 11 and needs no padding.
            monthKey = calendar.get(Calendar.YEAR) + "-0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            monthKey = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        }

        updateParticipation();
        updateScoreAverage();
        updateEventAttendance();
    }

    private void updateScoreAverage() {
        // Queried for the selected month and the user id stored in the session.
        int averageScore = repository.getAverageScore(monthKey, session.getValue("user_id"));
        averageScoreCount.setText(averageScore + "%");
        averageScoreProgress.setProgress(averageScore);
    }

    private void setupClickListeners() {
        back.setOnClickListener(this::onBackClick);
        notification.setOnClickListener(this::onNotificationClick);
        monthBack.setOnClickListener(this::onPreviousMonthClick);
        monthForward.setOnClickListener(this::onNextMonthClick);
    }

    /**
     * Any non-null Boolean, true or false, triggers a refresh of the three percentages. A null
     * payload, or a fragment no longer added, is ignored, so views of a removed fragment are not
     * touched.
     */
    private void onRefreshed(Resource result) {
        Boolean refreshed = (Boolean) result.getData();
        if (refreshed != null && isAdded()) {
            updateParticipation();
            updateScoreAverage();
            updateEventAttendance();
        }
    }

    /**
     * calendar.add carries across years, so going forward from December reaches January of the
     * next year and going back from January reaches December of the year before. The title and key
     * are then rebuilt and all three percentages queried again.
     */
    private void changeMonth(boolean forward) {
        if (forward) {
            calendar.add(Calendar.MONTH, 1);
        } else {
            calendar.add(Calendar.MONTH, -1);
        }

        String monthTitleText = new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
        monthTitle.setText(monthTitleText);
        // Month key in yyyy-MM form
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            monthKey = calendar.get(Calendar.YEAR) + "-0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            monthKey = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        }

        updateParticipation();
        updateScoreAverage();
        updateEventAttendance();
    }

    private void onBackClick(View view) {
        viewModel.requestDrawerOpen();
    }

    private void onNotificationClick(View view) {
        viewModel.requestLoadingFailed();
    }

    private void onPreviousMonthClick(View view) {
        if (!isLoading && !isBusy) {
            changeMonth(false);
        }

    }

    private void onNextMonthClick(View view) {
        if (!isLoading && !isBusy) {
            changeMonth(true);
        }
    }

    /**
     * Shows the size of getBadges(0, true), under the same null and isAdded checks as onRefreshed.
     */
    private void onBadgeCountChanged(Resource result) {
        Boolean refreshed = (Boolean) result.getData();
        if (refreshed != null && isAdded()) {
            badgeGainedCount.setText(String.valueOf(countBadges()));
        }
    }

    private int countBadges() {
        return repository.getBadges(0, true).size();
    }

    private void initRepository() {
        if (repository == null) {
            repository = new LearningDbHelper(requireContext());
        }

        syncRepository();
    }

    private void updateParticipation() {
        // Participation is filtered by month and by user, while event attendance is queried by
        // month only.
        int participationPercent = repository.getCourseAnalyticPercent(monthKey, session.getValue("user_id"));
        averageParticipationCount.setText(participationPercent + "%");
        averageParticipationProgress.setProgress(participationPercent);
    }

    private void updateEventAttendance() {
        int participationPercent = repository.getEventAttendancePercent(monthKey);
        averageEventAttendanceCount.setText(participationPercent + "%");
        averageEventAttendanceProgress.setProgress(participationPercent);
    }

    private void updateNotificationCount() {
        // Same unseen-count logic as the course screen: the badge shows only above zero.
        int count = new CorporateDatabaseHelper(requireContext()).getUnseenNotificationCount();
        if (count > 0) {
            notificationCount.setText(String.valueOf(count));
            notificationCount.setVisibility(View.VISIBLE);
        } else {
            notificationCount.setVisibility(View.GONE);
        }
    }
}
