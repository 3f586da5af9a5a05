/*
 * Keeps the app's synced corporate data in one local SQLite file: accounts, businesses, modules
 * and features, users with their professional records, notifications, colour sets, screen slots
 * with their image, video, text and heading content, unit memberships and departments. The
 * constructor lets SQLiteOpenHelper build or migrate the schema, while every data method works
 * through one static connection that it opens on demand with openDatabase. The per-table methods
 * insert rows under ids taken from the models, check whether an id exists, update a row by id,
 * clear a table, count rows, and read rows back into models by column position. Deletion is a 0/1
 * flag computed from the model's deleted-date text, and reads turn the flag back into a marker
 * string. onUpgrade rebuilds every table and copies across the columns that the old and new
 * schemas share.
 */
package app.db;


import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.AppSlotModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;
import com.dormedor.corporate.helpers.corporate.models.ColorSetModel;
import com.dormedor.corporate.helpers.corporate.models.CorporateUserModel;
import com.dormedor.corporate.helpers.corporate.models.DepartmentModel;
import com.dormedor.corporate.helpers.corporate.models.FeaturesModel;
import com.dormedor.corporate.helpers.corporate.models.ModulesModel;
import com.dormedor.corporate.helpers.corporate.models.NotificationModel;
import com.dormedor.corporate.helpers.corporate.models.SlotHeadingModel;
import com.dormedor.corporate.helpers.corporate.models.SlotImageModel;
import com.dormedor.corporate.helpers.corporate.models.SlotTextModel;
import com.dormedor.corporate.helpers.corporate.models.SlotVideoModel;
import com.dormedor.corporate.helpers.corporate.models.UnitUserModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import session.SessionManager;
import app.sync.SyncManager;
import app.util.CommonUtils;

/**
 * All CRUD methods ignore the connection SQLiteOpenHelper manages and use the static field below.
 * That field is opened without a create flag, so the helper's own open in the constructor has to
 * happen first to create the file and bring the schema to the current version.
 */
public class CorporateDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = CorporateDatabaseHelper.class.getName();

    /**
     * Used twice: by SQLiteOpenHelper to find the file, and by openDatabase to build the full
     * path. A rename changes both together, so the two connections keep pointing at the same file.
     */
    private static final String DATABASE_NAME = "corporate_db";
    /**
     * When a device's stored version is lower than this, SQLiteOpenHelper calls onUpgrade, which
     * rebuilds every table. Raising the number is how schema changes in onCreate reach installed
     * copies.
     */
    private static final int DATABASE_VERSION = 17;

    /**
     * Directory that holds the database file, with a trailing slash, so openDatabase can append
     * DATABASE_NAME directly.
     */
    private String databasePath;
    /**
     * Static, so every instance of this helper shares one connection. Whichever instance calls
     * openDatabase last replaces it for all of them. The field stays null until the first data
     * call opens it.
     */
    private static SQLiteDatabase database = null;

    /**
     * Work the constructor does at once, in this order: turn on write-ahead logging, record the
     * database directory, then open the helper's connection. That open runs onCreate or onUpgrade
     * if needed before any data method can be called.
     */
    public CorporateDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Set before the first getWritableDatabase call so the helper's connection is opened with
        // write-ahead logging already configured.
        setWriteAheadLoggingEnabled(true);

        // getDatabasePath returns the full file path. Taking its parent keeps only the directory,
        // and openDatabase later appends the name again.
        databasePath = context.getDatabasePath(DATABASE_NAME).getParent() + "/";

        // Return value discarded: the call is made only for its side effect of creating or
        // upgrading the file before the static connection is opened against it.
        getWritableDatabase();
    }

    /**
     * Creates all fifteen tables with plain CREATE TABLE statements. Because it also runs during
     * onUpgrade after the old tables have been renamed, the names it creates must match the lists
     * in backupTable, dropTempTables and onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One try covers every statement, so an SQLException stops the remaining creates while
        // tables made before it stay. The read methods fetch columns by index, so the column order
        // written here is a contract: inserting a column mid-list shifts every later index those
        // methods use.
        try {
            // Database table Creation

            db.execSQL("CREATE TABLE tbl_account ( "
                    + "account_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "account_user_id INTEGER, "
                    + "account_name VARCHAR, "
                    + "firebase_sender_id VARCHAR, "
                    + "firebase_project_id VARCHAR, "
                    + "firebase_application_id VARCHAR, "
                    + "firebase_api_key VARCHAR, "
                    + "firebase_db_url VARCHAR, "
                    + "firebase_storage_bucket VARCHAR, "
                    + "firebase_client_id VARCHAR, "
                    + "account_is_admin INTEGER, "
                    + "account_creation_date VARCHAR"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_account");

            // Business ids come from the model on insert. business_app_id is VARCHAR and is read
            // back with getString.
            db.execSQL("CREATE TABLE tbl_business ( "
                    + "business_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "business_app_id VARCHAR, "
                    + "business_name VARCHAR, "
                    + "business_country_incorporation VARCHAR, "
                    + "business_company_address VARCHAR, "
                    + "business_reg_number VARCHAR, "
                    + "business_industry_selector VARCHAR, "
                    + "business_vat_number VARCHAR, "
                    + "business_tic_number VARCHAR, "
                    + "business_creation_date VARCHAR"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_business");

            // module_status is nullable. insertModule may leave it unset, and the module readers
            // treat it as a 0/1 flag at index 3.
            db.execSQL("CREATE TABLE tbl_module ( "
                    + "module_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "module_name VARCHAR, "
                    + "module_short_code VARCHAR, "
                    + "module_status INTEGER, "
                    + "module_sequence INTEGER, "
                    + "module_resource_id INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_module");

            // module_id here links a feature to tbl_module. No foreign key is declared, so
            // deleteAllModules leaves features in place.
            db.execSQL("CREATE TABLE tbl_feature ( "
                    + "feature_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "module_id INTEGER, "
                    + "feature_name VARCHAR, "
                    + "feature_status INTEGER, "
                    + "feature_sequence INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_feature");

            // Twenty-one columns. getUsers reads index 18 as the deleted flag and index 19 as
            // account_id, so the position of user_is_deleted and account_id must not move.
            db.execSQL("CREATE TABLE tbl_user ( "
                    + "user_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "user_title VARCHAR, "
                    + "user_name VARCHAR, "
                    + "user_sur_name VARCHAR, "
                    + "user_dob VARCHAR, "
                    + "user_gender VARCHAR, "
                    + "user_no_id INTEGER, "
                    + "user_is_default_shipping_address INTEGER, "
                    + "user_city VARCHAR, "
                    + "user_region VARCHAR, "
                    + "user_address_line_1 VARCHAR, "
                    + "user_address_line_2 VARCHAR, "
                    + "user_postal_code VARCHAR, "
                    + "user_building_name VARCHAR, "
                    + "user_building_number VARCHAR, "
                    + "user_country VARCHAR, "
                    + "user_phone VARCHAR, "
                    + "user_email VARCHAR, "
                    + "user_is_deleted INTEGER, "
                    + "account_id INTEGER, "
                    + "user_status INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_user");

            // Despite AUTOINCREMENT, user_id is always supplied by insertCorporateUser, so rows
            // here share their key with tbl_user. user_professional_leave_manager_id holds a JSON
            // array of strings, not a single id.
            db.execSQL("CREATE TABLE tbl_user_professional ( "
                    + "user_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "user_professional_approving_manager_id INTEGER, "
                    + "user_professional_line_manager_id INTEGER, "
                    + "user_professional_role_id INTEGER, "
                    + "user_professional_role_name VARCHAR, "
                    + "user_professional_unit_id INTEGER, "
                    + "user_professional_unit_name VARCHAR, "
                    + "user_professional_landline_number VARCHAR, "
                    + "user_professional_department_id INTEGER, "
                    + "user_professional_department_name VARCHAR, "
                    + "user_professional_location_id INTEGER, "
                    + "user_professional_mobile_number VARCHAR, "
                    + "user_professional_leave_manager_id VARCHAR, "
                    + "user_professional_manager_location_id INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_user_professional");

            // notification_seen_id is the row key used by update and exists checks, while
            // notification_id can repeat across rows. The _long column holds creation time in
            // whole seconds so the newest-first ordering sorts numerically.
            db.execSQL("CREATE TABLE tbl_notification ( "
                    + "notification_seen_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "notification_id INTEGER, "
                    + "notification_seen_user_id INTEGER, "
                    + "notification_is_seen INTEGER, "
                    + "notification_data_id INTEGER, "
                    + "notification_data_type VARCHAR, "
                    + "notification_title VARCHAR, "
                    + "notification_body VARCHAR, "
                    + "notification_function_id INTEGER, "
                    + "notification_image_url VARCHAR, "
                    + "notification_creation_date VARCHAR, "
                    + "notification_creation_date_long INTEGER, "
                    + "notification_is_deleted INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_notification");

            // color_set_value is the column that getSlotTexts and getSlotHeadings pull in through
            // their joins to give each slot its colour text.
            db.execSQL("CREATE TABLE tbl_color_set ( "
                    + "color_set_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "color_set_app_id INTEGER, "
                    + "color_set_type INTEGER, "
                    + "color_set_value VARCHAR, "
                    + "color_set_is_deleted VARCHAR"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_color_set");

            // app_slot_top_padding is FLOAT and read back with getFloat. app_slot_screen_id groups
            // slots per screen, and app_slot_priority_id orders them within a screen.
            db.execSQL("CREATE TABLE tbl_app_slots ( "
                    + "app_slot_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "app_slot_app_id INTEGER, "
                    + "app_slot_screen_id INTEGER, "
                    + "app_slot_priority_id INTEGER, "
                    + "app_slot_type INTEGER, "
                    + "app_slot_name VARCHAR, "
                    + "app_slot_top_padding FLOAT, "
                    + "app_slot_is_deleted INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_app_slots");

            // Seven data columns before the deleted flag, which getSlotImages reads at index 8.
            db.execSQL("CREATE TABLE tbl_slot_image ( "
                    + "slot_image_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "app_slot_id INTEGER, "
                    + "slot_image_url VARCHAR, "
                    + "slot_image_auto_animate INTEGER, "
                    + "slot_image_relation_with VARCHAR, "
                    + "slot_image_relation_id INTEGER, "
                    + "slot_image_relation_url VARCHAR, "
                    + "slot_image_aspect_ratio VARCHAR, "
                    + "slot_image_is_deleted INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_slot_image");

            // The deleted flag sits at index 6, the last column, which getSlotVideos relies on.
            db.execSQL("CREATE TABLE tbl_slot_video ( "
                    + "slot_video_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "app_slot_id INTEGER, "
                    + "slot_video_url VARCHAR, "
                    + "slot_video_aspect_ratio VARCHAR, "
                    + "slot_video_is_loop INTEGER, "
                    + "slot_video_is_auto_play INTEGER, "
                    + "slot_video_is_deleted INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_slot_video");

            // Seven columns (indexes 0 to 6). When joined, color_set_value lands at index 7, so
            // adding a column here moves that index too.
            db.execSQL("CREATE TABLE tbl_slot_text ( "
                    + "slot_text_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "app_slot_id INTEGER, "
                    + "slot_text_description VARCHAR, "
                    + "slot_text_size DECIMAL, "
                    + "color_set_id INTEGER, "
                    + "slot_text_font VARCHAR, "
                    + "slot_text_is_deleted INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_slot_text");

            // Eight columns (indexes 0 to 7). The joined color_set_value lands at index 8 in
            // getSlotHeadings.
            db.execSQL("CREATE TABLE tbl_slot_heading ( "
                    + "slot_heading_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "app_slot_id INTEGER, "
                    + "slot_heading_description VARCHAR, "
                    + "slot_heading_position INTEGER, "
                    + "slot_heading_size DECIMAL, "
                    + "color_set_id INTEGER, "
                    + "slot_heading_font VARCHAR, "
                    + "slot_heading_is_deleted INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_slot_heading");

            // unit_user_id doubles as the user id: getUnitUsers joins it to tbl_user.user_id to
            // filter by user status.
            db.execSQL("CREATE TABLE tbl_unit_user ( "
                    + "unit_user_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "employement_type_id INTEGER, "
                    + "unit_id INTEGER, "
                    + "unit_user_is_deleted INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_unit_user");

            // Smallest table: the read method takes the id at index 0, the name at 1 and the
            // deleted flag at 2.
            db.execSQL("CREATE TABLE tbl_department ( "
                    + "department_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "department_name VARCHAR, "
                    + "department_is_deleted INTEGER"
                    + ")");

            Log.d(TAG, "Successfully created table: tbl_department");

        } catch (SQLException exp) {
            // A failure is only printed, not rethrown, so SQLiteOpenHelper still records the new
            // version even if some tables were not created.
            exp.printStackTrace();
        }
    }

    /**
     * Moves a table aside as temp_<name> so onCreate can recreate it under the original name while
     * the old rows stay readable for restoreTable.
     */
    private void backupTable(SQLiteDatabase db, String tableName) {
        try {
            // Clears any temp table left by an earlier run; otherwise the rename below would
            // collide with it.
            db.execSQL("DROP TABLE IF EXISTS temp_" + tableName);
            // Skips the rename when the table is absent, for example one added in a newer schema.
            // In that case there is nothing to copy and the new table starts empty.
            if (tableExists(db, tableName)) {
                db.execSQL("ALTER table " + tableName + " RENAME TO temp_" + tableName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies rows from temp_<tableName> into the freshly created table, limited to the
     * comma-joined columns given, so columns that exist only in the new schema get their defaults.
     */
    private void restoreTable(SQLiteDatabase db, String columnName, String tableName) {
        try {
            // For tableName "tbl_department" and columns "department_id,department_name" this
            // builds INSERT INTO tbl_department (department_id,department_name) SELECT
            // department_id,department_name from temp_tbl_department. An empty column string makes
            // the statement fail, and the catch below absorbs that.
            String updateQuery = String.format("INSERT INTO %s (%s) SELECT %s from temp_%s", tableName, columnName, columnName, tableName);
            db.execSQL(updateQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every backup made by backupTable once onUpgrade has restored them. The list must
     * name the same fifteen tables, or leftovers stay in the file until the next upgrade clears
     * them.
     */
    private void dropTempTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_account");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_business");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_module");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_feature");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_user");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_user_professional");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_notification");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_color_set");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_app_slots");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_slot_image");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_slot_video");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_slot_text");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_slot_heading");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_unit_user");
        db.execSQL("DROP TABLE IF EXISTS temp_tbl_department");
    }

    /**
     * Reads a table's column names from a one-row query. If the table does not exist, the query
     * throws, the error is logged and an empty list comes back, so the caller copies nothing for
     * it.
     */
    private List<String> getColumnNames(SQLiteDatabase db, String table) {
        Cursor cursor = null;
        List<String> columnNames = new ArrayList<>();
        try {
            // The column names come from the statement itself, so this works even on an empty
            // table; LIMIT 1 keeps the query from reading more than one row.
            String query = "select * from " + table + " limit 1";
            cursor = db.rawQuery(query, null);
            if (cursor != null) {
                columnNames = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception ex) {
            Log.v(table, ex.getMessage(), ex);
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columnNames;
    }

    /**
     * Joins list items with the separator and no leading or trailing separator. ["a","b","c"] with
     * "," gives "a,b,c"; an empty list gives an empty string.
     */
    public static String joinWithSeparator(List<String> list, String s) {
        StringBuilder sb = new StringBuilder();
        int i, llen = list.size();
        for (i = 0; i < llen; i++) {
            if (i != 0) {
                sb.append(s);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Returns whether a table of that name exists, by counting matching entries in sqlite_master.
     * A null name, a null database or a closed database all give false without running a query.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        // The type and name are bound as arguments rather than pasted into the SQL text.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    /**
     * Rebuilds the schema while keeping data. It records each old table's columns, renames the old
     * tables aside, recreates them through onCreate, keeps only the columns both versions share,
     * copies rows across and drops the backups. The steps must run in this order, because the
     * column lists are read from the old tables before they are renamed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading the database from version " + oldVersion + " to " + newVersion);
        // Captured before backupTable renames anything; after the rename, these names would no
        // longer resolve.
        List<String> acc_table_columns = getColumnNames(db, "tbl_account");
        List<String> bus_table_columns = getColumnNames(db, "tbl_business");
        List<String> module_table_columns = getColumnNames(db, "tbl_module");
        List<String> feature_table_columns = getColumnNames(db, "tbl_feature");
        List<String> user_table_columns = getColumnNames(db, "tbl_user");
        List<String> usr_prof_table_columns = getColumnNames(db, "tbl_user_professional");
        List<String> notification_table_columns = getColumnNames(db, "tbl_notification");
        List<String> color_table_columns = getColumnNames(db, "tbl_color_set");
        List<String> slot_table_columns = getColumnNames(db, "tbl_app_slots");
        List<String> img_slot_table_columns = getColumnNames(db, "tbl_slot_image");
        List<String> video_slot_table_columns = getColumnNames(db, "tbl_slot_video");
        List<String> txt_slot_table_columns = getColumnNames(db, "tbl_slot_text");
        List<String> heading_slot_table_columns = getColumnNames(db, "tbl_slot_heading");
        List<String> unit_user_table_columns = getColumnNames(db, "tbl_unit_user");
        List<String> department_table_columns = getColumnNames(db, "tbl_department");

        // Each rename frees the original name for onCreate. A table missing before the upgrade is
        // not renamed and later restores nothing.
        backupTable(db, "tbl_account");
        backupTable(db, "tbl_business");
        backupTable(db, "tbl_module");
        backupTable(db, "tbl_feature");
        backupTable(db, "tbl_user");
        backupTable(db, "tbl_user_professional");
        backupTable(db, "tbl_notification");
        backupTable(db, "tbl_color_set");
        backupTable(db, "tbl_app_slots");
        backupTable(db, "tbl_slot_image");
        backupTable(db, "tbl_slot_video");
        backupTable(db, "tbl_slot_text");
        backupTable(db, "tbl_slot_heading");
        backupTable(db, "tbl_unit_user");
        backupTable(db, "tbl_department");

        // Runs against the database in which the old tables now carry temp_ names, so every CREATE
        // TABLE succeeds.
        onCreate(db);      // Create all tables again

        // Intersects old and new column lists. If old tbl_user had a, b, c and the new one has a,
        // c, d, only a and c are copied, and d starts with its default. Key columns are among the
        // copied ones when they persist, so row ids survive.
        acc_table_columns.retainAll(getColumnNames(db, "tbl_account"));
        bus_table_columns.retainAll(getColumnNames(db, "tbl_business"));
        module_table_columns.retainAll(getColumnNames(db, "tbl_module"));
        feature_table_columns.retainAll(getColumnNames(db, "tbl_feature"));
        user_table_columns.retainAll(getColumnNames(db, "tbl_user"));
        usr_prof_table_columns.retainAll(getColumnNames(db, "tbl_user_professional"));
        notification_table_columns.retainAll(getColumnNames(db, "tbl_notification"));
        color_table_columns.retainAll(getColumnNames(db, "tbl_color_set"));
        slot_table_columns.retainAll(getColumnNames(db, "tbl_app_slots"));
        img_slot_table_columns.retainAll(getColumnNames(db, "tbl_slot_image"));
        video_slot_table_columns.retainAll(getColumnNames(db, "tbl_slot_video"));
        txt_slot_table_columns.retainAll(getColumnNames(db, "tbl_slot_text"));
        heading_slot_table_columns.retainAll(getColumnNames(db, "tbl_slot_heading"));
        unit_user_table_columns.retainAll(getColumnNames(db, "tbl_unit_user"));
        department_table_columns.retainAll(getColumnNames(db, "tbl_department"));

        // Restores run after all tables exist again, one statement per table, each in its own try
        // inside restoreTable, so one failing table does not stop the others.
        restoreTable(db, joinWithSeparator(acc_table_columns, ","), "tbl_account");
        restoreTable(db, joinWithSeparator(bus_table_columns, ","), "tbl_business");
        restoreTable(db, joinWithSeparator(module_table_columns, ","), "tbl_module");
        restoreTable(db, joinWithSeparator(feature_table_columns, ","), "tbl_feature");
        restoreTable(db, joinWithSeparator(user_table_columns, ","), "tbl_user");
        restoreTable(db, joinWithSeparator(usr_prof_table_columns, ","), "tbl_user_professional");
        restoreTable(db, joinWithSeparator(notification_table_columns, ","), "tbl_notification");
        restoreTable(db, joinWithSeparator(color_table_columns, ","), "tbl_color_set");
        restoreTable(db, joinWithSeparator(slot_table_columns, ","), "tbl_app_slots");
        restoreTable(db, joinWithSeparator(img_slot_table_columns, ","), "tbl_slot_image");
        restoreTable(db, joinWithSeparator(video_slot_table_columns, ","), "tbl_slot_video");
        restoreTable(db, joinWithSeparator(txt_slot_table_columns, ","), "tbl_slot_text");
        restoreTable(db, joinWithSeparator(heading_slot_table_columns, ","), "tbl_slot_heading");
        restoreTable(db, joinWithSeparator(unit_user_table_columns, ","), "tbl_unit_user");
        restoreTable(db, joinWithSeparator(department_table_columns, ","), "tbl_department");

        // Runs only after every restore, because each restore reads from its temp table.
        dropTempTables(db);

        // Resets the stored user sync times through SyncManager after the rebuild.
        SyncManager.clearUserSyncTimes(true);
    }

    /**
     * Writes one account row with its id taken from the model. If that id already exists,
     * SQLiteDatabase.insert reports the conflict by returning -1, which is ignored here, so
     * replacing an account needs deleteAllAccounts first.
     */
    public void insertAccount(AccountModel model) {
        ContentValues values = new ContentValues();
        values.put("account_id", model.getAccountID());
        values.put("account_user_id", model.getUserID());
        values.put("account_name", model.getAccountName());
        values.put("firebase_sender_id", model.getFirebaseSenderID());
        values.put("firebase_project_id", model.getFirebaseProjectID());
        values.put("firebase_application_id", model.getFirebaseApplicationIDAndroid());
        values.put("firebase_api_key", model.getFirebaseAPIKeyAndroid());
        values.put("firebase_db_url", model.getFirebaseDBUrl());
        values.put("firebase_storage_bucket", model.getFirebaseStorageBucket());
        values.put("firebase_client_id", model.getFirebaseClientID());
        // Stored as an integer. getAccounts turns any non-zero value back into true.
        values.put("account_is_admin", model.getIsAdminInt());
        values.put("account_creation_date", model.getCreationDate());
        // Every data method repeats this check so the shared connection is opened lazily on first
        // use and reopened if close() was called.
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.insert("tbl_account", null, values);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Removes every account row. Passing null as the where clause deletes all rows.
     */
    public void deleteAllAccounts() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_account", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Counts accounts by selecting every account_id and taking the cursor's row count. It returns
     * 0 for an empty table and also when an SQLException is caught.
     */
    public int getAccountCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            // Only the key column is fetched, since the row count is all that is used.
            cursor = database.query("tbl_account", new String[]{"account_id"},
                    null, null, null, null, null);
            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return count;
    }

    /**
     * Reads every account into a model, decoding the admin flag, assigning a display colour and
     * marking the account that matches the session's current account id.
     */
    public ArrayList<AccountModel> getAccounts() {

        ArrayList<AccountModel> accountsList = new ArrayList<>();
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // SELECT * returns columns in CREATE TABLE order, which the index-based getters below
            // depend on.
            String query = "SELECT * FROM tbl_account";
            cursor = database.rawQuery(query, null, null);

            // moveToFirst followed by the isAfterLast test means an empty result skips the
            // do/while loop entirely and an empty list is returned.
            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {
                    // Variables Declaration
                    AccountModel accountModel;
                    // Index 10 is account_is_admin; any non-zero stored value means admin.
                    boolean isAdmin;

                    // Variables Initialization
                    isAdmin = (cursor.getInt(10) != 0);

                    accountModel = new AccountModel();

                    // Indexes 0 to 11 follow the tbl_account column order in onCreate one for one.
                    accountModel.setAccountID(cursor.getInt(0));
                    accountModel.setUserID(cursor.getInt(1));
                    accountModel.setAccountName(cursor.getString(2));
                    accountModel.setFirebaseSenderID(cursor.getString(3));
                    accountModel.setFirebaseProjectID(cursor.getString(4));
                    accountModel.setFirebaseApplicationIDAndroid(cursor.getString(5));
                    accountModel.setFirebaseAPIKeyAndroid(cursor.getString(6));
                    accountModel.setFirebaseDBUrl(cursor.getString(7));
                    accountModel.setFirebaseStorageBucket(cursor.getString(8));
                    accountModel.setFirebaseClientID(cursor.getString(9));
                    accountModel.setAdmin(isAdmin);
                    accountModel.setCreationDate(cursor.getString(11));

                    // The colour is not stored: each call to getAccounts picks a new random
                    // pastel, so the same account can show a different colour on each load.
                    int colorCode = CommonUtils.randomPastelColor();
                    accountModel.setColorCode(colorCode);

                    // Check Selected Account
                    if (SessionManager.getInstance(BaseApplication.getInstance()).getAccountId() == accountModel.getAccountID()) {
                        // Only the row whose id equals the session's account id gets this flag.
                        // The other models keep whatever selected value a new AccountModel starts
                        // with.
                        accountModel.setSelected(true);
                    }

                    accountsList.add(accountModel);

                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return accountsList;
    }

    /* *****************************************************************************************
     *
     *                                  Business Functions
     *
     * ***************************************************************************************** */

    public void insertBusiness(BusinessModel model) {
        // Same pattern as insertAccount: the id comes from the model, and a duplicate id is
        // rejected by insert without an error reaching the caller.
        ContentValues values = new ContentValues();
        values.put("business_id", model.getBusinessID());
        values.put("business_app_id", model.getAppID());
        values.put("business_name", model.getBusinessName());
        values.put("business_country_incorporation", model.getCountryOfIncorporation());
        values.put("business_company_address", model.getCompanyAddress());
        values.put("business_reg_number", model.getRegistrationNumber());
        values.put("business_industry_selector", model.getIndustrySelector());
        values.put("business_vat_number", model.getVatNumber());
        values.put("business_tic_number", model.getTicNumber());
        values.put("business_creation_date", model.getCreationDate());
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            // The returned row id or -1 is not checked.
            database.insert("tbl_business", null, values);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Clears every business row; nothing else is touched.
     */
    public void deleteAllBusinesses() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_business", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Row count of tbl_business taken from the cursor. It is 0 for an empty table or when a query
     * error is caught.
     */
    public int getBusinessCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            cursor = database.query("tbl_business", new String[]{"business_id"},
                    null, null, null, null, null);
            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return count;
    }

    /**
     * Reads all businesses, assigns each a random display colour and flags the one whose id equals
     * the session's business id.
     */
    public ArrayList<BusinessModel> getBusinesses() {

        ArrayList<BusinessModel> businessList = new ArrayList<>();
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            String query = "SELECT * FROM tbl_business";
            // Column order from onCreate drives the indexes read below.
            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    BusinessModel businessModel;

                    businessModel = new BusinessModel();
                    // Index 1 (business_app_id) is a string column and is read as one; the other
                    // indexes follow the table order directly.
                    businessModel.setBusinessID(cursor.getInt(0));
                    businessModel.setAppID(cursor.getString(1));
                    businessModel.setBusinessName(cursor.getString(2));
                    businessModel.setCountryOfIncorporation(cursor.getString(3));
                    businessModel.setCompanyAddress(cursor.getString(4));
                    businessModel.setRegistrationNumber(cursor.getString(5));
                    businessModel.setIndustrySelector(cursor.getString(6));
                    businessModel.setVatNumber(cursor.getString(7));
                    businessModel.setTicNumber(cursor.getString(8));
                    businessModel.setCreationDate(cursor.getString(9));

                    // Not persisted: a new random colour is picked on every read.
                    int colorCode = CommonUtils.randomPastelColor();
                    businessModel.setColorCode(colorCode);

                    // Check Selected Business
                    if (SessionManager.getInstance(BaseApplication.getInstance()).getBusinessId() == businessModel.getBusinessID()) {
                        // The selected flag is matched against the session's business id, the same
                        // rule getAccounts applies to accounts.
                        businessModel.setSelected(true);
                    }

                    businessList.add(businessModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return businessList;
    }

    /* *****************************************************************************************
     *
     *                                  Module Functions
     *
     * ***************************************************************************************** */

    public void insertModule(ModulesModel model, boolean includeStatus) {
        // Adds a module row with the model's id. includeStatus decides whether module_status is
        // written at all; when it is false, the column stays NULL for the new row.
        ContentValues values = new ContentValues();
        int moduleStatus;

        // true maps to 1 and false to 0, the same encoding the readers decode with != 0.
        moduleStatus = model.isModuleStatus() ? 1 : 0;

        values.put("module_id", model.getModuleID());
        values.put("module_name", model.getModuleName());
        values.put("module_short_code", model.getModuleShortCode());
        values.put("module_sequence", model.getSequenceNo());
        values.put("module_resource_id", model.getResourceID());

        // Leaving the status out lets a caller insert module data without setting the flag that
        // getAllModules and getActiveModules filter on.
        if (includeStatus) {
            values.put("module_status", moduleStatus);
        }

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }
            // insert returns -1 for an id that already exists. Callers should use moduleExists and
            // updateModule for rows already present.
            database.insert("tbl_module", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking Module is exists or not
    public boolean moduleExists(int moduleID) {

        // True when at least one tbl_module row has this id. The id is an int, so the selection
        // text is always a plain number.
        boolean exists = false;
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // Builds a where clause such as module_id=7 with no bound arguments.
            String selection = "module_id=" + moduleID;
            cursor = database.query("tbl_module", new String[]{"module_id"}, selection,
                    null, null, null, null);
            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    // Function used for update Module details
    public void updateModule(ModulesModel model, boolean includeStatus) {
        // Updates a module's name, code, sequence and resource id by its id. An id with no row
        // changes nothing.
        String moduleIDStr;
        ContentValues values;
        int moduleStatus;

        moduleIDStr = String.valueOf(model.getModuleID());
        values = new ContentValues();
        moduleStatus = model.isModuleStatus() ? 1 : 0;

        values.put("module_name", model.getModuleName());
        values.put("module_short_code", model.getModuleShortCode());
        values.put("module_sequence", model.getSequenceNo());
        values.put("module_resource_id", model.getResourceID());

        // When includeStatus is false, the existing module_status is left as it was, so a sync of
        // module details cannot undo a status set through setModuleStatus.
        if (includeStatus) {
            values.put("module_status", moduleStatus);
        }

        // Unlike the insert methods, this method has no try/catch, so an SQLException from opening
        // or updating reaches the caller.
        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // The id is bound as a string argument. SQLite compares it against the integer key using
        // the column's affinity.
        database.update("tbl_module", values,
                "module_id = ? ", new String[]{moduleIDStr});
    }

    // Function used for set Module status
    public void setModuleStatus(int moduleID, boolean moduleStatus) {
        // Changes only module_status for one module, storing 1 or 0.
        String moduleIDStr;
        ContentValues values;
        int status;

        moduleIDStr = String.valueOf(moduleID);
        values = new ContentValues();

        status = (moduleStatus) ? 1 : 0;
        values.put("module_status", status);

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        database.update("tbl_module", values,
                "module_id = ? ", new String[]{moduleIDStr});
    }

    /**
     * Removes all modules. tbl_feature rows that refer to them stay in place.
     */
    public void deleteAllModules() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_module", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns the module with this id, or a model left as the no-argument constructor made it when
     * no row matches.
     */
    public ModulesModel getModuleById(int moduleID) {

        // Created before the query so the method returns a non-null model even when the row is
        // missing or the query fails.
        ModulesModel moduleModel = new ModulesModel();
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The int is embedded as a quoted literal, for example module_id = '4'. The INTEGER
            // column's affinity makes '4' compare equal to 4.
            String query = "SELECT * FROM tbl_module"
                    + " WHERE module_id = '" + moduleID + "'";

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the first row only
            if (!cursor.isAfterLast()) {

                // Only the first row is read; module_id is the primary key, so there is at most
                // one row anyway.
                boolean isActive;

                // Variables Initialization
                isActive = (cursor.getInt(3) != 0);

                moduleModel.setModuleID(cursor.getInt(0));
                moduleModel.setModuleName(cursor.getString(1));
                moduleModel.setModuleShortCode(cursor.getString(2));
                moduleModel.setModuleStatus(isActive);
                moduleModel.setSequenceNo(cursor.getInt(4));
                moduleModel.setResourceID(cursor.getInt(5));
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return moduleModel;
    }

    /**
     * Returns only modules whose status is non-zero, in module_sequence order. Rows with status 0
     * are read and then dropped.
     */
    public ArrayList<ModulesModel> getAllModules() {

        ArrayList<ModulesModel> moduleList = new ArrayList<>();
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // Sorting is done in SQL, so the list keeps sequence order while the status filter is
            // applied in Java.
            String query = "SELECT * FROM tbl_module ORDER BY "
                    + "module_sequence";

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    ModulesModel moduleModel;
                    boolean isActive;

                    // Variables Initialization
                    isActive = (cursor.getInt(3) != 0);

                    moduleModel = new ModulesModel();
                    moduleModel.setModuleID(cursor.getInt(0));
                    moduleModel.setModuleName(cursor.getString(1));
                    moduleModel.setModuleShortCode(cursor.getString(2));
                    moduleModel.setModuleStatus(isActive);
                    moduleModel.setSequenceNo(cursor.getInt(4));
                    moduleModel.setResourceID(cursor.getInt(5));

                    // Inactive modules are built into models but not added to the list.
                    if (isActive) {
                        moduleList.add(moduleModel);
                    }

                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return moduleList;
    }

    /**
     * Lists modules in sequence order, always excluding the row with id 999. With includeCorporate
     * true, only modules with a non-zero status are kept; with false, every other module is
     * returned whatever its status.
     */
    public ArrayList<ModulesModel> getActiveModules(boolean includeCorporate) {

        ArrayList<ModulesModel> moduleList = new ArrayList<>();
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            String query = "SELECT * FROM tbl_module ORDER BY "
                    + "module_sequence";

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    ModulesModel moduleModel;
                    boolean isActive;

                    // Variables Initialization
                    isActive = (cursor.getInt(3) != 0);

                    moduleModel = new ModulesModel();
                    moduleModel.setModuleID(cursor.getInt(0));
                    moduleModel.setModuleName(cursor.getString(1));
                    moduleModel.setModuleShortCode(cursor.getString(2));
                    moduleModel.setModuleStatus(isActive);
                    moduleModel.setSequenceNo(cursor.getInt(4));
                    moduleModel.setResourceID(cursor.getInt(5));

                    // A fixed exclusion by id; the reason is not expressed in this code.
                    if (moduleModel.getModuleID() != 999) {

                        // Here the flag means "filter by status", so includeCorporate false
                        // returns inactive modules as well.
                        if (includeCorporate) {
                            if (isActive) {
                                moduleList.add(moduleModel);
                            }
                        } else {
                            moduleList.add(moduleModel);
                        }
                    }

                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return moduleList;
    }

    /* *****************************************************************************************
     *
     *                                  Feature Functions
     *
     * ***************************************************************************************** */

    public void insertFeature(FeaturesModel model, boolean includeStatus) {
        // Adds a feature row under the model's feature id and module id. As with modules,
        // includeStatus false leaves feature_status NULL on insert.
        ContentValues values = new ContentValues();
        int featureStatus;

        // Encodes the boolean as 1 or 0 for feature_status.
        featureStatus = model.isFeatureStatus() ? 1 : 0;

        values.put("feature_id", model.getFeatureID());
        values.put("module_id", model.getModuleID());
        values.put("feature_name", model.getFeatureName());
        values.put("feature_sequence", model.getFeatureSequence());

        // Skipping the status on insert pairs with updateFeature's same flag for keeping a status
        // chosen elsewhere.
        if (includeStatus) {
            values.put("feature_status", featureStatus);
        }

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }
            // A duplicate feature_id makes insert return -1, which is not checked.
            database.insert("tbl_feature", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking Feature is exists or not
    public boolean featureExists(int featureID) {

        // True if any tbl_feature row has this feature_id.
        boolean exists = false;
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // Plain concatenation of the int id into the where clause.
            String selection = "feature_id=" + featureID;
            cursor = database.query("tbl_feature", new String[]{"feature_id"}, selection,
                    null, null, null, null);
            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    // Function used for update Feature details
    public void updateFeature(FeaturesModel model, boolean includeStatus) {
        // Rewrites a feature's module link, name and sequence by feature_id, and its status only
        // when includeStatus is true.
        String featureIDStr;
        ContentValues values;
        int featureStatus;

        featureIDStr = String.valueOf(model.getFeatureID());
        values = new ContentValues();
        featureStatus = model.isFeatureStatus() ? 1 : 0;

        // Moving a feature to another module is just this column change; getFeaturesByModule then
        // lists it under the new module.
        values.put("module_id", model.getModuleID());
        values.put("feature_name", model.getFeatureName());
        values.put("feature_sequence", model.getFeatureSequence());

        // With includeStatus false, feature_status keeps its stored value.
        if (includeStatus) {
            values.put("feature_status", featureStatus);
        }

        // No try/catch here, so SQL errors propagate to the caller.
        if (!isDatabaseOpen()) {
            openDatabase();
        }

        database.update("tbl_feature", values,
                "feature_id = ? ", new String[]{featureIDStr});
    }

    // Function used for set Feature status
    public void setFeatureStatus(int featureID, boolean featureStatus) {
        // Sets only feature_status (1 or 0) for the given feature id.
        String featureIDStr;
        ContentValues values;
        int status;

        featureIDStr = String.valueOf(featureID);
        values = new ContentValues();

        status = (featureStatus) ? 1 : 0;
        values.put("feature_status", status);

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        database.update("tbl_feature", values,
                "feature_id = ? ", new String[]{featureIDStr});
    }

    /**
     * Removes all feature rows.
     */
    public void deleteAllFeatures() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_feature", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Lists the active features of one module in ascending feature_sequence. Rows with status 0
     * are read and then skipped.
     */
    public ArrayList<FeaturesModel> getFeaturesByModule(int moduleID) {

        ArrayList<FeaturesModel> featureList = new ArrayList<>();
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // For module 3 this reads SELECT * FROM tbl_feature WHERE module_id=3 ORDER BY
            // feature_sequence ASC.
            String query = "SELECT * FROM tbl_feature"
                    + " WHERE module_id=" + moduleID
                    + " ORDER BY feature_sequence ASC";

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    FeaturesModel featuresModel;
                    boolean isActive;

                    // Variables Initialization
                    isActive = (cursor.getInt(3) != 0);

                    featuresModel = new FeaturesModel();

                    featuresModel.setFeatureID(cursor.getInt(0));
                    featuresModel.setModuleID(cursor.getInt(1));
                    featuresModel.setFeatureName(cursor.getString(2));
                    featuresModel.setFeatureStatus(isActive);
                    featuresModel.setFeatureSequence(cursor.getInt(4));

                    // Only features whose status is non-zero reach the list.
                    if (isActive) {
                        featureList.add(featuresModel);
                    }

                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return featureList;
    }

    /**
     * Returns a list holding the feature with this id regardless of status. The list is empty when
     * no row matches, and feature_id is the key, so it has at most one element.
     */
    public ArrayList<FeaturesModel> getFeatureById(int featureID) {

        ArrayList<FeaturesModel> featureList = new ArrayList<>();
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // No status filter, unlike getFeaturesByModule, so inactive features are found too.
            String query = "SELECT * FROM tbl_feature"
                    + " WHERE feature_id=" + featureID;

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    FeaturesModel featuresModel;
                    boolean isActive;

                    // Variables Initialization
                    isActive = (cursor.getInt(3) != 0);

                    featuresModel = new FeaturesModel();
                    featuresModel.setFeatureID(cursor.getInt(0));
                    featuresModel.setModuleID(cursor.getInt(1));
                    featuresModel.setFeatureName(cursor.getString(2));
                    featuresModel.setFeatureStatus(isActive);
                    featuresModel.setFeatureSequence(cursor.getInt(4));

                    // Every matching row is added; inactive ones keep their status as false in the
                    // model.
                    featureList.add(featuresModel);

                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return featureList;
    }

    /* *****************************************************************************************
     *
     *                                  User Functions
     *
     * ***************************************************************************************** */

    public void insertUser(UserModel model) {
        // Adds a tbl_user row keyed by the model's id. The deleted flag is derived from the
        // deleted-date text rather than read from the model as a boolean.
        ContentValues values = new ContentValues();

        int isDeleted;
        // Any non-empty deleted date counts as deleted: "" gives 0 and "Deleted" gives 1.
        // getDeletedDate must not return null, or length() throws.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        // Values
        values.put("user_id", model.getID());
        values.put("user_title", model.getTitle());
        values.put("user_name", model.getName());
        values.put("user_sur_name", model.getSurname());
        values.put("user_dob", model.getDob());
        // The gender id is stored in the VARCHAR column user_gender, and getUsers reads it back as
        // a string.
        values.put("user_gender", model.getGenderID());
        values.put("user_no_id", model.getNoID());
        // District is stored under user_region, and getUsers maps it back to setDistrict.
        values.put("user_is_default_shipping_address", model.getIsDefaultShippingAddress());
        values.put("user_city", model.getCity());
        values.put("user_region", model.getDistrict());
        values.put("user_address_line_1", model.getAddressLine1());
        values.put("user_address_line_2", model.getAddressLine2());
        values.put("user_postal_code", model.getPostalCode());
        values.put("user_building_name", model.getAddressBuildingName());
        values.put("user_building_number", model.getAddressBuildingNumber());
        values.put("user_country", model.getCountry());
        values.put("user_phone", model.getPhone());
        values.put("user_email", model.getEmail());
        values.put("user_is_deleted", isDeleted);
        values.put("account_id", model.getAccountID());
        // getUsers only returns rows where this equals 1, and getUnitUsers filters on it through
        // its join.
        values.put("user_status", model.getStatus());

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            // An existing user_id makes insert return -1, so changes to known users must go
            // through updateUser.
            database.insert("tbl_user", null, values);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Stores the professional half of a user in tbl_user_professional under the same user id as
     * tbl_user.
     */
    public void insertCorporateUser(CorporateUserModel model) {
        ContentValues values = new ContentValues();

        // Values
        values.put("user_id", model.getUserID());
        // The manager and role columns are integers while their names are stored alongside as
        // text, so the name columns need no lookup table.
        values.put("user_professional_approving_manager_id", model.getApprovingManagerID());
        values.put("user_professional_line_manager_id", model.getLineManagerID());
        values.put("user_professional_role_id", model.getRoleID());
        values.put("user_professional_role_name", model.getRoleName());
        values.put("user_professional_unit_id", model.getUnitID());
        values.put("user_professional_unit_name", model.getUnitName());
        values.put("user_professional_landline_number", model.getLandlineNumber());
        values.put("user_professional_department_id", model.getDepartmentID());
        values.put("user_professional_department_name", model.getDepartmentName());
        values.put("user_professional_location_id", model.getLocationID());
        values.put("user_professional_mobile_number", model.getCompanyMobileNumber());

        // The leave approving managers list is stored as one JSON string; getCorporateUsers parses
        // it back as a list of strings.
        Gson jsonMapper = new Gson();
        String jsonString = jsonMapper.toJson(model.getLeaveApprovingManagers());

        // The VARCHAR column receives the JSON text, for example ["12","15"] for a two-element
        // list.
        values.put("user_professional_leave_manager_id", jsonString);
        values.put("user_professional_manager_location_id", model.getManagerLocationID());

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.insert("tbl_user_professional", null, values);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Rewrites every tbl_user column except user_id for the row matching the model's id; if none
     * matches, nothing changes.
     */
    public void updateUser(UserModel model) {

        // Variables Declaration
        String userIDStr;
        ContentValues values;
        int isDeleted;

        // Variables Initialization
        userIDStr = String.valueOf(model.getID());
        values = new ContentValues();
        // Same rule as insertUser: a non-empty deleted-date string stores 1, an empty one stores
        // 0.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        // Value
        values.put("user_title", model.getTitle());
        values.put("user_name", model.getName());
        values.put("user_sur_name", model.getSurname());
        values.put("user_dob", model.getDob());
        values.put("user_gender", model.getGenderID());
        values.put("user_no_id", model.getNoID());
        values.put("user_is_default_shipping_address", model.getIsDefaultShippingAddress());
        values.put("user_city", model.getCity());
        values.put("user_region", model.getDistrict());
        values.put("user_address_line_1", model.getAddressLine1());
        values.put("user_address_line_2", model.getAddressLine2());
        values.put("user_postal_code", model.getPostalCode());
        values.put("user_building_name", model.getAddressBuildingName());
        values.put("user_building_number", model.getAddressBuildingNumber());
        values.put("user_country", model.getCountry());
        values.put("user_phone", model.getPhone());
        values.put("user_email", model.getEmail());
        values.put("user_is_deleted", isDeleted);
        // account_id is overwritten too, so a user can be moved to another account by this update.
        values.put("account_id", model.getAccountID());
        values.put("user_status", model.getStatus());

        // The update has no try/catch; errors from opening or writing reach the caller.
        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // user_id is bound as a string argument and matched against the integer key.
        database.update("tbl_user", values,
                "user_id = ? ", new String[]{userIDStr});
    }

    /**
     * Replaces every professional field for the row keyed by the model's user id, including the
     * re-serialised leave manager list.
     */
    public void updateCorporateUser(CorporateUserModel model) {

        // Variables Declaration
        String userIDStr;
        ContentValues values;

        // Variables Initialization
        userIDStr = String.valueOf(model.getUserID());
        values = new ContentValues();

        // Value
        values.put("user_professional_approving_manager_id", model.getApprovingManagerID());
        values.put("user_professional_line_manager_id", model.getLineManagerID());
        values.put("user_professional_role_id", model.getRoleID());
        values.put("user_professional_role_name", model.getRoleName());
        values.put("user_professional_unit_id", model.getUnitID());
        values.put("user_professional_unit_name", model.getUnitName());
        values.put("user_professional_landline_number", model.getLandlineNumber());
        values.put("user_professional_department_id", model.getDepartmentID());
        values.put("user_professional_department_name", model.getDepartmentName());
        values.put("user_professional_location_id", model.getLocationID());
        values.put("user_professional_mobile_number", model.getCompanyMobileNumber());

        // Same JSON encoding as insertCorporateUser, so reads parse both paths alike.
        Gson jsonMapper = new Gson();
        String jsonString = jsonMapper.toJson(model.getLeaveApprovingManagers());

        values.put("user_professional_leave_manager_id", jsonString);
        values.put("user_professional_manager_location_id", model.getManagerLocationID());

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // No exception handling: a failure surfaces to the caller.
        database.update("tbl_user_professional", values,
                "user_id = ? ", new String[]{userIDStr});
    }

    /**
     * Clears tbl_user only; tbl_user_professional and tbl_unit_user keep their rows.
     */
    public void deleteAllUsers() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_user", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking User is exists or not
    public boolean userExists(int userID) {
        // Checks tbl_user for the id, ignoring the deleted and status flags, so a soft-deleted
        // user still counts as existing.
        boolean exists = false;
        Cursor cursor = null;
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            String selection = "user_id=" + userID;
            cursor = database.query("tbl_user", new String[]{"user_id"},
                    selection, null, null, null, null);

            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    // Function used from checking Corporate User is exists or not
    public boolean corporateUserExists(int userID) {
        // Checks tbl_user_professional for the id. It is independent of userExists, so a user can
        // exist in one table and not the other.
        boolean exists = false;
        Cursor cursor = null;
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            String selection = "user_id=" + userID;
            cursor = database.query("tbl_user_professional", new String[]{"user_id"},
                    selection, null, null, null, null);

            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    /**
     * Returns users that are not deleted and have status 1. A userID above 0 narrows the result to
     * that single id; 0 or below returns all such users.
     */
    public ArrayList<UserModel> getUsers(int userID) {
        ArrayList<UserModel> userList = new ArrayList<>();

        Cursor cursor = null;
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // Both conditions always apply, so inactive or soft-deleted users never appear here
            // even when asked for by id.
            String whereCondition = " WHERE user_is_deleted = 0 AND user_status = 1";
            // The id is embedded as a quoted literal; INTEGER affinity makes it match the numeric
            // key.
            if (userID > 0) {
                whereCondition = whereCondition + " AND user_id = '" + userID + "'";
            }

            String query = "SELECT * FROM tbl_user" + whereCondition;
            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    boolean isDeleted;
                    // Index 18 is user_is_deleted. Since the WHERE clause keeps only rows where it
                    // is 0, rows returned here read as not deleted.
                    UserModel userModel;

                    // Variables Initialization
                    isDeleted = (cursor.getInt(18) != 0);
                    userModel = new UserModel();

                    // Values
                    userModel.setID(cursor.getInt(0));
                    userModel.setTitle(cursor.getString(1));
                    userModel.setName(cursor.getString(2));
                    userModel.setSurname(cursor.getString(3));
                    userModel.setDob(cursor.getString(4));
                    userModel.setGenderID(cursor.getString(5));
                    userModel.setNoID(cursor.getInt(6));
                    userModel.setIsDefaultShippingAddress(cursor.getInt(7));
                    userModel.setCity(cursor.getString(8));
                    userModel.setDistrict(cursor.getString(9));
                    userModel.setAddressLine1(cursor.getString(10));
                    userModel.setAddressLine2(cursor.getString(11));
                    userModel.setPostalCode(cursor.getString(12));
                    userModel.setAddressBuildingName(cursor.getString(13));
                    userModel.setAddressBuildingNumber(cursor.getString(14));
                    userModel.setCountry(cursor.getString(15));
                    userModel.setPhone(cursor.getString(16));
                    userModel.setEmail(cursor.getString(17));
                    // Index 19 is account_id; index 20, user_status, is not copied into the model.
                    userModel.setAccountID(cursor.getInt(19));

                    if (isDeleted) {
                        userModel.setDeletedDate("Deleted");
                    }

                    userList.add(userModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return userList;
    }

    /**
     * Returns professional records for all users, or only the given one when userID is above 0.
     * This table has no deleted or status filter.
     */
    public ArrayList<CorporateUserModel> getCorporateUsers(int userID) {
        ArrayList<CorporateUserModel> corpUserList = new ArrayList<>();

        Cursor cursor = null;
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // An empty string adds no WHERE clause, so the query returns every row.
            String whereCondition = "";
            if (userID > 0) {
                whereCondition = " WHERE user_id = '" + userID + "'";
            }

            String query = "SELECT * FROM tbl_user_professional" + whereCondition;
            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    CorporateUserModel userModel;

                    // Variables Initialization
                    userModel = new CorporateUserModel();

                    // Values
                    userModel.setUserID(cursor.getInt(0));
                    userModel.setApprovingManagerID(cursor.getInt(1));
                    userModel.setLineManagerID(cursor.getInt(2));
                    userModel.setRoleID(cursor.getInt(3));
                    userModel.setRoleName(cursor.getString(4));
                    userModel.setUnitID(cursor.getInt(5));
                    userModel.setUnitName(cursor.getString(6));
                    userModel.setLandlineNumber(cursor.getString(7));
                    userModel.setDepartmentID(cursor.getInt(8));
                    userModel.setDepartmentName(cursor.getString(9));
                    userModel.setLocationID(cursor.getInt(10));
                    userModel.setCompanyMobileNumber(cursor.getString(11));

                    // A new Gson instance per row. The TypeToken tells Gson to build a List of
                    // String from the stored JSON array text.
                    Gson jsonMapper = new Gson();
                    Type cType = new TypeToken<List<String>>() {
                    }.getType();
                    // Index 12 holds the JSON written by the insert and update methods. Gson
                    // returns null for a null string, so a row without a stored list gives a null
                    // manager list.
                    ArrayList<String> arrayList = jsonMapper.fromJson(cursor.getString(12), cType);

                    userModel.setLeaveApprovingManagers(arrayList);
                    // Index 13 is the last column, user_professional_manager_location_id.
                    userModel.setManagerLocationID(cursor.getInt(13));

                    corpUserList.add(userModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return corpUserList;
    }

    /* *****************************************************************************************
     *
     *                                  Color Set Functions
     *
     * ***************************************************************************************** */

    public void insertColorSet(ColorSetModel model) {

        // Adds a colour set row keyed by the model's colour id, with the deleted flag derived from
        // the deleted-date text.
        ContentValues values = new ContentValues();

        int isDeleted;
        // "" stores 0; any other text stores 1.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        // Values
        values.put("color_set_id", model.getColorID());
        values.put("color_set_app_id", model.getAppID());
        values.put("color_set_type", model.getColorType());
        values.put("color_set_value", model.getColorValue());
        // The column is declared VARCHAR while 0 or 1 is written here. getColorSets compares it
        // with 0 and reads it with getInt.
        values.put("color_set_is_deleted", isDeleted);

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.insert("tbl_color_set", null, values);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking Color Set is exists or not
    public boolean colorSetExists(int colorSetID) {

        // True when any tbl_color_set row has this id, deleted or not.
        boolean exists = false;
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            String selection = "color_set_id=" + colorSetID;
            cursor = database.query("tbl_color_set", new String[]{"color_set_id"},
                    selection, null, null, null, null);
            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    /**
     * Updates app id, type, value and deleted flag for the row with the model's colour id.
     */
    public void updateColorSet(ColorSetModel model) {

        // Variables Declaration
        String colorSetIDStr;
        ContentValues values;
        int isDeleted;

        // Variables Initialization
        colorSetIDStr = String.valueOf(model.getColorID());
        values = new ContentValues();
        // Writing a non-empty deleted date here soft-deletes the colour set, which hides it from
        // getColorSets.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        // Values
        values.put("color_set_app_id", model.getAppID());
        values.put("color_set_type", model.getColorType());
        values.put("color_set_value", model.getColorValue());
        values.put("color_set_is_deleted", isDeleted);

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // No try/catch: errors propagate to the caller.
        database.update("tbl_color_set", values,
                "color_set_id = ? ", new String[]{colorSetIDStr});
    }

    /**
     * Lists colour sets not marked deleted. When id is above 0, isForType chooses whether it
     * filters by color_set_type (possibly many rows) or by color_set_id (at most one row).
     */
    public ArrayList<ColorSetModel> getColorSets(int id, boolean isForType) {

        ArrayList<ColorSetModel> colorSetList = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // Soft-deleted rows are always excluded here.
            String whereConditions = " WHERE color_set_is_deleted = 0";

            if (id > 0) {
                // With id 2 and isForType true the filter becomes AND color_set_type = '2'; with
                // isForType false it becomes AND color_set_id = '2'.
                if (isForType) {
                    whereConditions = whereConditions + " AND color_set_type = '" + id + "'";
                } else {
                    whereConditions = whereConditions + " AND color_set_id = '" + id + "'";
                }
            }

            String query = "SELECT * FROM tbl_color_set" + whereConditions;

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    ColorSetModel colorSetModel;
                    boolean isDeleted;

                    // Variables Initialization
                    colorSetModel = new ColorSetModel();
                    // Index 4 is the deleted column. With the WHERE filter above, returned rows
                    // read as 0.
                    isDeleted = (cursor.getInt(4) != 0);

                    colorSetModel.setColorID(cursor.getInt(0));
                    colorSetModel.setAppID(cursor.getInt(1));
                    colorSetModel.setColorType(cursor.getInt(2));
                    colorSetModel.setColorValue(cursor.getString(3));

                    // Writing the literal marker "Deleted" makes a later insert or update of this
                    // model store 1 again, because any non-empty text counts as deleted.
                    if (isDeleted) {
                        colorSetModel.setDeletedDate("Deleted");
                    }

                    colorSetList.add(colorSetModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return colorSetList;
    }

    /* ***************************************************************************************
     *
     *                              Notification Functions
     *
     * *************************************************************************************** */

    public void insertNotification(NotificationModel model) {

        // Variables Declaration
        ContentValues values;
        // Adds a notification row keyed by notification_seen_id and also stores the creation time
        // as seconds for ordering.
        int isDeleted;

        // Variables Initialization
        values = new ContentValues();
        // "" gives 0 and any other deleted-date text gives 1.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        // The seen id, not notification_id, is the primary key, so the same notification_id can
        // appear in several rows.
        values.put("notification_seen_id", model.getNotificationSeenID());
        values.put("notification_id", model.getNotificationID());
        values.put("notification_seen_user_id", model.getUserID());
        values.put("notification_is_seen", model.getIsSeen());
        values.put("notification_data_id", model.getNotificationDataID());
        values.put("notification_data_type", model.getNotificationDataType());
        values.put("notification_title", model.getNotificationTitle());
        values.put("notification_body", model.getNotificationBody());
        values.put("notification_function_id", model.getNotificationFunctionID());
        values.put("notification_image_url", model.getImageUrl());
        values.put("notification_creation_date", model.getCreationDate());
        values.put("notification_is_deleted", isDeleted);

        // Starts at 0 so that an empty or unparseable creation date still stores 0, and such rows
        // sort after dated ones in getNotifications' descending order.
        Long creationLongDate = 0L;
        // "".equals tests for an empty string without calling a method on the creation date
        // itself.
        if ("".equals(model.getCreationDate())) {
            values.put("notification_creation_date_long", creationLongDate);
        } else {
            try {

                // The text must look like yyyy-MM-dd HH:mm:ss and is interpreted in the device's
                // default time zone. Locale.UK only fixes how the digits and fields are parsed.
                Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK)).parse(model.getCreationDate());
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(date);
                // The Calendar round trip keeps the same instant. Dividing by 1000 truncates to
                // whole seconds, so 90,500 ms is stored as 90.
                creationLongDate = (mCalendar.getTimeInMillis() / 1000L);
                values.put("notification_creation_date_long", creationLongDate);
            } catch (ParseException e) {
                // A parse failure falls back to the 0 set above instead of aborting the insert.
                values.put("notification_creation_date_long", creationLongDate);
                e.printStackTrace();
            }
        }

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            // A duplicate notification_seen_id makes insert return -1, which is not checked.
            database.insert("tbl_notification", null, values);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Rewrites all stored fields of the row with the model's notification_seen_id, recomputing the
     * deleted flag and the seconds timestamp the same way insertNotification does.
     */
    public void updateNotification(NotificationModel model) {

        int isDeleted;
        // Same derivation: a non-empty deleted date stores 1.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        // Variables Declaration
        String notificationSeenIDStr;
        ContentValues values;

        // Variables Initialization
        notificationSeenIDStr = String.valueOf(model.getNotificationSeenID());
        values = new ContentValues();

        values.put("notification_id", model.getNotificationID());
        values.put("notification_seen_user_id", model.getUserID());
        values.put("notification_is_seen", model.getIsSeen());
        values.put("notification_data_id", model.getNotificationDataID());
        values.put("notification_data_type", model.getNotificationDataType());
        values.put("notification_title", model.getNotificationTitle());
        values.put("notification_body", model.getNotificationBody());
        values.put("notification_function_id", model.getNotificationFunctionID());
        values.put("notification_image_url", model.getImageUrl());
        values.put("notification_creation_date", model.getCreationDate());
        values.put("notification_is_deleted", isDeleted);

        // Same empty, parse and fallback handling as the insert, so both paths store comparable
        // second values.
        Long creationLongDate = 0L;
        if ("".equals(model.getCreationDate())) {
            values.put("notification_creation_date_long", creationLongDate);
        } else {
            try {

                Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK)).parse(model.getCreationDate());
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(date);
                creationLongDate = (mCalendar.getTimeInMillis() / 1000L);
                values.put("notification_creation_date_long", creationLongDate);
            } catch (ParseException e) {
                values.put("notification_creation_date_long", creationLongDate);
                e.printStackTrace();
            }
        }

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            // Unlike most update methods here, this one catches and logs errors instead of passing
            // them to the caller.
            database.update("tbl_notification", values,
                    "notification_seen_id = ? ", new String[]{notificationSeenIDStr});
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Counts rows whose seen flag is NULL or 0, so rows inserted without a seen value count as
     * unseen.
     */
    public int getUnseenNotificationCount() {

        int count = 0;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The IS NULL test matters because a NULL flag does not equal 0 in SQL.
            String whereConditions = "notification_is_seen IS NULL OR notification_is_seen = 0";

            cursor = database.query("tbl_notification", new String[]{"notification_seen_id"},
                    whereConditions, null, null, null, null);

            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }

            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return count;
    }

    /**
     * Marks as seen every row whose notification_id matches. Since that column is not unique,
     * several seen rows can be updated at once.
     */
    public void markNotificationSeen(String notificationID) {

        // Variables Declaration
        ContentValues values;

        // Variables Initialization
        values = new ContentValues();

        // Only the seen flag is set; the other columns keep their values.
        values.put("notification_is_seen", 1);

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            // The caller passes the id as a string, and it is bound directly as the argument.
            database.update("tbl_notification", values,
                    "notification_id = ? ", new String[]{notificationID});
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Removes every notification, seen or not.
     */
    public void deleteAllNotifications() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_notification", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns notifications not marked deleted, newest first by the stored seconds. A
     * notificationID above 0 limits the result to rows with that notification_id.
     */
    public ArrayList<NotificationModel> getNotifications(int notificationID) {

        ArrayList<NotificationModel> notificationList = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // Soft-deleted rows never appear in this list.
            String whereConditions = " WHERE notification_is_deleted = 0";

            if (notificationID > 0) {
                whereConditions = whereConditions + " AND notification_id = '" + notificationID + "'";
            }

            // Ordering uses the numeric seconds column, not the text date, and rows stored with 0
            // come last.
            String query = "SELECT * FROM tbl_notification" + whereConditions +
                    " ORDER BY notification_creation_date_long DESC";

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    NotificationModel notificationModel;
                    boolean isDeleted;

                    // Variables Initialization
                    notificationModel = new NotificationModel();
                    // Index 12 is notification_is_deleted. Indexes 10 and 11 are the text and
                    // seconds dates, and only the text date is copied into the model.
                    isDeleted = (cursor.getInt(12) != 0);

                    // Values
                    notificationModel.setNotificationSeenID(cursor.getInt(0));
                    notificationModel.setNotificationID(cursor.getInt(1));
                    notificationModel.setUserID(cursor.getInt(2));
                    notificationModel.setIsSeen(cursor.getInt(3));
                    notificationModel.setNotificationDataID(cursor.getInt(4));
                    notificationModel.setNotificationDataType(cursor.getString(5));
                    notificationModel.setNotificationTitle(cursor.getString(6));
                    notificationModel.setNotificationBody(cursor.getString(7));
                    notificationModel.setNotificationFunctionID(cursor.getInt(8));
                    notificationModel.setImageUrl(cursor.getString(9));
                    notificationModel.setCreationDate(cursor.getString(10));

                    notificationList.add(notificationModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return notificationList;
    }

    /**
     * Counts all notification rows, including deleted and seen ones, by row count of a key-only
     * query.
     */
    public int getNotificationCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            cursor = database.query("tbl_notification", new String[]{"notification_seen_id"},
                    null, null,
                    null, null, null);
            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return count;
    }

    // Function used from checking Notification is exists or not
    public boolean notificationExists(int notificationSeenID) {

        // Looks up by notification_seen_id, the primary key, not by notification_id.
        boolean exists = false;
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            String selection = "notification_seen_id=" + notificationSeenID;
            cursor = database.query("tbl_notification", new String[]{"notification_seen_id"},
                    selection, null, null, null, null);
            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    /* ***************************************************************************************
     *
     *                                  App Slot Functions
     *
     * *************************************************************************************** */

    public void insertAppSlot(AppSlotModel model) {

        // Variables Declaration
        ContentValues values;
        // Adds an app slot row keyed by the model's slot id, with a 0/1 deleted flag derived from
        // its deleted-date text.
        int isDeleted;

        // Variables Initialization
        values = new ContentValues();
        // "" gives 0 and any other text gives 1.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        values.put("app_slot_id", model.getSlotID());
        values.put("app_slot_app_id", model.getAppID());
        values.put("app_slot_screen_id", model.getScreenID());
        values.put("app_slot_priority_id", model.getPriorityID());
        values.put("app_slot_type", model.getSlotType());
        values.put("app_slot_name", model.getSlotName());
        // The top padding goes into a FLOAT column and getAppSlots reads it back with getFloat.
        values.put("app_slot_top_padding", model.getTopPadding());
        values.put("app_slot_is_deleted", isDeleted);

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }
            // A duplicate slot id makes insert return -1, which is not checked.
            database.insert("tbl_app_slots", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking App Slot is exists or not
    public boolean appSlotExists(int id, boolean isForScreen) {

        // With isForScreen false the id is matched against app_slot_id; with true it is matched
        // against app_slot_screen_id, so the answer is whether the screen has any slot at all.
        boolean exists = false;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The slot-id condition is the default and is replaced entirely when isForScreen is
            // set; the two never combine.
            String whereCondition = "app_slot_id=" + id;
            if (isForScreen) {
                whereCondition = "app_slot_screen_id=" + id;
            }

            cursor = database.query("tbl_app_slots", new String[]{"app_slot_id"},
                    whereCondition, null, null, null, null);

            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    /**
     * Clears all slots. The image, video, text and heading rows that point to them stay.
     */
    public void deleteAllAppSlots() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_app_slots", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used for update App Slot details
    public void updateAppSlot(AppSlotModel model) {

        // Variables Declaration
        String appSlotIDStr;
        int isDeleted;
        ContentValues values;

        // Variables Initialization
        appSlotIDStr = String.valueOf(model.getSlotID());
        // Same deleted derivation as the insert; a non-empty text soft-deletes the slot.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;
        values = new ContentValues();

        values.put("app_slot_app_id", model.getAppID());
        values.put("app_slot_screen_id", model.getScreenID());
        values.put("app_slot_priority_id", model.getPriorityID());
        values.put("app_slot_type", model.getSlotType());
        values.put("app_slot_name", model.getSlotName());
        values.put("app_slot_top_padding", model.getTopPadding());
        values.put("app_slot_is_deleted", isDeleted);

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // No exception handling in this update; errors surface to the caller.
        database.update("tbl_app_slots", values,
                "app_slot_id = ? ", new String[]{appSlotIDStr});
    }

    /**
     * Row count of tbl_app_slots, including soft-deleted rows.
     */
    public int getAppSlotCount() {

        int count = 0;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            cursor = database.query("tbl_app_slots", new String[]{"app_slot_id"},
                    null, null,
                    null, null, null);

            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return count;
    }

    /**
     * Lists slots not marked deleted. With id above 0 and isScreen true, it returns one screen's
     * slots ordered by priority; with isScreen false, it returns the slot with that id. With id 0
     * or below, it returns all live slots in no declared order.
     */
    public ArrayList<AppSlotModel> getAppSlots(int id, boolean isScreen) {

        ArrayList<AppSlotModel> appSlotList = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // Soft-deleted slots are excluded in every mode.
            String whereConditions = " WHERE app_slot_is_deleted = 0";
            String orderByClause = "";

            // Both filters apply only to positive ids, so 0 means "all".
            if (id > 0) {

                if (isScreen) {
                    whereConditions = whereConditions + " AND app_slot_screen_id"
                            + " = '" + id + "'";
                    // Ordering is added only in screen mode, since a single-slot lookup returns at
                    // most one row.
                    orderByClause = " ORDER BY app_slot_priority_id ASC";
                } else {
                    whereConditions = whereConditions + " AND app_slot_id = '" + id + "'";
                }
            }

            String query = "SELECT * FROM tbl_app_slots"
                    + whereConditions
                    + orderByClause;

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    AppSlotModel slotModel;
                    boolean isDeleted;

                    // Variables Initialization
                    slotModel = new AppSlotModel();
                    // Index 7 is app_slot_is_deleted, the last column.
                    isDeleted = (cursor.getInt(7) != 0);

                    slotModel.setSlotID(cursor.getInt(0));
                    slotModel.setAppID(cursor.getInt(1));
                    slotModel.setScreenID(cursor.getInt(2));
                    slotModel.setPriorityID(cursor.getInt(3));
                    slotModel.setSlotType(cursor.getInt(4));
                    slotModel.setSlotName(cursor.getString(5));
                    // Index 6 is the FLOAT padding column, so it is read as a float.
                    slotModel.setTopPadding(cursor.getFloat(6));

                    if (isDeleted) {
                        slotModel.setDeletedDate("Deleted");
                    }

                    appSlotList.add(slotModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();


        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return appSlotList;
    }

    /* *****************************************************************************************
     *
     *                                  Image Slot Functions
     *
     * ***************************************************************************************** */

    public void insertSlotImage(SlotImageModel model) {

        // Variables Declaration
        ContentValues values;
        // Adds an image row for a slot under the model's image id; the deleted flag follows the
        // usual rule.
        int isDeleted;

        // Variables Initialization
        values = new ContentValues();
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        // slot_image_id is the key; app_slot_id links the image to its slot.
        values.put("slot_image_id", model.getImageID());
        values.put("app_slot_id", model.getSlotID());
        values.put("slot_image_url", model.getImageUrl());
        values.put("slot_image_auto_animate", model.getAutoAnimate());
        values.put("slot_image_relation_with", model.getRelationWith());
        values.put("slot_image_relation_id", model.getRelationID());
        values.put("slot_image_relation_url", model.getRelationUrl());
        values.put("slot_image_aspect_ratio", model.getAspectRatio());
        // Any non-empty deleted date stores 1, which keeps the row out of getSlotImages.
        values.put("slot_image_is_deleted", isDeleted);

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.insert("tbl_slot_image", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking Slot Image is exists or not
    public boolean slotImageExists(int id, boolean isForApp) {

        // With isForApp false the id is treated as an image id; with true it is matched against
        // app_slot_id, so the answer is whether the slot has any image row.
        boolean exists = false;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The image-id condition is replaced, not combined, when isForApp is true.
            String whereCondition = "slot_image_id=" + id;
            if (isForApp) {
                whereCondition = "app_slot_id=" + id;
            }

            cursor = database.query("tbl_slot_image", new String[]{"slot_image_id"},
                    whereCondition, null, null, null, null);

            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    /**
     * Removes all image rows, including those of slots that still exist.
     */
    public void deleteAllSlotImages() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_slot_image", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used for update App Slot Image details
    public void updateSlotImage(SlotImageModel model) {

        // Variables Declaration
        String imageIDStr;
        int isDeleted;
        ContentValues values;

        // Variables Initialization
        imageIDStr = String.valueOf(model.getImageID());
        // Deleted flag recomputed from the model; an empty deleted date restores a soft-deleted
        // image.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;
        values = new ContentValues();

        values.put("app_slot_id", model.getSlotID());
        values.put("slot_image_url", model.getImageUrl());
        values.put("slot_image_auto_animate", model.getAutoAnimate());
        values.put("slot_image_relation_with", model.getRelationWith());
        values.put("slot_image_relation_id", model.getRelationID());
        values.put("slot_image_relation_url", model.getRelationUrl());
        values.put("slot_image_aspect_ratio", model.getAspectRatio());
        values.put("slot_image_is_deleted", isDeleted);

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // This update has no try/catch, so an SQLException is passed to the caller.
        database.update("tbl_slot_image", values,
                "slot_image_id = ? ", new String[]{imageIDStr});
    }

    /**
     * Counts every image row, deleted or not.
     */
    public int getSlotImageCount() {

        int count = 0;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            cursor = database.query("tbl_slot_image", new String[]{"slot_image_id"},
                    null, null,
                    null, null, null);

            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return count;
    }

    /**
     * Lists images not marked deleted; an id above 0 restricts them to that slot's images.
     */
    public ArrayList<SlotImageModel> getSlotImages(int id) {

        ArrayList<SlotImageModel> appSlotImageList = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The id parameter filters on app_slot_id, not on slot_image_id.
            String whereConditions = " WHERE slot_image_is_deleted = 0";

            if (id > 0) {
                whereConditions = whereConditions + " AND app_slot_id"
                        + " = '" + id + "'";
            }

            String query = "SELECT * FROM tbl_slot_image" + whereConditions;

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    SlotImageModel slotImageModel;
                    boolean isDeleted;

                    // Variables Initialization
                    slotImageModel = new SlotImageModel();
                    // Index 8 is slot_image_is_deleted, the last column.
                    isDeleted = (cursor.getInt(8) != 0);

                    slotImageModel.setImageID(cursor.getInt(0));
                    slotImageModel.setSlotID(cursor.getInt(1));
                    slotImageModel.setImageUrl(cursor.getString(2));
                    // Looked up by name; it resolves to index 3 under the onCreate column order,
                    // the same result as the positional reads beside it.
                    slotImageModel.setAutoAnimate(cursor.getInt(cursor.getColumnIndex("slot_image_auto_animate")));
                    slotImageModel.setRelationWith(cursor.getString(4));
                    slotImageModel.setRelationID(cursor.getInt(5));
                    slotImageModel.setRelationUrl(cursor.getString(6));
                    slotImageModel.setAspectRatio(cursor.getString(7));

                    if (isDeleted) {
                        slotImageModel.setDeletedDate("Deleted");
                    }

                    appSlotImageList.add(slotImageModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();


        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return appSlotImageList;
    }

    /* *****************************************************************************************
     *
     *                                  Video Slot Functions
     *
     * ***************************************************************************************** */

    public void insertSlotVideo(SlotVideoModel model) {

        // Variables Declaration
        ContentValues values;
        int isDeleted;

        // Variables Initialization
        values = new ContentValues();
        // Adds a video row for a slot; "" as deleted date stores 0 and any other text stores 1.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        // The video id is the key and app_slot_id links it to a slot.
        values.put("slot_video_id", model.getVideoID());
        values.put("app_slot_id", model.getSlotID());
        values.put("slot_video_url", model.getVideoUrl());
        values.put("slot_video_aspect_ratio", model.getAspectRatio());
        values.put("slot_video_is_loop", model.getIsLoop());
        values.put("slot_video_is_auto_play", model.getIsAutoPlay());
        values.put("slot_video_is_deleted", isDeleted);

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.insert("tbl_slot_video", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking Slot Video is exists or not
    public boolean slotVideoExists(int id, boolean isForApp) {

        // With isForApp true, the id is matched against app_slot_id and the check becomes "does
        // this slot have a video"; otherwise it is a video id.
        boolean exists = false;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The default video-id condition is replaced outright when isForApp is set.
            String whereCondition = "slot_video_id=" + id;
            if (isForApp) {
                whereCondition = "app_slot_id=" + id;
            }

            cursor = database.query("tbl_slot_video", new String[]{"slot_video_id"},
                    whereCondition, null, null, null, null);

            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    /**
     * Removes every video row.
     */
    public void deleteAllSlotVideos() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_slot_video", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used for update App Slot Video details
    public void updateSlotVideo(SlotVideoModel model) {

        // Variables Declaration
        String videoIDStr;
        int isDeleted;
        ContentValues values;

        // Variables Initialization
        videoIDStr = String.valueOf(model.getVideoID());
        // The deleted flag is recomputed from the model on each update.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;
        values = new ContentValues();

        values.put("app_slot_id", model.getSlotID());
        values.put("slot_video_url", model.getVideoUrl());
        values.put("slot_video_aspect_ratio", model.getAspectRatio());
        values.put("slot_video_is_loop", model.getIsLoop());
        values.put("slot_video_is_auto_play", model.getIsAutoPlay());
        values.put("slot_video_is_deleted", isDeleted);

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // No exception handling here; failures propagate.
        database.update("tbl_slot_video", values,
                "slot_video_id = ? ", new String[]{videoIDStr});
    }

    /**
     * Counts all video rows, deleted or not.
     */
    public int getSlotVideoCount() {

        int count = 0;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            cursor = database.query("tbl_slot_video", new String[]{"slot_video_id"},
                    null, null,
                    null, null, null);

            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return count;
    }

    /**
     * Lists videos not marked deleted; an id above 0 limits them to that slot's videos.
     */
    public ArrayList<SlotVideoModel> getSlotVideos(int id) {

        ArrayList<SlotVideoModel> appSlotVideoList = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // Soft-deleted videos are excluded in every case.
            String whereConditions = " WHERE slot_video_is_deleted = 0";

            if (id > 0) {
                whereConditions = whereConditions + " AND app_slot_id"
                        + " = '" + id + "'";
            }

            String query = "SELECT * FROM tbl_slot_video" + whereConditions;

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    SlotVideoModel slotVideoModel;
                    boolean isDeleted;

                    // Variables Initialization
                    slotVideoModel = new SlotVideoModel();
                    // Index 6 is slot_video_is_deleted, after the loop and auto-play flags.
                    isDeleted = (cursor.getInt(6) != 0);

                    slotVideoModel.setVideoID(cursor.getInt(0));
                    slotVideoModel.setSlotID(cursor.getInt(1));
                    slotVideoModel.setVideoUrl(cursor.getString(2));
                    slotVideoModel.setAspectRatio(cursor.getString(3));
                    // Loop and auto-play are passed through as stored integers, not turned into
                    // booleans.
                    slotVideoModel.setIsLoop(cursor.getInt(4));
                    slotVideoModel.setIsAutoPlay(cursor.getInt(5));


                    if (isDeleted) {
                        slotVideoModel.setDeletedDate("Deleted");
                    }

                    appSlotVideoList.add(slotVideoModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();


        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return appSlotVideoList;
    }

    /* *****************************************************************************************
     *
     *                                  Text Slot Functions
     *
     * ***************************************************************************************** */

    public void insertSlotText(SlotTextModel model) {

        // Variables Declaration
        ContentValues values;
        int isDeleted;

        // Variables Initialization
        values = new ContentValues();
        // Adds a text row for a slot; a non-empty deleted date stores 1.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        values.put("slot_text_id", model.getTextID());
        values.put("app_slot_id", model.getSlotID());
        values.put("slot_text_description", model.getTextDescription());
        // slot_text_size is DECIMAL. getSlotTexts reads it with getFloat.
        values.put("slot_text_size", model.getTextSize());
        values.put("color_set_id", model.getColorID());
        values.put("slot_text_font", model.getTextFont());
        values.put("slot_text_is_deleted", isDeleted);

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.insert("tbl_slot_text", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking Slot Text is exists or not
    public boolean slotTextExists(int id, boolean isForApp) {

        // isForApp true matches app_slot_id, telling whether the slot has any text row; false
        // matches slot_text_id.
        boolean exists = false;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The text-id condition is swapped out entirely in slot mode.
            String whereCondition = "slot_text_id=" + id;
            if (isForApp) {
                whereCondition = "app_slot_id=" + id;
            }

            cursor = database.query("tbl_slot_text", new String[]{"slot_text_id"},
                    whereCondition, null, null, null, null);

            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    /**
     * Removes every text row.
     */
    public void deleteAllSlotTexts() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_slot_text", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used for update App Slot Text details
    public void updateSlotText(SlotTextModel model) {

        // Variables Declaration
        String textIDStr;
        int isDeleted;
        ContentValues values;

        // Variables Initialization
        textIDStr = String.valueOf(model.getTextID());
        // Deleted flag recomputed; clearing the deleted date makes the row visible to getSlotTexts
        // again.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;
        values = new ContentValues();

        values.put("app_slot_id", model.getSlotID());
        values.put("slot_text_description", model.getTextDescription());
        values.put("slot_text_size", model.getTextSize());
        values.put("color_set_id", model.getColorID());
        values.put("slot_text_font", model.getTextFont());
        values.put("slot_text_is_deleted", isDeleted);

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // This update does not catch exceptions.
        database.update("tbl_slot_text", values,
                "slot_text_id = ? ", new String[]{textIDStr});
    }

    /**
     * Counts all text rows, deleted or not.
     */
    public int getSlotTextCount() {

        int count = 0;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            cursor = database.query("tbl_slot_text", new String[]{"slot_text_id"},
                    null, null,
                    null, null, null);

            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return count;
    }

    /**
     * Lists text rows not marked deleted, each with the colour value of its colour set. An id
     * above 0 limits them to that slot's rows.
     */
    public ArrayList<SlotTextModel> getSlotTexts(int id) {

        ArrayList<SlotTextModel> appSlotTextList = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The condition names columns without a table prefix; they are unique to
            // tbl_slot_text, so the join does not make them ambiguous.
            String whereConditions = " WHERE slot_text_is_deleted = 0";

            if (id > 0) {
                whereConditions = whereConditions + " AND app_slot_id"
                        + " = '" + id + "'";
            }

            // LEFT JOIN keeps text rows whose color_set_id has no colour row; their colour value
            // comes back NULL. A deleted colour set still supplies its value, since the join does
            // not check its flag.
            String query = "SELECT tbl_slot_text.*, "
                    + "tbl_color_set.color_set_value"
                    + " FROM tbl_slot_text"
                    + " LEFT JOIN tbl_color_set"
                    + " ON tbl_slot_text.color_set_id = "
                    + "tbl_color_set.color_set_id"
                    + whereConditions;

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    SlotTextModel slotTextModel;
                    boolean isDeleted;

                    // Variables Initialization
                    slotTextModel = new SlotTextModel();
                    // Index 6 is slot_text_is_deleted, the last of tbl_slot_text's seven columns.
                    isDeleted = (cursor.getInt(6) != 0);

                    slotTextModel.setTextID(cursor.getInt(0));
                    slotTextModel.setSlotID(cursor.getInt(1));
                    slotTextModel.setTextDescription(cursor.getString(2));
                    slotTextModel.setTextSize(cursor.getFloat(3));
                    slotTextModel.setColorID(cursor.getInt(4));
                    slotTextModel.setTextFont(cursor.getString(5));
                    // Index 7 is the joined color_set_value placed after all tbl_slot_text
                    // columns.
                    slotTextModel.setColorHexCode(cursor.getString(7));

                    if (isDeleted) {
                        slotTextModel.setDeletedDate("Deleted");
                    }

                    appSlotTextList.add(slotTextModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();


        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return appSlotTextList;
    }

    /* *****************************************************************************************
     *
     *                                  Heading Slot Functions
     *
     * ***************************************************************************************** */

    public void insertSlotHeading(SlotHeadingModel model) {

        // Variables Declaration
        ContentValues values;
        int isDeleted;

        // Variables Initialization
        values = new ContentValues();
        // Adds a heading row for a slot under the model's heading id; the deleted flag follows the
        // usual non-empty-text rule.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        values.put("slot_heading_id", model.getHeadingID());
        values.put("app_slot_id", model.getSlotID());
        values.put("slot_heading_description", model.getHeadingDescription());
        // The heading position is an INTEGER column, read back with getInt.
        values.put("slot_heading_position", model.getHeadingPosition());
        values.put("slot_heading_size", model.getHeadingSize());
        values.put("color_set_id", model.getColorID());
        values.put("slot_heading_font", model.getHeadingFont());
        values.put("slot_heading_is_deleted", isDeleted);

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.insert("tbl_slot_heading", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking Slot Headings is exists or not
    public boolean slotHeadingExists(int id, boolean isForApp) {

        // isForApp true checks whether the slot has any heading row; false checks the heading id.
        boolean exists = false;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The heading-id condition is replaced, not combined, in slot mode.
            String whereCondition = "slot_heading_id=" + id;
            if (isForApp) {
                whereCondition = "app_slot_id=" + id;
            }

            cursor = database.query("tbl_slot_heading", new String[]{"slot_heading_id"},
                    whereCondition, null, null, null, null);

            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    /**
     * Removes every heading row.
     */
    public void deleteAllSlotHeadings() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_slot_heading", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used for update App Slot Heading details
    public void updateSlotHeading(SlotHeadingModel model) {

        // Variables Declaration
        String headingIDStr;
        int isDeleted;
        ContentValues values;

        // Variables Initialization
        headingIDStr = String.valueOf(model.getHeadingID());
        // Deleted flag recomputed from the model's deleted date.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;
        values = new ContentValues();

        values.put("app_slot_id", model.getSlotID());
        values.put("slot_heading_description", model.getHeadingDescription());
        values.put("slot_heading_position", model.getHeadingPosition());
        values.put("slot_heading_size", model.getHeadingSize());
        values.put("color_set_id", model.getColorID());
        values.put("slot_heading_font", model.getHeadingFont());
        values.put("slot_heading_is_deleted", isDeleted);

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // No exception handling; SQL errors reach the caller.
        database.update("tbl_slot_heading", values,
                "slot_heading_id = ? ", new String[]{headingIDStr});
    }

    /**
     * Counts all heading rows, including soft-deleted ones.
     */
    public int getSlotHeadingCount() {

        int count = 0;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            cursor = database.query("tbl_slot_heading", new String[]{"slot_heading_id"},
                    null, null,
                    null, null, null);

            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return count;
    }

    /**
     * Lists headings not marked deleted, each with its colour set's value. An id above 0 limits
     * them to one slot.
     */
    public ArrayList<SlotHeadingModel> getSlotHeadings(int id) {

        ArrayList<SlotHeadingModel> appSlotHeadingList = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            String whereConditions = " WHERE slot_heading_is_deleted = 0";

            if (id > 0) {
                whereConditions = whereConditions + " AND app_slot_id"
                        + " = '" + id + "'";
            }

            // LEFT JOIN so headings without a matching colour set are still returned, with a NULL
            // colour value.
            String query = "SELECT tbl_slot_heading.*, "
                    + "tbl_color_set.color_set_value"
                    + " FROM tbl_slot_heading"
                    + " LEFT JOIN tbl_color_set"
                    + " ON tbl_slot_heading.color_set_id = "
                    + "tbl_color_set.color_set_id"
                    + whereConditions;

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    SlotHeadingModel headingModel;
                    boolean isDeleted;

                    // Variables Initialization
                    headingModel = new SlotHeadingModel();
                    // Index 7 is slot_heading_is_deleted, the last of the heading table's eight
                    // columns.
                    isDeleted = (cursor.getInt(7) != 0);

                    headingModel.setHeadingID(cursor.getInt(0));
                    headingModel.setSlotID(cursor.getInt(1));
                    headingModel.setHeadingDescription(cursor.getString(2));
                    headingModel.setHeadingPosition(cursor.getInt(3));
                    headingModel.setHeadingSize(cursor.getFloat(4));
                    headingModel.setColorID(cursor.getInt(5));
                    headingModel.setHeadingFont(cursor.getString(6));
                    // Index 8 is the joined color_set_value.
                    headingModel.setColorHexCode(cursor.getString(8));

                    if (isDeleted) {
                        headingModel.setDeletedDate("Deleted");
                    }

                    appSlotHeadingList.add(headingModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();


        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return appSlotHeadingList;
    }

    /* *****************************************************************************************
     *
     *                                  Unit User Functions
     *
     * ***************************************************************************************** */

    public void insertUnitUser(UnitUserModel model) {

        // Variables Declaration
        ContentValues values;
        int isDeleted;

        // Variables Initialization
        values = new ContentValues();
        // Adds a unit membership row keyed by unit_user_id; a non-empty deleted date stores 1.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        // unit_user_id is written from the model, and getUnitUsers treats it as the user's id when
        // joining tbl_user.
        values.put("unit_user_id", model.getUnitUserID());
        values.put("employement_type_id", model.getEmploymentTypeID());
        values.put("unit_id", model.getUnitID());
        values.put("unit_user_is_deleted", isDeleted);

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.insert("tbl_unit_user", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking Unit User is exists or not
    public boolean unitUserExists(int userID) {

        // Checks tbl_unit_user for this unit_user_id, deleted or not.
        boolean exists = false;
        Cursor cursor = null;

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The parameter is matched against unit_user_id, the column getUnitUsers joins to
            // tbl_user.user_id.
            String whereCondition = "unit_user_id=" + userID;
            cursor = database.query("tbl_unit_user", new String[]{"unit_user_id"},
                    whereCondition, null, null, null, null);

            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();

        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    // Function used for update Unit User details
    public void updateUnitUser(UnitUserModel model) {

        // Variables Declaration
        String userIDStr;
        int isDeleted;
        ContentValues values;

        // Variables Initialization
        userIDStr = String.valueOf(model.getUnitUserID());
        // Deleted flag recomputed; a non-empty deleted date hides the row from getUnitUsers.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;
        values = new ContentValues();

        values.put("employement_type_id", model.getEmploymentTypeID());
        values.put("unit_id", model.getUnitID());
        values.put("unit_user_is_deleted", isDeleted);

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // No exception handling in this update.
        database.update("tbl_unit_user", values,
                "unit_user_id = ? ", new String[]{userIDStr});
    }

    /**
     * Lists unit memberships not marked deleted whose linked tbl_user row has status 1, optionally
     * for one unit and minus the given ids. ids must be non-null, because length() is called on
     * it.
     */
    public ArrayList<UnitUserModel> getUnitUsers(int unitID, String ids) {

        ArrayList<UnitUserModel> unitUserList = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // Rows with no matching tbl_user entry have a NULL user_status after the LEFT JOIN, so
            // this condition drops them.
            String whereConditions = " WHERE unit_user_is_deleted = 0"
                    + " AND user_status = 1";

            // A unitID of 0 or below leaves memberships from every unit in the result.
            if (unitID > 0) {
                whereConditions = whereConditions + " AND unit_id"
                        + " = '" + unitID + "'";
            }

            // The text is pasted after NOT IN as is, so it must already be a parenthesised list
            // such as (3,8). An empty string skips the exclusion.
            if (ids.length() > 0) {
                whereConditions = whereConditions + " AND unit_user_id"
                        + " NOT IN " + ids;
            }

            // user_status is a column of tbl_user, so the filter needs the join
            String query = "SELECT tbl_unit_user.*  FROM tbl_unit_user"
                    + " LEFT JOIN tbl_user"
                    + " ON tbl_unit_user.unit_user_id = "
                    + "tbl_user.user_id"
                    + whereConditions;

            // Only tbl_unit_user.* is selected, so indexes 0 to 3 match that table's own column
            // order despite the join.
            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    UnitUserModel unitUserModel;
                    boolean isDeleted;

                    // Variables Initialization
                    unitUserModel = new UnitUserModel();
                    // Index 3 is unit_user_is_deleted. The WHERE filter keeps only rows where it
                    // is 0.
                    isDeleted = (cursor.getInt(3) != 0);

                    unitUserModel.setUnitUserID(cursor.getInt(0));
                    unitUserModel.setEmploymentTypeID(cursor.getInt(1));
                    unitUserModel.setUnitID(cursor.getInt(2));

                    if (isDeleted) {
                        unitUserModel.setDeletedDate("Deleted");
                    }

                    unitUserList.add(unitUserModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();


        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return unitUserList;
    }

    /* *****************************************************************************************
     *
     *                                  Department Functions
     *
     * ***************************************************************************************** */

    public void insertDepartment(DepartmentModel model) {

        // Variables Declaration
        ContentValues values;
        int isDeleted;

        // Variables Initialization
        values = new ContentValues();
        // Adds a department keyed by its id; a non-empty deleted date stores 1.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;

        // A duplicate department id makes insert return -1, which is not checked.
        values.put("department_id", model.getDepartmentID());
        values.put("department_name", model.getDepartmentName());
        values.put("department_is_deleted", isDeleted);

        try {

            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.insert("tbl_department", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    // Function used from checking Department is exists or not
    public boolean departmentExists(int departmentID) {
        // True if any row has this department id, deleted or not.
        boolean exists = false;
        Cursor cursor = null;
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // The int id is concatenated directly into the selection.
            String selection = "department_id=" + departmentID;
            cursor = database.query("tbl_department", new String[]{"department_id"},
                    selection, null, null, null, null);

            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();
        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return exists;
    }

    // Function used for update Department details
    public void updateDepartment(DepartmentModel model) {

        // Variables Declaration
        String departmentIDStr;
        int isDeleted;
        ContentValues values;

        // Variables Initialization
        departmentIDStr = String.valueOf(model.getDepartmentID());
        // Deleted flag recomputed; departments can be soft-deleted or restored through this
        // update.
        isDeleted = (model.getDeletedDate().length() > 0) ? 1 : 0;
        values = new ContentValues();

        values.put("department_name", model.getDepartmentName());
        values.put("department_is_deleted", isDeleted);

        if (!isDatabaseOpen()) {
            openDatabase();
        }

        // No try/catch here; failures reach the caller.
        database.update("tbl_department", values,
                "department_id = ? ", new String[]{departmentIDStr});
    }

    /**
     * Lists departments not marked deleted, or just the one with departmentID when it is above 0.
     */
    public ArrayList<DepartmentModel> getDepartments(int departmentID) {

        ArrayList<DepartmentModel> departmentList = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }

            // Soft-deleted departments are excluded whether or not an id is given.
            String whereConditions = " WHERE department_is_deleted = 0";

            if (departmentID > 0) {
                whereConditions = whereConditions + " AND department_id"
                        + " = '" + departmentID + "'";
            }

            String query = "SELECT * FROM tbl_department" + whereConditions;

            cursor = database.rawQuery(query, null, null);

            cursor.moveToFirst();

            // Parse the Cursor Data
            if (!cursor.isAfterLast()) {

                do {

                    // Variables Declaration
                    DepartmentModel departmentModel;
                    boolean isDeleted;

                    // Variables Initialization
                    departmentModel = new DepartmentModel();
                    // Index 2 is department_is_deleted, the third and last column.
                    isDeleted = (cursor.getInt(2) != 0);

                    departmentModel.setDepartmentID(cursor.getInt(0));
                    departmentModel.setDepartmentName(cursor.getString(1));

                    if (isDeleted) {
                        departmentModel.setDeletedDate("Deleted");
                    }

                    departmentList.add(departmentModel);
                } while (cursor.moveToNext());
            }

            // Close the Cursor
            cursor.close();


        } catch (SQLException exp) {
            Log.e("DB Error", exp.toString());
            exp.printStackTrace();
        }

        return departmentList;
    }

    /* *****************************************************************************************
     *
     *                                  Commonly Used Functions
     *
     * ***************************************************************************************** */

    public void beginTransaction() {

        // Acts only when the shared connection is already open; otherwise it does nothing. In that
        // case the inserts that follow open the connection themselves and run outside any
        // transaction.
        if (isDatabaseOpen()) {
            database.beginTransaction();
        }
    }

    public void endTransaction() {

        // Each call is expected to pair with a beginTransaction on the same open connection.
        // Ending without an open transaction throws, and the catch only logs it.
        if (isDatabaseOpen()) {
            try {
                // The transaction is always marked successful before ending, so ending it commits
                // every write made since beginTransaction.
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                Log.e(CorporateDatabaseHelper.class.getName(), e.getMessage());
            }
        }
    }

    /**
     * False both before the first openDatabase and after close(), which is what makes the data
     * methods reopen lazily.
     */
    public boolean isDatabaseOpen() {
        if (database != null) {
            return database.isOpen();
        }
        return false;
    }

    /**
     * Opens the file at databasePath plus DATABASE_NAME for reading and writing, replacing
     * whatever connection the static field held. The flag does not create a missing file, so the
     * constructor's getWritableDatabase must have run first.
     */
    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(databasePath + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes only the static connection shared by the data methods. The next data call reopens it
     * through openDatabase.
     */
    @Override
    public void close() {
        // The null check covers a helper whose data methods were never called.
        if (database != null) {
            database.close();
        }
    }
}
