/*
 * Runs MainView's HRM module under Robolectric against the stub backend. It checks absentees,
 * leaves, incremental sync, clocking in and out, manual attendance requests, leave documents,
 * leave applications, and a leave screen restored after recreation. Before each test, signIn signs
 * in, closes any open HRM database handle and clears the stored HRM sync times. openHrm builds the
 * activity, waits for the account's users in the local database, taps the fourth drawer module and
 * then the named feature, and waits for the fragment with that tag to resume. Tests seed server
 * tables before opening a screen, then read back what the app posted through backend.server() and
 * the Firebase database.
 */
package com.dormedor.corporate.view.fragment.hrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;
import com.dormedor.corporate.helpers.hrm.models.LeaveModel;
import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dormedor.corporate.application.BaseApplication;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.database.HrmDatabaseHelper;
import app.preferences.PreferenceHelper;
import app.sync.SyncManager;
import app.db.CorporateDatabaseHelper;
import backend.StubBackend;
import session.SessionManager;

/**
 * The HRM screens from MainView's drawer, against the stub backend, for user 101 signed in to
 * account 7, business 21 (app 3).
 */
@RunWith(RobolectricTestRunner.class)
public class HrmScreensTest {

    /**
     * Server tables are seeded before a screen opens and read again after the app posts to them.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Both are set by openHrm, and main again after each recreate; applyFor takes a null main to
     * mean no screen is open yet.
     */
    private ActivityController<MainView> controller;
    private MainView main;

    @Before
    public void signIn() {
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
        // a fresh app: the HRM database handle and sync times another test left are let go
        HrmDatabaseHelper hrm = new HrmDatabaseHelper(RuntimeEnvironment.getApplication());
        if (hrm.isDatabaseOpen()) hrm.close();
        SyncManager.clearHrmSyncTimes();
    }

    /** The HRM sync started by opening the module has ended. */
    private static void awaitHrmSync() throws InterruptedException {
        PreferenceHelper preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        // The sync counts as ended once the attendance-history time is stored and the status flag
        // is off; the time check keeps the wait from passing before a sync begins, when the flag
        // is also false.
        StubBackend.runUntil(() -> !preferences.getString("hrm_attendance_history_update_time").isEmpty()
                && !preferences.getBoolean("hrm_sync_status"), "the HRM sync");
        // Idling the main looper applies the UI updates the sync posted before any assertion reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a leave row as the server table holds it, for user 101 and leave type 1, with the
     * given dates and review status.
     */
    private static JsonObject leave(int id, String from, String to, int reviewStatus) {
        JsonObject leave = new JsonObject();
        leave.addProperty("AccountID", 7);
        leave.addProperty("LeaveID", id);
        leave.addProperty("UserID", 101);
        leave.addProperty("LeaveTypeID", 1);
        leave.addProperty("FromDate", from);
        leave.addProperty("ToDate", to);
        leave.addProperty("ReviewStatus", reviewStatus);
        leave.addProperty("DeletedDate", "");
        return leave;
    }

    /** Opens the drawer's HRM module, then its feature of that name, and waits for its screen. */
    private void openHrm(String feature, String tag) throws InterruptedException {
        controller = Robolectric.buildActivity(MainView.class).setup();
        main = controller.get();
        // The drawer is used only once the account's users are in the local database.
        StubBackend.runUntil(() -> !new CorporateDatabaseHelper(main).getUsers(101).isEmpty(), "the account's users");
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        // getChildAt sees only laid-out rows, so four modules must be laid out before index 3 is
        // tapped.
        StubBackend.runUntil(() -> modules.getChildCount() == 4, "the drawer's modules");
        modules.getChildAt(3).performClick();
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        StubBackend.runUntil(() -> features.getChildCount() == 3, "the HRM features");
        // Every laid-out row whose name matches is clicked; with no match nothing is clicked and
        // the wait below does not find the tag.
        for (int i = 0; i < features.getChildCount(); i++) {
            if (((TextView) features.getChildAt(i).findViewById(R.id.item_nav_feature_name)).getText().toString().equals(feature)) {
                features.getChildAt(i).performClick();
            }
        }
        // the module's first screen gives way to the feature's
        shadowOf(Looper.getMainLooper()).idle();
        // Resumed rather than merely added, so the fragment's view exists when callers use it.
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
    }

    /** The texts of the views of that id in row position of the list, bound as the list binds it. */
    private static String text(RecyclerView recycler, int position, int id) {
        // A fresh holder bound at that position lets any row be read whether or not it is laid
        // out; it throws if the id is not a TextView.
        RecyclerView.ViewHolder row = recycler.getAdapter().createViewHolder(recycler, recycler.getAdapter().getItemViewType(position));
        recycler.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void absenteesListsWhoIsOnApprovedLeaveToday() throws InterruptedException {
        // A fixed locale keeps the date's digits and pattern independent of the default locale, so
        // the seeded dates match what the app reads.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date());
        // Two leaves for today, with review status 1 and 0; only one absentee row is expected, so
        // the status 0 leave is left out.
        backend.server().table("hrmLeaves").add(leave(601, today, today, 1));
        backend.server().table("hrmLeaves").add(leave(602, today, today, 0));

        openHrm("Absentees", "AbsenteeView");

        RecyclerView recycler = main.findViewById(R.id.absentee_recycler);
        StubBackend.runUntil(() -> recycler.getAdapter().getItemCount() > 0, "the absentees");
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("Maria Papadopoulou", text(recycler, 0, R.id.item_leave_title));
        assertEquals(today, text(recycler, 0, R.id.item_leave_date));
    }

    @Test
    public void leavesShowTheSyncedBalanceAndLeavesOfTheFirstType() throws InterruptedException {
        openHrm("Leaves", "LeaveView");
        // the screen may open while the sync is between the leave types and the leaves
        awaitHrmSync();

        RecyclerView leaves = main.findViewById(R.id.leave_recycler);
        // The server seed holds two leaves, which the sync must bring in.
        StubBackend.runUntil(() -> leaves.getAdapter().getItemCount() == 2, "the synced leaves");
        RecyclerView types = main.findViewById(R.id.leave_type_recycler);
        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals("3/20", text(types, 0, R.id.item_leave_stats));
        assertEquals("Errands", text(leaves, 0, R.id.item_leave_description));
        assertEquals("Family visit", text(leaves, 1, R.id.item_leave_description));
        assertEquals("Approved", text(leaves, 1, R.id.item_leave_status));
    }

    @Test
    public void aSecondSyncBringsOnlyRowsChangedSinceTheFirst() throws InterruptedException {
        openHrm("Leaves", "LeaveView");
        awaitHrmSync();
        JsonArray serverLeaves = backend.server().table("hrmLeaves");
        // changed on the server without a newer LastUpdateDate, and one changed after the sync
        serverLeaves.get(1).getAsJsonObject().addProperty("LeaveNote", "Changed unseen");
        // A LastUpdateDate far ahead of any sync time makes this row count as changed since the
        // first sync.
        JsonObject later = leave(503, "2026-12-30", "2026-12-30", 0);
        later.addProperty("LeaveNote", "Moving day");
        later.addProperty("LastUpdateDate", "2999-01-01 00:00:00");
        serverLeaves.add(later);

        RecyclerView modules = main.findViewById(R.id.module_recycler);
        // Tapping the HRM module again starts the second sync.
        modules.getChildAt(3).performClick();
        HrmDatabaseHelper hrm = new HrmDatabaseHelper(RuntimeEnvironment.getApplication());
        // Waiting for leave 503 locally and then for the sync's end gives the whole result of the
        // second sync.
        StubBackend.runUntil(() -> hrm.leaveExists(503), "the leave changed since the first sync");
        awaitHrmSync();
        ArrayList<String> notes = new ArrayList<>();
        for (LeaveModel leave : hrm.getLeaves(1, true)) notes.add(leave.getLeaveNote());
        // The second seeded leave keeps its old note, because its date did not move, and the new
        // leave is listed first.
        assertEquals(Arrays.asList("Moving day", "Errands", "Family visit"), notes);
    }

    /** A mark as the server keeps a posted one. */
    private static JsonObject mark(int markId, String date, String time, int timeType, int workedMinutes) {
        // Fixed fields as the server stores a mark: the ids are strings, while AttendanceID and
        // AttendanceStatus are numbers.
        JsonObject mark = new Gson().fromJson("{AccountID:'7',BusinessID:'21',UserID:'101',LocationID:'9',AttendanceOverviewID:'1',AttendanceType:'0',"
                + "ReasonID:'3',MessageID:'',ChatNode:'',AttendanceID:1,AttendanceStatus:1}", JsonObject.class);
        mark.addProperty("AttendanceMarkID", markId);
        mark.addProperty("Date", date);
        mark.addProperty("Time", time);
        // TimeType 0 is the clock-in and 1 the clock-out in these tests; WorkedHours is the
        // minutes passed in with .0 added, so 495 gives 495.0.
        mark.addProperty("TimeType", String.valueOf(timeType));
        mark.addProperty("WorkedHours", workedMinutes + ".0");
        return mark;
    }

    @Test
    public void attendanceShowsTodaysClockInAndOutAtTheSyncedLocation() throws InterruptedException {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date());
        // Both marks carry AttendanceID 1, so they make up a single attendance row.
        backend.server().table("hrmAttendanceMarks").add(mark(1, today, "08:30", 0, 0));
        backend.server().table("hrmAttendanceMarks").add(mark(2, today, "16:45", 1, 495));

        openHrm("Attendance", "AttendanceView");

        RecyclerView attendance = main.findViewById(R.id.attendance_recycler);
        StubBackend.runUntil(() -> attendance.getAdapter().getItemCount() > 0, "the synced attendance");
        assertEquals(1, attendance.getAdapter().getItemCount());
        assertEquals("Harbour Warehouse", text(attendance, 0, R.id.item_attendance_location_title));
        assertTrue(text(attendance, 0, R.id.item_attendance_check_in).contains("08:30"));
        assertTrue(text(attendance, 0, R.id.item_attendance_check_out).contains("16:45"));
    }

    @Test
    public void todaysClockInShowsBesideThePendingClockOut() throws InterruptedException {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date());
        backend.server().table("hrmAttendanceMarks").add(mark(1, today, "08:30", 0, 0));

        openHrm("Attendance", "AttendanceView");

        RecyclerView attendance = main.findViewById(R.id.attendance_recycler);
        StubBackend.runUntil(() -> attendance.getAdapter().getItemCount() > 0, "the synced attendance");
        RecyclerView.ViewHolder row = attendance.getAdapter().createViewHolder(attendance, attendance.getAdapter().getItemViewType(0));
        attendance.getAdapter().bindViewHolder(row, 0);
        // Measured at a fixed width of 1080 with unbounded height and then laid out, so the
        // check-in view's width is real rather than zero beside the pending clock-out.
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.itemView.layout(0, 0, 1080, row.itemView.getMeasuredHeight());
        assertTrue(row.itemView.findViewById(R.id.item_attendance_check_in).getWidth() > 0);
    }

    /** The view of that id in the sheet shown last, once one with it shows. */
    private static <T extends View> T inSheet(int id, String what) throws InterruptedException {
        // Requires the latest dialog to be showing and to hold the view, so a previous sheet still
        // in front does not satisfy the wait.
        StubBackend.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, what);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps the first row of the list of that id in the sheet shown last. */
    private static void pickFirst(int recyclerId, String what) throws InterruptedException {
        RecyclerView recycler = inSheet(recyclerId, what);
        // A RecyclerView creates holders only during layout, so the list in the sheet is measured
        // at 1080 wide, up to 1920 high, and laid out before row 0 has a holder.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 300 ms of idle lets delayed work posted by the click run before the next sheet is looked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void clockingInThenOutAtASyncedLocationWithoutGeofencePostsBothMarks() throws InterruptedException {
        openHrm("Attendance", "AttendanceView");
        awaitHrmSync();
        View screen = screen("AttendanceView");

        // The apply button opens the location sheet, then the reason sheet, then the clock-in
        // sheet.
        screen.findViewById(R.id.attendance_apply).performClick();
        pickFirst(R.id.attendance_location_bottomsheet_recycler, "the location sheet");
        pickFirst(R.id.attendance_reason_bottomsheet_recycler, "the reason sheet");
        View apply = inSheet(R.id.attendance_clock_in_bottomsheet_apply, "the clock-in sheet");
        // The button counts as enabled at full alpha, and it is polled because its state changes
        // after the picks.
        StubBackend.runUntil(() -> apply.getAlpha() == 1f, "clock-in enabled");
        apply.performClick();

        JsonArray marks = backend.server().table("hrmAttendanceMarks");
        StubBackend.runUntil(() -> marks.size() > 0, "the posted mark");
        JsonObject mark = marks.get(0).getAsJsonObject();
        // Location 9 and reason 3 come from the first rows picked in the sheets, and TimeType 0
        // marks the clock-in.
        assertEquals("9", mark.get("LocationID").getAsString());
        assertEquals("3", mark.get("ReasonID").getAsString());
        assertEquals("0", mark.get("TimeType").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date()), mark.get("Date").getAsString());

        // the sync after the clock-in brings the attendance back; the next apply clocks out of it
        RecyclerView attendance = screen.findViewById(R.id.attendance_recycler);
        StubBackend.runUntil(() -> attendance.getAdapter().getItemCount() == 1, "the synced clock-in");
        awaitHrmSync();
        // With an open attendance, apply opens its detail sheet, whose own apply leads through the
        // reason sheet to the clock-out sheet.
        screen.findViewById(R.id.attendance_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        inSheet(R.id.attendance_detail_bottomsheet_apply, "the attendance detail sheet").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickFirst(R.id.attendance_reason_bottomsheet_recycler, "the reason sheet");
        View clockOut = inSheet(R.id.attendance_clock_in_bottomsheet_apply, "the clock-out sheet");
        StubBackend.runUntil(() -> clockOut.getAlpha() == 1f, "clock-out enabled");
        clockOut.performClick();
        StubBackend.runUntil(() -> marks.size() > 1, "the posted clock-out");
        assertEquals("1", marks.get(1).getAsJsonObject().get("TimeType").getAsString());
        // The clock-out carries the clock-in's AttendanceID, which pairs the two marks.
        assertEquals(mark.get("AttendanceID").getAsInt(), marks.get(1).getAsJsonObject().get("AttendanceID").getAsInt());
    }

    @Test
    public void aManualClockInAsksTheApprovingManagerInTheirChannelAndReachesTheServer() throws InterruptedException {
        openHrm("Attendance", "AttendanceView");
        awaitHrmSync();
        screen("AttendanceView").findViewById(R.id.attendance_apply).performClick();
        pickFirst(R.id.attendance_location_bottomsheet_recycler, "the location sheet");
        pickFirst(R.id.attendance_reason_bottomsheet_recycler, "the reason sheet");
        View manual = inSheet(R.id.attendance_clock_in_bottomsheet_manual_apply, "the clock-in sheet");
        StubBackend.runUntil(() -> manual.getAlpha() == 1f, "manual clock-in enabled");
        manual.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The manual path shows a date popup window, and its apply confirms the chosen date.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.manual_date_selection_apply).performClick();

        JsonArray marks = backend.server().table("hrmAttendanceMarks");
        StubBackend.runUntil(() -> marks.size() > 0, "the posted manual mark");
        JsonObject mark = marks.get(0).getAsJsonObject();
        // Manual marks post AttendanceType 1 and AttendanceStatus 0, unlike the 0 and 1 that
        // mark() gives a direct one.
        assertEquals("1", mark.get("AttendanceType").getAsString());
        assertEquals(0, mark.get("AttendanceStatus").getAsInt());
        String messageId = mark.get("MessageID").getAsString();
        // The chat node is built from the account, the channel of users 101 and 103, and the
        // message id, so the mark points at its request message.
        assertEquals("/7/channels/101-103/chat/" + messageId, mark.get("ChatNode").getAsString());
        DatabaseReference message = BaseApplication.getInstance().getDatabase().child("7").child("channels").child("101-103").child("chat").child(messageId);
        // Firebase returns whole numbers as Long, hence 8L and 103L.
        assertEquals(8L, ((Map<?, ?>) value(message)).get("type"));
        assertEquals(103L, ((Map<?, ?>) value(message)).get("authorizerId"));
        assertEquals("Manual attendance requested", ((Map<?, ?>) value(message)).get("messageText"));
    }

    /** Taps the row at position of a list on screen. */
    private static void tap(RecyclerView recycler, int position) {
        // Same measure and layout as pickFirst, but for a list already on screen; idle then runs
        // the work the click posted.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the screen of that tag once it shows. */
    private View screen(String tag) throws InterruptedException {
        // Resumed, not merely added, so getView below is non-null.
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void aLeaveOpensWithItsStatusAndItsDocumentDownloaded() throws InterruptedException, IOException {
        View detail = openTheSecondLeave();
        assertEquals("Approved", ((TextView) detail.findViewById(R.id.leave_detail_apply)).getText().toString());
        assertEquals("Family visit", ((TextView) detail.findViewById(R.id.leave_detail_note)).getText().toString());
        AutoLabelUI documents = detail.findViewById(R.id.leave_detail_document_selected);
        assertEquals(1, documents.getLabelsCounter());
        // With camera and storage granted, the tap takes the path that downloads the document
        // before it is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) documents.getChildAt(0)).getChildAt(0).performClick();

        StubBackend.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null, "the document opened");
        // The started activity is a chooser; the intent it wraps carries the file's type and its
        // content URI.
        Intent open = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());
        // The URI comes from the app's file provider.
        assertEquals("com.dormedor.corporate.generic.provider", open.getData().getAuthority());
        // The URI's last path segment names the downloaded file under getFilesDir().
        byte[] downloaded = Files.readAllBytes(new File(main.getFilesDir(), open.getData().getLastPathSegment()).toPath());
        // A PDF file begins with the ASCII bytes %PDF.
        assertTrue(new String(downloaded, StandardCharsets.US_ASCII).startsWith("%PDF"));
    }

    @Test
    public void aLeaveDocumentOpensWithoutTheStoragePermission() throws InterruptedException {
        AutoLabelUI documents = openTheSecondLeave().findViewById(R.id.leave_detail_document_selected);
        ((ViewGroup) documents.getChildAt(0)).getChildAt(0).performClick();

        StubBackend.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null, "the document opened");
        // Without those permissions the document still opens through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aLeaveComesBackWhenMainViewIsRecreated() throws InterruptedException {
        openTheSecondLeave();

        controller.recreate();
        main = controller.get();
        // its frame, whose back leads to the leaves
        screen("LeaveDetailView").findViewById(R.id.toolbar_elearning_back).performClick();
        screen("LeaveView");
    }

    /** Opens the Leaves screen and, once both synced leaves are listed, the second one's detail. */
    private View openTheSecondLeave() throws InterruptedException {
        openHrm("Leaves", "LeaveView");
        RecyclerView leaves = main.findViewById(R.id.leave_recycler);
        StubBackend.runUntil(() -> leaves.getAdapter().getItemCount() == 2, "the synced leaves");
        // Row 1 is the second synced leave, the one with an approved status and a document.
        tap(leaves, 1);
        return screen("LeaveDetailView");
    }

    /** Opens the leave form for the leave type at that position of the synced types. */
    private View applyFor(int typePosition) throws InterruptedException {
        // Opens Leaves only on the first call, so a second call after going back reuses the screen
        // that is already open.
        if (main == null) openHrm("Leaves", "LeaveView");
        // The leave types must be synced before one can be tapped.
        awaitHrmSync();
        View leaveScreen = screen("LeaveView");
        RecyclerView leaves = leaveScreen.findViewById(R.id.leave_recycler);
        StubBackend.runUntil(() -> leaves.getAdapter().getItemCount() == 2, "the synced leaves");
        // The selected type sets the form's leave type; position 1 posts LeaveTypeID 2 in the
        // application test.
        tap(leaveScreen.findViewById(R.id.leave_type_recycler), typePosition);
        leaveScreen.findViewById(R.id.leave_apply).performClick();
        return screen("LeaveDetailView");
    }

    @Test
    public void aLeaveAppliedWithADocumentReachesTheManagersChannelAndTheServer() throws InterruptedException, IOException {
        View form = applyFor(1);
        // The document title opens the list of documents the type asks for, then the source sheet,
        // whose gallery choice starts an activity for result.
        form.findViewById(R.id.leave_detail_document_title).performClick();
        pickFirst(R.id.document_relation_bottomsheet_recycler, "the documents of the leave type");
        inSheet(R.id.gallery_layout, "the document source sheet").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File photo = new File(main.getCacheDir(), "note.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The cached file comes back as the picked image by answering the intent that the gallery
        // choice started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        AutoLabelUI documents = form.findViewById(R.id.leave_detail_document_selected);
        StubBackend.runUntil(() -> documents.getLabelsCounter() == 1, "the picked document");
        ((TextView) form.findViewById(R.id.leave_detail_note)).setText("Flu");
        form.findViewById(R.id.leave_detail_apply).performClick();

        JsonArray leaves = backend.server().table("hrmLeaves");
        // Two seeded leaves plus the applied one make three, with the new leave last.
        StubBackend.runUntil(() -> leaves.size() == 3, "the applied leave");
        JsonObject leave = leaves.get(2).getAsJsonObject();
        assertEquals(2, leave.get("LeaveTypeID").getAsInt());
        assertEquals("103", leave.get("leaveManagerID").getAsString());
        assertEquals("Flu", leave.get("LeaveNote").getAsString());
        assertTrue(leave.get("FromDate").getAsString().matches("\\d{4}-\\d\\d-\\d\\d"));
        // Index 1, because the new document follows the seeded one in its table.
        JsonObject document = backend.server().table("hrmLeaveDocuments").get(1).getAsJsonObject();
        assertEquals(leave.get("LeaveID").getAsInt(), document.get("LeaveID").getAsInt());
        DatabaseReference chat = BaseApplication.getInstance().getDatabase().child("7").child("channels").child("101-103").child("chat");
        // The wait reads the first message in the channel until its leaveResponse is 1, which
        // marks the request as answered.
        StubBackend.runUntil(() -> ((Map<?, ?>) ((Map<?, ?>) value(chat)).values().iterator().next()).get("leaveResponse").equals(1L), "the answered request");
        Map<?, ?> message = (Map<?, ?>) ((Map<?, ?>) value(chat)).values().iterator().next();
        assertEquals(6L, message.get("type"));
        // The chat message and the server leave share the same leaveGroupID.
        assertEquals(leave.get("leaveGroupID").getAsString(), message.get("leaveGroupID"));
        assertEquals(1, ((Map<?, ?>) message.get("documents")).size());
        // the success popup closes, the leaves show again and the next HRM sync brings the leave
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HrmDatabaseHelper hrm = new HrmDatabaseHelper(main);
        PreferenceHelper preferences = PreferenceHelper.getInstance(main);
        StubBackend.runUntil(() -> hrm.leaveExists(leave.get("LeaveID").getAsInt())
                && !preferences.getBoolean("hrm_sync_status"), "the applied leave synced back");
        screen("LeaveView");
    }

    @Test
    public void theLeaveFormRefusesALeaveOverTheBalanceAndOneWithoutItsRequiredDocument() throws InterruptedException {
        // 4 of the 4 annual days are taken by the two leaves the server holds
        backend.server().table("hrmLeaveStats").get(0).getAsJsonObject().addProperty("AllowedLeaves", 4);
        applyFor(0).findViewById(R.id.leave_detail_apply).performClick();
        // The balance check refuses the form with the leave_limit toast.
        assertEquals(main.getString(R.string.leave_limit), ShadowToast.getTextOfLatestToast());

        // Back closes the form, so applyFor reopens it from the Leaves screen.
        main.onBackPressed();
        applyFor(1).findViewById(R.id.leave_detail_apply).performClick();
        // The second type requires a document, and the toast appends that document's name.
        assertEquals(main.getString(R.string.please_upload) + " Doctor's note", ShadowToast.getTextOfLatestToast());
        // Neither refused form posted a leave, so the server still holds only its two seeded ones.
        assertEquals(2, backend.server().table("hrmLeaves").size());
    }

    /** The value stored at ref, read once. */
    private static Object value(DatabaseReference ref) {
        // A one-element array lets the anonymous listener hand out its result; idling the main
        // looper lets the callback run, and null comes back if it never arrives or is cancelled.
        Object[] read = {null};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return read[0];
    }
}
