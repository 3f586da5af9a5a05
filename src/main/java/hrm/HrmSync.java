/*
 * start launches one worker thread that calls run, which runs the table steps in a fixed order.
 * Each step goes through step, the only place where a request is sent, rows are saved in a
 * transaction and a cursor is written. The static running flag, read and written under the HrmSync
 * class lock, allows one sync per process at a time. The SessionManager is fetched on the caller's
 * thread, but its IDs are read on the worker and passed unchanged to every request.
 */
package hrm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dormedor.corporate.helpers.hrm.models.AttendanceDetailModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceLocationModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceOverviewDataModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceOverviewLocationRelationModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceOverviewModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceOverviewReasonRelationModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceReasonModel;
import com.dormedor.corporate.helpers.hrm.models.DocumentNameModel;
import com.dormedor.corporate.helpers.hrm.models.DocumentRelationModel;
import com.dormedor.corporate.helpers.hrm.models.DocumentTypeModel;
import com.dormedor.corporate.helpers.hrm.models.EmployeeScheduleModel;
import com.dormedor.corporate.helpers.hrm.models.HolidayModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveDocumentModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveStatsModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Consumer;
import java.util.function.Function;

import api.client.ApiResponse;
import app.database.HrmDatabaseHelper;
import app.network2.ApiClient;
import app.network2.HrmApi;
import retrofit2.Call;
import retrofit2.Response;
import session.SessionManager;

/**
 * The HRM sync: for each HRM table it asks app.network2.HrmApi for the rows changed since that
 * table's cursor (LastSyncDate, "" on the first run) and inserts or updates them in
 * HrmDatabaseHelper, as SyncServiceELearning does for e-learning. The steps run one after another
 * on one worker thread. A step moves its cursor (the hrm_*_update_time keys SyncManager clears) to
 * the GMT time "yyyy-MM-dd HH:mm:ss" its call was made, only when its answer came (HTTP 200 and
 * statuscode 200); otherwise the next sync asks again from the old cursor. hrm_sync_status is true
 * while it runs.
 */
public class HrmSync {

    private static final String TAG = HrmSync.class.getSimpleName();
    /**
     * Guarded by the class lock: start is static synchronized and the reset uses synchronized
     * (HrmSync.class), so two concurrent start calls cannot both see false.
     */
    private static boolean running;

    private final HrmPreferenceHelper preferences;
    private final HrmDatabaseHelper database;

    /**
     * Private, so start is the only way to get a sync, and it passes the application context so
     * the worker does not keep an Activity.
     */
    private HrmSync(Context context) {
        preferences = HrmPreferenceHelper.getInstance(context);
        database = new HrmDatabaseHelper(context);
    }

    /**
     * Starts a sync unless one runs; when it ends, hrm_sync_status goes false and done runs, both
     * on the main thread.
     */
    public static synchronized void start(Context context, Runnable done) {
        // A call that arrives while a sync runs returns here, neither starting another sync nor
        // ever running its done callback.
        if (running) return;
        running = true;
        HrmSync sync = new HrmSync(context.getApplicationContext());
        SessionManager session = SessionManager.getInstance(context);
        // Set on the caller's thread before the worker starts, so the flag is already true before
        // any step runs.
        sync.preferences.putBoolean("hrm_sync_status", true);
        new Thread(() -> {
            // The finally makes sure the flag reset and done happen even if run throws outside a
            // step's own catch, e.g. from ApiClient or a session getter.
            try {
                sync.run(ApiClient.getInstance().getApi(), session.getAccountId(), session.getBusinessId(), session.getInt("user_id"), session.getApkId());
            } finally {
                // Cleared on the worker before the main-thread post, so a start issued from inside
                // done already finds running false.
                synchronized (HrmSync.class) {
                    running = false;
                }
                // Posted to the main looper, so done runs on the main thread and may update views.
                new Handler(Looper.getMainLooper()).post(() -> {
                    sync.preferences.putBoolean("hrm_sync_status", false);
                    done.run();
                });
            }
        }).start();
    }

    /**
     * Every step uses the same upsert rule: a row whose ID exists is updated and any other is
     * inserted, so rows received again after a failed step are not duplicated. A failed step only
     * logs, and the steps after it still run.
     */
    private void run(HrmApi api, int accountId, int businessId, int userId, String apkId) {
        HrmDatabaseHelper db = database;
        step("hrm_leave_type_update_time", since -> api.getLeaveTypes(accountId, businessId, userId, apkId, since), body -> {
            for (LeaveTypeModel row : body.getLeaveTypeList()) {
                if (db.leaveTypeExists(row.getLeaveTypeID())) db.updateLeaveType(row); else db.insertLeaveType(row);
            }
        });
        step("hrm_leave_stats_update_time", since -> api.getLeaveStats(accountId, businessId, userId, apkId, since), body -> {
            for (LeaveStatsModel row : body.getLeaveStatsList()) {
                if (db.leaveStatsExists(row.getLeaveStatsID())) db.updateLeaveStats(row); else db.insertLeaveStats(row);
            }
        });
        // One response fills two tables; both loops run in the same transaction and move a single
        // cursor.
        step("hrm_leave_update_time", since -> api.getAppliedLeaves(accountId, businessId, userId, apkId, since), body -> {
            for (LeaveModel row : body.getLeaveApplicationModel().getLeaveList()) {
                if (db.leaveExists(row.getLeaveID())) db.updateLeave(row); else db.insertLeave(row);
            }
            for (LeaveDocumentModel row : body.getLeaveApplicationModel().getLeaveDocumentList()) {
                // Leave documents are matched on the pair of leave ID and document ID, not on one
                // row ID.
                if (db.leaveDocumentExists(row.getLeaveID(), row.getDocumentID())) db.updateLeaveDocument(row); else db.insertLeaveDocument(row);
            }
        });
        step("hrm_document_relation_update_time", since -> api.getLeaveDocuments(accountId, businessId, userId, apkId, since), body -> {
            for (DocumentRelationModel row : body.getDocumentRelationList()) {
                if (db.documentRelationExists(row.getDocumentRelationID())) db.updateDocumentRelation(row); else db.insertDocumentRelation(row);
            }
        });
        step("hrm_document_type_update_time", since -> api.getDocumentTypes(accountId, businessId, userId, apkId, since), body -> {
            for (DocumentTypeModel row : body.getDocumentTypeList()) {
                if (db.documentTypeExists(row.getDocumentTypeID())) db.updateDocumentType(row); else db.insertDocumentType(row);
            }
        });
        step("hrm_document_name_update_time", since -> api.getDocumentNames(accountId, businessId, userId, apkId, since), body -> {
            for (DocumentNameModel row : body.getDocumentNameList()) {
                if (db.documentNameExists(row.getDocumentNameID())) db.updateDocumentName(row); else db.insertDocumentName(row);
            }
        });
        // Schedules and holidays arrive in one response, so they succeed or fail together under
        // one cursor.
        step("hrm_employee_detail_update_time", since -> api.getEmployeeDetails(accountId, businessId, userId, apkId, since), body -> {
            for (EmployeeScheduleModel row : body.getEmployeeDetailModel().getEmployeeScheduleList()) {
                if (db.employeeScheduleExists(row.getId())) db.updateEmployeeSchedule(row); else db.insertEmployeeSchedule(row);
            }
            for (HolidayModel row : body.getEmployeeDetailModel().getHolidayList()) {
                if (db.holidayExists(row.getHolidayID())) db.updateHoliday(row); else db.insertHoliday(row);
            }
        });
        step("hrm_attendance_location_update_time", since -> api.getAttendanceLocations(accountId, businessId, userId, apkId, since), body -> {
            for (AttendanceLocationModel row : body.getAttendanceLocationDataModel().getAttendanceLocationList()) {
                if (db.attendanceLocationExists(row.getLocationID())) db.updateAttendanceLocation(row); else db.insertAttendanceLocation(row);
            }
        });
        step("hrm_attendance_reason_update_time", since -> api.getAttendanceReasons(accountId, businessId, userId, apkId, since), body -> {
            for (AttendanceReasonModel row : body.getAttendanceReasonDataModel().getAttendanceReasonList()) {
                if (db.attendanceReasonExists(row.getReasonID())) db.updateAttendanceReason(row); else db.insertAttendanceReason(row);
            }
        });
        // Three lists from one response share one cursor: the overviews plus their location and
        // reason relation rows.
        step("hrm_attendance_overview_update_time", since -> api.getAttendanceOverview(accountId, businessId, userId, apkId, since), body -> {
            AttendanceOverviewDataModel data = body.getAttendanceOverviewDataModel();
            for (AttendanceOverviewModel row : data.getAttendanceOverviewList()) {
                if (db.attendanceOverviewExists(row.getAttendanceOverviewID())) db.updateAttendanceOverview(row); else db.insertAttendanceOverview(row);
            }
            for (AttendanceOverviewLocationRelationModel row : data.getAttendanceOverviewLocationRelationList()) {
                if (db.overviewLocationRelationExists(row.getAttendanceOverviewLocationRelationID())) db.updateOverviewLocationRelation(row); else db.insertOverviewLocationRelation(row);
            }
            for (AttendanceOverviewReasonRelationModel row : data.getAttendanceOverviewReasonRelationList()) {
                if (db.overviewReasonRelationExists(row.getAttendanceOverviewReasonRelationID())) db.updateOverviewReasonRelation(row); else db.insertOverviewReasonRelation(row);
            }
        });
        // The only request with an extra fixed argument, "get", passed before the cursor.
        step("hrm_attendance_history_update_time", since -> api.getAttendanceHistory(accountId, businessId, userId, apkId, "get", since), body -> {
            for (AttendanceModel row : body.getAttendanceDataModel().getAttendanceList()) {
                if (db.attendanceExists(row.getAttendanceID())) db.updateAttendance(row); else db.insertAttendance(row);
            }
            for (AttendanceDetailModel row : body.getAttendanceDataModel().getAttendanceDetailList()) {
                if (db.attendanceDetailExists(row.getAttendanceDetailID())) db.updateAttendanceDetail(row); else db.insertAttendanceDetail(row);
            }
        });
    }

    /**
     * One table: the call for the rows since its cursor, their save in one transaction, then the
     * cursor.
     */
    private <T extends ApiResponse> void step(String cursor, Function<String, Call<T>> call, Consumer<T> save) {
        // Locale.US keeps ASCII digits whatever the device locale is, and GMT makes the cursor
        // independent of the device time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Taken before the request is sent, so the stored cursor never runs past the moment the
        // request left, even if the call is slow.
        String now = format.format(new Date());
        try {
            // Retrofit's execute blocks until the answer arrives, which is why the whole sync runs
            // off the main thread.
            Response<T> response = call.apply(preferences.getString(cursor)).execute();
            // The HTTP code and the body's own status code must both be 200; a 200 reply with a
            // null body or another statuscode is treated as a failure.
            if (response.code() != 200 || response.body() == null || response.body().getStatusCode() != 200) {
                Log.e(TAG, cursor + ": HTTP " + response.code());
                return;
            }
            // Opened lazily, only once there is an accepted response to save.
            if (!database.isDatabaseOpen()) database.openDatabase();
            database.beginTransaction();
            try {
                save.accept(response.body());
            } finally {
                database.commitTransaction();
            }
            // Reached only when save returned normally; an exception from the call, the open or
            // save skips this line and keeps the old cursor.
            preferences.putString(cursor, now);
        } catch (Exception e) {
            // IOException from execute also lands here; it is logged under the cursor key and the
            // step returns.
            Log.e(TAG, cursor, e);
        }
    }
}
