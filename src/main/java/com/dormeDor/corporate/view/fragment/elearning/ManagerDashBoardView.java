/*
 * Shows a manager's monthly dashboard with two averages, participation and score, for the users of
 * the manager's unit. bindData sets the current month, builds the unit id list once, and starts
 * two AsyncTasks. Each task queries the analytics database with the month key and that list,
 * stores its rows in a field list, averages their rank values into a whole percent and updates its
 * card. Two loading flags block month changes while either task runs and keep the shared progress
 * bar visible until both tasks finish.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.chat.FormViewModel;
import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import session.SessionManager;
import app.db.CorporateDatabaseHelper;
import app.elearning.db.LearningDbHelper;
import app.preferences.PreferenceHelper;
import app.sync.ProgressFragment;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.CorporateUserModel;
import com.dormedor.corporate.helpers.corporate.models.UnitUserModel;

import app.course.RankEntry;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

public class ManagerDashBoardView extends ProgressFragment {
    @BindView(R.id.manager_dashboard_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.month_selection_back)
    ImageView monthBack;
    @BindView(R.id.month_selection_title)
    TextView monthTitle;
    @BindView(R.id.month_selection_forward)
    ImageView monthForward;
    @BindView(R.id.average_participation_layout)
    ConstraintLayout averageParticipationLayout;
    @BindView(R.id.average_participation_progress)
    ProgressBar averageParticipationProgress;
    @BindView(R.id.average_participation_count)
    TextView averageParticipationCount;
    @BindView(R.id.average_score_layout)
    ConstraintLayout averageScoreLayout;
    @BindView(R.id.average_score_progress)
    ProgressBar averageScoreProgress;
    @BindView(R.id.average_score_count)
    TextView averageScoreCount;
    @BindView(R.id.manager_dashboard_progress)
    ProgressBar progressBar;

    private SessionManager session;
    private CorporateDatabaseHelper database;
    private LearningDbHelper analyticsDatabase;
    private ChatViewModel viewModel;

    /**
     * Holds unit user ids as "(4,9)", or stays empty when the unit has no users. It is built once
     * and reused for every month.
     */
    private String unitIds = "";
    private Calendar calendar = Calendar.getInstance();
    /**
     * Holds the year and two-digit month joined by a hyphen, so the third month of a year ends in
     * -03. Both tasks read it.
     */
    private String monthKey;
    /**
     * Both lists are only cleared and refilled, never reassigned, so the references passed to
     * setDrafts see later reloads.
     */
    private ArrayList<RankEntry> scoreUsers = new ArrayList<>(), participationUsers = new ArrayList<>();

    /**
     * Set in onPreExecute and cleared in onPostExecute. Both run on the main thread, as do the
     * click handlers that read these flags.
     */
    private boolean scoreLoading, participationLoading;

    public ManagerDashBoardView() {
    }

    /**
     * params is ignored.
     */
    private ManagerDashBoardView(Object[] params) {

    }

    /**
     * Back on this screen asks ChatViewModel to open the drawer instead of navigating back.
     */
    private void onBackClicked(View view) {
        viewModel.requestDrawerOpen();
    }

    private void onPreviousMonthClicked(View view) {
        // Ignored while either task runs, so a second pair of loads cannot start before the first
        // pair finishes.
        if (participationLoading || scoreLoading) return;
        changeMonth(false);
    }

    private void onNextMonthClicked(View view) {
        if (participationLoading || scoreLoading) return;
        changeMonth(true);
    }

    private void onParticipationClicked(View view) {
        // Hands the localized title and the participation list object to the activity-scoped
        // ChatViewModel.
        viewModel.setDrafts(new Object[]{getString(R.string.average_participation_title), participationUsers});
    }

    private void onScoreClicked(View view) {
        viewModel.setDrafts(new Object[]{getString(R.string.average_score_title), scoreUsers});
    }

    public static ManagerDashBoardView newInstance(Object[] params) {
        return new ManagerDashBoardView(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elearning_fragment_manager_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        session = SessionManager.getInstance(requireContext());

        PreferenceHelper.getInstance(requireContext());
        initDatabases();
        bindData();
        setupViewModel();
        setupListeners();
    }

    private void syncDatabases() {
        if (!database.isDatabaseOpen()) try {
            database.openDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (!analyticsDatabase.isDatabaseReady()) try {
            analyticsDatabase.openDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        back.setOnClickListener(this::onBackClicked);
        monthBack.setOnClickListener(this::onPreviousMonthClicked);
        monthForward.setOnClickListener(this::onNextMonthClicked);
        averageParticipationLayout.setOnClickListener(this::onParticipationClicked);
        averageScoreLayout.setOnClickListener(this::onScoreClicked);
    }

    /**
     * Moves back without limit, but moves forward only while the displayed month is before the
     * current one. It then rebuilds the title and key as bindData does and reruns both tasks,
     * without reloading unitIds.
     */
    private void changeMonth(boolean isForward) {
        if (isForward) {
            if (!isPastMonth()) return;
            calendar.add(Calendar.MONTH, 1);
        } else calendar.add(Calendar.MONTH, -1);
        String title = new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
        monthTitle.setText(title);
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month < 10) monthKey = calendar.get(Calendar.YEAR) + "-0" + month;
        else monthKey = calendar.get(Calendar.YEAR) + "-" + month;
        new ParticipationLoadTask(false).execute();
        new ScoreLoadTask(false).execute();
    }

    // True while the displayed month lies before the current one
    private boolean isPastMonth() {
        Calendar today = Calendar.getInstance();
        // Both calendars are pinned to day 1 at 01:01:01, so only the year and month decide the
        // comparison.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1, 1, 1, 1);
        Calendar displayedMonth = Calendar.getInstance();
        displayedMonth.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 1, 1, 1);
        return displayedMonth.getTimeInMillis() < today.getTimeInMillis();
    }

    /**
     * The unit comes from the manager location id of the first corporate row for the session user,
     * or 0 if there is none. An empty string goes to getUnitUsers as the exclusion argument.
     */
    private void loadUnitIds() {
        ArrayList<CorporateUserModel> corporateUsers = database.getCorporateUsers(session.getInt("user_id"));
        int unitID = corporateUsers.size() > 0 ? corporateUsers.get(0).getManagerLocationID() : 0;
        StringBuilder builder = new StringBuilder();
        for (UnitUserModel model : database.getUnitUsers(unitID, "")) {
            if (builder.length() == 0) {
                builder.append("(").append(model.getUnitUserID());
            } else {
                builder.append(",").append(model.getUnitUserID());
            }
        }
        if (builder.length() > 0) {
            builder.append(")");
        }
        unitIds = builder.toString();
    }

    private void initDatabases() {
        if (database == null) database = new CorporateDatabaseHelper(requireContext());
        if (analyticsDatabase == null) analyticsDatabase = new LearningDbHelper(requireContext());
        syncDatabases();
    }

    private void setupViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            FormViewModel formViewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
        }
    }

    private void bindData() {
        title.setText(getString(R.string.manager_dashboard_title));
        String title = new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
        monthTitle.setText(title);
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month < 10) monthKey = calendar.get(Calendar.YEAR) + "-0" + month;
        else monthKey = calendar.get(Calendar.YEAR) + "-" + month;
        // Must run before the tasks start, because their background queries read unitIds.
        loadUnitIds();
        new ParticipationLoadTask(false).execute();
        new ScoreLoadTask(false).execute();
    }

    private class ParticipationLoadTask extends AsyncTask<Void, Void, ArrayList<RankEntry>> {
        private boolean quiet;

        ParticipationLoadTask(boolean quiet) {
            this.quiet = quiet;
        }

        @Override
        protected ArrayList<RankEntry> doInBackground(Void... voids) {
            // Reads monthKey and unitIds off the main thread. changeMonth cannot rewrite them
            // meanwhile, because the loading flag is set until onPostExecute.
            return analyticsDatabase.getManagerScores(monthKey, unitIds);
        }

        @Override
        protected void onPostExecute(ArrayList<RankEntry> scoreUsers) {
            super.onPostExecute(scoreUsers);

            participationUsers.clear();
            participationUsers.addAll(scoreUsers);

            // Averages getRank() with integer division, which drops the fraction: ranks 50, 75 and
            // 80 sum to 205, and 205 / 3 gives 68, shown as "68%". With no rows the result is 0%.
            int total = 0;
            if (participationUsers.size() > 0) {
                for (RankEntry entry : participationUsers) {
                    total += entry.getRank();
                }
                total /= participationUsers.size();
            }

            averageParticipationCount.setText(total + "%");
            averageParticipationProgress.setProgress(total);

            participationLoading = false;
            // The progress bar hides only once the other task has also finished, whichever task
            // completes last.
            if (!participationLoading && !scoreLoading) {
                setProgressBarVisible(progressBar, false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // quiet is false in every call in this class, so each load shows the progress bar.
            if (!quiet) setProgressBarVisible(progressBar, true);
            participationLoading = true;
        }
    }

    /**
     * Follows the same flow as ParticipationLoadTask, but its rows come from getManagerScoreSums
     * and fill the score card.
     */
    private class ScoreLoadTask extends AsyncTask<Void, Void, ArrayList<RankEntry>> {
        private boolean quiet;

        ScoreLoadTask(boolean quiet) {
            this.quiet = quiet;
        }

        @Override
        protected ArrayList<RankEntry> doInBackground(Void... voids) {
            return analyticsDatabase.getManagerScoreSums(monthKey, unitIds);
        }

        @Override
        protected void onPostExecute(ArrayList<RankEntry> scoreUsers) {
            super.onPostExecute(scoreUsers);

            // The parameter shadows the scoreUsers field, so the field must be qualified with the
            // outer instance.
            ManagerDashBoardView.this.scoreUsers.clear();
            ManagerDashBoardView.this.scoreUsers.addAll(scoreUsers);

            int total = 0;
            if (ManagerDashBoardView.this.scoreUsers.size() > 0) {
                for (RankEntry entry : ManagerDashBoardView.this.scoreUsers) {
                    total += entry.getRank();
                }
                total /= ManagerDashBoardView.this.scoreUsers.size();
            }

            averageScoreCount.setText(total + "%");
            averageScoreProgress.setProgress(total);

            scoreLoading = false;
            if (!participationLoading && !scoreLoading) {
                setProgressBarVisible(progressBar, false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!quiet) setProgressBarVisible(progressBar, true);
            scoreLoading = true;
        }
    }
}
