package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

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

    private static SQLiteDatabase database = null;

    public SalesRepository(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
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
}
