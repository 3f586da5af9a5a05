/*
 * Shows a contact picker for starting a channel or a project. Once the view is built, it shows
 * cached contacts from the local chat store, then hands session details to ChatViewModel2. The
 * results observed from that view model rewrite the store on a worker thread and trigger a silent
 * reload. The contacts list belongs to this fragment and is shared with the recycler adapter,
 * which reports selection changes back through handleAdapterEvent. The selected count sets the
 * create button's alpha, and onCreateClick checks that alpha. Filter buckets go out through
 * ChatViewModel on a filter tap, and grouped IDs from ChatViewModel2 rebuild the list from the
 * store.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.ChatViewModel2;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ComposeChannelRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.ContactResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;

import java.util.ArrayList;

import app.util.KeyboardUtils;
import app.chatdb.ChatDatabase;
import app.db.CorporateDatabaseHelper;
import session.SessionManager;
import app.storage.SettingsStore;
import common.Resource;
import api.client.ApiResult;
import api.client.ErrorDisplay;

public class ComposeChannelView extends ProgressFragment {

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;

    @BindView(R.id.toolbar_elearning_search)
    ImageView search;

    @BindView(R.id.toolbar_elearning_title)
    TextView title;

    @BindView(R.id.toolbar_elearning_notification)
    ImageView filter;

    @BindView(R.id.compose_channel_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.compose_channel_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.compose_channel_progress)
    ProgressBar progressBar;

    @BindView(R.id.toolbar_elearning_toolbar_layout)
    ConstraintLayout toolbarLayout;

    @BindView(R.id.toolbar_elearning_search_layout)
    ConstraintLayout searchLayout;

    @BindView(R.id.toolbar_elearning_search_et)
    EditText searchEt;

    @BindView(R.id.toolbar_elearning_search_close)
    ImageView searchClose;

    @BindView(R.id.compose_channel_count)
    TextView composeChannelCount;

    @BindView(R.id.compose_channel_create)
    TextView composeChannelCreate;

    /**
     * Backing list that contactAdapter holds by reference, so it is always cleared and refilled in
     * place and then the adapter is notified. When it is not empty, index 0 holds a select-all row
     * with ID -1.
     */
    private ArrayList<ContactModel> contacts;

    /**
     * The outer index is the filter-type bucket, and each inner list holds the chosen IDs for that
     * type. buildContactList reads buckets 0 to 3, so a list with fewer than four buckets throws
     * IndexOutOfBoundsException there.
     */
    private ArrayList<ArrayList<Integer>> filterSelections;

    private ComposeChannelRecyclerAdapter contactAdapter;

    private ChatViewModel composeViewModel;

    private ChatViewModel2 contactViewModel;

    private CorporateDatabaseHelper userDb;

    private ChatDatabase contactRepository;

    private SessionManager session;

    /**
     * Compared with "channel" in setupHeader and onCreateClick. Null or any other value takes the
     * project branch in both.
     */
    private String mode;

    /**
     * True while the recycler is not scrolling. Search text reaches the adapter filter only while
     * this holds.
     */
    private boolean isIdle;
    /**
     * Last count reported by the adapter, or 0 after a reload. It is also passed back to the
     * adapter with every non-update event.
     */
    private int selectedCount;

    public ComposeChannelView() {
        // The framework uses this no-arg path when it recreates the fragment, so mode stays null
        // until onViewCreated reads it from the arguments.
        this(new Object[]{null});
    }

    /**
     * objects[0] must be a String, which newInstance also puts in the arguments. "channel" gives
     * channel wording and routing, and any other value is treated as a project.
     */
    private ComposeChannelView(Object[] objects) {
        contacts = new ArrayList<>();
        filterSelections = new ArrayList<>();
        mode = (String) objects[0];
    }

    private void loadContacts() {
        // Passes the session's company ID, user ID and auth token to ChatViewModel2. Nothing is
        // returned here; onContactsLoaded handles whatever getReactionEvents emits.
        contactViewModel.reactToMessage(viewGroup, session.getCompanyId(), session.getInt("user_id"), session.getAuthToken());
    }

    /**
     * Each helper is created only while still null, so a recreated view reuses the same helper
     * objects before they are checked for being open.
     */
    private void initDataSources() {
        if(userDb == null) {
            userDb = new CorporateDatabaseHelper(getContext());
        }
        if(contactRepository == null) {
            contactRepository = new ChatDatabase(getContext());
        }
        ensureDatabases();
    }

    private void setupRecycler() {
        // The callback routes every adapter event into handleAdapterEvent as an Object array.
        contactAdapter = new ComposeChannelRecyclerAdapter(getContext(), contacts,
                objects -> handleAdapterEvent(objects));
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(myLayoutManager);
        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(contactAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only SCROLL_STATE_IDLE counts as idle. Dragging and settling both clear isIdle,
                // so text typed during a fling is not applied to the filter.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isIdle) {
                        isIdle = true;
                    }
                } else {
                    if (isIdle) {
                        isIdle = false;
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initViewModels() {
        if(getActivity() != null) {
            // Both view models come from the activity's store, so other screens of the same
            // activity get the same instances. Without an activity they stay null.
            composeViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            contactViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
        }
    }

    private void setupHeader() {
        if("channel".equals(mode)) {
            title.setText(R.string.compose_selection_new_channel);
        } else {
            title.setText(R.string.compose_selection_new_project);
        }
        back.setImageResource(R.drawable.back);
        filter.setImageResource(R.drawable.ic_filter);
        search.setVisibility(View.VISIBLE);
        filter.setVisibility(View.VISIBLE);
        /* Filter selections: 1 is for Departments, 2 is for Units, 3 is for Roles and 0 for any other filter type */
        filterSelections.add(0, new ArrayList<>());
        filterSelections.add(1, new ArrayList<>());
        filterSelections.add(2, new ArrayList<>());
        filterSelections.add(3, new ArrayList<>());
        // Starts idle so that search works before the first scroll.
        isIdle = true;
    }

    /**
     * objects[0] is the action. "update_view", in any letter case, carries the new selected count
     * in objects[1]. Any other action carries a count, the item count and a ContactModel in
     * objects[1] to objects[3]; it is passed back to the adapter along with the current
     * selectedCount.
     */
    private void handleAdapterEvent(Object[] objects) {
        String action = (String) objects[0];
        if("update_view".equalsIgnoreCase(action)) {
            selectedCount = (int) objects[1];
            composeChannelCount.setText(String.valueOf(selectedCount));
            // Alpha 1 marks the create button as usable and .5 as not. onCreateClick tests the
            // alpha, not selectedCount.
            if(selectedCount > 0) {
                composeChannelCreate.setAlpha(1f);
            } else {
                composeChannelCreate.setAlpha(.5f);
            }
        } else {
            int count = (int) objects[1];
            int itemCount = (int) objects[2];
            ContactModel model = (ContactModel) objects[3];
            contactAdapter.onSelectionChanged(action, count, itemCount, selectedCount);
        }
    }

    private void reloadContacts() {
        loadContactsAsync(true);
    }

    /**
     * Runs on a worker thread started by onContactsLoaded, so it touches only the two databases
     * and leaves the list reload to the main looper. The store is emptied first, then each contact
     * in the response is written back.
     */
    private void mergeContacts(ContactResponseModel model) {
        contactRepository.deleteAllContacts();
        for(ContactModel dataModel: model.getContactList()) {
            ArrayList<UserModel> userModels = userDb.getUsers(dataModel.getContactID());
            if(userModels.size() > 0) {
                // Uses the first matching local user. All whitespace inside each part is removed,
                // so a name of " ab cd " and a surname of "ef" become "abcd ef". Contacts with no
                // local user keep the name and phone from the response.
                dataModel.setContactName(userModels.get(0).getName().trim().replaceAll("\\s+", "") + " " + userModels.get(0).getSurname().trim().replaceAll("\\s+", ""));
                dataModel.setContactPhone(userModels.get(0).getPhone());
            }
            // Chooses between update and insert by contact ID.
            if(contactRepository.hasContact(dataModel.getContactID())) {
                contactRepository.updateContact(dataModel);
            } else {
                contactRepository.insertContact(dataModel);
            }
        }
        /*
         * Use the main looper because this is where you can access the view from
         */
        new Handler(Looper.getMainLooper()).post(this::reloadContacts);
    }

    /**
     * A resource without data is ignored and the spinner stays visible. On error, the raw body and
     * code go to ErrorDisplay. On success, the merge runs on a new thread because it rewrites the
     * whole contact table.
     */
    private void onContactsLoaded(Resource resource) {
        ApiResult result = (ApiResult) resource.getData();
        if(result != null) {
            setProgressBarVisible(progressBar, false);
            if(result.isError()) {
                ErrorDisplay.showErrorCode(getActivity(), viewGroup, result.getRawBody(), result.getCode());
            } else {
                ContactResponseModel model = (ContactResponseModel) result.getPayload();
                new Thread(() -> mergeContacts(model)).start();
            }
        }
    }

    /**
     * Replaces the buckets wholesale with the incoming grouped IDs, then rebuilds the list from
     * the filtered store query. A null payload leaves both unchanged.
     */
    private void onFilterChanged(Resource resource) {
        ArrayList<ArrayList<Integer>> groupedIds = (ArrayList<ArrayList<Integer>>) resource.getData();
        if(groupedIds != null) {
            filterSelections.clear();
            filterSelections.addAll(groupedIds);
            buildContactList();
        }
    }

    /**
     * Shows local contacts first with the spinner, then passes the session details to
     * ChatViewModel2; a successful result later leads to mergeContacts and a silent reload.
     */
    private void loadContactsInitially() {
        loadContactsAsync(false);
        loadContacts();
    }

    /**
     * Only calls requestBack on the activity-scoped ChatViewModel.
     */
    private void onBackClick(View view) {
        composeViewModel.requestBack();
    }

    private void onSearchOpen(View view) {
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        // Clearing the text fires afterTextChanged with an empty string, which resets the adapter
        // filter if the list is idle.
        searchEt.setText("");
        KeyboardUtils.showKeyboard(getActivity(), searchEt);
    }

    private void onSearchClose(View view) {
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // Clearing here also resets the adapter filter through the text watcher, so the full list
        // returns along with the toolbar.
        searchEt.setText("");
    }

    private void onFilterClick(View view) {
        // Hands over the live bucket list, not a copy, so whoever receives it shares the same
        // inner lists.
        composeViewModel.setMessageGroups(filterSelections);
    }

    private void onCreateClick(View view) {
        // Alpha is set to 1 only when selectedCount is above 0, so this check requires at least
        // one selection.
        if(composeChannelCreate.getAlpha() == 1.0f) {
            if("channel".equals(mode)) {
                // contacts.clone() is a shallow copy: a later refill of contacts does not change
                // what was sent, but the ContactModel objects are shared. The copy includes the
                // select-all row.
                composeViewModel.setRecentEmoji(new Object[]{mode, contacts.clone()});
            } else {
                composeViewModel.setReadMarkers(new Object[]{mode, contacts.clone()});
            }
        } else {
            showToast(getString(R.string.default_participants_alert));
        }
    }

    private void loadContactsAsync(boolean silent) {
        // Each call builds a new task, because an AsyncTask instance can run only once.
        new ContactLoadTask(silent).execute();
    }

    /**
     * objects[0] must be a String or null. Storing it in the arguments lets onViewCreated recover
     * the mode after recreation through the no-arg constructor.
     */
    public static ComposeChannelView newInstance(Object[] objects) {
        ComposeChannelView fragment = new ComposeChannelView(objects);
        Bundle args = new Bundle();
        args.putString("mode", (String) objects[0]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_compose_channel, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for(ContactModel contact: contacts) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument overrides the constructor value. If the key is missing, the current mode
        // stays.
        if (getArguments() != null) {
            mode = getArguments().getString("mode", mode);
        }
        // Binding must come first, because each setup step below uses bound views.
        ButterKnife.bind(this, view);
        SettingsStore.getInstance(getContext());
        session = SessionManager.getInstance(getContext());
        initDataSources();
        setupHeader();
        initViewModels();
        observeViewModels();
        bindListeners();
        // The adapter must exist before the delayed load, because ContactLoadTask.onPostExecute
        // notifies it.
        setupRecycler();
        // The first load waits 250 ms on a handler for the current thread's looper.
        new Handler().postDelayed(this::loadContactsInitially, 250);
    }

    private void observeViewModels() {
        // Observers follow the view lifecycle, so they stop at onDestroyView and register again if
        // the view is recreated.
        contactViewModel.getReactionEvents().observe(getViewLifecycleOwner(), this::onContactsLoaded);
        contactViewModel.getGroupedIds().observe(getViewLifecycleOwner(), this::onFilterChanged);
    }

    /**
     * Open failures are only printed, so setup carries on either way.
     */
    private void ensureDatabases() {
        if(!userDb.isDatabaseOpen()) {
            try {
                userDb.openDatabase();
            } catch(SQLException ignored) {
                ignored.printStackTrace();
            }
        }
        if(!contactRepository.isDatabaseOpen()) {
            try {
                contactRepository.openDatabase();
            } catch(SQLException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    private void bindListeners() {
        back.setOnClickListener(v -> onBackClick(v));
        search.setOnClickListener(v -> onSearchOpen(v));
        searchClose.setOnClickListener(v -> onSearchClose(v));
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while the list is scrolling or before setupRecycler has created the
                // adapter.
                if (contactAdapter != null && isIdle) {
                    contactAdapter.getFilter().filter(s.toString());
                }
            }
        });
        filter.setOnClickListener(v -> onFilterClick(v));
        composeChannelCreate.setOnClickListener(v -> onCreateClick(v));
    }

    /**
     * Each bucket's toString is stripped of its brackets to give a comma-separated list, so [4, 7]
     * becomes "4, 7" and an empty bucket becomes "". The four lists and an empty fifth argument go
     * to getFilteredContacts.
     */
    private void buildContactList() {
        contacts.clear();
        contacts.addAll(contactRepository.getFilteredContacts(filterSelections.get(0).toString().replace("[", "").replace("]", ""),
                filterSelections.get(1).toString().replace("[", "").replace("]", ""), filterSelections.get(2).toString().replace("[", "").replace("]", ""),
                filterSelections.get(3).toString().replace("[", "").replace("]", ""), ""));
        // An empty result gets no select-all row and leaves the counter and the create button as
        // they were.
        if(contacts.size() > 0) {
            contacts.add(0, new ContactModel(-1, getString(R.string.contact_select_all)));
            selectedCount = 0;
            // Clears the selection on every row, including the new select-all row, so a non-empty
            // result after a filter change starts with nothing selected.
            for(int i = 0; i < contacts.size(); i++) {
                contacts.get(i).setSelected(false);
            }
            composeChannelCount.setText(String.valueOf(selectedCount));
            if(selectedCount > 0) {
                composeChannelCreate.setAlpha(1f);
            } else {
                composeChannelCreate.setAlpha(.5f);
            }
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Reads contacts from the local store on a background thread and replaces the shown list on
     * the main thread. This path does not use filterSelections.
     */
    private class ContactLoadTask extends AsyncTask<Void, Void, ArrayList<ContactModel>> {

        private boolean silent;

        /**
         * A silent task skips the spinner; reloadContacts uses this after a merge.
         */
        ContactLoadTask(boolean flag) {
            this.silent = flag;
        }

        @Override
        protected ArrayList<ContactModel> doInBackground(Void... voids) {
            return contactRepository.getContactsExcluding("");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!silent){
                setProgressBarVisible(progressBar, true);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ContactModel> results) {
            super.onPostExecute(results);
            // Skips all view updates once the fragment has no context, since getString and the
            // bound views depend on it.
            if(getContext() != null) {
                setProgressBarVisible(progressBar, false);
                contacts.clear();
                contacts.addAll(results);
                if(contacts.size() > 0) {
                    contacts.add(0, new ContactModel(-1, getString(R.string.contact_select_all)));
                }
                // Each load resets the counter and dims the create button.
                selectedCount = 0;
                composeChannelCount.setText(String.valueOf(selectedCount));
                composeChannelCreate.setAlpha(.5f);
                contactAdapter.notifyDataSetChanged();
            }
        }
    }
}
