/*
 * Shows the contacts picked on the previous screen and writes them into the channel's participant
 * map in the Firebase database. The private constructor keeps only the selected real contacts from
 * the list it is given. onViewCreated binds views, opens the local databases, points channelsRef
 * at the company's channels node and wires the list, whose remove events shrink the selection.
 * Confirming adds each contact not yet in the channel, posts an "added" message for it and writes
 * the updated map, and for a sub channel it also merges the participants into the parent channel's
 * map. The screen then asks the shared view model to go back.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.ChatViewModel2;

import app.chat2.ChatRepository;
import app.chatdb.ChatDatabase;
import app.db.CorporateDatabaseHelper;
import session.SessionManager;
import app.sync.ProgressFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ComposeChannelParticipantsRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that shows selected contacts and confirms channel membership updates.
 */
public class AddChannelSelectedParticipantsView extends ProgressFragment {

  private SessionManager userSession;
  /**
   * Contacts shown in the list and shared with the adapter; filled once in the constructor and
   * shrunk by remove events.
   */
  private ArrayList<ContactModel> selectedContacts = new ArrayList<>();
  private ComposeChannelParticipantsRecyclerAdapter selectedAdapter;
  /**
   * Points to the company id's "channels" node; bindHeader sets it, so userSession must exist
   * first.
   */
  private DatabaseReference channelsRef;
  private CorporateDatabaseHelper userDao;
  private ChatDatabase contactRepository;
  private ChatViewModel contactViewModel;
  private ChatViewModel2 channelViewModel;
  /**
   * Channel being edited; only the private constructor, reached through newInstance, sets it.
   */
  private ChannelModel channel;

  @BindView(R.id.add_channel_selected_participants_view_group)
  ConstraintLayout viewGroup;
  @BindView(R.id.toolbar_elearning_back)
  ImageView back;
  @BindView(R.id.toolbar_elearning_title)
  TextView title;
  @BindView(R.id.add_channel_selected_participants_recycler)
  RecyclerView recyclerView;
  @BindView(R.id.add_channel_selected_participants_create)
  TextView composeChannelCreate;
  @BindView(R.id.add_channel_selected_participants_title)
  TextView channelParticipantsTitle;
  @BindView(R.id.add_channel_selected_participants_progress)
  ProgressBar progressBar;

  public AddChannelSelectedParticipantsView() {
  }

  /**
   * Keeps only the selected contacts, leaving out the "select all" entry.
   *
   * @param objectsAdd the channel and the contact list.
   */
  private AddChannelSelectedParticipantsView(Object[] objectsAdd) {
    HashMap<String, Object> optionsMap = new HashMap<>();
    HashMap<String, Object> dmOptionsMap = new HashMap<>();
    this.channel = (ChannelModel) objectsAdd[0];
    ArrayList<ContactModel> list = new ArrayList<>();
    // The list is copied before filtering, but the ContactModel objects are the same ones the
    // previous screen holds.
    list.addAll((ArrayList<ContactModel>) objectsAdd[1]);
    selectedContacts.clear();
    for (ContactModel contactModel : list) {
      // The id check drops the "select all" row, whose id is -1, and any other entry with a
      // non-positive id.
      if (contactModel.isSelected() && contactModel.getContactID() > 0) {
        selectedContacts.add(contactModel);
      }
    }
  }

  private void initRepositories() {
    if (userDao == null) {
      userDao = new CorporateDatabaseHelper(getContext());
    }
    if (contactRepository == null) {
      contactRepository = new ChatDatabase(getContext());
    }
    ensureDatabaseTables();
  }

  private void setupRecyclerView() {
    selectedAdapter = new ComposeChannelParticipantsRecyclerAdapter(getContext(), selectedContacts, this::onParticipantEvent);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(null);
    recyclerView.setAdapter(selectedAdapter);
  }

  private void initViewModels() {
    if (getActivity() != null) {
      contactViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
      channelViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
    }
  }

  private void bindHeader() {
    title.setText(R.string.add_channel_participants_title);
    back.setImageResource(R.drawable.back);
    // This only raises the button to full alpha; with no selection it keeps the alpha it has from
    // the layout.
    if (selectedContacts.size() > 0)
      composeChannelCreate.setAlpha(1f);
    // The count goes in brackets, so three contacts give the title string followed by " (3)".
    String participantsTitle = getString(R.string.compose_channel_participants_title) + " (" + selectedContacts.size() + ")";
    channelParticipantsTitle.setText(participantsTitle);
    channelsRef = BaseApplication.getInstance()
        .getDatabase()
        .child(String.valueOf(userSession.getCompanyId()))
        .child("channels");
  }

  /**
   * Handles onParticipantEvent interaction and updates UI state.
   *
   * @param objectsAdd event name and item position.
   */
  private void onParticipantEvent(Object[] objectsAdd) {
    String event = (String) objectsAdd[0];
    // position is read before the event check, so every event must carry an int at index 1.
    int position = (int) objectsAdd[1];
    if ("remove".equalsIgnoreCase(event)) {
      // The index must be valid; notifyItemRangeChanged then rebinds the rows from that position
      // on so they see their new positions.
      selectedContacts.remove(position);
      selectedAdapter.notifyItemRemoved(position);
      selectedAdapter.notifyItemRangeChanged(position, selectedContacts.size());
      // Removing the last contact dims the button, and onCreateClicked then refuses to save.
      if (selectedContacts.size() == 0)
        composeChannelCreate.setAlpha(0.5f);
      String participantsTitle = getString(R.string.compose_channel_participants_title) + " (" + selectedContacts.size() + ")";
      channelParticipantsTitle.setText(participantsTitle);
    }
  }

  private void onBackClicked(View view) {
    contactViewModel.requestBack();
  }

  private void onCreateClicked(View view) {
    // The exact comparison works because only 1f and 0.5f are ever set in this class.
    if (composeChannelCreate.getAlpha() == 1f) {
      saveChannelParticipants();
    } else {
      showToast(getString(R.string.default_participants_alert));
    }
  }

  public static AddChannelSelectedParticipantsView newInstance(Object[] objectsAdd) {
    AddChannelSelectedParticipantsView contactsView = new AddChannelSelectedParticipantsView(objectsAdd);
    return contactsView;
  }

  private void ensureDatabaseTables() {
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

  /**
   * Posts a message to the channel telling that the contact was added.
   *
   * @param actionId message type.
   * @param participant the added contact.
   */
  private void sendAddedMessage(int actionId, ContactModel participant) {
    // The sender is the current user's entry in the participant map, keyed by user id as a string;
    // if the user is missing, a default SelectedParticipantsModel supplies the name and id.
    SelectedParticipantsModel senderParticipant = channel.getSelectedParticipants()
        .getOrDefault(String.valueOf(userSession.getValue("user_id")), new SelectedParticipantsModel());
    MessageModel messageMap = new MessageModel();
    // Every field other than type, sender and text is set to zero or empty.
    messageMap.setActionPerformed(0);
    messageMap.setActionResponse("");
    messageMap.setApprovalStatus(0);
    messageMap.setAuthorizerId(0);
    messageMap.setAuthorizerName("");
    messageMap.setImages(new HashMap<>());
    messageMap.setDocuments(new HashMap<>());
    messageMap.setReferenceMessageId("");
    messageMap.setSenderName(senderParticipant.getName());
    messageMap.setSender_id(senderParticipant.getId());
    messageMap.setTargetDate("");
    messageMap.setTargetTime("");
    messageMap.setType(actionId);
    // The text is the sender name, the localized "added" string and the contact name, separated by
    // spaces.
    messageMap.setMessageText(senderParticipant.getName() + " " + getString(R.string.added) + " " + participant.getContactName());
    channelViewModel.sendMessage(viewGroup, channelsRef.child(channel.getChannelName()), messageMap);
  }

  private void setListeners() {
    back.setOnClickListener(ignoredView -> onBackClicked(ignoredView));
    composeChannelCreate.setOnClickListener(ignoredView -> onCreateClicked(ignoredView));
  }

  /**
   * Adds the new participants to the channel; for a sub channel the parent channel gets them too.
   */
  private void saveChannelParticipants() {
    for (ContactModel contact : selectedContacts) {
      // Keys are contact ids as strings, so a contact already in the channel is skipped and gets
      // no message.
      if (!channel.getSelectedParticipants().containsKey(String.valueOf(contact.getContactID()))) {
        channel.getSelectedParticipants().put(String.valueOf(contact.getContactID()), new SelectedParticipantsModel(contact.getContactID(), contact.getContactName(), true, true, 0, 1));
        sendAddedMessage(-1, contact);
        // A positive parent id marks a sub channel; its name is split on "-" and the first piece
        // is used as the parent's key, so "abc-2" reads node "abc".
        if (channel.getParentChannelId() > 0) {
          String[] channelNames = channel.getChannelName().split("-");
          // This one-time read and the writes inside it complete asynchronously, possibly after
          // requestBack below, and a separate read starts for each newly added contact.
          channelsRef.child(channelNames[0]).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
              try {
                ChannelModel dbChannel = dataSnapshot.getValue(ChannelModel.class);
                // Every sub-channel participant, old or new, is copied into the parent map when
                // missing there; parent entries are never removed.
                for (SelectedParticipantsModel sendId : channel.getSelectedParticipants().values()) {
                  if (!dbChannel.getSelectedParticipants().containsKey(String.valueOf(sendId.getId()))) {
                    dbChannel.getSelectedParticipants().put(String.valueOf(sendId.getId()), sendId);
                  }
                }
                // setValue replaces both stored participant maps as a whole, and the parent is
                // written under the name taken from the snapshot.
                channelsRef.child(dbChannel.getChannelName()).child("selectedParticipants").setValue(dbChannel.getSelectedParticipants());
                channelsRef.child(channel.getChannelName()).child("selectedParticipants").setValue(channel.getSelectedParticipants());
              } catch (Exception e) {
                // Any exception, including the one thrown when the parent node is absent and
                // getValue returns null, is logged and leaves the remaining writes undone.
                Log.d(ChatRepository.class.getName(), e.toString());
              }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

          });
        } else {
          // For a top-level channel the full map is written once per new contact, each write
          // holding all additions made so far.
          channelsRef.child(channel.getChannelName()).child("selectedParticipants").setValue(channel.getSelectedParticipants());
        }
      }
    }
    // Runs right after the loop without waiting for the reads or writes started above.
    contactViewModel.requestBack();
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    return layoutInflater.inflate(R.layout.chat_fragment_add_channel_selected_participant, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // userSession must be set before bindHeader reads the company id; setupRecyclerView only needs
    // selectedContacts, which the constructor already filled.
    userSession = SessionManager.getInstance(getContext());
    initRepositories();
    bindHeader();
    initViewModels();
    onSetupComplete();
    setListeners();
    setupRecyclerView();
  }

  private void onSetupComplete() {
  }

}
