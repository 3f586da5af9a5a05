/*
 * Wipes locally cached data and sync markers for each feature area. initializeAll opens each
 * database helper in turn and then empties it, and it starts the Room warehouse clear on a
 * background thread. It then blanks the status flags and update-time keys in each area's own
 * preference store. A helper is opened only when it reports not being open, and a failed open is
 * printed rather than thrown. The sync-time methods are public, so callers can also reset markers
 * without touching any table.
 */
package app.sync;

import android.database.SQLException;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.helpers.wms.room.RoomDbWms;

import app.chatdb.ChatDatabase;
import app.database.HrmDatabaseHelper;
import app.db.CorporateDatabaseHelper;
import app.elearning.db.LearningDbHelper;
import app.preferences.PreferenceHelper;
import app.storage.SettingsStore;
import app.store.WmsRepository;
import hrm.HrmPreferenceHelper;
import data.SalesRepository;
import session.SessionManager;
import wms.AppInit;

/*
 * This class handles the following:
 *
 * 1. Opens the required databases if needed and deletes their stored data.
 * 2. Clears sync times for each module, with an option to also clear the account level
 *    user data and the user detail sync time.
 */
public class SyncManager {

    /**
     * Tables are emptied (the warehouse's on their own thread) before sync times are cleared. Every
     * database step runs whatever the flag is; only account-level rows and the user detail time
     * depend on it.
     */
    public static void initializeAll(boolean clearAllUserData) {
        // Steps run in this order: CorporateDatabaseHelper, SalesRepository, LearningDbHelper,
        // HrmDatabaseHelper, ChatDatabase, the warehouse, then the preference keys. An uncaught
        // exception from any step stops the steps after it.
        initMainDatabase(clearAllUserData);
        initTransactionDatabase();
        initInventoryDatabase();
        initChatDatabase();
        initSettingsDatabase();
        initSyncDatabase();
        clearAllSyncTimes(clearAllUserData);
    }

    /**
     * Works on ChatDatabase and deletes only its contacts.
     */
    private static void initSettingsDatabase() {
        ChatDatabase database = new ChatDatabase(BaseApplication.getInstance());
        if (!database.isDatabaseOpen()) {
            // android.database.SQLException is unchecked and is the only type caught, so any other
            // exception from openDatabase propagates out of initializeAll. After a caught failure
            // the deletes still run on the helper.
            try {
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        database.deleteAllContacts();
    }

    private static void initMainDatabase(boolean clearAllUserData) {
        CorporateDatabaseHelper database = new CorporateDatabaseHelper(BaseApplication.getInstance());
        if (!database.isDatabaseOpen()) {
            try {
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // With the flag set, account, business, feature, module, notification and user rows are
        // removed as well. The five slot tables below are emptied either way.
        if (clearAllUserData) {
            database.deleteAllAccounts();
            database.deleteAllBusinesses();
            database.deleteAllFeatures();
            database.deleteAllModules();
            database.deleteAllNotifications();
            database.deleteAllUsers();
        }

        database.deleteAllAppSlots();
        database.deleteAllSlotImages();
        database.deleteAllSlotVideos();
        database.deleteAllSlotTexts();
        database.deleteAllSlotHeadings();
    }

    private static void initInventoryDatabase() {
        // Works on LearningDbHelper and checks isDatabaseReady, not isDatabaseOpen, before
        // opening. It then empties the course, lesson, slide, badge, glossary, event, analytics
        // and tag data.
        LearningDbHelper database = new LearningDbHelper(BaseApplication.getInstance());
        if (!database.isDatabaseReady()) {
            try {
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        database.deleteAllCourseCategories();
        database.deleteAllCourses();
        // Bookmarks, slide progress, tags and tag associations are removed through methods that
        // take arguments; here they are called with an empty string or zero.
        database.deleteCourseBookmarks("");
        database.deleteAllCourseLessons();
        database.deleteAllCourseSlides();
        database.deleteSlideProgress(0, "");
        database.deleteAllBadges();
        database.deleteAllBadgeCourses();
        database.deleteAllBadgeUsers();
        database.deleteAllGlossaries();
        database.deleteAllGlossaryLanguages();
        database.deleteAllGlossaryDictionaries();
        database.deleteAllEvents();
        database.deleteAllEventDates();
        database.deleteAllEventAttendances();
        database.deleteAllEventsCompleted();
        database.deleteAllCourseAnalytics();
        database.deleteTag(0);
        database.deleteTagAssociations(0);
    }

    private static void initChatDatabase() {
        // Works on HrmDatabaseHelper, emptying leaves, documents, schedules, holidays and
        // attendance together with its relation tables.
        HrmDatabaseHelper database = new HrmDatabaseHelper(BaseApplication.getInstance());
        if (!database.isDatabaseOpen()) {
            try {
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        database.deleteAllLeaves();
        database.deleteAllLeaveTypes();
        database.deleteAllLeaveStats();
        database.deleteAllDocumentNames();
        database.deleteAllDocumentTypes();
        database.deleteAllDocumentRelations();
        database.deleteAllEmployeeSchedules();
        database.deleteAllHolidays();
        database.deleteAllAttendanceLocations();
        database.deleteAllAttendanceReasons();
        database.deleteAllAttendanceOverviews();
        database.deleteAllOverviewLocationRelations();
        database.deleteAllOverviewReasonRelations();
        database.deleteAllAttendance();
        database.deleteAllAttendanceDetails();
    }

    private static void initTransactionDatabase() {
        // Works on SalesRepository, emptying its twelve sales tables regardless of the flag.
        SalesRepository database = new SalesRepository(BaseApplication.getInstance());
        if (!database.isDatabaseOpen()) {
            try {
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        database.deleteAllSalesHeaders();
        database.deleteAllSalesLines();
        database.deleteAllSalesCustomers();
        database.deleteAllSalesProducts();
        database.deleteAllSalesReturns();
        database.deleteAllSalesPayments();
        database.deleteAllSalesDiscounts();
        database.deleteAllSalesTaxes();
        database.deleteAllSalesTargets();
        database.deleteAllSalesNotes();
        database.deleteAllSalesStaff();
        database.deleteAllSalesRoutes();
    }

    /**
     * The warehouse tables are emptied on a thread of their own, as Room takes no queries on the
     * main thread. The four loads run in the order B, C, A, D.
     */
    private static void initSyncDatabase() {
        // The repository is created before the clear starts, and its four loads run on the calling
        // thread.
        WmsRepository database = new WmsRepository(BaseApplication.getInstance());
        // Nothing waits for this thread, so the loads below and the later preference resets can
        // run before, during or after the clear.
        new Thread(RoomDbWms.getInstance(BaseApplication.getInstance())::clearAllTables).start();
        database.loadTotalB();
        database.loadTotalC();
        database.loadTotalA();
        database.loadTotalD();
    }

    /**
     * Chat keeps its state in SettingsStore: one status flag and one contact update time.
     */
    public static void clearChatSyncTimes() {
        SettingsStore preferenceHelper = SettingsStore.getInstance(BaseApplication.getInstance());
        preferenceHelper.saveBoolean("e_chat_sync_status", false);
        preferenceHelper.saveString("chat_contact_update_time", "");
    }

    public static void clearUserSyncTimes(boolean clearAllUserData) {
        SessionManager preferenceHelper = SessionManager.getInstance(BaseApplication.getInstance());
        // The flag decides only whether user_detail_update_time is blanked. The app slot and
        // notification times are blanked either way.
        if (clearAllUserData) {
            preferenceHelper.saveString("user_detail_update_time", "");
        }
        preferenceHelper.saveBoolean("sync_status", false); // Should always be reset.
        preferenceHelper.saveString("app_slots_update_time", "");
        preferenceHelper.saveString("notification_update_time", "");
    }

    public static void clearELearningSyncTimes() {
        // Each area's keys live in the store that writes them, so a new sync key must be reset in
        // that same store. Here that store is PreferenceHelper, with one status flag and fourteen
        // time keys.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(BaseApplication.getInstance());
        preferenceHelper.putBoolean("e_learning_sync_status", false);
        preferenceHelper.putString("e_learning_category_update_time", "");
        preferenceHelper.putString("e_learning_course_update_time", "");
        preferenceHelper.putString("e_learning_lesson_update_time", "");
        preferenceHelper.putString("e_learning_slides_update_time", "");
        preferenceHelper.putString("e_learning_slides_progress_update_time", "");
        preferenceHelper.putString("e_learning_badge_update_time", "");
        preferenceHelper.putString("e_learning_badge_user_update_time", "");
        preferenceHelper.putString("e_learning_glossary_update_time", "");
        preferenceHelper.putString("e_learning_event_update_time", "");
        preferenceHelper.putString("e_learning_event_attended_update_time", "");
        preferenceHelper.putString("e_learning_event_completed_update_time", "");
        preferenceHelper.putString("e_learning_course_analytic_update_time", "");
        preferenceHelper.putString("e_learning_course_manager_analytic_update_time", "");
        preferenceHelper.putString("e_learning_tag_update_time", "");
    }

    public static void clearHrmSyncTimes() {
        // HrmPreferenceHelper holds one status flag and eleven time keys.
        HrmPreferenceHelper preferenceHelper = HrmPreferenceHelper.getInstance(BaseApplication.getInstance());
        preferenceHelper.putBoolean("hrm_sync_status", false);
        preferenceHelper.putString("hrm_leave_update_time", "");
        preferenceHelper.putString("hrm_leave_type_update_time", "");
        preferenceHelper.putString("hrm_leave_stats_update_time", "");
        preferenceHelper.putString("hrm_document_name_update_time", "");
        preferenceHelper.putString("hrm_document_type_update_time", "");
        preferenceHelper.putString("hrm_document_relation_update_time", "");
        preferenceHelper.putString("hrm_employee_detail_update_time", "");
        preferenceHelper.putString("hrm_attendance_location_update_time", "");
        preferenceHelper.putString("hrm_attendance_reason_update_time", "");
        preferenceHelper.putString("hrm_attendance_overview_update_time", "");
        preferenceHelper.putString("hrm_attendance_history_update_time", "");
    }

    public static void clearWmsSyncTimes() {
        // Warehouse markers are kept in AppInit: one status flag and four transaction time keys,
        // for headers, lines, employees and packages.
        AppInit preferenceHelper = AppInit.getInstance(BaseApplication.getInstance());
        preferenceHelper.putBoolean("wms_sync_status", false);
        preferenceHelper.putString("wms_transaction_header_update_time", "");
        preferenceHelper.putString("wms_transaction_line_update_time", "");
        preferenceHelper.putString("wms_transaction_emp_update_time", "");
        preferenceHelper.putString("wms_transaction_package_update_time", "");
    }

    public static void clearAllSyncTimes(boolean clearAllUserData) {
        // The flag reaches only the user store; the other four stores are reset the same way on
        // every call.
        clearUserSyncTimes(clearAllUserData);
        clearELearningSyncTimes();
        clearHrmSyncTimes();
        clearChatSyncTimes();
        clearWmsSyncTimes();
    }
}
