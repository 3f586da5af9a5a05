/*
 * Shows leave balances per leave type in a horizontal strip, and the leave records of the selected
 * type in a vertical list, both read from HrmDatabaseHelper. onViewCreated binds views, opens the
 * repository, gets activity-scoped view models, observes punch-out results, builds both adapters,
 * and only then loads leave types. Loading types selects the first one and loads its leaves.
 * Tapping a stat moves the selection and reloads the leaves. Leave taps, the Apply button and
 * picker results are posted to ChatViewModel.setFileAttachments as {action, model} arrays.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.chat.AttendanceViewModel;
import app.chat.ChatViewModel;

import app.database.HrmDatabaseHelper;

import app.sync.ProgressFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.adapters.LeaveRecyclerAdapter;
import com.dormedor.corporate.helpers.hrm.adapters.LeaveStatsRecyclerAdapter;
import com.dormedor.corporate.helpers.hrm.models.LeaveModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;

import java.util.ArrayList;
import java.util.Calendar;

import common.Resource;

public class LeaveView extends ProgressFragment {

    @BindView(R.id.leave_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.toolbar_elearning_toolbar_layout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_elearning_search_layout)
    ConstraintLayout searchLayout;

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;

    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.toolbar_elearning_title2)
    TextView yearFilter;
    @BindView(R.id.leave_type_hint)
    TextView leaveTypeHint;

    @BindView(R.id.leave_type_recycler)
    RecyclerView leaveStatsRecycler;
    @BindView(R.id.leave_recycler)
    RecyclerView leaveRecycler;

    @BindView(R.id.leave_empty_title)
    TextView emptyTitle;
    @BindView(R.id.leave_apply)
    TextView leaveApply;

    private HrmDatabaseHelper repository;

    /**
     * The value -1 means no type is selected. Otherwise it is the index in leaveTypes whose flag
     * was turned on, and loadLeaves reads it, so it must be valid before loadLeaves runs.
     */
    private int selectedTypeIndex = -1;
    /**
     * Both lists are shared with their adapters and are only cleared and refilled in place.
     * Replacing them would leave the adapters showing stale lists.
     */
    private ArrayList<LeaveTypeModel> leaveTypes = new ArrayList<>();
    private ArrayList<LeaveModel> leaves = new ArrayList<>();

    private LeaveRecyclerAdapter leaveAdapter;

    private LeaveStatsRecyclerAdapter statsAdapter;

    /**
     * Its punch-out LiveData triggers a full reload through onSyncResult.
     */
    private AttendanceViewModel syncViewModel;

    /**
     * Receives {action, model} arrays from this screen and the drawer-open request.
     */
    private ChatViewModel actionViewModel;

    /*
     *
     *
     * Initializer Methods ------------------------------------------------------------------------
     *
     *
     * */

    public static LeaveView newInstance() {
        return new LeaveView();
    }

    /**
     * The helper is created only once per fragment, but every call also reopens it if it was
     * closed.
     */
    private void initRepository() {
        if (repository == null) {
            repository = new HrmDatabaseHelper(getContext());
        }
        ensureDataLoaded();
    }

    /**
     * A failed open only prints the SQLException. The method returns normally, and later queries
     * still run.
     */
    private void ensureDataLoaded() {
        if (!repository.isDatabaseOpen()) {
            try {
                repository.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scoping to the activity means fragments in the same activity get the same instances. If
     * there is no activity, both fields stay null.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            actionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            syncViewModel = new ViewModelProvider(getActivity()).get(AttendanceViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hrm_fragment_leave, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // This must precede loadLeaveTypes, which queries the repository.
        initRepository();

        setupToolbar();
        initViewModels();
        // This must follow initViewModels because it reads syncViewModel. The view lifecycle owner
        // detaches the observer when the view is destroyed.
        observeSyncResult();

        setupClickListeners();
        setupStatsRecycler();
        setupLeaveRecycler();

        // This runs last because it notifies both adapters and reads selectedTypeIndex.
        loadLeaveTypes();
    }

    private void setupToolbar() {
        title.setText(getString(R.string.leaves_title));
        // The label is the current year from the device calendar in the default time zone.
        yearFilter.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        yearFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hrm_calendar, 0);
        // The padding value is in pixels, not dp.
        yearFilter.setCompoundDrawablePadding(20);
        yearFilter.setVisibility(View.VISIBLE);
    }

    private void setupClickListeners() {
        back.setOnClickListener(this::onBackClicked);
        yearFilter.setOnClickListener(LeaveView::onYearFilterClicked);
        leaveApply.setOnClickListener(this::onApplyClicked);
    }

    private void setupStatsRecycler() {
        statsAdapter = new LeaveStatsRecyclerAdapter(getContext(), leaveTypes, this::onStatSelected);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        leaveStatsRecycler.setLayoutManager(linearLayoutManager);
        // With no item animator, a selection toggle redraws without a change animation.
        leaveStatsRecycler.setItemAnimator(null);
        leaveStatsRecycler.setAdapter(statsAdapter);
    }

    private void setupLeaveRecycler() {
        leaveAdapter = new LeaveRecyclerAdapter(getContext(), leaves, this::onLeaveItemEvent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        leaveRecycler.setLayoutManager(linearLayoutManager);
        leaveRecycler.setItemAnimator(new DefaultItemAnimator());
        leaveRecycler.setAdapter(leaveAdapter);
    }

    /**
     * Each call resets the selection to the first type, including reloads after a sync.
     */
    private void loadLeaveTypes() {
        leaveTypes.clear();
        leaveTypes.addAll(repository.getLeaveTypes(0));
        if (leaveTypes.size() > 0) {
            emptyTitle.setVisibility(View.GONE);
            statsAdapter.notifyDataSetChanged();
            leaveStatsRecycler.setVisibility(View.VISIBLE);
            selectedTypeIndex = 0;
            // This flips the flag rather than setting it, so the first item ends up selected only
            // if its flag was off.
            leaveTypes.get(selectedTypeIndex).setSelected(!leaveTypes.get(selectedTypeIndex).isSelected());
            statsAdapter.notifyItemChanged(selectedTypeIndex);
            loadLeaves(leaveTypes.get(selectedTypeIndex).getLeaveTypeID());
        } else {
            emptyTitle.setVisibility(View.VISIBLE);
            leaveRecycler.setVisibility(View.GONE);
            leaveStatsRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * The hint below depends on selectedTypeIndex, which callers set before calling.
     */
    private void loadLeaves(int leaveTypeID) {
        leaves.clear();
        leaves.addAll(repository.getLeaves(leaveTypeID, true));
        // Leave type 1 is counted in hours, any other in days
        if (leaveTypes.get(selectedTypeIndex).getLeaveType() == 1) {
            leaveTypeHint.setText(getString(R.string.leave_type_hint_hour));
            leaveTypeHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_hour_inactive, 0, 0, 0);
        } else {
            leaveTypeHint.setText(getString(R.string.leave_type_hint_day));
            leaveTypeHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_day_inactive, 0, 0, 0);
        }
        // When the type has no leaves, only the list is hidden. The stats strip stays visible so
        // another type can be picked.
        if (leaves.size() > 0) {
            emptyTitle.setVisibility(View.GONE);
            leaveAdapter.notifyDataSetChanged();
            leaveRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyTitle.setVisibility(View.VISIBLE);
            leaveRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * The picker gets a separate list queried from the repository instead of leaveTypes.
     */
    private void showLeaveTypePicker() {
        ArrayList<LeaveTypeModel> leaveTypes = new ArrayList<>(repository.getLeaveTypes(0));
        LeaveTypeBottomSheet.newInstance(leaveTypes, this::onLeaveTypePicked).show(getChildFragmentManager(), "LeaveTypeBottomSheet");
    }

    private void observeSyncResult() {
        // Only non-null content triggers a reload (see onSyncResult).
        syncViewModel.getPunchOutSubmitted().observe(getViewLifecycleOwner(), this::onSyncResult);
    }

    /*
     *
     * Event Listeners ----------------------------------------------------------------------------
     *
     * */

    private void onLeaveTypePicked(String key, Object value) {
        // The bottom sheet passes the picked model as the value, so this cast holds for its calls.
        LeaveTypeModel item = (LeaveTypeModel) value;
        // Sends the same {"edit", model} shape as the Apply path.
        actionViewModel.setFileAttachments(new Object[]{ "edit", item });
    }

    /*
     *
     * UI Event Listeners -------------------------------------------------------------------------
     *
     * */

    private void onBackClicked(View v) {
        // Back opens the navigation drawer through the shared view model instead of popping this
        // fragment.
        actionViewModel.requestDrawerOpen();
    }

    private static void onYearFilterClicked(View v) {
    }

    /**
     * Example: with type 0 selected after loading, one {"edit", type0} message is sent and the
     * picker is skipped. If no type is flagged, the picker opens instead. Every flagged type sends
     * its own message.
     */
    private void onApplyClicked(View v) {
        boolean isLeaveTypeChosen = false;
        for (LeaveTypeModel item : leaveTypes) {
            if (item.isSelected()) {
                actionViewModel.setFileAttachments(new Object[]{ "edit", item });
                isLeaveTypeChosen = true;
            }
        }

        if (!isLeaveTypeChosen) {
            showLeaveTypePicker();
        }
    }

    /**
     * args[0] is the action key and args[1] is an Integer index into leaves. Keys other than
     * "view" are ignored.
     */
    private void onLeaveItemEvent(Object[] args) {
        String actionKey = (String) args[0];
        int position = (int) args[1];
        if (actionKey.equals("view")) {
            actionViewModel.setFileAttachments(new Object[] { "view", leaves.get(position) });
        }
    }

    /**
     * Example: with type 0 selected, tapping 2 clears 0, sets 2, redraws both and loads type 2's
     * leaves. Tapping the already selected index does nothing. From -1, only the tapped item is
     * set.
     */
    private void onStatSelected(Object[] args) {
        String actionKey = (String) args[0];
        if (actionKey.equals("view")) {
            int position = (int) args[1];
            if (selectedTypeIndex == -1) {
                selectedTypeIndex = position;
                leaveTypes.get(selectedTypeIndex).setSelected(!leaveTypes.get(selectedTypeIndex).isSelected());
                statsAdapter.notifyItemChanged(selectedTypeIndex);
                loadLeaves(leaveTypes.get(selectedTypeIndex).getLeaveTypeID());
            } else if (selectedTypeIndex != position) {
                leaveTypes.get(selectedTypeIndex).setSelected(!leaveTypes.get(selectedTypeIndex).isSelected());
                statsAdapter.notifyItemChanged(selectedTypeIndex);

                selectedTypeIndex = position;
                leaveTypes.get(selectedTypeIndex).setSelected(!leaveTypes.get(selectedTypeIndex).isSelected());
                statsAdapter.notifyItemChanged(selectedTypeIndex);
                loadLeaves(leaveTypes.get(selectedTypeIndex).getLeaveTypeID());
            }
        }
    }

    private void onSyncResult(Resource<Boolean> result) {
        Boolean isSubmitted = result.getContent();
        // Any non-null content reloads, whether true or false, as long as isAdded() also holds.
        if (isSubmitted != null && isAdded()) {
            loadLeaveTypes();
        }
    }
}
