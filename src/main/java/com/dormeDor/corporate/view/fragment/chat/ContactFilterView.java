/*
 * Lists the filter options of one kind (department, unit, role or business) from the chat database
 * as a selectable list, and reports each tap to a view model shared with the activity.
 * onViewCreated runs a fixed order: bind the views, open the databases, hide the toolbar, get the
 * view models, build the recycler, then load the options. The selected ids passed to newInstance
 * mark options as selected when they load. On recreation, onSaveInstanceState and onCreate carry
 * the type and the current selection across instead.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.ChatViewModel2;

import app.chatdb.ChatDatabase;

import app.db.CorporateDatabaseHelper;

import app.storage.SettingsStore;

import app.sync.ProgressFragment;

import session.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ContactFilterRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.FilterModel;

import java.util.ArrayList;

public class ContactFilterView extends ProgressFragment {

    @BindView(R.id.contact_filter_view_group) ConstraintLayout viewGroup;
    @BindView(R.id.contact_filter_recycler) RecyclerView recyclerView;
    @BindView(R.id.contact_filter_toolbar) ConstraintLayout toolbar;
    @BindView(R.id.contact_filter_empty_title) TextView emptyTitle;

    private ChatViewModel2 filterViewModel;
    private CorporateDatabaseHelper userDatabase;
    private ChatDatabase filterDatabase;

    private ContactFilterRecyclerAdapter adapter;

    /**
     * Ids to show as already selected. loadFilters only reads them, and taps change filterItems,
     * not this list.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * The rows the adapter shows. loadFilters clears and refills this same instance, so the
     * adapter, which was given it, sees the new rows.
     */
    private ArrayList<FilterModel> filterItems = new ArrayList<>();

    /**
     * Chooses the option kind in loadFilters: 1 is department, 2 is unit, 3 is role, and any other
     * value is business.
     */
    private int filterType;

    /**
     * Used by the fragment manager when it re-creates this page. The type and the selected ids are
     * restored from the saved state in onCreate.
     */
    public ContactFilterView() {
    }

    /**
     * Copies the given ids into the field's own list, so later changes to the caller's list have
     * no effect here. These values live only in fields, not in fragment arguments.
     */
    private ContactFilterView(String param1, int type, ArrayList<Integer> selectedIds) {
        filterType = type;
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
    }

    /**
     * function to  initiate the databases
     */
    private void initDatabases() {
        // Each database is created once per instance, and a later call only reopens a closed one
        // through prepareDatabases.
        if (userDatabase == null) {
            userDatabase = new CorporateDatabaseHelper(getContext());
        }

        if (filterDatabase == null) {
            filterDatabase = new ChatDatabase(getContext());
        }

        prepareDatabases();
    }

    /**
     * function to setup the recycler view and its adapter
     */
    private void setupRecycler() {
        adapter = new ContactFilterRecyclerAdapter(
                getContext(),
                filterItems,
                this::onAdapterAction
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.VERTICAL,
                false
        );

        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged after a tap redraws the row at once, without
        // the default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Initialize View Models
     */
    private void initViewModels() {
        // filterViewModel is set only when getActivity() is non-null, and onAdapterAction depends on it.
        if (getActivity() != null) {
            ChatViewModel chatViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            this.filterViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
        }
    }

    /**
     * Hide action bar view
     */
    private void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    //ACTIONS

    /**
     * callback for an adapter event, fired when a filter item has been selected.
     * @param args the event arguments
     */
    private void onAdapterAction(Object[] args) {

        // args holds the event name, the row position and the row's model, in that order.
        String event = (String) args[0];
        int position = (int) args[1];
        FilterModel filterModel = (FilterModel) args[2];

        // Only "select" acts. The row's flag flips, so a second tap on the same row deselects it,
        // and the tapped model is passed to the shared view model each time.
        if ("select".equals(event)) {
            filterItems.get(position).setSelected(!filterItems.get(position).isSelected());
            adapter.notifyItemChanged(position);
            filterViewModel.setFilterResult(filterModel);
        }
    }

    /**
     * function to load the filter options from the database
     */
    private void loadFilters() {

        filterItems.clear();
        ArrayList<FilterModel> filterModels = new ArrayList<>();

        switch (filterType) {

            case 1:
                filterModels.addAll(
                        filterDatabase.getFilterOptions("department")
                );
                break;

            case 2:
                filterModels.addAll(
                        filterDatabase.getFilterOptions("unit")
                );
                break;

            case 3:
                filterModels.addAll(
                        filterDatabase.getFilterOptions("role")
                );
                break;

            default:
                filterModels.addAll(
                        filterDatabase.getFilterOptions("business")
                );
        }

        // Example: options with ids 4, 7 and 9 and selectedIds [7] give three rows, with only 7
        // selected.
        for (FilterModel filterModel : filterModels) {
            if (selectedIds.contains(filterModel.getFilterID())) {
                filterModel.setSelected(true);
            }
            filterItems.add(filterModel);
        }

        adapter.notifyDataSetChanged();
        // An empty result hides the list and shows the empty title instead.
        if (filterItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            emptyTitle.setVisibility(View.VISIBLE);
        }
    }

    public static ContactFilterView newInstance(String param1, int type, ArrayList<Integer> selectedIds) {
        return new ContactFilterView(param1, type, selectedIds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only on recreation. Restoring here runs before onViewCreated, so
        // loadFilters uses the saved type and selection.
        if (savedInstanceState != null) {
            filterType = savedInstanceState.getInt("contact_filter_type");
            selectedIds = savedInstanceState.getIntegerArrayList("contact_filter_selected_ids");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the ids selected now in filterItems, not the ids first passed in, so taps made
        // since then survive recreation. With items 4, 7 and 9 and only 9 selected, the saved list
        // is [9].
        ArrayList<Integer> ids = new ArrayList<>();
        for (FilterModel filterModel : filterItems) {
            if (filterModel.isSelected()) {
                ids.add(filterModel.getFilterID());
            }
        }
        outState.putInt("contact_filter_type", filterType);
        outState.putIntegerArrayList("contact_filter_selected_ids", ids);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(
                R.layout.chat_fragment_contact_filter,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before hideToolbar and setupRecycler, which use the bound views.
        ButterKnife.bind(this, view);

        SettingsStore.getInstance(getContext());
        SessionManager.getInstance(getContext());

        // initDatabases and setupRecycler must run before loadFilters, which reads filterDatabase
        // and notifies the adapter.
        initDatabases();
        hideToolbar();
        initViewModels();
        setupRecycler();
        loadFilters();
    }

    /**
     * prepares the databases by opening them again if they were closed last
     */
    private void prepareDatabases() {

        // A failed open is printed and skipped, leaving that database closed while the page
        // carries on.
        if (!userDatabase.isDatabaseOpen()) {
            try {
                userDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (!filterDatabase.isDatabaseOpen()) {
            try {
                filterDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
