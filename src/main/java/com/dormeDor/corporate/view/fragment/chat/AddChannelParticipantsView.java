/*
 * Lets the user pick contacts to add to an existing channel, hiding people who are already in it.
 * When the view is created, the fragment opens two local databases and turns the channel's
 * participant ids into an exclusion string. It then wires observers and listeners, and after a
 * short delay loads the remaining contacts on a background task while asking the channel view
 * model to sync. Contacts arriving through the observed events are written to the local store on a
 * worker thread and then reloaded silently on the main thread, and filter groups arriving
 * separately narrow the list. Row events come back through handleAdapterEvent, which keeps
 * selectedCount and the select button's alpha in step, and the select button passes the channel
 * and a copy of the list on.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import app.chat.ChatViewModel;
import app.chat.ChatViewModel2;

import app.chatdb.ChatDatabase;
import common.Resource;
import app.db.CorporateDatabaseHelper;
import session.SessionManager;
import app.storage.SettingsStore;
import app.sync.ProgressFragment;
import app.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.AddChannelParticipantsRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.ContactResponseModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;

import java.util.ArrayList;

/**
 * Selection screen for inviting contacts to an existing channel.
 * Filters out existing participants from the contacts list.
 */
public class AddChannelParticipantsView extends ProgressFragment {

  /**
   * Exclusion list in the form "(id1,id2)" built by loadChannelSelection, or empty when the
   * channel has no participants; both database queries read it.
   */
  private String selectedIdsQuery = "";
  /**
   * Backing list shared with the adapter; when not empty, index 0 holds a "select all" entry with
   * id -1 ahead of the real contacts.
   */
  private ArrayList<ContactModel> contacts = new ArrayList<>();
  /**
   * Id groups read by refreshContacts at indexes 0 to 3, so the list must hold at least four
   * entries before that method runs.
   */
  private ArrayList<ArrayList<Integer>> contactIdGroups = new ArrayList<>();
  private SessionManager userSession;
  private com.dormedor.corporate.helpers.chat.adapters.AddChannelParticipantsRecyclerAdapter contactsAdapter;
  private CorporateDatabaseHelper userDao;
  private ChatDatabase contactRepository;
  private ChatViewModel contactViewModel;
  private ChatViewModel2 channelViewModel;
  private ChannelModel channel;
  /**
   * True while the recycler is not scrolling; search text reaches the adapter filter only in that
   * state.
   */
  private boolean isScrollIdle;

  /**
   * Selection count as last reported by the adapter; a value above zero raises the select button
   * to full alpha, which onSelectClicked treats as enabled.
   */
  private int selectedCount;

  @BindView(R.id.add_channel_participant_view_group)
  ConstraintLayout viewGroup;
  @BindView(R.id.toolbar_elearning_back)
  ImageView back;
  @BindView(R.id.toolbar_elearning_title)
  TextView title;
  @BindView(R.id.toolbar_elearning_search)
  ImageView search;
  @BindView(R.id.toolbar_elearning_notification)
  ImageView filter;
  @BindView(R.id.add_channel_participant_recycler)
  RecyclerView recyclerView;
  @BindView(R.id.add_channel_participant_progress)
  ProgressBar progressBar;
  @BindView(R.id.toolbar_elearning_toolbar_layout)
  ConstraintLayout toolbarLayout;
  @BindView(R.id.toolbar_elearning_search_layout)
  ConstraintLayout searchLayout;
  @BindView(R.id.toolbar_elearning_search_et)
  EditText searchEt;
  @BindView(R.id.toolbar_elearning_search_close)
  ImageView searchClose;
  @BindView(R.id.add_channel_participant_count)
  TextView channelParticipantCount;
  @BindView(R.id.add_channel_participant_create)
  TextView selectParticipants;

  /**
   * The no-argument constructor leaves channel null, so onViewCreated wires only the back button
   * and loads nothing.
   */
  public AddChannelParticipantsView() {
  }

  /**
   * Expects the channel at index 0. Instances with a channel come only from newInstance.
   */
  private AddChannelParticipantsView(Object[] objectsAdd) {
    // The cast is unchecked: another type at index 0 throws ClassCastException and an empty array
    // throws ArrayIndexOutOfBoundsException.
    this.channel = (ChannelModel) objectsAdd[0];
  }

  /**
   * Reloads the contacts matching the filter groups and resets the selection.
   */
  private void refreshContacts() {
    contacts.clear();
    // Each group is flattened by stripping the brackets from ArrayList.toString, so a group [3, 7]
    // becomes "3, 7" and an empty group becomes an empty string; these four strings and the
    // exclusion string go to the query.
    contacts.addAll(contactRepository.getFilteredContacts(
        contactIdGroups.get(0).toString().replace("[", "").replace("]", ""),
        contactIdGroups.get(1).toString().replace("[", "").replace("]", ""),
        contactIdGroups.get(2).toString().replace("[", "").replace("]", ""),
        contactIdGroups.get(3).toString().replace("[", "").replace("]", ""),
        selectedIdsQuery));
    if (contacts.size() > 0) {
      // The select-all row is added only when the query found something, so an empty result leaves
      // the list empty.
      contacts.add(0, new ContactModel(-1, getString(R.string.contact_select_all)));
      // Selection starts over because the rows are freshly loaded; with the count at zero the
      // button ends up dimmed.
      selectedCount = 0;
      for (int i = 0; i < contacts.size(); i++)
        contacts.get(i).setSelected(false);
      channelParticipantCount.setText(String.valueOf(selectedCount));
      if (selectedCount > 0)
        selectParticipants.setAlpha(1f);
      else
        selectParticipants.setAlpha(0.5f);
    }
    // Notifies even when nothing was found, so the previous rows disappear.
    contactsAdapter.notifyDataSetChanged();
  }

  private void syncChannelData() {
    // Passes the company id, user id and auth token from the session to the channel view model.
    channelViewModel.reactToMessage(viewGroup,
        userSession.getCompanyId(),
        userSession.getValue("user_id"),
        userSession.getAuthToken());
  }

  private void initRepositories() {
    if (userDao == null) {
      userDao = new CorporateDatabaseHelper(getContext());
    }
    if (contactRepository == null) {
      contactRepository = new ChatDatabase(getContext());
    }
    // Both helpers are created once and then opened if needed; every later query depends on this
    // running before the first load.
    ensureDatabaseTables();
  }

  private void setupRecyclerView() {
    // The adapter holds the same contacts list, so each clear or add in this class is followed by
    // a notify call.
    contactsAdapter = new AddChannelParticipantsRecyclerAdapter(getContext(), contacts, this::handleAdapterEvent);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(null);
    recyclerView.setAdapter(contactsAdapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only idle versus any other state (dragging or settling) matters; the search text watcher
        // reads the flag.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          if (!isScrollIdle) {
            isScrollIdle = true;
          }
        } else {
          if (isScrollIdle) {
            isScrollIdle = false;
          }
        }
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  private void initViewModels() {
    if (getActivity() != null) {
      contactViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
      channelViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
    }
  }

  private void loadChannelSelection() {
    title.setText(R.string.add_channel_participants_title);
    back.setImageResource(R.drawable.back);

    filter.setImageResource(R.drawable.ic_filter);

    search.setVisibility(View.VISIBLE);
    filter.setVisibility(View.VISIBLE);
    // Four empty groups let refreshContacts read indexes 0 to 3 before any filter groups have
    // arrived.
    contactIdGroups.add(0, new ArrayList<Integer>());
    contactIdGroups.add(1, new ArrayList<Integer>());
    contactIdGroups.add(2, new ArrayList<Integer>());
    contactIdGroups.add(3, new ArrayList<Integer>());
    isScrollIdle = true;
    // Without a channel there is nothing to exclude, so selectedIdsQuery stays empty.
    if (channel == null) return;
    // Builds "(id1,id2,...)" from the current participants so they are left out of the list.
    StringBuilder builder = new StringBuilder();
    // Example: participants with ids 5 and 9 give "(5,9)"; the order follows the participant map's
    // iteration order, and an empty map gives an empty string with no brackets.
    for (SelectedParticipantsModel participant : channel.getSelectedParticipants().values()) {
      if (builder.length() == 0) {
        builder.append("(");
        builder.append(participant.getId());
      } else {
        builder.append(",");
        builder.append(participant.getId());
      }
    }
    if (builder.length() > 0)
      builder.append(")");
    selectedIdsQuery = builder.toString();
  }

  private void handleAdapterEvent(Object[] objectsAdd) {
    String event = (String) objectsAdd[0];
    // "update_view" carries the new selection count at index 1; any other event carries the row
    // position, contact position and contact at indexes 1 to 3.
    if ("update_view".equalsIgnoreCase(event)) {
      selectedCount = (int) objectsAdd[1];
      channelParticipantCount.setText(String.valueOf(selectedCount));
      if (selectedCount > 0)
        selectParticipants.setAlpha(1f);
      else
        selectParticipants.setAlpha(0.5f);
    } else {
      int position = (int) objectsAdd[1];
      int contactPosition = (int) objectsAdd[2];
      ContactModel participant = (ContactModel) objectsAdd[3];

      // The adapter applies other events itself, receiving the count held here.
      contactsAdapter.onSelectionChanged(event, position, contactPosition, selectedCount);
    }
  }

  private void reloadContacts() {
    // Used after contacts are saved, with silent set to true so the progress bar stays hidden.
    fetchContacts(true);
  }

  /**
   * Replaces the stored contacts with the received ones, using names and phones of known users.
   *
   * @param dataResponse received contacts.
   */
  private void saveContacts(ContactResponseModel dataResponse) {
    // Runs on the worker thread started by onContactsResponse. Every stored contact is deleted
    // first, so hasContact below is true only when an id repeats within the response, and the
    // later copy then overwrites the earlier one.
    contactRepository.deleteAllContacts();
    for (ContactModel contact : dataResponse.getContactList()) {
      ArrayList<UserModel> list = userDao.getUsers(contact.getContactID());
      if (list.size() > 0) {
        // For a known user the name comes from the first match: all whitespace inside name and
        // surname is removed and the two are joined by one space, so " Ana Maria " and "Lee"
        // become "AnaMaria Lee".
        contact.setContactName(list.get(0).getName().trim().replaceAll("\\s+", "") + " " + list.get(0).getSurname().trim().replaceAll("\\s+", ""));
        contact.setContactPhone(list.get(0).getPhone());
      }
      if (contactRepository.hasContact(contact.getContactID())) {
        contactRepository.updateContact(contact);
      } else {
        contactRepository.insertContact(contact);
      }
    }
    // The reload is posted to the main looper because an AsyncTask must be started from the UI
    // thread and its result touches views.
    new Handler(Looper.getMainLooper()).post(() -> {
      reloadContacts();
    });
  }

  private void onContactsResponse(Resource resourceBean) {
    // A null payload leaves the progress bar as it is and does nothing else.
    ApiResult apiResult = (ApiResult) resourceBean.getData();
    if (apiResult != null) {
      setProgressBarVisible(progressBar, false);
      if (apiResult.isError()) {
        // On an error the raw body and code are shown, and the stored contacts stay unchanged.
        ErrorDisplay.showErrorCode(getActivity(), viewGroup, apiResult.getRawBody(), apiResult.getCode());
      } else {
        ContactResponseModel dataResponse = (ContactResponseModel) apiResult.getPayload();
        new Thread(() -> saveContacts(dataResponse)).start();
      }
    }
  }

  private void onCachedContacts(Resource listResourceBean) {
    // The data is cast unchecked to a list of id lists; null is ignored and the current groups
    // stay in place.
    ArrayList<ArrayList<Integer>> groupIds = (ArrayList<ArrayList<Integer>>) listResourceBean.getData();
    if (groupIds != null) {
      // The received groups replace the current ones entirely, so they must hold at least four
      // lists for refreshContacts.
      contactIdGroups.clear();
      contactIdGroups.addAll(groupIds);
      refreshContacts();
    }
  }

  private void loadContactsDelayed() {
    // This is the first load: it is not silent, so the progress bar shows while local contacts are
    // read, and then syncChannelData runs.
    fetchContacts(false);
    syncChannelData();
  }

  private void onBackClicked(View view) {
    contactViewModel.requestBack();
  }

  private void onSearchClicked(View view) {
    toolbarLayout.setVisibility(View.GONE);
    searchLayout.setVisibility(View.VISIBLE);
    searchEt.setText("");
    KeyboardUtils.showKeyboard(getActivity(), searchEt);
  }

  private void onSearchCloseClicked(View view) {
    toolbarLayout.setVisibility(View.VISIBLE);
    searchLayout.setVisibility(View.GONE);
    searchEt.setText("");
  }

  private void onFilterClicked(View view) {
    contactViewModel.setMessageGroups(contactIdGroups);
  }

  private void onSelectClicked(View view) {
    // The alpha serves as the enabled flag; it is exactly 1f only when the last reported count was
    // above zero.
    if (selectParticipants.getAlpha() == 1f) {
      // The clone gives the receiver its own ArrayList, but it is shallow, so the ContactModel
      // objects are shared.
      contactViewModel.setMessageQueue(new Object[]{channel, contacts.clone()});
    } else {
      showToast(getString(R.string.default_participants_alert));
    }
  }

  /**
   * isInit is passed as the task's silent flag, so reloadContacts (true) keeps the progress bar
   * hidden and loadContactsDelayed (false) shows it; each call starts a new task.
   */
  private void fetchContacts(boolean isInit) {
    new ContactsFetchTask(isInit).execute();
  }

  public static AddChannelParticipantsView newInstance(Object[] objectsAdd) {
    AddChannelParticipantsView addChannelParticipantsView = new AddChannelParticipantsView(objectsAdd);
    return addChannelParticipantsView;
  }

  private void observeViewModels() {
    // Both observers are tied to the view lifecycle, and initViewModels must have set
    // channelViewModel before this runs.
    channelViewModel.getReactionEvents().observe(getViewLifecycleOwner(), this::onContactsResponse);
    channelViewModel.getGroupedIds().observe(getViewLifecycleOwner(), this::onCachedContacts);
  }

  private void ensureDatabaseTables() {
    // An SQLException while opening is printed and swallowed, so the screen carries on and later
    // queries use whatever state the helper is in.
    if (!userDao.isDatabaseOpen()) {
      try {
        userDao.openDatabase();
      } catch (SQLException throwable) {
        throwable.printStackTrace();
      }
    }
    if (!contactRepository.isDatabaseOpen()) {
      try {
        contactRepository.openDatabase();
      } catch (SQLException throwable) {
        throwable.printStackTrace();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    return layoutInflater.inflate(R.layout.chat_fragment_add_channel_participant, viewGroup, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    for (ContactModel contactModel : contacts) {
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come first because almost every later step touches bound views;
    // setupRecyclerView creates the adapter that the delayed load notifies.
    ButterKnife.bind(this, view);
    SettingsStore.getInstance(getContext());
    userSession = SessionManager.getInstance(getContext());
    initRepositories();
    loadChannelSelection();
    initViewModels();
    observeViewModels();
    setListeners();
    setupRecyclerView();

    if (channel == null) return;

    // Runs the first load 250 ms later on the looper of the thread calling this method, which is
    // the main thread here.
    new Handler().postDelayed(this::loadContactsDelayed, 250);
  }

  private void setListeners() {
    back.setOnClickListener(ignoredView -> onBackClicked(ignoredView));
    // The search, filter and select listeners are wired only when a channel was supplied.
    if (channel == null) return;

    search.setOnClickListener(ignoredView -> onSearchClicked(ignoredView));

    searchClose.setOnClickListener(ignoredView -> onSearchCloseClicked(ignoredView));

    searchEt.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            // Filtering is applied only while the list is not scrolling.
            if (contactsAdapter != null && isScrollIdle) {
              contactsAdapter.getFilter().filter(s.toString());
            }
          }
        });

    filter.setOnClickListener(ignoredView -> onFilterClicked(ignoredView));

    selectParticipants.setOnClickListener(ignoredView -> onSelectClicked(ignoredView));
  }

  /**
   * Background task that loads contacts for the channel selection UI.
   */
  private class ContactsFetchTask extends AsyncTask<Void, Void, ArrayList<ContactModel>> {

    /**
     * When true, onPreExecute leaves the progress bar hidden.
     */
    private boolean silent;

    /**
     * Creates a contacts fetch task.
     *
     * @param silent when true, the loading indicator is not shown.
     */
    ContactsFetchTask(boolean silent) {
      this.silent = silent;
    }

    /**
     * Runs on a worker thread and loads filtered contacts from local storage.
     *
     * @param params task parameters.
     * @return filtered contacts.
     */
    @Override
    protected ArrayList<ContactModel> doInBackground(Void... params) {
      // Only the exclusion string is applied here; the filter groups are used by refreshContacts
      // alone.
      return contactRepository.getContactsExcluding(selectedIdsQuery);
    }

    /**
     * Runs on the UI thread and publishes loaded contacts.
     *
     * @param result contacts retrieved from local storage.
     */
    @Override
    protected void onPostExecute(ArrayList<ContactModel> result) {
      super.onPostExecute(result);
      // A null context means the fragment is detached, so the result is dropped instead of
      // touching views.
      if (getContext() != null) {
        setProgressBarVisible(progressBar, false);
        contacts.clear();
        contacts.addAll(result);
        if (contacts.size() > 0) {
          contacts.add(0, new ContactModel(-1, getString(R.string.contact_select_all)));
        }
        // Unlike refreshContacts, this resets the count and dims the button even when no contacts
        // were found.
        selectedCount = 0;
        channelParticipantCount.setText(String.valueOf(selectedCount));
        selectParticipants.setAlpha(0.5f);
        contactsAdapter.notifyDataSetChanged();
      }
    }

    /**
     * Runs on the UI thread before background work starts.
     */
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if (!silent)
        setProgressBarVisible(progressBar, true);
    }
  }
}
