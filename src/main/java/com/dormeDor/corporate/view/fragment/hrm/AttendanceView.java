/*
 * Runs the HRM attendance screen. A horizontal strip of locations filters attendance rows, read
 * from the local HRM database for one chosen day, and the apply button starts a clock-in or
 * clock-out. A chain of bottom sheets (location or detail, then reason, then clock-in) produces an
 * AttendancePostModel. A direct entry is posted at once through AttendanceViewModel. A manual
 * entry first picks a date and time, then runs through the approving manager's Firebase chat
 * channel as a row of LiveData callbacks: channel check, channel creation if needed, request
 * message, punch-in post carrying that message's path, and a follow-up message marked answered. A
 * child listener on the request message shows a success popup once its attendanceResponse becomes
 * 1, while busy, applying, pendingPost, channelId and the participant maps carry state between
 * these asynchronous steps.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import app.sync.ProgressFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.chatdb.ChatDatabase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;
import com.dormedor.corporate.helpers.corporate.models.CorporateUserModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;
import com.dormedor.corporate.helpers.hrm.adapters.AttendanceLocationRecyclerAdapter;
import com.dormedor.corporate.helpers.hrm.adapters.AttendanceRecyclerAdapter;
import com.dormedor.corporate.helpers.hrm.models.AttendanceLocationModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceOverviewModel;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostModel;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostResponseModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceReasonModel;
import com.dormedor.corporate.view.activity.MainView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import common.Resource;

import app.database.HrmDatabaseHelper;

import app.db.CorporateDatabaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import session.SessionManager;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

import app.chat.AttendanceViewModel;
import app.chat.ChatViewModel;
import app.chat.ChatViewModel2;

public class AttendanceView extends ProgressFragment {

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.attendance_empty_title)
    TextView emptyTitle;
    /**
     * The toolbar's second title view serves as the date selector: setupViews styles it with a
     * calendar icon, and clicking it opens the date picker.
     */
    @BindView(R.id.toolbar_elearning_title2)
    TextView yearFilter;
    @BindView(R.id.toolbar_elearning_toolbar_layout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_elearning_search_layout)
    ConstraintLayout searchLayout;
    @BindView(R.id.attendance_type_recycler)
    RecyclerView attendanceLocationRecycler;
    @BindView(R.id.attendance_recycler)
    RecyclerView attendanceRecycler;
    @BindView(R.id.attendance_apply)
    TextView attendanceApply;
    @BindView(R.id.attendance_view_group)
    ConstraintLayout viewGroup;

    /**
     * Both adapters keep the list instances they were built with, so locationList and
     * attendanceList are changed in place and never reassigned.
     */
    private AttendanceLocationRecyclerAdapter locationAdapter;
    private AttendanceRecyclerAdapter attendanceAdapter;
    private ArrayList<AttendanceModel> attendanceList = new ArrayList<>();
    /**
     * After loadLocations, index 0 always holds the "All Locations" entry with location id 0.
     */
    private ArrayList<AttendanceLocationModel> locationList = new ArrayList<>();
    /**
     * The day being viewed; setupViews zeroes its hour, minute and second, and onDateSet later
     * changes only year, month and day, so those zeroed fields persist.
     */
    private Calendar selectedDate;
    private SessionManager sessionManager;
    private HrmDatabaseHelper attendanceDb;
    /**
     * Corporate user store; it supplies the current user's unit id for the location lists and the
     * approving manager for manual requests.
     */
    private CorporateDatabaseHelper userDb;
    private ChatDatabase contactDb;
    private ChatViewModel hrmViewModel;
    private AttendanceViewModel attendancePostViewModel;
    private ChatViewModel2 chatViewModel;
    private DatabaseReference chatReference;
    private DatabaseReference messageReference;
    private DatabaseReference channelReference;
    private String channelId;
    /**
     * Set from the channel check or channel creation result; true means the manager channel exists
     * and the request message can be sent.
     */
    private boolean channelReady;
    /**
     * Set when a manual time is applied and cleared only in startClocking, so a second apply made
     * before the channel step finishes only shows a toast.
     */
    private boolean applying;
    /**
     * Set when a clock-in action starts; canProceed refuses new actions while it is true.
     * loadAttendance, a punch-in error and a punch-in response carrying a message id clear it.
     */
    private boolean busy;
    /**
     * -1 means no location is selected; loadLocations sets it to 0.
     */
    private int selectedLocationIndex = -1;
    /**
     * Used only for the toolbar date label when the viewed day is not today.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    /**
     * Only refreshed while hasExpiryTime is 0; when true, the apply button is dimmed and clicks
     * only show a toast.
     */
    private boolean hasPendingRequest;
    private String authorizerName;
    /**
     * The manual request waiting on the channel steps; sendAttendanceMessage and onMessageCreated
     * both attach it.
     */
    private AttendancePostModel pendingPost;
    private int approvingManagerId;
    /**
     * A value of 1 turns on the expiry check in isLate, so an open clock-in older than expiryTime
     * starts a new clock-in instead of a clock-out.
     */
    private int hasExpiryTime;
    private int expiryTime;
    /**
     * Id of the open attendance record read from the database; 0 means none and is also written
     * back when that record cannot be found for the viewed day.
     */
    private int pendingAttendanceId;
    /**
     * Chat participants keyed by user id as a string; setupParticipants fills it and the success
     * popup reads the other user's name from it.
     */
    private HashMap<String, SelectedParticipantsModel> participants = new HashMap<>();
    /**
     * Each UUID maps to itself; stored on the channel as its selected participant UUIDs.
     */
    private HashMap<String, String> participantUuids = new HashMap<>();
    /**
     * Today at midnight, fixed at setup; despite the name it is passed as the maximum date to both
     * date pickers and marks "today" in the label.
     */
    private Calendar minDate;
    /**
     * The date and time chosen in the manual popup; each popup setup recreates it as the current
     * time.
     */
    private Calendar manualDate;

    /**
     * Attached to the children of the request message in onMessageCreated; it reacts only when the
     * attendanceResponse child is added or changed to 1, which the follow-up message sent from
     * onAttendancePosted writes.
     */
    private ChildEventListener chatListener = new ChildEventListener() {
        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            if (dataSnapshot.getKey().equals("attendanceResponse")) {
                // The primitive cast unboxes a Long, which is how Firebase returns whole numbers;
                // a non-integer value would throw here.
                if (((long) dataSnapshot.getValue()) == 1) {
                    showProgressDialog(getContext(), getString(R.string.progress_clocking_in), getString(R.string.progress_please_wait), false);
                    String userName = "";
                    // With the two participants setupParticipants adds, this picks the manager's
                    // name; with more, the last non-self entry in map iteration order wins.
                    for (String participantId : participants.keySet()) {
                        if (!participantId.equalsIgnoreCase(String.valueOf(sessionManager.getInt("user_id")))) {
                            userName = participants.getOrDefault(participantId, new SelectedParticipantsModel()).getName();
                        }
                    }
                    showSuccessPopup(userName);
                }
            }
        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            // Firebase calls onChildAdded for children that already exist when the listener is
            // attached, so a request that was already answered triggers the popup immediately.
            if (dataSnapshot.getKey().equals("attendanceResponse")) {
                if (((long) dataSnapshot.getValue()) == 1) {
                    showProgressDialog(getContext(), getString(R.string.progress_clocking_in), getString(R.string.progress_please_wait), false);
                    String userName = "";
                    for (String participantId : participants.keySet()) {
                        if (!participantId.equalsIgnoreCase(String.valueOf(sessionManager.getInt("user_id")))) {
                            userName = participants.getOrDefault(participantId, new SelectedParticipantsModel()).getName();
                        }
                    }
                    showSuccessPopup(userName);
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {

        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {

        }
    };

    /**
     * Builds the chat message for the pending manual request and sends it into the manager
     * channel. It relies on loadApprovingManager having set channelReference, channelId and the
     * participants. The result comes back through onMessageCreated.
     */
    private void sendAttendanceMessage(int type) {
        // Falls back to an empty participant model when the current user is not in the map, so the
        // sender name and id come from that default instead of throwing.
        SelectedParticipantsModel sender = participants.getOrDefault(String.valueOf(sessionManager.getInt("user_id")), new SelectedParticipantsModel());
        MessageModel message = new MessageModel();
        message.setActionPerformed(0);
        message.setActionResponse("");
        message.setApprovalStatus(0);
        message.setAuthorizerId(approvingManagerId);
        message.setAuthorizerName(authorizerName);
        message.setImages(new HashMap<>());
        message.setDocuments(new HashMap<>());
        message.setReferenceMessageId("");
        message.setSenderName(sender.getName());
        message.setSender_id(sender.getId());
        message.setTargetDate("");
        message.setTargetTime("");
        message.setType(type);
        message.setAttendanceRequest(pendingPost);
        // A response of 0 marks this as the request message; onMessageCreated uses that value to
        // attach the listener and post the punch-in only for it.
        message.setAttendanceResponse(0);
        message.setMessageText(getString(R.string.alert_manual_attendance_requested));
        chatViewModel.sendMessage(viewGroup, channelReference.child(channelId), message);
    }

    private void setupClickListeners() {
        back.setOnClickListener(this::onBackClicked);
        yearFilter.setOnClickListener(this::onYearFilterClicked);
        attendanceApply.setOnClickListener(this::onApplyClicked);
    }

    /**
     * Opens the picker on the viewed day; the chosen date goes to onDateSet.
     */
    private void showDatePicker() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this::onDateSet,
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH)
        );
        // minDate is today at midnight, so days after today cannot be picked.
        datePickerDialog.setMaxDate(minDate);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.show(getChildFragmentManager(), "AttendanceDatePicker");
    }

    private void showManualDateSelection(AttendanceModel attendance, AttendancePostModel data) {
        // The popup content is wired by setupManualPopup, which receives the post model and the
        // attendance record the manual time applies to.
        KeyboardUtils.showPopup(getActivity(), viewGroup.getRootView().getRootView(), R.layout.popup_manual_date_selection, R.id.manual_date_selection_view_group, (view, popup) -> setupManualPopup(data,attendance,view,popup), 2, true);
    }

    private void showSuccessPopup(String message) {
        KeyboardUtils.showPopup(getActivity(), viewGroup.getRootView(), R.layout.popup_leave_success, R.id.leave_success_popup_view_group, (view, popup) -> setupSuccessPopup(message,view,popup), 3, true);
    }

    /**
     * Recomputes the apply button from the database. Overview 0 supplies the expiry settings; an
     * open attendance record then decides between clock-in and clock-out. When expiry is off, a
     * pending clock-out request dims the button. Callers are setupViews and onSettingsChanged.
     */
    private void refreshAttendanceState() {
        ArrayList<AttendanceOverviewModel> list;
        list = attendanceDb.getAttendanceOverviews(0);
        // With no overview row, hasExpiryTime and expiryTime keep their previous values (0 on
        // first use).
        if (list.size() > 0) {
            hasExpiryTime = list.get(0).getHasExpiryTime();
            expiryTime = list.get(0).getExpiryTime();
        }
        pendingAttendanceId = attendanceDb.getPendingAttendanceId();
        if (pendingAttendanceId > 0) {
            ArrayList<AttendanceModel> list2;
            list2 = attendanceDb.getAttendanceModels(pendingAttendanceId, selectedDate, false);
            if (list2.size() > 0) {
                // An open record whose clock-in has expired is treated as finished, so the button
                // offers a new clock-in.
                if (hasExpiryTime == 1 && isLate(list2.get(0))) {
                    attendanceApply.setText(getString(R.string.attendance_clock_in));
                } else {
                    updateApplyTextForIn(list2.get(0));
                }
            } else {
                // The stored pending id has no record for the viewed day, so it is dropped until
                // the next refresh.
                pendingAttendanceId = 0;
                attendanceApply.setText(getString(R.string.attendance_clock_in));
            }
        } else {
            attendanceApply.setText(getString(R.string.attendance_clock_in));
        }
        if (hasExpiryTime == 0) {
            hasPendingRequest = attendanceDb.hasPendingClockOut();
            if (hasPendingRequest) {
                attendanceApply.setAlpha(0.5f);
            } else {
                attendanceApply.setAlpha(1f);
            }
        }
    }

    private void updateDateLabel() {
        // Compares exact millis. Both calendars start equal at setup, and onDateSet keeps the
        // zeroed time fields, so picking today again still matches and shows the "today" label
        // instead of a formatted date.
        if (minDate.getTimeInMillis() == selectedDate.getTimeInMillis()) {
            yearFilter.setText(R.string.attendance_today);
        } else {
            yearFilter.setText(dateFormat.format(selectedDate.getTime()));
        }
    }

    /**
     * Chooses the label from the clock-in half of a record. No in-time gives "clock in". An
     * in-type of 1 with status 0 gives "clock out" and status 2 gives "clock in"; every other case
     * defers to the clock-out half. For example, in-type 0 with an empty out-time gives "clock
     * out".
     */
    private void updateApplyTextForIn(AttendanceModel attendance) {
        if (attendance.getAttendanceInDetailModel().getTime().length() > 0) {
            if (attendance.getAttendanceInDetailModel().getAttendanceType() == 1) {
                if (attendance.getAttendanceInDetailModel().getAttendanceStatus() == 0) {
                    attendanceApply.setText(getString(R.string.attendance_clock_out));
                } else if (attendance.getAttendanceInDetailModel().getAttendanceStatus() == 2) {
                    attendanceApply.setText(getString(R.string.attendance_clock_in));
                } else {
                    updateApplyTextForOut(attendance);
                }
            } else {
                updateApplyTextForOut(attendance);
            }
        } else {
            attendanceApply.setText(getString(R.string.attendance_clock_in));
        }
    }

    /**
     * Only sets "clock out" when the out-time is empty, or when it has type 1 with status 2; in
     * any other case the label set before this call is left unchanged.
     */
    private void updateApplyTextForOut(AttendanceModel attendance) {
        if (attendance.getAttendanceOutDetailModel().getTime().length() > 0) {
            if (attendance.getAttendanceOutDetailModel().getAttendanceType() == 1) {
                if (attendance.getAttendanceOutDetailModel().getAttendanceStatus() == 2) {
                    attendanceApply.setText(getString(R.string.attendance_clock_out));
                }
            }
        } else {
            attendanceApply.setText(getString(R.string.attendance_clock_out));
        }
    }

    /**
     * Prepares the manager channel for a manual request. It reads the approving manager from
     * corporate user 0, builds the channel path and participants, then asks ChatViewModel2 to
     * check the channel. The answer arrives in onChannelCreated through the edit events.
     */
    private void loadApprovingManager() {
        ArrayList<CorporateUserModel> users = userDb.getCorporateUsers(0);
        if (users.size() > 0) {
            approvingManagerId = users.get(0).getApprovingManagerID();
            if (approvingManagerId > 0) {
                // Channels live under the company id node, e.g.
                // "<companyId>/channels/<channelId>".
                channelReference = BaseApplication.getInstance().getDatabase().child(String.valueOf(sessionManager.getCompanyId())).child("channels");
                authorizerName = "";
                ArrayList<UserModel> authorizer = userDb.getUsers(approvingManagerId);
                if (authorizer.size() > 0) {
                    // The authorizer name stays empty when the manager is not in the local user
                    // table.
                    authorizerName = authorizer.get(0).getName() + " " + authorizer.get(0).getSurname();
                }
                channelId = setupParticipants(approvingManagerId, authorizerName);
                chatViewModel.editMessage(viewGroup, channelReference, channelId);
            } else {
                showToast("No manager available");
            }
        } else {
            showToast("No manager available");
        }
    }

    /**
     * Compares the hours from the stored clock-in ("yyyy-MM-dd HH:mm") to now, as
     * CommonUtils.hoursBetween counts them, against expiryTime. The comparison is strictly
     * greater, so an elapsed count equal to expiryTime is not late.
     */
    private boolean isLate(AttendanceModel attendance) {
        Calendar date = Calendar.getInstance(),
                clockIn = Calendar.getInstance();
        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);
        try {
            Date dateObj = simpleDateFormatDate.parse(attendance.getAttendanceInDetailModel().getDate() + " " + attendance.getAttendanceInDetailModel().getTime());
            clockIn = Calendar.getInstance();
            clockIn.setTime(dateObj);
        } catch (ParseException e)
        {
            // On a parse failure clockIn stays at the current time, so the hour count is near zero
            // and the record counts as not late for any non-negative expiryTime.
            e.printStackTrace();
        }
        return CommonUtils.hoursBetween(clockIn.getTime(),date.getTime()) > expiryTime;
    }

    /**
     * Day equality ignores the time of day and compares year, month and day-of-month field by
     * field.
     */
    private boolean isSameDay(Calendar one, Calendar two) {
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) &&
                one.get(Calendar.MONTH) == two.get(Calendar.MONTH) &&
                one.get(Calendar.DAY_OF_MONTH) == two.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Creates the manager channel when the check reported it missing; the result comes back
     * through onChannelResult, which then starts clocking.
     */
    private void createChannel() {
        ChannelModel channel = new ChannelModel();
        channel.setChannelAdmin(0);
        channel.setChannelCategory(2);
        // The channel is named after its own id, the ordered "low-high" user pair from
        // setupParticipants.
        channel.setChannelName(channelId);
        channel.setChannelStatus(1);
        channel.setLastUpdate(Calendar.getInstance().getTimeInMillis());
        channel.setSelectedParticipants(participants);
        channel.setSelectedParticipantsUUID(participantUuids);
        channel.setStartedOn(Calendar.getInstance().getTimeInMillis());
        chatViewModel.updateChannel(viewGroup, channelReference, channel);
    }

    /**
     * Replaces attendance rows for one location and the viewed day; location id 0 is the "All
     * Locations" entry. The adapter is only notified when rows exist; an empty result hides the
     * list and shows the empty title instead. It also clears busy, which ends a direct punch-in
     * once the reload reaches here.
     */
    private void loadAttendance(int locationId) {
        attendanceList.clear();
        attendanceList.addAll(attendanceDb.getAttendanceModels(locationId, selectedDate,true));
        busy = false;
        if (attendanceList.size() > 0) {
            emptyTitle.setVisibility(View.GONE);
            attendanceAdapter.notifyDataSetChanged();
            attendanceRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyTitle.setVisibility(View.VISIBLE);
            attendanceRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the location strip and selects its first entry, then loads attendance for it. When
     * the user has a unit id, locations are queried with that id and flag true, then flag false;
     * otherwise only with 0 and true.
     */
    private void loadLocations() {
        locationList.clear();
        locationList.add(new AttendanceLocationModel(0, "All\nLocations"));
        int defaultLocationId = 0;
        ArrayList<CorporateUserModel> users = userDb.getCorporateUsers(SessionManager.getInstance(getContext()).getInt("user_id"));
        if (users.size() > 0) {
            defaultLocationId = users.get(0).getUnitID();
        }
        if (defaultLocationId > 0) {
            locationList.addAll(attendanceDb.getAttendanceLocations(defaultLocationId,true));
            locationList.addAll(attendanceDb.getAttendanceLocations(defaultLocationId,false));
        } else {
            locationList.addAll(attendanceDb.getAttendanceLocations(0,true));
        }
        // The "All Locations" entry is added first, so this size check always passes and index 0
        // always exists.
        if (locationList.size() > 0) {
            emptyTitle.setVisibility(View.GONE);
            locationAdapter.notifyDataSetChanged();
            attendanceLocationRecycler.setVisibility(View.VISIBLE);
            selectedLocationIndex = 0;
            // Selection is toggled rather than set, so it assumes the entry starts unselected,
            // which holds for the freshly built list.
            locationList.get(selectedLocationIndex).setSelected(!locationList.get(selectedLocationIndex).isSelected());
            locationAdapter.notifyItemChanged(selectedLocationIndex);
            loadAttendance(locationList.get(selectedLocationIndex).getLocationID());
        } else {
            emptyTitle.setVisibility(View.VISIBLE);
            attendanceRecycler.setVisibility(View.GONE);
            attendanceLocationRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the current user and the manager as channel participants and returns the channel
     * id. Lower id goes first, e.g. sender 42 and receiver 7 give "7-42", so both users derive the
     * same channel. Repeated calls for the same pair overwrite the same map keys instead of adding
     * entries.
     */
    private String setupParticipants(int receiverId, String receiverName) {
        int senderId = sessionManager.getInt("user_id");
        String channelId = senderId > receiverId? receiverId + "-" + senderId: senderId + "-" + receiverId;
        participants.put(String.valueOf(senderId), new SelectedParticipantsModel(senderId, sessionManager.getString("user_name") + " " + sessionManager.getString("user_sur_name"), true, true, 0, 1));
        participants.put(String.valueOf(receiverId), new SelectedParticipantsModel(receiverId, receiverName, true, true, 0, 1));
        participantUuids.put(sessionManager.getString("user_uuid"), sessionManager.getString("user_uuid"));
        ArrayList<ContactModel> contacts = contactDb.getContactById(receiverId);
        if (contacts.size() > 0) {
            // The manager's UUID is added only when the contact store has a non-empty one for that
            // id.
            if (contacts.get(0).getContactUUID().length() > 0) {
                participantUuids.put(contacts.get(0).getContactUUID(), contacts.get(0).getContactUUID());
            }
        }
        return channelId;
    }

    private void setupLocationRecycler() {
        locationAdapter = new AttendanceLocationRecyclerAdapter(getContext(), locationList, this::onLocationSelected);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        attendanceLocationRecycler.setLayoutManager(linearLayoutManager);
        // No item animator on the strip, so selection toggles redraw without animation.
        attendanceLocationRecycler.setItemAnimator(null);
        attendanceLocationRecycler.setAdapter(locationAdapter);
    }

    private void setupAttendanceRecycler() {
        // The adapter receives expiryTime and hasExpiryTime as values at construction, so it keeps
        // the ones read by refreshAttendanceState in setupViews, not later refreshes.
        attendanceAdapter = new AttendanceRecyclerAdapter(getContext(), attendanceList, expiryTime, hasExpiryTime, this::onAttendanceClicked);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        attendanceRecycler.setLayoutManager(linearLayoutManager);
        attendanceRecycler.setItemAnimator(new DefaultItemAnimator());
        attendanceRecycler.setAdapter(attendanceAdapter);
    }

    /**
     * Helpers are created once per fragment instance and reused across view recreation;
     * ensureDatabases then opens any that are closed.
     */
    private void initHelpers() {
        if (attendanceDb == null) {
            attendanceDb = new HrmDatabaseHelper(getContext());
        }
        if (userDb == null) {
            userDb = new CorporateDatabaseHelper(getContext());
        }
        if (contactDb == null) {
            contactDb = new ChatDatabase(getContext());
        }
        ensureDatabases();
    }

    private void initViewModels() {
        if (getActivity() != null) {
            // All three ViewModels are scoped to the activity, so other fragments of the same
            // activity share these instances and their LiveData events.
            hrmViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            attendancePostViewModel = new ViewModelProvider(getActivity()).get(AttendanceViewModel.class);
            chatViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
        }
    }

    private void setupViews() {
        title.setText(getString(R.string.attendance_title));
        selectedDate = Calendar.getInstance();
        minDate = Calendar.getInstance();
        // Milliseconds are not cleared, but minDate copies selectedDate's millis, so the two still
        // start exactly equal for the "today" check.
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        minDate.setTimeInMillis(selectedDate.getTimeInMillis());
        yearFilter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        yearFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        yearFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hrm_calendar, 0);
        yearFilter.setCompoundDrawablePadding(20);
        yearFilter.setCompoundDrawableTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        yearFilter.setVisibility(View.VISIBLE);
        // Must run after initHelpers, because it reads attendanceDb, and before
        // setupAttendanceRecycler, which copies the expiry values.
        refreshAttendanceState();
        updateDateLabel();
    }

    /**
     * The last step before sending the request message: it clears applying and shows a clock-out
     * progress for time type 1, clock-in otherwise.
     */
    private void startClocking() {
        applying = false;
        if (1 == pendingPost.getTimeType()) {
            showProgressDialog(getContext(), getString(R.string.progress_clocking_out), getString(R.string.progress_please_wait), true);
        } else {
            showProgressDialog(getContext(), getString(R.string.progress_clocking_in), getString(R.string.progress_please_wait), true);
        }
        // Type 8 is the message type used for the manual attendance request.
        sendAttendanceMessage(8);
    }

    /**
     * Strip callback: data[0] is the action and data[1] the tapped index. Tapping the selected
     * entry again does nothing; another entry swaps the selection and reloads the rows.
     */
    private void onLocationSelected(Object[] data) {
        if (((String) data[0]).equals("view")) {
            int locationIndex = (int) data[1];
            if (selectedLocationIndex == -1) {
                selectedLocationIndex = locationIndex;
                locationList.get(selectedLocationIndex).setSelected(!locationList.get(selectedLocationIndex).isSelected());
                locationAdapter.notifyItemChanged(selectedLocationIndex);
                loadAttendance(locationList.get(selectedLocationIndex).getLocationID());
            } else if (selectedLocationIndex != locationIndex) {
                // The old entry is deselected by toggling before the index moves, keeping exactly
                // one entry selected.
                locationList.get(selectedLocationIndex).setSelected(!locationList.get(selectedLocationIndex).isSelected());
                locationAdapter.notifyItemChanged(selectedLocationIndex);
                selectedLocationIndex = locationIndex;
                locationList.get(selectedLocationIndex).setSelected(!locationList.get(selectedLocationIndex).isSelected());
                locationAdapter.notifyItemChanged(selectedLocationIndex);
                loadAttendance(locationList.get(selectedLocationIndex).getLocationID());
            }
        }
    }

    private void onAttendanceClicked(Object[] data) {
        String action = (String) data[0];
        int position = (int) data[1];
        if (action.equals("view")) {
            // The position indexes attendanceList directly, so it must match the rows the adapter
            // currently shows.
            showDetailSheet(attendanceList.get(position));
        }
    }

    /**
     * Any non-null result from the leave-submitted event, true or false, triggers a refresh;
     * isAdded stops work when the fragment is no longer attached.
     */
    private void onSettingsChanged(Resource resource) {
        Boolean isSettingsChanged = (Boolean) resource.getData();
        if (isSettingsChanged != null) {
            if (isAdded()) {
                refreshAttendanceState();
                loadLocations();
            }
        }
    }

    /**
     * Handles the punch-in result for both paths. An error clears busy and shows the server error.
     * A response whose message has an id came from the manual path: the message is stamped with
     * the new attendance id and response 1 and resent, which fires chatListener. A response
     * without a message id came from the direct path.
     */
    private void onAttendancePosted(Resource resource) {
        ApiResult result = (ApiResult) resource.getData();
        if (result != null) {
            showProgressDialog(getContext(), getString(R.string.progress_clocking_in), getString(R.string.progress_please_wait), false);
            if (result.isError()) {
                busy = false;
                showProgressDialog(getContext(), getString(R.string.progress_clocking_in), getString(R.string.progress_please_wait), false);
                ErrorDisplay.showErrorCode(getActivity(), viewGroup, result.getRawBody(), result.getCode());
            } else {
                AttendancePostResponseModel response = (AttendancePostResponseModel) result.getPayload();
                if (response.getMessageModel().getMessageId().length() > 0) {
                    busy = false;
                    MessageModel message = response.getMessageModel();
                    // The re-sent message comes back through onMessageCreated with response 1,
                    // where it is ignored.
                    message.getAttendanceRequest().setAttendanceID(response.getAttendanceID());
                    message.setAttendanceResponse(1);
                    chatViewModel.sendMessage(viewGroup, channelReference.child(channelId), message);
                } else {
                    showProgressDialog(getContext(), getString(R.string.progress_clocking_in), getString(R.string.progress_please_wait), false);
                    hrmViewModel.requestFocusMode();
                }
            }
        }
    }

    /**
     * Payload is an Object array whose index 1 says whether the channel exists and index 2 holds
     * it; an existing channel goes straight to clocking, a missing one is created first.
     */
    private void onChannelCreated(Resource resource) {
        ApiResult result = (ApiResult) resource.getData();
        if (result != null) {
            Object[] data = (Object[]) result.getPayload();
            channelReady = (boolean) data[1];
            if (channelReady) {
                ChannelModel channel = (ChannelModel) data[2];
                startClocking();
            } else {
                createChannel();
            }
        }
    }

    /**
     * A ChannelModel payload means the channel is ready; a String payload is an error text shown
     * as a toast and the request stops there.
     */
    private void onChannelResult(Resource resource) {
        ApiResult result = (ApiResult) resource.getData();
        if (result != null) {
            if (result.getPayload() instanceof ChannelModel) {
                channelReady = true;
                ChannelModel channel = (ChannelModel) result.getPayload();
                startClocking();
            } else if (result.getPayload() instanceof String) {
                showToast((String) result.getPayload());
            }
        }
    }

    /**
     * Reacts only to the request message (response 0): it listens on that message's node and then
     * posts the punch-in with the message and its database path.
     */
    private void onMessageCreated(Resource resource) {
        ApiResult result = (ApiResult) resource.getData();
        if (result != null) {
            if (result.getPayload() instanceof MessageModel) {
                MessageModel message = (MessageModel) result.getPayload();
                if (message.getAttendanceResponse() == 0) {
                    chatReference = channelReference.child(channelId).child("chat");
                    if (messageReference != null) {
                        // The listener is taken off the previous request message and removed
                        // before being added on this one, so it is never registered twice on the
                        // same node.
                        messageReference.removeEventListener(chatListener);
                    }
                    chatReference.child(message.getMessageId()).removeEventListener(chatListener);
                    chatReference.child(message.getMessageId()).addChildEventListener(chatListener);
                    messageReference = chatReference.child(message.getMessageId());
                    // Example: company 5, channel "7-42" and message id "m1" give
                    // "/5/channels/7-42/chat/m1".
                    String urlString = "/" + sessionManager.getCompanyId() + "/channels/" + channelId + "/chat/" + message.getMessageId();
                    attendancePostViewModel.submitPunchIn(viewGroup, sessionManager.getCompanyId(), sessionManager.getBranchId(), sessionManager.getInt("user_id"), sessionManager.getDeviceId(), "create", pendingPost, message, urlString);
                }
            } else if (result.getPayload() instanceof String) {
                showToast((String) result.getPayload());
            }
        }
    }

    /**
     * The action is ignored; data is the location chosen on the detail sheet, carried on to the
     * reason sheet with the record being edited.
     */
    private void onDetailAction(AttendanceModel attendance, String action, Object data) {
        showReasonSheet(attendance, (AttendanceLocationModel) data);
    }

    /**
     * Last sheet in the chain. Only "apply" counts, and canProceed guards it before busy is set.
     * Attendance type 0 is posted at once with an empty message and path, so the response has no
     * message id; any other type opens the manual date popup first.
     */
    private void onClockInAction(AttendanceModel attendance, String action, Object[] data) {
        if ("apply".equals(action)) {
            if (!canProceed()) return;
            busy = true;
            AttendancePostModel leave = (AttendancePostModel) data[0];
            if (leave.getAttendanceType() == 0) {
                if (1 == leave.getTimeType()) {
                    showProgressDialog(getContext(), getString(R.string.progress_clocking_out), getString(R.string.progress_please_wait), true);
                } else {
                    showProgressDialog(getContext(), getString(R.string.progress_clocking_in), getString(R.string.progress_please_wait), true);
                }
                attendancePostViewModel.submitPunchIn(viewGroup, sessionManager.getCompanyId(), sessionManager.getBranchId(), sessionManager.getInt("user_id"), sessionManager.getDeviceId(), "create", leave, new MessageModel(), "");
            } else {
                showManualDateSelection(attendance, leave);
            }
        }
    }

    /**
     * A fresh AttendanceModel stands for a new clock-in with no existing record.
     */
    private void onLocationSheetSelected(String action, Object data) {
        AttendanceLocationModel location = (AttendanceLocationModel) data;
        showReasonSheet(new AttendanceModel(), location);
    }

    private void onReasonSelected(AttendanceModel attendance, AttendanceLocationModel location, String action, Object data) {
        showClockInSheet(attendance, location, (AttendanceReasonModel) data);
    }

    private void onBackClicked(View view) {
        hrmViewModel.requestDrawerOpen();
    }

    private void onYearFilterClicked(View view) {
        showDatePicker();
    }

    /**
     * Apply button: blocked while busy, syncing or with a pending request. With an open record it
     * shows the detail sheet for clocking out, or, if expired, the location sheet for a new
     * clock-in. Without one it starts the location sheet.
     */
    private void onApplyClicked(View view) {
        if (!canProceed()) return;
        if (!hasPendingRequest) {
            if (pendingAttendanceId > 0) {
                ArrayList<AttendanceModel> list = attendanceDb.getAttendanceModels(pendingAttendanceId, selectedDate, false);
                if (list.size() > 0) {
                    if (hasExpiryTime == 1 && isLate(list.get(0))) {
                        showLocationSheet();
                    } else {
                        showDetailSheet(list.get(0));
                    }
                } else {
                    // The stored open record is missing for the viewed day, so the pending state
                    // and label are reset to clock-in.
                    showToast(getString(R.string.alert_no_pending_attendance));
                    pendingAttendanceId = 0;
                    attendanceApply.setText(getString(R.string.attendance_clock_in));
                }
            } else {
                showLocationSheet();
            }
        } else {
            showToast(getString(R.string.alert_request_pending));
        }
    }

    private void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        selectedDate.set(year, month, dayOfMonth);
        updateDateLabel();
        // Requires loadLocations to have run so selectedLocationIndex is not -1.
        loadAttendance(locationList.get(selectedLocationIndex).getLocationID());
    }

    public static AttendanceView newInstance() {
        AttendanceView fragment = new AttendanceView();
        return fragment;
    }

    /**
     * Observers use the view lifecycle owner, so they stop with the view; initViewModels must have
     * run first or these fields are null.
     */
    private void observeViewModels() {
        attendancePostViewModel.getLeaveSubmitted().observe(getViewLifecycleOwner(), response -> onSettingsChanged(response));
        attendancePostViewModel.getPunchInResults().observe(getViewLifecycleOwner(), response -> onAttendancePosted(response));
        chatViewModel.getEditEvents().observe(getViewLifecycleOwner(), response -> onChannelCreated(response));
        chatViewModel.getChannelEvents().observe(getViewLifecycleOwner(), response -> onChannelResult(response));
        chatViewModel.getMessageEvents().observe(getViewLifecycleOwner(), response -> onMessageCreated(response));
    }

    // ===== TimePicker Callbacks =====

    private void onManualTimeSet(SimpleDateFormat simpleDateFormatTime, TextView from, TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Writes the picked time into manualDate and redraws the field in "dd-MM-yyyy HH:mm" form.
        manualDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        manualDate.set(Calendar.MINUTE, minute);
        manualDate.set(Calendar.SECOND, second);
        String fromDate = simpleDateFormatTime.format(manualDate.getTime());
        Spannable spannableString = new SpannableString(fromDate);
        // Index 11 skips the ten date characters and the space, so only the "HH:mm" part is
        // coloured.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.colorPrimary)), 11, fromDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        from.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    // ===== DatePicker Callbacks =====

    private void onManualDateSet(Calendar maxDate, TimePickerDialog fromTime, DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Sets only the date on manualDate, then always opens the time picker, so a date choice is
        // followed by a time choice.
        manualDate.set(year, monthOfYear, dayOfMonth);
        if (maxDate != null) {
            // For a clock-out (maxDate holds the clock-in), choosing the clock-in day limits the
            // time to after the clock-in; any later day allows from midnight.
            if (isSameDay(maxDate, manualDate)) {
                fromTime.setMinTime(maxDate.get(Calendar.HOUR_OF_DAY), maxDate.get(Calendar.MINUTE), maxDate.get(Calendar.SECOND));
            } else {
                fromTime.setMinTime(0, 0, 0);
            }
        }
        fromTime.show(getChildFragmentManager(), "ManualTimeSelectionPicker");
    }

    // ===== Dialog Callbacks =====

    private void onManualDateFieldClicked(DatePickerDialog fromDatePicker, View v) {
        fromDatePicker.show(getChildFragmentManager(), "ManualDateSelectionPicker");
    }

    // ===== Popup Setup =====

    private static void dismissPopup(PopupWindow popupWindow, View view) {
        // The clicked view is unused; it only closes the given popup.
        popupWindow.dismiss();
    }

    /**
     * Applies the chosen manual time: it writes time and date into the post and, for a clock-out,
     * the worked minutes since the clock-in. It then hands the post to loadApprovingManager. The
     * applying flag stops a second apply until startClocking clears it.
     */
    private void onManualApply(PopupWindow popupWindow, AttendancePostModel data, Calendar referenceDate, View view) {
        if (!applying) {
            popupWindow.dismiss();
            applying = true;
            SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("HH:mm", Locale.UK);
            SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
            data.setTime(simpleDateFormatTime.format(manualDate.getTime()));
            data.setDate(simpleDateFormatDate.format(manualDate.getTime()));
            if (1 == data.getTimeType()) {
                // Worked minutes come from CommonUtils.minutesBetween, cast to int; a clock-in at
                // 09:00 and a chosen 17:30 give the span between them, 510 if it counts whole
                // elapsed minutes.
                data.setWorkedMinutes((int) CommonUtils.minutesBetween(referenceDate.getTime(), manualDate.getTime()));
            }
            pendingPost = data;
            loadApprovingManager();
        } else {
            showToast("Applying For Attendance");
        }
    }

    /**
     * Wires the manual date-time popup. manualDate starts at now; for a clock-out, the record's
     * clock-in becomes the lower bound for both pickers. Today's midnight (minDate) caps the date.
     * Clicking the field opens the date picker, then the time picker; apply goes to onManualApply
     * with the clock-in reference.
     */
    private void setupManualPopup(AttendancePostModel data, AttendanceModel attendance, View view, PopupWindow popupWindow) {
        ImageView prefilterBack = view.findViewById(R.id.toolbar_elearning_back);
        TextView manualTitle = view.findViewById(R.id.toolbar_elearning_title);
        TextView manualSelectionFrom = view.findViewById(R.id.manual_date_selection_from);
        TextView manualSelectionApply = view.findViewById(R.id.manual_date_selection_apply);
        Calendar referenceDate = null;
        prefilterBack.setImageResource(R.drawable.back);
        manualDate = Calendar.getInstance();
        SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.UK);
        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);
        manualTitle.setText(R.string.attendance_clock_in);
        if (data.getTimeType() == 1) {
            manualTitle.setText(R.string.attendance_clock_out);
            try {
                // If the stored clock-in cannot be parsed, referenceDate stays null and no lower
                // bounds are set.
                Date fromDate = simpleDateFormatDate.parse(attendance.getAttendanceInDetailModel().getDate() + " " + attendance.getAttendanceInDetailModel().getTime());
                referenceDate = Calendar.getInstance();
                referenceDate.setTime(fromDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        prefilterBack.setOnClickListener((View v) -> dismissPopup(popupWindow, v));
        String fromDate = simpleDateFormatTime.format(manualDate.getTime());
        Spannable spannableString = new SpannableString(fromDate);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.colorPrimary)), 11, fromDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        manualSelectionFrom.setText(spannableString, TextView.BufferType.SPANNABLE);

        TimePickerDialog fromTime = TimePickerDialog.newInstance(
                (TimePickerDialog v, int hourOfDay, int minute, int second) -> onManualTimeSet(simpleDateFormatTime,manualSelectionFrom,v,hourOfDay,minute,second),
                manualDate.get(Calendar.HOUR_OF_DAY),
                manualDate.get(Calendar.MINUTE),
                false
        );
        if (referenceDate != null) {
            if (isSameDay(referenceDate, manualDate)) {
                fromTime.setMinTime(referenceDate.get(Calendar.HOUR_OF_DAY), referenceDate.get(Calendar.MINUTE), referenceDate.get(Calendar.SECOND));
            } else {
                fromTime.setMinTime(0, 0, 0);
            }
        }
        fromTime.setTitle("Select Time");
        // A copy into a local variable so the lambdas below can capture the reference date, which
        // is reassigned above and so cannot be captured directly.
        Calendar maxDate = referenceDate;
        DatePickerDialog fromDatePicker = DatePickerDialog.newInstance(
                (DatePickerDialog picker, int year, int monthOfYear, int dayOfMonth) -> onManualDateSet(maxDate, fromTime, picker, year, monthOfYear, dayOfMonth),
                manualDate.get(Calendar.YEAR),
                manualDate.get(Calendar.MONTH),
                manualDate.get(Calendar.DAY_OF_MONTH)
        );
        if (referenceDate != null) {
            fromDatePicker.setMinDate(referenceDate);
        }
        // The date cannot go past today, though the time picker itself has no upper limit.
        fromDatePicker.setMaxDate(minDate);
        fromDatePicker.setTitle("Select Date");

        manualSelectionFrom.setOnClickListener((View v) -> onManualDateFieldClicked(fromDatePicker,v));
        manualSelectionApply.setOnClickListener((View v) -> onManualApply(popupWindow,data, maxDate, v));
    }

    /**
     * Runs after the success popup timer; it closes the popup and sends the focus-mode request
     * through the activity-scoped ViewModel.
     */
    private void dismissAndRefresh(PopupWindow popupWindow) {
        popupWindow.dismiss();
        hrmViewModel.requestFocusMode();
    }

    private void setupSuccessPopup(String userName, View view, PopupWindow popupWindow) {
        TextView popUpTitle = view.findViewById(R.id.leave_success_popup_title);
        String titleText = getString(R.string.attendance_success_popup_title);
        // The manager's name is appended after a comma only when one was found, e.g. "<title>,
        // <name>".
        popUpTitle.setText(userName.length() > 0 ? titleText + ", "+ userName: titleText);
        // The popup closes itself after 2000 ms; the Handler uses the looper of the thread running
        // this code.
        new Handler().postDelayed(() -> dismissAndRefresh(popupWindow),2000);
    }

    // ========= Lifecycle =========
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hrm_fragment_attendance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: helpers before setupViews (it reads the database), ViewModels before
        // observers, and both recyclers before loadLocations, which notifies their adapters.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        sessionManager = SessionManager.getInstance(getContext());
        initHelpers();
        setupViews();
        initViewModels();
        observeViewModels();
        setupClickListeners();
        setupLocationRecycler();
        setupAttendanceRecycler();
        loadLocations();
    }

    @Override
    public void onDestroyView() {
        // Detaches chatListener from the request message so Firebase callbacks stop once the view
        // is gone.
        if (messageReference != null) {
            messageReference.removeEventListener(chatListener);
            messageReference = null;
        }
        super.onDestroyView();
    }

    // ===== Sheet Factories =====

    private void showDetailSheet(AttendanceModel attendance) {
        // Opens the detail sheet for a record; a location picked there goes on to the reason sheet
        // through onDetailAction.
        AttendanceDetailBottomSheet.newInstance(attendance, (action, data) -> onDetailAction(attendance, action, data)).show(getChildFragmentManager(), "AttendanceDetailBottomSheet");
    }

    private void showClockInSheet(AttendanceModel attendance, AttendanceLocationModel location, AttendanceReasonModel reason) {
        // The sheet returns the post model in data[0] with the "apply" action, handled by
        // onClockInAction.
        AttendanceClockInBottomSheet.newInstance(attendance, location, reason, (action, data) -> onClockInAction(attendance, action, data)).show(getChildFragmentManager(), "AttendanceClockInBottomSheet");
    }

    // ===== Database Guards =====

    private void ensureDatabases() {
        // Opens each closed database; an SQLException is only printed, so later queries run
        // against whatever state the helper is left in.
        if (!attendanceDb.isDatabaseOpen()) {
            try {
                attendanceDb.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (!userDb.isDatabaseOpen()) {
            try {
                userDb.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (!contactDb.isDatabaseOpen()) {
            try {
                contactDb.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same location queries as loadLocations but without the "All Locations" entry, so
     * every choice is a real location.
     */
    private void showLocationSheet() {
        ArrayList<AttendanceLocationModel> locations = new ArrayList<>();
        int defaultLocationId = 0;
        ArrayList<CorporateUserModel> users = userDb.getCorporateUsers(SessionManager.getInstance(getContext()).getInt("user_id"));
        if (users.size() > 0) {
            defaultLocationId = users.get(0).getUnitID();
        }
        if (defaultLocationId > 0) {
            locations.addAll(attendanceDb.getAttendanceLocations(defaultLocationId,true));
            locations.addAll(attendanceDb.getAttendanceLocations(defaultLocationId,false));
        } else {
            locations.addAll(attendanceDb.getAttendanceLocations(0,true));
        }
        AttendanceLocationBottomSheet.newInstance(locations, this::onLocationSheetSelected).show(getChildFragmentManager(), "AttendanceLocationBottomSheet");
    }

    private void showReasonSheet(AttendanceModel attendance, AttendanceLocationModel location) {
        // Reasons come from query 0 and are copied into a new list for the sheet.
        AttendanceReasonBottomSheet.newInstance(new ArrayList<>(attendanceDb.getAttendanceReasons(0)), (action, data) -> onReasonSelected(attendance, location, action, data)).show(getChildFragmentManager(), "AttendanceReasonBottomSheet");
    }

    /**
     * Gate for starting clock actions. It refuses while busy or while the activity's
     * "hrm_sync_status" preference is true, showing a toast each time.
     */
    boolean canProceed() {
        if (busy) {
            showToast(getString(R.string.progress_please_wait));
            return false;
        }
        // The cast requires the hosting activity to be MainView; a detached fragment gives null
        // and skips the sync check.
        MainView mainView = (MainView) getActivity();
        if (mainView != null) {
            if (mainView.eLearningPrefs.getBoolean("hrm_sync_status")) {
                showToast("Syncing in process please wait");
                return false;
            }
        }
        return true;
    }
}
