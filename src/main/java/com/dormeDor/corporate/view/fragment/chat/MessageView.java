/*
 * Shows one chat channel kept in a Firebase Realtime Database tree under the account's "channels"
 * node, and lets the user send text, photos, files and replies to actionable messages such as
 * leave, attendance and discount requests. The fragment is built with a chat mode plus a contact
 * or a channel. bindHeader either binds an existing channel, attaching chatListener to its "chat"
 * child, or derives a direct channel name and asks the message view model whether that channel
 * exists. Sends go through ChatViewModel2. When no channel exists yet, createChannel runs and
 * pendingAction records what onChannelResolved should finish once the new channel arrives.
 * onMessageSaved then attaches any pending images or documents under the saved message and
 * registers response listeners, which onDestroy removes.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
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
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.AttendanceViewModel;
import app.chat.ChatViewModel;
import app.chat.ChatViewModel2;

import app.chatdb.ChatDatabase;

import app.storage.SettingsStore;

import app.sync.ProgressFragment;

import keyboard.KeyboardVisibilityWatcher;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

import session.SessionManager;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import common.Resource;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.MessageFileModel;
import com.dormedor.corporate.helpers.chat.models.MessageImageModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Fragment whose state has two parts: ButterKnife-bound views filled in onViewCreated, and channel
 * state (channel, channelName, participants, participantUuids, channelExists) that later callbacks
 * replace in place. Nearly every send path reads channelsReference and channelName. bindHeader
 * sets both, and onViewCreated runs it before setupListeners, so no click handler can fire before
 * they exist.
 */
public class MessageView extends ProgressFragment {
  //------------------------------ Inner Classes ------------------------------
  // Async task for downloading a remote file and caching it on the device
  class FileDownloadTask extends AsyncTask<String, String, Object[]> {
    // executes in a background thread
    @Override
    protected Object[] doInBackground(String... strings) {
      // Expects strings[0] to be the file URL and strings[1] the document type. Any exception,
      // such as a malformed URL or a read error, is logged and becomes a null result, which
      // onPostExecute reports with a toast.
      try {
        URL url = new URL(strings[0]);
        String documentType = strings[1];
        URLConnection urlConnection = url.openConnection();
        // This connection is used only to read the content length below. The bytes themselves are
        // read from a second stream opened with url.openStream(), so the URL is requested twice.
        urlConnection.connect();
        String extension;
        // Maps the document type to a file extension: IMAGE gives ".jpg", PDF ".pdf", WORD
        // ".docx". Any other type is used verbatim, so "xlsx" gives ".xlsx".
        switch (documentType) {
          case "IMAGE":
            extension = ".jpg";
            break;
          case "PDF":
            extension = ".pdf";
            break;
          case "WORD":
            extension = ".docx";
            break;
          default:
            extension = "." + documentType;
            break;
        }
        // Used only to compute the percentage published in the read loop. URLConnection returns -1
        // when the server sends no length.
        int lengthOfFile = urlConnection.getContentLength();
        // The name is the current time in milliseconds plus the extension, so no part of the
        // remote URL reaches the path. The name is returned in the result so onPostExecute can
        // rebuild the same File.
        String fileName = Calendar.getInstance().getTimeInMillis() + extension;
        File filesDir = MessageView.this.requireContext().getFilesDir();
        File outputFile = new File(filesDir, fileName);
        // Because an unknown type becomes the extension verbatim, this compares the canonical
        // parent of the target file with the canonical files directory and returns null when they
        // differ, for example when the extension contains a path separator.
        if (!filesDir.getCanonicalFile().equals(outputFile.getCanonicalFile().getParentFile())) {
          return null;
        }
        // Wraps the stream in an 8192-byte buffer, while the loop below copies it in 1024-byte
        // chunks until read returns -1.
        InputStream input = new BufferedInputStream(url.openStream(), 8192);
        OutputStream output = new FileOutputStream(outputFile);
        byte[] data = new byte[1024];
        long total = 0;
        int count;
        while ((count = input.read(data)) != -1) {
          total += count;
          // publishing the progress....
          publishProgress("" + (int) ((total * 100) / lengthOfFile));
          output.write(data, 0, count);
        }
        output.flush();
        output.close();
        input.close();
        // Returns the generated name and the original type, so onPostExecute can find the file and
        // pick a MIME type.
        return new Object[]{fileName, documentType};
      } catch (Exception e) {
        Log.e("Error: ", e.getMessage());
        return null;
      }
    }

    // executes in a UI thread after doInBackground() method is executed
    @Override
    protected void onPostExecute(Object[] result) {
      // Runs on the main thread. It calls showProgressDialog with false, pairing it with the true
      // call in onPreExecute. It clears isDownloading, so handleMessageAction accepts a new
      // download request even when this one failed.
      showProgressDialog(requireContext(), "Downloading", "Please Wait...", false);
      isDownloading = false;
      if (result != null) {
        String fileName = (String) result[0];
        String documentType = (String) result[1];
        // trigger intent to open downloaded file
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        File file = new File(requireContext().getFilesDir(), fileName);
        // The authority must match a FileProvider declared by the app, and the files directory
        // must be one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(requireContext(), "com.dormedor.corporate.generic.provider", file);
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
        // Chooses the viewer MIME type from the same type string used for the extension. Any type
        // outside these six leaves the intent with neither data nor type set.
        switch (documentType) {
          case "IMAGE":
            downloadIntent.setDataAndType(path, "image/*");
            break;
          case "PDF":
            downloadIntent.setDataAndType(path, "application/pdf");
            break;
          case "WORD":
            downloadIntent.setDataAndType(path, "application/msword");
            break;
          case "xls":
          case "xlsx":
          case "xlsm":
            downloadIntent.setDataAndType(path, "application/vnd.ms-excel");
            break;
        }
        downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        downloadIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser wraps the view intent so the user picks an app. If startActivity throws, for
        // example because no activity handles the intent, the exception is swallowed and nothing
        // is shown.
        Intent intent = Intent.createChooser(downloadIntent, "Open File");
        try {
          startActivity(intent);
        } catch (Exception ignored) {
        }
      } else {
        // Reached for every failure in doInBackground, including an unexpected parent directory
        // for the output file.
        showToast("Something went wrong");
      }
    }

    // executes in a UI thread before doInBackground() method is executed
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Runs on the main thread before the background work starts. Setting isDownloading here is
      // what makes handleMessageAction refuse further download taps until onPostExecute clears it.
      showProgressDialog(requireContext(), "Downloading", "Please Wait...", true);
      isDownloading = true;
    }
  }

  //------------------------------ Static Binding ------------------------------
  @BindView(R.id.message_recycler)
  RecyclerView recyclerView;
  @BindView(R.id.message_view_group)
  ConstraintLayout viewGroup;
  @BindView(R.id.message_progress)
  ProgressBar progressBar;
  @BindView(R.id.toolbar_elearning_back)
  ImageView back;
  @BindView(R.id.toolbar_elearning_title_image)
  ImageView titleImage;
  @BindView(R.id.toolbar_elearning_title)
  TextView title;
  @BindView(R.id.toolbar_elearning_sub_title)
  TextView subTitle;
  /**
   * Bound to the toolbar's notification view, but this screen uses it as the phone button:
   * bindHeader sets the phone icon for direct chats, and onCallClick dials the other participant.
   */
  @BindView(R.id.toolbar_elearning_notification)
  ImageView call;
  @BindView(R.id.message_send_layout_camera)
  ImageView cameraButton;
  @BindView(R.id.message_send_layout_attach)
  ImageView attachButton;
  @BindView(R.id.message_send_layout_action)
  ImageView actionButton;
  /**
   * Secondary camera, attach and action buttons. updateInputLayout shows them only while the
   * keyboard is hidden and the text box is empty, and hides attachmentLayout in that state.
   */
  @BindView(R.id.message_send_layout_camera_2)
  ImageView cameraButton2;
  @BindView(R.id.message_send_layout_attach_2)
  ImageView attachButton2;
  @BindView(R.id.message_send_layout_action_2)
  ImageView actionButton2;
  @BindView(R.id.message_send_layout_tv)
  EditText message;
  @BindView(R.id.message_send_layout_button)
  ImageView sendButton;
  /**
   * Row holding the primary camera, attach and action buttons. It is visible while the keyboard is
   * up or the box holds text.
   */
  @BindView(R.id.attachment_layout)
  ConstraintLayout attachmentLayout;
  /**
   * Entire input bar. updateSendLayoutVisibility hides it whenever canSendMessages returns false.
   */
  @BindView(R.id.messageSendLayout)
  ConstraintLayout messageSendLayout;
  @BindView(R.id.action_response_close)
  ImageView actionResponseClose;
  @BindView(R.id.action_response_title)
  TextView actionResponseTitle;
  @BindView(R.id.action_response_description)
  TextView actionResponseDescription;
  /**
   * Banner quoting the message being answered. setActionResponseTarget fills and shows it, and
   * clears and hides it.
   */
  @BindView(R.id.action_response_layout)
  ConstraintLayout actionResponseLayout;

  //------------------------------ Dynamic Binding ------------------------------
  private SessionManager session;
  /**
   * Local SQL contact database, opened by initContactStore. It is used to look up a contact's UUID
   * when building a direct channel and the phone number in onCallClick.
   */
  private ChatDatabase contactStore;
  private AttendanceViewModel attendanceViewModel;
  /**
   * The view models are obtained from the activity's ViewModelProvider, so other fragments of the
   * same activity get the same instances and see the events posted here.
   */
  private ChatViewModel actionViewModel;
  private ChatViewModel2 messageViewModel;
  /**
   * Points at <accountId>/channels. bindHeader sets it, and every channel, chat and unread-counter
   * path below is a child of it.
   */
  private DatabaseReference channelsReference;
  /**
   * Points at channelsReference/<channelName>/chat. It is set only once a channel is known to
   * exist, by initChatChannel, onChannelLoaded or onChannelResolved. onMessageSaved dereferences
   * it to attach images, documents and response listeners.
   */
  private DatabaseReference chatReference;
  private MessageAdapter messageAdapter;
  /**
   * The message currently being answered. While it is non-null, sending does not post plain text:
   * it marks this message as acted on and posts a type 2 reply that references it.
   */
  private MessageModel actionMessage;
  /**
   * Mode from the first element of the newInstance data: -1 opens a direct chat with a contact,
   * possibly creating the channel; 2 opens a direct channel; 1 opens a channel with an optional
   * parent; -2 opens a given channel.
   */
  private int chatMode;
  private ChannelModel channel;
  private ChannelModel parentChannel;
  /**
   * Gate for every send path. While it is false, sends and attachments call createChannel (or, in
   * mode -2, repeat the lookup) and record the work in pendingAction.
   */
  private boolean channelExists;
  private String channelName = "";
  /**
   * Work to resume in onChannelResolved once a channel has been created: "message", "document",
   * "action", "task", or empty.
   */
  private String pendingAction = "";
  /**
   * Participants keyed by user id as a decimal string. sendTypedMessage and sendReplyMessage find
   * the sender by looking up the current user's id here.
   */
  private HashMap<String, SelectedParticipantsModel> participants = new HashMap<>();
  /**
   * UUIDs stored as both key and value, so a UUID is recorded at most once.
   */
  private HashMap<String, String> participantUuids = new HashMap<>();
  /**
   * Attachment waiting to be sent: index 0 is the File, index 1 the mode string, and index 2 a
   * Uri, a list of Uris, or, after a successful single upload, the image or file model to store
   * under the message.
   */
  private Object[] pendingAttachment;
  private boolean isDownloading; // flag to adjust download process
  private boolean isExpanded; // flag to adjust input text box size
  private boolean keyboardVisible; // flag to adjust input text box options
  /**
   * Firebase keys held in the same order as messages. Each key's index is the position of its
   * message in the adapter, so both lists must always be changed together.
   */
  private ArrayList<String> messageKeys = new ArrayList<>();
  private ArrayList<ContactModel> contacts = new ArrayList<>();
  private ArrayList<MessageModel> messages = new ArrayList<>();
  /**
   * Image models collected by the multi-image upload callbacks. onMessageSaved writes every entry
   * under the message when the mode is IMAGE_LIST.
   */
  private ArrayList<MessageImageModel> imageList = new ArrayList<>();
  /**
   * Message nodes that got a leave or attendance response listener in onMessageSaved, kept so
   * onDestroy can detach both listeners from each of them.
   */
  private ArrayList<DatabaseReference> responseReferences = new ArrayList<>();

  /**
   * The framework uses this empty constructor when it recreates the fragment. An instance built
   * this way has chatMode 0 and no channel or contact, so the mode switch in bindHeader matches no
   * case.
   */
  public MessageView() {
  }

  //------------------------------ Bundle Data ------------------------------
  public static MessageView newInstance(Object[] data) {
    // The data array goes straight to the private constructor and is not put into a Bundle.
    return new MessageView(data);
  }

  // constructor to accept bundle data
  private MessageView(Object[] data) {
    // data[0] must be a boxed Integer, or the cast throws ClassCastException. Modes other than the
    // four below leave channel and contacts empty.
    chatMode = (int) data[0]; // Chat Mode

    switch (chatMode) {
      case -1:
        // Create or Open direct channel for contact.
        // data[1] : 			contact model
        contacts.add((ContactModel) data[1]);
        break;
      case 2:
        // Open existing direct channel.
        // data[1] : 			Channel model.
        channel = (ChannelModel) data[1]; // Selected channel model
        break;
      case 1:
        // Open existing channel.
        // data[1] : 			Channel model.
        channel = (ChannelModel) data[1]; // Selected channel model
        // The parent channel is optional, and only mode 1 reads it. canSendMessages then also
        // requires the parent's status to be 1.
        if (data.length > 2) parentChannel = (ChannelModel) data[2]; // Parent Channel
        break;
      case -2:
        // Open existing channel
        // data[1] : 			Channel model.
        channel = (ChannelModel) data[1]; // Selected channel model
        break;
    }
  }

  //------------------------------ Lifecycle ------------------------------
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Only inflates the layout. View binding and all setup wait for onViewCreated.
    return inflater.inflate(R.layout.chat_fragment_message, container, false);
  }

  @Override
  public void onDestroy() {
    // detaching the Firebase listeners registered by this screen
    if (chatReference != null) {
      // Firebase matches a removal by query location and listener instance, so the fresh child
      // reference built for channelListener below detaches the registration made in
      // canSendMessages.
      chatReference.removeEventListener(chatListener);
    }
    if (channelsReference != null && channel != null) {
      channelsReference.child(channel.getChannelName()).removeEventListener(channelListener);
    }
    // Each saved leave or attendance message node got one of the two response listeners. Both are
    // removed from every node, because removing a listener that was never added there does
    // nothing.
    for (DatabaseReference responseReference : responseReferences) {
      responseReference.removeEventListener(leaveResponseListener);
      responseReference.removeEventListener(attendanceResponseListener);
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    // Resets this user's unread counter each time the screen returns to the foreground. Until a
    // channel exists, the call does nothing.
    clearUnreadCount();
    super.onResume();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come first because every later step touches bound views. initContactStore runs
    // before bindHeader because prepareDirectChannel queries the store. initViewModels runs before
    // bindHeader because mode -1 calls editMessage. bindHeader runs before
    // updateSendLayoutVisibility because canSendMessages uses channelsReference.
    ButterKnife.bind(this, view);
    // initializing storage
    SettingsStore.getInstance(requireContext());
    // initializing values and preferences
    session = SessionManager.getInstance(requireContext());
    initContactStore();
    initViewModels();
    observeViewModels();
    bindHeader();
    setupListeners();
    setupRecyclerView();
    clearUnreadCount();
    // updating ui
    updateSendLayoutVisibility();
    updateHeader();
  }

  //------------------------------ Utility ------------------------------
  private void initViewModels() {
    // Without an activity the three view models stay null, and observeViewModels dereferences them
    // right after this.
    if (getActivity() != null) {
      // setting up view models
      actionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
      messageViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
      attendanceViewModel = new ViewModelProvider(getActivity()).get(AttendanceViewModel.class);
    }
  }

  private void observeViewModels() {
    // Every observer is bound to the view lifecycle, so callbacks stop when the view is destroyed.
    // Each handler casts the Resource data to the payload shape it expects.
    actionViewModel.getLastResult().observe(getViewLifecycleOwner(), this::onAttachmentSelected);
    messageViewModel.getEditEvents().observe(getViewLifecycleOwner(), this::onChannelLoaded);
    messageViewModel.getChannelEvents().observe(getViewLifecycleOwner(), this::onChannelResolved);
    messageViewModel.getMessageEvents().observe(getViewLifecycleOwner(), this::onMessageSaved);
    attendanceViewModel.getLeaveResults().observe(getViewLifecycleOwner(), this::onAttendanceResponse);
  }

  private void setupRecyclerView() {
    // The adapter holds the messages list itself. chatListener mutates that list and notifies by
    // position, and the adapter's callback passes an array of [action, index] to
    // handleMessageAction.
    messageAdapter = new MessageAdapter(requireContext(), messages, this::handleMessageAction);
    LinearLayoutManager manager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(manager);
    // With no item animator, the notifyItemChanged, notifyItemInserted and notifyItemRemoved calls
    // from chatListener redraw rows immediately, without animation.
    recyclerView.setItemAnimator(null);
    recyclerView.setAdapter(messageAdapter);
  }


  /**
   * Builds the direct channel name from the two user ids in ascending order, so both sides derive
   * the same name: user 42 with contact 7 gives "7-42", and so does user 7 with contact 42. Equal
   * ids take the else branch, for example "5-5". It also fills participants and participantUuids.
   * With no contact, it returns an empty string and leaves both maps untouched.
   */
  private String prepareDirectChannel() {
    String channel = "";
    // contact model exists
    if (contacts.size() > 0) {
      // participant contact entry
      int contactKey = session.getInt("user_id");
      int selectedId = contacts.get(0).getContactID();
      // generating channel name with ascending order
      if (contactKey > selectedId) {
        channel = selectedId + "-" + contactKey;
      } else {
        channel = contactKey + "-" + selectedId;
      }
      // saving participant and selected participant
      participants.put("" + contactKey, new SelectedParticipantsModel(contactKey, session.getString("user_name") + " " + session.getString("user_sur_name"), true, true, 0, 1));
      participants.put("" + selectedId, new SelectedParticipantsModel(selectedId, contacts.get(0).getContactName(), true, true, 0, 1));
      // adding user uuid list
      participantUuids.put(session.getString("user_uuid"), session.getString("user_uuid"));
      // The contact's UUID comes from the local store, not from the model passed in. If there is
      // no stored record or the UUID is empty, only the current user's UUID is recorded.
      ArrayList<ContactModel> selectedContact = contactStore.getContactById(selectedId);
      // contact exists with uuid
      if (selectedContact.size() > 0 && selectedContact.get(0).getContactUUID().length() > 0) {
        participantUuids.put(selectedContact.get(0).getContactUUID(), selectedContact.get(0).getContactUUID());
      }
    }
    return channel;
  }

  private void bindHeader() {
    // default back button
    back.setImageResource(R.drawable.back);
    // Set in every mode before the switch, because later code assumes it exists even when no
    // channel has been bound.
    channelsReference = BaseApplication.getInstance().getDatabase().child(String.valueOf(session.getAccountId())).child("channels");
    switch (chatMode) {
      case -1:
        // create direct chat
        // once message is sent check and create new channel
        call.setImageResource(R.drawable.ic_chat_phone_2);
        call.setVisibility(View.VISIBLE);
        if (contacts.size() > 0) {
          title.setText(contacts.get(0).getContactName());
          channelName = prepareDirectChannel();
          // Asks the view model whether a channel with this name exists. onChannelLoaded receives
          // the answer and sets channelExists, so sending before that answer falls into the
          // channel-creation path.
          messageViewModel.editMessage(viewGroup, channelsReference, channelName);
        }
        break;
      case -2:
        // --- channel chat ---
        // open existing chat with selected channel_model
        if (channel != null) {
          // update channel name and header
          if (channel.getChannelCategory() == 2) {
            // direct channel
            call.setImageResource(R.drawable.ic_chat_phone_2);
            call.setVisibility(View.VISIBLE);
            String channelTitle = "";
            // The title is the name of a participant whose key differs from the current user's id.
            // If more than one other participant exists, the last one in HashMap iteration order
            // wins.
            for (String userId : channel.getSelectedParticipants().keySet()) {
              if (!String.valueOf(SessionManager.getInstance(BaseApplication.getInstance()).getInt("user_id")).equalsIgnoreCase(userId)) {
                channelTitle = channel.getSelectedParticipants().get(userId).getName();
              }
            }
            title.setText(channelTitle);
          } else {
            // normal group channel
            String channelTitle = channel.getChannelName();
            // Sub-channels of a parent are named "<parent>-<child>", and only the part after the
            // first dash is shown, so "Sales-North" shows "North". The name must contain a dash,
            // or index 1 throws.
            if (channel.getParentChannelId() > 0) {
              channelTitle = channel.getChannelName().split("-")[1];
            }
            title.setText(channelTitle);
          }
          initChatChannel();
        }
        break;
      case 1:
        // --- list channel chat ---
        // open existing chat with selected channel_model
        // Channel Header actions
        String channelTitle = channel.getChannelName();
        if (channel.getParentChannelId() > 0) {
          String[] split = channel.getChannelName().split("-");
          channelTitle = split[0] + " (" + split[1] + ")";
        }
        title.setText(channelTitle);
        initChatChannel();
        break;
      case 2:
        // --- message history chat ---
        // open existing chat with selected channel_model
        // Channel Header actions
        call.setImageResource(R.drawable.ic_chat_phone_2);
        call.setVisibility(View.VISIBLE);
        String channelCaller = "";
        for (String userId : channel.getSelectedParticipants().keySet()) {
          if (!String.valueOf(SessionManager.getInstance(BaseApplication.getInstance()).getInt("user_id")).equalsIgnoreCase(userId)) {
            channelCaller = channel.getSelectedParticipants().get(userId).getName();
          }
        }
        title.setText(channelCaller);
        initChatChannel();
        break;
    }
  }

  /**
   * Binds to a channel that is already known. It copies the channel's participant maps (sharing
   * the same map objects) and starts listening to its chat node. keepSynced keeps that location
   * cached locally. Removing the listener before adding it prevents a duplicate registration,
   * which would deliver every message twice.
   */
  private void initChatChannel() {
    channelExists = true;
    channelName = channel.getChannelName();
    participants = channel.getSelectedParticipants();
    participantUuids = channel.getSelectedParticipantsUUID();
    chatReference = channelsReference.child(channelName).child("chat");
    chatReference.keepSynced(true);
    chatReference.removeEventListener(chatListener);
    chatReference.addChildEventListener(chatListener);
  }

  /**
   * A failed open is only printed, so later queries run against a store that isDatabaseOpen still
   * reports as closed.
   */
  private void openContactStore() {
    if (!contactStore.isDatabaseOpen()) {
      try {
        contactStore.openDatabase();
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Creates the store lazily and reuses it across view recreations while the fragment instance
   * lives, then opens it if needed.
   */
  private void initContactStore() {
    if (contactStore == null) {
      contactStore = new ChatDatabase(requireContext());
    }
    openContactStore();
  }

  private void setupListeners() {
    // back button action
    back.setOnClickListener(this::onBackClick);
    // title image
    titleImage.setOnClickListener(this::onTitleImageClick);
    // title
    title.setOnClickListener(this::onTitleClick);
    // sub title
    subTitle.setOnClickListener(this::onSubTitleClick);
    // call
    call.setOnClickListener(this::onCallClick);
    // text
    message.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // changing send button icon
        if (s.length() == 0) {
          sendButton.setImageResource(R.drawable.ic_send);
        } else {
          sendButton.setImageResource(R.drawable.ic_send_active);
        }
      }
    });
    // listen keyboard dialog
    KeyboardVisibilityWatcher.observe(requireActivity(), this::onKeyboardVisibilityChanged);
    // camera button
    cameraButton.setOnClickListener(this::onCameraClick);
    // camera button 2
    cameraButton2.setOnClickListener(this::onCameraSecondaryClick);
    // attach button
    attachButton.setOnClickListener(this::onAttachClick);
    // attach button 2
    attachButton2.setOnClickListener(this::onAttachSecondaryClick);
    // action button
    actionButton.setOnClickListener(this::onActionClick);
    // action button 2
    actionButton2.setOnClickListener(this::onActionExpandClick);
    // send button
    sendButton.setOnClickListener(this::onSendClick);
    // action response close
    actionResponseClose.setOnClickListener(this::onActionResponseCloseClick);
  }

  /**
   * canSendMessages also re-registers channelListener as a side effect, so every call here
   * (including those from channelListener itself) removes and re-adds that listener.
   */
  private void updateSendLayoutVisibility() {
    // if user has right then show input content
    if (canSendMessages()) {
      messageSendLayout.setVisibility(View.VISIBLE);
    } else {
      messageSendLayout.setVisibility(View.GONE);
    }
  }

  /**
   * For a group channel (category 1), the subtitle lists participant names in HashMap order, for
   * example "A, B, C", with a channel icon and a 16sp title. Other categories hide both and use an
   * 18sp title. While no channel is known, as in mode -1 before creation, the header stays as
   * bindHeader set it.
   */
  private void updateHeader() {
    if (channel != null) {
      if (channel.getChannelCategory() == 1) {
        StringBuilder summary = new StringBuilder();
        for (SelectedParticipantsModel participant : participants.values()) {
          if (summary.length() == 0) {
            summary.append(participant.getName());
          } else {
            summary.append(", ").append(participant.getName());
          }
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleImage.setPadding(0, 10, 0, 10);
        titleImage.setImageResource(R.drawable.ic_default_channel);
        titleImage.setVisibility(View.VISIBLE);
        subTitle.setText(summary.toString());
        subTitle.setVisibility(View.VISIBLE);
      } else {
        titleImage.setPadding(0, 0, 0, 0);
        titleImage.setVisibility(View.GONE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        subTitle.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Only mode -1 fills the model, as a category 2 direct channel with status 1 and both creation
   * and update times set to now. In any other mode an unfilled ChannelModel is passed. The outcome
   * reaches onChannelResolved, which acts on pendingAction.
   */
  private void createChannel() {
    ChannelModel channel = new ChannelModel();
    if (-1 == chatMode) {
      channel.setChannelAdmin(0);
      channel.setChannelCategory(2);
      channel.setChannelName(channelName);
      channel.setChannelStatus(1);
      channel.setLastUpdate(Calendar.getInstance().getTimeInMillis());
      channel.setSelectedParticipants(participants);
      channel.setSelectedParticipantsUUID(participantUuids);
      channel.setStartedOn(Calendar.getInstance().getTimeInMillis());
    }
    messageViewModel.updateChannel(viewGroup, channelsReference, channel);
  }

  private void onBackClick(View button) {
    // The back press is posted to the shared view model, not handled by the fragment itself.
    actionViewModel.requestBack();
  }

  private void onTitleImageClick(View button) {
    if (channel != null) {
      // The image, title and subtitle all post the same request with the channel as the only
      // element. Before a channel is known, none of them does anything.
      actionViewModel.setOnlineUsers(new Object[]{channel});
    }
  }

  private void onTitleClick(View button) {
    if (channel != null) {
      actionViewModel.setOnlineUsers(new Object[]{channel});
    }
  }

  private void onSubTitleClick(View button) {
    if (channel != null) {
      actionViewModel.setOnlineUsers(new Object[]{channel});
    }
  }

  /**
   * Picks the id of a participant other than the current user (the last one iterated if there are
   * several), defaulting to 0 when none is found. It then looks that id up in the local store.
   * ACTION_DIAL only opens the dialer with the number filled in, so it needs no call permission.
   * Without a stored contact, nothing happens.
   */
  private void onCallClick(View button) {
    // calling phone number from dialer
    int userId = 0;
    for (String selectedUser : participants.keySet()) {
      if (!String.valueOf(SessionManager.getInstance(BaseApplication.getInstance()).getInt("user_id")).equalsIgnoreCase(selectedUser)) {
        userId = participants.get(selectedUser).getId();
      }
    }
    ArrayList<ContactModel> selectedContact = contactStore.getContactById(userId);
    if (selectedContact.size() > 0) {
      Intent dialIntent = new Intent(Intent.ACTION_DIAL);
      dialIntent.setData(Uri.parse("tel:" + selectedContact.get(0).getContactPhone()));
      startActivity(dialIntent);
    }
  }

  private void onKeyboardVisibilityChanged(boolean isVisible) {
    keyboardVisible = isVisible;
    updateInputLayout(keyboardVisible);
  }

  /**
   * Every visibility change resets the box to 1–3 lines and clears isExpanded, so the 20-line
   * expansion from onActionExpandClick never outlasts a keyboard hide or show.
   */
  private void updateInputLayout(boolean isVisible) {
    isExpanded = false;
    message.setMinLines(1);
    message.setMaxLines(3);
    // keyboard visible or content included
    if (isVisible || message.getText().length() > 0) {
      cameraButton2.setVisibility(View.GONE);
      attachButton2.setVisibility(View.GONE);
      actionButton2.setImageResource(R.drawable.ic_text_expand);
      attachmentLayout.setVisibility(View.VISIBLE);
    } else {
      cameraButton2.setVisibility(View.VISIBLE);
      attachButton2.setVisibility(View.VISIBLE);
      actionButton2.setImageResource(R.drawable.ic_plus);
      attachmentLayout.setVisibility(View.GONE);
    }
  }

  private void onCameraClick(View button) {
    KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
    // Both camera buttons behave the same: they hide the keyboard and post the "chat_camera"
    // request to the shared view model.
    actionViewModel.setSearchQuery("chat_camera");
  }

  private void onCameraSecondaryClick(View button) {
    KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
    actionViewModel.setSearchQuery("chat_camera");
  }

  private void showAttachmentSheet() {
    AttachmentSelectionBottomSheet bottomSheet = AttachmentSelectionBottomSheet.newInstance(this::onAttachmentOptionSelected);
    bottomSheet.show(getParentFragmentManager(), "attachmentSelectionBottomSheet");
  }

  /**
   * Only "select" actions are handled: position 0 posts "chat_gallery" and position 1 posts
   * "chat_file". Any other position shows a toast.
   */
  private void onAttachmentOptionSelected(String action, int position) {
    if ("select".equals(action)) {
      switch (position) {
        case 0:
          actionViewModel.setSearchQuery("chat_gallery");
          break;
        case 1:
          actionViewModel.setSearchQuery("chat_file");
          break;
        default:
          showToast("Incorrect Selection");
          break;
      }
    }
  }

  private void onAttachClick(View button) {
    KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
    showAttachmentSheet();
  }

  private void onAttachSecondaryClick(View button) {
    KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
    showAttachmentSheet();
  }

  private void showActionableMessageSheet() {
    ActionableMessageBottomSheet bottomSheet = ActionableMessageBottomSheet.newInstance(this::onActionableSelected);
    bottomSheet.show(getParentFragmentManager(), "actionableMessageBottomSheet");
  }

  /**
   * Position 0 opens an action request and position 1 a task request. Without a channel, the
   * choice is stored in pendingAction and a channel is created, and onChannelResolved then posts
   * the same request with the new channel.
   */
  private void onActionableSelected(String action, int position) {
    if ("select".equals(action)) {
      switch (position) {
        case 0:
          if (channelExists) {
            actionViewModel.setTypingUsers(new Object[]{"action", channel});
          } else {
            pendingAction = "action";
            createChannel();
          }
          break;
        case 1:
          if (channelExists) {
            actionViewModel.setTypingUsers(new Object[]{"task", channel});
          } else {
            pendingAction = "task";
            createChannel();
          }
          break;
        default:
          showToast("Incorrect Selection");
          break;
      }
    }
  }

  private void onActionClick(View button) {
    KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
    showActionableMessageSheet();
  }

  /**
   * While the keyboard is up, this toggles the box between 1–3 lines and a fixed 20 lines,
   * swapping the icon to match. With the keyboard hidden, the button shows the plus icon and opens
   * the actionable-message sheet like actionButton.
   */
  private void onActionExpandClick(View button) {
    if (keyboardVisible) {
      if (isExpanded) {
        isExpanded = false;
        message.setMinLines(1);
        message.setMaxLines(3);
        actionButton2.setImageResource(R.drawable.ic_text_expand);
      } else {
        isExpanded = true;
        message.setMinLines(20);
        message.setMaxLines(20);
        actionButton2.setImageResource(R.drawable.ic_text_minimise);
      }
    } else {
      KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
      showActionableMessageSheet();
    }
  }

  /**
   * Empty text is ignored. With a channel, it sends either an action reply or plain text. Without
   * one, mode -2 repeats the lookup through editMessage, and onChannelLoaded then sends only a
   * pending action reply. Every other mode records "message" and creates the channel, and
   * onChannelResolved sends the text.
   */
  private void onSendClick(View button) {
    if (message.getText().length() > 0) {
      KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
      if (channelExists) {
        if (actionMessage != null) {
          // Marks the original as acted on, clears its reference id and stores the typed text as
          // its response. It then writes the original back and posts a type 2 reply that
          // references it.
          actionMessage.setActionPerformed(1);
          actionMessage.setReferenceMessageId("");
          actionMessage.setActionResponse(message.getText().toString());
          messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), actionMessage);
          sendReplyMessage(2, actionMessage);
        } else {
          sendTypedMessage(0);
        }
      } else {
        if (-2 == chatMode) {
          messageViewModel.editMessage(viewGroup, channelsReference, channelName);
        } else {
          // sending message to channel
          pendingAction = "message";
          createChannel();
        }
      }
    }
  }

  /**
   * Builds a new message from the current user's participant entry. If the user is missing from
   * participants, an empty SelectedParticipantsModel supplies the sender name and id. Types 4, 5
   * and 6 get fixed text, and every other type uses the text box. The box is not cleared here:
   * onMessageSaved clears it when no attachment is pending.
   */
  private void sendTypedMessage(int messageType) {
    // user details
    SelectedParticipantsModel user = participants.getOrDefault(String.valueOf(session.getInt("user_id")), new SelectedParticipantsModel());
    // message model
    MessageModel messageModel = new MessageModel();
    messageModel.setActionPerformed(0);
    messageModel.setActionResponse("");
    messageModel.setApprovalStatus(0);
    messageModel.setAuthorizerId(0);
    messageModel.setAuthorizerName("");
    messageModel.setImages(new HashMap<>());
    messageModel.setDocuments(new HashMap<>());
    messageModel.setReferenceMessageId("");
    messageModel.setSenderName(user.getName());
    messageModel.setSender_id(user.getId());
    messageModel.setTargetDate("");
    messageModel.setTargetTime("");
    messageModel.setType(messageType);
    switch (messageType) {
      case 4:
        messageModel.setMessageText("Send a photo");
        break;
      case 5:
        messageModel.setMessageText("Send a file");
        break;
      case 6:
        messageModel.setMessageText("Leave Updated");
        break;
      default:
        messageModel.setMessageText(message.getText().toString());
        break;
    }
    messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), messageModel);
  }

  /**
   * Builds a reply that carries the original's request data (documents, discount, products, leave
   * and attendance) and references its message id. The text depends on the type: 2 and 3 copy the
   * original's text, response and target date; 6 and 8 use accepted or declined wording based on
   * the approval status; 7 makes the current user the authorizer; unlisted types use the text box.
   */
  private void sendReplyMessage(int messageType, MessageModel relatedMessage) {
    // user details
    SelectedParticipantsModel user = participants.getOrDefault(String.valueOf(session.getInt("user_id")), new SelectedParticipantsModel());
    MessageModel messageModel = new MessageModel();
    messageModel.setActionPerformed(relatedMessage.getActionPerformed());
    messageModel.setActionResponse("");
    messageModel.setApprovalStatus(relatedMessage.getApprovalStatus());
    messageModel.setAuthorizerId(relatedMessage.getAuthorizerId());
    messageModel.setAuthorizerName(relatedMessage.getAuthorizerName());
    messageModel.setImages(new HashMap<>());
    messageModel.setDocuments(relatedMessage.getDocuments());
    messageModel.setDiscountRequest(relatedMessage.getDiscountRequest());
    messageModel.setProducts(relatedMessage.getProducts());
    messageModel.setReferenceMessageId(relatedMessage.getMessageId());
    messageModel.setSenderName(user.getName());
    messageModel.setSender_id(user.getId());
    messageModel.setTargetDate("");
    messageModel.setTargetTime("");
    messageModel.setType(messageType);
    messageModel.setLeaveRequest(relatedMessage.getLeaveRequest());
    messageModel.setAttendanceRequest(relatedMessage.getAttendanceRequest());
    switch (messageType) {
      case 2:
      case 3:
        messageModel.setMessageText(relatedMessage.getMessageText());
        // displaying response text to the action
        messageModel.setActionResponse(relatedMessage.getActionResponse());
        messageModel.setTargetDate(relatedMessage.getTargetDate());
        break;
      case 4:
        messageModel.setMessageText(MessageView.this.getString(R.string.send_a_photo));
        break;
      case 5:
        messageModel.setMessageText(MessageView.this.getString(R.string.send_a_file));
        break;
      case 6:
        // Status 1 selects the accepted wording, 2 the rejected wording, and anything else the
        // generic updated text. The leave handlers set the status just before calling this.
        if (relatedMessage.getApprovalStatus() == 1) {
          messageModel.setMessageText(MessageView.this.getString(R.string.leave_status_accept));
        } else if (relatedMessage.getApprovalStatus() == 2) {
          messageModel.setMessageText(MessageView.this.getString(R.string.leave_status_reject));
        } else {
          messageModel.setMessageText(MessageView.this.getString(R.string.leave_updated));
        }
        break;
      case 7:
        messageModel.setMessageText(MessageView.this.getString(R.string.discount_updated));
        messageModel.setAuthorizerId(user.getId());
        messageModel.setAuthorizerName(user.getName());
        break;
      case 8:
        // For type 8, only statuses 1 and 2 set a text. Any other status leaves the message text
        // unset.
        messageModel.setAttendanceResponse(1);
        if (relatedMessage.getApprovalStatus() == 1) {
          messageModel.setMessageText(MessageView.this.getString(R.string.alert_manual_attendance_approved));
        } else if (relatedMessage.getApprovalStatus() == 2) {
          messageModel.setMessageText(MessageView.this.getString(R.string.alert_manual_attendance_declined));
        }
        break;
      default:
        messageModel.setMessageText(message.getText().toString());
        break;
    }
    messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), messageModel);
  }

  /**
   * Copies the original message, including its sender, text and type, with actionPerformed reset
   * to 0. The path uses channel.getChannelName() rather than channelName, so channel must be
   * non-null here.
   */
  private void sendPickupMessage(MessageModel relatedMessage) {
    MessageModel messageModel = new MessageModel();
    messageModel.setActionPerformed(0);
    messageModel.setActionResponse(relatedMessage.getActionResponse());
    messageModel.setApprovalStatus(relatedMessage.getApprovalStatus());
    messageModel.setAuthorizerId(relatedMessage.getAuthorizerId());
    messageModel.setAuthorizerName(relatedMessage.getAuthorizerName());
    messageModel.setImages(new HashMap<>());
    messageModel.setDocuments(new HashMap<>());
    messageModel.setMessageText(relatedMessage.getMessageText());
    messageModel.setReferenceMessageId(relatedMessage.getMessageId());
    messageModel.setSenderName(relatedMessage.getSenderName());
    messageModel.setSender_id(relatedMessage.getSender_id());
    messageModel.setTargetDate(relatedMessage.getTargetDate());
    messageModel.setTargetTime(relatedMessage.getTargetTime());
    messageModel.setType(relatedMessage.getType());
    // changing for pickup message
    messageModel.setAuthorizerId(session.getInt("user_id"));
    messageModel.setAuthorizerName(session.getString("user_name") + " " + session.getString("user_sur_name"));
    messageViewModel.sendMessage(viewGroup, channelsReference.child(channel.getChannelName()), messageModel);
  }

  /**
   * A non-null message opens the reply banner, focuses the box and raises the keyboard. Null
   * closes the banner and hides the keyboard. Because actionMessage is set first, onSendClick
   * switches between reply and plain text immediately.
   */
  private void setActionResponseTarget(MessageModel messageModel) {
    actionMessage = messageModel;
    if (messageModel == null) {
      // close
      KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
      actionResponseTitle.setText("");
      actionResponseDescription.setText("");
      actionResponseLayout.setVisibility(View.GONE);
    } else {
      // open
      actionResponseTitle.setText(messageModel.getSenderName());
      actionResponseDescription.setText(actionMessage.getMessageText());
      actionResponseLayout.setVisibility(View.VISIBLE);
      message.requestFocus();
      KeyboardUtils.showKeyboard(getActivity(), message);
    }
  }

  private void onActionResponseCloseClick(View button) {
    setActionResponseTarget(null);
  }

  /**
   * Rules, in order: if a parent exists with a status other than 1, the answer is false. If a
   * channel exists, the answer is true only when its status is 1 and the current user is a
   * participant with rights other than 0. With no channel, mode -1 is true and an active parent is
   * true. Everything else is false. For example, mode 1 with an active parent and a channel of
   * status 0 gives false.
   */
  private boolean canSendMessages() {
    boolean hasParentAccess = false;
    if (parentChannel != null) {
      if (parentChannel.getChannelStatus() == 1) {
        hasParentAccess = true;
      }
    }
    // checking current status
    if (parentChannel == null || hasParentAccess) {
      // checking if channel exists on remote database
      if (channel != null) {
        // listening to channel changes
        channelsReference.child(channel.getChannelName()).removeEventListener(channelListener);
        channelsReference.child(channel.getChannelName()).addChildEventListener(channelListener);
        return channel.getChannelStatus() == 1 && channel.getSelectedParticipants().containsKey(String.valueOf(session.getInt("user_id")))
          && channel.getSelectedParticipants().get(String.valueOf(session.getInt("user_id"))).getUserRights() != 0;
      } else {
        if (-1 == chatMode) {
          // creating new channel
          return true;
        } else if (hasParentAccess) {
          // active parent channel without a child channel
          return true;
        }
      }
    }
    return false;
  }

  /**
   * data[0] is the action name and data[1] the row index into messages, as supplied by the
   * adapter. Every action, including viewing images or downloading files, is refused with a toast
   * when canSendMessages is false.
   */
  private void handleMessageAction(Object[] data) {
    // message action
    String action = (String) data[0];
    // message index
    int index = (int) data[1];
    // whether message can be acted upon
    if (canSendMessages()) {
      switch (action) {
        case "action_change":
        case "task_change":
        case "action_assign":
        case "task_assign":
          actionViewModel.setTypingUsers(new Object[]{action, channel, messages.get(index)});
          break;
        case "action_pickup":
        case "task_pickup":
          // marking message processed
          messages.get(index).setActionPerformed(1);
          messages.get(index).setReferenceMessageId("");
          messageViewModel.sendMessage(viewGroup, channelsReference.child(channel.getChannelName()), messages.get(index));
          sendPickupMessage(messages.get(index));
          break;
        case "chat_image_view":
          actionViewModel.setMentionMap(messages.get(index).getImages());
          break;
        case "chat_file_download":
          // Starts one download task per document in the message. isDownloading is checked only
          // once before the loop, so a message with two documents starts two tasks.
          if (!isDownloading) {
            MessageFileModel fileModel = null;
            for (MessageFileModel downloadFile : messages.get(index).getDocuments().values()) {
              fileModel = downloadFile;
              // Document Download
              new FileDownloadTask()
                .execute(fileModel.getDocumentUrl(), fileModel.getDocumentType());
            }
          } else {
            showToast("Downloading. Please wait...");
          }
          break;
        case "leave_view_more":
          showLeaveDetail(messages.get(index));
          break;
        case "task_response":
          // marking message processed
          messages.get(index).setActionPerformed(1);
          messages.get(index).setReferenceMessageId("");
          messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), messages.get(index));
          sendReplyMessage(3, messages.get(index));
          break;
        case "action_response":
          setActionResponseTarget(messages.get(index));
          break;
        case "message_info":
          showMessageInfo(messages.get(index));
          break;
        case "leave_accept":
          MessageModel leaveMessage = messages.get(index);
          // Acts only on a pending request (status 0). The status is set to 1 after the
          // sendMessage call and before sendReplyMessage, which reads it to choose the accepted
          // leave text. The progress dialog opened here is paired with the false call in
          // leaveResponseListener.
          if (leaveMessage.getApprovalStatus() == 0) {
            showProgressDialog(requireContext(), "Accepting Leave Request", "Please Wait...", true);
            leaveMessage.setActionPerformed(1);
            messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), leaveMessage);
            leaveMessage.setApprovalStatus(1);
            sendReplyMessage(6, leaveMessage);
          }
          break;
        case "leave_reject":
          MessageModel rejectedLeaveMessage = messages.get(index);
          if (rejectedLeaveMessage.getApprovalStatus() == 0) {
            showProgressDialog(requireContext(), "Rejecting Leave Request", "Please Wait...", true);
            rejectedLeaveMessage.setActionPerformed(1);
            messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), rejectedLeaveMessage);
            rejectedLeaveMessage.setApprovalStatus(2);
            sendReplyMessage(6, rejectedLeaveMessage);
          }
          break;
        case "attendance_accept":
          MessageModel attendanceMessage = messages.get(index);
          // Unlike leave, the status is set before anything is sent, and the message is written
          // only later, by onAttendanceResponse once submitLeave returns a MessageModel.
          if (attendanceMessage.getApprovalStatus() == 0) {
            attendanceMessage.setActionPerformed(1);
            attendanceMessage.setApprovalStatus(1);
            showProgressDialog(requireContext(), getString(R.string.progress_attendance_approve), getString(R.string.progress_please_wait), true);
            attendanceViewModel.submitLeave(viewGroup, session.getAccountId(), session.getBusinessId(), session.getInt("user_id"), session.getDeviceId(), "create", attendanceMessage.getApprovalStatus(), attendanceMessage);
          }
          break;
        case "attendance_reject":
          MessageModel rejectedAttendanceMessage = messages.get(index);
          if (rejectedAttendanceMessage.getApprovalStatus() == 0) {
            rejectedAttendanceMessage.setActionPerformed(1);
            rejectedAttendanceMessage.setApprovalStatus(2);
            showProgressDialog(requireContext(), getString(R.string.progress_attendance_decline), getString(R.string.progress_please_wait), true);
            attendanceViewModel.submitLeave(viewGroup, session.getAccountId(), session.getBusinessId(), session.getInt("user_id"), session.getDeviceId(), "create", rejectedAttendanceMessage.getApprovalStatus(), rejectedAttendanceMessage);
          }
          break;
        case "discount_accept":
          // marking message processed
          MessageModel discountMessage = messages.get(index);
          // Same order as leave acceptance, but reply type 7 also makes the current user the
          // authorizer of the reply.
          if (discountMessage.getApprovalStatus() == 0) {
            discountMessage.setActionPerformed(1);
            messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), discountMessage);
            // updating status
            discountMessage.setApprovalStatus(1);
            sendReplyMessage(7, discountMessage);
          }
          break;
        case "discount_reject":
          // marking message processed
          MessageModel rejectedDiscountMessage = messages.get(index);
          if (rejectedDiscountMessage.getApprovalStatus() == 0) {
            rejectedDiscountMessage.setActionPerformed(1);
            messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), rejectedDiscountMessage);
            // updating status
            rejectedDiscountMessage.setApprovalStatus(2);
            sendReplyMessage(7, rejectedDiscountMessage);
          }
          break;
        case "discount_view_more":
          actionViewModel.setDismissedBanners(new Object[]{messages.get(index)});
          break;
      }
    } else {
      showToast("No updates allowed in channel");
    }
  }

  //------------------------------ Listeners ------------------------------
  private void onAttachmentSelected(Resource resource) {
    // attachment data : file, mode (IMAGE, IMAGE_LIST, PDF, WORD, ...), uri or uri list
    Object[] attachment = (Object[]) resource.getData();
    // The attachment array is [File, mode, Uri or list of Uris]. It is kept in pendingAttachment
    // so the upload can resume after a channel is created.
    if (attachment != null) {
      pendingAttachment = attachment;
      sendPendingAttachment();
    }
  }

  /**
   * Handles the answer to editMessage. Its payload is an array whose index 1 is the exists flag
   * and index 2 the channel. When the channel exists, it starts listening to its chat node. Only
   * in mode -2 does it also rebuild the title, copy the name and participant maps from the
   * channel, and send any pending action reply. In mode -1 the maps built by prepareDirectChannel
   * stay in use.
   */
  private void onChannelLoaded(Resource resource) {
    // response received from channel edit
    ApiResult result = (ApiResult) resource.getData();
    if (result != null) {
      Object[] entry = (Object[]) result.getPayload();
      // channel exists flag
      channelExists = (boolean) entry[1];
      if (channelExists) {
        channel = (ChannelModel) entry[2];
        // loading chat reference for message listening
        chatReference = channelsReference.child(channelName).child("chat");
        chatReference.keepSynced(true);
        chatReference.removeEventListener(chatListener);
        chatReference.addChildEventListener(chatListener);
        // updating header
        if (-2 == chatMode) {
          if (channel.getChannelCategory() == 2) {
            String channelCaller = "";
            for (String userId : channel.getSelectedParticipants().keySet()) {
              if (!String.valueOf(SessionManager.getInstance(BaseApplication.getInstance()).getInt("user_id")).equalsIgnoreCase(userId)) {
                channelCaller = channel.getSelectedParticipants().get(userId).getName();
              }
            }
            title.setText(channelCaller);
          } else {
            // normal group channel
            String channelTitle = channel.getChannelName();
            if (channel.getParentChannelId() > 0) {
              channelTitle = channel.getChannelName().split("-")[1];
            }
            title.setText(channelTitle);
          }
          channelName = channel.getChannelName();
          participants = channel.getSelectedParticipants();
          participantUuids = channel.getSelectedParticipantsUUID();
          // check for action response
          if (actionMessage != null) {
            actionMessage.setActionPerformed(1);
            actionMessage.setReferenceMessageId("");
            actionMessage.setActionResponse(message.getText().toString());
            messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), actionMessage);
            sendReplyMessage(2, actionMessage);
          }
        }
      }
    }
  }


  /**
   * Handles the result of updateChannel. A ChannelModel payload marks the channel as existing and
   * starts the chat listener, then finishes the work recorded in pendingAction. A String payload
   * is shown as an error.
   */
  private void onChannelResolved(Resource resource) {
    // response received from channel create
    ApiResult result = (ApiResult) resource.getData();
    if (result != null) {
      if (result.getPayload() instanceof ChannelModel) {
        // create successful, then send message
        channelExists = true;
        channel = (ChannelModel) result.getPayload();
        // loading chat reference for message listening
        chatReference = channelsReference.child(channelName).child("chat");
        chatReference.keepSynced(true);
        chatReference.removeEventListener(chatListener);
        chatReference.addChildEventListener(chatListener);
        // For a pending document, sends a photo message (type 4) for IMAGE or IMAGE_LIST and a
        // file message (type 5) for PDF or WORD. Other modes send nothing here.
        if ("document".equalsIgnoreCase(pendingAction)) {
          if (pendingAttachment != null) {
            String documentMode = (String) pendingAttachment[1]; // IMAGE, IMAGE_LIST, PDF, WORD
            // check type and resolve action
            if ("IMAGE".equalsIgnoreCase(documentMode) || "IMAGE_LIST".equalsIgnoreCase(documentMode)) {
              sendTypedMessage(4);
            } else if ("PDF".equalsIgnoreCase(documentMode) || "WORD".equalsIgnoreCase(documentMode)) {
              sendTypedMessage(5);
            }
          }
        } else if ("action".equalsIgnoreCase(pendingAction)) {
          // Action and task requests are cleared before being posted, so a later channel result
          // does not post them again.
          pendingAction = "";
          actionViewModel.setTypingUsers(new Object[]{"action", channel});
        } else if ("task".equalsIgnoreCase(pendingAction)) {
          pendingAction = "";
          actionViewModel.setTypingUsers(new Object[]{"task", channel});
        } else {
          // check for action response
          if (actionMessage != null) {
            actionMessage.setActionPerformed(1);
            actionMessage.setReferenceMessageId("");
            actionMessage.setActionResponse(message.getText().toString());
            messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), actionMessage);
            sendReplyMessage(2, actionMessage);
          } else {
            sendTypedMessage(0);
          }
        }
      } else if (result.getPayload() instanceof String) {
        // otherwise stop processing here and show the error
        showToast((String) result.getPayload());
      }
    }
  }

  /**
   * Runs after each message write. Leave (type 6) and attendance (type 8) messages get a response
   * listener on their node, recorded for onDestroy. A type 2 reply that references a message
   * closes the reply banner. A pending attachment is then stored under the saved message;
   * otherwise the text box is cleared.
   */
  private void onMessageSaved(Resource resource) {
    ApiResult result = (ApiResult) resource.getData();
    if (result != null) {
      if (result.getPayload() instanceof MessageModel) {
        // message entity
        MessageModel message = (MessageModel) result.getPayload();
        // checking message type
        if (message.getType() == 6) {
          // listening for response updates
          chatReference.child(message.getMessageId()).removeEventListener(leaveResponseListener);
          // Removing first keeps one registration per message node even when the same message is
          // saved again. responseReferences still gains another entry each time.
          chatReference.child(message.getMessageId()).addChildEventListener(leaveResponseListener);
          responseReferences.add(chatReference.child(message.getMessageId()));
        } else if (message.getType() == 8) {
          // listening for response updates
          chatReference.child(message.getMessageId()).removeEventListener(attendanceResponseListener);
          chatReference.child(message.getMessageId()).addChildEventListener(attendanceResponseListener);
          responseReferences.add(chatReference.child(message.getMessageId()));
        } else if (message.getType() == 2) {
          if (message.getReferenceMessageId().length() > 0) {
            setActionResponseTarget(null);
          }
        }
        if (pendingAttachment != null) {
          String mode = (String) pendingAttachment[1];
          if ("IMAGE".equalsIgnoreCase(mode)) {
            MessageImageModel singleImage = (MessageImageModel) pendingAttachment[2];
            // generating unique key
            DatabaseReference imageMessageRef = chatReference.child(message.getMessageId()).child("images");
            // push() only generates a unique, time-ordered key locally, and setValue writes the
            // image model under that key in the message's "images" child.
            String imageKey = imageMessageRef.push().getKey();
            imageMessageRef.child(imageKey).setValue(singleImage);
            pendingAttachment = null;
          } else if ("IMAGE_LIST".equalsIgnoreCase(mode)) {
            DatabaseReference imageMessageRef;
            // Writes every image collected so far by the multi-image upload. Uploads that have not
            // yet completed when the message is saved are not included.
            for (MessageImageModel singleImage : imageList) {
              // generating unique key
              imageMessageRef = chatReference.child(message.getMessageId()).child("images");
              String imageKey = imageMessageRef.push().getKey();
              imageMessageRef.child(imageKey).setValue(singleImage);
            }
            pendingAttachment = null;
          } else if ("PDF".equalsIgnoreCase(mode) || "WORD".equalsIgnoreCase(mode) || "xls".equalsIgnoreCase(mode) || "xlsx".equalsIgnoreCase(mode) || "xlsm".equalsIgnoreCase(mode)) {
            MessageFileModel singleFile = (MessageFileModel) pendingAttachment[2];
            // generating unique key
            DatabaseReference fileMessageReference = chatReference.child(message.getMessageId()).child("documents");
            String fileKey = fileMessageReference.push().getKey();
            fileMessageReference.child(fileKey).setValue(singleFile);
            pendingAttachment = null;
          }
        } else {
          // clearing message layout
          this.message.setText("");
        }
      } else if (result.getPayload() instanceof String) {
        // otherwise stop processing here and show the error
        showToast((String) result.getPayload());
      }
    }
  }

  /**
   * Handles the result of submitLeave. It first calls showProgressDialog with false, pairing it
   * with the attendance handlers. An error shows the server's code and body. A MessageModel
   * payload is written back and answered with a type 8 reply.
   */
  private void onAttendanceResponse(Resource resource) {
    ApiResult result = (ApiResult) resource.getData();
    if (result != null) {
      showProgressDialog(requireContext(), getString(R.string.progress_attendance_approve), getString(R.string.progress_please_wait), false);
      if (result.isError()) {
        ErrorDisplay.showErrorCode(getActivity(), viewGroup, result.getRawBody(), result.getCode());
      } else {
        // calling approval response on attendance
        if (result.getPayload() instanceof MessageModel) {
          // received message value
          MessageModel message = (MessageModel) result.getPayload();
          messageViewModel.sendMessage(viewGroup, channelsReference.child(channelName), message);
          sendReplyMessage(8, message);
        } else {
          showToast(getString(R.string.default_error));
        }
      }
    }
  }

  //------------------------------ Utility ------------------------------
  private void showMessageInfo(MessageModel message) {
    // The sheet gets the channel and message with a listener that does nothing.
    MessageInfoBottomSheet bottomSheet = MessageInfoBottomSheet.newInstance(channel, message, NoOpMessageInfoListener.INSTANCE);
    bottomSheet.show(getParentFragmentManager(), "messageInfoBottomSheet");
  }

  private void showLeaveDetail(MessageModel message) {
    LeaveDetailBottomSheet bottomSheet = LeaveDetailBottomSheet.newInstance(message, new MessageLeaveDetailListener(this));
    bottomSheet.show(getParentFragmentManager(), "leaveDetailBottomSheet");
  }

  /**
   * Uploads only once a channel exists, because the storage path needs the channel id. Otherwise
   * it records "document" and creates the channel first.
   */
  private void sendPendingAttachment() {
    if (channelExists) {
      if (pendingAttachment != null) {
        uploadPendingAttachment();
      }
    } else {
      pendingAction = "document";
      createChannel();
    }
  }

  private void uploadPendingAttachment() {
    try {
      // extracting values array attributes
      String mode = (String) pendingAttachment[1]; // IMAGE, IMAGE_LIST, PDF, WORD
      // The storage path is <companyId>/<channelId>/<epoch millis>, with an index suffix per image
      // for a list, so channel must be set before an upload starts. sendPendingAttachment only
      // calls this when channelExists.
      StorageReference reference = BaseApplication.getInstance().getStorage().child(session.getAccountId() + "/")
        .child((channel.getChannelId()) + "/") // channel id
        .child("" + Calendar.getInstance().getTimeInMillis()); // epoch milliseconds
      // With a single Uri, the file is uploaded and then its download URL is requested. On
      // success, pendingAttachment[2] is replaced by the image or file model and a type 4 or 5
      // message is sent, so onMessageSaved can attach the model under it.
      setProgressBarVisible(progressBar, true);
      if (pendingAttachment[2] instanceof Uri) {
        File file = (File) pendingAttachment[0];
        Uri uri = (Uri) pendingAttachment[2];
        // A failed upload skips the download-URL request, so no message is sent. The progress bar
        // is hidden in either case.
        reference.putFile(uri).continueWithTask(task -> {
          // upload failed
          if (!task.isSuccessful()) {
            return null;
          }
          // getting the uploaded link for download
          return reference.getDownloadUrl();
        }).addOnCompleteListener(task -> {
          // getting URL of uploaded file
          Uri downloadUri = task.isSuccessful() ? task.getResult() : null;
          if (downloadUri != null) {
            // checking type and resolving action
            if ("IMAGE".equalsIgnoreCase(mode)) {
              MessageImageModel imageModel = CommonUtils.readImageSize(uri);
              imageModel.setImageUrl(downloadUri.toString());
              pendingAttachment[2] = imageModel;
              // sending message to channel
              sendTypedMessage(4);
            } else if ("PDF".equalsIgnoreCase(mode) || "WORD".equalsIgnoreCase(mode) || "xls".equalsIgnoreCase(mode) || "xlsx".equalsIgnoreCase(mode) || "xlsm".equalsIgnoreCase(mode)) {
              // The file model gets id -1, the download URL, the local file name and the mode as
              // its type.
              MessageFileModel fileModel = new MessageFileModel(-1, downloadUri.toString(), file.getName(), mode);
              pendingAttachment[2] = fileModel;
              // sending message to channel
              sendTypedMessage(5);
            }
          }
          setProgressBarVisible(progressBar, false);
        }).addOnSuccessListener(downloadUrl -> Log.d(MessageView.class.getName(), "Document Upload Success")).addOnFailureListener(e -> Log.d(MessageView.class.getName(), "Document Upload Failed : " + e.getMessage()));
      } else {
        // With a list, each image is uploaded next to the single-upload path as <millis>_0,
        // <millis>_1 and so on. Each success adds a model to imageList. This branch sends no
        // message; onMessageSaved later reads imageList for IMAGE_LIST.
        ArrayList<Uri> uris = (ArrayList<Uri>) pendingAttachment[2];
        imageList.clear();
        int imageIndex = 0;
        // processing each image
        for (Uri uri : uris) {
          setProgressBarVisible(progressBar, true);
          // The post-increment gives the first image suffix 0, and imageIndex is captured per
          // iteration in the name, not in the callbacks.
          StorageReference imageReference = reference.getParent().child(reference.getName() + "_" + imageIndex++);
          imageReference.putFile(uri).continueWithTask(task -> {
            // upload failed
            if (!task.isSuccessful()) {
              return null;
            }
            // getting the uploaded link for download
            return imageReference.getDownloadUrl();
          }).addOnCompleteListener(task -> {
            // getting URL of uploaded image
            Uri downloadUri = task.isSuccessful() ? task.getResult() : null;
            if (downloadUri != null) {
              // reading image dimension for display and adding to the list of images
              MessageImageModel imageModel = CommonUtils.readImageSize(uri);
              imageModel.setImageUrl(downloadUri.toString());
              imageList.add(imageModel);
            }
            setProgressBarVisible(progressBar, false);
          }).addOnSuccessListener(downloadUrl -> Log.d(MessageView.class.getName(), "Document Upload Success")).addOnFailureListener(e -> Log.d(MessageView.class.getName(), "Document Upload Failed : " + e.getMessage()));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Only exceptions thrown while starting the upload reach here. Failures of the asynchronous
      // upload go to the task listeners.
      showToast("Upload Failed. Try Again");
    }
  }

  /**
   * Reads the counter once and sets it to 0 only when a value exists, so a participant with no
   * counter node does not get one created. Nothing happens until a channel exists.
   */
  private void clearUnreadCount() {
    if (channelExists) {
      // clear unread message counter for user participant
      final DatabaseReference unreadCountRef = channelsReference.child(channelName).child("selectedParticipants").child(String.valueOf(session.getInt("user_id"))).child("unreadMessageCount");
      // reading the counter before resetting it
      unreadCountRef.addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
          // resetting the counter
          if (dataSnapshot != null && dataSnapshot.getValue() != null) {
            unreadCountRef.setValue(0);
          }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
      });
    }
  }

  //------------------------------ Firebase ------------------------------
  private ChildEventListener chatListener = new ChildEventListener() {
    // Firebase calls these on the main thread for each message under the chat node. Only messages
    // already in messageKeys are replaced; a change to an unknown key is ignored.
    @Override
    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      try {
        // locating message position in the local list
        int position = messageKeys.indexOf(snapshot.getKey());
        // converting to message object
        MessageModel message = snapshot.getValue(MessageModel.class);
        if (position != -1) {
          // valid key found through position exists.
          messages.set(position, message);
          messageAdapter.notifyItemChanged(position);
        }
      } catch (Exception e) {
        e.printStackTrace();
        Log.d(MessageView.class.getName(), "change_error_snapshot: " + snapshot.toString());
      }
    }

    // Adds each message in arrival order and decides whether a date header is shown. The first
    // message, or one whose previous key is unknown, always shows it. Otherwise the header appears
    // when CommonUtils.formatDate gives different strings for the two times, as for a late-evening
    // message followed by an early-morning one.
    @Override
    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      try {
        // converting to message object
        MessageModel message = snapshot.getValue(MessageModel.class);
        if (message != null) {
          // if date differs from prev message set show date true
          if (previousChildName == null) {
            // default for null aka first message
            message.setShowDate(true);
          } else {
            // checking with previous message
            int position = messageKeys.indexOf(previousChildName);
            if (position != -1) {
              MessageModel previous = messages.get(position);
              String previousDate = CommonUtils.formatDate(previous.getTime());
              message.setShowDate(!CommonUtils.formatDate(message.getTime()).equalsIgnoreCase(previousDate));
            } else {
              // default date
              message.setShowDate(true);
            }
          }
          // setting values
          messages.add(message);
          // The key is appended right after the message so both lists keep the same index for
          // every entry.
          messageKeys.add(snapshot.getKey());
          messageAdapter.notifyItemInserted(messages.size() - 1);
          // positioning
          recyclerView.scrollToPosition(messages.size() - 1);
        }
      } catch (Exception e) {
        e.printStackTrace();
        Log.d(MessageView.class.getName(), "add_error_snapshot: " + snapshot.toString());
      }
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      // do nothing
    }

    // Removes the entry at the same index from both lists. The range refresh redraws the rows that
    // shifted up, whose positions and date headers may now be out of date.
    @Override
    public void onChildRemoved(@NonNull DataSnapshot snapshot) {
      // delete event
      int position = messageKeys.indexOf(snapshot.getKey());
      if (position != -1) {
        // valid key found through position exists.
        messageKeys.remove(position);
        messages.remove(position);
        messageAdapter.notifyItemRemoved(position);
        messageAdapter.notifyItemRangeChanged(position, messages.size());
      }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
      // do nothing
    }
  };

  /**
   * Listens to the direct children of the channel node; only the three fields below are acted on.
   * Firebase delivers whole numbers as Long, hence the long cast before narrowing the status. Each
   * update replaces both the local copy and the channel's own field, then refreshes the input bar
   * and header.
   */
  private ChildEventListener channelListener = new ChildEventListener() {
    @Override
    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      try {
        if (snapshot.getKey().equals("channelStatus")) {
          if (snapshot.getValue() != null) {
            long activeStatus = (long) snapshot.getValue();
            channel.setChannelStatus((int) activeStatus);
            updateSendLayoutVisibility();
          }
        } else if (snapshot.getKey().equals("selectedParticipants")) {
          if (snapshot.getValue() != null) {
            // Rebuilds the participant map keyed by the decimal user id, the same key
            // canSendMessages and the send methods use to find the current user.
            HashMap<String, SelectedParticipantsModel> temporary = new HashMap<>();
            for (DataSnapshot dataParticipant : snapshot.getChildren()) {
              SelectedParticipantsModel selectedParticipant = dataParticipant.getValue(SelectedParticipantsModel.class);
              temporary.put(String.valueOf(selectedParticipant.getId()), selectedParticipant);
            }
            participants = temporary;
            channel.setSelectedParticipants(temporary);
            updateSendLayoutVisibility();
            updateHeader();
          }
        } else if (snapshot.getKey().equals("selectedParticipantsUUID")) {
          if (snapshot.getValue() != null) {
            HashMap<String, String> temporary = new HashMap<>();
            for (DataSnapshot dataParticipant : snapshot.getChildren()) {
              String selectedParticipant = (String) dataParticipant.getValue();
              temporary.put(selectedParticipant, selectedParticipant);
            }
            participantUuids = temporary;
            channel.setSelectedParticipantsUUID(temporary);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      // do nothing
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      // do nothing
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot snapshot) {
      // do nothing
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
      // do nothing
    }
  };

  /**
   * Attached to each saved leave message node. When its "leaveResponse" child is added or changed
   * to 1, it calls showProgressDialog with false, pairing it with the true call from leave accept
   * or reject. The isAdded check keeps requireContext from throwing after the fragment is
   * detached.
   */
  private ChildEventListener leaveResponseListener = new ChildEventListener() {
    @Override
    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      if (snapshot.getKey().equals("leaveResponse")) {
        if ((long) snapshot.getValue() == 1) {
          if (isAdded())
            showProgressDialog(requireContext(), getString(R.string.progress_sending_request), getString(R.string.progress_please_wait), false);
        }
      }
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      if (snapshot.getKey().equals("leaveResponse")) {
        if ((long) snapshot.getValue() == 1) {
          if (isAdded())
            showProgressDialog(requireContext(), getString(R.string.progress_sending_request), getString(R.string.progress_please_wait), false);
        }
      }
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      // do nothing
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot snapshot) {
      // do nothing
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
      // do nothing
    }
  };

  /**
   * Attached to each saved attendance message node. It mirrors leaveResponseListener for the
   * "attendanceResponse" child, calling showProgressDialog with false when the value is 1.
   */
  private ChildEventListener attendanceResponseListener = new ChildEventListener() {
    @Override
    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      if (snapshot.getKey().equals("attendanceResponse")) {
        if ((long) snapshot.getValue() == 1) {
          showProgressDialog(requireContext(), getString(R.string.progress_attendance_approve), getString(R.string.progress_please_wait), false);
        }
      }
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      if (snapshot.getKey().equals("attendanceResponse")) {
        if ((long) snapshot.getValue() == 1) {
          showProgressDialog(requireContext(), getString(R.string.progress_attendance_approve), getString(R.string.progress_please_wait), false);
        }
      }
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
      // do nothing
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot snapshot) {
      // do nothing
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
      // do nothing
    }
  };
}
