/*
 * Runs a chat screen that creates a new action or task message in a channel, or re-sends an
 * existing one with a new assignee or deadline. newInstance passes the mode string, the channel
 * and an optional message. onViewCreated binds the views, opens the local databases, fills the
 * fields for the mode, wires the view models and listeners, and builds the participant list. The
 * button validates input, then either builds a fresh message or re-sends the held one marked as
 * performed. onResponse then follows up with a message referring to it, or navigates back.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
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
import common.Resource;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DatabaseReference;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ActionUserRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class CreateActionView extends ProgressFragment {

    @BindView(R.id.create_action_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;

    @BindView(R.id.toolbar_elearning_title)
    TextView title;

    @BindView(R.id.action_name_title)
    TextView actionNameTitle;

    @BindView(R.id.action_name_layout)
    ConstraintLayout actionNameLayout;

    @BindView(R.id.action_name)
    EditText actionName;

    @BindView(R.id.action_view_1)
    View actionView1;

    @BindView(R.id.action_deadline_title)
    TextView actionDeadLineTitle;

    @BindView(R.id.action_deadline)
    TextView actionDeadLine;

    @BindView(R.id.action_assign_layout)
    ConstraintLayout actionAssignLayout;

    @BindView(R.id.action_assign_title)
    TextView actionAssignTitle;

    @BindView(R.id.action_assign_switch)
    SwitchCompat actionAssignSwitch;

    @BindView(R.id.action_assign_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.create_action_button)
    TextView actionButton;

    private ActionUserRecyclerAdapter userAdapter;

    private CorporateDatabaseHelper localStorage;
    private ChatDatabase database;
    private SessionManager session;

    private ChatViewModel viewModel;
    private ChatViewModel2 messageViewModel;

    private DatabaseReference channelReference;

    private ChannelModel channel;
    private MessageModel message;

    private Calendar calendar;

    /**
     * One pattern both parses the held message's target date and formats the picked date, so the
     * deadline text always round-trips through the same day-month-year form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

    /**
     * Mode key matched by the switches below: "action", "task", "action_assign", "action_change",
     * "task_assign" or "task_change"; any other value matches no case.
     */
    private String actionType;

    /**
     * Position in contacts of the chosen assignee, or -1 when none is chosen.
     */
    private int selectedContactIndex = -1;

    /**
     * Channel participants other than the current user, in the order the participants map yields
     * them; the adapter shows this same list.
     */
    private ArrayList<ContactModel> contacts = new ArrayList<>();

    public CreateActionView() {
    }

    /**
     * Expects objects[0] to be the mode String and objects[1] the ChannelModel; a third element is
     * kept only when it is a MessageModel, so message stays null for the plain create modes.
     */
    private CreateActionView(Object[] objects) {
        actionType = (String) objects[0];
        channel = (ChannelModel) objects[1];
        if (objects.length > 2 && (objects[2] instanceof MessageModel)) {
            message = (MessageModel) objects[2];
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_create_action, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        SettingsStore.getInstance(getContext());
        session = SessionManager.getInstance(getContext());

        // session must already be set here, because populateViews reads the user id and account id
        // from it.
        initStorage();

        populateViews();

        initViewModels();

        // initViewModels must run first, since this subscribes on messageViewModel.
        observeResponses();

        setClickListeners();

        // Runs after populateViews so the adapter receives the filled contacts list.
        setupRecycler();
    }

    /**
     * Helpers are created once per fragment instance and reused if the view is created again; both
     * are then opened if closed.
     */
    private void initStorage() {
        if (localStorage == null) {
            localStorage = new CorporateDatabaseHelper(getContext());
        }

        if (database == null) {
            database = new ChatDatabase(getContext());
        }

        ensureDatabasesOpen();
    }

    /**
     * An SQLException on open is printed and swallowed, so the screen still continues with that
     * database closed.
     */
    private void ensureDatabasesOpen() {
        if (!localStorage.isDatabaseOpen()) {
            try {
                localStorage.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (!database.isDatabaseOpen()) {
            try {
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void populateViews() {
        back.setImageResource(R.drawable.back);

        // The calendar starts at the current time; task assign and change modes overwrite it with
        // the held message's date, and the date picker opens on it.
        calendar = Calendar.getInstance();

        // Without a channel only the back icon is set; setClickListeners stops at the same check,
        // so only back responds.
        if (channel == null) return;

        switch (actionType) {
            case "action_assign":
                title.setText(R.string.action_assign_title);
                actionButton.setText(getString(R.string.action_assign_title));
                configureFieldVisibility();
                break;

            case "action_change":
                title.setText(R.string.action_change_title);
                actionButton.setText(getString(R.string.action_change_title));
                configureFieldVisibility();
                break;

            case "task_assign":
                title.setText(R.string.task_assign_title);
                actionButton.setText(getString(R.string.task_assign_title));
                configureFieldVisibility();
                break;

            case "task_change":
                title.setText(R.string.task_change_title);
                actionButton.setText(getString(R.string.task_change_title));
                configureFieldVisibility();
                break;

            case "action":
                title.setText(R.string.create_action);
                actionNameTitle.setText(R.string.action_name_title);
                actionView1.setVisibility(View.GONE);
                actionDeadLine.setVisibility(View.GONE);
                actionDeadLineTitle.setVisibility(View.GONE);
                break;

            case "task":
                title.setText(R.string.create_task);
                actionNameTitle.setText(R.string.task_name_title);
                actionView1.setVisibility(View.VISIBLE);
                actionDeadLine.setVisibility(View.VISIBLE);
                actionDeadLineTitle.setVisibility(View.VISIBLE);
                break;
        }

        // Skips the current user. In change modes it preselects the participant who is the
        // message's authorizer. Example: participants with ids 1, 2 and 3, user 2, authorizer 3 →
        // contacts [1, 3], selectedContactIndex 1.
        contacts.clear();
        for (SelectedParticipantsModel participant : channel.getSelectedParticipants().values()) {
            if (participant.getId() != session.getValue("user_id")) {
                contacts.add(new ContactModel(participant.getId(), participant.getName()));
                if (message != null &&
                        ("action_change".equals(actionType) || "task_change".equals(actionType)) && participant.getId() == message.getAuthorizerId()) {
                    selectedContactIndex = contacts.size() - 1;
                    contacts.get(selectedContactIndex).setSelected(true);
                }
            }
        }

        // In category 2 channels the first other participant becomes the assignee without being
        // marked in the list. In plain action or task mode the assign section is hidden there.
        if (channel.getChannelCategory() == 2) {
            selectedContactIndex = 0;
            if ("action".equals(actionType) || "task".equals(actionType)) {
                actionAssignLayout.setVisibility(View.GONE);
            } else {
                actionAssignLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Other channels drop any pick except in change modes, which keep the preselected
            // authorizer.
            if (!("action_change".equals(actionType) || "task_change".equals(actionType))) {
                selectedContactIndex = -1;
            }
            actionAssignLayout.setVisibility(View.VISIBLE);
        }

        // Messages go under <account id>/channels/<channel name> in the application's database
        // root.
        channelReference = BaseApplication.getInstance().getDatabase()
                .child(String.valueOf(session.getAccountId())).child("channels");
    }

    /**
     * Assign and change modes hide the name field. Task modes also show the deadline prefilled
     * from the message and seed the calendar with it. This needs message to be non-null; if
     * parsing fails the calendar keeps the current time.
     */
    private void configureFieldVisibility() {
        if (actionType.equals("action_assign") || actionType.equals("action_change")) {
            actionNameLayout.setVisibility(View.GONE);
            actionNameTitle.setVisibility(View.GONE);
            actionName.setVisibility(View.GONE);
        } else if (actionType.equals("task_assign") || actionType.equals("task_change")) {
            actionView1.setVisibility(View.GONE);
            actionNameTitle.setVisibility(View.GONE);
            actionName.setVisibility(View.GONE);

            actionDeadLine.setVisibility(View.VISIBLE);
            actionDeadLineTitle.setVisibility(View.VISIBLE);
            actionDeadLine.setText(message.getTargetDate());
            try {
                calendar.setTime(dateFormat.parse(message.getTargetDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The switch is hidden in every assign or change mode, where the pick is the point: it is
        // on, so the picked participant becomes the assignee.
        actionAssignSwitch.setChecked(true);
        actionAssignTitle.setVisibility(View.GONE);
        actionAssignSwitch.setVisibility(View.GONE);
    }

    private void observeResponses() {
        // Bound to the view lifecycle, so events stop arriving once the view is destroyed.
        messageViewModel.getMessageEvents().observe(getViewLifecycleOwner(), this::onResponse);
    }

    private void setClickListeners() {
        back.setOnClickListener(this::onBackClicked);
        if (channel == null) return;

        actionDeadLineTitle.setOnClickListener(this::onDeadlineTitleClicked);

        actionDeadLine.setOnClickListener(this::onDeadlineClicked);

        actionAssignSwitch.setOnCheckedChangeListener(this::toggleAssignList);

        actionButton.setOnClickListener(this::onActionButtonClicked);
    }

    private void toggleAssignList(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setupRecycler() {
        // The adapter shares the contacts list itself, so onUserSelected changes rows by flipping
        // their selected flag and notifying positions.
        userAdapter = new ActionUserRecyclerAdapter(getContext(), contacts, this::onUserSelected);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged redraws a row in place.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(userAdapter);
    }

    /**
     * ChatViewModel is scoped to the activity, so requestBack reaches the host. ChatViewModel2 is
     * scoped to this fragment. Both stay null if there is no activity.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            messageViewModel = new ViewModelProvider(this).get(ChatViewModel2.class);
        }
    }

    /**
     * objects[1] is the tapped row index; the name is not used. Selection is single: the old row
     * is cleared and redrawn, then the new one is set. Example: from 0, tapping 2 redraws rows 0
     * and 2. Tapping the current row does nothing, so a pick can't be undone.
     */
    private void onUserSelected(Object[] objects) {
        String name = (String) objects[0];
        int index = (int) objects[1];
        if (selectedContactIndex != index) {
            if (selectedContactIndex != -1) {
                contacts.get(selectedContactIndex).setSelected(false);
                userAdapter.notifyItemChanged(selectedContactIndex);
            }
            selectedContactIndex = index;
            contacts.get(selectedContactIndex).setSelected(true);
            userAdapter.notifyItemChanged(selectedContactIndex);
        }
    }

    private void onBackClicked(View view) {
        viewModel.requestBack();
    }

    /**
     * The deadline opens a picker only in task modes.
     */
    private void onDeadlineTitleClicked(View view) {
        if ("task".equalsIgnoreCase(actionType)
                || "task_assign".equalsIgnoreCase(actionType)
                || "task_change".equalsIgnoreCase(actionType)) {
            showDatePicker();
        }
    }

    private void onDeadlineClicked(View view) {
        if ("task".equalsIgnoreCase(actionType)
                || "task_assign".equalsIgnoreCase(actionType)
                || "task_change".equalsIgnoreCase(actionType)) {
            showDatePicker();
        }
    }

    /**
     * The dialog opens on the held calendar date. The minimum comes from the current time; the
     * same Calendar is then moved to 31 December of the next year and used as the maximum.
     */
    private void showDatePicker() {
        Calendar minimumOfCalendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this::onDateSet,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setMinDate(minimumOfCalendar);

        minimumOfCalendar.set(minimumOfCalendar.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);

        datePickerDialog.setMaxDate(minimumOfCalendar);

        datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);

        datePickerDialog.setTitle("Select Deadline");

        datePickerDialog.show(getFragmentManager(), "TaskDatePicker");
    }

    /**
     * monthOfYear is zero-based like Calendar's months. The formatted text in actionDeadLine is
     * what validation checks and what gets sent.
     */
    private void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        actionDeadLine.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * New messages use type 2 for an action and 3 for a task. In assign and change modes the held
     * message is sent with actionPerformed 1 and no reference. onResponse then sees the 1 and
     * sends the follow-up. Without a held message the user is alerted and sent back.
     */
    private void onActionButtonClicked(View view) {
        boolean validated = validateInput();
        if (validated) {
            KeyboardUtils.hideKeyboard(getActivity(), actionName);
            switch (actionType) {
                case "action":
                    sendNewMessage(2);
                    break;

                case "task":
                    sendNewMessage(3);
                    break;

                case "action_assign":
                case "action_change":
                case "task_assign":
                case "task_change":
                    if (message != null) {
                        message.setActionPerformed(1);
                        message.setReferenceMessageId("");
                        messageViewModel.sendMessage(viewGroup,
                                channelReference.child(channel.getChannelName()),
                                message);
                    } else {
                        showToast(getString(R.string.assign_action_alert3));
                        viewModel.requestBack();
                    }
                    break;
            }
        }
    }

    /**
     * Plain action and task modes need a name first. Otherwise, with the switch on, a contact must
     * be picked. Only "task" mode also needs a deadline; the assign and change modes carry their
     * date from the message. Example: a task with a name but no date fails with the second alert.
     */
    private boolean validateInput() {
        if (actionName.getText().length() == 0 && ("action".equals(actionType) || "task".equals(actionType))) {
            if ("action".equals(actionType)) {
                showToast(getString(R.string.action_name_title));
                return false;
            }

            if ("task".equals(actionType)) {
                showToast(getString(R.string.task_name_title));
                return false;
            }
        } else {
            if (actionAssignSwitch.isChecked() && selectedContactIndex == -1) {
                showToast(getString(R.string.assign_action_alert));
                return false;
            } else {
                if ("task".equalsIgnoreCase(actionType) && actionDeadLine.getText().length() == 0) {
                    showToast(getString(R.string.assign_action_alert2));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The sender is looked up by the user id as a String key; if absent an empty participant model
     * fills sender name and id.
     */
    private void sendNewMessage(int messageType) {
        SelectedParticipantsModel participant = channel.getSelectedParticipants()
                .getOrDefault(String.valueOf(session.getValue("user_id")), new SelectedParticipantsModel());

        MessageModel newMessage = new MessageModel();

        newMessage.setActionPerformed(0);
        newMessage.setActionResponse("");
        newMessage.setApprovalStatus(0);
        // Authorizer defaults to 0 and "" and is replaced below only when the switch is on and the
        // index is within contacts.
        newMessage.setAuthorizerId(0);
        newMessage.setAuthorizerName("");
        newMessage.setImages(new HashMap<>());
        newMessage.setDocuments(new HashMap<>());
        newMessage.setMessageText(actionName.getText().toString());
        newMessage.setReferenceMessageId("");
        newMessage.setSenderName(participant.getName());
        newMessage.setSender_id(participant.getId());
        newMessage.setTargetDate("");
        newMessage.setTargetTime("");
        newMessage.setType(messageType);
        // Only type 3 carries the deadline text; actions keep an empty target date.
        if(messageType == 3)
            newMessage.setTargetDate(actionDeadLine.getText().toString());


        if (actionAssignSwitch.isChecked()) {
            if (selectedContactIndex != -1 && selectedContactIndex < contacts.size()) {
                newMessage.setAuthorizerId(contacts.get(selectedContactIndex).getContactID());
                newMessage.setAuthorizerName(contacts.get(selectedContactIndex).getContactName());
            }
        }

        messageViewModel.sendMessage(viewGroup, channelReference
                .child(channel.getChannelName()), newMessage);
    }

    /**
     * The new message copies the updated fields of the referenced one. Its reference id is the
     * original message's id, and its images and documents start empty. Its actionPerformed is 0,
     * so its own response leads onResponse to navigate back rather than send again.
     */
    private void resendReferenceMessage(MessageModel referenceMessage) {
        MessageModel newMessage = new MessageModel();

        newMessage.setActionPerformed(0);
        newMessage.setActionResponse(referenceMessage.getActionResponse());
        newMessage.setApprovalStatus(referenceMessage.getApprovalStatus());
        newMessage.setAuthorizerId(referenceMessage.getAuthorizerId());
        newMessage.setAuthorizerName(referenceMessage.getAuthorizerName());
        newMessage.setImages(new HashMap<>());
        newMessage.setDocuments(new HashMap<>());
        newMessage.setMessageText(referenceMessage.getMessageText());
        newMessage.setReferenceMessageId(referenceMessage.getMessageId());
        newMessage.setSenderName(referenceMessage.getSenderName());
        newMessage.setSender_id(referenceMessage.getSender_id());
        newMessage.setTargetDate(referenceMessage.getTargetDate());
        newMessage.setTargetTime(referenceMessage.getTargetTime());
        newMessage.setType(referenceMessage.getType());

        messageViewModel.sendMessage(viewGroup, channelReference
                .child(channel.getChannelName()), newMessage);
    }

    /**
     * A MessageModel payload with actionPerformed 1 means the held message went through. The
     * current pick and, in task modes, the deadline text are copied into it and a referring
     * message is sent. Any other MessageModel ends the screen. A String payload is shown as a
     * toast; a null result is ignored.
     */
    private void onResponse(Resource resource) {
        ApiResult response = (ApiResult) resource.getData();
        if (response != null) {
            if (response.getPayload() instanceof MessageModel) {
                if (((MessageModel) response.getPayload()).getActionPerformed() == 1) {
                    if (actionAssignSwitch.isChecked()) {
                        if (selectedContactIndex != -1 && selectedContactIndex < contacts.size()) {
                            message.setAuthorizerId(contacts.get(selectedContactIndex).getContactID());
                            message.setAuthorizerName(contacts.get(selectedContactIndex).getContactName());
                        }
                    }
                    if ("task".equalsIgnoreCase(actionType)
                            || "task_assign".equalsIgnoreCase(actionType)
                            || "task_change".equalsIgnoreCase(actionType)) {
                        message.setTargetDate(actionDeadLine.getText().toString());
                    }
                    resendReferenceMessage(message);
                } else {
                    viewModel.requestBack();
                }
            } else if (response.getPayload() instanceof String) {
                showToast((String) response.getPayload());
            }
        }
    }

    /**
     * Takes the same array layout as the private constructor.
     */
    public static CreateActionView newInstance(Object[] objects) {
        return new CreateActionView(objects);
    }
}
