/*
 * Exercises actionable messages inside a single conversation against a stubbed backend. Each test
 * seeds a channel with one message through openChannel and takes that message's stored key. It
 * taps a control on the row, then polls the stored chat until an answer refers to that key and
 * checks the fields written on the answer and on the original. stored reads a channel's messages
 * and referencing finds the message pointing at a given id. sheet waits for a bottom-sheet dialog
 * before its views are searched, and the ids written back show that the signed-in user is 101.
 */
package com.dormedor.corporate.view.fragment.chat;

import static com.dormedor.corporate.view.fragment.chat.ChatScreens.idle;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.row;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.screen;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.tapOnScreen;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.texts;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.value;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.waitForScreen;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ConstantChat;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostModel;
import com.dormedor.corporate.helpers.hrm.models.LeavePostModel;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.dormedor.corporate.view.activity.MainView;
import com.google.firebase.database.DatabaseReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import backend.StubBackend;

/**
 * Actions and tasks in a conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionableMessageTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    private MainView main;
    /**
     * Built with each test instance; the account node 7 matches the account signed in before each
     * test.
     */
    private final DatabaseReference channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");

    @Before
    public void signIn() {
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
    }

    @After
    public void closeDatabases() {
        ChatScreens.closeDatabases();
    }

    private View openChannel(String name) throws InterruptedException {
        // Seeds the channel with a type 0 message when a test needs no particular first message.
        return openChannel(name, ConversationExtrasTest.message(0, "Stock check today"));
    }

    private View openChannel(String name, MessageModel first) throws InterruptedException {
        // ChatScreens.openChannel stores the first message and returns the activity; the
        // conversation is then found by its fragment tag.
        main = ChatScreens.openChannel(channels, name, first);
        return screen(main, ConstantChat.MESSAGE_FRAGMENT_TAG);
    }

    /**
     * Waits until the dialog fragment with this tag exists and is resumed, then returns its
     * Dialog. A dialog fragment's views live in its dialog, not in the activity's view tree.
     */
    private Dialog sheet(String tag) throws InterruptedException {
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Creates a task from the send bar's second action: row 1 of the action sheet opens the create
     * screen. There the test sets a name, a deadline three days ahead and one assignee. The stored
     * type 3 message must carry that deadline, the assignee, and actionPerformed 0.
     */
    @Test
    public void taskWithItsDeadlineAndAssigneeIsSentToTheConversation() throws InterruptedException {
        View conversation = openChannel("Deliveries");
        conversation.findViewById(R.id.message_send_layout_action_2).performClick();
        ChatScreens.tap(sheet("actionableMessageBottomSheet").findViewById(R.id.actionable_message_bottomsheet_recycler), 1);
        idle(250);

        View create = waitForScreen(main, ConstantChat.MESSAGE_CREATE_ACTION_FRAGMENT_TAG);
        ((TextView) create.findViewById(R.id.action_name)).setText("Clean the cold room");
        tapOnScreen(create.findViewById(R.id.action_deadline));
        // The deadline is counted from today, so no fixed date is assumed; for example, on the
        // 10th of a month it picks the 13th.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TaskDatePicker") != null
                && main.getSupportFragmentManager().findFragmentByTag("TaskDatePicker").isResumed(), "the date picker");
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("TaskDatePicker");
        // The date reaches the create screen only after the day is selected and OK is pressed on
        // the picker.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.requireView().findViewById(R.id.mdtp_ok).performClick();
        // The dd-MM-yyyy pattern must match both the field's text and the stored targetDate.
        String deadline = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(day.getTime());
        assertEquals(deadline, ((TextView) create.findViewById(R.id.action_deadline)).getText().toString());
        tapOnScreen(create.findViewById(R.id.action_assign_switch));
        RecyclerView people = create.findViewById(R.id.action_assign_recycler);
        // Turning on assignment lists the people who can take the task. Exactly one is expected,
        // and tapping that row makes them the assignee.
        assertEquals(java.util.List.of("Petros Pappas"), texts(people, R.id.item_action_user_title));
        tapOnScreen(row(people, 0));
        tapOnScreen(create.findViewById(R.id.create_action_button));

        RecyclerView messages = waitForScreen(main, ConstantChat.MESSAGE_FRAGMENT_TAG).findViewById(R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.messageText).contains("Clean the cold room"), "the task");
        Map<String, Object> task = null;
        // The task is taken to be the stored message of type 3; the seeded first message is type
        // 0, so it is skipped.
        for (Map<String, Object> message : ((Map<String, Map<String, Object>>) value(channels.child("Deliveries").child("chat"))).values()) {
            if (Long.valueOf(3).equals(message.get("type"))) task = message;
        }
        assertEquals(deadline, task.get("targetDate"));
        // 103 is the person picked from the assign list above, stored together with their name.
        assertEquals(103L, task.get("authorizerId"));
        assertEquals("Petros Pappas", task.get("authorizerName"));
        assertEquals(0L, task.get("actionPerformed"));
    }

    /** An action Petros sent, assigned to the user id given (0: to nobody). */
    private static MessageModel actionFromPetros(String text, int authorizerId, String authorizerName) {
        // Starts from a type 2 message with an empty referenceMessageId and actionResponse. So the
        // seed never matches referencing for a real id and cannot be mistaken for an answer.
        MessageModel action = ConversationExtrasTest.message(2, text);
        action.setAuthorizerId(authorizerId);
        action.setAuthorizerName(authorizerName);
        action.setReferenceMessageId("");
        action.setActionResponse("");
        return action;
    }

    /** The stored messages of the channel. */
    private Map<String, Map<String, Object>> stored(String name) {
        // The checked InterruptedException becomes an AssertionError, which lets the runUntil
        // conditions call this without a throws clause.
        try {
            return (Map<String, Map<String, Object>>) value(channels.child(name).child("chat"));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first stored message whose referenceMessageId equals id, or null while none
     * does; the waits poll on that null. If several match, the map's iteration order decides which
     * is returned.
     */
    private static Map<String, Object> referencing(Map<String, Map<String, Object>> messages, String id) {
        for (Map<String, Object> message : messages.values()) {
            if (id.equals(message.get("referenceMessageId"))) return message;
        }
        return null;
    }

    /**
     * For an action assigned to nobody, Accept adds a copy that refers to it with 101 as
     * authorizer and marks the original performed.
     */
    @Test
    public void unassignedActionIsPickedUpByTheUser() throws InterruptedException {
        View conversation = openChannel("Deliveries", actionFromPetros("Unload truck 7", 0, ""));
        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.messageText).contains("Unload truck 7"), "the action");
        // The seeded action is the only stored message at this point, so the first key is its id.
        String id = stored("Deliveries").keySet().iterator().next();

        row(messages, 0).findViewById(R.id.messageActionAccept).performClick();

        StubBackend.runUntil(() -> referencing(stored("Deliveries"), id) != null, "the picked-up copy");
        Map<String, Object> pickedUp = referencing(stored("Deliveries"), id);
        assertEquals(101L, pickedUp.get("authorizerId"));
        assertEquals(1L, stored("Deliveries").get(id).get("actionPerformed"));
    }

    /**
     * For an action assigned to the user, Accept opens the reply panel. The typed answer is stored
     * on the original with actionPerformed 1, and the panel closes once the reply is written.
     */
    @Test
    public void actionAssignedToTheUserIsAnsweredFromTheReplyPanel() throws InterruptedException {
        View conversation = openChannel("Deliveries", actionFromPetros("Count the pallets", 101, "Maria Papadopoulou"));
        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.messageText).contains("Count the pallets"), "the action");
        String id = stored("Deliveries").keySet().iterator().next();

        row(messages, 0).findViewById(R.id.messageActionAccept).performClick();
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.action_response_layout).getVisibility());
        ((TextView) conversation.findViewById(R.id.message_send_layout_tv)).setText("40 pallets");
        conversation.findViewById(R.id.message_send_layout_button).performClick();

        // The original's fields are read only after the reply referring to it has appeared.
        StubBackend.runUntil(() -> referencing(stored("Deliveries"), id) != null, "the reply");
        assertEquals("40 pallets", stored("Deliveries").get(id).get("actionResponse"));
        assertEquals(1L, stored("Deliveries").get(id).get("actionPerformed"));
        StubBackend.runUntil(() -> conversation.findViewById(R.id.action_response_layout).getVisibility() == View.GONE, "the panel closed");
    }

    /**
     * Setting the sender to 101 makes the unassigned action the user's own, which offers Assign.
     * Picking the first person stores a copy assigned to 103 and marks the original performed.
     */
    @Test
    public void userAssignsTheirUnassignedActionToAParticipant() throws InterruptedException {
        MessageModel mine = actionFromPetros("Check the cold room", 0, "");
        mine.setSender_id(101);
        mine.setSenderName("Maria Papadopoulou");
        View conversation = openChannel("Deliveries", mine);
        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.messageText).contains("Check the cold room"), "the action");
        String id = stored("Deliveries").keySet().iterator().next();

        row(messages, 0).findViewById(R.id.messageActionAssign).performClick();
        View assign = waitForScreen(main, ConstantChat.MESSAGE_CREATE_ACTION_FRAGMENT_TAG);
        tapOnScreen(row(assign.findViewById(R.id.action_assign_recycler), 0));
        tapOnScreen(assign.findViewById(R.id.create_action_button));

        StubBackend.runUntil(() -> referencing(stored("Deliveries"), id) != null, "the assigned copy");
        Map<String, Object> assigned = referencing(stored("Deliveries"), id);
        assertEquals(103L, assigned.get("authorizerId"));
        assertEquals("Petros Pappas", assigned.get("authorizerName"));
        assertEquals(1L, stored("Deliveries").get(id).get("actionPerformed"));
    }

    /**
     * A type 6 leave request addressed to the user, in a channel of its own. Its detail sheet
     * shows the note and the from date, and Accept writes approvalStatus 1 on both the original
     * and its answer.
     */
    @Test
    public void leaveRequestToTheUserShowsItsDetailsAndIsApprovedWithAnAnswer() throws InterruptedException {
        MessageModel leave = actionFromPetros("Leave request", 101, "Maria Papadopoulou");
        leave.setType(6);
        leave.setLeaveResponse(1);
        LeavePostModel request = new LeavePostModel();
        request.setLeaveTypeID(1);
        request.setFromDate("2026-12-21");
        request.setFromDayType("Full day");
        request.setToDate("2026-12-23");
        request.setToDayType("Full day");
        request.setLeaveNote("Family visit");
        leave.setLeaveRequest(request);
        View conversation = openChannel("Leaves", leave);
        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        // The leave row is recognised by its status text rather than by messageText.
        StubBackend.runUntil(() -> texts(messages, R.id.messageStatus).contains("Leave status request"), "the leave request");
        String id = stored("Leaves").keySet().iterator().next();

        // its details first
        row(messages, 0).findViewById(R.id.messageLeaveTypeMore).performClick();
        Dialog details = sheet("leaveDetailBottomSheet");
        assertEquals("Family visit", ((TextView) details.findViewById(R.id.leave_detail_bottomsheet_note)).getText().toString());
        // Only the start of the text is checked, so the field may add more after the date.
        assertEquals(true, ((TextView) details.findViewById(R.id.leave_detail_bottomsheet_from)).getText().toString().startsWith("2026-12-21"));

        assertEquals("Accept", ((TextView) row(messages, 0).findViewById(R.id.messageLeaveAccept)).getText().toString());
        assertEquals("Reject", ((TextView) row(messages, 0).findViewById(R.id.messageLeaveReject)).getText().toString());
        row(messages, 0).findViewById(R.id.messageLeaveAccept).performClick();

        StubBackend.runUntil(() -> referencing(stored("Leaves"), id) != null, "the answer");
        assertEquals(1L, referencing(stored("Leaves"), id).get("approvalStatus"));
        assertEquals(1L, stored("Leaves").get(id).get("approvalStatus"));
        assertEquals(1L, stored("Leaves").get(id).get("actionPerformed"));
    }

    /**
     * A type 8 clock-in request for attendance 501. The server's mark starts at status 0, and
     * Accept must set it to 1 besides writing approvalStatus 1 on the request and its answer.
     */
    @Test
    public void manualClockInAskedOfTheUserIsApprovedOnTheServerAndAnswered() throws InterruptedException {
        JsonObject mark = new JsonObject();
        mark.addProperty("AccountID", 7);
        mark.addProperty("UserID", 103);
        mark.addProperty("AttendanceID", 501);
        mark.addProperty("TimeType", 0);
        mark.addProperty("AttendanceStatus", 0);
        // Added to the stub server's attendance table so the approval has a matching row to
        // update.
        backend.server().table("hrmAttendanceMarks").add(mark);
        MessageModel clockIn = actionFromPetros("Clock in", 101, "Maria Papadopoulou");
        clockIn.setType(8);
        clockIn.setAttendanceResponse(1);
        AttendancePostModel request = new AttendancePostModel();
        request.setAttendanceID(501);
        request.setTimeType(0);
        request.setDate("2026-12-15");
        request.setTime("08:05");
        clockIn.setAttendanceRequest(request);
        View conversation = openChannel("Attendance", clockIn);
        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        // Waits for the single row to be bound before its buttons are read.
        StubBackend.runUntil(() -> messages.getAdapter().getItemCount() == 1, "the clock-in request");
        String id = stored("Attendance").keySet().iterator().next();

        assertEquals("Accept", ((TextView) row(messages, 0).findViewById(R.id.messageAttendanceAccept)).getText().toString());
        assertEquals("Reject", ((TextView) row(messages, 0).findViewById(R.id.messageAttendanceReject)).getText().toString());
        row(messages, 0).findViewById(R.id.messageAttendanceAccept).performClick();

        StubBackend.runUntil(() -> referencing(stored("Attendance"), id) != null, "the answer");
        // Reads the same JsonObject that was added, so this check relies on the table holding that
        // very object.
        assertEquals(1, mark.get("AttendanceStatus").getAsInt());
        assertEquals(1L, stored("Attendance").get(id).get("approvalStatus"));
        assertEquals(1L, referencing(stored("Attendance"), id).get("approvalStatus"));
    }

    /**
     * A type 3 task given to the user. Accept adds a type 3 message referring to it and marks the
     * original performed.
     */
    @Test
    public void taskGivenToTheUserIsCompleted() throws InterruptedException {
        MessageModel task = actionFromPetros("Clean the cold room", 101, "Maria Papadopoulou");
        task.setType(3);
        task.setTargetDate("18-12-2026");
        View conversation = openChannel("Deliveries", task);
        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.messageText).contains("Clean the cold room"), "the task");
        String id = stored("Deliveries").keySet().iterator().next();

        row(messages, 0).findViewById(R.id.messageTaskAccept).performClick();

        StubBackend.runUntil(() -> referencing(stored("Deliveries"), id) != null, "the completion");
        assertEquals(3L, referencing(stored("Deliveries"), id).get("type"));
        assertEquals(1L, stored("Deliveries").get(id).get("actionPerformed"));
    }
}
