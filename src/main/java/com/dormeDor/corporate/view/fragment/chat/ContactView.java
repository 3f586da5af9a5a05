package com.dormedor.corporate.view.fragment.chat;

import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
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

import app.util.KeyboardUtils;

import session.SessionManager;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.Resource;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ContactRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.ContactResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;

import java.util.ArrayList;

/**
 * Contact list. It shows stored contacts, fetches the list from the server, saves it to
 * ChatDatabase and then reloads. It also supports text search and filter ids kept in four groups.
 */
public class ContactView extends ProgressFragment {

    @BindView(R.id.contact_view_group) ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_back) ImageView back;
    @BindView(R.id.toolbar_elearning_title) TextView title;
    @BindView(R.id.toolbar_elearning_search) ImageView search;
    @BindView(R.id.toolbar_elearning_notification) ImageView filter;
    @BindView(R.id.contact_recycler) RecyclerView recyclerView;
    @BindView(R.id.contact_progress) ProgressBar progressBar;
    @BindView(R.id.toolbar_elearning_toolbar_layout) ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_elearning_search_layout) ConstraintLayout searchLayout;
    @BindView(R.id.toolbar_elearning_search_et) EditText searchEt;
    @BindView(R.id.toolbar_elearning_search_close) ImageView searchClose;

    private ChatViewModel chatViewModel;
    private ChatViewModel2 contactViewModel;

    private CorporateDatabaseHelper userDatabase;
    private ChatDatabase contactDatabase;
    private SessionManager sessionManager;

    private ContactRecyclerAdapter adapter;

    private ArrayList<ContactModel> contacts = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> selectedIds = new ArrayList<>();

    private String contactMode;

    public ContactView() {
        this(new Object[]{"contact"});
    }

    /**
     * args[0] is the mode, which newInstance also puts in the arguments. "contact" gives the
     * contacts title and menu icon, and any other value gives the direct-message title and back
     * icon.
     */
    private ContactView(Object[] args) {
        contactMode = (String) args[0];
    }

    /**
     * function to setup the toolbar
     */
    private void setupToolbar() {

        if ("contact".equals(contactMode)) {
            title.setText(R.string.contacts_title);
            back.setImageResource(R.drawable.ic_menu);
        }
        else {
            title.setText(R.string.compose_selection_direct_message);
            back.setImageResource(R.drawable.back);
        }

        filter.setImageResource(R.drawable.ic_filter);

        search.setVisibility(View.VISIBLE);
        filter.setVisibility(View.VISIBLE);

        // selectedIds must hold four lists, indices 0 to 3, before applyFilters reads get(0) to
        // get(3). onFilterResult replaces them and needs at least four lists as well.
        selectedIds.add(0, new ArrayList<Integer>());
        selectedIds.add(1, new ArrayList<Integer>());
        selectedIds.add(2, new ArrayList<Integer>());
        selectedIds.add(3, new ArrayList<Integer>());
    }

    //ACTIONS

    /**
     * callback for an adapter event, fired when a contact item row has been clicked for an action (button/long-press).
     * @param args the event arguments
     */
    private void onRowAction(Object[] args) {

        // Layout of args: [0] the event name, [1] the adapter position, [2] the ContactModel.
        String event = (String) args[0];
        int position = (int) args[1];
        ContactModel contactModel = (ContactModel) args[2];

        if ("message".equals(event)) {
            // Closing search clears the search text and restores the toolbar before leaving for
            // the conversation.
            searchClose.performClick();
            chatViewModel.setScheduledMessages(new Object[]{-1, contactModel});
        }
        else if ("phone".equals(event)) {

            searchClose.performClick();

            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            // The number is appended as is.
            dialIntent.setData(Uri.parse("tel:" + contactModel.getContactPhone()));

            startActivity(dialIntent);
        }
    }

    /**
     * function fired upon completion of synchronization
     */
    private void onSyncFinished() {
        loadContacts(true);
    }

    /**
     * function to save the contacts from the server to the device's local database
     * @param responseModel the model containing the contact data
     */
    private void syncContacts(ContactResponseModel responseModel) {

        contactDatabase.deleteAllContacts();

        for (ContactModel contactModel : responseModel.getContactList()) {

            //get the user details
            ArrayList<UserModel> users = userDatabase.getUsers(contactModel.getContactID());
            // The name comes from the first matching user, with all whitespace removed from each
            // part and the parts joined by one space. For example " Mary  Ann " and "Smith" give
            // "MaryAnn Smith". With no match, the server's name and phone are kept.
            if (users.size() > 0) {
                contactModel.setContactName(
                        users.get(0).getName().trim().replaceAll("\\s+","") + " " +
                        users.get(0).getSurname().trim().replaceAll("\\s+","")
                );

                contactModel.setContactPhone(users.get(0).getPhone());
            }

            // Update-or-insert keyed by contact ID, so repeated syncs do not add duplicates.
            if (contactDatabase.hasContact(
                    contactModel.getContactID())
            ) {
                contactDatabase.updateContact(contactModel);
            }
            else {
                contactDatabase.insertContact(contactModel);
            }
        }

        // syncContacts runs on a worker thread. The reload is posted to the main looper because
        // the AsyncTask and adapter updates belong on the main thread.
        new Handler(
                Looper.getMainLooper()
        ).post(
                this::onSyncFinished
        );
    }

    /**
     * callback to the contact list response: shows the error if there is one,
     * otherwise saves the contacts to the database on a background thread
     */
    private void onContactsResponse(Resource response) {

        ApiResult result = (ApiResult) response.getContent();
        // A response with null content is ignored and leaves the progress bar unchanged.
        if (result != null) {

            setProgressBarVisible(progressBar, false);

            if (result.isError()) {
                ErrorDisplay.showErrorCode(
                        getActivity(),
                        viewGroup,
                        result.getRawBody(),
                        result.getCode()
                );
            } else {

                ContactResponseModel body = (ContactResponseModel) result.getPayload();

                // The database writes for the whole list run off the main thread.
                Thread thread = new Thread(
                        () -> syncContacts(body)
                );

                thread.start();
            }
        }
    }

    /**
     * callback with the selected filter ids, which replace the current
     * selection and are applied to the contact list
     */
    private void onFilterResult(Resource resource) {
        // Expects the four id lists in the same order as selectedIds. The cast is unchecked, so a
        // wrong element type fails only when it is read.
        ArrayList<ArrayList<Integer>> arrayResponse = (ArrayList<ArrayList<Integer>>) resource.getContent();
        if (arrayResponse != null) {
            selectedIds.clear();
            selectedIds.addAll(arrayResponse);

            applyFilters();
        }
    }

    /**
     * function to start the api calls for initial data load
     */
    private void loadInitialContacts() {
        // Stored contacts are shown first with the progress bar, then the server is asked. After
        // the sync, loadContacts(true) reloads without the bar.
        this.loadContacts(false);
        this.requestContacts();
    }

    /**
     * onclick event triggered when the back or menu button has been clicked
     * @param view the view that trigger the onclick
     */
    private void onBackClick(View view) {

        if ("contact".equals(contactMode)) {
            chatViewModel.requestDrawerOpen();
        }
        else {
            this.chatViewModel.requestBack();
        }
    }

    /**
     * Click on the search icon to activate search layout and hide the toolbar
     * @param view the view that trigger the onclick
     */
    private void onSearchClick(View view) {
        this.toolbarLayout.setVisibility(View.GONE);
        this.searchLayout.setVisibility(View.VISIBLE);
        // Setting empty text fires the watcher, which resets the adapter's search filter to the
        // full list.
        this.searchEt.setText("");
        KeyboardUtils.showKeyboard(getActivity(), searchEt);
    }

    private void onSearchCloseClick(View view) {
        this.toolbarLayout.setVisibility(View.VISIBLE);
        this.searchLayout.setVisibility(View.GONE);
        this.searchEt.setText("");
    }

    /**
     * function to pass the selected filter ids on when the filter icon is clicked
     */
    private void onFilterClick(View view) {
        // Passes the current four-group selection list itself.
        chatViewModel.setMessageGroups(selectedIds);
    }

    /**
     * function to perform the loading in an asynchronous task
     */
    private void loadContacts(boolean replace) {
        ContactLoadTask loadTask = new ContactLoadTask();
        loadTask.replace = replace;
        loadTask.execute();
    }

    public static ContactView newInstance(Object[] args) {
        ContactView fragment = new ContactView(args);
        Bundle bundle = new Bundle();
        bundle.putString("mode", (String) args[0]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(
                R.layout.chat_fragment_contact,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            contactMode = getArguments().getString("mode", contactMode);
        }
        ButterKnife.bind(this, view);

        SettingsStore.getInstance(getContext());
        sessionManager = SessionManager.getInstance(getContext());

        // Order matters: databases before any query, view models before observeData, and the
        // adapter before the delayed first load notifies it.
        initDatabases();
        setupToolbar();
        initViewModels();
        observeData();
        setupListeners();
        setupRecycler();

        //load the contacts after a short delay
        new Handler().postDelayed(
                this::loadInitialContacts,
                250
        );
    }

    /**
     * function to  initiate the databases
     */
    private void initDatabases() {
        if (userDatabase == null) {
            userDatabase = new CorporateDatabaseHelper(getContext());
        }

        if (contactDatabase == null) {
            contactDatabase = new ChatDatabase(getContext());
        }

        prepareDatabases();
    }

    /**
     * Initialize View Models
     */
    private void initViewModels() {
        if (getActivity() != null) {
            this.chatViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            this.contactViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
        }
    }

    /**
     * function to capture and listen to the states and events from the view model at any point in time
     */
    private void observeData() {
        // onContactsResponse gets the fetch results and onFilterResult gets the filter selections.
        contactViewModel.getReactionEvents().observe(
                getViewLifecycleOwner(),
                this::onContactsResponse
        );

        contactViewModel.getGroupedIds().observe(
                getViewLifecycleOwner(),
                this::onFilterResult
        );
    }

    /**
     * function to setup the recycler view and its adapter
     */
    private void setupRecycler() {
        adapter = new ContactRecyclerAdapter(
                getContext(),
                contactMode,
                contacts,
                this::onRowAction
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.VERTICAL,
                false
        );

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    /**
     * function to coordinate all our necessary listeners
     */
    private void setupListeners() {

        back.setOnClickListener(
                this::onBackClick
        );

        search.setOnClickListener(
                this::onSearchClick
        );

        searchClose.setOnClickListener(
                this::onSearchCloseClick
        );

        searchEt.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (adapter != null) {
                            // Runs on every change, including empty text, which shows all
                            // contacts.
                            adapter.getFilter().filter(editable.toString());
                        }
                    }
                }
        );

        filter.setOnClickListener(
                this::onFilterClick
        );
    }

    // LOGIC

    /**
     * function to filter the contacts using the filter selected ids
     */
    private void applyFilters() {

        contacts.clear();

        // Each group's ids become a comma list. For example [3, 7] gives "[3, 7]" and then "3, 7",
        // while an empty group gives "".
        ArrayList<ContactModel> contactModels = contactDatabase.getFilteredContacts(
                selectedIds.get(0).toString().replace("[", "").replace("]", ""),
                selectedIds.get(1).toString().replace("[", "").replace("]", ""),
                selectedIds.get(2).toString().replace("[", "").replace("]", ""),
                selectedIds.get(3).toString().replace("[", "").replace("]", ""),
                ""
        );

        contacts.addAll(contactModels);

        adapter.notifyDataSetChanged();
    }

    /**
     * function to request the contact list through the view model
     */
    private void requestContacts() {
        // The request names the account, the signed-in user and the session's auth token.
        contactViewModel.reactToMessage(
                viewGroup,
                sessionManager.getCompanyId(),
                sessionManager.getInt("user_id"),
                sessionManager.getAuthToken()
        );
    }

    /**
     * prepares the databases by opening them again if they were closed last
     */
    private void prepareDatabases() {

        // A failed open is only logged and not rethrown, so setup continues.
        if (!userDatabase.isDatabaseOpen()) {
            try {
                userDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (!contactDatabase.isDatabaseOpen()) {
            try {
                contactDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * private class to handle the heavy data load in the background
     * and return with the data attached to the postExecute methods
     */
    private class ContactLoadTask extends AsyncTask<Void, Void, ArrayList<ContactModel>> {

        /**
         * true skips showing the progress bar, which is used for the reload after a sync.
         * onPostExecute hides the bar in either case.
         */
        boolean replace;

        @Override
        protected ArrayList<ContactModel> doInBackground(Void... voids) {
            // Runs on a background thread and only reads from the database.
            return contactDatabase.getContactsExcluding("");
        }

        @Override
        protected void onPostExecute(ArrayList<ContactModel> result) {
            super.onPostExecute(result);
            setProgressBarVisible(progressBar, false);

            // Results are dropped when getContext() returns null, but the progress bar is still hidden.
            if (getContext() != null) {
                contacts.clear();

                contacts.addAll(result);
                adapter.notifyDataSetChanged();

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!replace) {
                setProgressBarVisible(progressBar, true);
            }
        }
    }
}
