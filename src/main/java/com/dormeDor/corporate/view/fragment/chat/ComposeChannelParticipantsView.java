/*
 * Lets a user name a new channel or project, review the contacts to include and, for a project,
 * pick child channels, then writes the result under the account's channels node in a Firebase
 * Realtime Database tree. newInstance supplies the mode and contacts, and onViewCreated wires
 * views, databases, view models, listeners and two lists in an order where later steps use earlier
 * ones. Create runs local checks, a one-shot name-exists read, then a write through
 * ChatViewModel2. Its channel-event callback sends a created message, or for a project first
 * creates or links each chosen child. Message events close the screen once every new child is
 * announced.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel2;
import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ComposeChannelParticipantsRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.adapters.SelectChannelRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelComparator;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.util.CommonUtils;
import app.chatdb.ChatDatabase;
import app.db.CorporateDatabaseHelper;
import app.storage.SettingsStore;
import session.SessionManager;
import common.Resource;
import api.client.ApiResult;

/**
 * Mode "channel" builds one channel; any other value, including null after re-creation through the
 * public constructor, takes the project path with child channels.
 */
public class ComposeChannelParticipantsView extends ProgressFragment {

    /**
     * Passed as the first argument to every updateChannel and sendMessage call made by this
     * screen.
     */
    @BindView(R.id.compose_channel_participants_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;

    // name block
    @BindView(R.id.compose_channel_name_image)
    ImageView channelImage;
    @BindView(R.id.compose_channel_name)
    EditText channelName;

    // channel block
    @BindView(R.id.compose_channel_select)
    TextView channelSelect;
    @BindView(R.id.compose_channel_select_recycler)
    RecyclerView channelSelectRecycler;

    // participants block
    @BindView(R.id.compose_channel_participants_title)
    TextView channelParticipantsTitle;
    @BindView(R.id.compose_channel_participants_recycler)
    RecyclerView recyclerView;

    // footer block
    @BindView(R.id.compose_channel_participants_create)
    TextView composeChannelCreate;
    @BindView(R.id.compose_channel_participants_progress)
    ProgressBar progressBar;

    // data sources
    private DatabaseReference channelsRef;

    // view models
    private ChatViewModel chatViewModel;
    private ChatViewModel2 channelViewModel;

    // adapters
    private ComposeChannelParticipantsRecyclerAdapter participantsAdapter;
    private SelectChannelRecyclerAdapter selectChannelAdapter;

    // extras
    private String mode;
    private SessionManager userSession;
    /**
     * Contacts that become members; filled only in the private constructor and shrunk by remove
     * actions from the participants list.
     */
    private ArrayList<ContactModel> selectedContacts = new ArrayList<>();
    /**
     * Channels offered in the add-channel sheet; seeded with four default names on the first tap
     * of the selector, and their isSelected flags are what onAddChannelsResult reads.
     */
    private ArrayList<ChannelModel> availableChannels = new ArrayList<>();
    /**
     * The chosen child channels shown as chips; rebuilt on each confirm and required to be
     * non-empty before a project can be created.
     */
    private ArrayList<ChannelModel> selectedChannels = new ArrayList<>();
    /**
     * Maps a position in selectedChannels to the index of the same channel in availableChannels,
     * e.g. {0→0, 1→2} when the first and third were chosen, so removing a chip can clear its
     * source flag.
     */
    private HashMap<Integer, Integer> selectedChannelIndexes = new HashMap<>();
    /**
     * Keyed by child channel name: false when chosen, true once its created message is sent; in
     * project mode every value must be true before the screen closes, and an empty map counts as
     * all true.
     */
    private HashMap<String, Boolean> channelSelectionState = new HashMap<>();
    /**
     * The last ChannelModel delivered by a channel event; sendChannelCreatedMessage reads its name
     * and participants.
     */
    private ChannelModel selectedChannel;
    private CorporateDatabaseHelper chatDatabase;
    private ChatDatabase channelDatabase;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment container attaches the returned
        // view itself.
        return inflater.inflate(R.layout.chat_fragment_compose_channel_participants, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first: every later step touches the @BindView fields, which stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        // Called for its side effect; the returned instance is not kept.
        SettingsStore.getInstance(getContext());
        // The session must be set before setupHeader, which reads the account id for channelsRef,
        // and before any create, which reads user fields from it.
        userSession = SessionManager.getInstance(getContext());
        initDatabases();
        setupHeader();
        // View models are fetched before observeViewModels, which dereferences channelViewModel.
        initViewModels();
        observeViewModels();
        setClickListeners();
        setupParticipantsRecycler();
        setupSelectChannelRecycler();
    }

    private void initDatabases() {
        // Each helper is created once per fragment instance; a later view of the same fragment
        // reuses it.
        if (chatDatabase == null) {
            chatDatabase = new CorporateDatabaseHelper(getContext());
        }
        if(channelDatabase == null){
            channelDatabase = new ChatDatabase(getContext());
        }
        ensureDatabasesReady();
    }

    private void setupHeader() {
        // Any mode other than "channel", including null, gets the project title and hint and makes
        // the channel selector visible.
        if ("channel".equals(mode)) {
            title.setText(R.string.compose_selection_new_channel);
            channelName.setHint(R.string.enter_channel_name_hint);
        } else {
            title.setText(R.string.compose_selection_new_project);
            channelName.setHint(R.string.enter_project_name_hint);
            channelSelect.setVisibility(View.VISIBLE);
        }
        back.setImageResource(R.drawable.back);
        // An alpha of 1 is the enabled state: onCreateClicked treats exactly 1f as enabled, so the
        // alpha doubles as the button's flag.
        if (selectedContacts.size() > 0) {
            composeChannelCreate.setAlpha(1f);
        }
        // The member count is appended in parentheses, e.g. three contacts give the participants
        // title followed by " (3)"; the current user is not counted.
        String participantsTitle = getString(R.string.compose_channel_participants_title) + " (" + selectedContacts.size() + ")";
        channelParticipantsTitle.setText(participantsTitle);
        // Resolves to <root>/<accountId>/channels; every name check and channel write on this
        // screen uses a path under this node, so it must be set before Create can run.
        channelsRef = BaseApplication.getInstance().getDatabase().child(String.valueOf(userSession.getAccountId())).child("channels");
    }

    private void setupParticipantsRecycler() {
        // Row actions come back to onParticipantAction as an Object[] holding the action name and
        // the row position.
        participantsAdapter = new ComposeChannelParticipantsRecyclerAdapter(getContext(), selectedContacts, this::onParticipantAction);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so a removed row disappears at once instead of animating.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(participantsAdapter);
    }

    private void setupSelectChannelRecycler() {
        // The chips render selectedChannels; remove actions arrive as an action name and a boxed
        // position.
        selectChannelAdapter = new SelectChannelRecyclerAdapter(selectedChannels, this::onSelectChannelAction);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        channelSelectRecycler.setLayoutManager(layoutManager);
        channelSelectRecycler.setItemAnimator(new DefaultItemAnimator());
        channelSelectRecycler.setAdapter(selectChannelAdapter);
    }

    private void initViewModels() {
        if (getActivity() != null) {
            // Scoped to the activity, so these instances are shared with the activity's other
            // fragments; chatViewModel carries back navigation.
            chatViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            channelViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
        }
    }

    private void observeViewModels() {
        // Tied to the view's lifecycle so delivery stops when the view is destroyed; channel
        // events follow updateChannel calls and message events follow sendMessage calls.
        channelViewModel.getChannelEvents().observe(getViewLifecycleOwner(), this::onChannelResult);
        channelViewModel.getMessageEvents().observe(getViewLifecycleOwner(), this::onCreateResult);
    }

    private void setClickListeners() {
        back.setOnClickListener(this::onBackClicked);
        channelSelect.setOnClickListener(this::onChannelSelectClicked);
        composeChannelCreate.setOnClickListener(this::onCreateClicked);
    }

    private void onBackClicked(View view) {
        // Navigation is delegated to the shared view model; this fragment does not pop itself.
        chatViewModel.requestBack();
    }

    private void onChannelSelectClicked(View view) {
        // Only project mode has child channels; in channel mode the tap does nothing.
        if (!"channel".equals(mode)) {
            // The first tap seeds the four defaults and opens the sheet; the list is non-empty
            // afterwards, so later taps only reopen the sheet with the earlier selection flags
            // intact.
            if (availableChannels.size() == 0) {
                addDefaultProjectChannels();
            } else {
                showAddChannelSheet();
            }
        }
    }

    private void showAddChannelSheet() {
        // The sheet gets the same availableChannels list and reports its outcome through
        // onAddChannelsResult.
        AddChannelBottomSheet bottomSheet = AddChannelBottomSheet.newInstance(availableChannels, this::onAddChannelsResult);
        bottomSheet.show(getParentFragmentManager(), "addChannelBottomSheet");
    }

    private void onCreateClicked(View view) {
        // Checks run in order: participants present (alpha 1), name non-empty, name accepted by
        // CommonUtils.isValid, and for a project at least one child; the first failing check picks
        // the toast.
        if (composeChannelCreate.getAlpha() == 1f) {
            if (channelName.length() > 0) {
                if (CommonUtils.isValid(channelName.getText().toString())) {
                    if ("channel".equals(mode)) {
                        checkChannelNameAndCreate();
                    } else {
                        if (selectedChannels.size() > 0) {
                            checkChannelNameAndCreate();
                        } else {
                            showToast(getString(R.string.select_channel_alert));
                        }
                    }
                } else {
                    if ("channel".equals(mode)) {
                        showToast(getString(R.string.default_channel_name_alert));
                    } else {
                        showToast(getString(R.string.default_project_name_alert));
                    }
                }
            } else {
                if ("channel".equals(mode)) {
                    showToast(getString(R.string.enter_channel_name_hint));
                } else {
                    showToast(getString(R.string.enter_project_name_hint));
                }
            }
        } else {
            // A dimmed button means no participants are left.
            showToast(getString(R.string.default_participants_alert));
        }
    }

    private void onParticipantAction(Object[] payload) {
        // payload[0] is the action name, compared case-insensitively; payload[1] is the row
        // position, unboxed by the cast.
        String action = (String) payload[0];
        int position = (int) payload[1];
        if ("remove".equalsIgnoreCase(action)) {
            selectedContacts.remove(position);
            participantsAdapter.notifyItemRemoved(position);
            // Rebinds rows from the removed position on, so later rows pick up their shifted
            // positions.
            participantsAdapter.notifyItemRangeChanged(position, selectedContacts.size());
            if (selectedContacts.size() == 0) {
                // Removing the last contact dims Create; only setupHeader sets the alpha back to
                // 1, and only while contacts are present.
                composeChannelCreate.setAlpha(0.5f);
            }
            String participantsTitle = getString(R.string.compose_channel_participants_title) + " (" + selectedContacts.size() + ")";
            channelParticipantsTitle.setText(participantsTitle);
        }
    }

    private void onSelectChannelAction(String action, Object position) {
        int index = (int) position;
        if ("remove".equalsIgnoreCase(action)) {
            // The name is read before the item is removed, because afterwards the index points at
            // another chip or past the end.
            channelSelectionState.remove(selectedChannels.get(index).getChannelName());
            selectedChannels.remove(index);
            selectChannelAdapter.notifyItemRemoved(index);
            selectChannelAdapter.notifyItemRangeChanged(index, selectedChannels.size());
            // Clears the flag on the source channel so the sheet shows it unselected and the next
            // confirm does not add it back.
            if (selectedChannelIndexes.containsKey(index)) {
                availableChannels.get(selectedChannelIndexes.get(index)).setSelected(false);
            }
            if (selectedChannels.size() == 0) {
                channelSelectRecycler.setVisibility(View.GONE);
            }
        }
    }

    private void onAddChannelsResult(String action, Object modelIndices) {
        // Only "continue" applies the sheet's choices; any other action leaves the current
        // selection as it was.
        if ("continue".equals(action)) {
            // All three structures are rebuilt from the isSelected flags. E.g. with [A, B, C] and
            // A and C flagged, the result is selectedChannels [A, C], indexes {0→0, 1→2} and state
            // {A: false, C: false}.
            selectedChannels.clear();
            selectedChannelIndexes.clear();
            channelSelectionState.clear();
            for (int i = 0; i < availableChannels.size(); i++) {
                if (availableChannels.get(i).isSelected()) {
                    channelSelectionState.put(availableChannels.get(i).getChannelName(), false);
                    selectedChannels.add(availableChannels.get(i));
                    selectedChannelIndexes.put(selectedChannels.size() - 1, i);
                }
            }
            if (selectedChannels.size() > 0) {
                // A full refresh, since the whole list has been replaced.
                selectChannelAdapter.notifyDataSetChanged();
                channelSelectRecycler.setVisibility(View.VISIBLE);
            } else {
                channelSelectRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the result of every updateChannel call from this screen, including each child
     * channel of a project.
     */
    private void onChannelResult(Resource result) {
        ApiResult apiResult = (ApiResult) result.getData();
        // Results without data are ignored; a String payload is shown as a toast instead.
        if (apiResult != null) {
            if (apiResult.getPayload() instanceof ChannelModel) {
                selectedChannel = (ChannelModel) apiResult.getPayload();
                if ("channel".equals(mode)) {
                    // -1 is passed straight through as the message type.
                    sendChannelCreatedMessage(-1);
                } else {
                    // A category-3 result is the project itself, so its children are created or
                    // linked next; any other result in project mode is a new child and gets its
                    // created message.
                    if (selectedChannel.getChannelCategory() == 3) {
                        updateChildChannels(selectedChannel);
                    } else {
                        sendProjectCreatedMessage(-1, selectedChannel);
                    }
                }
            } else if (apiResult.getPayload() instanceof String) {
                showToast((String) apiResult.getPayload());
            }
        }
    }

    /**
     * Handles the result of each sendMessage call.
     */
    private void onCreateResult(Resource result) {
        ApiResult apiResult = (ApiResult) result.getData();
        if (apiResult != null) {
            if (apiResult.getPayload() instanceof MessageModel) {
                if (!"channel".equals(mode)) {
                    // Project mode gets one message per new child and closes only when every flag
                    // is true. E.g. with Design and QA chosen, the map is {Design: true, QA:
                    // false} after Design's send and the screen stays; a result after QA's send
                    // closes it.
                    boolean allSeen = true;
                    for (Boolean seen : channelSelectionState.values()) {
                        if (!seen) {
                            allSeen = false;
                            break;
                        }
                    }
                    if (allSeen) {
                        setProgressBarVisible(progressBar, false);
                        chatViewModel.requestBack();
                    }
                } else {
                    // Channel mode sends a single message, so its first result closes the screen.
                    chatViewModel.requestBack();
                }
            } else if (apiResult.getPayload() instanceof String) {
                showToast((String) apiResult.getPayload());
            }
        }
    }

    /**
     * Reads <root>/<accountId>/channels/<typed name> once; an absent value means the name is free
     * and creation goes ahead.
     */
    private void checkChannelNameAndCreate() {
        DatabaseReference ref = BaseApplication.getInstance().getDatabase().child(String.valueOf(userSession.getAccountId())).child("channels").child(channelName.getText().toString());
        // A single-value listener fires once and detaches, so each tap on Create starts its own
        // check.
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if ("channel".equals(mode)) {
                    if (snapshot.getValue() == null) {
                        createChannel();
                    } else {
                        showToast(getString(R.string.default_channel_name_alert2));
                    }
                } else {
                    if (snapshot.getValue() == null) {
                        // The progress bar is shown only for projects and is hidden in
                        // onCreateResult once every child flag is true.
                        setProgressBarVisible(progressBar, true);
                        createProject();
                    } else {
                        showToast(getString(R.string.default_project_name_alert2));
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed read shows the name-taken toast, so nothing is created.
                showToast(getString(R.string.default_channel_name_alert2));
            }
        });
    }

    /**
     * Builds a category-1 channel whose participants map is keyed by user id as a string: the
     * current user with a last constructor value of 2, each contact with 1. A contact with the
     * current user's id replaces that entry, since contacts are put afterwards.
     */
    private void createChannel() {
        ChannelModel newChannel = new ChannelModel();
        HashMap<String, SelectedParticipantsModel> participants = new HashMap<>();
        HashMap<String, String> participantIds = new HashMap<>();

        SelectedParticipantsModel admin = new SelectedParticipantsModel(
                userSession.getInt("user_id"),
                userSession.getString("user_name")+" "+userSession.getString("user_sur_name"),
                true,
                true,
                0,
                2
        );
        participants.put(String.valueOf(userSession.getInt("user_id")), admin);
        participantIds.put(userSession.getString("user_uuid"), userSession.getString("user_uuid"));

        for (ContactModel contact : selectedContacts) {
            SelectedParticipantsModel member = new SelectedParticipantsModel(
                    contact.getContactID(),
                    contact.getContactName(),
                    true,
                    true,
                    0,
                    1
            );
            participants.put(String.valueOf(contact.getContactID()), member);
            if (contact.getContactUUID().length() > 0) {
                participantIds.put(contact.getContactUUID(), contact.getContactUUID());
            }
        }

        newChannel.setChannelCategory(1);
        newChannel.setChannelAdmin(userSession.getInt("user_id"));
        newChannel.setChannelName(channelName.getText().toString());
        newChannel.setChannelStatus(1);
        // Both timestamps are read separately from the clock in epoch milliseconds.
        newChannel.setLastUpdate(Calendar.getInstance().getTimeInMillis());
        newChannel.setSelectedParticipants(participants);
        newChannel.setStartedOn(Calendar.getInstance().getTimeInMillis());
        // The saved channel comes back through onChannelResult.
        channelViewModel.updateChannel(viewGroup, channelsRef, newChannel);
    }

    /**
     * Same as createChannel except for category 3, which onChannelResult uses to recognise the
     * project and go on to its children.
     */
    private void createProject() {
        ChannelModel newChannel = new ChannelModel();
        HashMap<String, SelectedParticipantsModel> participantsList = new HashMap<>();
        HashMap<String, String> participantIds = new HashMap<>();

        SelectedParticipantsModel admin = new SelectedParticipantsModel(
                userSession.getInt("user_id"),
                userSession.getString("user_name")+" "+userSession.getString("user_sur_name"),
                true,
                true,
                0,
                2
        );
        participantsList.put(String.valueOf(userSession.getInt("user_id")), admin);
        participantIds.put(userSession.getString("user_uuid"), userSession.getString("user_uuid"));

        for (ContactModel contact : selectedContacts) {
            SelectedParticipantsModel member = new SelectedParticipantsModel(
                    contact.getContactID(),
                    contact.getContactName(),
                    true,
                    true,
                    0,
                    1
            );
            participantsList.put(String.valueOf(contact.getContactID()), member);
            if (contact.getContactUUID().length() > 0) {
                participantIds.put(contact.getContactUUID(), contact.getContactUUID());
            }
        }

        newChannel.setChannelCategory(3);
        newChannel.setChannelAdmin(userSession.getInt("user_id"));
        newChannel.setChannelName(channelName.getText().toString());
        newChannel.setChannelStatus(1);
        newChannel.setLastUpdate(Calendar.getInstance().getTimeInMillis());
        newChannel.setSelectedParticipants(participantsList);
        newChannel.setStartedOn(Calendar.getInstance().getTimeInMillis());
        channelViewModel.updateChannel(viewGroup, channelsRef, newChannel);
    }

    /**
     * Builds a category-1 channel for one child with the same member set, linked by
     * parentChannelId and named "<project>-<child>", e.g. Alpha and Design give Alpha-Design;
     * sendProjectCreatedMessage later strips the prefix off again.
     */
    private void createChildChannel(String childName, ChannelModel parentChannel) {
        ChannelModel newChannel = new ChannelModel();
        HashMap<String, SelectedParticipantsModel> participantsList = new HashMap<>();
        HashMap<String, String> participantIds = new HashMap<>();

        SelectedParticipantsModel admin = new SelectedParticipantsModel(
                userSession.getInt("user_id"),
                userSession.getString("user_name")+" "+userSession.getString("user_sur_name"),
                true,
                true,
                0,
                2
        );
        participantsList.put(String.valueOf(userSession.getInt("user_id")), admin);
        participantIds.put(userSession.getString("user_uuid"), userSession.getString("user_uuid"));

        for (ContactModel contact : selectedContacts) {
            SelectedParticipantsModel member = new SelectedParticipantsModel(
                    contact.getContactID(),
                    contact.getContactName(),
                    true,
                    true,
                    0,
                    1
            );
            participantsList.put(String.valueOf(contact.getContactID()), member);
            if (contact.getContactUUID().length() > 0) {
                participantIds.put(contact.getContactUUID(), contact.getContactUUID());
            }
        }

        newChannel.setChannelCategory(1);
        newChannel.setChannelAdmin(userSession.getInt("user_id"));
        newChannel.setChannelStatus(1);
        newChannel.setLastUpdate(Calendar.getInstance().getTimeInMillis());
        newChannel.setSelectedParticipants(participantsList);
        // The parent id comes from the saved project delivered to onChannelResult.
        newChannel.setParentChannelId(parentChannel.getChannelId());
        newChannel.setStartedOn(Calendar.getInstance().getTimeInMillis());
        newChannel.setChannelName(parentChannel.getChannelName() + "-" + childName);
        channelViewModel.updateChannel(viewGroup, channelsRef, newChannel);
    }

    /**
     * A child with an id above 0 already exists: project members missing from it are added, its
     * own entries win on shared keys, and the fields are written directly with no created message.
     * Any other child is created fresh.
     */
    private void updateChildChannels(ChannelModel parentChannel) {
        for (ChannelModel child : selectedChannels) {
            if (child.getChannelId() > 0) {
                for (String participantId : parentChannel.getSelectedParticipants().keySet()) {
                    SelectedParticipantsModel participant = parentChannel.getSelectedParticipants().get(participantId);
                    if (!child.getSelectedParticipants().containsKey(participantId)) {
                        child.getSelectedParticipants().put(participantId, participant);
                    }
                }
                // Direct writes under channels/<childName>; they bypass the view model, so no
                // channel event follows them.
                channelsRef.child(child.getChannelName()).child("parentChannelId").setValue(parentChannel.getChannelId());
                channelsRef.child(child.getChannelName()).child("selectedParticipants").setValue(child.getSelectedParticipants());
            } else {
                // The child is passed by its short name; createChildChannel adds the project
                // prefix.
                createChildChannel(child.getChannelName(), parentChannel);
            }
        }
    }

    private void sendChannelCreatedMessage(int messageType) {
        // The current user is looked up by id in the saved channel's participants; if absent, an
        // empty model is used so the message is still built.
        SelectedParticipantsModel sender = selectedChannel.getSelectedParticipants()
                .getOrDefault(String.valueOf(userSession.getInt("user_id")), new SelectedParticipantsModel());
        MessageModel message = new MessageModel();
        message.setActionPerformed(0);
        message.setActionResponse("");
        message.setApprovalStatus(0);
        message.setAuthorizerId(0);
        message.setAuthorizerName("");
        message.setImages(new HashMap<>());
        message.setDocuments(new HashMap<>());
        message.setReferenceMessageId("");
        message.setSenderName(sender.getName());
        message.setSender_id(sender.getId());
        message.setTargetDate("");
        message.setTargetTime("");
        message.setType(messageType);
        message.setMessageText(sender.getName() + " created this channel");
        // Written under channels/<channelName>; the result arrives at onCreateResult.
        channelViewModel.sendMessage(viewGroup, channelsRef.child(selectedChannel.getChannelName()), message);
    }

    /**
     * Same message as sendChannelCreatedMessage but for the given child, which is also marked as
     * announced before sending.
     */
    private void sendProjectCreatedMessage(int messageType, ChannelModel channel) {
        SelectedParticipantsModel sender = channel.getSelectedParticipants()
                .getOrDefault(String.valueOf(userSession.getInt("user_id")), new SelectedParticipantsModel());
        MessageModel message = new MessageModel();
        message.setActionPerformed(0);
        message.setActionResponse("");
        message.setApprovalStatus(0);
        message.setAuthorizerId(0);
        message.setAuthorizerName("");
        message.setImages(new HashMap<>());
        message.setDocuments(new HashMap<>());
        message.setReferenceMessageId("");
        message.setSenderName(sender.getName());
        message.setSender_id(sender.getId());
        message.setTargetDate("");
        message.setTargetTime("");
        message.setType(messageType);
        message.setMessageText(sender.getName() + " created this channel");
        // Takes the text after the project name and its hyphen, so "Alpha-Design" gives "Design",
        // matching the key stored in onAddChannelsResult. A name shorter than the project name
        // throws StringIndexOutOfBoundsException. Hyphens in either part are kept intact.
        String key = channel.getChannelName().substring(channelName.getText().toString().length() + 1);
        // The flag is set before the send is issued, so the child counts as done whatever the
        // send's outcome.
        channelSelectionState.put(key, true);
        channelViewModel.sendMessage(viewGroup, channelsRef.child(channel.getChannelName()), message);
    }

    /**
     * The four defaults are added once and sorted with ChannelComparator on "name" before the
     * sheet opens.
     */
    private void addDefaultProjectChannels() {
        availableChannels.add(new ChannelModel(getString(R.string.default_project_child_channel_name_1)));
        availableChannels.add(new ChannelModel(getString(R.string.default_project_child_channel_name_2)));
        availableChannels.add(new ChannelModel(getString(R.string.default_project_child_channel_name_3)));
        availableChannels.add(new ChannelModel(getString(R.string.default_project_child_channel_name_4)));
        availableChannels.sort(new ChannelComparator("name"));
        showAddChannelSheet();
    }

    /**
     * Used when the system re-creates the fragment; mode then stays null and the contact list
     * empty.
     */
    public ComposeChannelParticipantsView() {
    }

    /**
     * data[0] must be the mode String and data[1] an ArrayList of ContactModel; only contacts that
     * are selected and have an id above 0 are kept.
     */
    private ComposeChannelParticipantsView(Object[] data) {
        // Listener is built but never attached to a reference
        new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                // Keeps only top-level category-1 channels (parentChannelId 0) as candidates; a
                // snapshot that fails to convert is logged and skipped.
                try {
                    ChannelModel channel = snapshot.getValue(ChannelModel.class);
                    if (channel != null) {
                        if (channel.getChannelCategory() == 1) {
                            if (channel.getParentChannelId() == 0) {
                                availableChannels.add(channel);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d("hula", e.toString());
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        };
        mode = (String) data[0];
        ArrayList<ContactModel> participants = new ArrayList<>();
        // Copied into a new list, then filtered into selectedContacts.
        participants.addAll((ArrayList<ContactModel>) data[1]);
        selectedContacts.clear();
        for (ContactModel contact : participants) {
            if (contact.isSelected() && contact.getContactID() > 0) {
                selectedContacts.add(contact);
            }
        }
    }

    /**
     * The only way to build this fragment with its mode and participants; the public constructor is
     * for re-creation.
     */
    public static ComposeChannelParticipantsView newInstance(Object[] data) {
        return new ComposeChannelParticipantsView(data);
    }

    /**
     * Opens each helper only if it reports closed; an SQLException is printed and swallowed, so
     * the screen still opens without that database.
     */
    private void ensureDatabasesReady() {
        if (!chatDatabase.isDatabaseOpen()) {
            try {
                chatDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (!channelDatabase.isDatabaseOpen()) {
            try {
                channelDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
