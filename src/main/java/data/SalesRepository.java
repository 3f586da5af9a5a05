/*
 * Keeps the point-of-sale data in one SQLite file whose tables are built from the parallel TABLES
 * and COLUMNS arrays and dropped on any version change. Every instance writes through one static
 * handle, and each method reopens it when it is closed or on another file. The sync pairs an
 * exists check with an insert or an update for each catalogue row. The selling screens read
 * products through one select that adds price, pin, cart and discount columns, then fill in add-on
 * options per product. Carts, orders, bill discounts and tables are linked only by matching ids.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Map;

import app.prefs.AppPreferences;

import model.AddOnCategory;
import model.BillSummary;
import model.BrandFilter;
import model.Business;
import model.CartItem;
import model.CartItem2;
import model.CategoryFilter;
import model.CategoryItem;
import model.ChildTableItem;
import model.Customer;
import model.PackingBottomSheet;
import model.Product;
import model.ProductOption;
import model.Register;
import model.SavedOrder;
import model.StockItem;

/**
 * The mPOS part's local database (sales_db). Every instance shares one handle, opened by
 * openDatabase. The catalogue sync upserts items, categories, prices, discounts, add-ons, the
 * business, stores and customers; the selling screens keep the cart, saved orders and their
 * items, the bill discount, shortcuts, stock counts and restaurant tables here.
 */
public class SalesRepository extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sales_db";
    /**
     * Any change to this number runs onUpgrade, which drops every table listed below and creates
     * them empty, so stored carts, orders, sales and the synced catalogue are all lost.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * Read in step with COLUMNS by index: onCreate pairs TABLES[i] with COLUMNS[i], so a table
     * added here needs its column string at the same position there, and an empty string gives a
     * table with only its id. Example: tbl_pos_price is at index 13, so its columns come from
     * COLUMNS[13].
     */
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
            "tbl_sales_route",
            "tbl_pos_category",
            "tbl_pos_price",
            "tbl_pos_addon_category",
            "tbl_pos_addon",
            "tbl_pos_business",
            "tbl_pos_store",
            "tbl_pos_cart",
            "tbl_pos_bill_discount",
            "tbl_pos_shortcut",
            "tbl_pos_stock_count",
            "tbl_pos_stock_line",
            "tbl_pos_table",
            "tbl_pos_sale",
            "tbl_pos_sale_line",
            "tbl_pos_report_sale"
    };

    /**
     * The columns after the row id, per table (saved orders in tbl_sales_header, their items in
     * tbl_sales_line, store items in tbl_sales_product).
     */
    private static final String[] COLUMNS = {
            ", created_at INTEGER, customer_name TEXT, customer_phone TEXT, total REAL, status TEXT, order_id INTEGER",
            ", sale_id INTEGER, product_id INTEGER, product_quantity INTEGER, product_discount REAL, product_remark TEXT,"
                    + " return_flag TEXT, status TEXT, order_id INTEGER, selected_addon TEXT, product_price REAL",
            null,
            ", item_stock INTEGER, item_id INTEGER, item_barcode TEXT, item_unit_id INTEGER, item_name TEXT,"
                    + " item_description TEXT, item_vat_code_id INTEGER, item_image_url TEXT, category_id INTEGER,"
                    + " item_is_deleted INTEGER, item_user_code TEXT, erp_reference_code TEXT, is_v_shop INTEGER,"
                    + " is_variable_price INTEGER, brand_id INTEGER",
            "", "",
            ", client_id INTEGER, discount_id INTEGER, category_id INTEGER, discount_type TEXT, discount_amount REAL",
            "", "", "", "", "",
            ", category_id INTEGER, category_description TEXT, category_image TEXT, is_deleted INTEGER,"
                    + " parent_category_id INTEGER, category_short_code TEXT, erp_reference_code TEXT,"
                    + " calculate_free_by_super_group INTEGER",
            ", price_id INTEGER, catalog_price_type_id INTEGER, item_price REAL, is_deleted INTEGER,"
                    + " item_user_code TEXT, last_update_date TEXT",
            ", addon_category_id INTEGER, name TEXT, description TEXT, category_id INTEGER, is_deleted INTEGER,"
                    + " sort_order INTEGER",
            ", addon_category_id INTEGER, addon_id INTEGER, name TEXT, price REAL, sort_order INTEGER,"
                    + " description TEXT, is_deleted INTEGER, image_url TEXT",
            ", business_id INTEGER, name TEXT, description TEXT, address_1 TEXT, address_2 TEXT, city TEXT,"
                    + " country TEXT, phone TEXT, mobile TEXT, email TEXT, website TEXT, logo_url TEXT, vat_number TEXT,"
                    + " registration_number TEXT, currency TEXT, postal_code TEXT, time_zone TEXT, receipt_header TEXT,"
                    + " receipt_footer TEXT, catalog_price_type_id INTEGER, is_deleted INTEGER, fax TEXT, district TEXT,"
                    + " contact_person TEXT, tax_rate REAL, language TEXT",
            ", store_id INTEGER, name TEXT, code TEXT, address_1 TEXT, address_2 TEXT, city TEXT, postal_code TEXT,"
                    + " phone TEXT, email TEXT, manager TEXT, latitude REAL, longitude REAL, opening_hours TEXT,"
                    + " closing_hours TEXT, country TEXT, district TEXT, image_url TEXT, is_deleted INTEGER,"
                    + " erp_reference_code TEXT, price_type_id INTEGER, fax TEXT, notes TEXT",
            ", product_id INTEGER, product_quantity INTEGER, product_discount REAL, product_remark TEXT,"
                    + " product_type TEXT, max_quantity INTEGER, selected_addon TEXT, unit_price REAL, cart_mode TEXT",
            ", order_id INTEGER, discount REAL, remark TEXT",
            ", item_id INTEGER, item_type TEXT",
            ", client_id INTEGER, register_id INTEGER, created_at TEXT",
            ", stock_count_id INTEGER, product_id INTEGER, product_quantity INTEGER",
            ", name TEXT, capacity INTEGER, parent_id INTEGER, occupied INTEGER, merged INTEGER",
            ", " + SalesRepository.SALE_COLUMNS.replace(",", " TEXT, ") + " TEXT",
            ", " + SalesRepository.SALE_LINE_COLUMNS.replace(",", " TEXT, ") + " TEXT",
            ", sale_date TEXT, amount REAL"
    };

    /**
     * Used for tbl_sales_customer in place of its COLUMNS entry, which is null; like every COLUMNS
     * string it begins with a comma because it is appended straight after the id column
     * definition.
     */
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

    /**
     * One handle for every instance in the process: openDatabase replaces it, and each method that
     * touches the database goes through isDatabaseOpen first, so a handle that was closed or that
     * points at another file is replaced before use.
     */
    private static SQLiteDatabase database = null;

    /**
     * Full file path of this helper's database, compared with the shared handle's path by
     * isDatabaseOpen.
     */
    private final String path;
    /**
     * Kept for getSavedOrders, which reads the current order id from AppPreferences with it.
     */
    private final Context context;

    public SalesRepository(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        path = context.getDatabasePath(DATABASE_NAME).getPath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds each table as an autoincrement id followed by the column text at the same index;
        // the customer table takes CUSTOMER_COLUMNS instead. Example: index 19 gives CREATE TABLE
        // tbl_pos_bill_discount (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER, discount
        // REAL, remark TEXT).
        for (int i = 0; i < TABLES.length; i++) {
            db.execSQL("CREATE TABLE " + TABLES[i] + " (id INTEGER PRIMARY KEY AUTOINCREMENT"
                    + (TABLES[i].equals("tbl_sales_customer") ? CUSTOMER_COLUMNS : COLUMNS[i]) + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: every version step drops all tables and recreates them, whatever
        // oldVersion and newVersion are.
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * Whether the shared handle is open on this helper's database file (an app has one; each
     * test's app has its own).
     */
    public boolean isDatabaseOpen() {
        return database != null && database.isOpen() && path.equals(database.getPath());
    }

    /**
     * getWritableDatabase creates the file and runs onCreate or onUpgrade when the file is new or
     * the version has changed; the result becomes the handle all instances share.
     */
    public void openDatabase() {
        database = getWritableDatabase();
    }

    private void deleteAll(String table) {
        if (!isDatabaseOpen()) {
            openDatabase();
        }
        // A null where clause removes every row; the table itself stays.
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
        // No duplicate check is made here; the sync asks customerExists first and calls
        // updateCustomer for a known id. The boolean fields go in as 1 and 0.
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
        // LIMIT takes the offset, then the count: page 1 gives 0, 20 and page 3 gives 40, 20.
        // Ordering by first name, surname and finally row id keeps customers with the same name in
        // a fixed order, so a row is neither repeated on two pages nor skipped between them.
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

    /**
     * Reopens the shared handle only when it is closed or points at another file; nearly every
     * method starts with it, so the first call after construction opens the database.
     */
    private void open_() {
        if (!isDatabaseOpen()) {
            openDatabase();
        }
    }

    public void open() {
        open_();
    }

    public boolean isOpen() {
        return isDatabaseOpen();
    }

    public void beginTransaction() {
        // Opens first so the handle exists; writes made until endTransaction go into this
        // transaction because they run on the same shared handle.
        open_();
        database.beginTransaction();
    }

    /**
     * Ends the batch begun by beginTransaction, keeping what it wrote.
     */
    public void endTransaction() {
        // Uses the handle as it stands, without reopening it, so this must follow beginTransaction
        // on the same shared handle.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    private boolean exists(String table, String where, Object... values) {
        open_();
        // Every argument is bound as text; SQLite still matches it against INTEGER columns because
        // a column with numeric affinity turns the compared text into a number, so item_id = '42'
        // finds item 42. Only the existence of a first row is checked.
        Cursor cursor = database.rawQuery("SELECT 1 FROM " + table + " WHERE " + where, strings(values));
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    private static String[] strings(Object... values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf turns a null argument into the text null rather than an SQL NULL.
            strings[i] = String.valueOf(values[i]);
        }
        return strings;
    }

    private static ContentValues values(Map<String, Object> map) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Maps each Java value to the nearest SQLite type: null becomes NULL, a Boolean is
            // stored as 1 or 0, Integer and Long as an integer, any other Number such as a Double
            // as a real, and anything else as its toString text. The keys must be column names of
            // the table being written.
            if (value == null) {
                values.putNull(entry.getKey());
            } else if (value instanceof Boolean) {
                values.put(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer || value instanceof Long) {
                values.put(entry.getKey(), ((Number) value).longValue());
            } else if (value instanceof Number) {
                values.put(entry.getKey(), ((Number) value).doubleValue());
            } else {
                values.put(entry.getKey(), value.toString());
            }
        }
        return values;
    }

    private static ContentValues values(String columns, Object... row) {
        ContentValues values = new ContentValues();
        // Splits the column list on commas only, so names must contain no spaces. row[i] goes to
        // the i-th name, extra row values are ignored, and a row shorter than the list throws
        // ArrayIndexOutOfBoundsException. Example: values("occupied,merged", true, false) sets
        // occupied to true and merged to false, stored as 1 and 0.
        String[] names = columns.split(",");
        for (int i = 0; i < names.length; i++) {
            Object value = row[i];
            if (value == null) {
                values.putNull(names[i]);
            } else if (value instanceof Boolean) {
                values.put(names[i], (Boolean) value);
            } else if (value instanceof Integer || value instanceof Long) {
                values.put(names[i], ((Number) value).longValue());
            } else if (value instanceof Number) {
                values.put(names[i], ((Number) value).doubleValue());
            } else {
                values.put(names[i], value.toString());
            }
        }
        return values;
    }

    private long insert(String table, String columns, Object... row) {
        open_();
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails; callers such as addRow
        // and saveSale pass it on.
        return database.insert(table, null, values(columns, row));
    }

    private void update(String table, String where, ContentValues values, Object... args) {
        open_();
        // where holds ? placeholders filled in order from args; a where that matches nothing
        // changes nothing and is not reported.
        database.update(table, values, where, strings(args));
    }

    // -----------------------------------------------------------------------------------
    // catalogue (written by the sync)
    // -----------------------------------------------------------------------------------

    private static final String ITEM_COLUMNS = "item_stock,item_id,item_barcode,item_unit_id,item_name,item_description,"
            + "item_vat_code_id,item_image_url,category_id,item_is_deleted,item_user_code,erp_reference_code,is_v_shop,"
            + "is_variable_price,brand_id";

    public boolean itemExists(int id) {
        // Paired with insertItem and updateItem: the sync inserts when this is false and updates
        // by item_id otherwise.
        return exists("tbl_sales_product", "item_id = ?", id);
    }

    public void insertItem(int stock, int id, String barcode, int unitId, String name, String description, int vatCodeId,
                           String imageUrl, int categoryId, boolean isDeleted, String userCode, String erpReferenceCode,
                           boolean isVShop, boolean isVariablePrice, int brandId) {
        // The values follow ITEM_COLUMNS position by position, so a new column has to be added
        // there, in COLUMNS[3] and at the same place in this argument list.
        insert("tbl_sales_product", ITEM_COLUMNS, stock, id, barcode, unitId, name, description, vatCodeId, imageUrl,
                categoryId, isDeleted, userCode, erpReferenceCode, isVShop, isVariablePrice, brandId);
    }

    public void updateItem(String id, Map<String, Object> updates) {
        // id is the catalogue item id, not the row id; the map may hold any subset of
        // tbl_sales_product columns, and only those columns change.
        update("tbl_sales_product", "item_id = ?", values(updates), id);
    }

    public boolean categoryExists(int id) {
        return exists("tbl_pos_category", "category_id = ?", id);
    }

    public void insertCategory(int id, String description, String image, boolean isDeleted, int parentCategoryId,
                               String shortCode, String erpReferenceCode, boolean calculateFreeBySuperGroup) {
        insert("tbl_pos_category", "category_id,category_description,category_image,is_deleted,parent_category_id,"
                        + "category_short_code,erp_reference_code,calculate_free_by_super_group", id, description, image,
                isDeleted, parentCategoryId, shortCode, erpReferenceCode, calculateFreeBySuperGroup);
    }

    public void updateCategory(String id, Map<String, Object> updates) {
        update("tbl_pos_category", "category_id = ?", values(updates), id);
    }

    public boolean priceExists(int id) {
        return exists("tbl_pos_price", "price_id = ?", id);
    }

    public void insertPrice(int id, long catalogPriceTypeId, double itemPrice, boolean isDeleted, String itemUserCode,
                            String lastUpdateDate) {
        // catalogPriceTypeId ties the price to a business's price type; the product select uses
        // only prices whose type equals the first stored business's catalog_price_type_id.
        insert("tbl_pos_price", "price_id,catalog_price_type_id,item_price,is_deleted,item_user_code,last_update_date",
                id, catalogPriceTypeId, itemPrice, isDeleted, itemUserCode, lastUpdateDate);
    }

    public void updatePrice(String id, Map<String, Object> updates) {
        update("tbl_pos_price", "price_id = ?", values(updates), id);
    }

    public boolean discountExists(int id) {
        return exists("tbl_sales_discount", "discount_id = ?", id);
    }

    public void insertDiscount(long clientId, int id, int categoryId, String discountType, double discountAmount) {
        // category_id links the discount to a category: the product select shows the newest
        // discount row of a product's category as that product's discount.
        insert("tbl_sales_discount", "client_id,discount_id,category_id,discount_type,discount_amount", clientId, id,
                categoryId, discountType, discountAmount);
    }

    public void updateDiscount(String id, Map<String, Object> updates) {
        update("tbl_sales_discount", "discount_id = ?", values(updates), id);
    }

    public boolean addonCategoryExists(int id) {
        return exists("tbl_pos_addon_category", "addon_category_id = ?", id);
    }

    /**
     * categoryId: the product category whose products offer this add-on category.
     */
    public void insertAddonCategory(int id, String name, String description, long categoryId, boolean isDeleted, int sortOrder) {
        insert("tbl_pos_addon_category", "addon_category_id,name,description,category_id,is_deleted,sort_order", id, name,
                description, categoryId, isDeleted, sortOrder);
    }

    public void updateAddonCategory(int id, String name, String description, long categoryId, boolean isDeleted, int sortOrder) {
        // Rewrites every field except the key it matches on, so each value is replaced by what the
        // caller passes, not kept from the stored row.
        update("tbl_pos_addon_category", "addon_category_id = ?", values("name,description,category_id,is_deleted,sort_order",
                name, description, categoryId, isDeleted, sortOrder), id);
    }

    public boolean addonExists(int categoryId, int id) {
        // Add-on ids are matched together with their category, so the same addon_id may exist
        // under two categories as separate rows.
        return exists("tbl_pos_addon", "addon_category_id = ? AND addon_id = ?", categoryId, id);
    }

    public void insertAddon(int categoryId, int id, String name, double price, int sortOrder, String description,
                            boolean isDeleted, String imageUrl) {
        insert("tbl_pos_addon", "addon_category_id,addon_id,name,price,sort_order,description,is_deleted,image_url",
                categoryId, id, name, price, sortOrder, description, isDeleted, imageUrl);
    }

    public void updateAddon(int categoryId, int id, String name, double price, int sortOrder, String description,
                            boolean isDeleted, String imageUrl) {
        update("tbl_pos_addon", "addon_category_id = ? AND addon_id = ?", values("name,price,sort_order,description,"
                + "is_deleted,image_url", name, price, sortOrder, description, isDeleted, imageUrl), categoryId, id);
    }

    /**
     * business_id is left out so updateBusiness can reuse this list without rewriting the key;
     * insertBusiness adds it separately.
     */
    private static final String BUSINESS_COLUMNS = "name,description,address_1,address_2,city,country,phone,mobile,email,"
            + "website,logo_url,vat_number,registration_number,currency,postal_code,time_zone,receipt_header,"
            + "receipt_footer,catalog_price_type_id,is_deleted,fax,district,contact_person,tax_rate,language";

    public boolean businessExists(long id) {
        return exists("tbl_pos_business", "business_id = ?", id);
    }

    public void insertBusiness(long id, String name, String description, String address1, String address2, String city,
                               String country, String phone, String mobile, String email, String website, String logoUrl,
                               String vatNumber, String registrationNumber, String currency, String postalCode,
                               String timeZone, String receiptHeader, String receiptFooter, long catalogPriceTypeId,
                               boolean isDeleted, String fax, String district, String contactPerson, double taxRate,
                               String language) {
        // The values must stay in BUSINESS_COLUMNS order; business_id is added afterwards because
        // that list omits it.
        ContentValues values = values(BUSINESS_COLUMNS, name, description, address1, address2, city, country, phone, mobile,
                email, website, logoUrl, vatNumber, registrationNumber, currency, postalCode, timeZone, receiptHeader,
                receiptFooter, catalogPriceTypeId, isDeleted, fax, district, contactPerson, taxRate, language);
        values.put("business_id", id);
        open_();
        database.insert("tbl_pos_business", null, values);
    }

    public void updateBusiness(String id, String name, String description, String address1, String address2, String city,
                               String country, String phone, String mobile, String email, String website, String logoUrl,
                               String vatNumber, String registrationNumber, String currency, String postalCode,
                               String timeZone, String receiptHeader, String receiptFooter, long catalogPriceTypeId,
                               boolean isDeleted, String fax, String district, String contactPerson, double taxRate,
                               String language) {
        update("tbl_pos_business", "business_id = ?", values(BUSINESS_COLUMNS, name, description, address1, address2, city,
                country, phone, mobile, email, website, logoUrl, vatNumber, registrationNumber, currency, postalCode,
                timeZone, receiptHeader, receiptFooter, catalogPriceTypeId, isDeleted, fax, district, contactPerson,
                taxRate, language), id);
    }

    /**
     * The stored business of that client (its id), with the price type its prices are read in.
     */
    public ArrayList<Business> getBusinesses(long clientId) {
        open_();
        ArrayList<Business> businesses = new ArrayList<>();
        // clientId is matched against business_id, and only the price type is filled into each
        // Business; more than one row comes back only when the same business was stored twice.
        Cursor cursor = database.rawQuery("SELECT catalog_price_type_id FROM tbl_pos_business WHERE business_id = ?",
                strings(clientId));
        while (cursor.moveToNext()) {
            Business business = new Business();
            business.setCatalogPriceTypeId(cursor.getLong(0));
            businesses.add(business);
        }
        cursor.close();
        return businesses;
    }

    /**
     * store_id is left out, as with BUSINESS_COLUMNS, so updateStore can reuse the list without
     * touching the key.
     */
    private static final String STORE_COLUMNS = "name,code,address_1,address_2,city,postal_code,phone,email,manager,latitude,"
            + "longitude,opening_hours,closing_hours,country,district,image_url,is_deleted,erp_reference_code,"
            + "price_type_id,fax,notes";

    public boolean storeExists(int id) {
        return exists("tbl_pos_store", "store_id = ?", id);
    }

    public void insertStore(int id, String name, String code, String address1, String address2, String city,
                            String postalCode, String phone, String email, String manager, double latitude,
                            double longitude, String openingHours, String closingHours, String country, String district,
                            String imageUrl, boolean isDeleted, String erpReferenceCode, long priceTypeId, String fax,
                            String notes) {
        ContentValues values = values(STORE_COLUMNS, name, code, address1, address2, city, postalCode, phone, email, manager,
                latitude, longitude, openingHours, closingHours, country, district, imageUrl, isDeleted,
                erpReferenceCode, priceTypeId, fax, notes);
        // store_id is put in after the column list, which omits it for the sake of updateStore.
        values.put("store_id", id);
        open_();
        database.insert("tbl_pos_store", null, values);
    }

    public void updateStore(String id, String name, String code, String address1, String address2, String city,
                            String postalCode, String phone, String email, String manager, double latitude,
                            double longitude, String openingHours, String closingHours, String country, String district,
                            String imageUrl, boolean isDeleted, String erpReferenceCode, long priceTypeId, String fax,
                            String notes) {
        update("tbl_pos_store", "store_id = ?", values(STORE_COLUMNS, name, code, address1, address2, city, postalCode,
                phone, email, manager, latitude, longitude, openingHours, closingHours, country, district, imageUrl,
                isDeleted, erpReferenceCode, priceTypeId, fax, notes), id);
    }

    /**
     * The stored stores (registers). The callers name their store; every stored one is given.
     */
    public ArrayList<Register> getRegisters(int storeId) {
        open_();
        ArrayList<Register> registers = new ArrayList<>();
        // Every row of tbl_pos_store in insertion order, whatever storeId is; each Register's id
        // is the store's store_id, which searchItems compares with a stock count's register_id.
        Cursor cursor = database.rawQuery("SELECT store_id, name, manager FROM tbl_pos_store ORDER BY id", null);
        while (cursor.moveToNext()) {
            Register register = new Register();
            register.setId(cursor.getInt(0));
            register.setName(cursor.getString(1));
            register.setManager(cursor.getString(2));
            registers.add(register);
        }
        cursor.close();
        return registers;
    }

    public boolean customerExists(int id) {
        return exists("tbl_sales_customer", "customer_id = ?", id);
    }

    public void updateCustomer(String id, Map<String, Object> updates, boolean byCustomerId) {
        // byCustomerId picks the key: true matches the synced customer_id, false the local row id;
        // either way the id is bound as text and compared as a number.
        update("tbl_sales_customer", byCustomerId ? "customer_id = ?" : "id = ?", values(updates), id);
    }

    /**
     * Customers whose phone starts with the digits typed.
     */
    public ArrayList<Customer> findCustomersByPhone(String phone) {
        open_();
        ArrayList<Customer> customers = new ArrayList<>();
        // The typed text plus % makes a prefix match, so an empty string returns every customer
        // with a phone, and a % or _ typed by the user acts as a LIKE wildcard. Results keep
        // insertion order, unlike getCustomers.
        Cursor cursor = database.rawQuery("SELECT customer_name, customer_sur_name, customer_phone FROM tbl_sales_customer"
                + " WHERE customer_phone LIKE ? ORDER BY id", new String[]{phone + "%"});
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

    // -----------------------------------------------------------------------------------
    // categories and products (read by the selling screens)
    // -----------------------------------------------------------------------------------

    private static final String CATEGORY_SELECT = "SELECT c.category_id, c.category_description, c.category_image,"
            + " c.parent_category_id, EXISTS(SELECT 1 FROM tbl_pos_shortcut s WHERE s.item_id = c.category_id"
            + " AND s.item_type = 'C') FROM tbl_pos_category c WHERE c.is_deleted = 0";

    private ArrayList<CategoryItem> categories(String where, String suffix, Object... args) {
        open_();
        ArrayList<CategoryItem> categories = new ArrayList<>();
        // where is appended after WHERE c.is_deleted = 0, so each fragment starts with AND; suffix
        // follows the ORDER BY, which is where paging puts its LIMIT. The fifth column is 1 when a
        // C shortcut exists for the category and 0 otherwise, and it sets the shortcut flag.
        // Deleted categories never appear.
        Cursor cursor = database.rawQuery(CATEGORY_SELECT + where + " ORDER BY c.category_description, c.id" + suffix,
                strings(args));
        while (cursor.moveToNext()) {
            CategoryItem category = new CategoryItem();
            category.setId(cursor.getInt(0));
            category.setDescription(cursor.getString(1));
            category.setImage(cursor.getString(2));
            category.setParentCategoryId(cursor.getInt(3));
            category.setShortcut(cursor.getInt(4) == 1);
            categories.add(category);
        }
        cursor.close();
        return categories;
    }

    /**
     * One page of the top categories, pages counted from 1.
     */
    public ArrayList<CategoryItem> getCategories(int page) {
        // Only top-level categories, whose parent_category_id is 0; page 2 reads LIMIT 20, 20.
        return categories(" AND c.parent_category_id = 0", " LIMIT " + ((page - 1) * PAGE_SIZE) + ", " + PAGE_SIZE);
    }

    public ArrayList<CategoryItem> getSubCategories(int id) {
        return categories(" AND c.parent_category_id = ?", "", id);
    }

    /**
     * The categories under the same parent as the one given.
     */
    public ArrayList<CategoryItem> getCategoriesById(int parentId) {
        // Returns exactly what getSubCategories returns for the same id: the non-deleted
        // categories whose parent is parentId.
        return getSubCategories(parentId);
    }

    public boolean hasSubCategories(int id) {
        // Counts only non-deleted children, matching what getSubCategories would list for the same
        // id.
        return exists("tbl_pos_category", "parent_category_id = ? AND is_deleted = 0", id);
    }

    public CategoryItem findCategory(int id) {
        // Null for a deleted or unknown id, since the shared select skips deleted rows.
        ArrayList<CategoryItem> categories = categories(" AND c.category_id = ?", "", id);
        return categories.isEmpty() ? null : categories.get(0);
    }

    public ArrayList<CategoryFilter> getCategoryFilters() {
        ArrayList<CategoryFilter> filters = new ArrayList<>();
        // All non-deleted categories at every level, ordered by description, with no paging.
        for (CategoryItem category : categories("", "")) {
            CategoryFilter filter = new CategoryFilter();
            filter.setId(category.getId());
            filter.setName(category.getName());
            filters.add(filter);
        }
        return filters;
    }

    public ArrayList<BrandFilter> getBrandFilters() {
        open_();
        ArrayList<BrandFilter> filters = new ArrayList<>();
        // Brands exist only as ids on the items, so each filter's name is its id as text; brand 7
        // shows as 7. Deleted items add no brand.
        Cursor cursor = database.rawQuery("SELECT DISTINCT brand_id FROM tbl_sales_product WHERE item_is_deleted = 0"
                + " ORDER BY brand_id", null);
        while (cursor.moveToNext()) {
            BrandFilter filter = new BrandFilter();
            filter.setId(cursor.getInt(0));
            filter.setName(String.valueOf(cursor.getInt(0)));
            filters.add(filter);
        }
        cursor.close();
        return filters;
    }

    /**
     * Items with their price of the business's price type (the latest stored price of the item's
     * user code), whether they are pinned and in the cart, and the add-on categories of their
     * category with the options.
     */
    private static final String PRODUCT_SELECT = "SELECT p.item_id, p.item_name, p.item_description, p.item_barcode,"
            + " p.item_image_url, p.category_id, p.item_user_code, p.is_variable_price, p.brand_id, p.item_stock,"
            + " (SELECT pr.item_price FROM tbl_pos_price pr WHERE pr.item_user_code = p.item_user_code AND pr.is_deleted = 0"
            + " AND (pr.catalog_price_type_id = (SELECT b.catalog_price_type_id FROM tbl_pos_business b ORDER BY b.id LIMIT 1)"
            + " OR NOT EXISTS (SELECT 1 FROM tbl_pos_business)) ORDER BY pr.id DESC LIMIT 1),"
            + " EXISTS(SELECT 1 FROM tbl_pos_shortcut s WHERE s.item_id = p.item_id AND s.item_type = 'P'),"
            + " EXISTS(SELECT 1 FROM tbl_pos_cart c WHERE c.product_id = p.item_id),"
            + " (SELECT d.discount_amount FROM tbl_sales_discount d WHERE d.category_id = p.category_id"
            + " ORDER BY d.id DESC LIMIT 1)"
            + " FROM tbl_sales_product p WHERE p.item_is_deleted = 0";

    /**
     * Column 10 is a price from tbl_pos_price: the rows for the item's user code that are not
     * deleted and carry the first stored business's price type (any type when no business is
     * stored), newest row id first. Example: with price type 2 and rows 5 (type 2, 9.50), 8 (type
     * 2, 10.00) and 9 (type 3, 7.00), the product shows 10.00. Column 13 is the newest discount of
     * the product's category.
     */
    private ArrayList<Product> products(String where, String suffix, Object... args) {
        open_();
        ArrayList<Product> products = new ArrayList<>();
        // where follows WHERE p.item_is_deleted = 0 and must start with AND; ordering by name,
        // then row id, keeps pages stable.
        Cursor cursor = database.rawQuery(PRODUCT_SELECT + where + " ORDER BY p.item_name, p.id" + suffix, strings(args));
        while (cursor.moveToNext()) {
            Product product = new Product();
            product.setId(cursor.getInt(0));
            product.setName(cursor.getString(1));
            product.setDescription(cursor.getString(2));
            product.setBarcode(cursor.getString(3));
            product.setImageUrl(cursor.getString(4));
            product.setCategoryId(cursor.getInt(5));
            product.setUserCode(cursor.getString(6));
            product.setIsVariablePrice(cursor.getInt(7) == 1);
            product.setBrandId(cursor.getInt(8));
            product.setStock(cursor.getInt(9));
            product.setPrice(cursor.getDouble(10));
            product.setShortcut(cursor.getInt(11) == 1);
            product.setInCart(cursor.getInt(12) == 1);
            product.setDiscount(cursor.getDouble(13));
            // Every product read here starts at quantity 1, whatever is in the cart.
            product.setQuantity(1);
            // Runs further queries for each add-on category while this cursor is still open. The
            // Product objects are new on every call, so options marked later on one result do not
            // show up on another.
            product.setAddOnCategories(getAddOnCategories(product.getCategoryId()));
            products.add(product);
        }
        cursor.close();
        return products;
    }

    private ArrayList<AddOnCategory> getAddOnCategories(int categoryId) {
        ArrayList<AddOnCategory> categories = new ArrayList<>();
        // Does not call open_: it runs only from products, which has already opened the shared
        // handle.
        Cursor cursor = database.rawQuery("SELECT addon_category_id, name FROM tbl_pos_addon_category WHERE category_id = ?"
                + " AND is_deleted = 0 ORDER BY sort_order, id", strings(categoryId));
        while (cursor.moveToNext()) {
            AddOnCategory category = new AddOnCategory();
            category.setId(cursor.getInt(0));
            category.setName(cursor.getString(1));
            // Options of one add-on category that are not deleted, in sort order, with the row id
            // breaking ties.
            Cursor options = database.rawQuery("SELECT addon_id, name, price FROM tbl_pos_addon WHERE addon_category_id = ?"
                    + " AND is_deleted = 0 ORDER BY sort_order, id", strings(category.getId()));
            while (options.moveToNext()) {
                ProductOption option = new ProductOption();
                option.setId(options.getInt(0));
                option.setName(options.getString(1));
                option.setPrice(options.getDouble(2));
                category.getOptions().add(option);
            }
            options.close();
            // every option of the category may be chosen
            category.setMaxSelection(category.getOptions().size());
            categories.add(category);
        }
        cursor.close();
        return categories;
    }

    /**
     * One page of a category's products, pages counted from 1.
     */
    public ArrayList<Product> getProducts(int page, int categoryId) {
        // Pages within one category: page 1 of category 4 reads the first 20 non-deleted items
        // whose category_id is 4, by name.
        return products(" AND p.category_id = ?", " LIMIT " + ((page - 1) * PAGE_SIZE) + ", " + PAGE_SIZE, categoryId);
    }

    /**
     * One page of all products, pages counted from 1.
     */
    public ArrayList<Product> getProductsPage(int page) {
        return products("", " LIMIT " + ((page - 1) * PAGE_SIZE) + ", " + PAGE_SIZE);
    }

    public ArrayList<Product> findProductsById(int id) {
        // Returns a list because two rows may carry the same item_id; a deleted item gives an
        // empty list.
        return products(" AND p.item_id = ?", "", id);
    }

    public Product getProductById(int id) {
        ArrayList<Product> products = findProductsById(id);
        // The first match in name order, or null when the item is missing or deleted.
        return products.isEmpty() ? null : products.get(0);
    }

    /**
     * The product of a scanned barcode, or null.
     */
    public Product findProductByCode(String barcode) {
        // Matches the whole barcode exactly; when two items share a barcode, the first by name
        // wins.
        ArrayList<Product> products = products(" AND p.item_barcode = ?", "", barcode);
        return products.isEmpty() ? null : products.get(0);
    }

    public Product findProduct(String barcode) {
        return findProductByCode(barcode);
    }

    public Product getProductByBarcode(String barcode) {
        return findProductByCode(barcode);
    }

    // -----------------------------------------------------------------------------------
    // shortcuts
    // -----------------------------------------------------------------------------------

    /**
     * Pins a category ("C") or product ("P"); the other values are the tile's slot settings,
     * which nothing reads back.
     */
    public void addShortcut(int row, int column, int id, String type, boolean seasonal, int width, int height,
                            String title, String image, String colour, String textColour, int order, String tag, int page) {
        // Only the id and type are stored, and a pin that already exists is skipped, so pinning
        // twice leaves one row and a single removeShortcut call unpins it.
        if (!exists("tbl_pos_shortcut", "item_id = ? AND item_type = ?", id, type)) {
            insert("tbl_pos_shortcut", "item_id,item_type", id, type);
        }
    }

    public void removeShortcut(int id, String type) {
        open_();
        database.delete("tbl_pos_shortcut", "item_id = ? AND item_type = ?", strings(id, type));
    }

    /**
     * The pinned categories, then the pinned products.
     */
    public ArrayList<Object> getShortcutItems() {
        ArrayList<Object> items = new ArrayList<>();
        // Each half uses the shared selects with an extra EXISTS filter, so categories come sorted
        // by description and products by name, and deleted items stay out even when pinned. The
        // list mixes CategoryItem and Product objects, so readers must check each element's type.
        items.addAll(categories(" AND EXISTS(SELECT 1 FROM tbl_pos_shortcut s WHERE s.item_id = c.category_id"
                + " AND s.item_type = 'C')", ""));
        items.addAll(products(" AND EXISTS(SELECT 1 FROM tbl_pos_shortcut s WHERE s.item_id = p.item_id"
                + " AND s.item_type = 'P')", ""));
        return items;
    }

    /**
     * No seasonal items are kept.
     */
    public ArrayList<Object> getSeasonalItems() {
        return new ArrayList<>();
    }

    // -----------------------------------------------------------------------------------
    // cart: one list of rows per mode ("sales", "inventory", "transfer"; "" reads "sales"); the
    // callers add rows without naming a mode, so an instance adds to and looks up in its cart mode
    // -----------------------------------------------------------------------------------

    private String cartMode = "sales";

    /**
     * Set per instance, starting at sales: every add and every lookup that names no mode
     * (getCartItem, containsProduct and the like) uses this value, so a screen must set the mode
     * on the instance it adds with.
     */
    public void setCartMode(String mode) {
        cartMode = mode;
    }

    /**
     * The row id is read at index 0 ahead of these, so in cartItems unit_price, the eighth name
     * here, sits at index 8.
     */
    private static final String CART_COLUMNS = "product_id,product_quantity,product_discount,product_remark,product_type,"
            + "max_quantity,selected_addon,unit_price";

    private long addRow(int productId, int quantity, double discount, String remark, String type, int maxQuantity,
                        String addOns, double unitPrice) {
        // The row is tagged with the instance's current cart mode; the result is the new row id,
        // or -1 when the insert fails.
        return insert("tbl_pos_cart", CART_COLUMNS + ",cart_mode", productId, quantity, discount, remark, type, maxQuantity,
                addOns, unitPrice, cartMode);
    }

    public long addToCart(String id, int productId, int quantity, double discount, String remark, String type,
                          int maxQuantity, double unitPrice) {
        // Plain rows store an empty add-on string, which is what getCartItem and
        // containsProductWithAddOns look for when they are given an empty string.
        return addRow(productId, quantity, discount, remark, type, maxQuantity, "", unitPrice);
    }

    /**
     * A saved order's line back into the cart.
     */
    public long addToCart(String id, int productId, int quantity, String productName, double unitPrice, String type,
                          int maxQuantity, double discount, String remark) {
        return addRow(productId, quantity, discount, remark, type, maxQuantity, "", unitPrice);
    }

    public long addCartItem(String id, int productId, int quantity, double discount, String remark, String type,
                            int maxQuantity, double unitPrice) {
        return addRow(productId, quantity, discount, remark, type, maxQuantity, "", unitPrice);
    }

    /**
     * A scanned product (its name and price are the stored item's).
     */
    public long addProduct(String id, int productId, int quantity, String productName, double unitPrice, String type,
                           int maxQuantity, double discount) {
        return addRow(productId, quantity, discount, "", type, maxQuantity, "", unitPrice);
    }

    public long addCartItemWithAddOns(String id, int productId, int quantity, double discount, String remark, String type,
                                      int maxQuantity, String addOns, double unitPrice) {
        return addRow(productId, quantity, discount, remark, type, maxQuantity, addOns, unitPrice);
    }

    public long addToCartWithAddOns(String id, int productId, int quantity, double discount, String remark, String type,
                                    int maxQuantity, String addOns, double unitPrice) {
        return addRow(productId, quantity, discount, remark, type, maxQuantity, addOns, unitPrice);
    }

    public void updateCartItem(String id, int productId, int quantity, double discount, String remark, String type,
                               int maxQuantity, String addOns, double unitPrice) {
        // Rewrites every cart column except cart_mode on the row whose row id is id, so the row
        // keeps its mode.
        update("tbl_pos_cart", "id = ?", values(CART_COLUMNS, productId, quantity, discount, remark, type, maxQuantity,
                addOns, unitPrice), id);
    }

    public void updateCartItem(String id, Map<String, Object> updates) {
        // Changes only the columns named in the map, on the row with that cart row id.
        update("tbl_pos_cart", "id = ?", values(updates), id);
    }

    public void deleteCartItem(CartItem item) {
        open_();
        // Removes the row by the cart row id the item carries, whatever its mode.
        database.delete("tbl_pos_cart", "id = ?", strings(item.getId()));
    }

    public void clearCart(String mode) {
        open_();
        // Deletes only the rows stored under exactly that mode; rows of other modes stay.
        database.delete("tbl_pos_cart", "cart_mode = ?", strings(mode));
    }

    public void clearTable(String mode) {
        clearCart(mode);
    }

    /**
     * The cart's rows with their products; the options chosen (comma-joined ids) are marked
     * selected on the product's add-on categories.
     */
    public ArrayList<CartItem> getCartItems(String mode) {
        // An empty mode reads the sales rows; mode must not be null, since isEmpty is called on
        // it.
        return cartItems(" WHERE cart_mode = ?", "", mode.isEmpty() ? "sales" : mode);
    }

    public ArrayList<CartItem> getItemsByType(String mode) {
        return getCartItems(mode);
    }

    private ArrayList<CartItem> cartItems(String where, String addOns, Object... args) {
        open_();
        ArrayList<CartItem> items = new ArrayList<>();
        // The column indexes after the id follow CART_COLUMNS: 1 product id, 2 quantity, 3
        // discount, 4 remark, 5 type, 6 max quantity, 7 add-ons, 8 unit price.
        Cursor cursor = database.rawQuery("SELECT id, " + CART_COLUMNS + " FROM tbl_pos_cart" + where + " ORDER BY id",
                strings(args));
        while (cursor.moveToNext()) {
            CartItem item = new CartItem();
            item.setId(cursor.getInt(0));
            item.setQuantity(cursor.getInt(2));
            item.setDiscount(cursor.getDouble(3));
            item.setRemark(cursor.getString(4));
            item.setType(cursor.getString(5));
            item.setMaxQuantity(cursor.getInt(6));
            item.setUnitPrice(cursor.getDouble(8));
            Product product = getProductById(cursor.getInt(1));
            // A row whose product is gone or deleted is dropped, so the list can be shorter than
            // the rows stored for the mode.
            if (product == null) {
                continue;
            }
            selectOptions(product, cursor.getString(7));
            item.setProduct(product);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    private static void selectOptions(Product product, String addOns) {
        // Null marks nothing; otherwise each comma-separated piece, trimmed, is compared with
        // every option id of every add-on category. Example: 3, 7 marks options 3 and 7, and an
        // empty string marks none because no option id prints as empty.
        for (String addOn : addOns == null ? new String[0] : addOns.split(",")) {
            for (AddOnCategory category : product.getAddOnCategories()) {
                for (ProductOption option : category.getOptions()) {
                    if (String.valueOf(option.getId()).equals(addOn.trim())) {
                        option.setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * The cart row of that product with exactly those options (comma-joined ids), or null.
     */
    public CartItem getCartItem(int productId, String addOns) {
        // The add-on string is matched exactly as stored, text against text: 2,5 and 5,2 are
        // different rows, and a stored NULL is read as empty. The mode is the instance's cartMode,
        // not a parameter.
        ArrayList<CartItem> items = cartItems(" WHERE product_id = ? AND IFNULL(selected_addon, '') = ? AND cart_mode = ?", "",
                productId, addOns, cartMode);
        return items.isEmpty() ? null : items.get(0);
    }

    public int getCartItemId(int productId, String addOns) {
        CartItem item = getCartItem(productId, addOns);
        // -1 stands for no such row.
        return item == null ? -1 : item.getId();
    }

    public boolean containsProduct(int productId) {
        // True for the product with any add-on combination, in the instance's current mode.
        return exists("tbl_pos_cart", "product_id = ? AND cart_mode = ?", productId, cartMode);
    }

    public boolean hasProduct(int productId) {
        return containsProduct(productId);
    }

    public boolean isProductInCart(int productId) {
        return containsProduct(productId);
    }

    public boolean isInCart(int productId) {
        return containsProduct(productId);
    }

    public boolean isProductAdded(int productId) {
        return containsProduct(productId);
    }

    public boolean containsProductWithAddOns(int productId, String addOns) {
        return exists("tbl_pos_cart", "product_id = ? AND IFNULL(selected_addon, '') = ? AND cart_mode = ?", productId, addOns, cartMode);
    }

    public boolean isProductWithAddOnsInCart(int productId, String addOns) {
        return containsProductWithAddOns(productId, addOns);
    }

    public boolean isInCartWithAddOns(int productId, String addOns) {
        return containsProductWithAddOns(productId, addOns);
    }

    // -----------------------------------------------------------------------------------
    // saved (parked) and placed orders with their items
    // -----------------------------------------------------------------------------------

    public long insertSale(long createdAt, String customerName, String customerPhone, double total, String status, int orderId) {
        // The returned row id is the sale_id its lines must carry in insertSaleItem, and the id
        // that getOrderItems and deleteSavedOrderItems take. orderId is 0 for a parked cart or a
        // table's row id.
        return insert("tbl_sales_header", "created_at,customer_name,customer_phone,total,status,order_id", createdAt,
                customerName, customerPhone, total, status, orderId);
    }

    public void insertSaleItem(int saleId, int productId, int quantity, double discount, String remark, String returnFlag,
                               String status, int orderId, String addOns, double price) {
        // Each line keeps the price and the chosen add-on ids given here, and getOrderItems reads
        // that price back as the line's price.
        insert("tbl_sales_line", "sale_id,product_id,product_quantity,product_discount,product_remark,return_flag,status,"
                + "order_id,selected_addon,product_price", saleId, productId, quantity, discount, remark, returnFlag, status,
                orderId, addOns, price);
    }

    /**
     * The parked carts (order id 0), or in restaurant mode the selected table's orders.
     */
    public ArrayList<SavedOrder> getSavedOrders() {
        // Passes on the order id held in AppPreferences for this context.
        return getTableOrders(AppPreferences.getInstance(context).getOrderId());
    }

    /**
     * The orders placed for a table (their order id is the table's).
     */
    public ArrayList<SavedOrder> getTableOrders(int tableId) {
        return orders(" WHERE order_id = ?", tableId);
    }

    private ArrayList<SavedOrder> orders(String where, Object... args) {
        open_();
        ArrayList<SavedOrder> orders = new ArrayList<>();
        // Newest first; customer_name becomes the order's name and customer_phone its description,
        // and the lines of each order are loaded with a further query per order.
        Cursor cursor = database.rawQuery("SELECT id, created_at, customer_name, customer_phone, total, status"
                + " FROM tbl_sales_header" + where + " ORDER BY id DESC", strings(args));
        while (cursor.moveToNext()) {
            SavedOrder order = new SavedOrder();
            order.setId(cursor.getInt(0));
            order.setCreatedAt(cursor.getLong(1));
            order.setName(cursor.getString(2));
            order.setDescription(cursor.getString(3));
            order.setTotal(cursor.getDouble(4));
            order.setStatus(cursor.getString(5));
            order.setItems(getOrderItems(order.getId()));
            orders.add(order);
        }
        cursor.close();
        return orders;
    }

    /**
     * The lines of a saved order, with their products and chosen options.
     */
    public ArrayList<CartItem2> getOrderItems(int saleId) {
        open_();
        ArrayList<CartItem2> items = new ArrayList<>();
        // sale_id becomes the item's order id, product_remark its note and return_flag its type.
        Cursor cursor = database.rawQuery("SELECT id, sale_id, product_id, product_quantity, product_discount, product_remark,"
                + " return_flag, status, selected_addon, product_price FROM tbl_sales_line WHERE sale_id = ? ORDER BY id",
                strings(saleId));
        while (cursor.moveToNext()) {
            // Lines whose product is missing or deleted are skipped; each line gets a product of
            // its own, so the add-on marks set next belong to that line only.
            Product product = getProductById(cursor.getInt(2));
            if (product == null) {
                continue;
            }
            selectOptions(product, cursor.getString(8));
            CartItem2 item = new CartItem2();
            item.setItemId(cursor.getInt(0));
            item.setOrderId(cursor.getInt(1));
            item.setProduct(product);
            item.setQuantity(cursor.getInt(3));
            item.setDiscount(cursor.getDouble(4));
            item.setNote(cursor.getString(5));
            item.setType(cursor.getString(6));
            item.setStatus(cursor.getString(7));
            item.setPrice(cursor.getDouble(9));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public void deleteSavedOrder(int id) {
        open_();
        // Removes the header only; its lines stay until deleteSavedOrderItems runs with the same
        // id.
        database.delete("tbl_sales_header", "id = ?", strings(id));
    }

    public void deleteSavedOrderItems(int id) {
        open_();
        database.delete("tbl_sales_line", "sale_id = ?", strings(id));
    }

    public void updateOrderStatus(int id, String status) {
        // Builds a one-column change, so nothing else on the header is written.
        update("tbl_sales_header", "id = ?", values("status", status), id);
    }

    public void updateCartItemStatus(int itemId, String status) {
        update("tbl_sales_line", "id = ?", values("status", status), itemId);
    }

    // -----------------------------------------------------------------------------------
    // bill discount and remark, per order (in restaurant mode the order id is the table's)
    // -----------------------------------------------------------------------------------

    public boolean hasBillDiscount(int orderId) {
        // Callers choose between insertBillDiscount and updateBillDiscount from this: a second
        // insert for the same order adds another row, and getBillDiscount reads whichever row
        // comes back first.
        return exists("tbl_pos_bill_discount", "order_id = ?", orderId);
    }

    public boolean hasDiscountForTable(int tableId) {
        return hasBillDiscount(tableId);
    }

    public BillSummary getBillDiscount(int orderId) {
        open_();
        // With no row for the order, the summary is returned with nothing set.
        BillSummary summary = new BillSummary();
        Cursor cursor = database.rawQuery("SELECT discount, remark FROM tbl_pos_bill_discount WHERE order_id = ?",
                strings(orderId));
        if (cursor.moveToFirst()) {
            summary.setDiscount(cursor.getDouble(0));
            summary.setRemark(cursor.getString(1));
        }
        cursor.close();
        return summary;
    }

    public BillSummary getBillSummary(int tableId) {
        return getBillDiscount(tableId);
    }

    public void insertBillDiscount(double discount, String remark, int orderId) {
        insert("tbl_pos_bill_discount", "order_id,discount,remark", orderId, discount, remark);
    }

    /**
     * A discount of -1 or a null remark keeps the stored one.
     */
    public void updateBillDiscount(double discount, String remark, int orderId) {
        // Example: updateBillDiscount(-1, staff meal, 4) changes only the remark of order 4; with
        // -1 and null together no update runs at all.
        ContentValues values = new ContentValues();
        if (discount != -1) {
            values.put("discount", discount);
        }
        if (remark != null) {
            values.put("remark", remark);
        }
        if (values.size() > 0) {
            update("tbl_pos_bill_discount", "order_id = ?", values, orderId);
        }
    }

    // -----------------------------------------------------------------------------------
    // stock counts
    // -----------------------------------------------------------------------------------

    public long insertInventory(int clientId, int registerId, ArrayList<CartItem> items) {
        // created_at is stored as day/month/year hours:minutes text in the US locale, the text
        // searchItems filters on. Each line is written by its own insert, outside any transaction
        // unless the caller began one, and carries the header's new row id.
        long id = insert("tbl_pos_stock_count", "client_id,register_id,created_at", clientId, registerId,
                new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.US).format(new java.util.Date()));
        for (CartItem item : items) {
            insert("tbl_pos_stock_line", "stock_count_id,product_id,product_quantity", id, item.getProduct().getId(),
                    item.getQuantity());
        }
        return id;
    }

    public long insertStockCount(int clientId, int registerId, ArrayList<CartItem> items) {
        return insertInventory(clientId, registerId, items);
    }

    /**
     * The stock counts, newest first, with their products (quantity counted); a filter keeps the
     * counts whose number, date or a product name contains it.
     */
    public ArrayList<StockItem> searchItems(String filter) {
        open_();
        ArrayList<StockItem> counts = new ArrayList<>();
        // Every count is read, then filtered in Java, newest first.
        Cursor cursor = database.rawQuery("SELECT id, created_at, register_id FROM tbl_pos_stock_count ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            StockItem count = new StockItem();
            count.setOrderId(String.valueOf(cursor.getInt(0)));
            count.setDateTime(cursor.getString(1));
            count.setCustomerName("");
            // Each count lists the stored stores whose store_id equals its register_id;
            // getRegisters is queried again for every count.
            for (Register register : getRegisters(0)) {
                if (register.getId() == cursor.getInt(2)) {
                    count.getRegisters().add(register);
                }
            }
            Cursor lines = database.rawQuery("SELECT product_id, product_quantity FROM tbl_pos_stock_line"
                    + " WHERE stock_count_id = ? ORDER BY id", strings(cursor.getInt(0)));
            // A null or empty filter keeps every count; otherwise the count number and the date
            // text are matched case-sensitively, and further down any product name
            // case-insensitively. Example: filter 12 keeps count 112 by its number.
            boolean matches = filter == null || filter.isEmpty() || count.getOrderId().contains(filter)
                    || count.getDateTime().contains(filter);
            while (lines.moveToNext()) {
                Product product = getProductById(lines.getInt(0));
                if (product != null) {
                    CartItem item = new CartItem();
                    item.setProduct(product);
                    item.setQuantity(lines.getInt(1));
                    item.setType("0");
                    item.setRemark("");
                    count.getProducts().add(item);
                    // Once one product matches, matches stays true for the rest of the lines.
                    matches |= filter != null && product.getName().toLowerCase().contains(filter.toLowerCase());
                }
            }
            lines.close();
            if (matches) {
                counts.add(count);
            }
        }
        cursor.close();
        return counts;
    }

    // -----------------------------------------------------------------------------------
    // restaurant tables
    // -----------------------------------------------------------------------------------

    public void insertTable(String name, int capacity, int parentId, boolean occupied, boolean merged) {
        insert("tbl_pos_table", "name,capacity,parent_id,occupied,merged", name, capacity, parentId, occupied, merged);
    }

    /**
     * child: whether a child table (one split from another) of that name is meant.
     */
    public boolean tableExists(String name, boolean child) {
        // child false looks only among top-level tables (parent_id 0) and true only among split
        // ones, so a parent and a child may share a name.
        return exists("tbl_pos_table", "name = ? AND parent_id " + (child ? "!= 0" : "= 0"), name);
    }

    public void updateTable(int id, int capacity, boolean occupied, boolean merged) {
        // Keyed by the table's row id.
        update("tbl_pos_table", "id = ?", values("capacity,occupied,merged", capacity, occupied, merged), id);
    }

    public void updateTableStatus(int id, int capacity, boolean occupied, boolean merged) {
        // Writes only occupied and merged; capacity stays as stored.
        update("tbl_pos_table", "id = ?", values("occupied,merged", occupied, merged), id);
    }

    /**
     * Placing an order marks its table (the order id is the table's) occupied.
     */
    public void updateOrderStatus(int orderId, int capacity, boolean occupied, boolean merged) {
        // orderId is used as the table's row id.
        updateTableStatus(orderId, capacity, occupied, merged);
    }

    /**
     * withChildren: the tables split from it go too.
     */
    public void deleteTable(String id, boolean withChildren) {
        open_();
        // Deletes the table, then, with withChildren, its direct children by parent_id; tables
        // split from those children are not reached.
        database.delete("tbl_pos_table", "id = ?", new String[]{id});
        if (withChildren) {
            database.delete("tbl_pos_table", "parent_id = ?", new String[]{id});
        }
    }

    private ArrayList<ChildTableItem> tables(String where, Object... args) {
        open_();
        ArrayList<ChildTableItem> tables = new ArrayList<>();
        // where follows WHERE directly, without AND. The seventh column counts the headers whose
        // order_id is this table's id, which sets orderCount and ordered; status depends on
        // occupied alone.
        Cursor cursor = database.rawQuery("SELECT id, name, capacity, parent_id, occupied, merged,"
                + " (SELECT COUNT(*) FROM tbl_sales_header h WHERE h.order_id = t.id)"
                + " FROM tbl_pos_table t WHERE " + where + " ORDER BY id", strings(args));
        while (cursor.moveToNext()) {
            ChildTableItem table = new ChildTableItem();
            table.setId(cursor.getInt(0));
            table.setName(cursor.getString(1));
            table.setCapacity(cursor.getInt(2));
            table.setParentId(cursor.getInt(3));
            table.setOccupied(cursor.getInt(4) == 1);
            table.setMerged(cursor.getInt(5) == 1);
            table.setOrderCount(cursor.getInt(6));
            table.setOrdered(table.getOrderCount() > 0);
            table.setStatus(table.isOccupied() ? "Occupied" : "Available");
            tables.add(table);
        }
        cursor.close();
        // Children are filled in after the cursor is closed, with one query per top-level table;
        // child tables get no children of their own, so the tree is two levels deep.
        for (ChildTableItem table : tables) {
            if (table.getParentId() == 0) {
                table.setChildren(getChildTables(table.getId()));
            }
        }
        return tables;
    }

    public ArrayList<ChildTableItem> getAllTables() {
        return tables("parent_id = 0");
    }

    /**
     * The tables with orders, and the split tables one of whose child tables has taken an order.
     */
    public ArrayList<ChildTableItem> getMyTables() {
        // A top-level table is listed when it is occupied, has a header whose order id is its id,
        // or has an occupied child.
        return tables("parent_id = 0 AND (occupied = 1 OR EXISTS(SELECT 1 FROM tbl_sales_header h WHERE h.order_id = t.id)"
                + " OR EXISTS(SELECT 1 FROM tbl_pos_table c WHERE c.parent_id = t.id AND c.occupied = 1))");
    }

    public ArrayList<ChildTableItem> getChildTables(int id) {
        return tables("parent_id = ?", id);
    }

    public ChildTableItem getTableByName(String name) {
        // A name may exist both as a top-level and as a child table; the lowest row id wins.
        ArrayList<ChildTableItem> tables = tables("name = ?", name);
        return tables.isEmpty() ? null : tables.get(0);
    }

    public ChildTableItem getTable(int id) {
        ArrayList<ChildTableItem> tables = tables("id = ?", id);
        return tables.isEmpty() ? null : tables.get(0);
    }

    public ChildTableItem getSelectedTable(int id) {
        return getTable(id);
    }

    public ChildTableItem loadTable(int id) {
        return getTable(id);
    }

    public void clearTableOrders(int tableId) {
        open_();
        // Lines go first: this delete finds them through the table's headers, which the next
        // statement removes.
        database.delete("tbl_sales_line", "sale_id IN (SELECT id FROM tbl_sales_header WHERE order_id = ?)", strings(tableId));
        database.delete("tbl_sales_header", "order_id = ?", strings(tableId));
    }

    /**
     * The cart is one list (see above): the table's cart is that list.
     */
    public void clearTableCart(int tableId) {
        // Deletes the sales rows whatever this instance's cart mode is.
        clearCart("sales");
    }

    // -----------------------------------------------------------------------------------
    // completed sales (PaymentFragment) and the report cache (ReportTotalSalesFragment)
    // -----------------------------------------------------------------------------------

    private static final String SALE_COLUMNS = "reference,customer_id,created_at,total,is_synced,customer_name,"
            + "customer_phone,customer_email,customer_address,sale_type,sale_date,customer_tax_city,customer_code,"
            + "customer_group,payment_method,currency,company_name,net_total,discount_type,cash_amount,card_amount,"
            + "discount,change_amount,credit_sale,pos_id,register_id,note,extra";

    /**
     * This list and SALE_COLUMNS also define their tables: COLUMNS turns each comma into TEXT, so
     * a,b becomes a TEXT, b TEXT, and every value is stored as text. A name added here becomes a
     * column only when the tables are created, which on an existing install takes a
     * DATABASE_VERSION change.
     */
    private static final String SALE_LINE_COLUMNS = "sale_id,product_id,quantity,price,product_name,tax,serial_no,"
            + "batch_no,net_price,stock,is_returned,return_reason,remark,extra_1,extra_2,extra_3";

    /**
     * A paid sale (its reference reads register-01-ticket); answers the id its lines name.
     */
    public String saveSale(String reference, int customerId, String createdAt, double total, boolean synced,
                           String customerName, String customerPhone, String customerEmail, String customerAddress,
                           String saleType, String saleDate, String customerTaxCity, String customerCode,
                           String customerGroup, String paymentMethod, String currency, String companyName,
                           double netTotal, String discountType, double cashAmount, double cardAmount, double discount,
                           double changeAmount, boolean creditSale, String posId, String registerId, String note,
                           String extra) {
        // The values follow SALE_COLUMNS position by position; the new row id comes back as text,
        // -1 when the insert fails, and is the saleId that saveSaleLine takes.
        return String.valueOf(insert("tbl_pos_sale", SALE_COLUMNS, reference, customerId, createdAt, total, synced,
                customerName, customerPhone, customerEmail, customerAddress, saleType, saleDate, customerTaxCity,
                customerCode, customerGroup, paymentMethod, currency, companyName, netTotal, discountType, cashAmount,
                cardAmount, discount, changeAmount, creditSale, posId, registerId, note, extra));
    }

    public void saveSaleLine(String saleId, int productId, String quantity, String price, String productName, String tax,
                             String serialNo, String batchNo, String netPrice, String stock, boolean returned,
                             String returnReason, String remark, String extra1, String extra2, String extra3) {
        // The values follow SALE_LINE_COLUMNS order; saleId is the text saveSale returned.
        insert("tbl_pos_sale_line", SALE_LINE_COLUMNS, saleId, productId, quantity, price, productName, tax, serialNo,
                batchNo, netPrice, stock, returned, returnReason, remark, extra1, extra2, extra3);
    }

    /**
     * The paid sales, latest first (their references).
     */
    public ArrayList<PackingBottomSheet> getPackingSheets() {
        open_();
        ArrayList<PackingBottomSheet> sheets = new ArrayList<>();
        // Only the references are read, newest row first.
        Cursor cursor = database.rawQuery("SELECT reference FROM tbl_pos_sale ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            PackingBottomSheet sheet = new PackingBottomSheet();
            sheet.setReference(cursor.getString(0));
            sheets.add(sheet);
        }
        cursor.close();
        return sheets;
    }

    public void clearSales() {
        open_();
        // Empties the report cache only; paid sales in tbl_pos_sale stay.
        database.delete("tbl_pos_report_sale", null, null);
    }

    /**
     * One sale of the report: its date ("yyyy-MM-dd HH:mm:ss") and amount.
     */
    public void insertSale(String date, double amount) {
        // Differs from the saved-order insertSale by its parameters and writes the report cache,
        // not tbl_sales_header.
        insert("tbl_pos_report_sale", "sale_date,amount", date, amount);
    }

    public ArrayList<Entry> getDailyEntries(String start, String end) {
        // Daily groups by hour, weekly and monthly by day, and yearly by month.
        return reportEntries("%Y/%m/%d %H", start, end);
    }

    public ArrayList<Entry> getWeeklyEntries(String start, String end) {
        return reportEntries("%Y/%m/%d", start, end);
    }

    public ArrayList<Entry> getMonthlyEntries(String start, String end) {
        return reportEntries("%Y/%m/%d", start, end);
    }

    public ArrayList<Entry> getYearlyEntries(String start, String end) {
        return reportEntries("%Y/%m", start, end);
    }

    /**
     * The report's sales between two dates summed per hour, day or month (the period key, e.g.
     * "2026/12/10" for a day, is the entry's data), the n-th period at x = n + 1.
     */
    private ArrayList<Entry> reportEntries(String period, String start, String end) {
        open_();
        ArrayList<Entry> entries = new ArrayList<>();
        // Dates are compared as text, so start and end must use the same yyyy-MM-dd HH:mm:ss form;
        // an end given as only a day leaves out every sale of that day, because a shorter string
        // with the same prefix sorts first. strftime with the period format makes the group key.
        Cursor cursor = database.rawQuery("SELECT strftime(?, sale_date) AS period, SUM(amount) FROM tbl_pos_report_sale"
                + " WHERE sale_date BETWEEN ? AND ? GROUP BY period ORDER BY period", new String[]{period, start, end});
        while (cursor.moveToNext()) {
            // x counts only the periods that have sales: with sales in hours 9 and 14 only, hour 9
            // sits at x 1 and hour 14 at x 2. The sum is read as a float.
            entries.add(new Entry(entries.size() + 1, cursor.getFloat(1), cursor.getString(0)));
        }
        cursor.close();
        return entries;
    }
}
