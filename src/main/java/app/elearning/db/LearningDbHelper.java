/*
 * Keeps a local SQLite copy of e-learning data and converts it to and from the app's model
 * objects: course categories, courses, lessons, slides, slide progress, badges, glossaries,
 * events, tags, bookmarks, and per-user and manager analytics. Every public data method works on
 * one static SQLiteDatabase, so all instances share a single connection; when isDatabaseReady
 * reports it null or closed, the method reopens it through openDatabase first. Writes come in
 * pairs: an xExists check by id lets a caller choose between insertX, which writes the id taken
 * from the model, and updateX, which rewrites the row holding that id. Most readers skip
 * soft-deleted rows and read columns by position, in the order onCreate declares them; several
 * readers enrich their results by calling other readers. onUpgrade rebuilds every table from
 * onCreate and carries over the columns that the old and new layouts share.
 */
package app.elearning.db;

import com.google.gson.Gson;
import session.SessionManager;
import app.course.Badge;
import app.course.BadgeCourse;
import app.course.Category;
import app.course.Course;
import app.course.Event;
import app.course.EventDateTime;
import app.course.EventRegistration;
import app.course.Glossary;
import app.course.GlossaryItem;
import app.course.GlossaryLanguage;
import app.course.Lesson;
import app.course.LessonProgress;
import app.course.Note;
import app.course.Option;
import app.course.PagedResult;
import app.course.RankEntry;
import app.course.Slide;
import app.course.SlideAttempt;
import app.course.Tag;
import app.course.TagAssociation;
import app.course.UserBadgeSummary;
import app.sync.SyncManager;
import app.util.CommonUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dormedor.corporate.application.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * SQLiteOpenHelper subclass. The framework calls onCreate for a new file and onUpgrade when the
 * stored schema version is below databaseVersion, but all queries go through the static database
 * field rather than the helper's own getWritableDatabase handle.
 */
public class LearningDbHelper extends SQLiteOpenHelper {

    /**
     * Log tag for the schema messages in onCreate and onUpgrade; the data methods log under fixed
     * tags instead.
     */
    private static final String logTag = LearningDbHelper.class.getName();

    /**
     * Static, so every instance shares it. openDatabase sets it, isDatabaseReady tests it and
     * close() closes it. After a close the next data call reopens it, because isOpen() then
     * reports false.
     */
    private static SQLiteDatabase database;
    /**
     * Directory of the database file with a trailing slash, so openDatabase can append
     * databaseName and reach the same file the helper created.
     */
    private String databasePath;

    // Page size for the paged lesson query
    private int pageSize = 100;

    /**
     * Schema version handed to SQLiteOpenHelper. Raising it makes the framework call onUpgrade on
     * existing installs, which rebuilds every table and keeps the columns both layouts share.
     */
    private static int databaseVersion = 17;

    /**
     * File name of the database. Both the helper and openDatabase resolve it inside the app's
     * database directory.
     */
    private static String databaseName = "e_learning_db";

    /**
     * Creates or upgrades the schema eagerly. openDatabase opens with OPEN_READWRITE and no create
     * flag, so the file must already exist before any data method runs.
     */
    public LearningDbHelper(Context context) {
        super(context, databaseName, null, databaseVersion);

        // Enabled before the first open, so the helper applies write-ahead logging when the
        // constructor opens the file just below.
        setWriteAheadLoggingEnabled(true);

        // getDatabasePath returns the full file path. Keeping only its parent plus "/" lets
        // openDatabase rebuild that path as databasePath + databaseName.
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";

        // The returned handle is discarded. The call is made for its side effect: it runs onCreate
        // on a fresh install or onUpgrade after a version bump.
        getWritableDatabase();
    }


    /**
     * First step of onUpgrade. It moves each existing table aside as temp_<name>, which frees the
     * original names for onCreate; copyTableData later reads the old rows from these temp_ copies.
     * The table list here has to match onCreate and dropTempTables: a table left out here is not
     * renamed, so its CREATE fails in onCreate's single catch and every table declared after it is
     * skipped.
     */
    private void renameLegacyTables(SQLiteDatabase database) {

        // Each rename is guarded, because a table added in a newer schema may be absent from an
        // old file, and renaming a missing table would throw.
        if (tableExists(database, "tbl_course_category"))
            database.execSQL("ALTER table tbl_course_category RENAME TO temp_tbl_course_category");

        if (tableExists(database, "tbl_course"))
            database.execSQL("ALTER table tbl_course RENAME TO temp_tbl_course");

        if (tableExists(database, "tbl_course_bookmark"))
            database.execSQL("ALTER table tbl_course_bookmark RENAME TO temp_tbl_course_bookmark");

        if (tableExists(database, "tbl_course_lesson"))
            database.execSQL("ALTER table tbl_course_lesson RENAME TO temp_tbl_course_lesson");

        if (tableExists(database, "tbl_course_slides"))
            database.execSQL("ALTER table tbl_course_slides RENAME TO temp_tbl_course_slides");

        if (tableExists(database, "tbl_course_slides_progress"))
            database.execSQL("ALTER table tbl_course_slides_progress RENAME TO temp_tbl_course_slides_progress");

        if (tableExists(database, "tbl_badges"))
            database.execSQL("ALTER table tbl_badges RENAME TO temp_tbl_badges");

        if (tableExists(database, "tbl_badges_course"))
            database.execSQL("ALTER table tbl_badges_course RENAME TO temp_tbl_badges_course");

        if (tableExists(database, "tbl_badges_user"))
            database.execSQL("ALTER table tbl_badges_user RENAME TO temp_tbl_badges_user");

        if (tableExists(database, "tbl_glossary"))
            database.execSQL("ALTER table tbl_glossary RENAME TO temp_tbl_glossary");

        if (tableExists(database, "tbl_glossary_language"))
            database.execSQL("ALTER table tbl_glossary_language RENAME TO temp_tbl_glossary_language");

        if (tableExists(database, "tbl_glossary_dictionary"))
            database.execSQL("ALTER table tbl_glossary_dictionary RENAME TO temp_tbl_glossary_dictionary");

        if (tableExists(database, "tbl_events"))
            database.execSQL("ALTER table tbl_events RENAME TO temp_tbl_events");

        if (tableExists(database, "tbl_events_dates"))
            database.execSQL("ALTER table tbl_events_dates RENAME TO temp_tbl_events_dates");

        if (tableExists(database, "tbl_events_attended"))
            database.execSQL("ALTER table tbl_events_attended RENAME TO temp_tbl_events_attended");

        if (tableExists(database, "tbl_events_completed"))
            database.execSQL("ALTER table tbl_events_completed RENAME TO temp_tbl_events_completed");

        if (tableExists(database, "tbl_course_analytic"))
            database.execSQL("ALTER table tbl_course_analytic RENAME TO temp_tbl_course_analytic");

        if (tableExists(database, "tbl_tags"))
            database.execSQL("ALTER table tbl_tags RENAME TO temp_tbl_tags");

        if (tableExists(database, "tbl_tags_associated"))
            database.execSQL("ALTER table tbl_tags_associated RENAME TO temp_tbl_tags_associated");

        if (tableExists(database, "tbl_course_manager_analytic"))
            database.execSQL("ALTER table tbl_course_manager_analytic RENAME TO temp_tbl_course_manager_analytic");

    }

    /**
     * Joins the items with delim placed only between them. For example, [tag_id, tag_text] with
     * "," gives "tag_id,tag_text", and an empty list gives "". onUpgrade uses it to build the
     * column list for copyTableData.
     */
    public static String joinList(List<String> list, String delim) {

        StringBuilder stringBuilder = new StringBuilder();

        int listLength = list.size();

        for (int i = 0; i < listLength; i++) {
            // The separator goes before every item except the first, so the result never starts or
            // ends with delim.
            if (i != 0) stringBuilder.append(delim);

            stringBuilder.append(list.get(i));
        }

        return stringBuilder.toString();

    }

    /**
     * Returns the column names of tableName from a one-row select; the cursor reports names even
     * when the table holds no rows. A missing table throws, the exception is caught and logged,
     * and the method returns an empty list. onUpgrade relies on this for tables the old schema did
     * not have.
     */
    private List<String> getColumnNames(SQLiteDatabase db, String tableName) {

        Cursor cursor = null;
        List<String> columns = new ArrayList<>();

        try {
            cursor = db.rawQuery("select * from " + tableName + " limit 1", null);

            if (cursor != null) {
                // Wrapped in an ArrayList because onUpgrade calls retainAll on the result, and the
                // fixed-size list from Arrays.asList throws when asked to remove an element.
                columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            // The table name doubles as the log tag, so the failing table is visible in the log.
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return columns;

    }


    /**
     * Turns an id list string into separate ids: "('3','5')" and "3, 5" both give [3, 5]. One pair
     * of outer parentheses is stripped, each item is trimmed and loses its surrounding single
     * quotes, and empty items are dropped. The ids are then passed to SQL as bound arguments
     * instead of being spliced into the text.
     */
    private static List<String> parseIdList(String idList) {

        String body = idList.trim();

        // Only a single pair of parentheses around the whole text is removed, and only when both
        // ends are present; "(3,5" keeps its "(" and yields the item "(3".
        if (body.startsWith("(") && body.endsWith(")")) {
            body = body.substring(1, body.length() - 1);
        }

        List<String> ids = new ArrayList<>();

        // Empty pieces between commas are filtered by the length test below, so "3,,5" gives [3,
        // 5]. A trailing comma also adds nothing.
        for (String part : body.split(",")) {
            String id = part.trim();
            // The length > 1 test stops a lone quote character from being cut to nothing. Quotes
            // are removed after the trim, so spaces inside them stay: "' 7 '" becomes " 7 ".
            if (id.length() > 1 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1);
            }
            if (id.length() > 0) {
                ids.add(id);
            }
        }

        return ids;

    }

    /**
     * Builds the bound-argument list for an SQL IN clause: inPlaceholders(3) gives "(?,?,?)". The
     * count must equal the number of ids added to the argument array, or the bind step fails.
     */
    private static String inPlaceholders(int count) {

        StringBuilder stringBuilder = new StringBuilder("(");

        for (int i = 0; i < count; i++) {
            if (i != 0) stringBuilder.append(",");
            stringBuilder.append("?");
        }

        return stringBuilder.append(")").toString();

    }


    /**
     * Last step of onUpgrade, run after every copy. IF EXISTS keeps a table that was never renamed
     * from raising an error.
     */
    private void dropTempTables(SQLiteDatabase database) {

        database.execSQL("DROP TABLE IF EXISTS temp_tbl_course_category");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_course");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_course_bookmark");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_course_lesson");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_course_slides");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_course_slides_progress");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_badges");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_badges_course");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_badges_user");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_glossary");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_glossary_language");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_glossary_dictionary");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_events");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_events_dates");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_events_attended");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_events_completed");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_course_analytic");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_tags");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_tags_associated");
        database.execSQL("DROP TABLE IF EXISTS temp_tbl_course_manager_analytic");

    }


    /**
     * Copies rows from temp_<tableName> into the freshly created tableName, using only the listed
     * columns. New columns left out of the list start as NULL. Any failure is printed and
     * swallowed, so one table's copy cannot stop the others; one example is an empty column list
     * for a table that had no old copy.
     */
    private void copyTableData(SQLiteDatabase database, String columnList, String tableName) {

        try {

            // With columns "tag_id,tag_text" and table tbl_tags this runs INSERT INTO tbl_tags
            // (tag_id,tag_text) SELECT tag_id,tag_text from temp_tbl_tags. The same list names
            // both the source and the target columns.
            database.execSQL(String.format("INSERT INTO %s (%s) SELECT %s from temp_%s", tableName, columnList, columnList, tableName));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Counts sqlite_master entries of type table with the given name. A null name, a null handle
     * or a closed handle returns false without running the query.
     */
    private boolean tableExists(SQLiteDatabase database, String tableName) {

        boolean doesExist = false;

        if (tableName == null || database == null || !database.isOpen()) {
            return false;
        }

        // Binding the type and the name as arguments keeps the table name out of the SQL text.
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", tableName});

        // A COUNT query yields one row, so this branch only covers a cursor that unexpectedly has
        // no rows.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }

        int count = cursor.getInt(0);
        cursor.close();

        if (count > 0) {
            doesExist = true;
        }

        return doesExist;

    }


    /**
     * Adds a language row keyed by its language id. Any non-empty deleted date sets the deleted
     * flag to 1.
     */
    public void insertGlossaryLanguage(GlossaryLanguage glossaryLanguage) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (glossaryLanguage.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("glossary_language_id", glossaryLanguage.getLanguageId());
        values.put("glossary_language_name", glossaryLanguage.getLanguage());

        Gson jsonMapper = new Gson();
        // The alphabet column receives the whole GlossaryLanguage serialized by Gson, not just its
        // letters. getGlossaryAlphabet parses it back into a GlossaryLanguage and reads
        // getAlphabets().
        values.put("glossary_clanguage_alphabet", jsonMapper.toJson(glossaryLanguage));

        values.put("glossary_language_is_deleted", isDeleted);

        try {

            // Every data method repeats this guard. The static handle is null before first use and
            // closed after close(); openDatabase replaces it for all instances.
            if (!isDatabaseReady()) {
                openDatabase();
            }

            // SQLiteDatabase.insert reports a constraint failure, such as an id that is already
            // stored, by returning -1 rather than throwing. The existing row is then left as it
            // is; glossaryLanguageExists and updateGlossaryLanguage cover that case.
            database.insert("tbl_glossary_language", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Hard-deletes every glossary row, soft-deleted ones included. Errors are logged, not
     * rethrown.
     */
    public void deleteAllGlossaries() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_glossary", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Reports whether any row has this badge_user_id. The soft-delete flag is not tested, so a row
     * marked deleted still counts. An SQL error is logged and read as false.
     */
    public boolean badgeUserExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // The int id is concatenated into the selection. Only the number of matching rows is
            // used, not their contents.
            Cursor c = database.query("tbl_badges_user", new String[]{"badge_user_id"}, "badge_user_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Rewrites the completed-event row whose event_completed_id equals the event id. The key
     * column itself is not among the values, and no row changes when the id is absent. Unlike the
     * insert methods, errors here are not caught and reach the caller.
     */
    public void updateEventCompleted(Event event) {

        String primaryKey = String.valueOf(event.getEventId());

        int isDeleted = 0;
        if (event.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        // Booleans are stored as 0 or 1. getCompletedEvents turns any nonzero value back into
        // true.
        int isInvited = 0;
        if (event.isInvited()) {
            isInvited = 1;
        }

        ContentValues values = new ContentValues();

        values.put("event_completed_name", event.getEventName());
        values.put("event_completed_description", event.getEventDescription());
        values.put("event_completed_days_before_notify", event.getDaysBeforeNotify());
        values.put("event_completed_image", event.getEventImage());
        values.put("event_completed_joining_link", event.getEventJoiningLink());
        values.put("event_completed_status", event.getEventStatus());
        values.put("event_completed_is_invited", isInvited);
        values.put("event_completed_is_deleted", isDeleted);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_events_completed", values, "event_completed_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Reports whether a category row with this id exists, whatever its deleted flag. SQL errors
     * read as false.
     */
    public boolean courseCategoryExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_category", new String[]{"course_category_id"}, "course_category_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Rewrites the analytic row whose analytic_progress_id equals the progress id; every other
     * column comes from the LessonProgress. Errors propagate to the caller.
     */
    public void updateCourseAnalytic(LessonProgress lessonProgress) {

        String primaryKey = String.valueOf(lessonProgress.getProgressId());

        int isDeleted = 0;
        if (lessonProgress.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("analytic_lesson_id", lessonProgress.getLessonId());
        values.put("analytic_user_id", lessonProgress.getUserId());
        values.put("analytic_progress_percentage", lessonProgress.getProgressPercentage());
        values.put("analytic_progress_score", lessonProgress.getProgressScore());
        values.put("analytic_reporting_month", lessonProgress.getReportingMonth());
        values.put("analytic_creation_date", lessonProgress.getCreationDate());
        values.put("analytic_updation_date", lessonProgress.getLastUpdateDate());
        values.put("analytic_is_deleted", isDeleted);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_course_analytic", values, "analytic_progress_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Hard-deletes every glossary word row. Errors are logged and swallowed.
     */
    public void deleteAllGlossaryDictionaries() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_glossary_dictionary", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Reports whether the completed-event table holds this event id. The deleted flag is ignored.
     */
    public boolean eventCompletedExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_events_completed", new String[]{"event_completed_id"}, "event_completed_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Rewrites every column of the course row except course_id. course_having_question is
     * overwritten from the Course, which replaces a flag that slide writes set through
     * setCourseHavingQuestion.
     */
    public void updateCourse(Course course) {

        String primaryKey = String.valueOf(course.getCourseId());

        int isDeleted = 0;
        if (course.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("course_parent_id", course.getParentId());
        values.put("course_category_id", course.getCategoryId());
        values.put("course_category_name", course.getCategoryName());
        values.put("course_name", course.getCourseName());
        values.put("course_image", course.getCourseImage());
        values.put("course_description", course.getCourseDescription());
        values.put("course_total_lessons", course.getTotalLessons());
        values.put("course_total_time_min", course.getTotalTimeMin());
        values.put("course_is_deleted", isDeleted);
        values.put("course_creation_date", course.getCreationDate());
        values.put("course_percent", course.getCompletionPercent());
        values.put("course_score", course.getScore());
        // The column name course_total_time_hounr is used exactly as onCreate declares it; any
        // other spelling would not match the table.
        values.put("course_total_time_hounr", course.getTimeInHrs());
        values.put("course_having_question", course.getHavingQuestion());
        values.put("course_updation_date", course.getLastUpdateDate());

        if (!isDatabaseReady()) {
            openDatabase();
        }

        // update matches on course_id; the id is passed as a bound string argument.
        database.update("tbl_course", values, "course_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Adds a lesson keyed by its lesson id. Dates are converted to epoch seconds so the readers
     * can compare them with the current time, and a duplicate id makes insert return -1 without
     * changing the stored row.
     */
    public void insertCourseLesson(Lesson courseLesson) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (courseLesson.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("course_lesson_id", courseLesson.getLessonId());
        values.put("course_id", courseLesson.getCourseId());
        values.put("course_lesson_name", courseLesson.getName());
        values.put("course_lesson_image", courseLesson.getImage());
        values.put("course_lesson_time_min", courseLesson.getTimeMin());
        values.put("course_lesson_is_deleted", isDeleted);
        values.put("course_lesson_creation_date", courseLesson.getCreationDate());
        values.put("course_lesson_score", courseLesson.getProgressScore());
        values.put("course_lesson_percentage", courseLesson.getProgressPercentage());
        values.put("course_lesson_having_question", courseLesson.getHavingQuestion());
        values.put("course_lesson_reporting_month", courseLesson.getReportingMonth());
        values.put("course_lesson_is_assigned", courseLesson.getAssigned());
        values.put("course_lesson_completion_date", courseLesson.getCompletionDate());
        // The priority goes into course_lesson_protory, spelled as the schema declares it.
        // getCourseLessons orders lessons by this column.
        values.put("course_lesson_protory", courseLesson.getPriorityId());

        // Start dates arrive as yyyy-MM-dd text and are stored as whole seconds at local midnight
        // in the device's time zone. An empty or unparseable value stores 0. Because 0 is below
        // any current timestamp, such a lesson always passes the start-before-now test the readers
        // apply.
        if ("".equals(courseLesson.getStartDate())) {
            values.put("course_lesson_start_date", 0);
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                Date date = dateFormat.parse(courseLesson.getStartDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Dividing by 1000 drops the milliseconds. getCourseLessons and getLessons
                // multiply by 1000 when they turn the value back into a date.
                values.put("course_lesson_start_date", calendar.getTimeInMillis() / 1000);
            } catch (ParseException e) {
                values.put("course_lesson_start_date", 0);
                e.printStackTrace();
            }
        }

        // An end date stored as 0 fails the end-after-now filters in getLessons, so such a lesson
        // never shows up there as assigned or in progress.
        if ("".equals(courseLesson.getEndDate())) {
            values.put("course_lesson_end_date", 0);
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                Date date = dateFormat.parse(courseLesson.getEndDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                values.put("course_lesson_end_date", calendar.getTimeInMillis() / 1000);
            } catch (ParseException e) {
                values.put("course_lesson_end_date", 0);
                e.printStackTrace();
            }
        }

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_course_lesson", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Hard-deletes every glossary language row, which also empties what getGlossaryAlphabet can
     * return.
     */
    public void deleteAllGlossaryLanguages() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_glossary_language", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Reports whether an analytic row with this progress id exists, deleted or not.
     */
    public boolean courseAnalyticExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_analytic", new String[]{"analytic_progress_id"}, "analytic_progress_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Sets the having-question flag on one course. If the course is not stored yet, the update
     * matches no row and the flag is lost, so a course has to be written before its slides. Errors
     * propagate.
     */
    public void setCourseHavingQuestion(int courseId, int isValid) {

        ContentValues values = new ContentValues();
        values.put("course_having_question", isValid);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_course", values, "course_id = ? ", new String[]{String.valueOf(courseId)});

    }


    /**
     * With isParentId false, checks for a course with this id. With true, checks whether any
     * course has this id as its parent, which means the course has at least one sub-course.
     * Deleted rows count in both cases.
     */
    public boolean courseExists(int id, boolean isParentId) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String where = "course_id";

            // Only the column name switches; the same int id is compared either way.
            if (isParentId) {
                where = "course_parent_id";
            }

            Cursor c = database.query("tbl_course", new String[]{"course_id"}, where + "=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Manager-side twin of updateCourseAnalytic. It rewrites the row whose
     * manager_analytic_progress_id equals the progress id, and errors propagate.
     */
    public void updateManagerAnalytic(LessonProgress lessonProgress) {

        String primaryKey = String.valueOf(lessonProgress.getProgressId());

        int isDeleted = 0;
        if (lessonProgress.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("manager_analytic_lesson_id", lessonProgress.getLessonId());
        values.put("manager_analytic_user_id", lessonProgress.getUserId());
        values.put("manager_analytic_progress_percentage", lessonProgress.getProgressPercentage());
        values.put("manager_analytic_progress_score", lessonProgress.getProgressScore());
        values.put("manager_analytic_reporting_month", lessonProgress.getReportingMonth());
        values.put("manager_analytic_creation_date", lessonProgress.getCreationDate());
        values.put("manager_analytic_updation_date", lessonProgress.getLastUpdateDate());
        values.put("manager_analytic_is_deleted", isDeleted);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_course_manager_analytic", values, "manager_analytic_progress_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Adds a slide keyed by its slide id. The options, the answer and the other fields are stored
     * as the strings the Slide returns, and getCourseSlides reads them back by position.
     */
    public void insertCourseSlide(Slide slide) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (slide.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("course_slides_id", slide.getSlideId());
        values.put("course_lesson_id", slide.getLessonId());
        values.put("course_id", slide.getCourseId());
        values.put("course_slides_type", slide.getType());
        values.put("course_slides_text", slide.getText());
        values.put("course_slides_question", slide.getQuestion());
        values.put("course_slides_attachment", slide.getAttachment());
        values.put("course_slides_options", slide.getOptions());
        values.put("course_slides_answer", slide.getAnswer());
        values.put("course_slides_is_deleted", isDeleted);
        values.put("course_slides_creation_date", slide.getCreationDate());
        values.put("course_slides_priority_id", slide.getPriorityId());
        values.put("course_slides_max_attempt", slide.getMaxAttempt());
        values.put("course_slides_bonus_attempt", slide.getBonusAttempt());
        values.put("course_slides_hint", slide.getHint());
        values.put("course_slides_description", slide.getDescription());

        // Drag, Option and Block slides count as questions: they raise the having-question flag to
        // 1 on the owning course and lesson before the slide row is written. Nothing here lowers
        // the flag back to 0. These updates run outside the try block below, so their errors reach
        // the caller, and they change nothing if the course or lesson row is missing.
        if (slide.getType().equals("Drag")
                || slide.getType().equals("Option")
                || slide.getType().equals("Block")) {

            setCourseHavingQuestion(slide.getCourseId(), 1);
            setLessonHavingQuestion(slide.getLessonId(), 1);

        }

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // A duplicate slide id makes insert return -1; the question flags set above stay
            // raised either way.
            database.insert("tbl_course_slides", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Hard-deletes every lesson row. Errors are logged and swallowed.
     */
    public void deleteAllCourseLessons() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_course_lesson", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Reports whether a manager analytic row with this progress id exists, deleted or not.
     */
    public boolean managerAnalyticExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_manager_analytic", new String[]{"manager_analytic_progress_id"},
                    "manager_analytic_progress_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Writes only course_percent and course_score, leaving every other column as it is. Errors
     * propagate.
     */
    public void updateCourseProgress(Course course) {

        String primaryKey = String.valueOf(course.getCourseId());

        ContentValues values = new ContentValues();
        values.put("course_percent", course.getCompletionPercent());
        values.put("course_score", course.getScore());

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_course", values, "course_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * True only while the shared static handle exists and is open. Every data method checks it and
     * calls openDatabase when it is false; beginTransaction and commitTransaction simply do
     * nothing in that case.
     */
    public boolean isDatabaseReady() {
        return database != null && database.isOpen();
    }


    /**
     * Rewrites the registration row with this id, including the key column itself, which receives
     * the same value. Errors propagate.
     */
    public void updateEventAttendance(EventRegistration eventRegistration) {

        String primaryKey = String.valueOf(eventRegistration.getId());

        int isDeleted = 0;
        if (eventRegistration.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("events_attended_id", eventRegistration.getId());
        values.put("event_id", eventRegistration.getEventId());
        values.put("events_user_id", eventRegistration.getUserId());
        values.put("events_date_id", eventRegistration.getEventDateTimeId());
        values.put("events_is_registered", eventRegistration.getRegistered());
        values.put("events_is_attended", eventRegistration.getAttended());
        values.put("events_attended_is_deleted", isDeleted);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_events_attended", values, "events_attended_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Reports whether a registration row with this id exists, deleted or not.
     */
    public boolean eventAttendanceExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_events_attended", new String[]{"events_attended_id"}, "events_attended_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Rewrites a date row and recomputes its start and end in epoch seconds. getEventDates sorts
     * by the start value, and hasUpcomingEventDate tests the end value.
     */
    public void updateEventDate(EventDateTime eventDateTime) {

        String primaryKey = String.valueOf(eventDateTime.getEventDateTimeId());

        int isDeleted = 0;
        if (eventDateTime.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("event_id", eventDateTime.getEventId());
        values.put("events_start_date", eventDateTime.getStartDate());
        values.put("events_start_time", eventDateTime.getStartTime());
        values.put("events_end_date", eventDateTime.getEndDate());
        values.put("events_end_time", eventDateTime.getEndTime());
        values.put("events_date_is_deleted", isDeleted);

        // An empty start date stores 0, so that date sorts first in getEventDates.
        if ("".equals(eventDateTime.getStartDate())) {
            values.put("events_start_date_long", 0);
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                String raw = eventDateTime.getStartDate();

                // When a time is present, the text becomes the date, a space and the time, and is
                // parsed as yyyy-MM-dd HH:mm; a 09:30 start stores the seconds for 09:30 in the
                // device's time zone. Without a time it parses to local midnight.
                if (eventDateTime.getStartTime().length() > 0) {
                    raw += " " + eventDateTime.getStartTime();
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);
                }

                Date date = dateFormat.parse(raw);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                values.put("events_start_date_long", calendar.getTimeInMillis() / 1000);
            } catch (ParseException e) {
                values.put("events_start_date_long", 0);
                e.printStackTrace();
            }
        }

        // An end date without a time parses to the midnight that starts that day. An event ending
        // on the current day therefore stops counting as upcoming in hasUpcomingEventDate as soon
        // as that day begins.
        if ("".equals(eventDateTime.getEndDate())) {
            values.put("events_end_date_long", 0);
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                String raw = eventDateTime.getEndDate();

                if (eventDateTime.getEndTime().length() > 0) {
                    raw += " " + eventDateTime.getEndTime();
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);
                }

                Date date = dateFormat.parse(raw);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                values.put("events_end_date_long", calendar.getTimeInMillis() / 1000);
            } catch (ParseException e) {
                values.put("events_end_date_long", 0);
                e.printStackTrace();
            }
        }

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_events_dates", values, "events_date_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Hard-deletes progress rows for one course, lesson or slide, chosen by filterType. When
     * itemId is 0 or less, or filterType matches none of the three names, the where clause stays
     * null and every progress row is deleted.
     */
    public void deleteSlideProgress(int itemId, String filterType) {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = null;

            // Ids are spliced in as plain integers; the three filterType strings are the same
            // names getSlideProgresses and hasSlideProgress accept.
            if (itemId > 0) {
                if (filterType.equals("progress_course")) {
                    whereClause = "course_id=" + itemId;
                } else if (filterType.equals("progress_lesson")) {
                    whereClause = "course_lesson_id=" + itemId;
                } else if (filterType.equals("progress_slide")) {
                    whereClause = "course_slides_id=" + itemId;
                }
            }

            // A null where clause makes SQLiteDatabase.delete remove all rows of the table.
            database.delete("tbl_course_slides_progress", whereClause, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }

    /**
     * True when the event has a non-deleted date whose end, in epoch seconds, lies after the
     * current time. A positive eventDateId narrows the test to that single date. SQL errors read
     * as false.
     */
    public boolean hasUpcomingEventDate(int eventId, int eventDateId) {

        boolean eventDateExists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Calendar calendar = Calendar.getInstance();
            // The current time in whole seconds, the same unit insertEventDate and updateEventDate
            // store.
            long currentTimestamp = calendar.getTimeInMillis() / 1000;

            // The quoted event id is compared with an INTEGER column, and SQLite's numeric
            // affinity still lets '12' match 12.
            String whereClause = " WHERE events_end_date_long > " + currentTimestamp
                    + " AND events_date_is_deleted = 0 AND event_id = '" + eventId + "'";

            // 0 or below means any date of the event may count; getInvitedEvents passes 0.
            if (eventDateId > 0) {
                whereClause += " AND events_date_id = '" + eventDateId + "'";
            }

            String query = "SELECT * FROM tbl_events_dates" + whereClause;
            Cursor eventCursor = database.rawQuery(query, null, null);

            if (eventCursor.getCount() > 0) {
                eventDateExists = true;
            }

            eventCursor.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return eventDateExists;

    }


    /**
     * Rewrites every event column except event_id, storing the invited and deleted flags as 0 or
     * 1. Errors propagate.
     */
    public void updateEvent(Event event) {

        String primaryKey = String.valueOf(event.getEventId());

        int isDeleted = 0;
        if (event.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        int isInvited = 0;
        if (event.isInvited()) {
            isInvited = 1;
        }

        ContentValues values = new ContentValues();

        values.put("event_name", event.getEventName());
        values.put("event_description", event.getEventDescription());
        values.put("event_days_before_notify", event.getDaysBeforeNotify());
        values.put("event_image", event.getEventImage());
        values.put("event_joining_link", event.getEventJoiningLink());
        values.put("event_status", event.getEventStatus());
        values.put("event_is_invited", isInvited);
        values.put("event_is_deleted", isDeleted);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_events", values, "event_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Adds a progress row. Its key course_slides_progress_id is not supplied, so SQLite assigns
     * one, and repeated calls for the same slide add more rows.
     */
    public void insertSlideProgress(SlideAttempt slideAttempt) {

        ContentValues values = new ContentValues();

        int isCompleted = 0;
        if (slideAttempt.isCompleted()) {
            isCompleted = 1;
        }

        int isDeleted = 0;
        if (slideAttempt.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        // Slide, lesson and course ids are copied onto the row so that deletes, counts and reads
        // can filter on any of the three.
        values.put("course_slides_id", slideAttempt.getSlideId());
        values.put("course_lesson_id", slideAttempt.getLessonId());
        values.put("course_id", slideAttempt.getCourseId());
        values.put("course_slides_attempt_count", slideAttempt.getSlideAttempt());
        values.put("course_slides_is_correct", slideAttempt.getIsCorrect());
        // The attempt's completed flag is stored in course_slides_is_synced. getSlideProgresses
        // reads it back as completed, while getPendingLessonSyncs and getUnsyncedSlideProgresses
        // treat 0 there as still waiting.
        values.put("course_slides_is_synced", isCompleted);
        values.put("course_slides_progress_is_deleted", isDeleted);
        values.put("course_slides_progress_max_attempt", slideAttempt.getSlideMaxAttempt());
        values.put("course_slides_progress_bonus_attempt", slideAttempt.getSlideBonusAttempt());

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // The row has no supplied key, so this insert succeeds even when the slide already has
            // progress rows.
            database.insert("tbl_course_slides_progress", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Reports whether a date row with this id exists, deleted or not.
     */
    public boolean eventDateExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_events_dates", new String[]{"events_date_id"}, "events_date_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Rewrites the language link, the name and the deleted flag of the glossary with this id.
     * Errors propagate.
     */
    public void updateGlossary(Glossary glossary) {

        String primaryKey = String.valueOf(glossary.getGlossaryId());

        int isDeleted = 0;
        if (glossary.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("glossary_language_id", glossary.getGlossaryLanguageId());
        values.put("glossary_name", glossary.getName());
        values.put("glossary_is_deleted", isDeleted);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_glossary", values, "glossary_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Hard-deletes every slide row. The question flags they raised on courses and lessons are left
     * as they are.
     */
    public void deleteAllCourseSlides() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_course_slides", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * True when a registration row links this event and date with events_is_registered equal to 1;
     * rows flagged deleted are not excluded. getEventDates calls it once per date row.
     */
    public boolean isEventRegistered(int eventId, int eventDateId) {

        boolean isRegistered = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_events_attended", new String[]{"event_id"},
                    "event_id=" + eventId + " AND events_date_id=" + eventDateId + " AND events_is_registered=1",
                    null, null, null, null);

            if (c.getCount() > 0)
                isRegistered = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return isRegistered;

    }


    /**
     * Rewrites the word, the definition, the glossary link and the deleted flag of the entry with
     * this id. Errors propagate.
     */
    public void updateGlossaryDictionary(GlossaryItem glossaryDictionary) {

        String primaryKey = String.valueOf(glossaryDictionary.getItemId());

        int isDeleted = 0;
        if (glossaryDictionary.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("glossary_id", glossaryDictionary.getGlossaryId());
        values.put("glossary_dictionary_word", glossaryDictionary.getTitle());
        values.put("glossary_dictionary_definition", glossaryDictionary.getDescription());
        values.put("glossary_dictionary_is_deleted", isDeleted);

        // The upper-cased first letter of the word is kept as the sort key that
        // getGlossaryDictionaries orders by; "apple" stores "A". An empty word leaves the stored
        // key unchanged.
        if (glossaryDictionary.getTitle().length() > 0) {
            values.put("glossary_dictionary_character", glossaryDictionary.getTitle().substring(0, 1).toUpperCase());
        }

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_glossary_dictionary", values, "glossary_dictionary_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Adds a tag link keyed by its own id. It names the target it points at (a tag or a glossary
     * entry, with its id) and the item it is attached to (with its type).
     */
    public void insertTagAssociation(TagAssociation tagAssociation) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (tagAssociation.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("tags_associated_item_id", tagAssociation.getId());
        values.put("tag_association_id", tagAssociation.getAssociationId());
        values.put("tag_association_type", tagAssociation.getAssociationType());
        values.put("tag_associated_id", tagAssociation.getAssociatedId());
        values.put("tag_associated_type", tagAssociation.getAssociatedType());
        values.put("tag_associated_item_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_tags_associated", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Reports whether an event with this id exists, deleted or not.
     */
    public boolean eventExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_events", new String[]{"event_id"}, "event_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Rewrites the name, the Gson JSON and the deleted flag of the language with this id. The JSON
     * is the whole object, as in insertGlossaryLanguage. Errors propagate.
     */
    public void updateGlossaryLanguage(GlossaryLanguage glossaryLanguage) {

        String primaryKey = String.valueOf(glossaryLanguage.getLanguageId());

        int isDeleted = 0;
        if (glossaryLanguage.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("glossary_language_name", glossaryLanguage.getLanguage());

        Gson jsonMapper = new Gson();
        // A fresh serialization of the entire object replaces the stored alphabet JSON.
        values.put("glossary_clanguage_alphabet", jsonMapper.toJson(glossaryLanguage));

        values.put("glossary_language_is_deleted", isDeleted);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_glossary_language", values, "glossary_language_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Reports whether a glossary with this id exists, deleted or not.
     */
    public boolean glossaryExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_glossary", new String[]{"glossary_id"}, "glossary_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Rewrites every lesson column except its id, using the same date conversion as
     * insertCourseLesson. Errors propagate.
     */
    public void updateCourseLesson(Lesson courseLesson) {

        String primaryKey = String.valueOf(courseLesson.getLessonId());

        int isDeleted = 0;
        if (courseLesson.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("course_id", courseLesson.getCourseId());
        values.put("course_lesson_name", courseLesson.getName());
        values.put("course_lesson_image", courseLesson.getImage());
        values.put("course_lesson_time_min", courseLesson.getTimeMin());
        values.put("course_lesson_is_deleted", isDeleted);
        values.put("course_lesson_creation_date", courseLesson.getCreationDate());
        values.put("course_lesson_score", courseLesson.getProgressScore());
        values.put("course_lesson_percentage", courseLesson.getProgressPercentage());
        // Overwrites the having-question flag from the Lesson. This replaces a value of 1 set
        // earlier by slide writes unless the model carries it too.
        values.put("course_lesson_having_question", courseLesson.getHavingQuestion());
        values.put("course_lesson_reporting_month", courseLesson.getReportingMonth());
        values.put("course_lesson_is_assigned", courseLesson.getAssigned());
        values.put("course_lesson_completion_date", courseLesson.getCompletionDate());
        values.put("course_lesson_protory", courseLesson.getPriorityId());

        // The same rules as the insert apply: empty or unparseable text stores 0, otherwise the
        // seconds of local midnight.
        if ("".equals(courseLesson.getStartDate())) {
            values.put("course_lesson_start_date", 0);
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                Date date = dateFormat.parse(courseLesson.getStartDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                values.put("course_lesson_start_date", calendar.getTimeInMillis() / 1000);
            } catch (ParseException e) {
                values.put("course_lesson_start_date", 0);
                e.printStackTrace();
            }
        }

        if ("".equals(courseLesson.getEndDate())) {
            values.put("course_lesson_end_date", 0);
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                Date date = dateFormat.parse(courseLesson.getEndDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                values.put("course_lesson_end_date", calendar.getTimeInMillis() / 1000);
            } catch (ParseException e) {
                values.put("course_lesson_end_date", 0);
                e.printStackTrace();
            }
        }

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_course_lesson", values, "course_lesson_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Adds a tag keyed by its tag id; a duplicate id makes insert return -1 and leaves the stored
     * row unchanged.
     */
    public void insertTag(Tag tag) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (tag.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("tag_id", tag.getTagId());
        values.put("tag_text", tag.getTagText());
        values.put("tag_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_tags", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Hard-deletes one tag link by its own id. When the id is 0 or less, the where clause stays
     * null and every link is removed.
     */
    public void deleteTagAssociations(int tagAssociationId) {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = null;

            // Only a positive id narrows the delete.
            if (tagAssociationId > 0) {
                whereClause = "tags_associated_item_id=" + tagAssociationId;
            }

            database.delete("tbl_tags_associated", whereClause, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Reports whether a glossary word row with this id exists, deleted or not.
     */
    public boolean glossaryDictionaryExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_glossary_dictionary", new String[]{"glossary_dictionary_id"}, "glossary_dictionary_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Sets the having-question flag on one lesson row. It matches nothing if the lesson is not
     * stored yet, so lessons have to be written before their slides. Errors propagate.
     */
    public void setLessonHavingQuestion(int lessonId, int isValid) {

        ContentValues values = new ContentValues();
        values.put("course_lesson_having_question", isValid);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        String primaryId = String.valueOf(lessonId);

        database.update("tbl_course_lesson", values, "course_lesson_id = ? ",
                new String[]{primaryId});

    }


    /**
     * Hard-deletes one tag. When tagId is 0 or less, the where clause stays null and all tags are
     * removed.
     */
    public void deleteTag(int tagId) {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = null;

            // Only a positive id narrows the delete.
            if (tagId > 0) {
                whereClause = "tag_id=" + tagId;
            }

            database.delete("tbl_tags", whereClause, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Reports whether a language row with this id exists, deleted or not.
     */
    public boolean glossaryLanguageExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_glossary_language", new String[]{"glossary_language_id"}, "glossary_language_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Rewrites every slide column except its id and, as the insert does, raises the question flags
     * for question-type slides. Errors propagate.
     */
    public void updateCourseSlide(Slide slide) {

        String primaryKey = String.valueOf(slide.getSlideId());

        int isDeleted = 0;
        if (slide.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("course_lesson_id", slide.getLessonId());
        values.put("course_id", slide.getCourseId());
        values.put("course_slides_type", slide.getType());
        values.put("course_slides_text", slide.getText());
        values.put("course_slides_question", slide.getQuestion());
        values.put("course_slides_attachment", slide.getAttachment());
        values.put("course_slides_options", slide.getOptions());
        values.put("course_slides_answer", slide.getAnswer());
        values.put("course_slides_is_deleted", isDeleted);
        values.put("course_slides_creation_date", slide.getCreationDate());
        values.put("course_slides_priority_id", slide.getPriorityId());
        values.put("course_slides_max_attempt", slide.getMaxAttempt());
        values.put("course_slides_bonus_attempt", slide.getBonusAttempt());
        values.put("course_slides_hint", slide.getHint());
        values.put("course_slides_description", slide.getDescription());

        // The flags are updated before the slide row and are never lowered here. A slide that
        // changes to a non-question type leaves them at 1.
        if (slide.getType().equals("Drag")
                || slide.getType().equals("Option")
                || slide.getType().equals("Block")) {

            setCourseHavingQuestion(slide.getCourseId(), 1);
            setLessonHavingQuestion(slide.getLessonId(), 1);

        }

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_course_slides", values, "course_slides_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Returns non-deleted badges. A positive badgeId returns that one badge and ignores
     * onlyAchieved; otherwise onlyAchieved picks the achieved badges when true and the unachieved
     * ones when false, so a single call never returns both sets.
     */
    public ArrayList<Badge> getBadges(int badgeId, boolean onlyAchieved) {

        ArrayList<Badge> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE course_badge_is_deleted = 0";

            // The quoted id compares with the INTEGER column through numeric affinity.
            if (badgeId > 0) {
                whereClause += " AND course_badge_id = '" + badgeId + "'";
            } else if (onlyAchieved) {
                whereClause += " AND course_badge_is_achieved = 1";
            } else {
                whereClause += " AND course_badge_is_achieved = 0";
            }

            String query = "SELECT * FROM tbl_badges" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            // moveToFirst followed by isAfterLast covers the empty result: with no rows the
            // do-while body never runs.
            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    // The indexes follow the tbl_badges layout in onCreate: 7 is
                    // course_badge_is_achieved and 8 is course_badge_is_deleted.
                    boolean isAchieved = category.getInt(7) != 0;

                    boolean isDeleted = false;

                    if (category.getInt(8) != 0) {
                        isDeleted = true;
                    }

                    Badge badge = new Badge();
                    badge.setBadgeId(category.getInt(0));
                    badge.setBadgeName(category.getString(1));
                    badge.setBadgeNature(category.getString(2));
                    badge.setBadgeType(category.getString(3));
                    badge.setScoreRequired(category.getInt(4));
                    badge.setValidity(category.getString(5));
                    badge.setImage(category.getString(6));
                    badge.setAchieved(isAchieved);

                    badge.setDeleted(isDeleted);

                    if (isDeleted) {
                        // The marker text makes getDeletedDate() non-empty, which is the test the
                        // insert and update methods use to store the deleted flag.
                        badge.setDeletedDate("Deleted");
                    }

                    results.add(badge);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Reports whether a lesson row with this id exists, whatever its assignment or deleted state.
     */
    public boolean courseLessonExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_lesson", new String[]{"course_lesson_id"}, "course_lesson_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Returns the non-deleted badge-to-course links. A positive badgeId keeps only that badge's
     * links; 0 returns all of them.
     */
    public ArrayList<BadgeCourse> getBadgeCourses(int badgeId) {

        ArrayList<BadgeCourse> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE badge_course_is_deleted = 0";

            if (badgeId > 0) {
                whereClause += " AND course_badge_id = '" + badgeId + "'";
            }

            String query = "SELECT * FROM tbl_badges_course" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;

                    // Index 3 is badge_course_is_deleted in the tbl_badges_course layout.
                    if (category.getInt(3) != 0) {
                        isDeleted = true;
                    }

                    BadgeCourse badgeCourse = new BadgeCourse();
                    badgeCourse.setId(category.getInt(0));
                    badgeCourse.setBadgeId(category.getInt(1));
                    badgeCourse.setCourseId(category.getInt(2));

                    badgeCourse.setDeleted(isDeleted);

                    if (isDeleted) {
                        badgeCourse.setDeletedDate("Deleted");
                    }

                    results.add(badgeCourse);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts lessons that are assigned, not deleted and already started (a stored start second
     * below now, start 0 included). A positive itemId narrows the count to one lesson when
     * isLessonId is true and to one course otherwise; 0 counts across all courses. getCourses and
     * getCoursesLimited store the result as the course's total lessons.
     */
    public int countDueLessons(int itemId, boolean isLessonId) {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Calendar calendar = Calendar.getInstance();
            long currentTimestamp = calendar.getTimeInMillis() / 1000;

            // The same three conditions as getCourseLessons, so the count matches the number of
            // lessons that method returns for the same course.
            String whereClause = "course_lesson_start_date < " + currentTimestamp
                    + " AND course_lesson_is_deleted = 0 AND course_lesson_is_assigned = 1";

            if (itemId > 0) {
                if (isLessonId) {
                    whereClause += " AND course_lesson_id = '" + itemId + "'";
                } else {
                    whereClause += " AND course_id = '" + itemId + "'";
                }
            }

            Cursor c = database.query("tbl_course_lesson", new String[]{"course_lesson_id"}, whereClause, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Rewrites the target and item fields and the deleted flag of the link with this id.
     */
    public void updateTagAssociation(TagAssociation tagAssociation) {

        String primaryKey = String.valueOf(tagAssociation.getId());

        int isDeleted = 0;
        if (tagAssociation.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("tag_association_id", tagAssociation.getAssociationId());
        values.put("tag_association_type", tagAssociation.getAssociationType());
        values.put("tag_associated_id", tagAssociation.getAssociatedId());
        values.put("tag_associated_type", tagAssociation.getAssociatedType());
        values.put("tag_associated_item_is_deleted", isDeleted);

        // Unlike most update methods, this one catches errors and logs them instead of passing
        // them on.
        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.update("tbl_tags_associated", values, "tags_associated_item_id = ? ",
                    new String[]{primaryKey});

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns one summary per non-deleted badge-user row, with no filter by user.
     */
    public ArrayList<UserBadgeSummary> getBadgeUsers() {

        ArrayList<UserBadgeSummary> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE badge_user_is_deleted = 0";

            String query = "SELECT * FROM tbl_badges_user" + whereClause;

            Cursor statistic = database.rawQuery(query, null, null);

            statistic.moveToFirst();

            if (!statistic.isAfterLast()) {

                do {

                    boolean isDeleted = false;

                    if (statistic.getInt(7) != 0) {
                        isDeleted = true;
                    }

                    UserBadgeSummary badgeUser = new UserBadgeSummary();
                    badgeUser.setTotalBadgesAchieved(statistic.getInt(1));
                    badgeUser.setBadgesAchieved(statistic.getString(2));
                    // Column 0 is badge_user_id, the user id that insertBadgeUser stores as the
                    // key. Columns 1 to 6 follow onCreate's order.
                    badgeUser.setUserId(statistic.getInt(0));
                    badgeUser.setRoleId(statistic.getInt(3));
                    badgeUser.setRoleName(statistic.getString(4));
                    badgeUser.setApprovingManagerId(statistic.getInt(5));
                    badgeUser.setLineManagerId(statistic.getInt(6));

                    badgeUser.setDeleted(isDeleted);

                    if (isDeleted) {
                        badgeUser.setDeletedDate("Deleted");
                    }

                    results.add(badgeUser);

                } while (statistic.moveToNext());

            }

            statistic.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every link row, soft-deleted ones included. Like the other countX methods, it returns
     * 0 for an empty table or on an SQL error.
     */
    public int countBadgeCourses() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_badges_course", new String[]{"badge_course_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Rewrites the text and the deleted flag of the tag with this id; errors are caught and
     * logged.
     */
    public void updateTag(Tag tag) {

        String primaryKey = String.valueOf(tag.getTagId());

        int isDeleted = 0;
        if (tag.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("tag_text", tag.getTagText());
        values.put("tag_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.update("tbl_tags", values, "tag_id = ? ",
                    new String[]{primaryKey});

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns bookmarks without regard to order. An empty bookmarkType returns all of them;
     * otherwise only that type, passed as a bound argument.
     */
    public ArrayList<Note> getCourseBookmarks(String bookmarkType) {

        ArrayList<Note> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = "";
            String[] selectionArgs = null;

            // getCourseBookmarks throws NullPointerException here for a null bookmarkType; an
            // empty string is the way to ask for everything.
            if (bookmarkType.length() > 0) {
                whereClause += " WHERE course_bookmark_type = ?";
                selectionArgs = new String[]{bookmarkType};
            }

            String query = "SELECT * FROM tbl_course_bookmark" + whereClause;

            Cursor category = database.rawQuery(query, selectionArgs, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    Note note = new Note();
                    // Index 1 is course_bookmark_type and index 2 is course_id, so each Note
                    // carries the type as its text and the course id as its position, mirroring
                    // insertCourseBookmark.
                    note.setText(category.getString(1));
                    note.setPosition(category.getInt(2));
                    results.add(note);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every badge row, deleted or not; 0 on an empty table or an SQL error.
     */
    public int countBadges() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_badges", new String[]{"course_badge_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Returns non-deleted categories, or a single one when categoryId is positive, sorted by name.
     * Each category's sort order is set to its number of top-level, non-deleted courses, which
     * costs one extra query per category.
     */
    public ArrayList<Category> getCourseCategories(int categoryId) {

        ArrayList<Category> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE course_category_is_deleted = 0";

            if (categoryId > 0) {
                whereClause += " AND course_category_id = '" + categoryId + "'";
            }

            // Sorting is done in SQL, so the list comes back alphabetical by course_category_name.
            String query = "SELECT * FROM tbl_course_category" + whereClause + " ORDER BY course_category_name ASC";

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;

                    if (category.getInt(3) != 0) {
                        isDeleted = true;
                    }

                    Category courseCategory = new Category();
                    courseCategory.setCategoryId(category.getInt(0));
                    courseCategory.setCategoryName(category.getString(1));
                    courseCategory.setCategoryImage(category.getString(2));

                    courseCategory.setDeleted(isDeleted);
                    // The type argument does not change the query in countCoursesInCategory; the
                    // count is always top-level, non-deleted courses in the category.
                    courseCategory.setSortOrder(countCoursesInCategory(courseCategory.getCategoryId(), "type_category"));

                    results.add(courseCategory);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every badge-user row, deleted or not.
     */
    public int countBadgeUsers() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_badges_user", new String[]{"badge_user_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Hard-deletes every badge-to-course link. Errors are logged and swallowed.
     */
    public void deleteAllBadgeCourses() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_badges_course", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Reads the completed-event table, whose columns line up by position with tbl_events, so the
     * Event mapping is the same as in getActiveEvents. A positive eventId returns just that event.
     */
    public ArrayList<Event> getCompletedEvents(int eventId) {

        ArrayList<Event> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE event_completed_is_deleted = 0";

            if (eventId > 0) {
                whereClause += " AND event_completed_id = '" + eventId + "'";
            }

            String query = "SELECT * FROM tbl_events_completed" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    // Index 7 is the invited flag and index 8 the deleted flag, as in
                    // tbl_events_completed.
                    boolean isInvited = category.getInt(7) != 0;
                    boolean isDeleted = false;
                    if (category.getInt(8) != 0) {
                        isDeleted = true;
                    }

                    Event event = new Event();
                    event.setEventId(category.getInt(0));
                    event.setEventName(category.getString(1));
                    event.setEventDescription(category.getString(2));
                    event.setDaysBeforeNotify(category.getInt(3));
                    event.setEventImage(category.getString(4));
                    event.setEventJoiningLink(category.getString(5));
                    event.setEventStatus(category.getInt(6));
                    event.setInvited(isInvited);
                    // Each event's date list comes from getEventDates by event id, and
                    // getEventDates also runs a registration check for each date.
                    event.setParticipants(getEventDates(event.getEventId(), true));

                    if (isDeleted) {
                        event.setDeletedDate("DELETED");
                    }

                    results.add(event);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Finds lessons that still have progress rows with course_slides_is_synced equal to 0 and
     * returns one PagedResult per lesson. The page field holds the lesson id and totalPages holds
     * the lesson's progress percentage. A lesson is kept only if getCourseLessons still returns it
     * and it either has no end date or ends after now.
     */
    public ArrayList<PagedResult> getPendingLessonSyncs() {

        ArrayList<PagedResult> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // GROUP BY yields each lesson id once, however many unsynced progress rows it has.
            String query = "SELECT course_lesson_id FROM tbl_course_slides_progress"
                    + " WHERE course_slides_is_synced = 0 AND course_slides_progress_is_deleted = 0  GROUP BY course_lesson_id";

            Cursor statistic = database.rawQuery(query, null, null);

            statistic.moveToFirst();

            if (!statistic.isAfterLast()) {

                do {

                    // getCourseLessons applies its own filters, so a lesson that is unassigned,
                    // deleted, not yet started or missing gives an empty list and is skipped.
                    ArrayList<Lesson> lessons = getCourseLessons(statistic.getInt(0), true);

                    if (lessons.size() > 0) {

                        String endDate = lessons.get(0).getEndDate();

                        // An end date of "" is treated as open-ended, and the lesson is always
                        // kept.
                        if ("".equals(endDate)) {
                            PagedResult page = new PagedResult();
                            page.setPage(lessons.get(0).getLessonId());
                            page.setTotalPages(lessons.get(0).getProgressPercentage());
                            Log.d("hula", page.getPage() + ": " + page.getTotalPages());
                            results.add(page);
                        } else {

                            // The end date parses to the midnight that starts that day, so a
                            // lesson ending on the current day is already left out during that
                            // day.
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                                Date date = dateFormat.parse(endDate);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                long itemMillis = calendar.getTimeInMillis();

                                Calendar currentCalendar = Calendar.getInstance();
                                long currentMillis = currentCalendar.getTimeInMillis();

                                // Compared in milliseconds: the parsed end of the lesson against
                                // the current time.
                                if (itemMillis > currentMillis) {
                                    PagedResult page = new PagedResult();
                                    page.setPage(lessons.get(0).getLessonId());
                                    page.setTotalPages(lessons.get(0).getProgressPercentage());
                                    results.add(page);
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                    }

                } while (statistic.moveToNext());

            }

            statistic.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every bookmark row.
     */
    public int countCourseBookmarks() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_bookmark", new String[]{"course_bookmark_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Hard-deletes every badge row, achieved ones included.
     */
    public void deleteAllBadges() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_badges", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns non-deleted courses for one view mode, and enriches each with its sub-course count,
     * its due-lesson count and a days-to-deadline sort value. Each course triggers further
     * queries, so the cost grows with the number of rows.
     */
    public ArrayList<Course> getCourses(int itemId, String viewMode) {

        ArrayList<Course> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause;

            // With a positive itemId the view mode decides what the id means: a category for
            // type_category (top-level courses only), a parent for type_sub_course, and otherwise
            // a course id.
            if (itemId > 0) {
                if (viewMode.equals("type_category")) {
                    whereClause = " WHERE course_is_deleted = 0 AND course_parent_id = 0"
                            + " AND course_category_id = '" + itemId + "'";
                } else if (viewMode.equals("type_sub_course")) {
                    whereClause = " WHERE course_is_deleted = 0 AND course_parent_id = '" + itemId + "'";
                } else if (viewMode.equals("type_my_course_assigned")) {
                    // type_my_course_assigned keeps the course only when course_percent is exactly
                    // -1, and type_home_my_course only when it is below 100.
                    whereClause = " WHERE course_is_deleted = 0 AND course_id = '" + itemId + "' AND course_percent == -1";
                } else if (viewMode.equals("type_home_my_course")) {
                    whereClause = " WHERE course_is_deleted = 0 AND course_id = '" + itemId + "' AND course_percent < 100";
                } else {
                    whereClause = " WHERE course_is_deleted = 0 AND course_id = '" + itemId + "'";
                }
            } else if (viewMode.equals("type_my_course_progress")) {
                // With no id, progress mode lists courses whose percent is between 0 and 99,
                // newest update first. The ORDER BY travels inside the where string, so nothing
                // may be appended to the query after it.
                whereClause = " WHERE course_is_deleted = 0"
                        + " AND course_percent > -1"
                        + " AND course_percent < 100"
                        + " ORDER BY course_updation_date DESC";
            } else if (viewMode.equals("type_my_course_completed")) {
                whereClause = " WHERE course_is_deleted = 0"
                        + " AND course_percent >= 100"
                        + " ORDER BY course_updation_date ASC";
            } else {
                // Any other view mode without an id lists every top-level, non-deleted course.
                whereClause = " WHERE course_is_deleted = 0 AND course_parent_id = 0";
            }

            String query = "SELECT * FROM tbl_course" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    // Index 9 is course_is_deleted. Index 7, course_total_lessons, is skipped
                    // because the total is recomputed below from the due lessons.
                    boolean isDeleted = category.getInt(9) != 0;

                    Course course = new Course();
                    course.setCourseId(category.getInt(0));
                    course.setParentId(category.getInt(1));
                    course.setCategoryId(category.getInt(2));
                    course.setCategoryName(category.getString(3));
                    course.setCourseName(category.getString(4));
                    course.setCourseImage(category.getString(5));
                    course.setCourseDescription(category.getString(6));
                    course.setTotalTimeMin(category.getInt(8));
                    course.setDeleted(isDeleted);
                    course.setCreationDate(category.getString(10));
                    course.setCompletionPercent(category.getInt(11));
                    course.setScore(category.getInt(12));
                    course.setTimeInHrs(category.getInt(13));
                    course.setHavingQuestion(category.getInt(14));
                    course.setLastUpdateDate(category.getString(15));

                    // The row index holds the number of sub-courses under this course,
                    // soft-deleted ones included.
                    course.setRowIndex(countSubCourses(course.getCourseId()));

                    // The total becomes the count of lessons that are assigned, not deleted and
                    // already started, rather than the stored column.
                    course.setTotalLessons(countDueLessons(course.getCourseId(), false));

                    // The sort order starts at -1 and is lowered to the smallest
                    // CommonUtils.daysBetween value from now to any lesson's end date. Lessons
                    // whose end dates give 9 and 3 leave 3, and a course with no dated lessons
                    // keeps -1.
                    course.setSortOrder(-1);

                    ArrayList<Lesson> courseLessons = getCourseLessons(course.getCourseId(), false);

                    for (Lesson lesson : courseLessons) {

                        // Lessons without an end date are skipped before parsing.
                        if (lesson.getEndDate().length() > 0) {

                            try {

                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                                Date date = dateFormat.parse(lesson.getEndDate());
                                Calendar calendar = Calendar.getInstance();

                                if (course.getSortOrder() == -1) {

                                    // On the first dated lesson the -1 placeholder is replaced
                                    // outright; later lessons replace the value only when they
                                    // give a smaller one.
                                    int daysBetween = CommonUtils.daysBetween(calendar.getTime(), date);
                                    course.setSortOrder(daysBetween);

                                } else {

                                    int daysBetween = CommonUtils.daysBetween(calendar.getTime(), date);

                                    if (daysBetween < course.getSortOrder()) {
                                        course.setSortOrder(daysBetween);
                                    }

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    results.add(course);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every category row.
     */
    public int countCourseCategories() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_category", new String[]{"course_category_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Returns non-deleted registration rows: all of them, those of one event when isEventId is
     * true, or a single row by its own id when false.
     */
    public ArrayList<EventRegistration> getEventAttendances(int itemId, boolean isEventId) {

        ArrayList<EventRegistration> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE events_attended_is_deleted = 0";

            // A positive itemId is required for either filter; 0 returns every non-deleted row.
            if (itemId > 0) {
                if (isEventId) {
                    whereClause += " AND event_id = '" + itemId + "'";
                } else {
                    whereClause += " AND events_attended_id = '" + itemId + "'";
                }
            }

            String query = "SELECT * FROM tbl_events_attended" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;
                    if (category.getInt(6) != 0) {
                        isDeleted = true;
                    }

                    EventRegistration eventRegistration = new EventRegistration();
                    eventRegistration.setId(category.getInt(0));
                    eventRegistration.setEventId(category.getInt(1));
                    eventRegistration.setUserId(category.getInt(2));
                    eventRegistration.setEventDateTimeId(category.getInt(3));
                    eventRegistration.setRegistered(category.getInt(4));
                    eventRegistration.setAttended(category.getInt(5));

                    if (isDeleted) {
                        eventRegistration.setDeletedDate("DELETED");
                    }

                    results.add(eventRegistration);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every completed-event row.
     */
    public int countEventsCompleted() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_events_completed", new String[]{"event_completed_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Returns non-deleted dates for one event (isEventId true) or a single date (false), earliest
     * start first. Each date is checked against the registration table.
     */
    public ArrayList<EventDateTime> getEventDates(int itemId, boolean isEventId) {

        ArrayList<EventDateTime> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE events_date_is_deleted = 0";

            if (itemId > 0) {
                if (isEventId) {
                    whereClause += " AND event_id = '" + itemId + "'";
                } else {
                    whereClause += " AND events_date_id = '" + itemId + "'";
                }
            }

            // The order uses the stored start seconds; dates stored with 0 sort first.
            String query = "SELECT * FROM tbl_events_dates" + whereClause + " ORDER BY events_start_date_long ASC ";

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;
                    if (category.getInt(8) != 0) {
                        isDeleted = true;
                    }

                    EventDateTime eventDateTime = new EventDateTime();
                    eventDateTime.setEventDateTimeId(category.getInt(0));
                    eventDateTime.setEventId(category.getInt(1));
                    eventDateTime.setStartDate(category.getString(2));
                    eventDateTime.setStartTime(category.getString(3));
                    eventDateTime.setEndDate(category.getString(4));
                    eventDateTime.setEndTime(category.getString(5));
                    // Columns 6 and 7 hold the start and end as epoch seconds, as computed by
                    // insertEventDate.
                    eventDateTime.setStartMillis(category.getLong(6));
                    eventDateTime.setEndMillis(category.getLong(7));

                    // The registered date: flagged for the date picker, active for the event sheet
                    // (join, cancel) and the order of registered events.
                    if (isEventRegistered(eventDateTime.getEventId(), eventDateTime.getEventDateTimeId())) {
                        eventDateTime.setFlagged(true);
                        eventDateTime.setActive(true);
                    }

                    if (isDeleted) {
                        eventDateTime.setDeletedDate("DELETED");
                    }

                    results.add(eventDateTime);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every user analytic row.
     */
    public int countCourseAnalytics() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_analytic", new String[]{"analytic_progress_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Walks the non-deleted, registered rows of the registration table, optionally for one event
     * or one row. For each row whose date is still upcoming, it adds that event as returned by
     * getActiveEvents.
     */
    public ArrayList<Event> getRegisteredUpcomingEvents(int itemId, boolean isEventId) {

        ArrayList<Event> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // Only rows with events_is_registered equal to 1 take part, so cancelled or
            // unregistered rows add nothing.
            String whereClause = " WHERE events_attended_is_deleted = 0 AND events_is_registered = 1";

            if (itemId > 0) {
                if (isEventId) {
                    whereClause += " AND event_id = '" + itemId + "'";
                } else {
                    whereClause += " AND events_attended_id = '" + itemId + "'";
                }
            }

            String query = "SELECT * FROM tbl_events_attended" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;
                    if (category.getInt(6) != 0) {
                        isDeleted = true;
                    }

                    EventRegistration eventRegistration = new EventRegistration();
                    eventRegistration.setId(category.getInt(0));
                    eventRegistration.setEventId(category.getInt(1));
                    eventRegistration.setUserId(category.getInt(2));
                    eventRegistration.setEventDateTimeId(category.getInt(3));
                    eventRegistration.setRegistered(category.getInt(4));
                    eventRegistration.setAttended(category.getInt(5));

                    // getActiveEvents returns only invited, status-1, non-deleted events, so a
                    // registration for any other event adds nothing. Each qualifying row adds the
                    // event again, so two upcoming registrations for one event add it twice.
                    if (hasUpcomingEventDate(eventRegistration.getEventId(), eventRegistration.getEventDateTimeId())) {
                        results.addAll(getActiveEvents(eventRegistration.getEventId()));
                    }

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every course row, sub-courses and soft-deleted ones included.
     */
    public int countCourses() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course", new String[]{"course_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Hard-deletes every badge-user row.
     */
    public void deleteAllBadgeUsers() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_badges_user", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns invited, active (status 1), non-deleted events that still have an upcoming date and
     * that the user has not registered for. A positive eventId restricts the result to that one
     * event.
     */
    public ArrayList<Event> getInvitedEvents(int eventId) {

        ArrayList<Event> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // Invitation and status are tested in SQL; the upcoming test and the registration test
            // run per row below.
            String whereClause = " WHERE event_is_deleted = 0"
                    + " AND event_is_invited = 1"
                    + " AND event_status = 1";

            if (eventId > 0) {
                whereClause += " AND event_id = '" + eventId + "'";
            }

            String query = "SELECT * FROM tbl_events" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isInvited = category.getInt(7) != 0;
                    boolean isDeleted = false;
                    if (category.getInt(8) != 0) {
                        isDeleted = true;
                    }

                    Event event = new Event();
                    event.setEventId(category.getInt(0));
                    event.setEventName(category.getString(1));
                    event.setEventDescription(category.getString(2));
                    event.setDaysBeforeNotify(category.getInt(3));
                    event.setEventImage(category.getString(4));
                    event.setEventJoiningLink(category.getString(5));
                    event.setEventStatus(category.getInt(6));
                    event.setInvited(isInvited);
                    event.setParticipants(getEventDates(event.getEventId(), true));

                    if (isDeleted) {
                        event.setDeletedDate("DELETED");
                    }

                    // Only events with an upcoming date that the user has not registered for yet
                    if (hasUpcomingEventDate(event.getEventId(), 0)) {

                        // Only the first registration row decides. When it is unregistered it is
                        // attached as the event's details; when the event has no rows at all, it
                        // is listed without details.
                        ArrayList<EventRegistration> registrations = getEventAttendances(event.getEventId(), true);

                        if (registrations.size() > 0) {
                            if (registrations.get(0).getRegistered() == 0) {
                                event.setDetails(registrations.get(0));
                                results.add(event);
                            }
                        } else {
                            results.add(event);
                        }

                    }

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every manager analytic row.
     */
    public int countManagerAnalytics() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_manager_analytic", new String[]{"manager_analytic_progress_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Adds a badge-to-course link keyed by its own id.
     */
    public void insertBadgeCourse(BadgeCourse badgeCourse) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (badgeCourse.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("badge_course_id", badgeCourse.getId());
        values.put("course_badge_id", badgeCourse.getBadgeId());
        values.put("course_id", badgeCourse.getCourseId());
        values.put("badge_course_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_badges_course", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns non-deleted glossaries: all of them, those of one language when isLanguageId is
     * true, or one glossary by id when false.
     */
    public ArrayList<Glossary> getGlossaries(int itemId, boolean isLanguageId) {

        ArrayList<Glossary> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE glossary_is_deleted = 0";

            if (itemId > 0) {
                if (isLanguageId) {
                    whereClause += " AND glossary_language_id = '" + itemId + "'";
                } else {
                    whereClause += " AND glossary_id = '" + itemId + "'";
                }
            }

            String query = "SELECT * FROM tbl_glossary" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;
                    if (category.getInt(3) != 0) {
                        isDeleted = true;
                    }

                    Glossary glossary = new Glossary();
                    glossary.setGlossaryId(category.getInt(0));
                    glossary.setGlossaryLanguageId(category.getInt(1));
                    glossary.setName(category.getString(2));

                    if (isDeleted) {
                        glossary.setDeletedDate("Deleted");
                    }

                    results.add(glossary);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every registration row.
     */
    public int countEventAttendances() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_events_attended", new String[]{"events_attended_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Adds a badge keyed by its badge id, storing the achieved and deleted flags as 0 or 1.
     */
    public void insertBadge(Badge badge) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (badge.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        int isAchieved = 0;
        if (badge.isAchieved()) {
            isAchieved = 1;
        }

        values.put("course_badge_id", badge.getBadgeId());
        values.put("course_badge_name", badge.getBadgeName());
        values.put("course_badge_nature", badge.getBadgeNature());
        values.put("course_badge_type", badge.getBadgeType());
        values.put("course_badge_score_required", badge.getScoreRequired());
        values.put("course_badge_validity", badge.getValidity());
        values.put("course_badge_image", badge.getImage());
        // getBadges filters on this flag to split achieved badges from unachieved ones.
        values.put("course_badge_is_achieved", isAchieved);
        values.put("course_badge_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_badges", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns non-deleted glossary words: those of one glossary when isGlossaryId is true, or one
     * word by id when false.
     */
    public ArrayList<GlossaryItem> getGlossaryDictionaries(int itemId, boolean isGlossaryId) {

        ArrayList<GlossaryItem> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE glossary_dictionary_is_deleted = 0";

            if (itemId > 0) {
                if (isGlossaryId) {
                    whereClause += " AND glossary_id = '" + itemId + "'";
                } else {
                    whereClause += " AND glossary_dictionary_id = '" + itemId + "'";
                }
            }

            // Sorts by the stored first letter, ignoring case, so words are grouped by initial.
            // Words within the same letter keep no defined order.
            String query = "SELECT * FROM tbl_glossary_dictionary" + whereClause
                    + " ORDER BY glossary_dictionary_character COLLATE NOCASE ASC";

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;
                    if (category.getInt(5) != 0) {
                        isDeleted = true;
                    }

                    GlossaryItem glossaryItem = new GlossaryItem();
                    glossaryItem.setItemId(category.getInt(0));
                    glossaryItem.setGlossaryId(category.getInt(1));
                    glossaryItem.setTitle(category.getString(2));
                    glossaryItem.setDescription(category.getString(3));
                    // Index 4 is glossary_dictionary_character, so the note receives the stored
                    // first letter, not free text.
                    glossaryItem.setNote(category.getString(4));

                    if (isDeleted) {
                        glossaryItem.setDeletedDate("Deleted");
                    }

                    results.add(glossaryItem);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every event date row.
     */
    public int countEventDates() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_events_dates", new String[]{"events_date_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Returns one Option per letter of a glossary language's alphabet. A positive languageId picks
     * that language; otherwise whichever non-deleted row the cursor returns first supplies the
     * letters.
     */
    public ArrayList<Option> getGlossaryAlphabet(int languageId) {

        ArrayList<Option> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE glossary_language_is_deleted = 0";

            // Without an id, any non-deleted language may come first, since the query has no ORDER
            // BY.
            if (languageId > 0) {
                whereClause += " AND glossary_language_id = '" + languageId + "'";
            }

            String query = "SELECT * FROM tbl_glossary_language" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            // Only the first language row is read; its alphabet is stored as JSON
            if (!category.isAfterLast()) {

                Gson jsonMapper = new Gson();

                // Column 2 is glossary_clanguage_alphabet, which holds the Gson JSON written by
                // insertGlossaryLanguage and updateGlossaryLanguage.
                for (String letter : jsonMapper.fromJson(category.getString(2), GlossaryLanguage.class).getAlphabets()) {
                    Option option = new Option();
                    option.setLabel(letter);
                    // The value -1 is the same for every letter; only the label tells options
                    // apart.
                    option.setValue(-1);
                    results.add(option);
                }

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every event row.
     */
    public int countEvents() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_events", new String[]{"event_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Starts a transaction on the shared handle only when it is already open. Otherwise nothing
     * starts and later writes each commit on their own, so a caller needs the handle opened by an
     * earlier data call, or isDatabaseReady to be true, before relying on this. Pair every call
     * with commitTransaction.
     */
    public void beginTransaction() {

        if (isDatabaseReady()) {
            database.beginTransaction();
        }

    }


    /**
     * Hard-deletes bookmarks of one type, or all of them when bookmarkType is empty. The type is
     * passed as a bound argument.
     */
    public void deleteCourseBookmarks(String bookmarkType) {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = null;
            String[] whereArgs = null;

            // A null where clause and null arguments make delete remove every row.
            if (bookmarkType.length() > 0) {
                whereClause = "course_bookmark_type=?";
                whereArgs = new String[]{bookmarkType};
            }

            database.delete("tbl_course_bookmark", whereClause, whereArgs);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns lessons for one of three view modes, joined with their course for a combined display
     * name. A page number above 0 splits the result into pages.
     */
    public ArrayList<Lesson> getLessons(int page, String viewMode, String completionMonth) {

        String limitClause;

        // Page 1 gives LIMIT 100 and page 3 gives LIMIT 100 OFFSET 200 with the default page size;
        // page 0 or below returns every row.
        if (page > 0) {
            if (page == 1) {
                limitClause = " LIMIT " + pageSize;
            } else {
                int offset = pageSize * (page - 1);
                limitClause = " LIMIT " + pageSize + " OFFSET " + offset;
            }
        } else {
            limitClause = "";
        }

        ArrayList<Lesson> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Calendar calendar = Calendar.getInstance();
            long currentTimestamp = calendar.getTimeInMillis() / 1000;

            // The display name joins category, course and lesson names with "  - ". The LEFT JOIN
            // keeps lessons whose course row is missing, but concatenating with NULL then makes
            // the name NULL.
            String selectClause = "SELECT tbl_course_lesson.*, tbl_course.course_category_name ||  '  - '  || tbl_course.course_name ||  '  - '  || tbl_course_lesson.course_lesson_name as name";

            // In assigned mode end_date1 holds the seconds left until the lesson ends, or NULL
            // once the end has passed.
            if (viewMode.equals("type_my_lesson_assigned")) {
                selectClause = "SELECT tbl_course_lesson.*, tbl_course.course_category_name ||  '  - '  || tbl_course.course_name ||  '  - '  || tbl_course_lesson.course_lesson_name as name, CASE WHEN course_lesson_end_date > "
                        + currentTimestamp + " THEN (course_lesson_end_date - " + currentTimestamp + ") ELSE null END as end_date1";
            }

            // Every mode starts from lessons that are assigned, not deleted and already started,
            // the same base as getCourseLessons.
            String whereClause = " WHERE course_lesson_start_date < " + currentTimestamp
                    + " AND course_lesson_is_deleted = 0 AND course_lesson_is_assigned = 1";

            String orderClause = " ORDER BY name ASC";

            String[] selectionArgs = null;

            boolean isKnownMode;

            if (viewMode.equals("type_my_lesson_assigned")) {
                // Assigned means no progress yet (percentage 0 or below) and an end still in the
                // future.
                whereClause += " AND course_lesson_percentage <= 0";
                whereClause += " AND course_lesson_end_date > " + currentTimestamp;
                orderClause = " ORDER BY end_date1 <= 0 DESC";
                isKnownMode = true;
            } else if (viewMode.equals("type_my_lesson_progress")) {
                // In progress means a percentage from 1 to 99 and an end still in the future; the
                // order falls back to the name.
                whereClause += " AND course_lesson_percentage > 0 AND course_lesson_percentage < 100";
                whereClause += " AND course_lesson_end_date > " + currentTimestamp;
                isKnownMode = true;
            } else if (!viewMode.equals("type_my_lesson_completed")) {
                isKnownMode = false;
            } else {
                whereClause += " AND course_lesson_percentage >= 100";
                // A given completionMonth matches completion dates that start with that text,
                // through LIKE with a trailing %. An empty completionMonth lists every completed
                // lesson.
                if (completionMonth.length() > 0) {
                    whereClause += " AND course_lesson_completion_date LIKE ?";
                    selectionArgs = new String[]{completionMonth + "%"};
                    // For account id 11, and only when a month is given, the list is further
                    // limited to lesson ids of 402 or more. The account id comes from
                    // SessionManager.
                    if (SessionManager.getInstance(BaseApplication.getAppContext()).getAccountId() == 11) {
                        whereClause += " AND course_lesson_id >= 402";
                    }
                }
                isKnownMode = true;
            }

            // Only the three known modes reach the query; the selection arguments are null unless
            // a month was given.
            if (isKnownMode) {

                Cursor category = database.rawQuery(selectClause
                        + " FROM tbl_course_lesson LEFT JOIN tbl_course ON tbl_course.course_id = tbl_course_lesson.course_id"
                        + whereClause + orderClause + limitClause, selectionArgs, null);

                category.moveToFirst();

                if (!category.isAfterLast()) {

                    do {

                        boolean isDeleted = false;

                        if (category.getInt(5) != 0) {
                            isDeleted = true;
                        }

                        Lesson courseLesson = new Lesson();
                        courseLesson.setLessonId(category.getInt(0));
                        courseLesson.setCourseId(category.getInt(1));
                        courseLesson.setName(category.getString(2));
                        courseLesson.setImage(category.getString(3));
                        courseLesson.setTimeMin(category.getInt(4));

                        courseLesson.setDeleted(isDeleted);

                        courseLesson.setCreationDate(category.getString(6));
                        courseLesson.setProgressScore(category.getInt(7));
                        courseLesson.setHavingQuestion(category.getInt(8));
                        courseLesson.setProgressPercentage(category.getInt(9));
                        courseLesson.setReportingMonth(category.getString(12));
                        courseLesson.setAssigned(category.getInt(13));
                        // Index 16 is the computed name column that follows the sixteen lesson
                        // columns. In assigned mode end_date1 sits at 17 and is not read.
                        courseLesson.setDisplayName(category.getString(16));

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

                        // The 1000L factor makes the product a long before the multiplication, so
                        // large second values cannot overflow an int.
                        long longTime = category.getInt(10) * 1000L; //*1000 is to convert seconds to milliseconds

                        // A stored 0 means no date, and the field then keeps the Lesson's default.
                        if (longTime > 0) {
                            Date date = new Date();
                            date.setTime(longTime);
                            courseLesson.setStartDate(dateFormat.format(date));
                        }

                        longTime = category.getInt(11) * 1000L; //*1000 is to convert seconds to milliseconds

                        if (longTime > 0) {
                            Date date = new Date();
                            date.setTime(longTime);
                            courseLesson.setEndDate(dateFormat.format(date));
                        }

                        results.add(courseLesson);

                    } while (category.moveToNext());

                }

                category.close();

            }

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every glossary language row.
     */
    public int countGlossaryLanguages() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_glossary_language", new String[]{"glossary_language_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Adds a category keyed by its category id.
     */
    public void insertCourseCategory(Category courseCategory) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (courseCategory.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("course_category_id", courseCategory.getCategoryId());
        values.put("course_category_name", courseCategory.getCategoryName());
        values.put("course_category_image", courseCategory.getCategoryImage());
        values.put("course_category_is_deleted", isDeleted);
        values.put("course_category_creation_date", courseCategory.getCreationDate());

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_course_category", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns non-deleted slides in priority order: those of one lesson when isLesson is true, or
     * one slide by id when false. Id 0 returns every slide.
     */
    public ArrayList<Slide> getCourseSlides(int itemId, boolean isLesson) {

        ArrayList<Slide> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE course_slides_is_deleted = 0";

            // Only a positive id narrows the query.
            if (itemId > 0) {
                if (isLesson) {
                    whereClause += " AND course_lesson_id = '" + itemId + "'";
                } else {
                    whereClause += " AND course_slides_id = '" + itemId + "'";
                }
            }

            String query = "SELECT * FROM tbl_course_slides" + whereClause + " ORDER BY course_slides_priority_id ASC";

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;

                    // Index 9 is course_slides_is_deleted. Columns 10 to 15 follow onCreate's
                    // order for the creation date, priority, attempts, hint and description.
                    if (category.getInt(9) != 0) {
                        isDeleted = true;
                    }

                    Slide courseSlide = new Slide();
                    courseSlide.setSlideId(category.getInt(0));
                    courseSlide.setLessonId(category.getInt(1));
                    courseSlide.setCourseId(category.getInt(2));
                    courseSlide.setType(category.getString(3));
                    courseSlide.setText(category.getString(4));
                    courseSlide.setQuestion(category.getString(5));
                    courseSlide.setAttachment(category.getString(6));
                    courseSlide.setOptions(category.getString(7));
                    courseSlide.setAnswer(category.getString(8));
                    courseSlide.setCreationDate(category.getString(10));
                    courseSlide.setPriorityId(category.getInt(11));
                    courseSlide.setMaxAttempt(category.getInt(12));
                    courseSlide.setBonusAttempt(category.getInt(13));
                    courseSlide.setHint(category.getString(14));
                    courseSlide.setDescription(category.getString(15));

                    results.add(courseSlide);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every lesson row, assigned or not.
     */
    public int countCourseLessons() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_lesson", new String[]{"course_lesson_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Hard-deletes every category row.
     */
    public void deleteAllCourseCategories() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_course_category", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns non-deleted progress rows, narrowed to one course, lesson or slide by filterType. A
     * non-positive id or an unknown filterType returns every non-deleted row.
     */
    public ArrayList<SlideAttempt> getSlideProgresses(int itemId, String filterType) {

        ArrayList<SlideAttempt> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE course_slides_progress_is_deleted = 0";

            // Each branch rebuilds the full clause rather than appending, so exactly one id filter
            // applies.
            if (itemId > 0) {
                if (filterType.equals("progress_course")) {
                    whereClause = " WHERE course_slides_progress_is_deleted = 0"
                            + " AND course_id = '" + itemId + "'";
                } else if (filterType.equals("progress_lesson")) {
                    whereClause = " WHERE course_slides_progress_is_deleted = 0"
                            + " AND course_lesson_id = '" + itemId + "'";
                } else if (filterType.equals("progress_slide")) {
                    whereClause = " WHERE course_slides_progress_is_deleted = 0"
                            + " AND course_slides_id = '" + itemId + "'";
                }
            }

            String query = "SELECT * FROM tbl_course_slides_progress" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    // Index 6 is course_slides_is_synced, the column where insertSlideProgress
                    // stores the completed flag. Column 0, the row's own key, is not read.
                    boolean isCompleted = category.getInt(6) != 0;

                    boolean isDeleted = false;

                    if (category.getInt(7) != 0) {
                        isDeleted = true;
                    }

                    SlideAttempt slideAttempt = new SlideAttempt();
                    slideAttempt.setSlideId(category.getInt(1));
                    slideAttempt.setLessonId(category.getInt(2));
                    slideAttempt.setCourseId(category.getInt(3));
                    slideAttempt.setSlideAttempt(category.getInt(4));
                    slideAttempt.setIsCorrect(category.getInt(5));
                    slideAttempt.setCompleted(isCompleted);
                    slideAttempt.setSlideMaxAttempt(category.getInt(8));
                    slideAttempt.setSlideBonusAttempt(category.getInt(9));

                    if (isDeleted) {
                        slideAttempt.setDeletedDate("deleted");
                    }

                    results.add(slideAttempt);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every slide row.
     */
    public int countCourseSlides() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_slides", new String[]{"course_slides_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Returns progress rows still waiting for sync (course_slides_is_synced equal to 0) that are
     * not deleted, optionally for one lesson. The mapping matches getSlideProgresses without the
     * deleted marker.
     */
    public ArrayList<SlideAttempt> getUnsyncedSlideProgresses(int lessonId) {

        ArrayList<SlideAttempt> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // The flag tested here is the one insertSlideProgress fills from the attempt's
            // completed value, and resetSlideSyncStatus sets back to 0.
            String whereClause = " WHERE course_slides_is_synced = 0"
                    + " AND course_slides_progress_is_deleted = 0";

            if (lessonId > 0) {
                whereClause += " AND course_lesson_id = '" + lessonId + "'";
            }

            String query = "SELECT * FROM tbl_course_slides_progress" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isCompleted = category.getInt(6) != 0;

                    SlideAttempt slideAttempt = new SlideAttempt();
                    slideAttempt.setSlideId(category.getInt(1));
                    slideAttempt.setLessonId(category.getInt(2));
                    slideAttempt.setCourseId(category.getInt(3));
                    slideAttempt.setSlideAttempt(category.getInt(4));
                    slideAttempt.setIsCorrect(category.getInt(5));
                    slideAttempt.setCompleted(isCompleted);
                    slideAttempt.setSlideMaxAttempt(category.getInt(8));
                    slideAttempt.setSlideBonusAttempt(category.getInt(9));

                    results.add(slideAttempt);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every progress row, deleted or not.
     */
    public int countSlideProgresses() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_slides_progress",
                    new String[]{"course_slides_progress_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Copies an Event into the completed-event table, keyed by its event id.
     * getEventAttendancePercent treats a row here as an attended event.
     */
    public void insertEventCompleted(Event event) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (event.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        int isInvited = 0;
        if (event.isInvited()) {
            isInvited = 1;
        }

        values.put("event_completed_id", event.getEventId());
        values.put("event_completed_name", event.getEventName());
        values.put("event_completed_description", event.getEventDescription());
        values.put("event_completed_days_before_notify", event.getDaysBeforeNotify());
        values.put("event_completed_image", event.getEventImage());
        values.put("event_completed_joining_link", event.getEventJoiningLink());
        values.put("event_completed_status", event.getEventStatus());
        values.put("event_completed_is_invited", isInvited);
        values.put("event_completed_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_events_completed", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns non-deleted tags, or the one tag with a positive tagId.
     */
    public ArrayList<Tag> getTags(int tagId) {

        ArrayList<Tag> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE tag_is_deleted = 0";

            if (tagId > 0) {
                whereClause += " AND tag_id = '" + tagId + "'";
            }

            String query = "SELECT * FROM tbl_tags" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;

                    if (category.getInt(2) != 0) {
                        isDeleted = true;
                    }

                    Tag tag = new Tag();
                    tag.setTagId(category.getInt(0));
                    tag.setTagText(category.getString(1));

                    results.add(tag);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every tag link row.
     */
    public int countTagAssociations() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_tags_associated", new String[]{"tags_associated_item_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Adds a user analytic row keyed by its progress id.
     */
    public void insertCourseAnalytic(LessonProgress lessonProgress) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (lessonProgress.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("analytic_progress_id", lessonProgress.getProgressId());
        values.put("analytic_lesson_id", lessonProgress.getLessonId());
        values.put("analytic_user_id", lessonProgress.getUserId());
        values.put("analytic_progress_percentage", lessonProgress.getProgressPercentage());
        values.put("analytic_progress_score", lessonProgress.getProgressScore());
        values.put("analytic_reporting_month", lessonProgress.getReportingMonth());
        values.put("analytic_creation_date", lessonProgress.getCreationDate());
        values.put("analytic_updation_date", lessonProgress.getLastUpdateDate());
        values.put("analytic_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_course_analytic", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Hard-deletes every completed-event row.
     */
    public void deleteAllEventsCompleted() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_events_completed", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns non-deleted tag links with display labels taken from their targets. A row is kept
     * only if it ends up with a non-empty first label.
     */
    public ArrayList<TagAssociation> getTagAssociations(int itemId, String itemType) {

        ArrayList<TagAssociation> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE tag_associated_item_is_deleted = 0";

            // With itemType "lesson", itemId is the lesson the links are attached to; any other
            // type treats itemId as the link row's own id.
            if (itemId > 0) {

                if (itemType.equals("lesson")) {
                    whereClause += " AND tag_associated_id = '" + itemId + "'";
                    whereClause += " AND tag_associated_type = 'lesson'";
                } else {
                    whereClause += " AND tags_associated_item_id = '" + itemId + "'";
                }

            }

            String query = "SELECT * FROM tbl_tags_associated" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;

                    if (category.getInt(5) != 0) {
                        isDeleted = true;
                    }

                    TagAssociation tagAssociation = new TagAssociation();
                    tagAssociation.setId(category.getInt(0));
                    tagAssociation.setAssociationId(category.getInt(1));
                    tagAssociation.setAssociationType(category.getString(2));
                    tagAssociation.setAssociatedId(category.getInt(3));
                    tagAssociation.setAssociatedType(category.getString(4));

                    try {

                        // Types are compared ignoring case. A tag target supplies its text; a
                        // glossary target supplies its word and definition. Both lookups skip
                        // deleted targets, so a missing target gives an empty list and get(0)
                        // throws, which is caught here.
                        if (tagAssociation.getAssociationType().equalsIgnoreCase("tag")) {
                            ArrayList<Tag> tags = getTags(tagAssociation.getAssociationId());
                            tagAssociation.setFirstLabel(tags.get(0).getTagText());
                        } else if (tagAssociation.getAssociationType().equalsIgnoreCase("glossary")) {
                            ArrayList<GlossaryItem> glossaryItems = getGlossaryDictionaries(tagAssociation.getAssociationId(), false);
                            tagAssociation.setFirstLabel(glossaryItems.get(0).getTitle());
                            tagAssociation.setSecondLabel(glossaryItems.get(0).getDescription());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A row whose target lookup failed or whose type matched neither branch keeps
                    // only the label the TagAssociation already had.
                    if (tagAssociation.getFirstLabel().length() > 0) {
                        results.add(tagAssociation);
                    }

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every tag row.
     */
    public int countTags() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_tags", new String[]{"tag_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Adds a course keyed by its course id, with every column of the row.
     */
    public void insertCourse(Course course) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (course.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("course_id", course.getCourseId());
        values.put("course_parent_id", course.getParentId());
        values.put("course_category_id", course.getCategoryId());
        values.put("course_category_name", course.getCategoryName());
        values.put("course_name", course.getCourseName());
        values.put("course_image", course.getCourseImage());
        values.put("course_description", course.getCourseDescription());
        values.put("course_total_lessons", course.getTotalLessons());
        values.put("course_total_time_min", course.getTotalTimeMin());
        values.put("course_is_deleted", isDeleted);
        values.put("course_creation_date", course.getCreationDate());
        values.put("course_percent", course.getCompletionPercent());
        values.put("course_score", course.getScore());
        values.put("course_total_time_hounr", course.getTimeInHrs());
        values.put("course_having_question", course.getHavingQuestion());
        values.put("course_updation_date", course.getLastUpdateDate());

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_course", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Percentage of invited, non-deleted events with a date whose start text begins with
     * reportingMonth that also have a completed-event row. The result is truncated, and 0 when no
     * event matches.
     */
    public int getEventAttendancePercent(String reportingMonth) {

        int percent = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // The deleted test on the date sits in WHERE, so events with no date row drop out
            // instead of counting as not attended.
            String whereClause = " WHERE event_is_invited = 1"
                    + " AND events_start_date LIKE ?"
                    + " AND event_is_deleted = 0"
                    + " AND events_date_is_deleted = 0";

            // GROUP BY collapses an event with several matching dates into one row, so each event
            // counts once.
            Cursor category = database.rawQuery("SELECT tbl_events.event_id, "
                    + " IFNULL(tbl_events_completed.event_completed_id, '0') isAttended"
                    + " FROM tbl_events"
                    + " LEFT JOIN tbl_events_dates"
                    + " ON tbl_events_dates.event_id = tbl_events.event_id"
                    + " LEFT JOIN tbl_events_completed"
                    + " ON tbl_events_completed.event_completed_id = tbl_events.event_id"
                    + whereClause
                    + " GROUP BY tbl_events.event_id", new String[]{reportingMonth + "%"}, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                // The total is the number of grouped events, which is at least 1 inside this
                // branch, so the division below cannot be by zero.
                int total = category.getCount();
                int completed = 0;

                do {

                    // IFNULL turns a missing completed row into '0', which getInt reads as 0; a
                    // positive completed id reads as attended.
                    boolean isCompleted = category.getInt(1) != 0;

                    if (isCompleted) {
                        completed += 1;
                    }

                } while (category.moveToNext());

                // With 3 of 4 events attended: 3 / 4 = 0.75, times 100 gives 75. Fractions are
                // truncated, so 2 of 3 gives 66.
                percent = (int) (((float) completed / (float) total) * 100);

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return percent;

    }


    /**
     * Reports whether a slide with this id exists, deleted or not.
     */
    public boolean courseSlideExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course_slides", new String[]{"course_slides_id"}, "course_slides_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Adds a manager analytic row keyed by its progress id, mirroring insertCourseAnalytic on the
     * manager table.
     */
    public void insertManagerAnalytic(LessonProgress lessonProgress) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (lessonProgress.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("manager_analytic_progress_id", lessonProgress.getProgressId());
        values.put("manager_analytic_lesson_id", lessonProgress.getLessonId());
        values.put("manager_analytic_user_id", lessonProgress.getUserId());
        values.put("manager_analytic_progress_percentage", lessonProgress.getProgressPercentage());
        values.put("manager_analytic_progress_score", lessonProgress.getProgressScore());
        values.put("manager_analytic_reporting_month", lessonProgress.getReportingMonth());
        values.put("manager_analytic_creation_date", lessonProgress.getCreationDate());
        values.put("manager_analytic_updation_date", lessonProgress.getLastUpdateDate());
        values.put("manager_analytic_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_course_manager_analytic", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Percentage of the month's lessons that this user completed. It counts analytic rows at 100%
     * for the user and month and divides by countLessonsForMonth for the same month. The result is
     * truncated, nothing caps it at 100, and it is 0 when there are no lessons or no completions.
     */
    public int getCourseAnalyticPercent(String reportingMonth, int userId) {

        int percent = 0;
        // Computed before the handle check; countLessonsForMonth opens the handle itself if
        // needed.
        int lessonCount = countLessonsForMonth(reportingMonth, userId);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // The month is bound as an argument and must equal the stored reporting month exactly;
            // the user id is spliced in as an integer.
            String whereClause = " WHERE analytic_progress_percentage = 100"
                    + " AND analytic_reporting_month = ?"
                    + " AND analytic_user_id = '" + userId + "'";

            Cursor category = database.rawQuery("SELECT count (analytic_progress_id), analytic_user_id"
                    + " FROM tbl_course_analytic" + whereClause + " GROUP BY analytic_user_id",
                    new String[]{reportingMonth}, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                int completed = category.getInt(0);

                if (lessonCount > 0) {
                    // With 3 completed out of 4 lessons: (3 / 4) * 100 gives 75.
                    percent = (int) (((float) completed / (float) lessonCount) * 100);
                }

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return percent;

    }


    /**
     * True when any progress row exists for the chosen course, lesson or slide, deleted rows
     * included. A non-positive id or an unknown filterType leaves the where clause null, so any
     * progress row at all makes it true.
     */
    public boolean hasSlideProgress(int itemId, String filterType) {

        boolean hasProgress = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = null;

            // These are the same three filter names that deleteSlideProgress and
            // getSlideProgresses accept.
            if (itemId > 0) {
                if (filterType.equals("progress_course")) {
                    whereClause = "course_id=" + itemId;
                } else if (filterType.equals("progress_lesson")) {
                    whereClause = "course_lesson_id=" + itemId;
                } else if (filterType.equals("progress_slide")) {
                    whereClause = "course_slides_id=" + itemId;
                }
            }

            Cursor c = database.query("tbl_course_slides_progress",
                    new String[]{"course_slides_progress_id"}, whereClause, null, null, null, null);

            if (c.getCount() > 0)
                hasProgress = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return hasProgress;

    }


    /**
     * Closes the shared handle for every instance. The field is not cleared, so isDatabaseReady
     * then reports false and the next data call reopens it. The helper's own connection from the
     * constructor is separate and stays open.
     */
    @Override
    public void close() {
        if (database != null) {
            database.close();
        }
    }


    /**
     * Adds a badge summary keyed by the user id, which is stored as badge_user_id.
     */
    public void insertBadgeUser(UserBadgeSummary badgeUser) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (badgeUser.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("badge_user_id", badgeUser.getUserId());
        values.put("badge_user_achieved_count", badgeUser.getTotalBadgesAchieved());
        values.put("badge_user_achieved_ids", badgeUser.getBadgesAchieved());
        values.put("badge_user_role_id", badgeUser.getRoleId());
        values.put("badge_user_role_name", badgeUser.getRoleName());
        values.put("badge_user_approving_manager_id", badgeUser.getApprovingManagerId());
        values.put("badge_user_line_manager_id", badgeUser.getLineManagerId());
        values.put("badge_user_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_badges_user", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns lessons that are assigned, not deleted and already started, ordered by
     * course_lesson_protory. isLesson picks a single lesson id or a whole course, and an id of 0
     * returns lessons across all courses.
     */
    public ArrayList<Lesson> getCourseLessons(int itemId, boolean isLesson) {

        ArrayList<Lesson> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Calendar calendar = Calendar.getInstance();
            long currentTimestamp = calendar.getTimeInMillis() / 1000;

            // Lessons whose stored start is 0 always pass this test, since 0 is below any current
            // time.
            String whereClause = " WHERE course_lesson_start_date < " + currentTimestamp
                    + " AND course_lesson_is_deleted = 0 AND course_lesson_is_assigned = 1";

            if (itemId > 0) {
                if (isLesson) {
                    whereClause += " AND course_lesson_id = '" + itemId + "'";
                } else {
                    whereClause += " AND course_id = '" + itemId + "'";
                }
            }

            // Without ASC or DESC SQLite sorts ascending, so lower priority numbers come first.
            String query = "SELECT * FROM tbl_course_lesson" + whereClause + " ORDER BY course_lesson_protory";

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = false;

                    if (category.getInt(5) != 0) {
                        isDeleted = true;
                    }

                    Lesson courseLesson = new Lesson();
                    courseLesson.setLessonId(category.getInt(0));
                    courseLesson.setCourseId(category.getInt(1));
                    courseLesson.setName(category.getString(2));
                    courseLesson.setImage(category.getString(3));
                    courseLesson.setTimeMin(category.getInt(4));

                    courseLesson.setDeleted(isDeleted);

                    courseLesson.setCreationDate(category.getString(6));
                    courseLesson.setProgressScore(category.getInt(7));
                    courseLesson.setHavingQuestion(category.getInt(8));
                    courseLesson.setProgressPercentage(category.getInt(9));
                    courseLesson.setReportingMonth(category.getString(12));
                    courseLesson.setAssigned(category.getInt(13));

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

                    // Index 10 is the start in seconds and index 11 the end. They are multiplied
                    // into milliseconds and formatted back to yyyy-MM-dd in the device's time
                    // zone.
                    long longTime = category.getInt(10) * 1000L; //*1000 is to convert seconds to milliseconds

                    if (longTime > 0) {
                        Date date = new Date();
                        date.setTime(longTime);
                        courseLesson.setStartDate(dateFormat.format(date));
                    }

                    longTime = category.getInt(11) * 1000L; //*1000 is to convert seconds to milliseconds

                    if (longTime > 0) {
                        Date date = new Date();
                        date.setTime(longTime);
                        courseLesson.setEndDate(dateFormat.format(date));
                    }

                    results.add(courseLesson);


                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Counts every glossary row.
     */
    public int countGlossaries() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_glossary", new String[]{"glossary_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Adds a bookmark with a key assigned by SQLite. The Note's text is stored as the bookmark
     * type and its position as course_id, the same pairing getCourseBookmarks reads back.
     */
    public void insertCourseBookmark(Note note) {

        ContentValues values = new ContentValues();

        values.put("course_bookmark_type", note.getText());
        values.put("course_id", note.getPosition());

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_course_bookmark", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Counts every glossary word row.
     */
    public int countGlossaryDictionaries() {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_glossary_dictionary", new String[]{"glossary_dictionary_id"}, null, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Marks the open transaction successful and ends it, committing the writes made since
     * beginTransaction. It acts only on an open handle, and it needs a transaction begun on that
     * same handle; without one the framework throws IllegalStateException.
     */
    public void commitTransaction() {

        if (isDatabaseReady()) {
            database.setTransactionSuccessful();
            database.endTransaction();
        }

    }


    /**
     * Per-user completion percentages for the month from the manager table. Each RankEntry carries
     * the percentage in rank and the user id in score. An empty userIds includes every user;
     * otherwise only the parsed ids.
     */
    public ArrayList<RankEntry> getManagerScores(String reportingMonth, String userIds) {

        int managerScore = 0;
        // The denominator is shared by all users. Passing 0 makes countLessonsForMonth count only
        // assigned lessons of the month.
        int lessonCount = countLessonsForMonth(reportingMonth, 0);

        ArrayList<RankEntry> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE manager_analytic_progress_percentage = 100"
                    + " AND manager_analytic_reporting_month = ?";

            List<String> queryArgs = new ArrayList<>();
            queryArgs.add(reportingMonth);

            // The ids from parseIdList become bound arguments after the month, matching the
            // placeholders that inPlaceholders builds.
            if (userIds.length() > 0) {
                List<String> ids = parseIdList(userIds);
                whereClause += " AND manager_analytic_user_id IN " + inPlaceholders(ids.size());
                queryArgs.addAll(ids);
            }

            Log.d("hula", "SELECT count (manager_analytic_progress_id), manager_analytic_user_id"
                    + " FROM tbl_course_analytic" + whereClause + " GROUP BY manager_analytic_user_id");

            Cursor performance = database.rawQuery("SELECT count (manager_analytic_progress_id), manager_analytic_user_id"
                    + " FROM tbl_course_manager_analytic" + whereClause + " GROUP BY manager_analytic_user_id",
                    queryArgs.toArray(new String[0]), null);

            performance.moveToFirst();

            if (!performance.isAfterLast()) {

                do {

                    int completed = performance.getInt(0);

                    if (lessonCount > 0) {

                        RankEntry rankEntry = new RankEntry();
                        // With 8 lessons in the month and 6 completed: (6 / 8) * 100 gives 75.
                        // Fractions are truncated.
                        managerScore = (int) (((float) completed / (float) lessonCount) * 100);
                        rankEntry.setRank(managerScore);
                        // getInt(1) is manager_analytic_user_id from the select list, stored here
                        // as the entry's score.
                        rankEntry.setScore(performance.getInt(1));

                        results.add(rankEntry);

                    }

                } while (performance.moveToNext());

            }

            performance.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Reports whether a tag link with this id exists, deleted or not.
     */
    public boolean tagAssociationExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_tags_associated", new String[]{"tags_associated_item_id"}, "tags_associated_item_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Average score over this user's lessons completed in the month, counting only lessons flagged
     * as having questions. The average is truncated toward zero, and 0 when nothing matches.
     */
    public int getAverageScore(String reportingMonth, int userId) {

        int average = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // Because the having-question test is in WHERE, analytics whose lesson row is missing
            // drop out of the LEFT JOIN result.
            String whereClause = " WHERE analytic_progress_percentage = 100"
                    + " AND analytic_reporting_month = ?"
                    + " AND analytic_user_id = '" + userId + "'"
                    + " AND course_lesson_having_question = 1";

            Cursor category = database.rawQuery("SELECT count (analytic_progress_id), sum (analytic_progress_score), analytic_user_id"
                    + " FROM tbl_course_analytic LEFT JOIN tbl_course_lesson ON tbl_course_lesson.course_lesson_id = tbl_course_analytic.analytic_lesson_id"
                    + whereClause + " GROUP BY analytic_user_id", new String[]{reportingMonth}, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    int completed = category.getInt(0);
                    int scores = category.getInt(1);

                    if (completed > 0) {
                        // Scores 80, 90 and 95 give 265 / 3 = 88 after truncation. Grouping by
                        // user leaves at most one row for the single user.
                        average = (int) ((float) scores / (float) completed);
                    }

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return average;

    }


    /**
     * Reports whether a tag with this id exists, deleted or not.
     */
    public boolean tagExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_tags", new String[]{"tag_id"}, "tag_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Adds a registration row keyed by its own id. It links the event, the user and the chosen
     * date, and stores the registered and attended values as given.
     */
    public void insertEventAttendance(EventRegistration eventRegistration) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (eventRegistration.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("events_attended_id", eventRegistration.getId());
        values.put("event_id", eventRegistration.getEventId());
        values.put("events_user_id", eventRegistration.getUserId());
        values.put("events_date_id", eventRegistration.getEventDateTimeId());
        values.put("events_is_registered", eventRegistration.getRegistered());
        values.put("events_is_attended", eventRegistration.getAttended());
        values.put("events_attended_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_events_attended", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Per-user average score over the month's completed question lessons from the manager table.
     * rank holds the truncated average and score holds the user id. An empty userIds includes
     * every user.
     */
    public ArrayList<RankEntry> getManagerScoreSums(String reportingMonth, String userIds) {

        int managerScore;

        ArrayList<RankEntry> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // The having-question test in WHERE drops manager rows whose lesson row is missing
            // from the LEFT JOIN.
            String whereClause = " WHERE manager_analytic_progress_percentage = 100"
                    + " AND manager_analytic_reporting_month = ?"
                    + " AND course_lesson_having_question = 1";

            List<String> queryArgs = new ArrayList<>();
            queryArgs.add(reportingMonth);

            if (userIds.length() > 0) {
                List<String> ids = parseIdList(userIds);
                whereClause += " AND manager_analytic_user_id IN " + inPlaceholders(ids.size());
                queryArgs.addAll(ids);
            }

            Cursor performance = database.rawQuery("SELECT count (manager_analytic_progress_id), sum (manager_analytic_progress_score), manager_analytic_user_id"
                    + " FROM tbl_course_manager_analytic LEFT JOIN tbl_course_lesson ON tbl_course_lesson.course_lesson_id = tbl_course_manager_analytic.manager_analytic_lesson_id"
                    + whereClause + " GROUP BY manager_analytic_user_id", queryArgs.toArray(new String[0]), null);

            performance.moveToFirst();

            if (!performance.isAfterLast()) {

                do {

                    int completed = performance.getInt(0);
                    int scores = performance.getInt(1);

                    if (completed > 0) {

                        RankEntry rankEntry = new RankEntry();
                        // A user with 2 completed lessons scoring 70 and 85 gets 155 / 2 = 77. The
                        // completed > 0 check skips the division when the count is 0.
                        managerScore = (int) ((float) scores / (float) completed);
                        rankEntry.setRank(managerScore);
                        rankEntry.setScore(performance.getInt(2));

                        results.add(rankEntry);

                    }

                } while (performance.moveToNext());

            }

            performance.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Adds a date row keyed by its own id, with the start and end also stored in epoch seconds for
     * sorting and for the upcoming test.
     */
    public void insertEventDate(EventDateTime eventDateTime) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (eventDateTime.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("events_date_id", eventDateTime.getEventDateTimeId());
        values.put("event_id", eventDateTime.getEventId());
        values.put("events_start_date", eventDateTime.getStartDate());
        values.put("events_start_time", eventDateTime.getStartTime());
        values.put("events_end_date", eventDateTime.getEndDate());
        values.put("events_end_time", eventDateTime.getEndTime());
        values.put("events_date_is_deleted", isDeleted);

        // These conversions match updateEventDate: an empty date stores 0, date and time parse as
        // yyyy-MM-dd HH:mm, and a date alone parses to local midnight.
        if ("".equals(eventDateTime.getStartDate())) {
            values.put("events_start_date_long", 0);
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                String raw = eventDateTime.getStartDate();

                if (eventDateTime.getStartTime().length() > 0) {
                    raw += " " + eventDateTime.getStartTime();
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);
                }

                Date date = dateFormat.parse(raw);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                values.put("events_start_date_long", calendar.getTimeInMillis() / 1000);
            } catch (ParseException e) {
                values.put("events_start_date_long", 0);
                e.printStackTrace();
            }
        }

        if ("".equals(eventDateTime.getEndDate())) {
            values.put("events_end_date_long", 0);
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                String raw = eventDateTime.getEndDate();

                if (eventDateTime.getEndTime().length() > 0) {
                    raw += " " + eventDateTime.getEndTime();
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);
                }

                Date date = dateFormat.parse(raw);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                values.put("events_end_date_long", calendar.getTimeInMillis() / 1000);
            } catch (ParseException e) {
                values.put("events_end_date_long", 0);
                e.printStackTrace();
            }
        }

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_events_dates", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Hard-deletes every user analytic row.
     */
    public void deleteAllCourseAnalytics() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_course_analytic", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Counts the top-level, non-deleted courses of one category; the type argument does not change
     * the query. getCourseCategories stores the result as each category's sort order.
     */
    public int countCoursesInCategory(int itemId, String itemType) {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE course_is_deleted = 0"
                    + " AND course_parent_id = 0"
                    + " AND course_category_id = '" + itemId + "'";

            String query = "SELECT * FROM tbl_course" + whereClause;

            Cursor courses = database.rawQuery(query, null, null);

            if (courses.getCount() > 0) {
                itemCount = courses.getCount();
            }

            courses.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Opens the file by full path as a second connection, separate from the helper's own, and
     * replaces the static handle for every instance. OPEN_READWRITE without CREATE_IF_NECESSARY
     * requires the file to exist already, which the constructor's getWritableDatabase call
     * ensures.
     */
    public void openDatabase() {

        database = SQLiteDatabase.openDatabase(databasePath + LearningDbHelper.databaseName, null, SQLiteDatabase.OPEN_READWRITE);

    }


    /**
     * Counts every course whose parent is parentId, including soft-deleted ones; 0 when there are
     * none. getCourses stores the result as the row index.
     */
    public int countSubCourses(int parentId) {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_course", new String[]{"course_id"}, "course_parent_id=" + parentId, null, null, null, null);

            itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Sets course_slides_is_synced back to 0 on the progress rows selected by the course_lesson_id
     * >= ? filter, so getPendingLessonSyncs and getUnsyncedSlideProgresses return them again.
     * Errors propagate.
     */
    public void resetSlideSyncStatus() {

        ContentValues values = new ContentValues();
        values.put("course_slides_is_synced", 0);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_course_slides_progress", values, "course_lesson_id >= ? ",
                new String[]{"402    "});

    }


    /**
     * Hard-deletes every course row, sub-courses included.
     */
    public void deleteAllCourses() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_course", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Adds an event keyed by its event id, with the invited and deleted flags stored as 0 or 1.
     */
    public void insertEvent(Event event) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (event.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        int isInvited = 0;
        if (event.isInvited()) {
            isInvited = 1;
        }

        values.put("event_id", event.getEventId());
        values.put("event_name", event.getEventName());
        values.put("event_description", event.getEventDescription());
        values.put("event_days_before_notify", event.getDaysBeforeNotify());
        values.put("event_image", event.getEventImage());
        values.put("event_joining_link", event.getEventJoiningLink());
        values.put("event_status", event.getEventStatus());
        values.put("event_is_invited", isInvited);
        values.put("event_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_events", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Hard-deletes every registration row.
     */
    public void deleteAllEventAttendances() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_events_attended", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Counts non-deleted lessons whose reporting month equals reportingMonth exactly. It is the
     * denominator for getCourseAnalyticPercent and getManagerScores.
     */
    public int countLessonsForMonth(String reportingMonth, int userId) {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Calendar calendar = Calendar.getInstance();
            long currentTimestamp = calendar.getTimeInMillis() / 1000;

            String whereClause = "course_lesson_is_deleted = 0 AND course_lesson_reporting_month = ?";

            // Only userId -1 includes unassigned lessons; any other value, 0 included, counts
            // assigned lessons only.
            if (userId != -1) {
                whereClause += " AND course_lesson_is_assigned = 1";
            }

            Cursor c = database.query("tbl_course_lesson", new String[]{"course_lesson_id"}, whereClause,
                    new String[]{reportingMonth}, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Counts the non-deleted slides of one lesson.
     */
    public int countSlidesInLesson(int lessonId) {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = "course_slides_is_deleted = 0 AND course_lesson_id = '" + lessonId + "'";

            Cursor c = database.query("tbl_course_slides", new String[]{"course_slides_id"}, whereClause, null, null, null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Adds a glossary keyed by its glossary id.
     */
    public void insertGlossary(Glossary glossary) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (glossary.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("glossary_id", glossary.getGlossaryId());
        values.put("glossary_language_id", glossary.getGlossaryLanguageId());
        values.put("glossary_name", glossary.getName());
        values.put("glossary_is_deleted", isDeleted);

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_glossary", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Counts the non-deleted progress rows of one lesson. Repeated attempts on the same slide each
     * add a row, so the count can exceed the slide count.
     */
    public int countSlideProgressesInLesson(int lessonId) {

        int itemCount = 0;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE course_slides_progress_is_deleted = 0"
                    + " AND course_lesson_id = '" + lessonId + "'";

            Cursor c = database.rawQuery("SELECT * FROM tbl_course_slides_progress" + whereClause,
                    null, null);

            if (c.getCount() > 0)
                itemCount = c.getCount();

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return itemCount;

    }


    /**
     * Writes only the achieved flag of the badge with this id. Errors propagate.
     */
    public void updateBadgeAchieved(Badge badge) {

        String primaryKey = String.valueOf(badge.getBadgeId());

        int isAchieved = 0;
        if (badge.isAchieved()) {
            isAchieved = 1;
        }

        ContentValues values = new ContentValues();

        values.put("course_badge_is_achieved", isAchieved);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_badges", values, "course_badge_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * A capped course list. Unlike getCourses it has no id filter and sets no row index; other
     * view modes return every non-deleted course, sub-courses included, up to maxItems.
     */
    public ArrayList<Course> getCoursesLimited(String viewMode, int maxItems) {

        ArrayList<Course> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = " WHERE course_is_deleted = 0";

            // Progress mode orders by percent, highest first; completed mode by update date,
            // oldest first. As in getCourses, the ORDER BY sits inside the where string.
            if (viewMode.equals("type_my_course_progress")) {
                whereClause += " AND course_percent > -1"
                        + " AND course_percent < 100"
                        + " ORDER BY course_percent DESC";
            } else if (viewMode.equals("type_my_course_completed")) {
                whereClause += " AND course_percent >= 100"
                        + " ORDER BY course_updation_date ASC";
            }

            // The limit is appended after any ORDER BY, which is where SQLite expects it.
            String query = "SELECT * FROM tbl_course" + whereClause + " limit " + maxItems;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isDeleted = category.getInt(9) != 0;

                    Course course = new Course();
                    course.setCourseId(category.getInt(0));
                    course.setParentId(category.getInt(1));
                    course.setCategoryId(category.getInt(2));
                    course.setCategoryName(category.getString(3));
                    course.setCourseName(category.getString(4));
                    course.setCourseImage(category.getString(5));
                    course.setCourseDescription(category.getString(6));
                    course.setTotalTimeMin(category.getInt(8));
                    course.setDeleted(isDeleted);
                    course.setCreationDate(category.getString(10));
                    course.setCompletionPercent(category.getInt(11));
                    course.setScore(category.getInt(12));
                    course.setTimeInHrs(category.getInt(13));
                    course.setHavingQuestion(category.getInt(14));
                    course.setLastUpdateDate(category.getString(15));

                    // The total lesson count comes from countDueLessons, as in getCourses.
                    course.setTotalLessons(countDueLessons(course.getCourseId(), false));

                    course.setSortOrder(-1);

                    ArrayList<Lesson> courseLessons = getCourseLessons(course.getCourseId(), false);

                    for (Lesson lesson : courseLessons) {

                        // Lessons are not pre-filtered for an empty end date here. An end date
                        // that does not parse raises ParseException, which is caught, and that
                        // lesson is passed over.
                        try {

                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                            Date date = dateFormat.parse(lesson.getEndDate());
                            Calendar calendar = Calendar.getInstance();

                            if (course.getSortOrder() == -1) {

                                int daysBetween = CommonUtils.daysBetween(calendar.getTime(), date);
                                course.setSortOrder(daysBetween);

                            } else {

                                int daysBetween = CommonUtils.daysBetween(calendar.getTime(), date);

                                if (daysBetween < course.getSortOrder()) {
                                    course.setSortOrder(daysBetween);
                                }

                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                    results.add(course);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Rewrites the badge, the course and the deleted flag of the link with this id. Errors
     * propagate.
     */
    public void updateBadgeCourse(BadgeCourse badgeCourse) {

        String primaryKey = String.valueOf(badgeCourse.getId());

        int isDeleted = 0;
        if (badgeCourse.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("course_badge_id", badgeCourse.getBadgeId());
        values.put("course_id", badgeCourse.getCourseId());
        values.put("badge_course_is_deleted", isDeleted);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_badges_course", values, "badge_course_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Returns invited, status-1, non-deleted events, or just one with a positive eventId. Each
     * event carries its dates from getEventDates.
     */
    public ArrayList<Event> getActiveEvents(int eventId) {

        ArrayList<Event> results = new ArrayList<>();

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            // The same three conditions as getInvitedEvents, but without the upcoming and
            // registration checks.
            String whereClause = " WHERE event_is_deleted = 0"
                    + " AND event_is_invited = 1"
                    + " AND event_status = 1";

            if (eventId > 0) {
                whereClause += " AND event_id = '" + eventId + "'";
            }

            String query = "SELECT * FROM tbl_events" + whereClause;

            Cursor category = database.rawQuery(query, null, null);

            category.moveToFirst();

            if (!category.isAfterLast()) {

                do {

                    boolean isInvited = category.getInt(7) != 0;
                    boolean isDeleted = false;
                    if (category.getInt(8) != 0) {
                        isDeleted = true;
                    }

                    Event event = new Event();
                    event.setEventId(category.getInt(0));
                    event.setEventName(category.getString(1));
                    event.setEventDescription(category.getString(2));
                    event.setDaysBeforeNotify(category.getInt(3));
                    event.setEventImage(category.getString(4));
                    event.setEventJoiningLink(category.getString(5));
                    event.setEventStatus(category.getInt(6));
                    event.setInvited(isInvited);
                    event.setParticipants(getEventDates(event.getEventId(), true));

                    if (isDeleted) {
                        event.setDeletedDate("DELETED");
                    }

                    results.add(event);

                } while (category.moveToNext());

            }

            category.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return results;

    }


    /**
     * Rewrites every badge column except its id, including the achieved flag. Errors propagate.
     */
    public void updateBadge(Badge badge) {

        String primaryKey = String.valueOf(badge.getBadgeId());

        int isDeleted = 0;
        if (badge.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        int isAchieved = 0;
        if (badge.isAchieved()) {
            isAchieved = 1;
        }

        ContentValues values = new ContentValues();

        values.put("course_badge_name", badge.getBadgeName());
        values.put("course_badge_nature", badge.getBadgeNature());
        values.put("course_badge_type", badge.getBadgeType());
        values.put("course_badge_score_required", badge.getScoreRequired());
        values.put("course_badge_validity", badge.getValidity());
        values.put("course_badge_image", badge.getImage());
        values.put("course_badge_is_achieved", isAchieved);
        values.put("course_badge_is_deleted", isDeleted);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_badges", values, "course_badge_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Hard-deletes every event date row.
     */
    public void deleteAllEventDates() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_events_dates", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Tests course_badge_id, the badge column, so it reports whether any course link exists for
     * this badge id, deleted or not.
     */
    public boolean badgeCourseExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            String whereClause = "course_badge_id=" + id;

            Cursor c = database.query("tbl_badges_course", new String[]{"course_badge_id"}, whereClause, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Rewrites the badge summary keyed by the user id. Errors propagate.
     */
    public void updateBadgeUser(UserBadgeSummary badgeUser) {

        String primaryKey = String.valueOf(badgeUser.getUserId());

        int isDeleted = 0;
        if (badgeUser.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("badge_user_achieved_count", badgeUser.getTotalBadgesAchieved());
        values.put("badge_user_achieved_ids", badgeUser.getBadgesAchieved());
        values.put("badge_user_role_id", badgeUser.getRoleId());
        values.put("badge_user_role_name", badgeUser.getRoleName());
        values.put("badge_user_approving_manager_id", badgeUser.getApprovingManagerId());
        values.put("badge_user_line_manager_id", badgeUser.getLineManagerId());
        values.put("badge_user_is_deleted", isDeleted);

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_badges_user", values, "badge_user_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Adds a glossary word keyed by its own id.
     */
    public void insertGlossaryDictionary(GlossaryItem glossaryDictionary) {

        ContentValues values = new ContentValues();

        int isDeleted = 0;
        if (glossaryDictionary.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        values.put("glossary_dictionary_id", glossaryDictionary.getItemId());
        values.put("glossary_id", glossaryDictionary.getGlossaryId());
        values.put("glossary_dictionary_word", glossaryDictionary.getTitle());
        values.put("glossary_dictionary_definition", glossaryDictionary.getDescription());
        values.put("glossary_dictionary_is_deleted", isDeleted);

        // The upper-cased first letter of the word is stored for sorting and grouping; an empty
        // word leaves the column NULL.
        if (glossaryDictionary.getTitle().length() > 0) {
            values.put("glossary_dictionary_character", glossaryDictionary.getTitle().substring(0, 1).toUpperCase());
        }

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.insert("tbl_glossary_dictionary", null, values);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Hard-deletes every event row; dates and registrations in their own tables stay.
     */
    public void deleteAllEvents() {

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            database.delete("tbl_events", null, null);

        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Reports whether a badge with this id exists, deleted or not.
     */
    public boolean badgeExists(int id) {

        boolean exists = false;

        try {

            if (!isDatabaseReady()) {
                openDatabase();
            }

            Cursor c = database.query("tbl_badges", new String[]{"course_badge_id"}, "course_badge_id=" + id, null, null, null, null);

            if (c.getCount() > 0)
                exists = true;

            c.close();

        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }

        return exists;

    }


    /**
     * Rewrites the name, the image, the deleted flag and the creation date of the category with
     * this id. Errors propagate.
     */
    public void updateCourseCategory(Category category) {

        String primaryKey = String.valueOf(category.getCategoryId());

        int isDeleted = 0;
        if (category.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("course_category_name", category.getCategoryName());
        values.put("course_category_image", category.getCategoryImage());
        values.put("course_category_is_deleted", isDeleted);
        values.put("course_category_creation_date", category.getCreationDate());

        if (!isDatabaseReady()) {
            openDatabase();
        }

        database.update("tbl_course_category", values, "course_category_id = ? ",
                new String[]{primaryKey});

    }


    /**
     * Creates all twenty tables with their current layout; onUpgrade also calls this after moving
     * the old tables aside. Readers map cursor columns by position, so a new column belongs at the
     * end of its table. Every CREATE shares one catch, so a failure skips the remaining tables and
     * is only printed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        try {

            // AUTOINCREMENT keys are declared, but the insert methods supply the model's id for
            // most tables, so local keys match the ids the models carry.
            db.execSQL("CREATE TABLE tbl_course_category (" +
                    " course_category_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " course_category_name VARCHAR," +
                    " course_category_image VARCHAR," +
                    " course_category_is_deleted INTEGER," +
                    " course_category_creation_date VARCHAR" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_course_category");

            db.execSQL("CREATE TABLE tbl_course (" +
                    " course_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " course_parent_id INTEGER," +
                    " course_category_id INTEGER," +
                    " course_category_name VARCHAR," +
                    " course_name VARCHAR," +
                    " course_image VARCHAR," +
                    " course_description VARCHAR," +
                    " course_total_lessons INTEGER," +
                    " course_total_time_min INTEGER," +
                    " course_is_deleted INTEGER," +
                    " course_creation_date VARCHAR," +
                    " course_percent INTEGER," +
                    " course_score INTEGER," +
                    " course_total_time_hounr INTEGER," +
                    " course_having_question INTEGER," +
                    " course_updation_date VARCHAR" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_course");

            db.execSQL("CREATE TABLE tbl_course_bookmark (" +
                    " course_bookmark_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " course_bookmark_type VARCHAR," +
                    " course_id INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_course_bookmark");

            // Start and end are INTEGER epoch seconds, unlike the VARCHAR date texts elsewhere, so
            // the readers can compare them with the current time.
            db.execSQL("CREATE TABLE tbl_course_lesson (" +
                    " course_lesson_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " course_id INTEGER," +
                    " course_lesson_name VARCHAR," +
                    " course_lesson_image VARCHAR," +
                    " course_lesson_time_min INTEGER," +
                    " course_lesson_is_deleted INTEGER," +
                    " course_lesson_creation_date VARCHAR," +
                    " course_lesson_score INTEGER," +
                    " course_lesson_having_question INTEGER," +
                    " course_lesson_percentage INTEGER," +
                    " course_lesson_start_date INTEGER," +
                    " course_lesson_end_date INTEGER," +
                    " course_lesson_reporting_month VARCHAR," +
                    " course_lesson_is_assigned INTEGER," +
                    " course_lesson_completion_date VARCHAR ,course_lesson_protory INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_course_lesson");

            db.execSQL("CREATE TABLE tbl_course_slides (" +
                    " course_slides_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " course_lesson_id INTEGER," +
                    " course_id INTEGER," +
                    " course_slides_type VARCHAR," +
                    " course_slides_text VARCHAR," +
                    " course_slides_question VARCHAR," +
                    " course_slides_attachment VARCHAR," +
                    " course_slides_options VARCHAR," +
                    " course_slides_answer VARCHAR," +
                    " course_slides_is_deleted INTEGER," +
                    " course_slides_creation_date VARCHAR," +
                    " course_slides_priority_id INTEGER," +
                    " course_slides_max_attempt INTEGER," +
                    " course_slides_bonus_attempt INTEGER," +
                    " course_slides_hint VARCHAR," +
                    " course_slides_description VARCHAR" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_course_slides");

            // Progress rows carry their own key plus slide, lesson and course ids, so one slide
            // can have many rows.
            db.execSQL("CREATE TABLE tbl_course_slides_progress (" +
                    " course_slides_progress_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " course_slides_id INTEGER," +
                    " course_lesson_id INTEGER," +
                    " course_id INTEGER," +
                    " course_slides_attempt_count INTEGER," +
                    " course_slides_is_correct INTEGER," +
                    " course_slides_is_synced INTEGER," +
                    " course_slides_progress_is_deleted INTEGER," +
                    " course_slides_progress_max_attempt INTEGER," +
                    " course_slides_progress_bonus_attempt INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_course_slides_progress");

            db.execSQL("CREATE TABLE tbl_badges (" +
                    " course_badge_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " course_badge_name VARCHAR," +
                    " course_badge_nature VARCHAR," +
                    " course_badge_type VARCHAR," +
                    " course_badge_score_required INTEGER," +
                    " course_badge_validity VARCHAR," +
                    " course_badge_image VARCHAR," +
                    " course_badge_is_achieved INTEGER," +
                    " course_badge_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_badges");

            db.execSQL("CREATE TABLE tbl_badges_course (" +
                    " badge_course_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " course_badge_id INTEGER," +
                    " course_id INTEGER," +
                    " badge_course_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_badges_course");

            db.execSQL("CREATE TABLE tbl_badges_user (" +
                    " badge_user_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " badge_user_achieved_count INTEGER," +
                    " badge_user_achieved_ids VARCHAR," +
                    " badge_user_role_id INTEGER," +
                    " badge_user_role_name VARCHAR," +
                    " badge_user_approving_manager_id INTEGER," +
                    " badge_user_line_manager_id INTEGER," +
                    " badge_user_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_badges_user");

            db.execSQL("CREATE TABLE tbl_glossary (" +
                    " glossary_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " glossary_language_id INTEGER," +
                    " glossary_name VARCHAR," +
                    " glossary_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_glossary");

            // The alphabet column holds the Gson JSON of the whole GlossaryLanguage.
            db.execSQL("CREATE TABLE tbl_glossary_language (" +
                    " glossary_language_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " glossary_language_name VARCHAR," +
                    " glossary_clanguage_alphabet VARCHAR," +
                    " glossary_language_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_glossary_language");

            db.execSQL("CREATE TABLE tbl_glossary_dictionary (" +
                    " glossary_dictionary_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " glossary_id INTEGER," +
                    " glossary_dictionary_word VARCHAR," +
                    " glossary_dictionary_definition VARCHAR," +
                    " glossary_dictionary_character VARCHAR," +
                    " glossary_dictionary_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_glossary_dictionary");

            db.execSQL("CREATE TABLE tbl_events (" +
                    " event_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " event_name VARCHAR," +
                    " event_description VARCHAR," +
                    " event_days_before_notify INTEGER," +
                    " event_image VARCHAR," +
                    " event_joining_link VARCHAR," +
                    " event_status INTEGER," +
                    " event_is_invited INTEGER," +
                    " event_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_events");

            // Dates are kept both as the text received and as epoch seconds in the _long columns.
            db.execSQL("CREATE TABLE tbl_events_dates (" +
                    " events_date_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " event_id INTEGER," +
                    " events_start_date VARCHAR," +
                    " events_start_time VARCHAR," +
                    " events_end_date VARCHAR," +
                    " events_end_time VARCHAR," +
                    " events_start_date_long INTEGER," +
                    " events_end_date_long INTEGER," +
                    " events_date_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_events_dates");

            db.execSQL("CREATE TABLE tbl_events_attended (" +
                    " events_attended_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " event_id INTEGER," +
                    " events_user_id INTEGER," +
                    " events_date_id INTEGER," +
                    " events_is_registered INTEGER," +
                    " events_is_attended INTEGER," +
                    " events_attended_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_events_attended");

            db.execSQL("CREATE TABLE tbl_events_completed (" +
                    " event_completed_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " event_completed_name VARCHAR," +
                    " event_completed_description VARCHAR," +
                    " event_completed_days_before_notify INTEGER," +
                    " event_completed_image VARCHAR," +
                    " event_completed_joining_link VARCHAR," +
                    " event_completed_status INTEGER," +
                    " event_completed_is_invited INTEGER," +
                    " event_completed_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_events_completed");

            db.execSQL("CREATE TABLE tbl_course_analytic (" +
                    " analytic_progress_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " analytic_lesson_id INTEGER," +
                    " analytic_user_id INTEGER," +
                    " analytic_progress_percentage INTEGER," +
                    " analytic_progress_score INTEGER," +
                    " analytic_reporting_month VARCHAR," +
                    " analytic_creation_date VARCHAR," +
                    " analytic_updation_date VARCHAR," +
                    " analytic_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_course_analytic");

            db.execSQL("CREATE TABLE tbl_tags (" +
                    " tag_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " tag_text VARCHAR," +
                    " tag_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_tags");

            db.execSQL("CREATE TABLE tbl_tags_associated (" +
                    " tags_associated_item_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " tag_association_id INTEGER," +
                    " tag_association_type VARCHAR," +
                    " tag_associated_id INTEGER," +
                    " tag_associated_type VARCHAR," +
                    " tag_associated_item_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_tags_associated");

            db.execSQL("CREATE TABLE tbl_course_manager_analytic (" +
                    " manager_analytic_progress_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " manager_analytic_lesson_id INTEGER," +
                    " manager_analytic_user_id INTEGER," +
                    " manager_analytic_progress_percentage INTEGER," +
                    " manager_analytic_progress_score INTEGER," +
                    " manager_analytic_reporting_month VARCHAR," +
                    " manager_analytic_creation_date VARCHAR," +
                    " manager_analytic_updation_date VARCHAR," +
                    " manager_analytic_is_deleted INTEGER" +
                    ")"
            );

            Log.d(logTag, "Successfully created table: tbl_course_manager_analytic");

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the schema while keeping data. It records the old column lists, renames the old
     * tables to temp_, creates the new ones, copies the columns both layouts share, and drops the
     * temp_ tables. Every upgrade takes this same path whatever the old version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.w(logTag, "Upgrading the database from version " + oldVersion + " to " + newVersion);

        // Column lists are read before the rename, while the tables still have their old names. A
        // table absent from the old schema yields an empty list.
        List<String> existingCategoryColumns = getColumnNames(db, "tbl_course_category");
        List<String> existingCourseColumns = getColumnNames(db, "tbl_course");
        List<String> existingCourseBookmarkColumns = getColumnNames(db, "tbl_course_bookmark");
        List<String> existingCourseLessonColumns = getColumnNames(db, "tbl_course_lesson");
        List<String> existingCourseSlidesColumns = getColumnNames(db, "tbl_course_slides");
        List<String> existingCourseSlidesProgressColumns = getColumnNames(db, "tbl_course_slides_progress");
        List<String> existingBadgeColumns = getColumnNames(db, "tbl_badges");
        List<String> existingBadgeCourseColumns = getColumnNames(db, "tbl_badges_course");
        List<String> existingUserBadgeColumns = getColumnNames(db, "tbl_badges_user");
        List<String> existingGlossaryColumns = getColumnNames(db, "tbl_glossary");
        List<String> existingGlossaryLanguageColumns = getColumnNames(db, "tbl_glossary_language");
        List<String> existingGlossaryItemColumns = getColumnNames(db, "tbl_glossary_dictionary");
        List<String> existingEventColumns = getColumnNames(db, "tbl_events");
        List<String> existingEventDateTimeColumns = getColumnNames(db, "tbl_events_dates");
        List<String> existingEventRegistrationColumns = getColumnNames(db, "tbl_events_attended");
        List<String> existingEventCompletedColumns = getColumnNames(db, "tbl_events_completed");
        List<String> existingCourseAnalyticColumns = getColumnNames(db, "tbl_course_analytic");
        List<String> existingTagColumns = getColumnNames(db, "tbl_tags");
        List<String> existingTagAssociationColumns = getColumnNames(db, "tbl_tags_associated");
        List<String> existingManagerAnalyticColumns = getColumnNames(db, "tbl_course_manager_analytic");

        // After this step the original names are free, so onCreate does not collide with the old
        // tables.
        renameLegacyTables(db);

        // If onCreate fails partway, the tables it did not create are missing, and their copies
        // below fail and are swallowed.
        onCreate(db);

        // retainAll keeps only names present in both layouts, so dropped columns are not copied
        // and added columns start as NULL. For example, old [tag_id, tag_text, x] and new [tag_id,
        // tag_text, tag_is_deleted] leave [tag_id, tag_text].
        existingCategoryColumns.retainAll(getColumnNames(db, "tbl_course_category"));
        existingCourseColumns.retainAll(getColumnNames(db, "tbl_course"));
        existingCourseBookmarkColumns.retainAll(getColumnNames(db, "tbl_course_bookmark"));
        existingCourseLessonColumns.retainAll(getColumnNames(db, "tbl_course_lesson"));
        existingCourseSlidesColumns.retainAll(getColumnNames(db, "tbl_course_slides"));
        existingCourseSlidesProgressColumns.retainAll(getColumnNames(db, "tbl_course_slides_progress"));
        existingBadgeColumns.retainAll(getColumnNames(db, "tbl_badges"));
        existingBadgeCourseColumns.retainAll(getColumnNames(db, "tbl_badges_course"));
        existingUserBadgeColumns.retainAll(getColumnNames(db, "tbl_badges_user"));
        existingGlossaryColumns.retainAll(getColumnNames(db, "tbl_glossary"));
        existingGlossaryLanguageColumns.retainAll(getColumnNames(db, "tbl_glossary_language"));
        existingGlossaryItemColumns.retainAll(getColumnNames(db, "tbl_glossary_dictionary"));
        existingEventColumns.retainAll(getColumnNames(db, "tbl_events"));
        existingEventDateTimeColumns.retainAll(getColumnNames(db, "tbl_events_dates"));
        existingEventRegistrationColumns.retainAll(getColumnNames(db, "tbl_events_attended"));
        existingEventCompletedColumns.retainAll(getColumnNames(db, "tbl_events_completed"));
        existingCourseAnalyticColumns.retainAll(getColumnNames(db, "tbl_course_analytic"));
        existingTagColumns.retainAll(getColumnNames(db, "tbl_tags"));
        existingTagAssociationColumns.retainAll(getColumnNames(db, "tbl_tags_associated"));
        existingManagerAnalyticColumns.retainAll(getColumnNames(db, "tbl_course_manager_analytic"));

        // Each copy runs independently; a failed copy leaves that new table empty and does not
        // stop the next one.
        copyTableData(db, joinList(existingCategoryColumns, ","), "tbl_course_category");
        copyTableData(db, joinList(existingCourseColumns, ","), "tbl_course");
        copyTableData(db, joinList(existingCourseBookmarkColumns, ","), "tbl_course_bookmark");
        copyTableData(db, joinList(existingCourseLessonColumns, ","), "tbl_course_lesson");
        copyTableData(db, joinList(existingCourseSlidesColumns, ","), "tbl_course_slides");
        copyTableData(db, joinList(existingCourseSlidesProgressColumns, ","), "tbl_course_slides_progress");
        copyTableData(db, joinList(existingBadgeColumns, ","), "tbl_badges");
        copyTableData(db, joinList(existingBadgeCourseColumns, ","), "tbl_badges_course");
        copyTableData(db, joinList(existingUserBadgeColumns, ","), "tbl_badges_user");
        copyTableData(db, joinList(existingGlossaryColumns, ","), "tbl_glossary");
        copyTableData(db, joinList(existingGlossaryLanguageColumns, ","), "tbl_glossary_language");
        copyTableData(db, joinList(existingGlossaryItemColumns, ","), "tbl_glossary_dictionary");
        copyTableData(db, joinList(existingEventColumns, ","), "tbl_events");
        copyTableData(db, joinList(existingEventDateTimeColumns, ","), "tbl_events_dates");
        copyTableData(db, joinList(existingEventRegistrationColumns, ","), "tbl_events_attended");
        copyTableData(db, joinList(existingEventCompletedColumns, ","), "tbl_events_completed");
        copyTableData(db, joinList(existingCourseAnalyticColumns, ","), "tbl_course_analytic");
        copyTableData(db, joinList(existingTagColumns, ","), "tbl_tags");
        copyTableData(db, joinList(existingTagAssociationColumns, ","), "tbl_tags_associated");
        copyTableData(db, joinList(existingManagerAnalyticColumns, ","), "tbl_course_manager_analytic");

        // Runs after every copy, so a table whose copy failed loses its old rows here.
        dropTempTables(db);

        // Runs last, once the rebuilt tables hold the copied rows.
        SyncManager.clearELearningSyncTimes();

    }


    /**
     * Rewrites progress using the slide id as the key rather than the row's own key, so every
     * progress row of that slide receives these values. Errors propagate.
     */
    public void updateSlideProgressRecord(SlideAttempt slideAttempt) {

        String primaryKey = String.valueOf(slideAttempt.getSlideId());

        int isCompleted = 0;
        if (slideAttempt.isCompleted()) {
            isCompleted = 1;
        }

        int isDeleted = 0;
        if (slideAttempt.getDeletedDate().length() > 0) {
            isDeleted = 1;
        }

        ContentValues values = new ContentValues();

        values.put("course_slides_id", slideAttempt.getSlideId());
        values.put("course_lesson_id", slideAttempt.getLessonId());
        values.put("course_id", slideAttempt.getCourseId());
        values.put("course_slides_attempt_count", slideAttempt.getSlideAttempt());
        values.put("course_slides_is_correct", slideAttempt.getIsCorrect());
        values.put("course_slides_is_synced", isCompleted);
        values.put("course_slides_progress_is_deleted", isDeleted);
        values.put("course_slides_progress_max_attempt", slideAttempt.getSlideMaxAttempt());
        values.put("course_slides_progress_bonus_attempt", slideAttempt.getSlideBonusAttempt());

        if (!isDatabaseReady()) {
            openDatabase();
        }

        // The completed flag lands in course_slides_is_synced, as in insertSlideProgress, so a
        // completed attempt also drops out of the unsynced queries.
        database.update("tbl_course_slides_progress", values, "course_slides_id = ? ",
                new String[]{primaryKey});

    }

}
