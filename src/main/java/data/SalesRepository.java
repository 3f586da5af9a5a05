package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.Customer;

/**
 * The mPOS part's local database (sales_db). Every instance shares one handle, opened by
 * openDatabase. Each table has its row id here; the mPOS screens add the columns they store.
 */
public class SalesRepository extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sales_db";
    private static final int DATABASE_VERSION = 1;

    private static final String[] TABLES = {
            "tbl_sales_header",
            "tbl_sales_line",
            "tbl_sales_customer",
            "tbl_sales_product",
            "tbl_sales_return",
            "tbl_sales_payment",
            "tbl_sales_discount",
            "tbl_sales_tax",
            "tbl_sales_target",
            "tbl_sales_note",
            "tbl_sales_staff",
            "tbl_sales_route"
    };

    private static final String CUSTOMER_COLUMNS = ", customer_id INTEGER, customer_phone TEXT,"
            + " customer_other_phone1 TEXT, customer_other_phone2 TEXT, customer_loyalty_card TEXT,"
            + " customer_name TEXT, customer_sur_name TEXT, customer_app_downloaded INTEGER,"
            + " customer_downloaded_date TEXT, customer_typeof_phone TEXT, customer_no_of_sms_sent INTEGER,"
            + " customer_address_1 TEXT, customer_address_2 TEXT, customer_district TEXT,"
            + " customer_postal_code TEXT, customer_country TEXT, customer_reward_points REAL,"
            + " customer_is_deleted INTEGER, retail_wholesale_customer TEXT, customer_prc_category TEXT,"
            + " customer_outstanding_balance REAL, customer_notes TEXT,"
            + " customer_loyalty_card_expiry_date TEXT, customer_is_verified INTEGER";

    /**
     * Rows per page of getCustomers.
     */
    private static final int PAGE_SIZE = 20;

    private static SQLiteDatabase database = null;

    public SalesRepository(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT"
                    + (table.equals("tbl_sales_customer") ? CUSTOMER_COLUMNS : "") + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    public boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    public void openDatabase() {
        database = getWritableDatabase();
    }

    private void deleteAll(String table) {
        if (!isDatabaseOpen()) {
            openDatabase();
        }
        database.delete(table, null, null);
    }

    public void deleteAllSalesHeaders() {
        deleteAll("tbl_sales_header");
    }

    public void deleteAllSalesLines() {
        deleteAll("tbl_sales_line");
    }

    public void deleteAllSalesCustomers() {
        deleteAll("tbl_sales_customer");
    }

    public void deleteAllSalesProducts() {
        deleteAll("tbl_sales_product");
    }

    public void deleteAllSalesReturns() {
        deleteAll("tbl_sales_return");
    }

    public void deleteAllSalesPayments() {
        deleteAll("tbl_sales_payment");
    }

    public void deleteAllSalesDiscounts() {
        deleteAll("tbl_sales_discount");
    }

    public void deleteAllSalesTaxes() {
        deleteAll("tbl_sales_tax");
    }

    public void deleteAllSalesTargets() {
        deleteAll("tbl_sales_target");
    }

    public void deleteAllSalesNotes() {
        deleteAll("tbl_sales_note");
    }

    public void deleteAllSalesStaff() {
        deleteAll("tbl_sales_staff");
    }

    public void deleteAllSalesRoutes() {
        deleteAll("tbl_sales_route");
    }

    // -----------------------------------------------------------------------------------
    // customers (written by the sync, read by the customer screens)
    // -----------------------------------------------------------------------------------

    public void insertCustomer(String phone, String otherPhone1, String otherPhone2, String loyaltyCard,
                               String name, String surName, int id, boolean appDownloaded,
                               String downloadedDate, String typeOfPhone, int noOfSmsSent, String address1,
                               String address2, String district, String postalCode, String country,
                               double rewardPoints, boolean isDeleted, String retailWholesaleCustomer,
                               String prcCategory, double outstandingBalance, String notes,
                               String loyaltyCardExpiryDate, boolean isVerified) {
        if (!isDatabaseOpen()) {
            openDatabase();
        }
        ContentValues values = new ContentValues();
        values.put("customer_id", id);
        values.put("customer_phone", phone);
        values.put("customer_other_phone1", otherPhone1);
        values.put("customer_other_phone2", otherPhone2);
        values.put("customer_loyalty_card", loyaltyCard);
        values.put("customer_name", name);
        values.put("customer_sur_name", surName);
        values.put("customer_app_downloaded", appDownloaded);
        values.put("customer_downloaded_date", downloadedDate);
        values.put("customer_typeof_phone", typeOfPhone);
        values.put("customer_no_of_sms_sent", noOfSmsSent);
        values.put("customer_address_1", address1);
        values.put("customer_address_2", address2);
        values.put("customer_district", district);
        values.put("customer_postal_code", postalCode);
        values.put("customer_country", country);
        values.put("customer_reward_points", rewardPoints);
        values.put("customer_is_deleted", isDeleted);
        values.put("retail_wholesale_customer", retailWholesaleCustomer);
        values.put("customer_prc_category", prcCategory);
        values.put("customer_outstanding_balance", outstandingBalance);
        values.put("customer_notes", notes);
        values.put("customer_loyalty_card_expiry_date", loyaltyCardExpiryDate);
        values.put("customer_is_verified", isVerified);
        database.insert("tbl_sales_customer", null, values);
    }

    /**
     * One page of customers by name, pages counted from 1; an empty list past the last page.
     */
    public ArrayList<Customer> getCustomers(int page) {
        if (!isDatabaseOpen()) {
            openDatabase();
        }
        ArrayList<Customer> customers = new ArrayList<>();
        Cursor cursor = database.query("tbl_sales_customer", new String[]{"customer_name", "customer_sur_name", "customer_phone"},
                null, null, null, null, "customer_name, customer_sur_name, id",
                ((page - 1) * PAGE_SIZE) + ", " + PAGE_SIZE);
        while (cursor.moveToNext()) {
            Customer customer = new Customer();
            customer.setFirstName(cursor.getString(0));
            customer.setSurName(cursor.getString(1));
            customer.setPhone(cursor.getString(2));
            customers.add(customer);
        }
        cursor.close();
        return customers;
    }
}
