/*
 * Shows one leave request read-only, or lets the employee build and submit a new request for one
 * leave type, depending on the mode passed in. In edit mode it loads holidays, approved leaves and
 * the weekly work schedule from the local HRM database, then chains date, time and half/full-day
 * pickers and recounts the leave length after each change. Submitting handles the approving
 * managers one at a time: find or create a two-person chat channel, upload the picked documents,
 * post a leave message, attach the document references, re-send it flagged as answered, then move
 * to the next manager. The fields managerIndex, channel, channelName and applying are shared by
 * these asynchronous callbacks, so each step depends on the one before it having run.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import app.chat.AttendanceViewModel;
import app.chat.ChatViewModel;
import app.chat.ChatViewModel2;

import app.chatdb.ChatDatabase;
import app.database.HrmDatabaseHelper;
import app.db.CorporateDatabaseHelper;
import app.sync.ProgressFragment;
import app.util.CommonUtils;
import app.util.KeyboardUtils;

import api.client.ApiResult;
import api.client.ErrorDisplay;
import api.client.ServerUrl;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;
import common.Resource;
import session.SessionManager;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.AutoLabelUISettings;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.StorageReference;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.MessageFileModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;
import com.dormedor.corporate.helpers.corporate.models.CorporateUserModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;
import com.dormedor.corporate.helpers.hrm.models.DocumentRelationModel;
import com.dormedor.corporate.helpers.hrm.models.EmployeeScheduleModel;
import com.dormedor.corporate.helpers.hrm.models.HolidayModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveDocumentModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveManagerStatus;
import com.dormedor.corporate.helpers.hrm.models.LeaveModel;
import com.dormedor.corporate.helpers.hrm.models.LeavePostModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;
import com.dormedor.corporate.view.fragment.chat.MessageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Fragment with two modes, "view" for an existing LeaveModel and "edit" for a new request of a
 * LeaveTypeModel; every input handler checks the mode, so view mode stays read-only.
 */
public class LeaveDetailView extends ProgressFragment {

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.toolbar_elearning_search_layout)
    ConstraintLayout searchLayout;
    @BindView(R.id.leave_detail_from)
    TextView dateFrom;
    @BindView(R.id.leave_detail_to)
    TextView dateTo;
    @BindView(R.id.leave_detail_total_count)
    TextView dateCount;
    @BindView(R.id.leave_detail_total_title)
    TextView dateCountTitle;
    @BindView(R.id.leave_detail_note)
    EditText leaveNote;
    @BindView(R.id.leave_detail_apply)
    TextView leaveApply;
    @BindView(R.id.leave_detail_document_title)
    TextView attachDocument;
    @BindView(R.id.leave_detail_status)
    AutoLabelUI leaveStatus;
    @BindView(R.id.leave_detail_document_selected)
    AutoLabelUI selectedDocument;
    @BindView(R.id.toolbar_elearning_toolbar_layout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.leave_detail_status_layout)
    ConstraintLayout leaveStatusLayout;
    @BindView(R.id.leave_detail_document_layout)
    ConstraintLayout leaveDetailDocumentLayout;
    @BindView(R.id.leave_detail_view_group)
    ConstraintLayout viewGroup;

    /**
     * Activity-scoped chat view model that does the channel lookup, channel creation, message
     * sending and attachment posting; its event streams drive the submit chain.
     */
    private ChatViewModel2 chatViewModel;
    private HrmDatabaseHelper leaveDatabase;
    private CorporateDatabaseHelper userDataHelper;
    private ChatDatabase contactDatabase;
    /**
     * Activity-scoped view model used for the file picker result, back navigation and switching to
     * read-only after success.
     */
    private ChatViewModel leaveViewModel;
    private SessionManager session;
    private ChannelModel channel;
    private LeaveModel leaveModel = new LeaveModel();
    /**
     * Chosen day type for the first and last day of a day-based leave; both start as the full-day
     * string in edit mode and are sent with the request.
     */
    private String fromDayType = "", toDayType = "";
    private LeaveTypeModel leaveTypeModel = new LeaveTypeModel();
    /**
     * Message id of the first leave message posted in this fragment; every later manager's message
     * reuses it so all copies of one request share a group id.
     */
    private String leaveGroupId = "";
    /**
     * managerIndex is the position in managerIds currently handled, pendingDocIndex is the
     * relation waiting for a file from the picker, and selectedDocIndex is the label last tapped
     * for download.
     */
    private int managerIndex, managerId, leaveTypeId, pendingDocIndex = -1, selectedDocIndex;
    /**
     * Approving manager ids as strings, reloaded from the first corporate user row on each
     * findApprovingManager call.
     */
    private ArrayList<String> managerIds = new ArrayList<>();
    /**
     * applying blocks a second Apply tap while a submit chain is starting; downloading is set
     * while a document download runs.
     */
    private boolean applying, downloading, hasChannel;
    /**
     * In view mode the day count of the shown leave; in edit mode the remaining allowance, first
     * from the stats model and then recomputed in setupViews.
     */
    private float leaveDaysCount;
    /**
     * channelRef points at the account's channels node in the realtime database; chatRef points at
     * the chat node of the current channel.
     */
    private DatabaseReference channelRef, chatRef;
    private String channelName, managerName, mode;
    private ArrayList<HolidayModel> holidays = new ArrayList<>();
    /**
     * Keys are dd-MM-yyyy strings of every holiday day, used as a lookup set; the values are
     * always empty strings.
     */
    private HashMap<String, String> holidayDates = new HashMap<>();
    /**
     * Keys are dd-MM-yyyy strings of every day already covered by an approved leave, used the same
     * way as holidayDates.
     */
    private HashMap<String, String> leaveDates = new HashMap<>();
    /**
     * The same holiday and leave days as Calendar objects, in the form the date pickers take for
     * disabling days.
     */
    private Calendar[] holidayCalendars, leaveCalendars;
    private ArrayList<LeaveDocumentModel> leaveDocuments = new ArrayList<>();
    private ArrayList<EmployeeScheduleModel> employeeSchedules = new ArrayList<>();
    /**
     * Schedule rows keyed by day number, 1 for Monday through 7 for Sunday; a weekday with no
     * entry is treated as a working day when skipping and counting.
     */
    private HashMap<Integer, EmployeeScheduleModel> schedulesByDay = new HashMap<>();
    private ArrayList<DocumentRelationModel> documentRelations = new ArrayList<>();
    /**
     * The two participants of the current channel keyed by user id string, rebuilt by
     * buildChannelName for each manager.
     */
    private HashMap<String, SelectedParticipantsModel> selectedParticipants = new HashMap<>();
    private HashMap<String, String> selectedParticipantsUuids = new HashMap<>();
    /**
     * Date, two spaces, then time; the time colouring in updateDateViews starts at index 11, after
     * the ten-character date.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy  HH:mm", Locale.UK);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    /**
     * Same pattern as dateFormat; used only for the from and to dates written into the posted
     * request.
     */
    private SimpleDateFormat dateFormatDashed = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.UK);
    /**
     * Parses the yyyy-MM-dd dates stored for holidays and leaves in the local database.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
    /**
     * Attached to each posted leave message node; it reacts only to the child named
     * "leaveResponse" and treats a value of 1 as the message having been delivered.
     */
    private ChildEventListener chatListener = new ChildEventListener() {
        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            // Firebase calls onChildAdded for every child already present when the listener is
            // attached, and then for each new one.
            if (dataSnapshot.getKey().equals("leaveResponse")) {
                // The value is cast to long, so it must be stored as a whole number; Firebase
                // returns such numbers as Long.
                if ((long) dataSnapshot.getValue() == 1) {
                    showProgressDialog(requireContext(), getString(R.string.progress_sending_request),
                            getString(R.string.progress_please_wait), false);
                    String name = "";
                    // Leaves the name of the participant who is not the signed-in user, which is
                    // the manager of the current channel.
                    for (String uid : selectedParticipants.keySet()) {
                        if (!uid.equalsIgnoreCase(String.valueOf(session.getInt("user_id")))) {
                            name = selectedParticipants.getOrDefault(uid, new SelectedParticipantsModel()).getName();
                        }
                    }
                    showSuccessPopup(name);
                }
            }
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            // Same handling as onChildAdded, for when leaveResponse is changed from 0 to 1 by the
            // second send in onLeavePosted.
            if (snapshot.getKey().equals("leaveResponse")) {
                if ((long) snapshot.getValue() == 1) {
                    showProgressDialog(requireContext(), getString(R.string.progress_sending_request),
                            getString(R.string.progress_please_wait), false);
                    String name = "";
                    for (String uid : selectedParticipants.keySet()) {
                        if (!uid.equalsIgnoreCase(String.valueOf(session.getInt("user_id")))) {
                            name = selectedParticipants.getOrDefault(uid, new SelectedParticipantsModel()).getName();
                        }
                    }
                    showSuccessPopup(name);
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {

        }
    };
    private Calendar fromDateTime, toDateTime;

    /**
     * With no arguments the mode is null, so neither constructor branch runs and setupViews takes
     * the non-edit branch with an empty LeaveModel.
     */
    public LeaveDetailView() {
        this(new Object[]{null});
    }

    /**
     * params[0] is the mode string, compared case-insensitively; params[1] is a LeaveModel in
     * "view" mode or a LeaveTypeModel in "edit" mode.
     */
    public LeaveDetailView(Object[] params) {
        mode = (String) params[0];
        if ("view".equalsIgnoreCase(mode)) {
            leaveModel = (LeaveModel) params[1];
            leaveDaysCount = leaveModel.getLeaveDaysCount();
        } else if ("edit".equalsIgnoreCase(mode)) {
            leaveTypeModel = (LeaveTypeModel) params[1];
            // Provisional value only; setupViews replaces it with allowed leaves minus days
            // already recorded for this type.
            leaveDaysCount = leaveTypeModel.getLeaveStatsModel().getRemainingLeaves();
        }
    }

    public static LeaveDetailView newInstance(Object[] params) {
        return new LeaveDetailView(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hrm_fragment_leave_detail, container, false);
        return view;
    }

    /**
     * Order matters: views are bound before setupViews writes to them, databases open in
     * initModels before setupViews queries them, and view models exist before observeViewModels
     * subscribes to them.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        session = SessionManager.getInstance(requireContext());
        initModels();
        setupViews();
        initViewModels();
        observeViewModels();
        bindClickListeners();
    }

    /**
     * Opens each local database only if it is not open yet; an SQLException is printed and the
     * next database is still tried.
     */
    private void openDatabases() {
        if (!leaveDatabase.isDatabaseOpen()) {
            try {
                leaveDatabase.openDatabase();
            } catch (SQLException s) {
                s.printStackTrace();
            }
        }
        if (!userDataHelper.isDatabaseOpen()) {
            try {
                userDataHelper.openDatabase();
            } catch (SQLException s) {
                s.printStackTrace();
            }
        }
        if (!contactDatabase.isDatabaseOpen()) {
            try {
                contactDatabase.openDatabase();
            } catch (SQLException s) {
                s.printStackTrace();
            }
        }
    }

    /**
     * Helpers are created only once per fragment instance, so a recreated view reuses them and
     * only reopens what was closed.
     */
    private void initModels() {
        if (leaveDatabase == null) leaveDatabase = new HrmDatabaseHelper(requireContext());
        if (userDataHelper == null) userDataHelper = new CorporateDatabaseHelper(requireContext());
        if (contactDatabase == null) contactDatabase = new ChatDatabase(requireContext());
        openDatabases();
    }

    /**
     * Models come from the activity's ViewModelProvider, so they are shared with other fragments
     * of the same activity; nothing is assigned while the fragment is detached.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            leaveViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            AttendanceViewModel attendanceViewModel = new ViewModelProvider(getActivity()).get(AttendanceViewModel.class);
            chatViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
        }
    }

    /**
     * Fills the screen for the current mode; in edit mode it also picks a default range on the
     * first free working day from today.
     */
    private void setupViews() {
        back.setImageResource(R.drawable.back);
        if ("edit".equalsIgnoreCase(mode)) {
            title.setText(leaveTypeModel.getLeaveTypeName());
            // Allowance left for this type, for example 20 allowed minus 7.5 already recorded
            // gives 13.5; validateLeaveForm and showToDatePicker use this value.
            leaveDaysCount = (leaveTypeModel.getLeaveStatsModel().getAllowedLeaves() -
                    leaveDatabase.sumLeaveDaysByType(leaveTypeModel.getLeaveTypeID()));
            AutoLabelUISettings settings = new AutoLabelUISettings.Builder()
                    .setCloseIcon(R.drawable.close_png)
                    .setTextColor(R.color.title)
                    .setBackground(R.drawable.document_auto_label_bg)
                    .setClickable(true)
                    .setShowCross(true)
                    .build();
            selectedDocument.setSettings(settings);
            // Holidays, approved leaves and schedules must be loaded before skipNonWorkingDays and
            // the counting, since both read the maps filled here.
            holidays.clear();
            holidays.addAll(leaveDatabase.getHolidays(0));
            loadHolidayDates();
            loadLeaveDates();
            employeeSchedules.clear();
            employeeSchedules.addAll(leaveDatabase.getEmployeeSchedules(0));
            for (EmployeeScheduleModel e : employeeSchedules)
                schedulesByDay.put(e.getDayNumber(), e);
            // Starts at midnight today so the day keys compared in skipNonWorkingDays use a clean
            // date.
            fromDateTime = Calendar.getInstance();
            fromDateTime.set(Calendar.HOUR_OF_DAY, 0);
            fromDateTime.set(Calendar.MINUTE, 0);
            fromDateTime.set(Calendar.SECOND, 0);
            skipNonWorkingDays();
            // Fallback working hours of 10:00 to 18:00 on the chosen day; syncTimesWithSchedule
            // replaces them when that weekday has a schedule row.
            fromDateTime.set(Calendar.HOUR_OF_DAY, 10);
            fromDateTime.set(Calendar.MINUTE, 0);
            fromDateTime.set(Calendar.SECOND, 0);
            toDateTime = Calendar.getInstance();
            // The end begins on the same day as the start, so the default request is a single full
            // day.
            toDateTime.setTimeInMillis(fromDateTime.getTimeInMillis());
            toDateTime.set(Calendar.HOUR_OF_DAY, 18);
            toDateTime.set(Calendar.MINUTE, 0);
            toDateTime.set(Calendar.SECOND, 0);
            fromDayType = getString(R.string.popup_leave_day_type_full);
            toDayType = getString(R.string.popup_leave_day_type_full);
            loadDocuments();
            // Runs after the default day types are set so that updateDateViews counts the range
            // with the schedule's own start and end times.
            syncTimesWithSchedule();
            updateDateViews();
        } else {
            title.setText(leaveModel.getLeaveTypeName());
            // Labels in view mode have no cross, so stored documents can be opened but not
            // removed.
            AutoLabelUISettings settings = new AutoLabelUISettings.Builder()
                    .setCloseIcon(R.drawable.close_png)
                    .setTextColor(R.color.title)
                    .setBackground(R.drawable.document_auto_label_bg)
                    .setClickable(true)
                    .setShowCross(false)
                    .build();
            selectedDocument.setSettings(settings);
            loadDocuments();
            showLeaveDetails();
        }
    }

    /**
     * Handlers are bound after setupViews so no tap arrives before the dates and document lists
     * exist.
     */
    private void bindClickListeners() {
        back.setOnClickListener(this::onBackClicked);
        dateFrom.setOnClickListener(this::onDateFromClicked);
        dateTo.setOnClickListener(this::onDateToClicked);
        attachDocument.setOnClickListener(this::onAttachClicked);
        selectedDocument.setOnLabelClickListener(this::onDocumentLabelClicked);
        selectedDocument.setOnRemoveLabelListener(this::onDocumentRemoved);
        leaveApply.setOnClickListener(this::onApplyClicked);
    }

    /**
     * Each stream feeds one step of the flow: picker result, channel lookup, channel creation,
     * message sent and leave posted; observing with the view lifecycle stops delivery once the
     * view is gone.
     */
    private void observeViewModels() {
        leaveViewModel.getLastResult().observe(getViewLifecycleOwner(), this::onDocumentSelected);
        chatViewModel.getEditEvents().observe(getViewLifecycleOwner(), this::onChannelResult);
        chatViewModel.getChannelEvents().observe(getViewLifecycleOwner(), this::onChannelCreated);
        chatViewModel.getMessageEvents().observe(getViewLifecycleOwner(), this::onMessageResult);
        chatViewModel.getAttachmentEvents().observe(getViewLifecycleOwner(), this::onLeavePosted);
    }

    /**
     * Picker result is an array of File, type string and content Uri; it is stored on the relation
     * chosen in the bottom sheet, so pendingDocIndex must have been set by
     * onDocumentRelationSelected first.
     */
    private void onDocumentSelected(Resource resource) {
        Object[] response = (Object[]) resource.getContent();
        if (response != null) {
            File file = (File) response[0];
            String type = (String) response[1];
            Uri uri = (Uri) response[2];
            DocumentRelationModel doc = documentRelations.get(pendingDocIndex);
            doc.setFile(file);
            doc.setFileType(type);
            doc.setFileUri(uri);
            doc.setUploaded(true);
            documentRelations.set(pendingDocIndex, doc);
            // The label key is the relation index, which is how a tap or removal later maps the
            // label back to documentRelations.
            selectedDocument.addLabel(doc.getDocumentName(), pendingDocIndex);
            selectedDocument.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The lookup payload is an array whose element 1 says whether the channel already exists and
     * element 2 holds it; either way the chain goes on to upload documents, creating the channel
     * first if needed.
     */
    private void onChannelResult(Resource resource) {
        ApiResult result = (ApiResult) resource.getContent();
        if (result != null) {
            Object[] response = (Object[]) result.getPayload();
            hasChannel = (boolean) response[1];
            if (hasChannel) {
                channel = (ChannelModel) response[2];
                uploadDocuments(0);
            } else {
                createChannel();
            }
        }
    }

    /**
     * A ChannelModel payload means creation worked and the upload chain starts at index 0; a
     * String payload is an error text shown as a toast.
     */
    private void onChannelCreated(Resource resource) {
        ApiResult result = (ApiResult) resource.getContent();
        if (result != null) {
            if (result.getPayload() instanceof ChannelModel) {
                hasChannel = true;
                channel = (ChannelModel) result.getPayload();
                uploadDocuments(0);
            } else if (result.getPayload() instanceof String) {
                showToast((String) result.getPayload());
            }
        }
    }

    /**
     * Continues only for the first send of a leave message, marked with leaveResponse 0; if the
     * re-send from onLeavePosted is reported here too, it carries 1 and is ignored.
     */
    private void onMessageResult(Resource resource) {
        ApiResult result = (ApiResult) resource.getContent();
        if (result != null) {
            if (result.getPayload() instanceof MessageModel) {
                MessageModel message = (MessageModel) result.getPayload();
                if (message.getLeaveResponse() == 0) {
                    HashMap<String, MessageFileModel> documents = new HashMap<>();
                    // chatRef is rebuilt for each manager because channelName changes with each
                    // one.
                    chatRef = channelRef.child(channelName).child("chat");
                    String ref;
                    for (DocumentRelationModel documentModel : documentRelations) {
                        // Each relation gets a push key under the message's documents node, and
                        // the same key is used in the local map so both copies match.
                        ref = chatRef.child(message.getMessageId()).child("documents").push().getKey();
                        chatRef.child(message.getMessageId()).child("documents")
                                .child(ref).setValue(documentModel.getMessageFileModel());
                        documents.put(ref, documentModel.getMessageFileModel());
                    }
                    // Only the first manager's message sets the group id; later managers reuse it
                    // because the field is never cleared in this fragment.
                    if (leaveGroupId.length() == 0) {
                        leaveGroupId = message.getMessageId();
                    }
                    chatRef.child(message.getMessageId()).child("leaveGroupID").setValue(leaveGroupId);
                    // Removing before adding keeps a single listener on the message node if the
                    // same message id is handled again.
                    chatRef.child(message.getMessageId()).removeEventListener(chatListener);
                    chatRef.child(message.getMessageId()).addChildEventListener(chatListener);
                    message.setDocuments(documents);
                    message.setLeaveGroupID(leaveGroupId);
                    // Posts the message with its documents; the result comes back through the
                    // attachment stream to onLeavePosted.
                    chatViewModel.uploadAttachment(viewGroup, message);
                }
            } else if (result.getPayload() instanceof String) {
                showToast((String) result.getPayload());
            }
        }
    }

    /**
     * On success the message is re-sent with leaveResponse 1, which fires chatListener, and then
     * the next manager is handled; an error result shows the server error and stops the chain.
     */
    private void onLeavePosted(Resource resource) {
        ApiResult result = (ApiResult) resource.getContent();
        if (result != null) {
            if (result.isError()) {
                showProgressDialog(requireContext(), getString(R.string.progress_please_wait),
                        getString(R.string.progress_please_wait), false);
                ErrorDisplay.showErrorCode(getActivity(), viewGroup, result.getRawBody(), result.getCode());
            } else {
                if (result.getPayload() instanceof MessageModel) {
                    MessageModel message = (MessageModel) result.getPayload();
                    // Changing leaveResponse to 1 on the stored message is what
                    // chatListener.onChildChanged waits for before it may show the success popup.
                    message.setLeaveResponse(1);
                    chatViewModel.sendMessage(viewGroup, channelRef.child(channelName), message);
                    // Move to the next manager before looking it up; when the index passes the
                    // end, findApprovingManager clears applying and the chain ends.
                    managerIndex++;
                    findApprovingManager();
                } else {
                    // A payload that is not a MessageModel still counts as a successful post and
                    // only shows the leave-posted toast.
                    showProgressDialog(requireContext(), getString(R.string.progress_sending_request), getString(R.string.progress_please_wait), false);
                    showToast(getString(R.string.alert_leave_post));
                }
            }
        }
    }

    private void onBackClicked(View v) {
        leaveViewModel.requestBack();
    }

    private void onDateFromClicked(View v) {
        if ("edit".equalsIgnoreCase(mode)) {
            showFromDatePicker();
        }
    }

    private void onDateToClicked(View v) {
        if ("edit".equalsIgnoreCase(mode)) {
            showToDatePicker();
        }
    }

    private void onAttachClicked(View v) {
        if ("edit".equalsIgnoreCase(mode)) {
            showDocumentPicker();
        }
    }

    /**
     * The tag holds the index passed to addLabel, which is the position in leaveDocuments or
     * documentRelations.
     */
    private void onDocumentLabelClicked(View v) {
        selectedDocIndex = (int) v.getTag();
        downloadSelectedDocument();
    }

    /**
     * Clears the file from the relation so validateLeaveForm treats it as missing again; the row
     * is hidden once no labels remain.
     */
    private void onDocumentRemoved(View data, int position) {
        if ("edit".equalsIgnoreCase(mode)) {
            DocumentRelationModel doc = documentRelations.get(position);
            doc.setFile(null);
            doc.setFileType("");
            doc.setFileUri(null);
            doc.setUploaded(false);
            documentRelations.set(position, doc);
            if (selectedDocument.getLabelsCounter() == 0) {
                selectedDocument.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Validation runs before the applying check, and managerIndex is reset so every submit starts
     * from the first approving manager.
     */
    private void onApplyClicked(View v) {
        if ("edit".equalsIgnoreCase(mode)) {
            if (validateLeaveForm()) {
                if (!applying) {
                    applying = true;
                    managerIndex = 0;
                    findApprovingManager();
                } else {
                    showToast("Applying For Leave");
                }
            }
        }
    }

    /**
     * Redraws both dates and the total for edit mode; calculateLeaveCount returns days in first
     * and hours in second, and time-based types show hours.
     */
    private void updateDateViews() {
        dateFrom.setText(dateFormat.format(fromDateTime.getTime()));
        // Time-based means isTimeIncluded is 1 or leaveType is 1; those show the hours figure and
        // a time after each date, others show days and a day type.
        Pair<Float, Float> leaveCount = calculateLeaveCount();
        float leaveCountFloat = 0f;
        String leaveCountString;
        try {
            leaveCountFloat = leaveCount.first;
            leaveCountString = CommonUtils.formatFloat(leaveCountFloat, 1);
            if (leaveTypeModel.getIsTimeIncluded() == 1 || leaveTypeModel.getLeaveType() == 1) {
                leaveCountString = CommonUtils.formatFloat(leaveCount.second, 1);
            }
            dateCount.setText(leaveCountString);
        } catch (Exception e) {
            e.printStackTrace();
            leaveCountString = CommonUtils.formatFloat(leaveCountFloat, 1);
            if (leaveTypeModel.getIsTimeIncluded() == 1 || leaveTypeModel.getLeaveType() == 1) {
                leaveCountString = "(0.0)";
            }
            dateCount.setText(leaveCountString);
        }
        if (leaveTypeModel.getIsTimeIncluded() == 1 || leaveTypeModel.getLeaveType() == 1) {
            dateCountTitle.setText(getString(R.string.leave_detail_total_title3));
        } else {
            dateCountTitle.setText(getString(R.string.leave_detail_total_title2));
        }
        // A count below one day collapses the end onto the start instant, time included; picking a
        // start after the end gives 0, so the end moves to the new start.
        if (leaveCountFloat < 1) {
            toDateTime.setTime(fromDateTime.getTime());
        }
        dateTo.setText(dateFormat.format(toDateTime.getTime()));
        String fullText;
        Spannable spanRange;
        if (leaveTypeModel.getIsTimeIncluded() == 1 || leaveTypeModel.getLeaveType() == 1) {
            // Schedules number the days from 1 (Monday) to 7 (Sunday)
            int dayOfWeek = fromDateTime.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek == 0) dayOfWeek = 7;
            // Without a schedule row for that weekday the date stays as the plain text set above,
            // with no time shown.
            if (schedulesByDay.containsKey(dayOfWeek)) {
                fullText = dateTimeFormat.format(fromDateTime.getTime());
                spanRange = new SpannableString(fullText);
                spanRange.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary)),
                        11, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dateFrom.setText(spanRange, TextView.BufferType.SPANNABLE);
            }
            dayOfWeek = toDateTime.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek == 0) dayOfWeek = 7;
            if (schedulesByDay.containsKey(dayOfWeek)) {
                fullText = dateTimeFormat.format(toDateTime.getTime());
                spanRange = new SpannableString(fullText);
                spanRange.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary)),
                        11, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dateTo.setText(spanRange, TextView.BufferType.SPANNABLE);
            }
        } else {
            fullText = dateFormat.format(fromDateTime.getTime()) + " " + fromDayType;
            spanRange = new SpannableString(fullText);
            spanRange.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary)),
                    11, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateFrom.setText(spanRange, TextView.BufferType.SPANNABLE);
            // An empty end day type falls back to the start day type so both dates always show
            // one.
            toDayType = toDayType.length() == 0 ? fromDayType : toDayType;
            fullText = dateFormat.format(toDateTime.getTime()) + " " + toDayType;
            spanRange = new SpannableString(fullText);
            spanRange.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary)),
                    11, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateTo.setText(spanRange, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Callback from the document bottom sheet; the position is kept for onDocumentSelected and the
     * picker is opened with the "hrm_file" tag.
     */
    private void onDocumentRelationSelected(String document, Object position) {
        pendingDocIndex = (int) position;
        leaveViewModel.openFilePicker("hrm_file");
    }

    /**
     * Handles the start date: the date changes but the time of day is kept, then time-based types
     * clamp that time into the weekday's schedule.
     */
    private void onDateSet(DatePickerDialog view,
                           int year, int monthOfYear, int dayOfMonth) {
        fromDateTime.set(year, monthOfYear, dayOfMonth);
        updateDateViews();
        if (leaveTypeModel.getIsTimeIncluded() == 1 || leaveTypeModel.getLeaveType() == 1) {
            int dayOfWeek = fromDateTime.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek == 0) dayOfWeek = 7;
            if (schedulesByDay.containsKey(dayOfWeek)) {
                try {
                    Calendar scheduleFrom = Calendar.getInstance();
                    // Parsing "HH:mm" gives a time on the epoch day, so only its hour and minute
                    // are copied onto the chosen date.
                    Date timeFrom = timeFormat.parse(schedulesByDay.get(dayOfWeek).getTimeFrom());
                    scheduleFrom.setTime(timeFrom);
                    Calendar from = Calendar.getInstance();
                    from.setTimeInMillis(fromDateTime.getTimeInMillis());
                    from.set(Calendar.HOUR_OF_DAY, scheduleFrom.get(Calendar.HOUR_OF_DAY));
                    from.set(Calendar.MINUTE, scheduleFrom.get(Calendar.MINUTE));
                    // Clamp to the schedule window; with hours 09:00 to 17:00, a start of 08:00
                    // becomes 09:00 and one of 18:00 becomes 17:00.
                    if (fromDateTime.getTimeInMillis() < from.getTimeInMillis()) {
                        fromDateTime.set(Calendar.HOUR_OF_DAY, from.get(Calendar.HOUR_OF_DAY));
                        fromDateTime.set(Calendar.MINUTE, from.get(Calendar.MINUTE));
                        updateDateViews();
                    }
                    Calendar scheduleTo = Calendar.getInstance();
                    Date timeTo = timeFormat.parse(schedulesByDay.get(dayOfWeek).getTimeTo());
                    scheduleTo.setTime(timeTo);
                    Calendar to = Calendar.getInstance();
                    to.setTimeInMillis(fromDateTime.getTimeInMillis());
                    to.set(Calendar.HOUR_OF_DAY, scheduleTo.get(Calendar.HOUR_OF_DAY));
                    to.set(Calendar.MINUTE, scheduleTo.get(Calendar.MINUTE));
                    if (fromDateTime.getTimeInMillis() > to.getTimeInMillis()) {
                        fromDateTime.set(Calendar.HOUR_OF_DAY, to.get(Calendar.HOUR_OF_DAY));
                        fromDateTime.set(Calendar.MINUTE, to.get(Calendar.MINUTE));
                        updateDateViews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The time picker opens only when the weekday has a schedule row; otherwise the
                // chain stops at the date.
                showFromTimePicker();
            }
        } else {
            // Day-based types reset the end to the start, so the end date is then picked in a
            // separate step after the day type.
            toDateTime.setTime(fromDateTime.getTime());
            showDayTypePopup("dateFrom");
        }
    }

    /**
     * Writes into a one-element array because the submit lambda needs a holder it can read after
     * the radio group changes it.
     */
    private void onDayTypeChecked(String[] selectedDayType,
                                  RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.popup_leave_day_type_half:
                selectedDayType[0] = getString(R.string.popup_leave_day_type_half);
                break;
            case R.id.popup_leave_day_type_full:
                selectedDayType[0] = getString(R.string.popup_leave_day_type_full);
                break;
        }
    }

    /**
     * "dateFrom" sets the start day type and anything else sets the end; on a single-day leave the
     * end always takes the start's type.
     */
    private void onDayTypeSubmitted(String type, String[] selectedDayType,
                                    PopupWindow popup, View v) {
        if ("dateFrom".equalsIgnoreCase(type)) {
            fromDayType = selectedDayType[0];
        } else {
            toDayType = selectedDayType[0];
        }
        if (isSameDay(fromDateTime, toDateTime)) {
            toDayType = fromDayType;
        }
        popup.dismiss();
        updateDateViews();
    }

    private void onFromTimeSet(TimePickerDialog view,
                               int hourOfDay,
                               int minute,
                               int second) {
        fromDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        fromDateTime.set(Calendar.MINUTE, minute);
        fromDateTime.set(Calendar.SECOND, second);
        dateFrom.setText(dateTimeFormat.format(fromDateTime.getTime()));
        updateDateViews();
        // Picking a start time leads straight to the end date picker.
        showToDatePicker();
    }

    /**
     * Handles the end date the same way as onDateSet handles the start, clamping the end time into
     * its own weekday's schedule.
     */
    private void onToDateSet(DatePickerDialog view,
                             int year, int monthOfYear, int dayOfMonth) {
        toDateTime.set(year, monthOfYear, dayOfMonth);
        updateDateViews();
        if (leaveTypeModel.getIsTimeIncluded() == 1 || leaveTypeModel.getLeaveType() == 1) {
            int dayOfWeek = toDateTime.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek == 0) dayOfWeek = 7;
            if (schedulesByDay.containsKey(dayOfWeek)) {
                try {
                    Calendar scheduleFrom = Calendar.getInstance();
                    Date timeFrom = timeFormat.parse(schedulesByDay.get(dayOfWeek).getTimeFrom());
                    scheduleFrom.setTime(timeFrom);
                    Calendar from = Calendar.getInstance();
                    from.setTimeInMillis(toDateTime.getTimeInMillis());
                    from.set(Calendar.HOUR_OF_DAY, scheduleFrom.get(Calendar.HOUR_OF_DAY));
                    from.set(Calendar.MINUTE, scheduleFrom.get(Calendar.MINUTE));
                    if (toDateTime.getTimeInMillis() < from.getTimeInMillis()) {
                        toDateTime.set(Calendar.HOUR_OF_DAY, from.get(Calendar.HOUR_OF_DAY));
                        toDateTime.set(Calendar.MINUTE, from.get(Calendar.MINUTE));
                        updateDateViews();
                    }
                    Calendar scheduleTo = Calendar.getInstance();
                    Date timeTo = timeFormat.parse(schedulesByDay.get(dayOfWeek).getTimeTo());
                    scheduleTo.setTime(timeTo);
                    Calendar to = Calendar.getInstance();
                    to.setTimeInMillis(toDateTime.getTimeInMillis());
                    to.set(Calendar.HOUR_OF_DAY, scheduleTo.get(Calendar.HOUR_OF_DAY));
                    to.set(Calendar.MINUTE, scheduleTo.get(Calendar.MINUTE));
                    if (toDateTime.getTimeInMillis() > to.getTimeInMillis()) {
                        toDateTime.set(Calendar.HOUR_OF_DAY, to.get(Calendar.HOUR_OF_DAY));
                        toDateTime.set(Calendar.MINUTE, to.get(Calendar.MINUTE));
                        updateDateViews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showToTimePicker();
            }
        } else {
            // A one-day range needs no second day type, so the start's type is copied; a longer
            // range asks for the last day's type.
            if (isSameDay(fromDateTime, toDateTime)) {
                toDayType = fromDayType;
                updateDateViews();
            } else {
                showDayTypePopup("dateTo");
            }
        }
    }

    /**
     * Compares year, month and day only, so different times on the same date still count as the
     * same day.
     */
    private boolean isSameDay(Calendar from, Calendar to) {
        return ((from.get(Calendar.YEAR) == to.get(Calendar.YEAR))
                && (from.get(Calendar.MONTH) == to.get(Calendar.MONTH))
                && (from.get(Calendar.DAY_OF_MONTH) == to.get(Calendar.DAY_OF_MONTH)));
    }

    private void onToTimeSet(TimePickerDialog view,
                             int hourOfDay,
                             int minute,
                             int second) {
        toDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        toDateTime.set(Calendar.MINUTE, minute);
        toDateTime.set(Calendar.SECOND, second);
        updateDateViews();
    }

    /**
     * Reloads relations if the list is empty, then offers them in a bottom sheet that calls back
     * with the picked position.
     */
    private void showDocumentPicker() {
        if (documentRelations.size() == 0) {
            loadDocuments();
        }
        DocumentRelationBottomSheet f = DocumentRelationBottomSheet.newInstance(documentRelations,
                this::onDocumentRelationSelected);
        f.show(getParentFragmentManager(), "DocumentRelationBottomSheet");
    }

    /**
     * Sets leaveTypeId for later posting and fills the document section: stored documents as
     * labels in view mode, or required and optional relations of the leave type in edit mode.
     */
    private void loadDocuments() {
        if ("view".equalsIgnoreCase(mode)) {
            leaveTypeId = leaveModel.getLeaveTypeID();
            leaveDocuments.clear();
            leaveDocuments.addAll(leaveDatabase.getLeaveDocuments(leaveModel.getLeaveID(), true));
            if (leaveDocuments.size() > 0) {
                LeaveDocumentModel doc;
                for (int i = 0; i < leaveDocuments.size(); i++) {
                    doc = leaveDocuments.get(i);
                    // The index i is the label key that onDocumentLabelClicked reads back as the
                    // list position.
                    selectedDocument.addLabel(doc.getDocumentName(), i);
                }
                selectedDocument.setVisibility(View.VISIBLE);
                leaveDetailDocumentLayout.setVisibility(View.VISIBLE);
            } else {
                selectedDocument.setVisibility(View.GONE);
                leaveDetailDocumentLayout.setVisibility(View.GONE);
            }
        } else if ("edit".equalsIgnoreCase(mode)) {
            leaveTypeId = leaveTypeModel.getLeaveTypeID();
            documentRelations.clear();
            documentRelations.addAll(leaveDatabase.getDocumentRelations(leaveTypeId,
                    "leaveType"));
            if (documentRelations.size() > 0) {
                leaveDetailDocumentLayout.setVisibility(View.VISIBLE);
            } else {
                leaveDetailDocumentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only view mode downloads; the index is checked against the list size before use.
     */
    private void downloadSelectedDocument() {
        int position = selectedDocIndex;
        if ("view".equalsIgnoreCase(mode)) {
            if (position < leaveDocuments.size()) {
                String type = leaveDocuments.get(position).getDocumentType();
                if ("IMAGE".equalsIgnoreCase(type)) {
                } else {
                }
                new DocumentDownloadTask().execute(leaveDocuments.get(position).getDocumentUrl(),
                        leaveDocuments.get(position).getDocumentType());
            }
        } else if ("edit".equalsIgnoreCase(mode)) {
            if (position < documentRelations.size()) {
            }
        }
    }

    /**
     * Downloads one document with [url path, type] and returns [file name, type], or null when any
     * step throws.
     */
    class DocumentDownloadTask extends AsyncTask<String, String, Object[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(requireContext(), getString(R.string.progress_downloading),
                    getString(R.string.progress_please_wait), true);
            downloading = true;
        }

        @Override
        protected Object[] doInBackground(String... f_url) {
            int count;
            Object[] result = new Object[2];
            try {
                // The stored document path is turned into a full URL by ServerUrl.of before
                // opening.
                URL url = new URL(ServerUrl.of(f_url[0]));
                String type = f_url[1];
                URLConnection connection = url.openConnection();
                connection.connect();
                String extension;
                // Known types map to fixed extensions; any other type is used as the extension
                // itself, so "xlsx" gives ".xlsx".
                switch (type) {
                    case "PDF":
                        extension = ".pdf";
                        break;
                    case "IMAGE":
                        extension = ".jpg";
                        break;
                    case "WORD":
                        extension = ".docx";
                        break;
                    default:
                        extension = "." + type;
                        break;
                }
                // The length comes from the first connection while the bytes are read from a
                // second stream opened on the same URL.
                int lengthOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // The current time in milliseconds names the file, so each download gets its own
                // file in the app's files directory.
                String filename = Calendar.getInstance().getTimeInMillis() + extension;
                OutputStream output = new FileOutputStream(requireContext().getFilesDir()
                        + "/"
                        + filename);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percentage of the length read so far, for example 512 KB of 2048 KB gives
                    // 25.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                result[0] = filename;
                result[1] = type;
                return result;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            showProgressDialog(requireContext(), getString(R.string.progress_downloading),
                    getString(R.string.progress_please_wait), false);
            downloading = false;
            try {
                // A null result from a failed download makes this cast throw, which lands in the
                // catch and shows the generic toast.
                String filename = (String) result[0];
                String type = (String) result[1];
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                File toInstall = new File(requireContext().getFilesDir(), filename);
                // The authority string has to match the FileProvider declared for the app, or
                // getUriForFile throws.
                Uri path = FileProvider.getUriForFile(requireContext(),
                        "com.dormedor.corporate.generic.provider",
                        toInstall);
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                // Types not listed here leave the intent with a data Uri but no MIME type.
                switch (type) {
                    case "IMAGE":
                        pdfIntent.setDataAndType(path, "image/*");
                        break;
                    case "WORD":
                        pdfIntent.setDataAndType(path, "application/msword");
                        break;
                    case "xlsx":
                    case "xlsm":
                        pdfIntent.setDataAndType(path, "application/vnd.ms-excel");
                        break;
                    case "PDF":
                        pdfIntent.setDataAndType(path, "application/pdf");
                        break;
                }
                // The read grant lets the app chosen in the chooser open the file through the
                // content Uri.
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent intent = Intent.createChooser(pdfIntent, "Open File");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("Something went wrong");
            }
        }
    }

    /**
     * Start-date picker limited from today to the end of next year, with non-working weekdays,
     * holidays and approved leave days disabled.
     */
    private void showFromDatePicker() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this::onDateSet,
                fromDateTime.get(Calendar.YEAR),
                fromDateTime.get(Calendar.MONTH),
                fromDateTime.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setMinDate(today);
        // Month 11 is December, so if today is in year Y the last selectable day is 31 December of
        // Y+1.
        today.set(today.get(Calendar.YEAR) + 1, 11, 31);
        dpd.setMaxDate(today);
        Calendar doNot = Calendar.getInstance();
        doNot.setTime(dpd.getMinDate().getTime());
        Calendar doNot2 = Calendar.getInstance();
        doNot2.setTime(dpd.getMaxDate().getTime());
        try {
            int day;
            // Walks each day of the allowed range and disables those whose schedule row has
            // isWorking equal to 0.
            while (doNot.before(doNot2)) {
                day = doNot.get(Calendar.DAY_OF_WEEK) - 1;
                if (day == 0) day = 7;
                if (schedulesByDay.containsKey(day)) {
                    if (schedulesByDay.get(day).getIsWorking() == 0) {
                        dpd.setDisabledDays(new Calendar[]{doNot});
                    }
                }
                doNot.add(Calendar.DATE, 1);
            }
            dpd.setDisabledDays(holidayCalendars);
            dpd.setDisabledDays(leaveCalendars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 2 is Calendar.MONDAY, matching the schedule numbering that starts the week on Monday.
        dpd.setFirstDayOfWeek(2);
        dpd.setTitle("Select  Date");
        dpd.show(getParentFragmentManager(), "LeaveFromDatePicker");
    }

    /**
     * Start-time picker in 12-hour mode, limited to 10:00 to 18:00 unless the start weekday has a
     * schedule, whose hours then replace each bound.
     */
    private void showFromTimePicker() {
        TimePickerDialog dpd = TimePickerDialog.newInstance(
                this::onFromTimeSet,
                fromDateTime.get(Calendar.HOUR_OF_DAY),
                fromDateTime.get(Calendar.MINUTE),
                false
        );
        dpd.setMinTime(10, 0, 0);
        dpd.setMaxTime(18, 0, 0);
        int day = fromDateTime.get(Calendar.DAY_OF_WEEK) - 1;
        if (day == 0) day = 7;
        if (schedulesByDay.containsKey(day)) {
            try {
                Calendar from = Calendar.getInstance();
                Date timeFrom = timeFormat.parse(schedulesByDay.get(day).getTimeFrom());
                from.setTime(timeFrom);
                dpd.setMinTime(from.get(Calendar.HOUR_OF_DAY),
                        from.get(Calendar.MINUTE),
                        0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Calendar to = Calendar.getInstance();
                Date timeTo = timeFormat.parse(schedulesByDay.get(day).getTimeTo());
                to.setTime(timeTo);
                dpd.setMaxTime(to.get(Calendar.HOUR_OF_DAY),
                        to.get(Calendar.MINUTE),
                        0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dpd.setTitle("Select Time");
        dpd.show(getParentFragmentManager(), "LeaveFromTimePicker");
    }

    /**
     * End-date picker that starts at the start date and ends where the remaining allowance would
     * run out, counting only working days.
     */
    private void showToDatePicker() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this::onToDateSet,
                toDateTime.get(Calendar.YEAR),
                toDateTime.get(Calendar.MONTH),
                toDateTime.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setMinDate(fromDateTime);
        // The start day counts as the first day, so an allowance of 3.5 leaves 2 more days to add;
        // below one day the end is fixed to the start date.
        int validDays = (int) leaveDaysCount;
        if (validDays > 0) {
            validDays--;
        }
        // Move forward by the remaining working days, skipping holidays, taken leaves and days off
        today.setTimeInMillis(fromDateTime.getTimeInMillis());
        int day;
        String date;
        while (validDays > 0) {
            today.add(Calendar.DATE, 1);
            date = dateFormat.format(today.getTime());
            // Holidays, approved leave days and scheduled days off do not use up the allowance;
            // from a Friday with weekends off and 2 days to add, the walk ends on Tuesday.
            if (holidayDates.containsKey(date)) continue;
            if (leaveDates.containsKey(date)) continue;
            day = today.get(Calendar.DAY_OF_WEEK) - 1;
            if (day == 0) day = 7;
            if (schedulesByDay.containsKey(day)) {
                if (schedulesByDay.get(day).getIsWorking() != 1) {
                    continue;
                }
            }
            validDays--;
        }
        // If the walk crosses into another year, the end limit becomes 31 December of the current
        // year.
        if (fromDateTime.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            today = Calendar.getInstance();
            today.set(today.get(Calendar.YEAR), 11, 31);
        }
        dpd.setMaxDate(today);
        Calendar doNot = Calendar.getInstance();
        doNot.setTime(dpd.getMinDate().getTime());
        Calendar doNot2 = Calendar.getInstance();
        doNot2.setTime(dpd.getMaxDate().getTime());
        try {
            while (doNot.before(doNot2)) {
                day = doNot.get(Calendar.DAY_OF_WEEK) - 1;
                if (day == 0) day = 7;
                if (schedulesByDay.containsKey(day)) {
                    if (schedulesByDay.get(day).getIsWorking() == 0) {
                        dpd.setDisabledDays(new Calendar[]{doNot});
                    }
                }
                doNot.add(Calendar.DATE, 1);
            }
            dpd.setDisabledDays(holidayCalendars);
            dpd.setDisabledDays(leaveCalendars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dpd.setFirstDayOfWeek(2);
        dpd.setTitle("Select Date");
        dpd.show(getParentFragmentManager(), "LeaveToDatePicker");
    }

    /**
     * End-time picker whose limits depend on whether the range already spans at least part of a
     * day and on the end weekday's schedule.
     */
    private void showToTimePicker() {
        TimePickerDialog dpd = TimePickerDialog.newInstance(
                this::onToTimeSet,
                toDateTime.get(Calendar.HOUR_OF_DAY),
                toDateTime.get(Calendar.MINUTE),
                false
        );
        // With a count above zero days the minimum is the default 10:00; otherwise the minimum is
        // the start time, so a same-day end cannot come before the start.
        float leaveTime = calculateLeaveCount().first;
        if (leaveTime > 0) {
            dpd.setMinTime(10, 0, 0);
        } else {
            dpd.setMinTime(fromDateTime.get(Calendar.HOUR_OF_DAY),
                    fromDateTime.get(Calendar.MINUTE),
                    fromDateTime.get(Calendar.SECOND));
        }
        // The maximum hour is 18, or the start hour if that is later.
        dpd.setMaxTime(Math.max(fromDateTime.get(Calendar.HOUR_OF_DAY), 18), 0, 0);
        int day = toDateTime.get(Calendar.DAY_OF_WEEK) - 1;
        if (day == 0) day = 7;
        if (schedulesByDay.containsKey(day)) {
            try {
                Calendar from = Calendar.getInstance();
                Date timeFrom = timeFormat.parse(schedulesByDay.get(day).getTimeFrom());
                from.setTime(timeFrom);
                Calendar newFrom = Calendar.getInstance();
                newFrom.setTimeInMillis(toDateTime.getTimeInMillis());
                newFrom.set(Calendar.HOUR_OF_DAY, from.get(Calendar.HOUR_OF_DAY));
                newFrom.set(Calendar.MINUTE, from.get(Calendar.MINUTE));
                // The minimum is the later of the start instant and the schedule start on the end
                // day; a start at 11:00 against a 09:00 schedule on the same day keeps 11:00.
                if (fromDateTime.getTimeInMillis() > newFrom.getTimeInMillis()) {
                    dpd.setMinTime(fromDateTime.get(Calendar.HOUR_OF_DAY),
                            fromDateTime.get(Calendar.MINUTE),
                            fromDateTime.get(Calendar.SECOND));
                } else {
                    dpd.setMinTime(newFrom.get(Calendar.HOUR_OF_DAY),
                            newFrom.get(Calendar.MINUTE),
                            0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Calendar to = Calendar.getInstance();
                Date timeTo = timeFormat.parse(schedulesByDay.get(day).getTimeTo());
                to.setTime(timeTo);
                dpd.setMaxTime(to.get(Calendar.HOUR_OF_DAY),
                        to.get(Calendar.MINUTE),
                        0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dpd.setTitle("Select Time");
        dpd.show(getParentFragmentManager(), "LeaveToTimePicker");
    }

    /**
     * The type string, "dateFrom" or "dateTo", is passed on so the submit button knows which end
     * gets the day type.
     */
    private void showDayTypePopup(String type) {
        KeyboardUtils.showPopup(getActivity(),
                viewGroup,
                R.layout.popup_leave_day_type,
                R.id.popup_leave_day_type_view_group,
                (popupView, popup) -> setupDayTypePopup(type, popupView, popup),
                3,
                true);
    }

    /**
     * Submitting without touching the radio group keeps the default full day; tapping the helper
     * view dismisses the popup without changing anything.
     */
    private void setupDayTypePopup(String type, View view, PopupWindow popup) {
        final String[] selectedDayType = new String[]{getString(R.string.popup_leave_day_type_full)};
        ConstraintLayout layoutMain = view.findViewById(R.id.layout_transparent);
        View layoutHelpMain = view.findViewById(R.id.popup_leave_day_close_helper_view);
        RadioGroup radioGroup = view.findViewById(R.id.popup_leave_day_type_rg);
        TextView rbSubmit = view.findViewById(R.id.popup_leave_day_type_submit);
        layoutHelpMain.setOnClickListener(v -> dismissPopup(popup, v));
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onDayTypeChecked(selectedDayType, group, checkedId));
        rbSubmit.setOnClickListener(v -> onDayTypeSubmitted(type, selectedDayType, popup, v));
    }

    private static void dismissPopup(PopupWindow popup, View view) {
        popup.dismiss();
    }

    /**
     * The popup is attached to the root view rather than to viewGroup.
     */
    private void showSuccessPopup(String managerName) {
        // Only shown once every approving manager has received the request
        if (managerIds.size() <= managerIndex) {
            KeyboardUtils.showPopup(getActivity(),
                    viewGroup.getRootView(),
                    R.layout.popup_leave_success,
                    R.id.leave_success_popup_view_group,
                    this::setupSuccessPopup,
                    3,
                    true);
        }
    }

    /**
     * The popup closes itself after 2000 ms and then switches the screen to read-only.
     */
    private void setupSuccessPopup(View view, PopupWindow popup) {
        TextView success = view.findViewById(R.id.leave_success_popup_title);
        success.setText(getString(R.string.leave_success_popup_title));
        // new Handler() uses the looper of the calling thread, so the delayed close runs on the UI
        // thread.
        new Handler().postDelayed(
                () -> showSuccessPopupDismissed(popup),
                2000);
    }

    /**
     * Fills the read-only screen from the stored leave: dates with times or day types, the count,
     * the note and a status badge on the Apply button.
     */
    private void showLeaveDetails() {
        String text = leaveModel.getFromDate();
        if (leaveModel.isTimeIncluded() || leaveModel.getLeaveType() == 1) {
            text += "  " + leaveModel.getFromTime();
        } else {
            text += "  " + leaveModel.getFromDayType();
        }
        try {
            Spannable fromSpanRange = new SpannableString(text);
            // The colour runs from index 11, after the date and first space; text shorter than
            // that makes setSpan throw and the catch shows it uncoloured.
            fromSpanRange.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary)),
                    11, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateFrom.setText(fromSpanRange, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            dateFrom.setText(text);
        }
        text = leaveModel.getToDate();
        if (leaveModel.isTimeIncluded() || leaveModel.getLeaveType() == 1) {
            text += "  " + leaveModel.getToTime();
        } else {
            text += "  " + leaveModel.getToDayType();
        }
        try {
            Spannable fromSpanRange = new SpannableString(text);
            fromSpanRange.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary)),
                    11, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateTo.setText(fromSpanRange, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            dateTo.setText(text);
        }
        String leaveCount = CommonUtils.formatFloat(leaveDaysCount, 1);
        if (leaveModel.isTimeIncluded() || leaveModel.getLeaveType() == 1) {
            dateCountTitle.setText(getString(R.string.leave_detail_total_title3));
            // Time-based leaves show the stored hours count instead of the day count.
            leaveCount = CommonUtils.formatFloat(leaveModel.getLeaveHoursCount(), 1);
        } else {
            dateCountTitle.setText(getString(R.string.leave_detail_total_title2));
        }
        dateCount.setText(leaveCount);
        leaveNote.setText(leaveModel.getLeaveNote());
        leaveNote.setEnabled(false);
        leaveStatusLayout.setVisibility(View.GONE);
        // 0 pending, 1 approved by every manager, 2 rejected, 3 cancelled
        int leaveStatus = 0;
        // A 2 anywhere gives rejected and a 3 gives cancelled, whichever comes first; otherwise
        // any 0 gives pending, and a list with only other values gives approved. For example [1,
        // 0, 1] is pending and [0, 3] is cancelled.
        if (leaveModel.getLeaveManagerStatusList().size() > 0) {
            boolean legacy = true;
            for (LeaveManagerStatus status : leaveModel.getLeaveManagerStatusList()) {
                if (status.getLeaveStatus() == 2) {
                    legacy = false;
                    leaveStatus = 2;
                    break;
                } else if (status.getLeaveStatus() == 0) {
                    legacy = false;
                } else if (status.getLeaveStatus() == 3) {
                    legacy = false;
                    leaveStatus = 3;
                    break;
                }
            }
            if (legacy) {
                leaveStatus = 1;
            } else if (leaveStatus != 2 && leaveStatus != 3) {
                leaveStatus = 0;
            }
        }
        // An empty manager list leaves the status at 0 and shows pending.
        if (leaveStatus == 1) {
            leaveApply.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.leave_auto_label_approved));
            leaveApply.setText(R.string.leave_status_accepted);
        } else if (leaveStatus == 2) {
            leaveApply.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.leave_auto_label_declined));
            leaveApply.setText(R.string.leave_status_rejected);
        } else if (leaveStatus == 0) {
            leaveApply.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.leave_auto_label_pending));
            leaveApply.setText(R.string.leave_status_pending);
        } else if (leaveStatus == 3) {
            leaveApply.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.leave_auto_label_declined));
            leaveApply.setText(R.string.leave_status_cancelled);
        }
        leaveApply.setAlpha(1f);
        leaveApply.setVisibility(View.VISIBLE);
    }

    private void showSuccessPopupDismissed(PopupWindow popup) {
        popup.dismiss();
        leaveViewModel.requestReadOnly();
    }

    /**
     * Handles the approving manager at managerIndex: it resolves the manager's name and channel
     * and starts the channel lookup, or skips entries that are not valid ids.
     */
    private void findApprovingManager() {
        ArrayList<CorporateUserModel> models = userDataHelper.getCorporateUsers(0);
        if (models.size() > 0) {
            // The list comes from the first row returned for id 0 in the corporate users table.
            managerIds = models.get(0).getLeaveApprovingManagers();
            if (managerIds.size() > 0) {
                if (managerIds.size() > managerIndex) {
                    managerId = 0;
                    try {
                        // An id that cannot be parsed leaves managerId at 0, so ["12", "x", "15"]
                        // at index 1 skips on to "15".
                        managerId = Integer.parseInt(managerIds.get(managerIndex));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (managerId > 0) {
                        // Channels live under the account id in the realtime database, so both
                        // users of a pair reach the same node.
                        channelRef = BaseApplication.getInstance()
                                .getDatabase()
                                .child(String.valueOf(session.getAccountId()))
                                .child("channels");
                        managerName = "";
                        ArrayList<UserModel> users = userDataHelper.getUsers(managerId);
                        if (users.size() > 0) {
                            managerName = users.get(0).getName() + " " + users.get(0).getSurname();
                        }
                        // Also rebuilds selectedParticipants for this manager, which createChannel
                        // and the success popup read.
                        channelName = buildChannelName(managerId, managerName);
                        // Looks up the channel; the result arrives in onChannelResult.
                        chatViewModel.editMessage(viewGroup, channelRef, channelName);
                    } else {
                        managerIndex++;
                        findApprovingManager();
                    }
                } else {
                    // Every manager has been handled, so a new Apply tap is accepted again.
                    applying = false;
                }
            } else {
                showToast("No manager available");
            }
        } else {
            showToast("No manager available");
        }
    }

    /**
     * Builds a new channel with the two participants from buildChannelName; the result arrives in
     * onChannelCreated.
     */
    private void createChannel() {
        ChannelModel model = new ChannelModel();
        model.setChannelAdmin(0);
        model.setChannelCategory(2);
        model.setChannelName(channelName);
        model.setChannelStatus(1);
        model.setLastUpdate(Calendar.getInstance().getTimeInMillis());
        model.setSelectedParticipants(selectedParticipants);
        model.setSelectedParticipantsUUID(selectedParticipantsUuids);
        model.setStartedOn(Calendar.getInstance().getTimeInMillis());
        chatViewModel.updateChannel(viewGroup, channelRef, model);
    }

    /**
     * Uploads the picked documents one after another, each upload starting the next from its
     * completion listener, and posts the leave message once the index passes the end.
     */
    private void uploadDocuments(int index) {
        if (index < documentRelations.size()) {
            DocumentRelationModel model = documentRelations.get(index);
            // Relations without a picked file are skipped, so [picked, not picked, picked] uploads
            // 0, skips 1, uploads 2 and then posts.
            if (!model.isUploaded()) {
                uploadDocuments(index + 1);
            } else {
                // Progress is shown only when the first relation has a file to upload.
                if (index == 0) {
                    applying = false;
                    showProgressDialog(requireContext(), getString(R.string.progress_update_document),
                            getString(R.string.progress_please_wait), true);
                }
                File file = model.getFile();
                Uri fileUri = model.getFileUri();
                String fileType = model.getFileType();
                StorageReference channelReference = BaseApplication.getInstance()
                        .getStorage()
                        .child(session.getAccountId() + "/")
                        .child(channel.getChannelId() + "/")
                        .child(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                // Files go to accountId/channelId/timestamp in storage; continueWithTask rethrows
                // a failed upload so a download URL is requested only after success.
                channelReference.putFile(fileUri)
                        .continueWithTask(task -> {
                            if (!task.isSuccessful()) {
                                throw task.getException();
                            }
                            return channelReference.getDownloadUrl();
                        })
                        .addOnCompleteListener(task -> {
                            // A failed upload or URL request shows a toast and the chain stops
                            // there, so no leave message is posted for this manager.
                            Uri downloadUri = task.isSuccessful() ? (Uri) task.getResult() : null;
                            if (downloadUri != null) {
                                model.setMessageFileModel(new MessageFileModel(model.getDocumentRelationID(),
                                        downloadUri.toString(),
                                        file.getName(),
                                        fileType));
                                documentRelations.set(index, model);
                                uploadDocuments(index + 1);
                            } else {
                                showProgressDialog(requireContext(), getString(R.string.progress_update_document),
                                        getString(R.string.progress_please_wait), false);
                                showToast("Error Uploading Document...");
                            }
                        })
                        .addOnSuccessListener(taskSnapshot -> {
                            Log.d(MessageView.class.getName(), "Document Upload Success");
                        })
                        .addOnFailureListener(e -> {
                            Log.d(MessageView.class.getName(), "Document Upload Failed : " + e.getMessage());
                        });
            }
        } else {
            applying = false;
            showProgressDialog(requireContext(), getString(R.string.progress_sending_request),
                    getString(R.string.progress_please_wait), true);
            // The request goes out as message type 6.
            postLeaveMessage(6);
        }
    }

    /**
     * Builds a chat message carrying a LeavePostModel for the current manager and sends it to the
     * channel; leaveResponse 0 marks it as the first send.
     */
    private void postLeaveMessage(int type) {
        // The sender comes from selectedParticipants keyed by the session user id; if absent, an
        // empty participant model is used.
        SelectedParticipantsModel currentUser = selectedParticipants
                .getOrDefault(String.valueOf(session.getInt("user_id")),
                        new SelectedParticipantsModel());
        MessageModel messageModel = new MessageModel();
        messageModel.setActionPerformed(0);
        messageModel.setActionResponse("");
        messageModel.setApprovalStatus(0);
        messageModel.setAuthorizerId(managerId);
        messageModel.setAuthorizerName(managerName);
        messageModel.setImages(new HashMap<>());
        messageModel.setDocuments(new HashMap<>());
        messageModel.setReferenceMessageId("");
        messageModel.setSenderName(currentUser.getName());
        messageModel.setSender_id(currentUser.getId());
        messageModel.setTargetDate("");
        messageModel.setTargetTime("");
        messageModel.setType(type);
        Pair<Float, Float> leaveCount = calculateLeaveCount();
        LeavePostModel leavePostModel = new LeavePostModel();
        leavePostModel.setAccountID(session.getAccountId());
        leavePostModel.setApkID(session.getApkId());
        leavePostModel.setBusinessID(session.getBusinessId());
        leavePostModel.setFromDate(dateFormatDashed.format(fromDateTime.getTime()));
        // For leaveType 1 the days field is filled with the hours figure; the hours field is
        // always the second value of the pair.
        if (leaveTypeModel.getLeaveType() == 1) {
            leavePostModel.setLeaveDaysCount(leaveCount.second);
        } else {
            leavePostModel.setLeaveDaysCount(leaveCount.first);
        }
        leavePostModel.setLeaveHoursCount(leaveCount.second);
        leavePostModel.setLeaveNote(leaveNote.getText().toString().trim());
        leavePostModel.setLeaveTypeID(leaveTypeId);
        leavePostModel.setToDate(dateFormatDashed.format(toDateTime.getTime()));
        leavePostModel.setUserID(currentUser.getId());
        leavePostModel.setTimeIncluded(leaveTypeModel.getIsTimeIncluded() == 1);
        leavePostModel.setLeaveType(leaveTypeModel.getLeaveType());
        leavePostModel.setChannelName(channelName);
        leavePostModel.setLeaveManagerID(managerId);
        leavePostModel.setLeaveManagerName(managerName);
        // Time-based types send start and end times; other types send the two day types instead.
        if (leaveTypeModel.getIsTimeIncluded() == 1 || leaveTypeModel.getLeaveType() == 1) {
            leavePostModel.setFromTime(timeFormat.format(fromDateTime.getTime()));
            leavePostModel.setToTime(timeFormat.format(toDateTime.getTime()));
        } else {
            leavePostModel.setFromDayType(fromDayType);
            leavePostModel.setToDayType(toDayType);
        }
        messageModel.setLeaveRequest(leavePostModel);
        messageModel.setLeaveResponse(0);
        messageModel.setMessageText("Leave applied");
        chatViewModel.sendMessage(viewGroup, channelRef.child(channelName), messageModel);
    }

    /**
     * Puts the smaller user id first so both users get the same channel name; user 42 with manager
     * 7 gives "7-42".
     */
    private String buildChannelName(int uid, String name) {
        int current = session.getInt("user_id");
        String channelName;
        if (current > uid) {
            channelName = uid + "-" + current;
        } else {
            channelName = current + "-" + uid;
        }
        // selectedParticipants is reset to exactly these two, while selectedParticipantsUuids is
        // only added to, so with several managers it keeps earlier entries.
        selectedParticipants.clear();
        selectedParticipants.put(String.valueOf(current),
                new SelectedParticipantsModel(current,
                        session.getString("user_name") + " " + session.getString("user_sur_name"),
                        true,
                        true,
                        0,
                        1));
        selectedParticipants.put(String.valueOf(uid),
                new SelectedParticipantsModel(uid, name,
                        true,
                        true,
                        0,
                        1));
        selectedParticipantsUuids.put(session.getString("user_uuid"),
                session.getString("user_uuid"));
        ArrayList<ContactModel> contacts = contactDatabase.getContactById(uid);
        // The manager's UUID is added only when a contact row exists with a non-empty UUID.
        if (contacts.size() > 0 && contacts.get(0).getContactUUID().length() > 0) {
            selectedParticipantsUuids.put(contacts.get(0).getContactUUID(),
                    contacts.get(0).getContactUUID());
        }
        return channelName;
    }

    /**
     * Expands every approved leave, status 1, into one key and one Calendar per day; a leave from
     * the 3rd to the 5th adds three days.
     */
    private void loadLeaveDates() {
        ArrayList<Calendar> calendars = new ArrayList<>();
        ArrayList<LeaveModel> leaves = leaveDatabase.getLeaves(0, false);
        Calendar start, end;
        String key;
        for (LeaveModel r : leaves) {
            if (r.getLeaveStatus() == 1) {
                try {
                    start = Calendar.getInstance();
                    Date timeFrom = isoDateFormat.parse(r.getFromDate());
                    start.setTime(timeFrom);
                    end = Calendar.getInstance();
                    Date timeTo = isoDateFormat.parse(r.getToDate());
                    end.setTime(timeTo);
                    // Both ends are parsed to midnight, so the loop includes the end day itself.
                    while (start.getTimeInMillis() <= end.getTimeInMillis()) {
                        key = dateFormat.format(start.getTime());
                        leaveDates.put(key, "");
                        Calendar add = Calendar.getInstance();
                        add.setTimeInMillis(start.getTimeInMillis());
                        calendars.add(add);
                        start.add(Calendar.DATE, 1);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stored as an array because the date pickers disable days given in that form.
        leaveCalendars = calendars.toArray(new Calendar[0]);
    }

    /**
     * Expands each holiday's start-to-end range into day keys and Calendars, both ends included,
     * in the same way as loadLeaveDates.
     */
    private void loadHolidayDates() {
        ArrayList<Calendar> calendars = new ArrayList<>();
        Calendar start, end;
        String key;
        for (HolidayModel h : holidays) {
            try {
                start = Calendar.getInstance();
                Date timeFrom = isoDateFormat.parse(h.getStartDate());
                start.setTime(timeFrom);
                end = Calendar.getInstance();
                Date timeTo = isoDateFormat.parse(h.getEndDate());
                end.setTime(timeTo);
                while (start.getTimeInMillis() <= end.getTimeInMillis()) {
                    key = dateFormat.format(start.getTime());
                    holidayDates.put(key, "");
                    Calendar add = Calendar.getInstance();
                    add.setTimeInMillis(start.getTimeInMillis());
                    calendars.add(add);
                    start.add(Calendar.DATE, 1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holidayCalendars = calendars.toArray(new Calendar[0]);
    }

    /**
     * Moves the start forward one day at a time until it is not a holiday, not an approved leave
     * day and not a scheduled day off; a Saturday start with weekends off ends on Monday.
     */
    private void skipNonWorkingDays() {
        if (holidayDates.containsKey(dateFormat.format(fromDateTime.getTime()))) {
            fromDateTime.add(Calendar.DATE, 1);
            skipNonWorkingDays();
        } else if (leaveDates.containsKey(dateFormat.format(fromDateTime.getTime()))) {
            fromDateTime.add(Calendar.DATE, 1);
            skipNonWorkingDays();
        } else {
            int day = fromDateTime.get(Calendar.DAY_OF_WEEK) - 1;
            if (day == 0) day = 7;
            // A weekday without a schedule row counts as a working day and stops the skipping.
            if (schedulesByDay.containsKey(day)) {
                if (schedulesByDay.get(day).getIsWorking() == 0) {
                    fromDateTime.add(Calendar.DATE, 1);
                    skipNonWorkingDays();
                }
            }
        }
    }

    /**
     * Checks the requested amount against leaveDaysCount and that each required document is
     * attached when the request is long enough to need it.
     */
    private boolean validateLeaveForm() {
        float leaveCount = 0;
        try {
            // leaveType 1 compares the hours figure against leaveDaysCount; other types compare
            // days. If the count throws, it stays 0 and passes the limit.
            if (leaveTypeModel.getLeaveType() == 1) {
                leaveCount = calculateLeaveCount().second;
            } else {
                leaveCount = calculateLeaveCount().first;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An allowance of 2 with a request of 2.5 is refused.
        if (leaveCount > leaveDaysCount) {
            showToast(getString(R.string.leave_limit));
            return false;
        }
        for (DocumentRelationModel doc : documentRelations) {
            if (doc.getIsRequired() == 1
                    && !doc.isUploaded()) {
                // A required document is needed only at or above its threshold; with a threshold
                // of 3, a 2-day request passes without it.
                if (leaveCount >= doc.getDocumentRequiredAfterTenure()) {
                    showToast(getString(R.string.please_upload) + " " + doc.getDocumentName());
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Passes both instants, the holiday and leave lookups, the schedules and the day types to
     * CommonUtils; callers read first as days and second as hours.
     */
    private Pair<Float, Float> calculateLeaveCount() {
        return CommonUtils.calculateLeaveDuration(
                fromDateTime.getTime(),
                toDateTime.getTime(),
                holidayDates,
                schedulesByDay,
                leaveDates,
                leaveTypeModel.getIsTimeIncluded() == 1,
                leaveTypeModel.getLeaveType() == 1,
                fromDayType,
                toDayType
        );
    }

    /**
     * Moves the start to its weekday's schedule start and the end to its weekday's schedule end;
     * without a row, or on a parse error, the 10:00 and 18:00 defaults stay.
     */
    private void syncTimesWithSchedule() {
        int day = fromDateTime.get(Calendar.DAY_OF_WEEK) - 1;
        if (day == 0) day = 7;
        if (schedulesByDay.containsKey(day)) {
            try {
                Calendar from = Calendar.getInstance();
                Date timeFrom = timeFormat.parse(schedulesByDay.get(day).getTimeFrom());
                from.setTime(timeFrom);
                fromDateTime.set(Calendar.HOUR_OF_DAY, from.get(Calendar.HOUR_OF_DAY));
                fromDateTime.set(Calendar.MINUTE, from.get(Calendar.MINUTE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        day = toDateTime.get(Calendar.DAY_OF_WEEK) - 1;
        if (day == 0) day = 7;
        if (schedulesByDay.containsKey(day)) {
            try {
                Calendar to = Calendar.getInstance();
                Date timeTo = timeFormat.parse(schedulesByDay.get(day).getTimeTo());
                to.setTime(timeTo);
                toDateTime.set(Calendar.HOUR_OF_DAY, to.get(Calendar.HOUR_OF_DAY));
                toDateTime.set(Calendar.MINUTE, to.get(Calendar.MINUTE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
