/*
 * Shows one tab page of events of a single type (0, 1 or 2), loaded from LearningDbHelper on an
 * AsyncTask and shown in a RecyclerView. Every page shares one activity-scoped FormViewModel. Each
 * page tracks the selected index and ignores results unless its own type is selected, so only one
 * page handles a given response. Tapping "register" or "join" opens EventDetailBottomSheet, whose
 * actions reach handleAction. There "register" calls fetchDelete, which is read back in
 * onEventsResult, and "cancel" calls fetchExport, read back in onRegistrationResult. "join" calls
 * fetchPrint, read back in onLinkResult. The two registration handlers save the record and reload
 * the list; the link handler opens a browser.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import app.preferences.PreferenceHelper;
import app.elearning.db.LearningDbHelper;
import app.course.Event;
import app.course.EventDateComparator;
import app.course.EventDateTime;
import app.course.EventPageResponse;
import app.course.EventRegistration;
import app.course.RegistrationListResponse;

import session.SessionManager;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.EventRecyclerAdapter;

import common.Resource;

import java.util.ArrayList;

public class EventsView extends ProgressFragment {

    private FormViewModel eventsViewModel;

    @BindView(R.id.events_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.events_toolbar)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.events_recycler)
    RecyclerView recycler;
    @BindView(R.id.events_empty_title)
    TextView emptyTitle;

    /**
     * Set by the constructor and again from the "type" argument in onViewCreated. The argument is
     * what survives re-creation through the public constructor.
     */
    private int type;
    /**
     * Starts at 0, so until an index arrives only the type 0 page accepts results.
     */
    private int selectedType;
    private SessionManager userSession;
    private LearningDbHelper database;
    /**
     * Shared with the adapter and refilled in place by LoadEventsTask.
     */
    private ArrayList<Event> events = new ArrayList<>();
    private EventRecyclerAdapter adapter;

    public EventsView() {
    }

    private EventsView(String title, int type) {
        this.type = type;
    }

    private void afterCreate() {
    }

    /**
     * All four live datas are activity-scoped. A page created later receives their latest values
     * at once, and the type check in each handler filters them.
     */
    private void observeViewModels() {
        eventsViewModel.getIndex().observe(getViewLifecycleOwner(), this::onTypeChanged);
        eventsViewModel.getDeleteResult().observe(getViewLifecycleOwner(), this::onEventsResult);
        eventsViewModel.getExportResult().observe(getViewLifecycleOwner(), this::onRegistrationResult);
        eventsViewModel.getPrintResult().observe(getViewLifecycleOwner(), this::onLinkResult);
    }

    /**
     * Only the first record of the list is used. It is updated when a row with its id exists and
     * inserted otherwise, then the list is reloaded. An empty list changes nothing.
     */
    private void onEventsResult(Resource resource) {
        if (this.type != this.selectedType) {
            return;
        }
        ApiResult result = (ApiResult) resource.getData();
        if (result != null) {
            if (result.isError()) {
                ErrorDisplay.showErrorCode(getActivity(), viewGroup, result.getRawBody(), result.getCode());
            } else {
                RegistrationListResponse eventRegistrationListResponse = (RegistrationListResponse) result.getPayload();
                if (eventRegistrationListResponse.getData().size() > 0) {
                    if (database.eventAttendanceExists(((EventRegistration) eventRegistrationListResponse.getData().get(0)).getId())) {
                        database.updateEventAttendance((EventRegistration) eventRegistrationListResponse.getData().get(0));
                    } else {
                        database.insertEventAttendance((EventRegistration) eventRegistrationListResponse.getData().get(0));
                    }
                    loadEvents();
                }
            }
        }
    }

    /**
     * Same storage steps as onEventsResult, applied to the result of the "cancel" request.
     */
    private void onRegistrationResult(Resource resource) {
        if (this.type != this.selectedType) {
            return;
        }
        ApiResult result = (ApiResult) resource.getData();
        if (result != null) {
            if (result.isError()) {
                ErrorDisplay.showErrorCode(getActivity(), viewGroup, result.getRawBody(), result.getCode());
            } else {
                RegistrationListResponse eventRegistrationListResponse = (RegistrationListResponse) result.getPayload();
                if (eventRegistrationListResponse.getData().size() > 0) {
                    if (database.eventAttendanceExists(((EventRegistration) eventRegistrationListResponse.getData().get(0)).getId())) {
                        database.updateEventAttendance((EventRegistration) eventRegistrationListResponse.getData().get(0));
                    } else {
                        database.insertEventAttendance((EventRegistration) eventRegistrationListResponse.getData().get(0));
                    }
                    loadEvents();
                }
            }
        }
    }

    private void onLinkResult(Resource resource) {
        if (this.type != this.selectedType) {
            return;
        }
        ApiResult result = (ApiResult) resource.getData();
        if (result != null) {
            showProgressDialog(requireContext(), "", "Getting Link", false);
            if (result.isError()) {
                ErrorDisplay.showErrorCode(getActivity(), viewGroup, result.getRawBody(), result.getCode());
            } else {
                EventPageResponse eventPageResponse = (EventPageResponse) result.getPayload();
                if (eventPageResponse.getData().size() > 0) {
                    try {
                        String joinLink = ((Event) eventPageResponse.getData().get(0)).getEventJoiningLink();
                        if (joinLink.length() > 0) {
                            Intent browserIntent = null;
                            if (!joinLink.startsWith("http://") && !joinLink.startsWith("https://")) {
                                String url = "http://" + joinLink;
                                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            } else {
                                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(joinLink));
                            }
                            startActivity(browserIntent);
                        } else {
                            showToast(getString(R.string.incorrect_event_link_alert));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.incorrect_event_link_alert));
                    }
                }
            }
        }
    }

    /**
     * The index arrives in the Resource tag, not its data. Every page records it, but only the
     * page whose type matches reloads. For example, an index of 2 makes only the type 2 page load
     * again.
     */
    private void onTypeChanged(Resource response) {
        Integer type = (Integer) response.getTag();
        if (type != null) {
            selectedType = type;
            if (this.type == type) {
                response.getData();
                loadEvents();
            }
        }
    }

    /**
     * eventsViewModel is left null when there is no activity. observeViewModels dereferences it
     * right after this call.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            ChatViewModel toolbarViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            eventsViewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
        }
    }

    /**
     * The database is opened only when not ready. An SQLException is printed and not rethrown.
     */
    private void openDatabaseIfNeeded() {
        if (!database.isDatabaseReady()) {
            try {
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The adapter is given this page's type and the shared events list, and routes row clicks to
     * onItemClick.
     */
    private void setupRecycler() {
        adapter = new EventRecyclerAdapter(requireContext(), type, events, this::onItemClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    /**
     * The click payload holds the action string at index 0 and the Event at index 2. Index 1 is
     * not read, and actions other than "register" and "join" are ignored.
     */
    private void onItemClick(Object[] data) {
        String action = (String) data[0];
        Event event = (Event) data[2];
        if ("register".equals(action)) {
            showDetailSheet(action, event);
        } else if ("join".equals(action)) {
            showDetailSheet(action, event);
        }
    }

    /**
     * For "register", the mode is "update" when the event's details id is positive and "create"
     * otherwise, and the last argument is 1. For "cancel" it is always "update" with 0. Each
     * request takes the company, branch, user id and token from the session.
     */
    private void handleAction(Event event, String action, Object data) {
        switch (action) {
            case "cancel":
                EventDateTime currentEventTime = (EventDateTime) data;
                eventsViewModel.fetchExport(viewGroup, userSession.getCompanyId(), userSession.getBranchId(), userSession.getInt("user_id"), userSession.getToken(), "update", currentEventTime.getEventId(), currentEventTime.getEventDateTimeId(), 0);
                break;
            case "register":
                EventDateTime eventDateTime = (EventDateTime) data;
                if (event.getDetails().getId() > 0) {
                    eventsViewModel.fetchDelete(viewGroup, userSession.getCompanyId(), userSession.getBranchId(), userSession.getInt("user_id"), userSession.getToken(), "update", eventDateTime.getEventId(), eventDateTime.getEventDateTimeId(), 1);
                } else {
                    eventsViewModel.fetchDelete(viewGroup, userSession.getCompanyId(), userSession.getBranchId(), userSession.getInt("user_id"), userSession.getToken(), "create", eventDateTime.getEventId(), eventDateTime.getEventDateTimeId(), 1);
                }
                break;
            case "join":
                // The progress dialog opens before the link request. In this branch data is the
                // Event itself, not a date.
                showProgressDialog(requireContext(), "", "Getting Link", true);
                Event joinedEvent = (Event) data;
                eventsViewModel.fetchPrint(viewGroup, userSession.getCompanyId(), userSession.getBranchId(), userSession.getInt("user_id"), userSession.getToken(), joinedEvent.getEventId());
                break;
            default:
                break;
        }
    }

    private void showDetailSheet(String action, Event event) {
        // The lambda captures the listed event, so handleAction still has it when the sheet passes
        // an EventDateTime as data.
        EventDetailBottomSheet.newInstance(action, event, (act, data) -> handleAction(event, act, data)).show(getChildFragmentManager(), "eventDetailBottomSheet");
    }

    private void ensureDatabase() {
        if (database == null) {
            database = new LearningDbHelper(requireContext());
        }
        openDatabaseIfNeeded();
    }

    private void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elearning_fragment_events, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // A stored argument overrides the constructor value. The current field is the default
            // when the key is absent.
            type = getArguments().getInt("type", type);
        }
        // The steps after this use the bound views, the session and the open database.
        // observeViewModels must follow initViewModels, and setupRecycler must come before the
        // first loadEvents.
        ButterKnife.bind(this, view);
        PreferenceHelper.getInstance(requireContext());
        userSession = SessionManager.getInstance(requireContext());
        ensureDatabase();
        hideToolbar();
        initViewModels();
        observeViewModels();
        afterCreate();
        setupRecycler();
        loadEvents();
    }

    /**
     * The type goes into the arguments so a re-created page still knows which list to load.
     */
    public static EventsView newInstance(String title, int type) {
        EventsView fragment = new EventsView(title, type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every call starts a new task. Several loads can overlap, and each one refills the list when
     * it finishes.
     */
    private void loadEvents() {
        new LoadEventsTask(false).execute();
    }

    // Loads the events of this tab's type from the local database
    private class LoadEventsTask extends AsyncTask<Void, Void, ArrayList<Event>> {

        private boolean refreshing;

        LoadEventsTask(boolean refresh) {
            this.refreshing = refresh;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread and reads the fragment's type and database. Invited events (0)
         * are sorted with EventDateComparator(false), while upcoming (1) and completed (2) use
         * true. Any other type yields an empty list.
         */
        @Override
        protected ArrayList<Event> doInBackground(Void... voids) {
            ArrayList<Event> eventsTemp = new ArrayList<>();
            switch (type) {
                case 0:
                    eventsTemp.addAll(database.getInvitedEvents(0));
                    eventsTemp.sort(new EventDateComparator(false));
                    break;
                case 1:
                    eventsTemp.addAll(database.getRegisteredUpcomingEvents(0, false));
                    eventsTemp.sort(new EventDateComparator(true));
                    break;
                case 2:
                    eventsTemp.addAll(database.getCompletedEvents(0));
                    eventsTemp.sort(new EventDateComparator(true));
                    break;
            }
            return eventsTemp;
        }

        @Override
        protected void onPostExecute(ArrayList<Event> eventsList) {
            super.onPostExecute(eventsList);
            events.clear();
            events.addAll(eventsList);
            if (events.size() == 0) {
                emptyTitle.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                emptyTitle.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
        }
    }
}
