/*
 * Shows the user's pending and past action requests (tasks, leave, discount and attendance
 * approvals) gathered from every active Firebase channel they belong to, and lets them answer each
 * one. After a short delay, loadMessages queries the company's channels for the current user and
 * adds messageListener to five type-filtered queries on each channel's chat node. That listener
 * fills the parallel messageIds and messages lists, which the adapter displays. Taps on list items
 * come back through handleAction, which writes the updated request and a follow-up system message
 * through the view models. Send results and attendance results return as LiveData events and drive
 * the progress dialog and per-message response listeners.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.AttendanceViewModel;
import app.chat.ChatViewModel;
import app.chat.ChatViewModel2;

import app.chatdb.ChatDatabase;

import common.Resource;

import keyboard.KeyboardVisibilityWatcher;

import session.SessionManager;

import app.storage.SettingsStore;

import app.sync.ProgressFragment;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.MessageComparator;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionView extends ProgressFragment {
    /**
     * ButterKnife fills these view fields in onViewCreated; every setup method that touches them
     * runs after that bind call.
     */
    @BindView(R.id.message_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.message_toolbar)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.message_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.messageSendLayout)
    ConstraintLayout messageSendLayout;
    @BindView(R.id.message_send_layout_tv)
    EditText message;
    @BindView(R.id.message_send_layout_camera)
    ImageView cameraButton;
    @BindView(R.id.message_send_layout_attach)
    ImageView attachButton;
    @BindView(R.id.message_send_layout_button)
    ImageView sendButton;
    @BindView(R.id.message_send_layout_camera_2)
    ImageView cameraButton2;
    @BindView(R.id.message_send_layout_attach_2)
    ImageView attachButton2;
    @BindView(R.id.message_send_layout_action)
    ImageView actionButton;
    @BindView(R.id.message_send_layout_action_2)
    ImageView actionButton2;

    @BindView(R.id.attachment_layout)
    ConstraintLayout attachmentLayout;

    @BindView(R.id.action_response_layout)
    ConstraintLayout actionResponseLayout;

    @BindView(R.id.action_response_title)
    TextView actionResponseTitle;

    @BindView(R.id.action_response_description)
    TextView actionResponseDescription;

    @BindView(R.id.action_response_close)
    ImageView actionResponseClose;

    @BindView(R.id.message_progress)
    ProgressBar progressBar;
    /**
     * Last state reported by KeyboardVisibilityWatcher; onExpandClick only toggles the input
     * height while this is true.
     */
    private boolean keyboardVisible;
    /**
     * True while the input is stretched to 20 lines; updateInputVisibility resets it to false on
     * every keyboard change.
     */
    private boolean expanded;
    /**
     * Points at <companyId>/channels and is set in setupChannel; loadMessages and every send build
     * child paths from it.
     */
    private DatabaseReference channelsReference;
    /**
     * Stays false until loadMessages has sorted the first batch; until then listener inserts only
     * grow the lists without notifying the adapter.
     */
    private boolean listReady = false;
    private MessageAdapter adapter;
    /**
     * Kept index-aligned with messages: the entry at i is the key of messages.get(i), so indexOf
     * here gives the adapter position to update or remove.
     */
    private ArrayList<String> messageIds = new ArrayList<>();
    private ArrayList<MessageModel> messages = new ArrayList<>();
    /**
     * Active channels keyed by channel name; used to skip channels already subscribed and to look
     * up participants in sendSystemMessage.
     */
    private HashMap<String, ChannelModel> channels = new HashMap<>();
    private ChatViewModel actionViewModel;
    private ChatViewModel2 messageViewModel;
    private AttendanceViewModel responseViewModel;
    /**
     * 0 lists every visible request; any other value lists only requests whose actionPerformed is
     * 0. It also has to equal pendingRequestId for send results to be handled.
     */
    private int mode;
    /**
     * Last page index received through onRequestIdChanged; onMessageEvent acts only when it equals
     * mode.
     */
    private int pendingRequestId;
    private SessionManager session;
    private ChatDatabase database;
    /**
     * Request currently open in the response panel; onSendClick writes the typed reply into it.
     */
    private MessageModel actionMessage;
    /**
     * One chat reference per subscribed channel, in subscription order; loadMessages waits on the
     * last entry and onDestroyView detaches messageListener from each.
     */
    private ArrayList<DatabaseReference> channelReferences = new ArrayList<>();
    /**
     * Message nodes watched by leaveListener or attendanceListener; they are detached in onDestroy
     * rather than onDestroyView.
     */
    private ArrayList<DatabaseReference> responseReferences = new ArrayList<>();
    /**
     * Subscribes to each newly seen active channel; the query that feeds it is built in
     * loadMessages.
     */
    private ChildEventListener channelListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            try {

                ChannelModel channelModel = snapshot.getValue(ChannelModel.class);

                if (channelModel != null) {

                    // Only channels with status 1 are subscribed; others are ignored even when the
                    // user is a participant.
                    if (channelModel.getChannelStatus() == 1) {

                        // Guards against adding a second set of message listeners when the same
                        // channel is reported again.
                        if (!channels.containsKey(channelModel.getChannelName())) {
                            channels.put(channelModel.getChannelName(), channelModel);
                            channelReferences.add(channelsReference.child(channelModel.getChannelName()).child("chat"));

                            // Firebase queries accept only one equalTo, so the five wanted types
                            // (2, 3, 6, 7, 8) are separate queries sharing one listener. A message
                            // carries a single type, so it arrives through only one of them.
                            channelReferences.get(channelReferences.size() - 1).orderByChild("type").equalTo(2).addChildEventListener(messageListener);
                            channelReferences.get(channelReferences.size() - 1).orderByChild("type").equalTo(3).addChildEventListener(messageListener);
                            channelReferences.get(channelReferences.size() - 1).orderByChild("type").equalTo(6).addChildEventListener(messageListener);
                            channelReferences.get(channelReferences.size() - 1).orderByChild("type").equalTo(7).addChildEventListener(messageListener);
                            channelReferences.get(channelReferences.size() - 1).orderByChild("type").equalTo(8).addChildEventListener(messageListener);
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
    /**
     * Turns chat children into list rows, applying the visibility rules of the current mode, and
     * keeps rows in step with later edits and deletions.
     */
    private ChildEventListener messageListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            try {

                MessageModel messageModel = snapshot.getValue(MessageModel.class);
                boolean show = false;

                if (messageModel != null) {
                    // The parent is the chat node, so its path ends in <channel>/chat; for a path
                    // ending channels/sales/chat, size minus two picks "sales".
                    List<String> path_segments = Uri.parse(snapshot.getRef().getParent().toString()).getPathSegments();
                    messageModel.setChannelName(path_segments.get(path_segments.size() - 2));

                    if (mode == 0) {

                        // A reply to another request is shown when the request it refers to is
                        // already listed and is unassigned, assigned to this user or sent by this
                        // user.
                        if (messageModel.getReferenceMessageId().length() > 0) {

                            int messageIndex = messageIds.indexOf(messageModel.getReferenceMessageId());

                            if (messageIndex != -1) {

                                if ((messages.get(messageIndex).getAuthorizerId() == 0) || (messages.get(messageIndex).getAuthorizerId() == session.getLong("user_id") || messages.get(messageIndex).getSender_id() == session.getLong("user_id"))) {
                                    show = true;
                                }
                            }
                        }

                        // Unassigned requests (authorizer 0) are open to every participant.
                        if (messageModel.getAuthorizerId() == 0) {
                            show = true;
                        }

                        if (messageModel.getAuthorizerId() == session.getLong("user_id") || messageModel.getSender_id() == session.getLong("user_id")) {
                            show = true;
                        }

                        if (show) {
                            // Inserting at 0 in both lists keeps them aligned and puts the newest
                            // item at the top.
                            messageIds.add(0, snapshot.getKey());
                            messages.add(0, messageModel);
                            // Before the first sorted load only the lists grow; loadMessages then
                            // sorts them and refreshes the adapter once.
                            if (listReady) {
                                adapter.notifyItemInserted(0);
                                recyclerView.scrollToPosition(0);
                            }
                        }

                    } else {
                        // other modes only list requests that are still pending
                        if (messageModel.getActionPerformed() == 0) {
                            if (messageModel.getAuthorizerId() == 0) {
                                show = true;
                            }

                            if (messageModel.getAuthorizerId() == session.getLong("user_id") || messageModel.getSender_id() == session.getLong("user_id")) {
                                show = true;
                            }

                            if (show) {


                                messageIds.add(0, snapshot.getKey());
                                messages.add(0, messageModel);
                                if (listReady) {
                                    adapter.notifyItemInserted(0);
                                    recyclerView.scrollToPosition(0);
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                Log.d("hula", e.toString());

            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            try {

                // Changes to messages that were filtered out on arrival are ignored, since they
                // have no index here.
                int messageIndex = messageIds.indexOf(snapshot.getKey());

                if (messageIndex != -1) {

                    MessageModel messageModel = snapshot.getValue(MessageModel.class);


                    // A changed snapshot is not parsed for its path, so the channel name is copied
                    // from the row it replaces.
                    messageModel.setChannelName(messages.get(messageIndex).getChannelName());

                    if (mode == 0) {

                        messages.set(messageIndex, messageModel);
                        adapter.notifyItemChanged(messageIndex);

                    } else {

                        // In pending-only modes a request marked as done leaves the list instead
                        // of being redrawn.
                        if (messageModel.getActionPerformed() == 1) {
                            messageIds.remove(messageIndex);
                            messages.remove(messageIndex);
                            adapter.notifyItemRemoved(messageIndex);
                            // Rebinds the rows that shifted up, so their position-based state
                            // matches their new index.
                            adapter.notifyItemRangeChanged(messageIndex, messages.size());

                        } else {
                            messages.set(messageIndex, messageModel);
                            adapter.notifyItemChanged(messageIndex);

                        }
                    }
                }
            } catch (Exception e) {
                Log.d("hula", e.toString());

            }
        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {
            // Removes the row only if it was listed; unlisted removals are ignored.
            int index = messageIds.indexOf(snapshot.getKey());

            if (index != -1) {
                messageIds.remove(index);
                messages.remove(index);
                adapter.notifyItemRemoved(index);
                adapter.notifyItemRangeChanged(index, messages.size());
            }
        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };
    /**
     * Watches the children of one sent leave request; a leaveResponse of 1 makes the same progress
     * call with false that onResponse uses once a result is in.
     */
    private ChildEventListener leaveListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            if (snapshot.getKey().equals("leaveResponse")) {
                // Firebase returns whole numbers as Long, hence the cast before comparing with 1.
                long value = (long) snapshot.getValue();

                if (value == 1) {
                    showProgressDialog(getContext(), getString(R.string.progress_sending_request), getString(R.string.progress_please_wait), false);
                }

            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            if (snapshot.getKey().equals("leaveResponse")) {
                long value = (long) snapshot.getValue();

                if (value == 1) {
                    showProgressDialog(getContext(), getString(R.string.progress_sending_request), getString(R.string.progress_please_wait), false);
                }

            }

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

    /**
     * Same pattern as leaveListener for attendance requests, keyed on attendanceResponse.
     */
    private ChildEventListener attendanceListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            if (snapshot.getKey().equals("attendanceResponse")) {
                long value = (long) snapshot.getValue();

                if (value == 1) {
                    showProgressDialog(
                            getContext(),
                            getString(R.string.progress_attendance_approve),
                            getString(R.string.progress_please_wait),
                            false
                    );
                }

            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            if (snapshot.getKey().equals("attendanceResponse")) {
                long value = (long) snapshot.getValue();

                if (value == 1) {
                    showProgressDialog(
                            getContext(),
                            getString(R.string.progress_attendance_approve),
                            getString(R.string.progress_please_wait),
                            false
                    );
                }

            }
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


    /**
     * The framework re-creates fragments through this no-argument constructor, which is why mode
     * is also stored in the arguments.
     */
    public ActionView() {
    }

    /**
     * Only the mode is kept, and newInstance also puts it in the arguments for re-creation. Use
     * newInstance to create the fragment.
     */
    private ActionView(String message, int mode) {
        this.mode = mode;

    }

    /**
     * Only inflates the layout; all binding and setup waits for onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_message, container, false);
    }

    /**
     * Asks the channels reference and each stored chat reference to drop the listeners that update
     * the list, before the views and adapter they touch go away.
     */
    @Override
    public void onDestroyView() {

        if (channelsReference != null) {
            channelsReference.removeEventListener(this.channelListener);
        }

        for (DatabaseReference reference : channelReferences) {
            if (reference != null) {
                reference.removeEventListener(this.messageListener);
            }
        }

        super.onDestroyView();
    }

    /**
     * Response listeners only show dialogs, so they are kept until the fragment itself is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        for (DatabaseReference reference : responseReferences) {
            reference.removeEventListener(leaveListener);
            reference.removeEventListener(attendanceListener);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument wins over the constructor value, so mode survives re-creation through the
        // no-argument constructor.
        if (getArguments() != null) {
            mode = getArguments().getInt("mode", mode);
        }

        // Must come before setupChannel, setupRecyclerView and setupListeners, which all use bound
        // views.
        ButterKnife.bind(this, view);

        SettingsStore.getInstance(getContext());
        session = SessionManager.getInstance(getContext());

        // The order matters: view models must exist before observeLiveData subscribes to them,
        // channelsReference is set in setupChannel before loadMessages uses it, and the adapter
        // must exist before any listener can notify it.
        initDatabase();
        initViewModels();
        observeLiveData();

        setupChannel();
        setupRecyclerView();


        setupListeners();

        scheduleLoad();
    }

    /**
     * Runs loadMessages about 250 ms after the view is set up.
     */
    private void scheduleLoad() {
        new Handler().postDelayed(() -> loadMessages(), 250);
    }

    /**
     * A null message closes the reply panel and hides the input; a request opens it with the
     * sender and text, focuses the input and raises the keyboard. The message is kept in
     * actionMessage for onSendClick.
     */
    private void showActionResponse(MessageModel message) {
        actionMessage = message;

        if (message == null) {
            KeyboardUtils.hideKeyboard(getActivity(), viewGroup);

            actionResponseTitle.setText("");
            actionResponseDescription.setText("");
            actionResponseLayout.setVisibility(View.GONE);

            messageSendLayout.setVisibility(View.GONE);
        } else {

            actionResponseTitle.setText(message.getSenderName());
            actionResponseDescription.setText(actionMessage.getMessageText());
            actionResponseLayout.setVisibility(View.VISIBLE);

            messageSendLayout.setVisibility(View.VISIBLE);
            this.message.requestFocus();

            KeyboardUtils.showKeyboard(getActivity(), this.message);
        }
    }

    /**
     * Creates the local chat database once per fragment instance and makes sure it is open.
     */
    private void initDatabase() {
        if (database == null) {
            database = new ChatDatabase(getContext());
        }

        openDatabase();
    }

    /**
     * The adapter shares the messages list itself, so list edits followed by notify calls are what
     * update the screen. Item callbacks arrive as {type, position} arrays handled by handleAction.
     */
    private void setupRecyclerView() {
        adapter = new MessageAdapter(getContext(), messages, args -> handleAction(args));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

    }

    /**
     * View models are scoped to the activity, so they are shared with other fragments of it; if
     * there is no activity they stay null.
     */
    private void initViewModels() {

        if (getActivity() != null) {
            actionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            messageViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
            responseViewModel = new ViewModelProvider(getActivity()).get(AttendanceViewModel.class);
        }

    }

    /**
     * Hides the toolbar and input and resets the input row with the keyboard treated as hidden.
     */
    private void setupChannel() {
        toolbarLayout.setVisibility(View.GONE);
        messageSendLayout.setVisibility(View.GONE);

        channelsReference = BaseApplication.getInstance().getDatabase().child(String.valueOf(session.getCompanyId())).child("channels");
        updateInputVisibility(false);

    }

    /**
     * Matches channels whose selectedParticipants/<userId>/id equals the user's id. The
     * single-value read of all channels then waits on the last subscribed chat node and sorts and
     * numbers the collected messages.
     */
    private void loadMessages() {
        String path = "selectedParticipants/" + session.getLong("user_id") + "/id";

        channelsReference.orderByChild(path).equalTo(session.getLong("user_id")).addChildEventListener(channelListener);

        channelsReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Only the most recently subscribed channel is awaited. With no channels,
                // lastIndex is -1 and listReady stays false.
                int lastIndex = channelReferences.size() - 1;

                if (lastIndex >= 0) {
                    channelReferences.get(lastIndex).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                            // Sorted newest first, then messageIds is rebuilt from each model's id
                            // so both lists line up again.
                            messages.sort(new MessageComparator("DESC"));

                            messageIds.clear();

                            for (int index = 0; index < messages.size(); index++) {
                                MessageModel message = messages.get(index);

                                // Date headers mark day changes: with items 0 and 1 on the same
                                // formatted day and item 2 a day earlier, the flags come out true,
                                // false, true.
                                if (index > 0) {
                                    MessageModel previous = messages.get(index - 1);
                                    String prevDay = CommonUtils.formatDate(previous.getTime());
                                    message.setShowDate(!CommonUtils.formatDate(message.getTime()).equalsIgnoreCase(prevDay));
                                } else {
                                    //first item.should always be show date
                                    message.setShowDate(true);
                                }
                                messageIds.add(message.getMessageId());
                                messages.set(index, message);
                            }

                            listReady = true;
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(0);
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * args[0] is the action name and args[1] the row's index in messages. Names not listed here do
     * nothing.
     */
    private void handleAction(Object[] args) {

        String type = (String) args[0];
        int position = (Integer) args[1];

        switch (type) {
            case "action_assign":
            case "action_change":
            case "task_assign":
            case "task_change":

                // Forwards the action name, the request's channel model and the request itself to
                // actionViewModel for another part of the screen to handle.
                actionViewModel.setTypingUsers(new Object[]{type, channels.get(messages.get(position).getChannelName()), messages.get(position)});
                break;
            case "task_response":
                // A task answer marks the request done and clears its reference, rewrites it in
                // its channel, then posts a type 3 notice pointing at it.
                messages.get(position).setActionPerformed(1);
                messages.get(position).setReferenceMessageId("");
                messageViewModel.sendMessage(viewGroup, channelsReference.child(messages.get(position).getChannelName()), messages.get(position));
                sendSystemMessage(3, messages.get(position));
                break;
            case "action_pickup":
            case "task_pickup":

                // Picking up a request makes the current user its authorizer, with the name built
                // from first name and surname.
                messages.get(position).setAuthorizerId(session.getInt("user_id"));

                String name = session.getString("user_name") + " " + session.getString("user_sur_name");

                messages.get(position).setAuthorizerName(name);

                messageViewModel.sendMessage(viewGroup, channelsReference.child(messages.get(position).getChannelName()), messages.get(position));
                break;
            case "discount_accept":

                MessageModel acceptedDiscount = messages.get(position);

                // Only a request with approval status 0 (undecided) is answered, so a second tap
                // does nothing.
                if (acceptedDiscount.getApprovalStatus() == 0) {
                    acceptedDiscount.setActionPerformed(1);
                    messageViewModel.sendMessage(viewGroup, channelsReference.child(acceptedDiscount.getChannelName()), acceptedDiscount);
                    // The status is set after the send call and before sendSystemMessage, which
                    // copies it into the type 7 notice: 1 for accept, 2 for reject.
                    acceptedDiscount.setApprovalStatus(1);
                    sendSystemMessage(7, acceptedDiscount);
                }
                break;
            case "discount_reject":

                MessageModel rejectedDiscount = messages.get(position);

                if (rejectedDiscount.getApprovalStatus() == 0) {
                    rejectedDiscount.setActionPerformed(1);
                    messageViewModel.sendMessage(viewGroup, channelsReference.child(rejectedDiscount.getChannelName()), rejectedDiscount);
                    rejectedDiscount.setApprovalStatus(2);
                    sendSystemMessage(7, rejectedDiscount);
                }
                break;
            case "discount_view_more":
                MessageModel discountMessage = messages.get(position);
                actionViewModel.setDismissedBanners(new Object[]{discountMessage});

                break;
            case "leave_accept":
                MessageModel acceptedLeave = messages.get(position);

                // Same flow as the discount cases, but with a blocking progress dialog and a type
                // 6 notice whose text follows the status.
                if (acceptedLeave.getApprovalStatus() == 0) {

                    showProgressDialog(getContext(), "Accepting Leave Request", "Please Wait...", true);

                    acceptedLeave.setActionPerformed(1);

                    messageViewModel.sendMessage(viewGroup, channelsReference.child(acceptedLeave.getChannelName()), acceptedLeave);
                    acceptedLeave.setApprovalStatus(1);
                    sendSystemMessage(6, acceptedLeave);
                }

                break;
            case "leave_reject":

                MessageModel rejectedLeave = messages.get(position);

                if (rejectedLeave.getApprovalStatus() == 0) {
                    showProgressDialog(getContext(), "Rejecting Leave Request", "Please Wait...", true);
                    rejectedLeave.setActionPerformed(1);
                    messageViewModel.sendMessage(viewGroup, channelsReference.child(rejectedLeave.getChannelName()), rejectedLeave);

                    rejectedLeave.setApprovalStatus(2);
                    sendSystemMessage(6, rejectedLeave);
                }
                break;
            case "leave_view_more":
                MessageModel leaveMessage = messages.get(position);
                showLeaveDetails(leaveMessage);
                break;
            case "action_response":
                MessageModel responseMessage = messages.get(position);
                showActionResponse(responseMessage);
                break;

            case "attendance_accept": {

                MessageModel acceptedAttendance = messages.get(position);

                // Attendance is decided through responseViewModel.submitLeave with the new status;
                // the channel writes happen in onResponse once that result arrives.
                if (acceptedAttendance.getApprovalStatus() == 0) {
                    acceptedAttendance.setActionPerformed(1);

                    acceptedAttendance.setApprovalStatus(1);

                    showProgressDialog(
                            getContext(),
                            getString(R.string.progress_attendance_approve),
                            getString(R.string.progress_please_wait),
                            true
                    );
                    responseViewModel.submitLeave(
                            viewGroup,
                            session.getCompanyId(),
                            session.getBusinessId(),
                            session.getInt("user_id"),
                            session.getDeviceId(),
                            "create",
                            acceptedAttendance.getApprovalStatus(),
                            acceptedAttendance
                    );
                }

                break;
            }
            case "attendance_reject": {
                MessageModel rejectedAttendance = messages.get(position);

                if (rejectedAttendance.getApprovalStatus() == 0) {
                    rejectedAttendance.setActionPerformed(1);

                    rejectedAttendance.setApprovalStatus(2);

                    showProgressDialog(
                            getContext(),
                            getString(R.string.progress_attendance_decline),
                            getString(R.string.progress_please_wait),
                            true
                    );
                    responseViewModel.submitLeave(
                            viewGroup,
                            session.getCompanyId(),
                            session.getBusinessId(),
                            session.getInt("user_id"),
                            session.getDeviceId(),
                            "create",
                            rejectedAttendance.getApprovalStatus(),
                            rejectedAttendance
                    );

                }

                break;
            }
        }
    }

    /**
     * Every instance receives the page index; getContent is called only by the one whose mode
     * matches it.
     */
    private void onRequestIdChanged(Resource resource) {

        // The page index ActionParentView sends; a null one is ignored and leaves pendingRequestId unchanged.
        Integer requestId = (Integer) resource.peekContent();

        if (requestId != null) {
            pendingRequestId = requestId;
            if (mode == pendingRequestId) {
                resource.getContent();
            }
        }
    }

    /**
     * Only the instance whose mode equals the last page index handles send results. A MessageModel
     * payload is a successful send; a String payload is shown as a toast.
     */
    private void onMessageEvent(Resource resource) {

        if (mode == pendingRequestId) {

            ApiResult result = (ApiResult) resource.getContent();

            if (result != null) {

                if (result.getPayload() instanceof MessageModel) {

                    MessageModel message = (MessageModel) result.getPayload();

                    DatabaseReference reference = channelsReference.child(message.getChannelName()).child("chat");

                    // watch the sent request so a response shows the progress dialog
                    if (message.getType() == 6) {

                        // Removing first keeps a repeated result from adding the same listener
                        // twice to one node.
                        reference.child(message.getMessageId()).removeEventListener(leaveListener);
                        reference.child(message.getMessageId()).addChildEventListener(leaveListener);
                        responseReferences.add(reference.child(message.getMessageId()));

                    } else if (message.getType() == 8) {

                        reference.child(message.getMessageId()).removeEventListener(attendanceListener);
                        reference.child(message.getMessageId()).addChildEventListener(attendanceListener);
                        responseReferences.add(reference.child(message.getMessageId()));

                    } else if (message.getType() == 2) {

                        // The type 2 notice built in sendSystemMessage carries the answered
                        // request's id as its reference, so its result closes the reply panel.
                        if (message.getReferenceMessageId().length() > 0) {
                            showActionResponse(null);
                        }
                    }

                    // The input is cleared only once a send result arrives, not when send is
                    // tapped.
                    this.message.setText("");

                } else if (result.getPayload() instanceof String) {
                    showToast((String) result.getPayload());
                }
            }
        }
    }


    /**
     * Observers are tied to the view's lifecycle, so they stop with the view.
     */
    private void observeLiveData() {


        messageViewModel.getUnreadCount().observe(getViewLifecycleOwner(), this::onRequestIdChanged);
        messageViewModel.getMessageEvents().observe(getViewLifecycleOwner(), this::onMessageEvent);

        responseViewModel.getLeaveResults().observe(getViewLifecycleOwner(), this::onResponse);

    }

    /**
     * Handles the result of an attendance decision: it calls the progress dialog with false, then
     * shows the error, or writes the returned message and a type 8 notice, or shows a default
     * error toast.
     */
    private void onResponse(Resource re) {
        ApiResult result = (ApiResult) re.getContent();

        if (result != null) {
            showProgressDialog(
                    getContext(),
                    getString(R.string.progress_attendance_approve),
                    getString(R.string.progress_please_wait),
                    false
            );
            if (result.isError()) {
                ErrorDisplay.showErrorCode(getActivity(), viewGroup, result.getRawBody(), result.getCode());

            } else {
                if (result.getPayload() instanceof MessageModel) {

                    MessageModel message = (MessageModel) result.getPayload();

                    messageViewModel.sendMessage(viewGroup, channelsReference.child(message.getChannelName()), message);
                    sendSystemMessage(8, message);

                } else {
                    showToast(getString(R.string.default_error));
                }
            }
        }
    }


    /**
     * With the keyboard up, toggles the input between 1–3 lines and a fixed 20 lines and swaps the
     * icon to match; with it down, only hides the keyboard.
     */
    private void onExpandClick(View view) {

        if (keyboardVisible) {
            if (expanded) {
                //expanded
                expanded = false;

                message.setMinLines(1);
                message.setMaxLines(3);

                actionButton2.setImageResource(R.drawable.ic_text_expand);
            } else {
                //collapsed
                expanded = true;

                message.setMinLines(20);
                message.setMaxLines(20);

                actionButton2.setImageResource(R.drawable.ic_text_minimise);
            }
        } else {
            //keyboard not shown
            KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
        }
    }

    /**
     * Does nothing for empty text or when no request is open. Otherwise it marks the open request
     * done, clears its reference, saves the typed text as its response, writes it back, then posts
     * a type 2 notice.
     */
    private void onSendClick(View view) {
        if (this.message.getText().length() > 0) {
            KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
            if (actionMessage != null) {

                actionMessage.setActionPerformed(1);
                actionMessage.setReferenceMessageId("");
                actionMessage.setActionResponse(this.message.getText().toString());

                messageViewModel.sendMessage(viewGroup, channelsReference.child(actionMessage.getChannelName()), actionMessage);
                sendSystemMessage(2, actionMessage);
            }
        }
    }

    private void onCloseResponseClick(View view) {
        showActionResponse(null);
    }

    /**
     * Every keyboard change resets the input to its collapsed state through updateInputVisibility.
     */
    private void onKeyboardVisibility(boolean visible) {
        keyboardVisible = visible;
        updateInputVisibility(visible);
    }

    /**
     * Both camera buttons hide the keyboard and send "chat_camera" through
     * actionViewModel.setSearchQuery.
     */
    private void onChatCameraClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity(), viewGroup);

        actionViewModel.setSearchQuery("chat_camera");
    }

    private void onCameraButtonClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
        actionViewModel.setSearchQuery("chat_camera");
    }

    private void onAttachClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
    }

    private void onAttachButtonClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
    }

    private void onActionClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity(), viewGroup);
    }

    /**
     * Adds the text watcher, keyboard watcher and click handlers; actionButton2 acts as the expand
     * toggle.
     */
    private void setupListeners() {

        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The send icon shows the active state only while the input holds text.
                if (s.length() == 0) {
                    sendButton.setImageResource(R.drawable.ic_send);
                } else {
                    sendButton.setImageResource(R.drawable.ic_send_active);
                }
            }
        });

        KeyboardVisibilityWatcher.observe(requireActivity(), this::onKeyboardVisibility);

        cameraButton.setOnClickListener(view -> onChatCameraClick(view));
        cameraButton2.setOnClickListener(view -> onCameraButtonClick(view));
        attachButton.setOnClickListener(view -> onAttachClick(view));
        attachButton2.setOnClickListener(view -> onAttachButtonClick(view));
        actionButton.setOnClickListener(view -> onActionClick(view));
        actionButton2.setOnClickListener(view -> onExpandClick(view));
        sendButton.setOnClickListener(view -> onSendClick(view));
        actionResponseClose.setOnClickListener(view -> onCloseResponseClick(view));


    }


    /**
     * Camera, attach and first action buttons are hidden every time. The expand button and
     * attachment row appear when the keyboard is up or text is present, so with the keyboard down
     * and "hi" typed they stay visible.
     */
    private void updateInputVisibility(boolean keyboardVisible) {
        expanded = false;

        message.setMinLines(1);
        message.setMaxLines(3);

        cameraButton.setVisibility(View.GONE);
        cameraButton2.setVisibility(View.GONE);
        attachButton.setVisibility(View.GONE);
        attachButton2.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        if (keyboardVisible || this.message.getText().length() > 0) {
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setImageResource(R.drawable.ic_text_expand);
            attachmentLayout.setVisibility(View.VISIBLE);
        } else {
            actionButton2.setVisibility(View.GONE);
            actionButton2.setImageResource(R.drawable.ic_plus);
            attachmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Use this rather than a constructor: the mode goes into the arguments, where onViewCreated
     * reads it back after re-creation.
     */
    public static ActionView newInstance(String message, int mode) {
        ActionView fragment = new ActionView(message, mode);
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An SQLException while opening is printed and not rethrown, so setup goes on with the
     * database closed.
     */
    private void openDatabase() {
        if (!database.isDatabaseOpen()) {
            try {
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void showLeaveDetails(MessageModel message) {

        LeaveDetailBottomSheet bottomSheet = LeaveDetailBottomSheet.newInstance(message, new LeaveDetailActionListener(this));

        bottomSheet.show(getChildFragmentManager(), "leaveDetailBottomSheet");
    }

    /**
     * Builds and writes a notice message of the given type that points back at actionModel through
     * its reference id. The sender is this user's entry in the channel's selectedParticipants,
     * keyed by user id as text, falling back to an empty participant model.
     */
    private void sendSystemMessage(int type, MessageModel actionModel) {
        SelectedParticipantsModel participantsModel = channels.get(actionModel.getChannelName()).getSelectedParticipants().getOrDefault(String.valueOf(session.getLong("user_id")), new SelectedParticipantsModel());

        MessageModel messageModel = new MessageModel();

        // Most fields are copied from the request, while images, response, target date and target
        // time start empty and are filled below by type.
        messageModel.setActionPerformed(actionModel.getActionPerformed());
        messageModel.setActionResponse("");
        messageModel.setApprovalStatus(actionModel.getApprovalStatus());
        messageModel.setAuthorizerId(actionModel.getAuthorizerId());
        messageModel.setAuthorizerName(actionModel.getAuthorizerName());
        messageModel.setImages(new HashMap<>());
        messageModel.setDocuments(actionModel.getDocuments());
        messageModel.setDiscountRequest(actionModel.getDiscountRequest());
        messageModel.setReferenceMessageId(actionModel.getMessageId());
        messageModel.setSenderName(participantsModel.getName());
        messageModel.setSender_id(participantsModel.getId());
        messageModel.setTargetDate("");
        messageModel.setTargetTime("");
        messageModel.setType(type);
        messageModel.setLeaveRequest(actionModel.getLeaveRequest());
        messageModel.setAttendanceRequest(actionModel.getAttendanceRequest());

        switch (type) {
            case 3:
            case 2:
                messageModel.setMessageText(actionModel.getMessageText());
                messageModel.setActionResponse(actionModel.getActionResponse());
                messageModel.setTargetDate(actionModel.getTargetDate());
                break;
            case 6: {
                if (actionModel.getApprovalStatus() == 1) {
                    messageModel.setMessageText(getString(R.string.leave_status_accept));
                } else if (actionModel.getApprovalStatus() == 2) {
                    messageModel.setMessageText(getString(R.string.leave_status_reject));
                } else {
                    messageModel.setMessageText(getString(R.string.leave_updated));
                }

                break;
            }
            // Type 8 sets attendanceResponse to 1 and picks its text from the status; a status
            // other than 1 or 2 leaves the text unset.
            case 8: {

                messageModel.setAttendanceResponse(1);

                if (actionModel.getApprovalStatus() == 1) {
                    messageModel.setMessageText(getString(R.string.alert_manual_attendance_approved));
                } else if (actionModel.getApprovalStatus() == 2) {
                    messageModel.setMessageText(getString(R.string.alert_manual_attendance_declined));
                }
                break;
            }
            // For discount notices the current participant also becomes the authorizer.
            case 7: {
                messageModel.setMessageText(getString(R.string.discount_updated));
                messageModel.setAuthorizerId(participantsModel.getId());
                messageModel.setAuthorizerName(participantsModel.getName());
                break;
            }
            // Any other type takes its text from the input field.
            default:
                messageModel.setMessageText(message.getText().toString());
                break;
        }

        messageViewModel.sendMessage(viewGroup, channelsReference.child(actionModel.getChannelName()), messageModel);

    }
}
