/*
 * Shows the users behind one manager-dashboard figure. It receives a title and a list of RankEntry
 * items, adds the manager's unit users that are missing from the list, fills in each entry's name
 * from the user table, sorts the list and shows it in a recycler. onViewCreated fixes the order of
 * these steps: bind the views, open both databases, complete the list in bindData, and only then
 * build the adapter over that same list. If the list ends up empty, an empty-state title replaces
 * the recycler.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;
import session.SessionManager;

import app.db.CorporateDatabaseHelper;
import app.elearning.db.LearningDbHelper;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.CorporateUserModel;
import com.dormedor.corporate.helpers.corporate.models.UnitUserModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;
import com.dormedor.corporate.helpers.elearning.adapters.CourseAnalyticUserRecyclerAdapter;

import app.course.LeaderboardComparator;
import app.course.RankEntry;

import java.util.ArrayList;

public class ManagerDashBoardDetailView extends ProgressFragment {
    @BindView(R.id.manager_dashboard_detail_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.manager_dashboard_detail_empty_title)
    TextView emptyTitle;
    @BindView(R.id.manager_dashboard_detail_recycler)
    RecyclerView recycler;

    private SessionManager session;
    private CorporateDatabaseHelper database;
    private LearningDbHelper analyticsDatabase;
    private ChatViewModel viewModel;
    private CourseAnalyticUserRecyclerAdapter adapter;

    private String titleText;
    private ArrayList<RankEntry> userItems = new ArrayList<>();

    public ManagerDashBoardDetailView() {
    }

    /**
     * params[0] must be the title String and params[1] an ArrayList of RankEntry, or the casts
     * throw. The list object is kept as given, then appended to and sorted in place.
     */
    private ManagerDashBoardDetailView(Object[] params) {
        this.titleText = (String) params[0];
        this.userItems = (ArrayList<RankEntry>) params[1];
    }

    /**
     * Treats getScore() of each existing entry as a user id and adds an entry for every unit user
     * not yet listed. The unit is taken from the first corporate row for the session's user_id, or
     * 0 if there is none. Example: scores 3 and 7 build the exclusion "(3,7)", while an empty list
     * passes an empty string.
     */
    private void loadUsers() {
        ArrayList<CorporateUserModel> corporateUusers = database.getCorporateUsers(session.getInt("user_id"));
        int unitID = corporateUusers.size() > 0 ? corporateUusers.get(0).getUnitID() : 0;

        // Builds "(id,id,...)" of the users already listed, so only the missing unit users get added
        StringBuilder builder = new StringBuilder();
        for (RankEntry entry : userItems) {
            if (builder.length() == 0) {
                builder.append("(").append(entry.getScore());
            } else {
                builder.append(",").append(entry.getScore());
            }
        }
        if (builder.length() > 0) {
            builder.append(")");
        }
        for (UnitUserModel model : database.getUnitUsers(unitID, builder.toString())) {
            userItems.add(new RankEntry(model.getUnitUserID(), -1));
        }
    }

    private void initDatabases() {
        if (database == null) database = new CorporateDatabaseHelper(requireContext());
        if (analyticsDatabase == null) analyticsDatabase = new LearningDbHelper(requireContext());
        syncDatabases();
    }

    /**
     * Must run after bindData, because the adapter wraps userItems directly and shows it as
     * completed and sorted there.
     */
    private void setupRecycler() {
        adapter = new CourseAnalyticUserRecyclerAdapter(requireContext(), userItems, (key, value) -> onItemSelected(key, value));
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    private void setupViewModel() {
        if (getActivity() != null) viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
    }

    /**
     * The title is set before the null check so the toolbar still shows it. Without a title no
     * users load, and the empty-state visibility stays as the layout defines it.
     */
    private void bindData() {
        title.setText(titleText);

        back.setImageResource(R.drawable.back);
        if (titleText == null) return;

        loadUsers();
        if (userItems.size() > 0) {
            for (int x = 0; x < userItems.size(); x++) {
                // Entries with no matching user row keep whatever name they already had.
                ArrayList<UserModel> users = database.getUsers(userItems.get(x).getScore());
                if (users.size() > 0) {
                    UserModel user = users.get(0);
                    userItems.get(x).setName(user.getName() + " " + user.getSurname());
                    userItems.get(x).setDepartment(user.getImage());
                }
            }
            // Sorting comes after the names are filled in, so the name-keyed comparator sees them.
            userItems.sort(new LeaderboardComparator("name"));

            emptyTitle.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        } else {
            emptyTitle.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    private static void onItemSelected(String s, Object o) {
        int id = (int) o;
    }

    /**
     * Depends on setupViewModel, which assigns viewModel only when the fragment has an activity.
     */
    private void onBackClicked(View view) {
        viewModel.requestBack();
    }

    public static ManagerDashBoardDetailView newInstance(Object[] params) {
        return new ManagerDashBoardDetailView(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elearning_fragment_manager_dashboard_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        session = SessionManager.getInstance(requireContext());

        // Runs before bindData, because loadUsers and the name lookups query both databases
        // synchronously on the main thread.
        initDatabases();
        bindData();
        setupViewModel();
        setupListeners();
        setupRecycler();
    }

    /**
     * Each helper is opened only if it is not open yet. A SQLException is printed and swallowed,
     * and the fragment then queries the helper in whatever state it is left.
     */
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
    }
}
