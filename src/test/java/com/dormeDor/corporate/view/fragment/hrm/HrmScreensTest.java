package com.dormedor.corporate.view.fragment.hrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;
import com.dormedor.corporate.helpers.hrm.models.AttendanceDetailModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceLocationModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceOverviewLocationRelationModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceOverviewModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceOverviewReasonRelationModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceReasonModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveStatsModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;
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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import app.database.HrmDatabaseHelper;
import app.db.CorporateDatabaseHelper;
import backend.StubBackend;
import session.SessionManager;

/**
 * The HRM screens from MainView's drawer, against the stub backend, for user 101 signed in to
 * account 7, business 21 (app 3).
 */
@RunWith(RobolectricTestRunner.class)
public class HrmScreensTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    private MainView main;

    @Before
    public void signIn() {
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
    }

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
        main = Robolectric.buildActivity(MainView.class).setup().get();
        StubBackend.runUntil(() -> !new CorporateDatabaseHelper(main).getUsers(101).isEmpty(), "the account's users");
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        StubBackend.runUntil(() -> modules.getChildCount() == 4, "the drawer's modules");
        modules.getChildAt(3).performClick();
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        StubBackend.runUntil(() -> features.getChildCount() == 3, "the HRM features");
        for (int i = 0; i < features.getChildCount(); i++) {
            if (((TextView) features.getChildAt(i).findViewById(R.id.item_nav_feature_name)).getText().toString().equals(feature)) {
                features.getChildAt(i).performClick();
            }
        }
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
    }

    /** The texts of the views of that id in row position of the list, bound as the list binds it. */
    private static String text(RecyclerView recycler, int position, int id) {
        RecyclerView.ViewHolder row = recycler.getAdapter().createViewHolder(recycler, recycler.getAdapter().getItemViewType(position));
        recycler.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void absenteesListsWhoIsOnApprovedLeaveToday() throws InterruptedException {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date());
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
    public void leavesShowTheBalanceAndLeavesOfTheFirstType() throws InterruptedException {
        // the rows the HRM tables hold once synced (keys as the server sends them)
        HrmDatabaseHelper hrm = new HrmDatabaseHelper(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        hrm.insertLeaveType(gson.fromJson("{LeaveTypeID:1,LeaveTypeName:'Annual',IsApplicableWithEmploymentType:1,LeaveType:0,DeletedDate:''}", LeaveTypeModel.class));
        hrm.insertLeaveType(gson.fromJson("{LeaveTypeID:2,LeaveTypeName:'Sick',IsApplicableWithEmploymentType:1,LeaveType:1,DeletedDate:''}", LeaveTypeModel.class));
        hrm.insertLeaveStats(gson.fromJson("{ID:1,UserID:101,Year:2026,LeaveTypeID:1,AllowedLeaves:20,ApprovedLeaves:2.5,RemainingLeaves:17.5,DeletedDate:''}", LeaveStatsModel.class));
        hrm.insertLeaveStats(gson.fromJson("{ID:2,UserID:101,Year:2026,LeaveTypeID:2,AllowedLeaves:40,ApprovedLeaves:0,RemainingLeaves:40,DeletedDate:''}", LeaveStatsModel.class));
        hrm.insertLeave(gson.fromJson("{LeaveID:501,UserID:101,LeaveTypeID:1,leaveGroupID:'g501',FromDate:'2026-12-21',ToDate:'2026-12-23',"
                + "FromTime:'',ToTime:'',LeaveDaysCount:2.5,LeaveNote:'Family visit',ReviewStatus:1,FromDayType:'',ToDayType:'',DeletedDate:''}", LeaveModel.class));
        hrm.insertLeave(gson.fromJson("{LeaveID:502,UserID:101,LeaveTypeID:2,leaveGroupID:'g502',FromDate:'2026-12-28',ToDate:'2026-12-28',"
                + "FromTime:'09:00',ToTime:'11:00',LeaveHoursCount:2,LeaveNote:'Dentist',ReviewStatus:0,FromDayType:'',ToDayType:'',DeletedDate:''}", LeaveModel.class));

        openHrm("Leaves", "LeaveView");

        RecyclerView types = main.findViewById(R.id.leave_type_recycler);
        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals("2.5/20", text(types, 0, R.id.item_leave_stats));
        RecyclerView leaves = main.findViewById(R.id.leave_recycler);
        assertEquals(1, leaves.getAdapter().getItemCount());
        assertEquals("Family visit", text(leaves, 0, R.id.item_leave_description));
        assertEquals("Approved", text(leaves, 0, R.id.item_leave_status));
    }

    @Test
    public void attendanceShowsTodaysClockInAndOutAtTheLocation() throws InterruptedException {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date());
        HrmDatabaseHelper hrm = new HrmDatabaseHelper(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        hrm.insertAttendanceLocation(gson.fromJson("{UnitID:9,DepartmentID:1,UnitName:'Harbour Warehouse',UnitDescription:'',UnitType:'',UnitAddress:'',"
                + "UnitTimeZone:'',UnitEmailID:'',IsActive:1,Latitude:0,Longitude:0,LocationRadius:0,DeletedDate:''}", AttendanceLocationModel.class));
        hrm.insertAttendance(gson.fromJson("{AttendanceID:1,AttendanceOverviewID:1,LocationID:9,DeletedDate:''}", AttendanceModel.class));
        hrm.insertAttendanceDetail(gson.fromJson("{AttendanceMarkID:1,AttendanceID:1,Date:'" + today + "',Time:'08:30',TimeType:0,AttendanceType:0,"
                + "ReasonID:0,AttendanceStatus:1,StatusUpdatedBy:'',WorkedHours:0,DeletedDate:'',IsAutoClockOut:0}", AttendanceDetailModel.class));
        hrm.insertAttendanceDetail(gson.fromJson("{AttendanceMarkID:2,AttendanceID:1,Date:'" + today + "',Time:'16:45',TimeType:1,AttendanceType:0,"
                + "ReasonID:0,AttendanceStatus:1,StatusUpdatedBy:'',WorkedHours:495,DeletedDate:'',IsAutoClockOut:0}", AttendanceDetailModel.class));

        openHrm("Attendance", "AttendanceView");

        RecyclerView attendance = main.findViewById(R.id.attendance_recycler);
        assertEquals(1, attendance.getAdapter().getItemCount());
        assertEquals("Harbour Warehouse", text(attendance, 0, R.id.item_attendance_location_title));
        assertTrue(text(attendance, 0, R.id.item_attendance_check_in).contains("08:30"));
        assertTrue(text(attendance, 0, R.id.item_attendance_check_out).contains("16:45"));
    }

    /** The view of that id in the sheet shown last, once one with it shows. */
    private static <T extends View> T inSheet(int id, String what) throws InterruptedException {
        StubBackend.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, what);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps the first row of the list of that id in the sheet shown last. */
    private static void pickFirst(int recyclerId, String what) throws InterruptedException {
        RecyclerView recycler = inSheet(recyclerId, what);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void clockingInAtALocationWithoutGeofencePostsTheMark() throws InterruptedException {
        HrmDatabaseHelper hrm = new HrmDatabaseHelper(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        hrm.insertAttendanceLocation(gson.fromJson("{UnitID:9,DepartmentID:1,UnitName:'Harbour Warehouse',UnitDescription:'',UnitType:'',UnitAddress:'',"
                + "UnitTimeZone:'',UnitEmailID:'',IsActive:1,Latitude:0,Longitude:0,LocationRadius:0,DeletedDate:''}", AttendanceLocationModel.class));
        hrm.insertAttendanceReason(gson.fromJson("{ReasonID:3,Reason:'Shift start',DeletedDate:''}", AttendanceReasonModel.class));
        hrm.insertAttendanceOverview(gson.fromJson("{AttendanceOverviewID:1,HasExpiryTime:0,ExpiryTime:0,DeletedDate:''}", AttendanceOverviewModel.class));
        hrm.insertOverviewLocationRelation(gson.fromJson("{AttendanceOverviewLocationRelationID:1,LocationID:9,AttendanceOverviewID:1,Radius:0,DeletedDate:''}",
                AttendanceOverviewLocationRelationModel.class));
        hrm.insertOverviewReasonRelation(gson.fromJson("{AttendanceOverviewReasonRelationID:1,ReasonID:3,AttendanceOverviewID:1,DeletedDate:''}",
                AttendanceOverviewReasonRelationModel.class));
        openHrm("Attendance", "AttendanceView");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = null;
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown.isResumed()) screen = shown;
        }

        screen.getView().findViewById(R.id.attendance_apply).performClick();
        pickFirst(R.id.attendance_location_bottomsheet_recycler, "the location sheet");
        pickFirst(R.id.attendance_reason_bottomsheet_recycler, "the reason sheet");
        View apply = inSheet(R.id.attendance_clock_in_bottomsheet_apply, "the clock-in sheet");
        StubBackend.runUntil(() -> apply.getAlpha() == 1f, "clock-in enabled");
        apply.performClick();

        JsonArray marks = backend.server().table("hrmAttendanceMarks");
        StubBackend.runUntil(() -> marks.size() > 0, "the posted mark");
        JsonObject mark = marks.get(0).getAsJsonObject();
        assertEquals("9", mark.get("LocationID").getAsString());
        assertEquals("3", mark.get("ReasonID").getAsString());
        assertEquals("0", mark.get("TimeType").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date()), mark.get("Date").getAsString());
    }
}
