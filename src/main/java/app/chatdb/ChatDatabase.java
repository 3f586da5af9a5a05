/*
 * Keeps a contact directory in one SQLite table, tbl_contact, and answers contact lookups and
 * lists of filter choices from it. The constructor turns on write-ahead logging, records the
 * database folder and forces the helper to create or upgrade the file. The insert, delete, update
 * and hasContact methods reopen the shared static handle through openDatabase when it is closed,
 * while the list queries use that handle as it stands. The list queries build a WHERE clause whose
 * values are bound as parameters through inClause and map the twelve columns to ContactModel by
 * position.
 */
package app.chatdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import session.SessionManager;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.FilterModel;

import java.util.ArrayList;

public class ChatDatabase extends SQLiteOpenHelper {
    private static final String TAG = ChatDatabase.class.getName();
    /**
     * Static, so every instance reads and replaces the same handle; only openDatabase assigns it,
     * and it stays null until something calls openDatabase.
     */
    private static SQLiteDatabase database;
    private String databasePath;

    public ChatDatabase(Context context) {
        // Version 17 is compared with the version stored in the file; a different stored version
        // runs onUpgrade, which discards every contact row.
        super(context, "chat_db", null, 17);
        setWriteAheadLoggingEnabled(true);
        // Directory only, ending in a slash; openDatabase appends the file name to it.
        databasePath = context.getDatabasePath("chat_db").getParent() + "/";
        // Opening through the helper here makes onCreate or onUpgrade run now, so tbl_contact
        // exists before openDatabase opens the file directly.
        getWritableDatabase();
    }

    /**
     * The contact's own id is written into contact_id instead of letting AUTOINCREMENT assign one.
     * SQLiteDatabase.insert returns -1 rather than throwing when a row with that id already
     * exists, so a duplicate is silently not stored.
     */
    public void insertContact(ContactModel contact) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("contact_id", contact.getContactID());
        contentValues.put("contact_name", contact.getContactName());
        contentValues.put("contact_phone", contact.getContactPhone());
        contentValues.put("contact_role_id", contact.getRoleID());
        contentValues.put("contact_role_name", contact.getRoleName());
        contentValues.put("contact_business_id", contact.getBusinessID());
        contentValues.put("contact_business_name", contact.getBusinessName());
        contentValues.put("contact_unit_id", contact.getUnitID());
        contentValues.put("contact_unit_name", contact.getUnitName());
        contentValues.put("contact_department_id", contact.getDepartmentID());
        contentValues.put("contact_department_name", contact.getDepartmentName());
        contentValues.put("contact_uuid", contact.getContactUUID());
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.insert("tbl_contact", null, contentValues);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * A null where clause makes delete remove every row; the table itself stays.
     */
    public void deleteAllContacts() {
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            database.delete("tbl_contact", null, null);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Closes only the shared static handle; later calls to the insert, delete, update or
     * hasContact methods reopen it through openDatabase.
     */
    @Override
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * excluding is a comma-separated id list, with or without outer parentheses; "(4, 9)" becomes
     * NOT IN (?, ?) with arguments "4" and "9". An empty string instead excludes only the id
     * stored in the session under user_id. A null argument throws NullPointerException, which the
     * SQLException handler does not catch.
     */
    public ArrayList<ContactModel> getContactsExcluding(String excluding) {
        ArrayList<ContactModel> contacts = new ArrayList<>();
        try {
            ArrayList<String> args = new ArrayList<>();
            String selection;
            if (excluding.length() > 0) {
                selection = " WHERE contact_id NOT IN " + inClause(excluding, args);
            } else {
                selection = " WHERE contact_id != ?";
                args.add(SessionManager.getInstance(BaseApplication.getInstance()).getString("user_id"));
            }
            Cursor cursor = database.rawQuery("SELECT * FROM tbl_contact" + selection + " ORDER BY contact_name ASC", args.toArray(new String[0]));
            // Counts from one, so the first row in name order gets originalPosition 1, the second
            // 2, and so on.
            int counter = 0;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ContactModel contact = new ContactModel();
                // Indexes follow the column order of the CREATE TABLE statement in onCreate, since
                // the query selects *; inserting a column anywhere but the end shifts every later
                // index.
                contact.setContactID(cursor.getInt(0));
                contact.setContactName(cursor.getString(1));
                contact.setContactPhone(cursor.getString(2));
                contact.setRoleID(cursor.getInt(3));
                contact.setRoleName(cursor.getString(4));
                contact.setBusinessID(cursor.getInt(5));
                contact.setBusinessName(cursor.getString(6));
                contact.setUnitID(cursor.getInt(7));
                contact.setUnitName(cursor.getString(8));
                contact.setDepartmentID(cursor.getInt(9));
                contact.setDepartmentName(cursor.getString(10));
                contact.setContactUUID(cursor.getString(11));
                counter++;
                contact.setOriginalPosition(counter);
                contacts.add(contact);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * Each non-empty list adds an AND condition on its column, appended in the order business,
     * department, role, unit. Example: excluding "", business "2,3", the rest empty gives WHERE
     * contact_id != ? AND contact_business_id IN (?, ?) with arguments the session user_id, "2",
     * "3". Placeholders and arguments are added together, so their order always matches.
     */
    public ArrayList<ContactModel> getFilteredContacts(String business, String department, String unit, String role, String excluding) {
        ArrayList<String> args = new ArrayList<>();
        String selection;
        if (excluding.length() > 0) {
            selection = " WHERE contact_id NOT IN " + inClause(excluding, args);
        } else {
            selection = " WHERE contact_id != ?";
            args.add(SessionManager.getInstance(BaseApplication.getInstance()).getString("user_id"));
        }
        if (business.length() > 0) {
            selection = selection + (selection.length() == 0 ? " WHERE " : " AND ") + "contact_business_id IN " + inClause(business, args);
        }
        if (department.length() > 0) {
            selection = selection + (selection.length() == 0 ? " WHERE " : " AND ") + "contact_department_id IN " + inClause(department, args);
        }
        if (role.length() > 0) {
            selection = selection + (selection.length() == 0 ? " WHERE " : " AND ") + "contact_role_id IN " + inClause(role, args);
        }
        if (unit.length() > 0) {
            selection = selection + (selection.length() == 0 ? " WHERE " : " AND ") + "contact_unit_id IN " + inClause(unit, args);
        }
        ArrayList<ContactModel> filteredContacts = new ArrayList<>();
        try {
            // Rows come back sorted by name, and originalPosition again numbers them from one in
            // that order.
            Cursor cursor = database.rawQuery("SELECT * FROM tbl_contact" + selection + " ORDER BY contact_name ASC", args.toArray(new String[0]));
            int counter = 0;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ContactModel contact = new ContactModel();
                contact.setContactID(cursor.getInt(0));
                contact.setContactName(cursor.getString(1));
                contact.setContactPhone(cursor.getString(2));
                contact.setRoleID(cursor.getInt(3));
                contact.setRoleName(cursor.getString(4));
                contact.setBusinessID(cursor.getInt(5));
                contact.setBusinessName(cursor.getString(6));
                contact.setUnitID(cursor.getInt(7));
                contact.setUnitName(cursor.getString(8));
                contact.setDepartmentID(cursor.getInt(9));
                contact.setDepartmentName(cursor.getString(10));
                contact.setContactUUID(cursor.getString(11));
                counter++;
                contact.setOriginalPosition(counter);
                filteredContacts.add(contact);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }
        return filteredContacts;
    }

    /**
     * contact_id is the primary key, so the list holds zero or one contact; there is no
     * originalPosition set here.
     */
    public ArrayList<ContactModel> getContactById(int id) {
        ArrayList<ContactModel> contacts = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM tbl_contact WHERE contact_id == " + id, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ContactModel contact = new ContactModel();
                contact.setContactID(cursor.getInt(0));
                contact.setContactName(cursor.getString(1));
                contact.setContactPhone(cursor.getString(2));
                contact.setRoleID(cursor.getInt(3));
                contact.setRoleName(cursor.getString(4));
                contact.setBusinessID(cursor.getInt(5));
                contact.setBusinessName(cursor.getString(6));
                contact.setUnitID(cursor.getInt(7));
                contact.setUnitName(cursor.getString(8));
                contact.setDepartmentID(cursor.getInt(9));
                contact.setDepartmentName(cursor.getString(10));
                contact.setContactUUID(cursor.getString(11));
                contacts.add(contact);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * type must be exactly "business", "department", "role" or "unit"; any other value, including
     * null, returns an empty list without querying. DISTINCT covers the id and name together, so
     * one id stored under two different names yields two entries.
     */
    public ArrayList<FilterModel> getFilterOptions(String type) {
        ArrayList<FilterModel> filters = new ArrayList<>();
        String columns = " *";
        String orderBy = "";
        if ("business".equals(type)) {
            columns = " DISTINCT contact_business_id, contact_business_name";
            orderBy = " ORDER BY contact_business_name ASC";
        } else if ("department".equals(type)) {
            columns = " DISTINCT contact_department_id, contact_department_name";
            orderBy = " ORDER BY contact_department_name ASC";
        } else if ("role".equals(type)) {
            columns = " DISTINCT contact_role_id, contact_role_name";
            orderBy = " ORDER BY contact_role_name ASC";
        } else if ("unit".equals(type)) {
            columns = " DISTINCT contact_unit_id, contact_unit_name";
            orderBy = " ORDER BY contact_unit_name ASC";
        }
        // " *" is the starting value, so this only passes when one of the four known types
        // replaced it.
        if (!" *".equals(columns)) {
            try {
                Cursor cursor = database.rawQuery("SELECT" + columns + " FROM tbl_contact" + orderBy, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FilterModel filter = new FilterModel();
                    filter.setFilterID(cursor.getInt(0));
                    filter.setFilterName(cursor.getString(1));
                    filter.setFilterType(type);
                    filters.add(filter);
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (SQLException e) {
                Log.e("DB Error", e.toString());
                e.printStackTrace();
            }
        }
        return filters;
    }

    /**
     * Returns true when at least one row has this id; on SQLException the handler returns false.
     */
    public boolean hasContact(int id) {
        boolean hasContact = false;
        try {
            if (!isDatabaseOpen()) {
                openDatabase();
            }
            // Only contact_id is selected because the result is used just for its row count.
            Cursor cursor = database.query("tbl_contact", new String[]{"contact_id"}, "contact_id=" + id, null, null, null, null);
            if (cursor.getCount() > 0) {
                hasContact = true;
            }
            cursor.close();
            return hasContact;
        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
            return hasContact;
        }
    }

    public boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    /**
     * Strips one outer pair of parentheses, splits on commas and trims each item, adding one
     * placeholder and one argument per item. "(1, 2)" gives "(?, ?)" with "1" and "2".
     * String.split drops trailing empty pieces, so "1,2," also gives two; "()" leaves one empty
     * item and yields "(?)" bound to "".
     */
    private static String inClause(String list, ArrayList<String> args) {
        String values = list.trim();
        if (values.startsWith("(") && values.endsWith(")")) {
            values = values.substring(1, values.length() - 1);
        }
        String[] items = values.split(",");
        StringBuilder placeholders = new StringBuilder("(");
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                placeholders.append(", ");
            }
            placeholders.append("?");
            args.add(items[i].trim());
        }
        return placeholders.append(")").toString();
    }

    /**
     * Opens the file by path, outside the helper, and without CREATE_IF_NECESSARY, so it depends
     * on the constructor having already created the file.
     */
    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(databasePath + "chat_db", null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // contact_id is INTEGER PRIMARY KEY, the rowid, so it is unique; insertContact
            // supplies the value itself.
            db.execSQL("CREATE TABLE tbl_contact ( contact_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_name VARCHAR, contact_phone VARCHAR, contact_role_id INTEGER, contact_role_name VARCHAR, contact_business_id INTEGER, contact_business_name VARCHAR, contact_unit_id INTEGER, contact_unit_name VARCHAR, contact_department_id INTEGER, contact_department_name VARCHAR, contact_uuid VARCHAR)");
            Log.d(TAG, "Successfully created table: tbl_contact");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading the database from version " + oldVersion + " to " + newVersion);
        // Upgrading from any older version rebuilds an empty table, so contacts must be inserted
        // again afterwards.
        db.execSQL("DROP TABLE IF EXISTS tbl_contact");
        onCreate(db);
    }

    /**
     * Every column except contact_id is overwritten for the row whose id matches; if none matches,
     * nothing changes. There is no try block here, so exceptions from opening or updating reach
     * the caller.
     */
    public void updateContact(ContactModel contact) {
        String id = String.valueOf(contact.getContactID());
        ContentValues contentValues = new ContentValues();
        contentValues.put("contact_name", contact.getContactName());
        contentValues.put("contact_phone", contact.getContactPhone());
        contentValues.put("contact_role_id", contact.getRoleID());
        contentValues.put("contact_role_name", contact.getRoleName());
        contentValues.put("contact_business_id", contact.getBusinessID());
        contentValues.put("contact_business_name", contact.getBusinessName());
        contentValues.put("contact_unit_id", contact.getUnitID());
        contentValues.put("contact_unit_name", contact.getUnitName());
        contentValues.put("contact_department_id", contact.getDepartmentID());
        contentValues.put("contact_department_name", contact.getDepartmentName());
        contentValues.put("contact_uuid", contact.getContactUUID());
        if (!isDatabaseOpen()) {
            openDatabase();
        }
        database.update("tbl_contact", contentValues, "contact_id = ? ", new String[]{id});
    }
}
