/*
 * Shows a chat channel's info screen: a title, the current user's notification switch, a channel
 * status switch shown only to admins (user rights 2), and a list of participants. Changes are
 * written to the Firebase node accountId/channels/channelName through channelsRef. The channel
 * comes only from newInstance's args[0]. With the no-argument constructor it stays null, and
 * populateViews, bindListeners and onViewCreated stop early so that only the back button works.
 * Back and add-participant requests go to an activity-scoped ChatViewModel. User-rights changes
 * pass through UserRightBottomSheet into updateUserRights.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import session.SessionManager;

import app.chatdb.ChatDatabase;
import app.storage.SettingsStore;
import app.db.CorporateDatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ChatInfoParticipantsRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;

import java.util.ArrayList;

public class ChatInfoView extends ProgressFragment {

    public ChatInfoView() {
    }

    /**
     * args[0] must be a ChannelModel, and an empty array throws. The channel lives only in this
     * field.
     */
    private ChatInfoView(Object[] args) {
        channel = (ChannelModel) args[0];
    }

    private void bindListeners() {
        back.setOnClickListener(this::onBackClicked);
        // Both switch handlers read channel.getChannelName(), so they are attached only when a
        // channel is present.
        if (channel == null) return;
        notificationSwitch.setOnCheckedChangeListener(this::onNotifyChanged);
        statusSwitch.setOnCheckedChangeListener(this::onChannelStatusChanged);
    }

    private void initStores() {
        // Each store is created once per fragment instance and reused. openStores then opens
        // whichever of them is closed.
        if (channelStore == null) channelStore = new CorporateDatabaseHelper(getContext());
        if (chatStore == null) chatStore = new ChatDatabase(getContext());
        openStores();
    }

    private void setupParticipants() {
        // The current user is found by the session's user_id turned into a string key. If that key
        // is absent, a new SelectedParticipantsModel is used, and isAdmin then depends on its
        // default rights value.
        SelectedParticipantsModel userParticipant = channel.getSelectedParticipants().getOrDefault(String.valueOf(sessionManager.get("user_id")), new SelectedParticipantsModel());
        boolean isAdmin = userParticipant.getUserRights() == 2;
        participantsAdapter = new ChatInfoParticipantsRecyclerAdapter(getContext(), isAdmin, participants, this::onParticipantAction);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyItemChanged calls after a rights change redraw the row
        // in place without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(participantsAdapter);
    }

    private void initViewModels() {
        if (getActivity() == null) {
            return;
        }
        // Scoped to the activity, so this fragment shares one ChatViewModel instance with the
        // activity's other fragments.
        viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        ChatViewModel sharedViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
    }

    private void populateViews() {
        back.setImageResource(R.drawable.back);
        if (channel == null) return;
        // Category 2 gets a fixed title and never shows the status row. Category 1 builds the
        // title from the channel name. Any other category leaves the title and the status row as
        // the layout set them.
        if (channel.getChannelCategory() == 2) {
            title.setText(R.string.chat_info_title);
            statusLayout.setVisibility(View.GONE);
        } else if (channel.getChannelCategory() == 1) {
            String titleText = channel.getChannelName() + " " + getString(R.string.chat_info_default_title);
            if (channel.getParentChannelId() > 0) {
                // For a child channel (parentChannelId > 0) the name must contain '-', and the
                // part after the first '-' is used; for example, "Sales-Team" gives "Team".
                titleText = channel.getChannelName().split("-")[1] + " " + getString(R.string.chat_info_default_title);
            }
            title.setText(titleText);
            SelectedParticipantsModel userParticipant = channel.getSelectedParticipants().getOrDefault(String.valueOf(sessionManager.get("user_id")), new SelectedParticipantsModel());
            if (userParticipant.getUserRights() == 2) {
                statusLayout.setVisibility(View.VISIBLE);
                // This runs before bindListeners attaches the switch listener, so setting the
                // initial state writes nothing to Firebase. The same holds for notificationSwitch
                // below.
                statusSwitch.setChecked(channel.getChannelStatus() == 1);
            } else {
                statusLayout.setVisibility(View.GONE);
            }
        }
        SelectedParticipantsModel userParticipant = channel.getSelectedParticipants().getOrDefault(String.valueOf(sessionManager.get("user_id")), new SelectedParticipantsModel());
        notificationSwitch.setChecked(userParticipant.isNotify());
        // The count comes from the channel's participant map; for example, 3 members give "(3)".
        // The extra empty row added for admins below is not counted.
        String participantsTitleString = getString(R.string.chat_info_participants_title) + " (" + channel.getSelectedParticipants().size() + ")";
        participantsTitle.setText(participantsTitleString);
        // Every Firebase write in this class goes through channelsRef. It is set only here, after
        // the null-channel check, so it must exist before any switch or rights handler runs.
        channelsRef = BaseApplication.getInstance().getDatabase().child(String.valueOf(sessionManager.getAccountId())).child("channels");
        participants.clear();

        if (channel.getChannelCategory() != 2) {
            SelectedParticipantsModel userParticipant3 = channel.getSelectedParticipants().getOrDefault(String.valueOf(sessionManager.get("user_id")), new SelectedParticipantsModel());
            if (userParticipant3.getUserRights() == 2) {
                // For admins of channels other than category 2, an empty SelectedParticipantsModel
                // takes index 0. The list is then one longer than the member count, and real
                // participants start at index 1.
                participants.add(new SelectedParticipantsModel());
            }
        }
        participants.addAll(channel.getSelectedParticipants().values());
        if (participants.size() > 0) {
            participantsTitle.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            participantsTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * args[0] is the action name and args[1] the row index in participants. "add_participant"
     * hands the channel, wrapped in an array, to the shared view model. Any other action is
     * ignored.
     */
    private void onParticipantAction(Object[] args) {
        String action = (String) args[0];
        int index = (int) args[1];
        if ("open_menu".equals(action)) {
            openUserRightsSheet(index);
        } else if ("add_participant".equals(action)) {
            viewModel.setGroupChats(new Object[]{
                channel
            });
        }
    }

    /**
     * args is the row picked in the rights sheet. Row 0 sets rights 1 if they were 0, and 0
     * otherwise. Row 1 sets 1 if they were 2, and 2 otherwise; for example, row 1 on a rights-0
     * member gives 2. The Firebase write is started first, then the local model is updated and the
     * row redrawn, without waiting for the write to finish.
     */
    private void updateUserRights(int index, String action, int args) {
        if ("select".equals(action)) {
            switch (args) {
                case 0:
                    if (participants.get(index).getUserRights() == 0) {
                        channelsRef.child(channel.getChannelName())
                                .child("selectedParticipants")
                                .child(String.valueOf(participants.get(index).getId()))
                                .child("userRights")
                                .setValue(1);
                        participants.get(index).setUserRights(1);
                    } else {
                        channelsRef.child(channel.getChannelName())
                                .child("selectedParticipants")
                                .child(String.valueOf(participants.get(index).getId()))
                                .child("userRights")
                                .setValue(0);
                        participants.get(index).setUserRights(0);
                    }
                    participantsAdapter.notifyItemChanged(index);
                    break;
                case 1:
                    if (participants.get(index).getUserRights() == 2) {
                        channelsRef.child(channel.getChannelName())
                                .child("selectedParticipants")
                                .child(String.valueOf(participants.get(index).getId()))
                                .child("userRights")
                                .setValue(1);
                        participants.get(index).setUserRights(1);
                    } else {
                        channelsRef.child(channel.getChannelName())
                                .child("selectedParticipants")
                                .child(String.valueOf(participants.get(index).getId()))
                                .child("userRights")
                                .setValue(2);
                        participants.get(index).setUserRights(2);
                    }
                    participantsAdapter.notifyItemChanged(index);
                    break;
                default:
                    // Any row index other than 0 or 1 changes nothing and only shows a toast.
                    showToast("Incorrect Selection");
                    break;
            }
        }
    }

    private void onBackClicked(View view) {
        viewModel.requestBack();
    }

    /**
     * The read is asynchronous, so the write happens later with the captured checked value. The
     * switch is not reset when nothing is written or the read is cancelled.
     */
    private void onNotifyChanged(CompoundButton view, boolean checked) {
        final com.google.firebase.database.DatabaseReference notifyRef = channelsRef
                .child(channel.getChannelName())
                .child("selectedParticipants")
                .child(String.valueOf(sessionManager.get("user_id")))
                .child("notify");
        notifyRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Only write the flag when the node already holds a value
                if (snapshot == null || snapshot.getValue() == null) {
                    return;
                }
                notifyRef.setValue(checked);
            }
        });
    }

    /**
     * Checked writes 1 and unchecked writes 0, matching populateViews, which checks the switch
     * only when channelStatus is 1.
     */
    private void onChannelStatusChanged(CompoundButton button, boolean checked) {
        if (checked) {
            channelsRef.child(channel.getChannelName())
                    .child("channelStatus")
                    .setValue(1);
        } else {
            channelsRef.child(channel.getChannelName())
                    .child("channelStatus")
                    .setValue(0);
        }
    }

    private void initPlaceholder() {
    }

    public static ChatInfoView newInstance(Object[] args) {
        return new ChatInfoView(args);
    }

    private void openStores() {
        // A SQLException while opening is printed and not rethrown, so the fragment goes on with
        // that store still closed.
        if (!channelStore.isDatabaseOpen()) {
            try {
                channelStore.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (!chatStore.isDatabaseOpen()) {
            try {
                chatStore.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private com.google.firebase.database.DatabaseReference channelsRef;

    private void openUserRightsSheet(int index) {
        // The callback's action and picked row go to updateUserRights for the same index that
        // opened the sheet.
        UserRightBottomSheet.newInstance(participants.get(index), (s, i) -> {
            updateUserRights(index, s, i);
        }).show(getParentFragmentManager(), "userRightBottomSheet");
    }

    private CorporateDatabaseHelper channelStore;
    private ChatDatabase chatStore;

    private ArrayList<SelectedParticipantsModel> participants = new ArrayList<>();

    private ChatInfoParticipantsRecyclerAdapter participantsAdapter;

    private ChatViewModel viewModel;

    @BindView(R.id.chat_info_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;

    @BindView(R.id.toolbar_elearning_title)
    TextView title;

    @BindView(R.id.chat_info_notification_switch)
    SwitchCompat notificationSwitch;

    @BindView(R.id.chat_info_status_layout)
    ConstraintLayout statusLayout;

    @BindView(R.id.chat_info_status_switch)
    SwitchCompat statusSwitch;

    @BindView(R.id.chat_info_participants_title)
    TextView participantsTitle;

    @BindView(R.id.chat_info_participants_recycler)
    RecyclerView recyclerView;

    private ChannelModel channel;

    private SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_chat_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        SettingsStore.getInstance(getContext());
        sessionManager = SessionManager.getInstance(getContext());

        // The order matters. populateViews sets channelsRef and the initial switch states before
        // bindListeners attaches the listeners. sessionManager must already be set, because
        // populateViews reads user_id and the account id.
        initStores();
        populateViews();
        initViewModels();
        initPlaceholder();

        bindListeners();
        if (channel == null) return;
        setupParticipants();

    }
}
