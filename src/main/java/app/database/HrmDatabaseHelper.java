/*
 * Keeps a local SQLite copy of HRM data and maps each table to a model class: leave requests,
 * leave types and their yearly stats, leave documents with the document names, types and relations
 * they point to, weekly schedules, holidays, and attendance locations, reasons, overviews, records
 * and their clock events. onCreate builds sixteen tables, and onUpgrade rebuilds them all and
 * copies back every column the old and new layouts share. The data methods never use the helper's
 * own connection; each goes through one static handle that it opens lazily with openDatabase, so
 * all instances share it. Writes turn a model's non-empty deleted date into an is_deleted flag of
 * 1. Readers skip flagged rows, read columns by position and so depend on the column order in
 * onCreate, and some call other readers for every row.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.db.CorporateDatabaseHelper;
import app.sync.SyncManager;

import com.dormedor.corporate.helpers.hrm.models.AttendanceDetailModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceLocationModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceModel;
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
import com.dormedor.corporate.helpers.hrm.models.LeaveManagerStatus;
import com.dormedor.corporate.helpers.hrm.models.LeaveModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveStatsModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util.CommonUtils;

/**
 * SQLiteOpenHelper subclass. The framework calls onCreate the first time the file is opened and
 * onUpgrade when the stored version is below DATABASE_VERSION. Both run on the connection the
 * framework passes in, not on the static handle that the data methods use.
 */
public class HrmDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so it is shared by every instance of the helper: whichever instance opens it, all
     * data and transaction methods of every instance go through it, and close() on one instance
     * closes it for all. It stays null until the first openDatabase call.
     */
    private static SQLiteDatabase database;
    private static final String DATABASE_NAME = "hrm_db";
    /**
     * Raising this number makes the framework call onUpgrade on devices holding a lower version.
     * onUpgrade then recreates every table from onCreate and copies over the shared columns, so
     * new columns only need to be added in onCreate; there are no per-version upgrade steps.
     */
    private static final int DATABASE_VERSION = 17;

    private static final String TAG = HrmDatabaseHelper.class.getName();
    /**
     * Directory that holds the database file, ending in a slash, so that openDatabase can append
     * DATABASE_NAME directly to build the full file path.
     */
    private String databasePath;

    /**
     * Sets up the helper and forces creation or upgrade at once, so the file and schema exist
     * before openDatabase opens the file by path without the create flag.
     */
    public HrmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        setWriteAheadLoggingEnabled(true);
        // getDatabasePath gives the full path of the file and getParent strips the file name,
        // leaving the databases directory. The slash is added here, so later concatenation needs
        // no separator.
        databasePath = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        // The returned database is discarded. The call exists to run the framework's version check
        // now, which triggers onCreate or onUpgrade and leaves the file on disk for openDatabase.
        getWritableDatabase();
    }

    /**
     * Creates all sixteen tables. Every table except the leave document table declares an INTEGER
     * PRIMARY KEY AUTOINCREMENT, but each insert method puts the model's id explicitly, so the
     * given id is stored as it is. onUpgrade calls this after renaming the old tables. The column
     * order written here is therefore the order SELECT * returns, and the positional cursor reads
     * in every getter rely on it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All statements share one try block. If one CREATE fails, the tables after it are not
        // created, the exception is only printed, and the method returns normally with a partial
        // schema.
        try {

            // Create leave table
            String CREATE_LEAVE_TABLE = "CREATE TABLE tbl_leave ("
                    + " leave_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " leave_type_id INTEGER, "
                    + " leave_user_id INTEGER, "
                    + " leave_from_date VARCHAR, "
                    + " leave_to_date VARCHAR, "
                    + " leave_from_time VARCHAR, "
                    + " leave_to_time VARCHAR, "
                    + " leave_days_count DECIMAL, "
                    + " leave_note VARCHAR, "
                    + " leave_status INTEGER, "
                    + " leave_is_deleted INTEGER, "
                    + " leave_color_code INTEGER, "
                    + " leave_hours_count DECIMAL, "
                    + " leave_from_day_type VARCHAR, "
                    + " leave_to_day_type VARCHAR, "
                    + " leave_is_time_included INTEGER, "
                    + " leave_group_id VARCHAR, "
                    + " leave_manager_id INTEGER, "
                    + " leave_manager_name VARCHAR"
                    + ")";
            // leave_group_id stays NULL for leaves inserted without a group ID. getLeaves and
            // sumLeaveDaysByType rely on that NULL: IFNULL falls back to leave_id, so an ungrouped
            // leave forms a group of its own.
            db.execSQL(CREATE_LEAVE_TABLE);
            Log.d(TAG, "Successfully created table: tbl_leave");

            // Create leave document table
            String CREATE_LEAVE_DOCUMENT_TABLE = "CREATE TABLE tbl_leave_document ("
                    + " leave_id INTEGER, "
                    + " document_relation_id INTEGER, "
                    + " leave_document_url VARCHAR, "
                    + " leave_document_type VARCHAR, "
                    + " leave_document_is_deleted INTEGER"
                    + ")";
            // This table has no primary key. A row is identified by the pair leave_id and
            // document_relation_id, which updateLeaveDocument and leaveDocumentExists both match
            // on, and nothing in the schema stops two rows from having the same pair.
            db.execSQL(CREATE_LEAVE_DOCUMENT_TABLE);
            Log.d(TAG, "Successfully created table: tbl_leave_document");

            // Create leave type table
            String CREATE_LEAVE_TYPE_TABLE = "CREATE TABLE tbl_leave_type ("
                    + " leave_type_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " leave_type_name VARCHAR, "
                    + " leave_type_annual_balance DECIMAL, "
                    + " leave_type_has_balance INTEGER, "
                    + " leave_type_is_paid INTEGER, "
                    + " leave_type_paid_days_duration DECIMAL, "
                    + " leave_type_paid_days DECIMAL, "
                    + " leave_type_accrued_leaves DECIMAL, "
                    + " leave_type_accrued_days DECIMAL, "
                    + " leave_type_is_document_required INTEGER, "
                    + " leave_type_is_transferable INTEGER, "
                    + " leave_type_max_transferable DECIMAL, "
                    + " leave_type_bonus_leaved DECIMAL, "
                    + " leave_type_bonus_required_year DECIMAL, "
                    + " leave_type_is_deleted INTEGER, "
                    + " leave_type_is_applicable INTEGER, "
                    + " leave_type_is_time_included INTEGER, "
                    + " leave_type_hour_day_type INTEGER"
                    + ")";
            db.execSQL(CREATE_LEAVE_TYPE_TABLE);
            Log.d(TAG, "Successfully created table: tbl_leave_type");

            // Create leave stats table
            String CREATE_LEAVE_STATS_TABLE = "CREATE TABLE tbl_leave_stats ("
                    + " leave_stats_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " leave_type_id INTEGER, "
                    + " leave_user_id INTEGER, "
                    + " leave_stats_year INTEGER, "
                    + " leave_stats_allowed DECIMAL, "
                    + " leave_stats_approved DECIMAL, "
                    + " leave_stats_remaining DECIMAL, "
                    + " leave_stats_is_deleted INTEGER"
                    + ")";
            db.execSQL(CREATE_LEAVE_STATS_TABLE);
            Log.d(TAG, "Successfully created table: tbl_leave_stats");

            // Create document name table
            String CREATE_DOCUMENT_NAME_TABLE = "CREATE TABLE tbl_document_name ("
                    + " document_name_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " document_name VARCHAR, "
                    + " document_name_is_deleted INTEGER"
                    + ")";
            db.execSQL(CREATE_DOCUMENT_NAME_TABLE);
            Log.d(TAG, "Successfully created table: tbl_document_name");

            // Create document type table
            String CREATE_DOCUMENT_TYPE_TABLE = "CREATE TABLE tbl_document_type ("
                    + " document_type_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " document_type_name VARCHAR, "
                    + " document_type_is_deleted INTEGER"
                    + ")";
            db.execSQL(CREATE_DOCUMENT_TYPE_TABLE);
            Log.d(TAG, "Successfully created table: tbl_document_type");

            // Create document relation table
            String CREATE_DOCUMENT_RELATION_TABLE = "CREATE TABLE tbl_document_relation ("
                    + " document_relation_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " leave_type_id INTEGER, "
                    + " document_type_id INTEGER, "
                    + " document_name_id INTEGER, "
                    + " document_relation_is_required INTEGER, "
                    + " document_relation_is_deleted INTEGER,"
                    + "document_required_after_tenure INTEGER"
                    + ")";
            // The last column follows a comma with no space before its name. SQLite tokenizes this
            // the same way as with a space, so the table has seven columns and
            // document_required_after_tenure is at index 6, where getDocumentRelations reads it.
            db.execSQL(CREATE_DOCUMENT_RELATION_TABLE);
            Log.d(TAG, "Successfully created table: tbl_document_relation");

            // Create employee schedule table
            String CREATE_EMPLOYEE_SCHEDULE_TABLE = "CREATE TABLE tbl_employee_schedule ("
                    + " employee_schedule_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " employee_day_number INTEGER, "
                    + " employee_is_working INTEGER, "
                    + " employee_hour_type VARCHAR, "
                    + " employee_working_hours VARCHAR, "
                    + " employee_time_from VARCHAR, "
                    + " employee_time_to VARCHAR, "
                    + " employee_is_deleted INTEGER"
                    + ")";
            db.execSQL(CREATE_EMPLOYEE_SCHEDULE_TABLE);
            Log.d(TAG, "Successfully created table: tbl_employee_schedule");

            // Create holiday table
            String CREATE_HOLIDAY_TABLE = "CREATE TABLE tbl_holiday ("
                    + " holiday_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " holiday_event_name VARCHAR, "
                    + " holiday_is_off INTEGER, "
                    + " holiday_start_date VARCHAR, "
                    + " holiday_end_date VARCHAR, "
                    + " holiday_time_from VARCHAR, "
                    + " holiday_time_to VARCHAR, "
                    + " holiday_is_deleted INTEGER"
                    + ")";
            db.execSQL(CREATE_HOLIDAY_TABLE);
            Log.d(TAG, "Successfully created table: tbl_holiday");

            // Create attendance location table
            String CREATE_ATTENDANCE_LOCATION_TABLE = "CREATE TABLE tbl_attendance_location ("
                    + " attendance_location_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " attendance_location_department_id INTEGER, "
                    + " attendance_location_name VARCHAR, "
                    + " attendance_location_description VARCHAR, "
                    + " attendance_location_type VARCHAR, "
                    + " attendance_location_address VARCHAR, "
                    + " attendance_location_time_zone VARCHAR, "
                    + " attendance_location_email_id VARCHAR, "
                    + " attendance_location_is_active INTEGER, "
                    + " attendance_location_latitude DOUBLE, "
                    + " attendance_location_longitude DOUBLE, "
                    + " attendance_location_radius INTEGER, "
                    + " attendance_location_is_deleted INTEGER"
                    + ")";
            db.execSQL(CREATE_ATTENDANCE_LOCATION_TABLE);
            Log.d(TAG, "Successfully created table: tbl_attendance_location");

            // Create attendance reason table
            String CREATE_ATTENDANCE_REASON_TABLE = "CREATE TABLE tbl_attendance_reason ("
                    + " attendance_reason_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " attendance_reason VARCHAR, "
                    + " attendance_reason_is_deleted INTEGER"
                    + ")";
            db.execSQL(CREATE_ATTENDANCE_REASON_TABLE);
            Log.d(TAG, "Successfully created table: tbl_attendance_reason");

            // Create attendance overview table
            String CREATE_ATTENDANCE_OVERVIEW_TABLE = "CREATE TABLE tbl_attendance_overview ("
                    + " attendance_overview_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " attendance_overview_has_expiry INTEGER, "
                    + " attendance_overview_expiry_time INTEGER, "
                    + " attendance_overview_is_deleted INTEGER"
                    + ")";
            db.execSQL(CREATE_ATTENDANCE_OVERVIEW_TABLE);
            Log.d(TAG, "Successfully created table: tbl_attendance_overview");

            // Create attendance overview location relationship table
            String CREATE_ATTENDANCE_OVERVIEW_LOCATION_RELATION_TABLE = "CREATE TABLE tbl_attendance_overview_location_relation ("
                    + " attendance_overview_location_relation_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " attendance_location_id INTEGER, "
                    + " attendance_overview_id INTEGER, "
                    + " attendance_overview_location_radius INTEGER, "
                    + " attendance_overview_location_relation_is_deleted INTEGER"
                    + ")";
            db.execSQL(CREATE_ATTENDANCE_OVERVIEW_LOCATION_RELATION_TABLE);
            Log.d(TAG, "Successfully created table: tbl_attendance_overview_location_relation");

            // Create attendance overview reason relationship table
            String CREATE_ATTENDANCE_OVERVIEW_REASON_RELATION_TABLE = "CREATE TABLE tbl_attendance_overview_reason_relation ("
                    + " attendance_overview_reason_relation_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " attendance_reason_id INTEGER, "
                    + " attendance_overview_id INTEGER, "
                    + " attendance_overview_reason_relation_is_deleted INTEGER"
                    + ")";
            db.execSQL(CREATE_ATTENDANCE_OVERVIEW_REASON_RELATION_TABLE);
            Log.d(TAG, "Successfully created table: tbl_attendance_overview_reason_relation");

            // Create attendance table
            String CREATE_ATTENDANCE_TABLE = "CREATE TABLE tbl_attendance ("
                    + " attendance_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " attendance_overview_id INTEGER, "
                    + " attendance_location_id INTEGER, "
                    + " attendance_is_deleted INTEGER"
                    + ")";
            // Each tbl_attendance row is the parent of the tbl_attendance_detail rows that carry
            // its attendance_id. getAttendanceModels joins the two tables and then loads time type
            // 0 and time type 1 details separately for each parent.
            db.execSQL(CREATE_ATTENDANCE_TABLE);
            Log.d(TAG, "Successfully created table: tbl_attendance");

            // Create attendance detail table
            String CREATE_ATTENDANCE_DETAIL_TABLE = "CREATE TABLE tbl_attendance_detail ("
                    + " attendance_detail_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " attendance_id INTEGER, "
                    + " attendance_detail_date VARCHAR, "
                    + " attendance_detail_time VARCHAR, "
                    + " attendance_detail_time_type INTEGER, "
                    + " attendance_detail_type INTEGER, "
                    + " attendance_reason_id INTEGER, "
                    + " attendance_detail_status INTEGER, "
                    + " attendance_detail_status_update_by VARCHAR, "
                    + " attendance_detail_work_minute INTEGER, "
                    + " attendance_detail_is_deleted INTEGER, "
                    + " attendance_detail_is_auto_clock_out INTEGER"
                    + ")";
            // Column order matters here: attendance_detail_is_deleted is index 10 and
            // attendance_detail_is_auto_clock_out is index 11, as getAttendanceDetails reads them.
            // The insert and update methods put these two in the opposite order, which makes no
            // difference because ContentValues is keyed by column name.
            db.execSQL(CREATE_ATTENDANCE_DETAIL_TABLE);
            Log.d(TAG, "Successfully created table: tbl_attendance_detail");

        } catch (SQLException exception) {
            // Catches only android.database.SQLException. Because onCreate then returns normally,
            // the framework goes on to record the new version even if some tables were not
            // created.
            exception.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole schema rather than applying version-by-version steps, so oldVersion and
     * newVersion are only logged. The order of steps matters: read the old column lists, rename
     * the old tables, create the new ones, intersect the column lists, copy, then drop. Example:
     * if the old tbl_attendance_detail lacked attendance_detail_is_auto_clock_out, the
     * intersection leaves that column out, copied rows get NULL there, and getAttendanceDetails
     * reads the NULL as 0 through getInt.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading the database from version " + oldVersion + " to " + newVersion);

        // These lists must be read before renameTablesToTemp, while the old tables still have
        // their original names. For a table that does not exist yet, getTableColumns returns an
        // empty list; copyTableData later builds an INSERT with no columns, SQLite rejects it, and
        // the new table starts empty.
        List<String> columnNamesLeave = getTableColumns(database, "tbl_leave");
        List<String> columnNamesLeaveDocument = getTableColumns(database, "tbl_leave_document");
        List<String> columnNamesLeaveType = getTableColumns(database, "tbl_leave_type");
        List<String> columnNamesLeaveStats = getTableColumns(database, "tbl_leave_stats");
        List<String> columnNamesDocumentName = getTableColumns(database, "tbl_document_name");
        List<String> columnNamesDocumentType = getTableColumns(database, "tbl_document_type");
        List<String> columnNamesDocumentRelation = getTableColumns(database, "tbl_document_relation");
        List<String> columnNamesEmployeeSchedule = getTableColumns(database, "tbl_employee_schedule");
        List<String> columnNamesHoliday = getTableColumns(database, "tbl_holiday");
        List<String> columnNamesAttendanceLocation = getTableColumns(database, "tbl_attendance_location");
        List<String> columnNamesAttendanceReason = getTableColumns(database, "tbl_attendance_reason");
        List<String> columnNamesAttendanceOverview = getTableColumns(database, "tbl_attendance_overview");
        List<String> columnNamesAttendanceOverviewLocationRelation = getTableColumns(database, "tbl_attendance_overview_location_relation");
        List<String> columnNamesAttendanceOverviewReasonRelation = getTableColumns(database, "tbl_attendance_overview_reason_relation");
        List<String> columnNamesAttendance = getTableColumns(database, "tbl_attendance");
        List<String> columnNamesAttendanceDetail = getTableColumns(database, "tbl_attendance_detail");

        // Renaming keeps the old rows under temp_ names so that onCreate can reuse the original
        // names. Only existing tables are renamed, because an ALTER on a missing table would throw
        // out of onUpgrade.
        renameTablesToTemp(database);

        // onCreate issues plain CREATE TABLE statements, which would fail on a name that is
        // already taken; this is why the renames must come first. After this call, each name
        // refers to the new, empty table.
        onCreate(database);

        // retainAll keeps only the names that also exist in the new table, in the old table's
        // order. The same list is used for both the INSERT column list and the SELECT list, so
        // positions line up. Example: old columns [a, b, c] and new columns [a, c, d] give [a, c];
        // a and c are copied and d stays NULL.
        columnNamesLeave.retainAll(getTableColumns(database, "tbl_leave"));
        columnNamesLeaveDocument.retainAll(getTableColumns(database, "tbl_leave_document"));
        columnNamesLeaveType.retainAll(getTableColumns(database, "tbl_leave_type"));
        columnNamesLeaveStats.retainAll(getTableColumns(database, "tbl_leave_stats"));
        columnNamesDocumentName.retainAll(getTableColumns(database, "tbl_document_name"));
        columnNamesDocumentType.retainAll(getTableColumns(database, "tbl_document_type"));
        columnNamesDocumentRelation.retainAll(getTableColumns(database, "tbl_document_relation"));
        columnNamesEmployeeSchedule.retainAll(getTableColumns(database, "tbl_employee_schedule"));
        columnNamesHoliday.retainAll(getTableColumns(database, "tbl_holiday"));
        columnNamesAttendanceLocation.retainAll(getTableColumns(database, "tbl_attendance_location"));
        columnNamesAttendanceReason.retainAll(getTableColumns(database, "tbl_attendance_reason"));
        columnNamesAttendanceOverview.retainAll(getTableColumns(database, "tbl_attendance_overview"));
        columnNamesAttendanceOverviewLocationRelation.retainAll(getTableColumns(database, "tbl_attendance_overview_location_relation"));
        columnNamesAttendanceOverviewReasonRelation.retainAll(getTableColumns(database, "tbl_attendance_overview_reason_relation"));
        columnNamesAttendance.retainAll(getTableColumns(database, "tbl_attendance"));
        columnNamesAttendanceDetail.retainAll(getTableColumns(database, "tbl_attendance_detail"));

        // joinWithSeparator turns each list into the comma-separated text that copyTableData
        // places in both halves of its INSERT ... SELECT statement.
        copyTableData(database, joinWithSeparator(columnNamesLeave, ","), "tbl_leave");
        copyTableData(database, joinWithSeparator(columnNamesLeaveDocument, ","), "tbl_leave_document");
        copyTableData(database, joinWithSeparator(columnNamesLeaveType, ","), "tbl_leave_type");
        copyTableData(database, joinWithSeparator(columnNamesLeaveStats, ","), "tbl_leave_stats");
        copyTableData(database, joinWithSeparator(columnNamesDocumentName, ","), "tbl_document_name");
        copyTableData(database, joinWithSeparator(columnNamesDocumentType, ","), "tbl_document_type");
        copyTableData(database, joinWithSeparator(columnNamesDocumentRelation, ","), "tbl_document_relation");
        copyTableData(database, joinWithSeparator(columnNamesEmployeeSchedule, ","), "tbl_employee_schedule");
        copyTableData(database, joinWithSeparator(columnNamesHoliday, ","), "tbl_holiday");
        copyTableData(database, joinWithSeparator(columnNamesAttendanceLocation, ","), "tbl_attendance_location");
        copyTableData(database, joinWithSeparator(columnNamesAttendanceReason, ","), "tbl_attendance_reason");
        copyTableData(database, joinWithSeparator(columnNamesAttendanceOverview, ","), "tbl_attendance_overview");
        copyTableData(database, joinWithSeparator(columnNamesAttendanceOverviewLocationRelation, ","), "tbl_attendance_overview_location_relation");
        copyTableData(database, joinWithSeparator(columnNamesAttendanceOverviewReasonRelation, ","), "tbl_attendance_overview_reason_relation");
        copyTableData(database, joinWithSeparator(columnNamesAttendance, ","), "tbl_attendance");
        copyTableData(database, joinWithSeparator(columnNamesAttendanceDetail, ","), "tbl_attendance_detail");

        // Runs only after all sixteen copies have been attempted, so no old rows are dropped
        // before their copy has run.
        dropTempTables(database);
        // Called only from onUpgrade, after the rebuilt tables have been filled, and never from
        // onCreate.
        SyncManager.clearHrmSyncTimes();
    }

    /**
     * Checks each table before renaming it, so a database that predates some of these tables can
     * still be upgraded. Each existing table becomes temp_ followed by its name, which is the name
     * copyTableData reads from and dropTempTables removes.
     */
    private void renameTablesToTemp(SQLiteDatabase db) {
        if (tableExists(db, "tbl_leave")) {
            db.execSQL("ALTER table tbl_leave RENAME TO temp_tbl_leave");
        }
        if (tableExists(db, "tbl_leave_document")) {
            db.execSQL("ALTER table tbl_leave_document RENAME TO temp_tbl_leave_document");
        }
        if (tableExists(db, "tbl_leave_type")) {
            db.execSQL("ALTER table tbl_leave_type RENAME TO temp_tbl_leave_type");
        }
        if (tableExists(db, "tbl_leave_stats")) {
            db.execSQL("ALTER table tbl_leave_stats RENAME TO temp_tbl_leave_stats");
        }
        if (tableExists(db, "tbl_document_name")) {
            db.execSQL("ALTER table tbl_document_name RENAME TO temp_tbl_document_name");
        }
        if (tableExists(db, "tbl_document_type")) {
            db.execSQL("ALTER table tbl_document_type RENAME TO temp_tbl_document_type");
        }
        if (tableExists(db, "tbl_document_relation")) {
            db.execSQL("ALTER table tbl_document_relation RENAME TO temp_tbl_document_relation");
        }
        if (tableExists(db, "tbl_employee_schedule")) {
            db.execSQL("ALTER table tbl_employee_schedule RENAME TO temp_tbl_employee_schedule");
        }
        if (tableExists(db, "tbl_holiday")) {
            db.execSQL("ALTER table tbl_holiday RENAME TO temp_tbl_holiday");
        }
        if (tableExists(db, "tbl_attendance_location")) {
            db.execSQL("ALTER table tbl_attendance_location RENAME TO temp_tbl_attendance_location");
        }
        if (tableExists(db, "tbl_attendance_reason")) {
            db.execSQL("ALTER table tbl_attendance_reason RENAME TO temp_tbl_attendance_reason");
        }
        if (tableExists(db, "tbl_attendance_overview")) {
            db.execSQL("ALTER table tbl_attendance_overview RENAME TO temp_tbl_attendance_overview");
        }
        if (tableExists(db, "tbl_attendance_overview_location_relation")) {
            db.execSQL("ALTER table tbl_attendance_overview_location_relation RENAME TO temp_tbl_attendance_overview_location_relation");
        }
        if (tableExists(db, "tbl_attendance_overview_reason_relation")) {
            db.execSQL("ALTER table tbl_attendance_overview_reason_relation RENAME TO temp_tbl_attendance_overview_reason_relation");
        }
        if (tableExists(db, "tbl_attendance")) {
            db.execSQL("ALTER table tbl_attendance RENAME TO temp_tbl_attendance");
        }
        if (tableExists(db, "tbl_attendance_detail")) {
            db.execSQL("ALTER table tbl_attendance_detail RENAME TO temp_tbl_attendance_detail");
        }
    }

    /**
     * Returns false without querying when the name or db is null or db is closed. Otherwise it
     * counts matching sqlite_master entries of type 'table', so an index or view with the same
     * name does not count.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        // Both values are bound as arguments, so the table name is never pasted into the SQL text.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", tableName});
        // A COUNT(*) query yields one row even when nothing matches, so this branch only guards an
        // empty cursor. The cursor is closed on both return paths.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    /**
     * Reads column names from the metadata of a one-row query; the names come back even when the
     * table has no rows, because the statement is prepared either way. The result is wrapped in a
     * new ArrayList because onUpgrade calls retainAll on it, and the fixed-size list from
     * Arrays.asList would throw UnsupportedOperationException once a name had to be removed.
     */
    private List<String> getTableColumns(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            // The table name is concatenated because identifiers cannot be bound as arguments. In
            // the shown code, every caller passes a fixed table name.
            cursor = db.rawQuery("select * from " + tableName + " limit 1", null);
            if (cursor != null) {
                return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            // A missing table ends up here. The table name is used as the log tag, and the method
            // then falls through to return an empty list.
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Copies every row of temp_ plus tableName into tableName with one INSERT ... SELECT. The same
     * column text appears in both halves, so the i-th selected value of each row goes into the
     * i-th listed column.
     */
    private void copyTableData(SQLiteDatabase db, String commaSeparatedColumns, String tableName) {
        // Example: tableName tbl_holiday with columns holiday_id,holiday_event_name gives INSERT
        // INTO tbl_holiday (holiday_id,holiday_event_name) SELECT holiday_id,holiday_event_name
        // from temp_tbl_holiday.
        String query = String.format("INSERT INTO %s (%s) SELECT %s from temp_%s",
                tableName, commaSeparatedColumns, commaSeparatedColumns, tableName);

        // Any failure, such as an empty column list, is printed and swallowed. The remaining
        // tables are still copied and the temp tables are still dropped.
        try {
            db.execSQL(query);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Joins the items in list order, with the separator between items and none at either end. For
     * example, [a, b, c] with a comma gives a,b,c, a single item gives just that item, and an
     * empty list gives an empty string. A null list throws NullPointerException at size().
     */
    public static String joinWithSeparator(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * Drops every temp_ table that renameTablesToTemp may have created. IF EXISTS covers tables
     * that were never renamed because they did not exist before the upgrade.
     */
    private void dropTempTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_leave");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_leave_document");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_leave_type");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_leave_stats");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_document_name");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_document_type");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_document_relation");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_employee_schedule");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_holiday");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_attendance_location");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_attendance_reason");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_attendance_overview");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_attendance_overview_location_relation");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_attendance_overview_reason_relation");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_attendance");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_attendance_detail");
    }

    /**
     * Reports only on the shared static handle: false before the first openDatabase call and after
     * close(), whatever the state of the helper's own connection.
     */
    public boolean isDatabaseOpen() {
        if (database != null) {
            return database.isOpen();
        } else {
            return false;
        }
    }

    /**
     * Opens a second connection to the same file by path, read-write and without the create flag,
     * and stores it in the static field. The constructor's getWritableDatabase call has already
     * created the file. Every data method calls this when isDatabaseOpen returns false.
     */
    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(databasePath + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes only the static handle, if openDatabase has opened it. super.close() is not called, so
     * the helper's own connection from the constructor stays as it is.
     */
    @Override
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Starts a transaction on the static handle only when that handle is already open. Unlike the
     * data methods, it never opens the handle, so a call before any data access does nothing and
     * the writes that follow run without a transaction.
     */
    public void beginTransaction() {
        if (isDatabaseOpen())
            database.beginTransaction();
    }

    /**
     * Marks the current transaction on the static handle successful and ends it, which commits
     * everything written since beginTransaction; there is no rollback path here. Without a
     * matching beginTransaction on the same thread, setTransactionSuccessful throws
     * IllegalStateException, and the exception is only logged.
     */
    public void commitTransaction() {
        if (isDatabaseOpen()) {
            try {
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception ext) {
                // Uses the class name of CorporateDatabaseHelper as the log tag, so these messages
                // appear under that tag rather than under this class's TAG.
                Log.e(CorporateDatabaseHelper.class.getName(), ext.getMessage());
            }
        }
    }

    // ====================================================================================================
    // Leave Type
    // ====================================================================================================

    public void insertLeaveType(LeaveTypeModel model) {
        // Maps a LeaveTypeModel onto one tbl_leave_type row, with the model's id as the primary
        // key. Some getter names differ from the column names: getLeavePaidDays goes to
        // leave_type_paid_days_duration, getLeave to leave_type_paid_days, and getLeaveType to
        // leave_type_hour_day_type; getLeaveTypes reverses exactly this mapping. getDeletedDate
        // must not return null, because length() is called outside the try block and the
        // NullPointerException would reach the caller.
        ContentValues values = new ContentValues();
        // Any non-empty deleted date counts as deleted, so the marker text DELETED that the
        // getters set maps back to flag 1 when a model is written again.
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "leave_type_id";
        values.put(keyName, model.getLeaveTypeID());
        keyName = "leave_type_name";
        values.put(keyName, model.getLeaveTypeName());
        keyName = "leave_type_annual_balance";
        values.put(keyName, model.getAnnualAllowedLeavesBalance());
        keyName = "leave_type_has_balance";
        values.put(keyName, model.getIsLeaveHasBalances());
        keyName = "leave_type_is_paid";
        values.put(keyName, model.getIsPaid());
        keyName = "leave_type_paid_days_duration";
        values.put(keyName, model.getLeavePaidDays());
        keyName = "leave_type_paid_days";
        values.put(keyName, model.getLeave());
        keyName = "leave_type_accrued_leaves";
        values.put(keyName, model.getAccruedLeaves());
        keyName = "leave_type_accrued_days";
        values.put(keyName, model.getAccruedDays());
        keyName = "leave_type_is_document_required";
        values.put(keyName, model.getIsDocumentRequired());
        keyName = "leave_type_is_transferable";
        values.put(keyName, model.getIsTransferable());
        keyName = "leave_type_max_transferable";
        values.put(keyName, model.getMaxTransferableLeaves());
        keyName = "leave_type_bonus_leaved";
        values.put(keyName, model.getBonusLeaves());
        keyName = "leave_type_bonus_required_year";
        values.put(keyName, model.getBonusLeavesRequiredYear());
        keyName = "leave_type_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        keyName = "leave_type_is_applicable";
        values.put(keyName, model.getIsApplicableWithEmploymentType());
        keyName = "leave_type_is_time_included";
        values.put(keyName, model.getIsTimeIncluded());
        keyName = "leave_type_hour_day_type";
        values.put(keyName, model.getLeaveType());
        // SQLiteDatabase.insert catches SQL errors itself, logs them and returns -1. A duplicate
        // leave_type_id therefore violates the primary key, leaves the stored row unchanged and
        // never reaches this catch. An existing id gets new values through leaveTypeExists
        // followed by updateLeaveType.
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_leave_type", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes every column except the id to the row whose leave_type_id matches the model. If no
     * row matches, nothing changes and no error is raised. There is no try/catch, so exceptions
     * from openDatabase or update reach the caller.
     */
    public void updateLeaveType(LeaveTypeModel model) {
        String leaveTypeID = String.valueOf(model.getLeaveTypeID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "leave_type_name";
        values.put(keyName, model.getLeaveTypeName());
        keyName = "leave_type_annual_balance";
        values.put(keyName, model.getAnnualAllowedLeavesBalance());
        keyName = "leave_type_has_balance";
        values.put(keyName, model.getIsLeaveHasBalances());
        keyName = "leave_type_is_paid";
        values.put(keyName, model.getIsPaid());
        keyName = "leave_type_paid_days_duration";
        values.put(keyName, model.getLeavePaidDays());
        keyName = "leave_type_paid_days";
        values.put(keyName, model.getLeave());
        keyName = "leave_type_accrued_leaves";
        values.put(keyName, model.getAccruedLeaves());
        keyName = "leave_type_accrued_days";
        values.put(keyName, model.getAccruedDays());
        keyName = "leave_type_is_document_required";
        values.put(keyName, model.getIsDocumentRequired());
        keyName = "leave_type_is_transferable";
        values.put(keyName, model.getIsTransferable());
        keyName = "leave_type_max_transferable";
        values.put(keyName, model.getMaxTransferableLeaves());
        keyName = "leave_type_bonus_leaved";
        values.put(keyName, model.getBonusLeaves());
        keyName = "leave_type_bonus_required_year";
        values.put(keyName, model.getBonusLeavesRequiredYear());
        keyName = "leave_type_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        keyName = "leave_type_is_applicable";
        values.put(keyName, model.getIsApplicableWithEmploymentType());
        keyName = "leave_type_is_time_included";
        values.put(keyName, model.getIsTimeIncluded());
        keyName = "leave_type_hour_day_type";
        values.put(keyName, model.getLeaveType());
        if (!isDatabaseOpen())
            openDatabase();

        // The id is bound as the text that String.valueOf produces. SQLite applies the INTEGER
        // column's affinity when comparing, so the stored 5 matches the bound '5'.
        database.update("tbl_leave_type", values, "leave_type_id = ? ", new String[]{leaveTypeID});
    }

    /**
     * Returns true if any row has this id, whether or not it is soft-deleted, because the
     * selection has no is_deleted condition. That makes it the check for choosing between
     * insertLeaveType and updateLeaveType. The id is an int, so the concatenated selection only
     * ever holds digits and an optional minus sign.
     */
    public boolean leaveTypeExists(int leaveTypeID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_leave_type", new String[]{"leave_type_id"}, "leave_type_id=" + leaveTypeID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every row in tbl_leave_type, including soft-deleted and non-applicable ones, by
     * loading the id column and taking the cursor's row count. Returns 0 for an empty table or
     * after a caught SQLException.
     */
    public int countLeaveTypes() {
        int leaveTypesCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_leave_type", new String[]{"leave_type_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                leaveTypesCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return leaveTypesCount;
    }

    /**
     * Returns leave types that are not deleted and are applicable: all of them when leaveTypeID is
     * 0 or below, or just that id when it is positive. Each model gets the first non-deleted
     * tbl_leave_stats row of its type attached. An empty list means nothing matched or an
     * SQLException was caught.
     */
    public ArrayList<LeaveTypeModel> getLeaveTypes(int leaveTypeID) {
        ArrayList<LeaveTypeModel> leaveTypesList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            // In SQLite, == is an alias for =. Both branches keep the deleted and applicable
            // conditions, so asking for a deleted or non-applicable id returns an empty list.
            String whereClause = leaveTypeID > 0 ? " WHERE leave_type_is_deleted = 0 AND leave_type_is_applicable = 1 AND leave_type_id == " + leaveTypeID : " WHERE leave_type_is_deleted = 0 AND leave_type_is_applicable = 1";
            Cursor cursor = database.rawQuery("SELECT * FROM tbl_leave_type" + whereClause, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Index 14 is leave_type_is_deleted, the fifteenth column in onCreate. Indexes 15
                // to 17 follow it, which is why the setters below jump from 13 to 15.
                boolean isDeleted = cursor.getInt(14) != 0;
                LeaveTypeModel model = new LeaveTypeModel();
                model.setLeaveTypeID(cursor.getInt(0));
                model.setLeaveTypeName(cursor.getString(1));
                model.setAnnualAllowedLeavesBalance(cursor.getFloat(2));
                model.setIsLeaveHasBalances(cursor.getInt(3));
                model.setIsPaid(cursor.getInt(4));
                model.setLeavePaidDays(cursor.getFloat(5));
                model.setLeave(cursor.getFloat(6));
                model.setAccruedLeaves(cursor.getFloat(7));
                model.setAccruedDays(cursor.getFloat(8));
                model.setIsDocumentRequired(cursor.getInt(9));
                model.setIsTransferable(cursor.getInt(10));
                model.setMaxTransferableLeaves(cursor.getFloat(11));
                model.setBonusLeaves(cursor.getFloat(12));
                model.setBonusLeavesRequiredYear(cursor.getFloat(13));
                model.setIsApplicableWithEmploymentType(cursor.getInt(15));
                model.setIsTimeIncluded(cursor.getInt(16));
                model.setLeaveType(cursor.getInt(17));

                // Leave stats model
                ArrayList<LeaveStatsModel> statsModels = getLeaveStats(model.getLeaveTypeID());
                // getLeaveStats runs a second query on the same static handle while this cursor is
                // still open. Only the first stats row is kept; with several years stored for a
                // type, which row comes first is not fixed because the query has no ORDER BY.
                if (statsModels.size() > 0) {
                    model.setLeaveStatsModel(statsModels.get(0));
                }

                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                leaveTypesList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return leaveTypesList;
    }

    /**
     * Removes every leave type row, soft-deleted or not, by passing a null where clause. Errors
     * are logged and swallowed, so the caller gets no signal that the delete failed.
     */
    public void deleteAllLeaveTypes() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_leave_type", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Leave Document
    // ====================================================================================================

    public void insertLeaveDocument(LeaveDocumentModel model) {
        // Adds one tbl_leave_document row that links a leave to a document relation. The value of
        // getDocumentID is stored as document_relation_id, the key that the joins in
        // getLeaveDocuments follow to a document name. The table has no primary key, so inserting
        // the same leave and relation twice creates two rows instead of failing;
        // leaveDocumentExists tells the caller when updateLeaveDocument is needed instead.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "leave_id";
        values.put(keyName, model.getLeaveID());
        keyName = "document_relation_id";
        values.put(keyName, model.getDocumentID());
        keyName = "leave_document_url";
        values.put(keyName, model.getDocumentUrl());
        keyName = "leave_document_type";
        values.put(keyName, model.getDocumentType());
        keyName = "leave_document_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_leave_document", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Updates only the URL, the document type and the deleted flag. The pair leave_id and
     * document_relation_id selects the rows and cannot itself be changed here. Every row with that
     * pair is updated, so any duplicates are kept in step. There is no try/catch.
     */
    public void updateLeaveDocument(LeaveDocumentModel model) {
        String leaveID = String.valueOf(model.getLeaveID());
        String documentID = String.valueOf(model.getDocumentID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "leave_document_url";
        values.put(keyName, model.getDocumentUrl());
        keyName = "leave_document_type";
        values.put(keyName, model.getDocumentType());
        keyName = "leave_document_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_leave_document", values, "leave_id = ? AND document_relation_id = ? ", new String[]{leaveID, documentID});
    }

    /**
     * Matches on both leave_id and document_relation_id, the same key updateLeaveDocument uses,
     * and ignores the deleted flag.
     */
    public boolean leaveDocumentExists(int leaveID, int documentRelationID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_leave_document", new String[]{"leave_id"}, "leave_id=" + leaveID + " AND document_relation_id=" + documentRelationID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every tbl_leave_document row, soft-deleted ones included, by taking the row count of
     * a cursor over leave_id.
     */
    public int countLeaveDocuments() {
        int leaveDocumentCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_leave_document", new String[]{"leave_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                leaveDocumentCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return leaveDocumentCount;
    }

    /**
     * Returns non-deleted leave documents together with their document names. With searchID above
     * 0, forLeaveID true filters on leave_id and false filters on document_relation_id; with 0 or
     * below, all non-deleted documents are returned. The name comes through two LEFT JOINs, first
     * to the relation and then to the name, so a document whose relation or name row is missing
     * still appears, with a null name.
     */
    public ArrayList<LeaveDocumentModel> getLeaveDocuments(int searchID, boolean forLeaveID) {
        ArrayList<LeaveDocumentModel> leaveDocumentList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            String whereClause;
            if (searchID > 0) {
                if (forLeaveID)
                    whereClause = " WHERE leave_document_is_deleted = 0 AND leave_id == " + searchID;
                else
                    whereClause = " WHERE leave_document_is_deleted = 0 AND tbl_leave_document.document_relation_id == " + searchID;

            } else {
                whereClause = " WHERE leave_document_is_deleted = 0";
            }
            // tbl_leave_document.* gives indexes 0 to 4 in onCreate order, and document_name lands
            // at index 5. The appended WHERE text names tbl_leave_document.document_relation_id in
            // full because tbl_document_relation, which is joined in, has a column with the same
            // name.
            Cursor cursor = database.rawQuery("SELECT tbl_leave_document.*, tbl_document_name.document_name FROM tbl_leave_document" +
                    " LEFT JOIN tbl_document_relation ON tbl_document_relation.document_relation_id = tbl_leave_document.document_relation_id" +
                    " LEFT JOIN tbl_document_name ON tbl_document_name.document_name_id = tbl_document_relation.document_name_id" + whereClause, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Index 4 is leave_document_is_deleted.
                boolean isDeleted = cursor.getInt(4) != 0;
                LeaveDocumentModel model = new LeaveDocumentModel();
                model.setLeaveID(cursor.getInt(0));
                model.setDocumentID(cursor.getInt(1));
                model.setDocumentUrl(cursor.getString(2));
                model.setDocumentType(cursor.getString(3));
                model.setDocumentName(cursor.getString(5));
                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                leaveDocumentList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return leaveDocumentList;
    }

    // ====================================================================================================
    // Leave
    // ====================================================================================================

    public void insertLeave(LeaveModel model) {

        // Stores one tbl_leave row under the model's leave_id. leave_color_code gets a fresh
        // CommonUtils.randomPastelColor value on each insert and updateLeave never writes it, so a
        // leave keeps its first colour until the row is removed and inserted again. getDeletedDate
        // and getLeaveGroupID must both be non-null, since length() is called on each.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        // Stored as 1 or 0 in leave_is_time_included. getLeaves, however, reads the time-included
        // flag from the joined leave type, not from this column.
        boolean isTimeIncluded = model.isTimeIncluded();
        String keyName = "leave_id";
        values.put(keyName, model.getLeaveID());
        keyName = "leave_type_id";
        values.put(keyName, model.getLeaveTypeID());
        keyName = "leave_user_id";
        values.put(keyName, model.getUserID());
        keyName = "leave_from_date";
        values.put(keyName, model.getFromDate());
        keyName = "leave_to_date";
        values.put(keyName, model.getToDate());
        keyName = "leave_from_time";
        values.put(keyName, model.getFromTime());
        keyName = "leave_to_time";
        values.put(keyName, model.getToTime());
        keyName = "leave_days_count";
        values.put(keyName, model.getLeaveDaysCount());
        keyName = "leave_note";
        values.put(keyName, model.getLeaveNote());
        keyName = "leave_status";
        values.put(keyName, model.getLeaveStatus());
        keyName = "leave_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        keyName = "leave_color_code";
        values.put(keyName, CommonUtils.randomPastelColor());
        keyName = "leave_hours_count";
        values.put(keyName, model.getLeaveHoursCount());
        keyName = "leave_from_day_type";
        values.put(keyName, model.getFromDayType());
        keyName = "leave_to_day_type";
        values.put(keyName, model.getToDayType());
        keyName = "leave_is_time_included";
        values.put(keyName, isTimeIncluded ? 1 : 0);
        keyName = "leave_manager_id";
        values.put(keyName, model.getLeaveManagerID());
        keyName = "leave_manager_name";
        values.put(keyName, model.getLeaveManagerName());
        // The group ID is only written when it is non-empty. Otherwise the column stays NULL,
        // which makes the IFNULL grouping in getLeaves and sumLeaveDaysByType treat this leave as
        // a group of its own.
        if (model.getLeaveGroupID().length() > 0) {
            keyName = "leave_group_id";
            values.put(keyName, model.getLeaveGroupID());
        }

        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_leave", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes the same columns as insertLeave except leave_id and leave_color_code. The row is
     * selected by leave_id, and there is no try/catch, so exceptions reach the caller.
     */
    public void updateLeave(LeaveModel model) {
        String leaveID = String.valueOf(model.getLeaveID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        boolean isTimeIncluded = model.isTimeIncluded();
        ContentValues values = new ContentValues();
        String keyName = "leave_type_id";
        values.put(keyName, model.getLeaveTypeID());
        keyName = "leave_user_id";
        values.put(keyName, model.getUserID());
        keyName = "leave_from_date";
        values.put(keyName, model.getFromDate());
        keyName = "leave_to_date";
        values.put(keyName, model.getToDate());
        keyName = "leave_from_time";
        values.put(keyName, model.getFromTime());
        keyName = "leave_to_time";
        values.put(keyName, model.getToTime());
        keyName = "leave_days_count";
        values.put(keyName, model.getLeaveDaysCount());
        keyName = "leave_note";
        values.put(keyName, model.getLeaveNote());
        keyName = "leave_status";
        values.put(keyName, model.getLeaveStatus());
        keyName = "leave_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        keyName = "leave_hours_count";
        values.put(keyName, model.getLeaveHoursCount());
        keyName = "leave_from_day_type";
        values.put(keyName, model.getFromDayType());
        keyName = "leave_to_day_type";
        values.put(keyName, model.getToDayType());
        keyName = "leave_is_time_included";
        values.put(keyName, isTimeIncluded ? 1 : 0);
        keyName = "leave_manager_id";
        values.put(keyName, model.getLeaveManagerID());
        keyName = "leave_manager_name";
        values.put(keyName, model.getLeaveManagerName());
        // With an empty group ID the key is left out of the ContentValues, so the stored
        // leave_group_id keeps its old value instead of being cleared.
        if (model.getLeaveGroupID().length() > 0) {
            keyName = "leave_group_id";
            values.put(keyName, model.getLeaveGroupID());
        }
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_leave", values, "leave_id = ? ", new String[]{leaveID});
    }

    /**
     * Ignores the deleted flag, so a soft-deleted leave still counts as existing and will be
     * routed to updateLeave.
     */
    public boolean leaveExists(int leaveID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_leave", new String[]{"leave_id"}, "leave_id=" + leaveID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts raw rows. A group of three leaves counts as three and soft-deleted rows count too,
     * whereas getLeaves returns one entry for such a group.
     */
    public int countLeaves() {
        int leaveCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_leave", new String[]{"leave_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                leaveCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return leaveCount;
    }

    /**
     * Returns non-deleted leaves, newest id first, with the leave type's name, time-included flag
     * and hour/day type joined in. With searchID above 0, forLeaveType true filters on
     * leave_type_id and false filters on leave_id. GROUP BY IFNULL(leave_group_id, leave_id) folds
     * all rows of a group into one entry, while a leave without a group keys on its own id.
     * Example: rows 10 and 11 in group g plus row 12 with no group give two entries, one for g and
     * one for 12.
     */
    public ArrayList<LeaveModel> getLeaves(int searchID, boolean forLeaveType) {
        ArrayList<LeaveModel> leaveList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            String whereClause;
            if (searchID > 0) {
                if (forLeaveType)
                    whereClause = " WHERE leave_is_deleted = 0 AND tbl_leave.leave_type_id == " + searchID;
                else
                    whereClause = " WHERE leave_is_deleted = 0 AND tbl_leave.leave_id == " + searchID;

            } else {
                whereClause = " WHERE leave_is_deleted = 0";
            }
            // For grouped rows, the plain columns come from one member row that SQLite picks, so
            // an entry's leave_id, status and manager fields may belong to any member;
            // getLeaveManagerStatuses then lists every member's manager and status. ORDER BY
            // leave_id DESC sorts by whichever id was picked for each entry.
            Cursor cursor = database.rawQuery("SELECT tbl_leave.*, tbl_leave_type.leave_type_name," +
                    " tbl_leave_type.leave_type_is_time_included, tbl_leave_type.leave_type_hour_day_type" +
                    " FROM tbl_leave LEFT JOIN tbl_leave_type ON tbl_leave_type.leave_type_id = tbl_leave.leave_type_id" + whereClause +
                    " GROUP BY IFNULL(tbl_leave.leave_group_id, tbl_leave.leave_id) ORDER BY leave_id DESC", null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Index 10 is leave_is_deleted. Index 20 is leave_type_is_time_included from the
                // join, not leave_is_time_included at index 15, so the flag follows the leave
                // type. A leave whose type row is missing gets NULL there, which getInt reads as
                // 0, so the flag is false.
                boolean isDeleted = cursor.getInt(10) != 0;
                boolean isTimeIncluded = cursor.getInt(20) != 0;
                LeaveModel model = new LeaveModel();
                model.setLeaveID(cursor.getInt(0));
                model.setLeaveTypeID(cursor.getInt(1));
                model.setUserID(cursor.getInt(2));
                model.setFromDate(cursor.getString(3));
                model.setToDate(cursor.getString(4));
                model.setFromTime(cursor.getString(5));
                model.setToTime(cursor.getString(6));
                model.setLeaveDaysCount(cursor.getFloat(7));
                model.setLeaveNote(cursor.getString(8));
                model.setLeaveStatus(cursor.getInt(9));
                model.setDeleted(isDeleted);
                model.setColorCode(cursor.getInt(11));
                model.setLeaveHoursCount(cursor.getFloat(12));
                model.setFromDayType(cursor.getString(13));
                model.setToDayType(cursor.getString(14));
                model.setTimeIncluded(isTimeIncluded);
                model.setLeaveGroupID(cursor.getString(16));
                // leave_manager_id is read as text even though the column is INTEGER. SQLite
                // converts a stored integer to its decimal text, and a NULL gives null.
                model.setLeaveManagerID(cursor.getString(17));
                model.setLeaveManagerName(cursor.getString(18));
                model.setLeaveTypeName(cursor.getString(19));
                model.setLeaveType(cursor.getInt(21));

                // Runs one more query per entry, on the same handle, while the outer cursor is
                // still open. The list that comes back covers every non-deleted member of the
                // group, not just the row this entry was built from.
                ArrayList<LeaveManagerStatus> leaveManagerStatuses = getLeaveManagerStatuses(model.getLeaveGroupID());
                model.setLeaveManagerStatusList(leaveManagerStatuses);
                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                leaveList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return leaveList;
    }

    /**
     * Lists the manager ID, manager name and status of every non-deleted tbl_leave row in the
     * given group, one entry per row, in no fixed order. The group ID is bound through
     * String.valueOf, so a null groupID becomes the text null and matches only rows that store
     * that text, never rows whose group is NULL.
     */
    public ArrayList<LeaveManagerStatus> getLeaveManagerStatuses(String groupID) {
        ArrayList<LeaveManagerStatus> leaveManagerStatuses = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            String whereClause = " WHERE leave_group_id = ? AND leave_is_deleted = 0";
            Cursor cursor = database.rawQuery("SELECT leave_manager_id, leave_manager_name, leave_status FROM tbl_leave" + whereClause, new String[]{String.valueOf(groupID)}, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LeaveManagerStatus managerStatus = new LeaveManagerStatus();
                managerStatus.setLeaveManagerID(cursor.getInt(0));
                managerStatus.setLeaveManagerName(cursor.getString(1));
                managerStatus.setLeaveStatus(cursor.getInt(2));
                leaveManagerStatuses.add(managerStatus);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return leaveManagerStatuses;
    }

    /**
     * Removes all leave rows, so every group goes with them. Leave documents and leave stats live
     * in other tables and are not touched.
     */
    public void deleteAllLeaves() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_leave", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Leave Stats
    // ====================================================================================================

    public void insertLeaveStats(LeaveStatsModel model) {
        // Stores one tbl_leave_stats row per leave_stats_id, holding type, user, year and the
        // allowed, approved and remaining amounts exactly as the model gives them; nothing is
        // computed here. A duplicate leave_stats_id fails the primary key inside insert, which
        // returns -1 without throwing.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "leave_stats_id";
        values.put(keyName, model.getLeaveStatsID());
        keyName = "leave_type_id";
        values.put(keyName, model.getLeaveTypeID());
        keyName = "leave_user_id";
        values.put(keyName, model.getUserID());
        keyName = "leave_stats_year";
        values.put(keyName, model.getYear());
        keyName = "leave_stats_allowed";
        values.put(keyName, model.getAllowedLeaves());
        keyName = "leave_stats_approved";
        values.put(keyName, model.getApprovedLeaves());
        keyName = "leave_stats_remaining";
        values.put(keyName, model.getRemainingLeaves());
        keyName = "leave_stats_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_leave_stats", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes every non-key column from the model, including leave_type_id, user and year, so
     * whatever the model holds replaces the stored values. The row is selected by leave_stats_id,
     * and there is no try/catch.
     */
    public void updateLeaveStats(LeaveStatsModel model) {
        String leaveStatsID = String.valueOf(model.getLeaveStatsID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "leave_type_id";
        values.put(keyName, model.getLeaveTypeID());
        keyName = "leave_user_id";
        values.put(keyName, model.getUserID());
        keyName = "leave_stats_year";
        values.put(keyName, model.getYear());
        keyName = "leave_stats_allowed";
        values.put(keyName, model.getAllowedLeaves());
        keyName = "leave_stats_approved";
        values.put(keyName, model.getApprovedLeaves());
        keyName = "leave_stats_remaining";
        values.put(keyName, model.getRemainingLeaves());
        keyName = "leave_stats_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_leave_stats", values, "leave_stats_id = ? ", new String[]{leaveStatsID});
    }

    /**
     * Ignores the deleted flag, so this tells apart only an id that was never stored from one that
     * was.
     */
    public boolean leaveStatsExists(int leaveStatsID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_leave_stats", new String[]{"leave_stats_id"}, "leave_stats_id=" + leaveStatsID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every stats row for all types, users and years, soft-deleted ones included.
     */
    public int countLeaveStats() {
        int leaveStatsCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_leave_stats", new String[]{"leave_stats_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                leaveStatsCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return leaveStatsCount;
    }

    /**
     * Returns non-deleted stats rows, limited to one leave type when leaveTypeID is positive.
     * Indexes 0 to 7 follow onCreate, with 7 as the deleted flag. getLeaveTypes calls this once
     * per type and keeps only element 0.
     */
    public ArrayList<LeaveStatsModel> getLeaveStats(int leaveTypeID) {
        ArrayList<LeaveStatsModel> leaveStatsList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            String whereClause;
            if (leaveTypeID > 0) {
                whereClause = " WHERE leave_stats_is_deleted = 0 AND leave_type_id == " + leaveTypeID;
            } else {
                whereClause = " WHERE leave_stats_is_deleted = 0";
            }
            Cursor cursor = database.rawQuery("SELECT * FROM tbl_leave_stats" + whereClause, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                boolean isDeleted = cursor.getInt(7) != 0;
                LeaveStatsModel model = new LeaveStatsModel();
                model.setLeaveStatsID(cursor.getInt(0));
                model.setLeaveTypeID(cursor.getInt(1));
                model.setUserID(cursor.getInt(2));
                model.setYear(cursor.getInt(3));
                model.setAllowedLeaves(cursor.getFloat(4));
                model.setApprovedLeaves(cursor.getFloat(5));
                model.setRemainingLeaves(cursor.getFloat(6));
                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                leaveStatsList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return leaveStatsList;
    }

    /**
     * Totals leave_days_count for one leave type, skipping rows whose leave_status is 2, and
     * counts each group once. Grouping by IFNULL(leave_group_id, leave_id) gives each group a
     * single output row carrying one member's day count. Example: group g with two rows of 3 days
     * each plus an ungrouped leave of 1.5 days gives 3 + 1.5 = 4.5, not 7.5. The selection has no
     * leave_is_deleted condition, so soft-deleted rows are summed as well. Returns 0 when no rows
     * match or an SQLException is caught.
     */
    public float sumLeaveDaysByType(int leaveTypeID) {
        float daysSum = 0;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            // The fifth argument of query is the GROUP BY clause. With no aggregate in the column
            // list, each group yields exactly one row.
            Cursor cursor = database.query("tbl_leave", new String[]{"leave_days_count"}, "leave_type_id = " + leaveTypeID + " AND leave_status != 2", null, "IFNULL(tbl_leave.leave_group_id, tbl_leave.leave_id)", null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                daysSum = daysSum + cursor.getFloat(0);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return daysSum;
    }

    /**
     * Removes every stats row. getLeaveTypes then attaches no stats model to any type until new
     * rows are inserted.
     */
    public void deleteAllLeaveStats() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_leave_stats", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Document Name
    // ====================================================================================================

    public void insertDocumentName(DocumentNameModel model) {
        // Stores a document name under document_name_id. getLeaveDocuments and
        // getDocumentRelations look names up here through that id, so a relation whose name row is
        // missing reads a null name.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "document_name_id";
        values.put(keyName, model.getDocumentNameID());
        keyName = "document_name";
        values.put(keyName, model.getDocumentName());
        keyName = "document_name_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_document_name", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Updates the name text and the deleted flag of one row. The joins in getLeaveDocuments and
     * getDocumentRelations do not test this table's deleted flag, so a soft-deleted name still
     * shows up in their results.
     */
    public void updateDocumentName(DocumentNameModel model) {
        String documentNameID = String.valueOf(model.getDocumentNameID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "document_name";
        values.put(keyName, model.getDocumentName());
        keyName = "document_name_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_document_name", values, "document_name_id = ? ", new String[]{documentNameID});
    }

    /**
     * Ignores the deleted flag and matches on the primary key, so it decides between
     * insertDocumentName and updateDocumentName.
     */
    public boolean documentNameExists(int documentNameID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_document_name", new String[]{"document_name_id"}, "document_name_id=" + documentNameID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every name row, soft-deleted ones included.
     */
    public int countDocumentNames() {
        int documentNameCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_document_name", new String[]{"document_name_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                documentNameCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return documentNameCount;
    }

    /**
     * Removes every name row. Leave documents and relations that point at those ids then get null
     * names from their joins.
     */
    public void deleteAllDocumentNames() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_document_name", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Document Type
    // ====================================================================================================

    public void insertDocumentType(DocumentTypeModel model) {
        // Stores a document type under its own id. None of the shown readers join this table;
        // getDocumentRelations compares document_type_id numbers directly.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "document_type_id";
        values.put(keyName, model.getDocumentTypeID());
        keyName = "document_type_name";
        values.put(keyName, model.getDocumentTypeName());
        keyName = "document_type_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_document_type", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Updates the type name and the deleted flag of the row with this id. There is no try/catch,
     * so exceptions reach the caller.
     */
    public void updateDocumentType(DocumentTypeModel model) {
        String documentTypeID = String.valueOf(model.getDocumentTypeID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "document_type_name";
        values.put(keyName, model.getDocumentTypeName());
        keyName = "document_type_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_document_type", values, "document_type_id = ? ", new String[]{documentTypeID});
    }

    /**
     * Ignores the deleted flag, so a soft-deleted type still counts as existing.
     */
    public boolean documentTypeExists(int documentTypeID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_document_type", new String[]{"document_type_id"}, "document_type_id=" + documentTypeID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every document type row, soft-deleted ones included.
     */
    public int countDocumentTypes() {
        int documentTypeCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_document_type", new String[]{"document_type_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                documentTypeCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return documentTypeCount;
    }

    /**
     * Removes every document type row. Relations keep their document_type_id values, because
     * nothing here touches tbl_document_relation.
     */
    public void deleteAllDocumentTypes() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_document_type", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Document Relation
    // ====================================================================================================

    public void insertDocumentRelation(DocumentRelationModel model) {
        // Stores the link between a leave type, a document type and a document name, together with
        // the required flag and document_required_after_tenure. getDocumentRelations only returns
        // rows whose document_relation_is_required is 1, so a relation stored with 0 is kept but
        // never read back through that method.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "document_relation_id";
        values.put(keyName, model.getDocumentRelationID());
        keyName = "leave_type_id";
        values.put(keyName, model.getLeaveTypeID());
        keyName = "document_type_id";
        values.put(keyName, model.getDocumentTypeID());
        keyName = "document_name_id";
        values.put(keyName, model.getDocumentNameID());
        keyName = "document_relation_is_required";
        values.put(keyName, model.getIsRequired());
        keyName = "document_relation_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        keyName = "document_required_after_tenure";
        values.put(keyName, model.getDocumentRequiredAfterTenure());
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_document_relation", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes every non-key column, so the relation can be moved to another leave type, document
     * type or name. The row is selected by document_relation_id, and there is no try/catch.
     */
    public void updateDocumentRelation(DocumentRelationModel model) {
        String documentRelationID = String.valueOf(model.getDocumentRelationID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "leave_type_id";
        values.put(keyName, model.getLeaveTypeID());
        keyName = "document_type_id";
        values.put(keyName, model.getDocumentTypeID());
        keyName = "document_name_id";
        values.put(keyName, model.getDocumentNameID());
        keyName = "document_relation_is_required";
        values.put(keyName, model.getIsRequired());
        keyName = "document_relation_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        keyName = "document_required_after_tenure";
        values.put(keyName, model.getDocumentRequiredAfterTenure());
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_document_relation", values, "document_relation_id = ? ", new String[]{documentRelationID});
    }

    /**
     * Returns relations that are not deleted and are required, each with its document name. With
     * searchID above 0, searchBy picks the compared column, ignoring case: leaveType,
     * documentName, documentType, and any other value, null included, falls back to
     * document_relation_id. Example: searchID 4 with searchBy LEAVETYPE returns the required
     * relations of leave type 4.
     */
    public ArrayList<DocumentRelationModel> getDocumentRelations(int searchID, String searchBy) {
        ArrayList<DocumentRelationModel> documentRelationList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            String whereClause;
            if (searchID > 0) {
                if ("leaveType".equalsIgnoreCase(searchBy)) {
                    whereClause = " WHERE document_relation_is_deleted = 0 AND document_relation_is_required = 1  AND leave_type_id == " + searchID;
                } else if ("documentName".equalsIgnoreCase(searchBy)) {
                    // document_name_id is qualified with its table because tbl_document_name,
                    // joined in, has a column with the same name.
                    whereClause = " WHERE document_relation_is_deleted = 0 AND document_relation_is_required = 1  AND tbl_document_relation.document_name_id == " + searchID;
                } else if ("documentType".equalsIgnoreCase(searchBy)) {
                    whereClause = " WHERE document_relation_is_deleted = 0 AND document_relation_is_required = 1  AND document_type_id == " + searchID;
                } else {
                    whereClause = " WHERE document_relation_is_deleted = 0 AND document_relation_is_required = 1  AND document_relation_id == " + searchID;
                }
            } else {
                whereClause = " WHERE document_relation_is_deleted = 0 AND document_relation_is_required = 1 ";
            }
            Cursor cursor = database.rawQuery("SELECT tbl_document_relation.*, tbl_document_name.document_name FROM tbl_document_relation" +
                    " LEFT JOIN tbl_document_name ON tbl_document_name.document_name_id = tbl_document_relation.document_name_id" + whereClause, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Indexes 0 to 6 are the relation columns in onCreate order, with 5 as the deleted
                // flag and 6 as the tenure value. Index 7 is the joined document_name.
                boolean isDeleted = cursor.getInt(5) != 0;
                DocumentRelationModel model = new DocumentRelationModel();
                model.setDocumentRelationID(cursor.getInt(0));
                model.setLeaveTypeID(cursor.getInt(1));
                model.setDocumentTypeID(cursor.getInt(2));
                model.setDocumentNameID(cursor.getInt(3));
                model.setIsRequired(cursor.getInt(4));
                model.setDocumentName(cursor.getString(7));
                model.setDocumentRequiredAfterTenure(cursor.getInt(6));
                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                documentRelationList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return documentRelationList;
    }

    /**
     * Ignores both the deleted and the required flag, unlike getDocumentRelations, so an id can
     * exist here and still be missing from that method's results.
     */
    public boolean documentRelationExists(int documentRelationID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_document_relation", new String[]{"document_relation_id"}, "document_relation_id=" + documentRelationID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every relation row, including soft-deleted and non-required ones.
     */
    public int countDocumentRelations() {
        int documentRelationCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_document_relation", new String[]{"document_relation_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                documentRelationCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return documentRelationCount;
    }

    /**
     * Removes every relation row. getLeaveDocuments then finds no name for any document, because
     * its name join goes through this table.
     */
    public void deleteAllDocumentRelations() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_document_relation", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Employee Schedule
    // ====================================================================================================

    public void insertEmployeeSchedule(EmployeeScheduleModel model) {
        // Stores one schedule row keyed by the model's getId. Readers look rows up by
        // employee_day_number rather than by id, and the hours and times are stored as text
        // exactly as the model gives them.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "employee_schedule_id";
        values.put(keyName, model.getId());
        keyName = "employee_day_number";
        values.put(keyName, model.getDayNumber());
        keyName = "employee_is_working";
        values.put(keyName, model.getIsWorking());
        keyName = "employee_hour_type";
        values.put(keyName, model.getHourType());
        keyName = "employee_working_hours";
        values.put(keyName, model.getWorkingHours());
        keyName = "employee_time_from";
        values.put(keyName, model.getTimeFrom());
        keyName = "employee_time_to";
        values.put(keyName, model.getTimeTo());
        keyName = "employee_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_employee_schedule", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes the day number, the working flag, the hours, the times and the deleted flag to the
     * row with this schedule id. There is no try/catch.
     */
    public void updateEmployeeSchedule(EmployeeScheduleModel model) {
        String employeeScheduleID = String.valueOf(model.getId());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "employee_day_number";
        values.put(keyName, model.getDayNumber());
        keyName = "employee_is_working";
        values.put(keyName, model.getIsWorking());
        keyName = "employee_hour_type";
        values.put(keyName, model.getHourType());
        keyName = "employee_working_hours";
        values.put(keyName, model.getWorkingHours());
        keyName = "employee_time_from";
        values.put(keyName, model.getTimeFrom());
        keyName = "employee_time_to";
        values.put(keyName, model.getTimeTo());
        keyName = "employee_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_employee_schedule", values, "employee_schedule_id = ? ", new String[]{employeeScheduleID});
    }

    /**
     * Ignores the deleted flag and matches on employee_schedule_id, not on the day number.
     */
    public boolean employeeScheduleExists(int employeeScheduleID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_employee_schedule", new String[]{"employee_schedule_id"}, "employee_schedule_id=" + employeeScheduleID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Loads the day-number column instead of the id but still counts every row, soft-deleted ones
     * included.
     */
    public int countEmployeeSchedules() {
        int employeeScheduleCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_employee_schedule", new String[]{"employee_day_number"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                employeeScheduleCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return employeeScheduleCount;
    }

    /**
     * Returns non-deleted schedule rows for one day number when dayNumber is positive, or all of
     * them for 0 or below. Several rows may share a day number, and all of them are returned;
     * index 7 is the deleted flag.
     */
    public ArrayList<EmployeeScheduleModel> getEmployeeSchedules(int dayNumber) {
        ArrayList<EmployeeScheduleModel> employeeScheduleList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            String whereClause;
            if (dayNumber > 0) {
                whereClause = " WHERE employee_is_deleted = 0 AND employee_day_number == " + dayNumber;
            } else {
                whereClause = " WHERE employee_is_deleted = 0";
            }
            Cursor cursor = database.rawQuery("SELECT * FROM tbl_employee_schedule" + whereClause, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                boolean isDeleted = cursor.getInt(7) != 0;
                EmployeeScheduleModel model = new EmployeeScheduleModel();
                model.setId(cursor.getInt(0));
                model.setDayNumber(cursor.getInt(1));
                model.setIsWorking(cursor.getInt(2));
                model.setHourType(cursor.getString(3));
                model.setWorkingHours(cursor.getString(4));
                model.setTimeFrom(cursor.getString(5));
                model.setTimeTo(cursor.getString(6));
                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                employeeScheduleList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return employeeScheduleList;
    }

    /**
     * Removes every schedule row. getEmployeeSchedules returns an empty list until rows are
     * inserted again.
     */
    public void deleteAllEmployeeSchedules() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_employee_schedule", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Holiday
    // ====================================================================================================

    public void insertHoliday(HolidayModel model) {
        // Stores one holiday under its id. Start and end dates and times are stored as text
        // without parsing, so getHolidays returns them in whatever format the model used.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "holiday_id";
        values.put(keyName, model.getHolidayID());
        keyName = "holiday_event_name";
        values.put(keyName, model.getEventName());
        keyName = "holiday_is_off";
        values.put(keyName, model.getIsOff());
        keyName = "holiday_start_date";
        values.put(keyName, model.getStartDate());
        keyName = "holiday_end_date";
        values.put(keyName, model.getEndDate());
        keyName = "holiday_time_from";
        values.put(keyName, model.getTimeFrom());
        keyName = "holiday_time_to";
        values.put(keyName, model.getTimeTo());
        keyName = "holiday_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_holiday", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes every non-key column of the holiday with this id. There is no try/catch, so
     * exceptions reach the caller.
     */
    public void updateHoliday(HolidayModel model) {
        String holidayID = String.valueOf(model.getHolidayID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "holiday_event_name";
        values.put(keyName, model.getEventName());
        keyName = "holiday_is_off";
        values.put(keyName, model.getIsOff());
        keyName = "holiday_start_date";
        values.put(keyName, model.getStartDate());
        keyName = "holiday_end_date";
        values.put(keyName, model.getEndDate());
        keyName = "holiday_time_from";
        values.put(keyName, model.getTimeFrom());
        keyName = "holiday_time_to";
        values.put(keyName, model.getTimeTo());
        keyName = "holiday_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_holiday", values, "holiday_id = ? ", new String[]{holidayID});
    }

    /**
     * Ignores the deleted flag, so a soft-deleted holiday still counts as existing.
     */
    public boolean holidayExists(int holidayID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_holiday", new String[]{"holiday_id"}, "holiday_id=" + holidayID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every holiday row, soft-deleted ones included.
     */
    public int countHolidays() {
        int holidayCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_holiday", new String[]{"holiday_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                holidayCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return holidayCount;
    }

    /**
     * Returns non-deleted holidays, all of them or only the given id when it is positive.
     * Positions follow onCreate, with index 7 as the deleted flag.
     */
    public ArrayList<HolidayModel> getHolidays(int holidayID) {
        ArrayList<HolidayModel> holidayList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            String whereClause = holidayID > 0 ? " WHERE holiday_is_deleted = 0 AND holiday_id == " + holidayID : " WHERE holiday_is_deleted = 0";
            Cursor cursor = database.rawQuery("SELECT * FROM tbl_holiday" + whereClause, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                boolean isDeleted = cursor.getInt(7) != 0;
                HolidayModel model = new HolidayModel();
                model.setHolidayID(cursor.getInt(0));
                model.setEventName(cursor.getString(1));
                model.setIsOff(cursor.getInt(2));
                model.setStartDate(cursor.getString(3));
                model.setEndDate(cursor.getString(4));
                model.setTimeFrom(cursor.getString(5));
                model.setTimeTo(cursor.getString(6));
                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                holidayList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return holidayList;
    }

    /**
     * Removes every holiday row, soft-deleted or not.
     */
    public void deleteAllHolidays() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_holiday", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Attendance Location
    // ====================================================================================================

    public void insertAttendanceLocation(AttendanceLocationModel model) {
        // Stores a location with latitude and longitude in DOUBLE columns, which SQLite stores as
        // REAL, and with its own radius. A second, per-overview radius lives in
        // tbl_attendance_overview_location_relation, and getAttendanceLocations returns both.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "attendance_location_id";
        values.put(keyName, model.getLocationID());
        keyName = "attendance_location_department_id";
        values.put(keyName, model.getDepartmentID());
        keyName = "attendance_location_name";
        values.put(keyName, model.getLocationName());
        keyName = "attendance_location_description";
        values.put(keyName, model.getLocationDescription());
        keyName = "attendance_location_type";
        values.put(keyName, model.getLocationType());
        keyName = "attendance_location_address";
        values.put(keyName, model.getLocationAddress());
        keyName = "attendance_location_time_zone";
        values.put(keyName, model.getLocationTimeZone());
        keyName = "attendance_location_email_id";
        values.put(keyName, model.getLocationEmailID());
        keyName = "attendance_location_is_active";
        values.put(keyName, model.getIsActive());
        keyName = "attendance_location_latitude";
        values.put(keyName, model.getLocationLatitude());
        keyName = "attendance_location_longitude";
        values.put(keyName, model.getLocationLongitude());
        keyName = "attendance_location_radius";
        values.put(keyName, model.getLocationRadius());
        keyName = "attendance_location_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_attendance_location", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes every non-key column of the location with this id, including the active flag that
     * getAttendanceLocations filters on. There is no try/catch.
     */
    public void updateAttendanceLocation(AttendanceLocationModel model) {
        String locationID = String.valueOf(model.getLocationID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "attendance_location_department_id";
        values.put(keyName, model.getDepartmentID());
        keyName = "attendance_location_name";
        values.put(keyName, model.getLocationName());
        keyName = "attendance_location_description";
        values.put(keyName, model.getLocationDescription());
        keyName = "attendance_location_type";
        values.put(keyName, model.getLocationType());
        keyName = "attendance_location_address";
        values.put(keyName, model.getLocationAddress());
        keyName = "attendance_location_time_zone";
        values.put(keyName, model.getLocationTimeZone());
        keyName = "attendance_location_email_id";
        values.put(keyName, model.getLocationEmailID());
        keyName = "attendance_location_is_active";
        values.put(keyName, model.getIsActive());
        keyName = "attendance_location_latitude";
        values.put(keyName, model.getLocationLatitude());
        keyName = "attendance_location_longitude";
        values.put(keyName, model.getLocationLongitude());
        keyName = "attendance_location_radius";
        values.put(keyName, model.getLocationRadius());
        keyName = "attendance_location_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_attendance_location", values, "attendance_location_id = ? ", new String[]{locationID});
    }

    /**
     * Ignores both the active and the deleted flag, so it only says whether the id is stored at
     * all.
     */
    public boolean attendanceLocationExists(int locationID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_location", new String[]{"attendance_location_id"}, "attendance_location_id=" + locationID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every location row, inactive and soft-deleted ones included.
     */
    public int countAttendanceLocations() {
        int locationCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_location", new String[]{"attendance_location_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                locationCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return locationCount;
    }

    /**
     * Starts from tbl_attendance_overview_location_relation and joins each relation to its
     * location and its overview, so a location appears once for each relation that points to it.
     * WHERE requires an active, non-deleted location, a non-deleted relation and a non-deleted
     * overview; a missing joined row gives NULLs that fail these tests, so the LEFT JOINs act like
     * inner joins. With locationID positive, checkEquality true keeps only that location and false
     * keeps every other one.
     */
    public ArrayList<AttendanceLocationModel> getAttendanceLocations(int locationID, boolean checkEquality) {
        ArrayList<AttendanceLocationModel> locationList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            String whereClause;
            if (locationID > 0) {
                if (checkEquality) {
                    whereClause = " WHERE attendance_location_is_active = 1 AND attendance_location_is_deleted = 0 AND attendance_overview_is_deleted = 0 AND attendance_overview_location_relation_is_deleted = 0 AND tbl_attendance_overview_location_relation.attendance_location_id == " + locationID;
                } else {
                    whereClause = " WHERE attendance_location_is_active = 1 AND attendance_location_is_deleted = 0 AND attendance_overview_is_deleted = 0 AND attendance_overview_location_relation_is_deleted = 0 AND tbl_attendance_overview_location_relation.attendance_location_id != " + locationID;
                }
            } else {
                whereClause = " WHERE attendance_location_is_active = 1 AND attendance_location_is_deleted = 0 AND attendance_overview_is_deleted = 0 AND attendance_overview_location_relation_is_deleted = 0";
            }
            // Column positions: 0 is the relation id, 1 the overview id, 2 the relation radius,
            // and 3 to 15 the location columns in onCreate order, with 15 as the location's
            // deleted flag. 16 and 17 are the overview's has-expiry flag and expiry time.
            Cursor cursor = database.rawQuery("SELECT tbl_attendance_overview_location_relation.attendance_overview_location_relation_id, tbl_attendance_overview_location_relation.attendance_overview_id, tbl_attendance_overview_location_relation.attendance_overview_location_radius, tbl_attendance_location.*, tbl_attendance_overview.attendance_overview_has_expiry, tbl_attendance_overview.attendance_overview_expiry_time FROM tbl_attendance_overview_location_relation" +
                    " LEFT JOIN tbl_attendance_location ON tbl_attendance_location.attendance_location_id = tbl_attendance_overview_location_relation.attendance_location_id" +
                    " LEFT JOIN tbl_attendance_overview ON tbl_attendance_overview.attendance_overview_id = tbl_attendance_overview_location_relation.attendance_overview_id" + whereClause, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                boolean isDeleted = cursor.getInt(15) != 0;

                AttendanceOverviewLocationRelationModel relationModel = new AttendanceOverviewLocationRelationModel();
                relationModel.setAttendanceOverviewLocationRelationID(cursor.getInt(0));
                relationModel.setAttendanceOverviewID(cursor.getInt(1));
                // The relation's own radius is kept apart from the location's radius at index 14,
                // so callers can read either one.
                relationModel.setRadius(cursor.getInt(2));
                relationModel.setLocationID(cursor.getInt(3));

                AttendanceLocationModel model = new AttendanceLocationModel();
                model.setLocationID(cursor.getInt(3));
                model.setDepartmentID(cursor.getInt(4));
                model.setLocationName(cursor.getString(5));
                model.setLocationDescription(cursor.getString(6));
                model.setLocationType(cursor.getString(7));
                model.setLocationAddress(cursor.getString(8));
                model.setLocationTimeZone(cursor.getString(9));
                model.setLocationEmailID(cursor.getString(10));
                model.setIsActive(cursor.getInt(11));
                model.setLocationLatitude(cursor.getDouble(12));
                model.setLocationLongitude(cursor.getDouble(13));
                model.setLocationRadius(cursor.getInt(14));
                model.setHasExpiry(cursor.getInt(16));
                model.setExpiryTime(cursor.getInt(17));
                model.setAttendanceOverviewLocationRelationModel(relationModel);
                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                // A location id of 0, which is also what getInt returns for NULL, is not added to
                // the list.
                if (model.getLocationID() > 0)
                    locationList.add(model);

                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return locationList;
    }

    /**
     * Removes every location row but leaves relations and attendance rows. getAttendanceLocations
     * then returns nothing, because every joined location is NULL and fails its active test.
     */
    public void deleteAllAttendanceLocations() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_attendance_location", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Attendance Reason
    // ====================================================================================================

    public void insertAttendanceReason(AttendanceReasonModel model) {
        // Stores one reason under its id. getAttendanceReasons reaches reasons only through
        // tbl_attendance_overview_reason_relation, so a reason without a relation row is never
        // returned there.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "attendance_reason_id";
        values.put(keyName, model.getReasonID());
        keyName = "attendance_reason";
        values.put(keyName, model.getReasonName());
        keyName = "attendance_reason_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_attendance_reason", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Updates the reason text and the deleted flag of the row with this id. There is no try/catch.
     */
    public void updateAttendanceReason(AttendanceReasonModel model) {
        String reasonID = String.valueOf(model.getReasonID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "attendance_reason";
        values.put(keyName, model.getReasonName());
        keyName = "attendance_reason_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_attendance_reason", values, "attendance_reason_id = ? ", new String[]{reasonID});
    }

    /**
     * Ignores the deleted flag, so a soft-deleted reason still counts as existing.
     */
    public boolean attendanceReasonExists(int reasonID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_reason", new String[]{"attendance_reason_id"}, "attendance_reason_id=" + reasonID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every reason row, whether or not any relation points to it.
     */
    public int countAttendanceReasons() {
        int reasonCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_reason", new String[]{"attendance_reason_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                reasonCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return reasonCount;
    }

    /**
     * Like getAttendanceLocations, starts from the relation table and joins the reason and the
     * overview, so a reason linked to two overviews appears twice, each with its own relation
     * model. Positions: 0 relation id, 1 overview id, 2 reason id, 3 reason text, 4 reason deleted
     * flag. A positive reasonID keeps only that reason.
     */
    public ArrayList<AttendanceReasonModel> getAttendanceReasons(int reasonID) {
        ArrayList<AttendanceReasonModel> reasonList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            String whereClause = reasonID > 0 ? " WHERE attendance_reason_is_deleted = 0 AND attendance_overview_is_deleted = 0 AND attendance_overview_reason_relation_is_deleted = 0 AND tbl_attendance_overview_reason_relation.attendance_reason_id == " + reasonID : " WHERE attendance_reason_is_deleted = 0 AND attendance_overview_is_deleted = 0 AND attendance_overview_reason_relation_is_deleted = 0";
            Cursor cursor = database.rawQuery("SELECT tbl_attendance_overview_reason_relation.attendance_overview_reason_relation_id, tbl_attendance_overview_reason_relation.attendance_overview_id, tbl_attendance_reason.* " +
                    " FROM tbl_attendance_overview_reason_relation" +
                    " LEFT JOIN tbl_attendance_reason ON tbl_attendance_reason.attendance_reason_id = tbl_attendance_overview_reason_relation.attendance_reason_id" +
                    " LEFT JOIN tbl_attendance_overview ON tbl_attendance_overview.attendance_overview_id = tbl_attendance_overview_reason_relation.attendance_overview_id" + whereClause, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                boolean isDeleted = cursor.getInt(4) != 0;

                AttendanceOverviewReasonRelationModel relationModel = new AttendanceOverviewReasonRelationModel();
                relationModel.setAttendanceOverviewReasonRelationID(cursor.getInt(0));
                relationModel.setAttendanceOverviewID(cursor.getInt(1));

                AttendanceReasonModel model = new AttendanceReasonModel();
                model.setReasonID(cursor.getInt(2));
                model.setReasonName(cursor.getString(3));
                model.setAttendanceOverviewReasonRelationModel(relationModel);
                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                reasonList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return reasonList;
    }

    /**
     * Removes every reason row. getAttendanceReasons then returns nothing, and
     * getAttendanceDetails reads null reason names.
     */
    public void deleteAllAttendanceReasons() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_attendance_reason", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Attendance
    // ====================================================================================================

    public void insertAttendance(AttendanceModel model) {
        // Stores the parent row of an attendance: its overview and location ids and the deleted
        // flag. Clock events are stored separately through insertAttendanceDetail.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "attendance_id";
        values.put(keyName, model.getAttendanceID());
        keyName = "attendance_overview_id";
        values.put(keyName, model.getAttendanceOverviewID());
        keyName = "attendance_location_id";
        values.put(keyName, model.getLocationID());
        keyName = "attendance_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_attendance", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes the overview id, location id and deleted flag of the row with this attendance id.
     * There is no try/catch.
     */
    public void updateAttendance(AttendanceModel model) {
        String attendanceID = String.valueOf(model.getAttendanceID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "attendance_overview_id";
        values.put(keyName, model.getAttendanceOverviewID());
        keyName = "attendance_location_id";
        values.put(keyName, model.getLocationID());
        keyName = "attendance_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_attendance", values, "attendance_id = ? ", new String[]{attendanceID});
    }

    /**
     * Ignores the deleted flag, so it only says whether the id is stored at all.
     */
    public boolean attendanceExists(int attendanceID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance", new String[]{"attendance_id"}, "attendance_id=" + attendanceID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every attendance row, with or without details and soft-deleted ones included.
     */
    public int countAttendance() {
        int attendanceCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance", new String[]{"attendance_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                attendanceCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return attendanceCount;
    }

    /**
     * Returns non-deleted attendance rows that have a detail of time type 0. The join to
     * tbl_attendance_detail only filters, so an attendance with two such details appears twice.
     * dateSearch true limits results to details on the calendar's date, and a positive searchID
     * then means a location id. dateSearch false ignores the date, and a positive searchID then
     * means an attendance id.
     */
    public ArrayList<AttendanceModel> getAttendanceModels(int searchID, Calendar calendar, boolean dateSearch) {
        ArrayList<AttendanceModel> attendanceList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            // calendar must be non-null even when dateSearch is false, because it is formatted
            // either way. The yyyy-MM-dd text must equal the stored attendance_detail_date exactly
            // for the date comparison to match.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
            String formattedDate = format.format(calendar.getTime());

            String whereClause = dateSearch ? " WHERE attendance_is_deleted = 0 AND attendance_detail_time_type = 0 AND attendance_detail_date = '" + formattedDate + "'" : " WHERE attendance_is_deleted = 0 AND attendance_detail_time_type = 0";
            if (searchID > 0) {
                if (dateSearch)
                    whereClause = whereClause + " AND tbl_attendance.attendance_location_id == " + searchID;
                else
                    whereClause = whereClause + " AND tbl_attendance.attendance_id == " + searchID;
            }
            Cursor cursor = database.rawQuery("SELECT tbl_attendance.*, tbl_attendance_location.attendance_location_name FROM tbl_attendance" +
                    " LEFT JOIN tbl_attendance_location ON tbl_attendance_location.attendance_location_id = tbl_attendance.attendance_location_id" +
                    " LEFT JOIN tbl_attendance_detail ON tbl_attendance_detail.attendance_id = tbl_attendance.attendance_id" + whereClause, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Index 3 is attendance_is_deleted and index 4 is the joined location name. An
                // attendance whose location row is missing gets a null name.
                boolean isDeleted = cursor.getInt(3) != 0;
                AttendanceModel model = new AttendanceModel();
                model.setAttendanceID(cursor.getInt(0));
                model.setAttendanceOverviewID(cursor.getInt(1));
                model.setLocationID(cursor.getInt(2));
                model.setLocationName(cursor.getString(4));

                // Time type 0: clock-in detail
                ArrayList<AttendanceDetailModel> inDetailModels = getAttendanceDetails(0, model.getAttendanceID(), true);
                // getAttendanceDetails runs on the same handle while this cursor is still open.
                // Only the first clock-in detail is kept, in whatever order SQLite returns the
                // rows.
                if (inDetailModels.size() > 0) {
                    model.setAttendanceInDetailModel(inDetailModels.get(0));
                }

                // Time type 1: clock-out detail
                ArrayList<AttendanceDetailModel> outDetailModels = getAttendanceDetails(1, model.getAttendanceID(), true);
                // If there is no time type 1 detail yet, setAttendanceOutDetailModel is not
                // called, and the model keeps whatever value it starts with.
                if (outDetailModels.size() > 0) {
                    model.setAttendanceOutDetailModel(outDetailModels.get(0));
                }
                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                attendanceList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return attendanceList;
    }

    /**
     * Returns true when any non-deleted detail row in any attendance has attendance_detail_type 1
     * and attendance_detail_status 0. Only the row count is used; the selected ids are ignored.
     */
    public boolean hasPendingClockOut() {
        boolean isPending = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.rawQuery("SELECT attendance_id FROM tbl_attendance_detail" +
                    " WHERE attendance_detail_is_deleted = 0 AND attendance_detail_type = 1 AND attendance_detail_status = 0", null, null);

            if (cursor.getCount() > 0)
                isPending = true;

            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isPending;
    }

    /**
     * Returns the attendance_id of the first non-deleted detail with status 2, or 0 when there is
     * none or an SQLException is caught. With several such rows, which one comes first is not
     * fixed, because the query has no ORDER BY.
     */
    public int getUnfinishedAttendanceId() {
        int unfinishedAttendanceId = 0;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.rawQuery("SELECT attendance_id FROM tbl_attendance_detail" +
                    " WHERE attendance_detail_is_deleted = 0 AND attendance_detail_status = 2", null, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                unfinishedAttendanceId = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return unfinishedAttendanceId;
    }

    /**
     * Prefers the status-2 attendance from getUnfinishedAttendanceId. Only when that returns 0
     * does it look for an attendance with exactly one non-deleted detail row. Example: attendance
     * 7 with only a clock-in detail counts 1 and qualifies; attendance 8 with clock-in and
     * clock-out counts 2 and does not. Returns 0 when neither query finds anything.
     */
    public int getPendingAttendanceId() {
        int unfinishedAttendanceId = getUnfinishedAttendanceId();
        if (unfinishedAttendanceId == 0) {
            try {
                if (!isDatabaseOpen())
                    openDatabase();

                // HAVING filters groups after they are counted and refers to the result alias
                // pending, which SQLite accepts.
                Cursor cursor = database.rawQuery("SELECT attendance_id, count(attendance_id) as pending FROM tbl_attendance_detail" +
                        " WHERE attendance_detail_is_deleted = 0" +
                        " GROUP BY attendance_id" +
                        " HAVING pending = 1", null, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    unfinishedAttendanceId = cursor.getInt(0);
                }
                cursor.close();
            } catch (SQLException exception) {
                Log.e("DB Error", exception.toString());
                exception.printStackTrace();
            }
        }
        return unfinishedAttendanceId;
    }

    /**
     * Removes only tbl_attendance rows. Detail rows that point at the removed ids stay until
     * deleteAllAttendanceDetails runs, and getAttendanceModels no longer finds them because it
     * starts from tbl_attendance.
     */
    public void deleteAllAttendance() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_attendance", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Attendance Detail
    // ====================================================================================================

    public void insertAttendanceDetail(AttendanceDetailModel model) {
        // Stores one clock event. attendance_detail_time_type selects the side:
        // getAttendanceModels loads time type 0 and time type 1 details separately.
        // attendance_detail_status is what hasPendingClockOut and getUnfinishedAttendanceId test.
        // The date is stored as text, and a date search compares it with a yyyy-MM-dd string.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "attendance_detail_id";
        values.put(keyName, model.getAttendanceDetailID());
        keyName = "attendance_id";
        values.put(keyName, model.getAttendanceID());
        keyName = "attendance_detail_date";
        values.put(keyName, model.getDate());
        keyName = "attendance_detail_time";
        values.put(keyName, model.getTime());
        keyName = "attendance_detail_time_type";
        values.put(keyName, model.getTimeType());
        keyName = "attendance_detail_type";
        values.put(keyName, model.getAttendanceType());
        keyName = "attendance_reason_id";
        values.put(keyName, model.getReasonID());
        keyName = "attendance_detail_status";
        values.put(keyName, model.getAttendanceStatus());
        keyName = "attendance_detail_status_update_by";
        values.put(keyName, model.getStatusUpdatedBy());
        keyName = "attendance_detail_work_minute";
        values.put(keyName, model.getWorkedMinutes());
        keyName = "attendance_detail_is_auto_clock_out";
        values.put(keyName, model.getIsAutoClockOut());
        keyName = "attendance_detail_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_attendance_detail", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes every non-key column, attendance_id included, so a detail can be moved to another
     * attendance. The row is selected by attendance_detail_id, and there is no try/catch.
     */
    public void updateAttendanceDetail(AttendanceDetailModel model) {
        String attendanceDetailID = String.valueOf(model.getAttendanceDetailID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "attendance_id";
        values.put(keyName, model.getAttendanceID());
        keyName = "attendance_detail_date";
        values.put(keyName, model.getDate());
        keyName = "attendance_detail_time";
        values.put(keyName, model.getTime());
        keyName = "attendance_detail_time_type";
        values.put(keyName, model.getTimeType());
        keyName = "attendance_detail_type";
        values.put(keyName, model.getAttendanceType());
        keyName = "attendance_reason_id";
        values.put(keyName, model.getReasonID());
        keyName = "attendance_detail_status";
        values.put(keyName, model.getAttendanceStatus());
        keyName = "attendance_detail_status_update_by";
        values.put(keyName, model.getStatusUpdatedBy());
        keyName = "attendance_detail_work_minute";
        values.put(keyName, model.getWorkedMinutes());
        keyName = "attendance_detail_is_auto_clock_out";
        values.put(keyName, model.getIsAutoClockOut());
        keyName = "attendance_detail_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_attendance_detail", values, "attendance_detail_id = ? ", new String[]{attendanceDetailID});
    }

    /**
     * Ignores the deleted flag and the time type, matching only on the primary key.
     */
    public boolean attendanceDetailExists(int attendanceDetailID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_detail", new String[]{"attendance_detail_id"}, "attendance_detail_id=" + attendanceDetailID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every detail row across all attendances and time types, soft-deleted ones included.
     */
    public int countAttendanceDetails() {
        int attendanceDetailCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_detail", new String[]{"attendance_detail_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                attendanceDetailCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return attendanceDetailCount;
    }

    /**
     * Returns non-deleted details of one time type, with the reason text joined in. With searchID
     * positive, searchForAttendance true matches attendance_id and false matches
     * attendance_detail_id. Example: time type 1, searchID 7 and true give the time type 1 details
     * of attendance 7. A detail with no matching reason row gets a null reason name.
     */
    public ArrayList<AttendanceDetailModel> getAttendanceDetails(int timeType, int searchID, boolean searchForAttendance) {

        ArrayList<AttendanceDetailModel> attendanceDetailList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            // timeType is an int, so it is concatenated without quotes. Any value is accepted; one
            // with no stored rows just gives an empty list.
            String whereClause = " WHERE attendance_detail_time_type = " + timeType + " AND attendance_detail_is_deleted = 0";
            if (searchID > 0) {
                if (searchForAttendance)
                    whereClause = whereClause + " AND attendance_id == " + searchID;
                else
                    whereClause = whereClause + " AND attendance_detail_id == " + searchID;
            }
            Cursor cursor = database.rawQuery("SELECT tbl_attendance_detail.*, tbl_attendance_reason.attendance_reason FROM tbl_attendance_detail" +
                    " LEFT JOIN tbl_attendance_reason ON tbl_attendance_reason.attendance_reason_id = tbl_attendance_detail.attendance_reason_id" + whereClause, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Index 10 is the deleted flag and index 11 the auto clock-out flag, following
                // onCreate. Index 12 is the joined reason text.
                boolean isDeleted = cursor.getInt(10) != 0;
                AttendanceDetailModel model = new AttendanceDetailModel();
                model.setAttendanceDetailID(cursor.getInt(0));
                model.setAttendanceID(cursor.getInt(1));
                model.setDate(cursor.getString(2));
                model.setTime(cursor.getString(3));
                model.setTimeType(cursor.getInt(4));
                model.setAttendanceType(cursor.getInt(5));
                model.setReasonID(cursor.getInt(6));
                model.setAttendanceStatus(cursor.getInt(7));
                model.setStatusUpdatedBy(cursor.getString(8));
                model.setWorkedMinutes(cursor.getInt(9));
                model.setIsAutoClockOut(cursor.getInt(11));
                model.setReasonName(cursor.getString(12));

                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                attendanceDetailList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return attendanceDetailList;
    }

    /**
     * Removes every detail row. getAttendanceModels then returns nothing, because its join needs a
     * time type 0 detail, and both pending-id methods return 0.
     */
    public void deleteAllAttendanceDetails() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_attendance_detail", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Attendance Overview
    // ====================================================================================================

    public void insertAttendanceOverview(AttendanceOverviewModel model) {
        // Stores one overview with its has-expiry flag and expiry time under its own id.
        // getAttendanceLocations and getAttendanceReasons read these rows through their joins.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "attendance_overview_id";
        values.put(keyName, model.getAttendanceOverviewID());
        keyName = "attendance_overview_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        keyName = "attendance_overview_has_expiry";
        values.put(keyName, model.getHasExpiryTime());
        keyName = "attendance_overview_expiry_time";
        values.put(keyName, model.getExpiryTime());
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_attendance_overview", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes the deleted flag and the expiry fields of the overview with this id. Flagging it
     * deleted hides its locations and reasons from both relation readers.
     */
    public void updateAttendanceOverview(AttendanceOverviewModel model) {
        String attendanceOverviewID = String.valueOf(model.getAttendanceOverviewID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "attendance_overview_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        keyName = "attendance_overview_has_expiry";
        values.put(keyName, model.getHasExpiryTime());
        keyName = "attendance_overview_expiry_time";
        values.put(keyName, model.getExpiryTime());
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_attendance_overview", values, "attendance_overview_id = ? ", new String[]{attendanceOverviewID});
    }

    /**
     * Ignores the deleted flag, so a soft-deleted overview still counts as existing.
     */
    public boolean attendanceOverviewExists(int attendanceOverviewID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_overview", new String[]{"attendance_overview_id"}, "attendance_overview_id=" + attendanceOverviewID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every overview row, soft-deleted ones included.
     */
    public int countAttendanceOverviews() {
        int overviewCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_overview", new String[]{"attendance_overview_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                overviewCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return overviewCount;
    }

    /**
     * LIMIT 1 caps the result at one overview, so without a searchID the list holds the first
     * non-deleted overview SQLite returns, or nothing. Positions: 0 id, 1 has-expiry flag, 2
     * expiry time, 3 deleted flag.
     */
    public ArrayList<AttendanceOverviewModel> getAttendanceOverviews(int searchID) {
        ArrayList<AttendanceOverviewModel> overviewList = new ArrayList<>();
        try {
            if (!isDatabaseOpen())
                openDatabase();

            String whereClause = searchID > 0 ? " WHERE attendance_overview_is_deleted = 0 AND attendance_overview_id == " + searchID : " WHERE attendance_overview_is_deleted = 0";
            Cursor cursor = database.rawQuery("SELECT * FROM tbl_attendance_overview" + whereClause + " LIMIT 1", null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                boolean isDeleted = cursor.getInt(3) != 0;
                AttendanceOverviewModel model = new AttendanceOverviewModel();
                model.setAttendanceOverviewID(cursor.getInt(0));
                model.setHasExpiryTime(cursor.getInt(1));
                model.setExpiryTime(cursor.getInt(2));

                if (isDeleted) {
                    model.setDeletedDate("DELETED");
                }
                overviewList.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return overviewList;
    }

    /**
     * Removes every overview row. The relation readers test attendance_overview_is_deleted = 0 on
     * the joined overview, and a missing overview gives NULL, so they then return nothing.
     */
    public void deleteAllAttendanceOverviews() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_attendance_overview", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Attendance Overview Location Relation
    // ====================================================================================================

    public void insertOverviewLocationRelation(AttendanceOverviewLocationRelationModel model) {
        // Links a location to an overview with a radius specific to that link.
        // getAttendanceLocations uses this table as its starting point, so a location without a
        // relation row is never returned there.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "attendance_overview_location_relation_id";
        values.put(keyName, model.getAttendanceOverviewLocationRelationID());
        keyName = "attendance_location_id";
        values.put(keyName, model.getLocationID());
        keyName = "attendance_overview_id";
        values.put(keyName, model.getAttendanceOverviewID());
        keyName = "attendance_overview_location_radius";
        values.put(keyName, model.getRadius());
        keyName = "attendance_overview_location_relation_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_attendance_overview_location_relation", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes the location id, overview id, radius and deleted flag of the relation with this id.
     * There is no try/catch.
     */
    public void updateOverviewLocationRelation(AttendanceOverviewLocationRelationModel model) {
        String attendanceOverviewLocationRelationID = String.valueOf(model.getAttendanceOverviewLocationRelationID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "attendance_location_id";
        values.put(keyName, model.getLocationID());
        keyName = "attendance_overview_id";
        values.put(keyName, model.getAttendanceOverviewID());
        keyName = "attendance_overview_location_radius";
        values.put(keyName, model.getRadius());
        keyName = "attendance_overview_location_relation_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_attendance_overview_location_relation", values, "attendance_overview_location_relation_id = ? ", new String[]{attendanceOverviewLocationRelationID});
    }

    /**
     * Ignores the deleted flag, matching only on the relation's primary key.
     */
    public boolean overviewLocationRelationExists(int relationID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_overview_location_relation", new String[]{"attendance_overview_location_relation_id"}, "attendance_overview_location_relation_id=" + relationID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every location relation row, soft-deleted ones included.
     */
    public int countOverviewLocationRelations() {
        int relationCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_overview_location_relation", new String[]{"attendance_overview_location_relation_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                relationCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return relationCount;
    }

    /**
     * Removes every location relation row, which leaves getAttendanceLocations with nothing to
     * start from.
     */
    public void deleteAllOverviewLocationRelations() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_attendance_overview_location_relation", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    // ====================================================================================================
    // Attendance Overview Reason Relation
    // ====================================================================================================

    public void insertOverviewReasonRelation(AttendanceOverviewReasonRelationModel model) {
        // Links a reason to an overview. getAttendanceReasons starts from this table, so each
        // stored link that passes its filters yields one reason entry.
        ContentValues values = new ContentValues();
        boolean isDeleted = model.getDeletedDate().length() > 0;
        String keyName = "attendance_overview_reason_relation_id";
        values.put(keyName, model.getAttendanceOverviewReasonRelationID());
        keyName = "attendance_reason_id";
        values.put(keyName, model.getReasonID());
        keyName = "attendance_overview_id";
        values.put(keyName, model.getAttendanceOverviewID());
        keyName = "attendance_overview_reason_relation_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.insert("tbl_attendance_overview_reason_relation", null, values);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * Writes the reason id, overview id and deleted flag of the relation with this id. There is no
     * try/catch.
     */
    public void updateOverviewReasonRelation(AttendanceOverviewReasonRelationModel model) {
        String attendanceOverviewReasonRelationID = String.valueOf(model.getAttendanceOverviewReasonRelationID());
        boolean isDeleted = model.getDeletedDate().length() > 0;
        ContentValues values = new ContentValues();
        String keyName = "attendance_reason_id";
        values.put(keyName, model.getReasonID());
        keyName = "attendance_overview_id";
        values.put(keyName, model.getAttendanceOverviewID());
        keyName = "attendance_overview_reason_relation_is_deleted";
        values.put(keyName, isDeleted ? 1 : 0);
        if (!isDatabaseOpen())
            openDatabase();

        database.update("tbl_attendance_overview_reason_relation", values, "attendance_overview_reason_relation_id = ? ", new String[]{attendanceOverviewReasonRelationID});
    }

    /**
     * Ignores the deleted flag, matching only on the relation's primary key.
     */
    public boolean overviewReasonRelationExists(int relationID) {

        boolean isExists = false;
        try {
            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_overview_reason_relation", new String[]{"attendance_overview_reason_relation_id"}, "attendance_overview_reason_relation_id=" + relationID, null, null, null, null);

            if (cursor.getCount() > 0)
                isExists = true;

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return isExists;
    }

    /**
     * Counts every reason relation row, soft-deleted ones included.
     */
    public int countOverviewReasonRelations() {
        int relationCount = 0;
        try {

            if (!isDatabaseOpen())
                openDatabase();

            Cursor cursor = database.query("tbl_attendance_overview_reason_relation", new String[]{"attendance_overview_reason_relation_id"}, null, null, null, null, null);
            if (cursor.getCount() > 0)
                relationCount = cursor.getCount();

            cursor.close();

        } catch (SQLException exception) {
            Log.e("DB Error", exception.toString());
            exception.printStackTrace();
        }
        return relationCount;
    }

    /**
     * Removes every reason relation row, so getAttendanceReasons returns an empty list afterwards.
     */
    public void deleteAllOverviewReasonRelations() {
        try {
            if (!isDatabaseOpen())
                openDatabase();

            database.delete("tbl_attendance_overview_reason_relation", null, null);

        } catch (Exception exception) {
            Log.e("DB ERROR", exception.toString());
            exception.printStackTrace();
        }
    }

}
