/*
 * Runs a chained data sync for one client: it POSTs form requests through the application's Volley
 * queue, parses each JSON reply with org.json and Gson into model lists held in fields, upserts
 * those rows into SalesRepository on a new worker thread, then posts the next step back to the
 * main looper. startSync begins with businesses, and storing them starts two chains at once: a
 * backward search of up to seven days of statements for the next invoice number, and the main
 * chain of categories, paged products, paged prices, discounts, addons, stores and paged
 * customers. finishSync writes timestamps to AppPreferences and restarts the service with a stop
 * extra so onStartCommand calls stopSelf. Clients bind through LocalBinder; when the last one
 * unbinds mid-sync the service promotes itself to the foreground with an ongoing notification that
 * each fetch step retitles while it is foreground.
 */
package com.dormedor.corporate.helpers.mposhelper.syncservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.AddonCategory;
import model.AddonItem;
import model.Business;
import model.CategoryItem;
import model.Customer;
import model.Discount;
import model.Price;
import model.Product;
import model.Register;
import model.Transaction;

import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import api.client.ServerUrl;
import app.prefs.AppPreferences;

import data.SalesRepository;

import app.util.CommonUtils;

import androidx.core.app.NotificationCompat;

/**
 * Holds each step's downloaded rows in list fields that the response handlers fill and the worker
 * threads read; in the main chain a step starts the next only after persisting, so one list is not
 * filled and persisted at the same moment by that chain, and the statement search touches none of
 * the lists.
 */
@SuppressWarnings("FieldCanBeLocal")
public class SynchronisationService extends Service {

    /**
     * Names the HandlerThread created in onCreate.
     */
    private static final String TAG = SynchronisationService.class.getSimpleName();

    /**
     * Boolean extra carried by the notification's Stop Syncing action; onStartCommand stops the
     * service when it is present.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = "com.dormeDorMPos.helpers.syncservice.started_from_notification";

    /**
     * Boolean extra that finishSync puts on its self-start intent so onStartCommand stops the
     * service once the chain is done.
     */
    private static final String STOP_SERVICE_EXTRA = ".stop_service";

    // HTTP method code for POST requests
    private static final int REQUEST_METHOD_POST = 1;

    /**
     * True between onConfigurationChanged and the next onBind or onRebind; while it is set
     * onUnbind does not promote the service to the foreground.
     */
    private boolean mChangingConfiguration = false;

    /**
     * Preferences store for step timestamps, the shared page counter, the in-progress flag and the
     * next invoice number; it is built from the application instance in a field initialiser, so it
     * exists before onCreate runs.
     */
    private AppPreferences syncPrefs = AppPreferences.getInstance(BaseApplication.getInstance());

    /**
     * clientId, storeId and rwFlag are set by startSync and read by later steps that take no
     * parameters, such as fetchStoresFirstPage and fetchCustomersAfterStores.
     */
    private long clientId;

    /**
     * Taken in startSync from the first business already stored locally, before this run fetches
     * businesses; with no stored business it keeps its earlier value, 0 on a fresh instance, and
     * it is sent with every price page.
     */
    private long catalogPriceTypeId;

    private String storeId = "";

    private String rwFlag = "";

    /**
     * Set in onCreate; each fetch step uses it to retitle notification 12345678, the same id
     * passed to startForeground.
     */
    private NotificationManager notificationManager;

    /**
     * Created and opened by init from the constructor, so it is usable before onCreate.
     */
    private SalesRepository database;

    /**
     * Returned from onBind so a bound client reaches this instance through LocalBinder.getService.
     */
    private final IBinder binder = new SynchronisationService.LocalBinder();

    private ArrayList<AddonItem> addons = new ArrayList<>();

    /**
     * onProductResponse clears it before adding each parsed page, and persistItems upserts
     * whatever it holds.
     */
    private ArrayList<Product> storeItems = new ArrayList<>();

    /**
     * Collects every customer page of a run; it is cleared only in startSync and persisted once
     * after paging ends.
     */
    private ArrayList<Customer> customers = new ArrayList<>();

    /**
     * onPriceResponse clears it before adding each parsed page, and persistPrices upserts whatever
     * it holds.
     */
    private ArrayList<Price> prices = new ArrayList<>();

    private ArrayList<AddonCategory> addonCategories = new ArrayList<>();

    private ArrayList<Object> pendingObjects = new ArrayList<>();

    /**
     * Filled by the single discount reply and upserted by persistDiscounts.
     */
    private ArrayList<Discount> discounts = new ArrayList<>();

    /**
     * Filled from the single category reply and upserted by persistCategories.
     */
    private ArrayList<CategoryItem> productCategories = new ArrayList<>();

    private ArrayList<Object> unusedObjects = new ArrayList<>();

    private ArrayList<Object> unusedObjectsTwo = new ArrayList<>();

    /**
     * Filled from the single GetStores reply and upserted by persistStores.
     */
    private ArrayList<Register> stores = new ArrayList<>();

    /**
     * Each GetBusiness reply adds at most one Business, since it is read as a single JSON object.
     */
    private ArrayList<Business> businesses = new ArrayList<>();

    /**
     * Handler on the HandlerThread started in onCreate; onDestroy clears any callbacks queued on
     * it.
     */
    private Handler handler;

    /**
     * Runs init during construction, so the repository is opened through the application instance,
     * before the service's own context is attached.
     */
    public SynchronisationService() {
        init();
    }

    /**
     * Upserts the current product page off the calling thread; page -1 marks the final pass, which
     * onProductPageDone uses to leave the product step. The storeId parameter receives the POS
     * number passed through from fetchProducts.
     */
    private void startItemsSync(final long clientId, final String storeId, final int page) {
        new Thread(() -> persistItems(page, clientId, storeId)).start();
    }

    private void startAddonsSync() {
        new Thread(() -> persistAddons()).start();
    }

    /**
     * Stamps the category call end and database start with the same instant, then upserts
     * categories on a new thread.
     */
    private void startCategorySync() {
        syncPrefs.setCategoryCallEndTime(Calendar.getInstance().getTimeInMillis());
        syncPrefs.setCategoryDbStartTime(Calendar.getInstance().getTimeInMillis());

        new Thread(() -> persistCategories()).start();
    }

    private void startDiscountSync() {
        new Thread(() -> persistDiscounts()).start();
    }

    /**
     * As with products, page -1 tells onPricePageDone to finish the price step instead of asking
     * for another page.
     */
    private void startPriceSync(final long clientId, final String syncDate, final long catalogPriceTypeId, final int page) {
        new Thread(() -> persistPrices(page, clientId, syncDate, catalogPriceTypeId)).start();
    }

    private void startStoreSync() {
        new Thread(() -> persistStores()).start();
    }

    /**
     * First request of a run, sent with page 0 and the POS and store ids given by the caller; the
     * reply goes to onBusinessResponse and a failure to onBusinessError, and both lead to
     * persistBusinesses.
     */
    private void fetchBusinesses(final long clientId, final int pageNo, final String posNo, final String storeId) {
        // The progress notification is only retitled while the service is foreground, so a run
        // with no foreground state posts nothing here.
        if (isServiceInForeground(this))
            notificationManager.notify(12345678, buildNotification("Syncing Business"));

        final String url = "https://pos.example/webapi/RRPosapi/GetBusiness/";
        StringRequest request = new StringRequest(REQUEST_METHOD_POST, ServerUrl.of(url), this::onBusinessResponse, this::onBusinessError) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ClientID", String.valueOf(clientId));
                params.put("POSNo", posNo);
                params.put("PageNo", String.valueOf(pageNo));
                params.put("StoreID", storeId);

                return params;
            }
        };

        BaseApplication.getInstance().addToRequestQueue(request, "business_call");
    }

    /**
     * Requests one customer page and records it as the current page in preferences;
     * onCustomerResponse asks for page + 1 until the body is the literal null or the request
     * fails, at which point all collected customers are persisted.
     */
    private void fetchCustomers(final long clientId, final String storeId, final String posNo, final int pageNo, final String rwFlag) {
        if (isServiceInForeground(this))
            notificationManager.notify(12345678, buildNotification("Syncing Customers Page :" + pageNo));

        syncPrefs.setCurrentPage(pageNo);
        final String url = "https://pos.example/webapi/RRPosapi/GetCustomersInfo";
        // The lambdas capture this page's arguments so the handler can ask for the next page with
        // the same client, store, POS and rwFlag values.
        StringRequest request = new StringRequest(REQUEST_METHOD_POST, ServerUrl.of(url),
                response -> onCustomerResponse(pageNo, clientId, storeId, posNo, rwFlag, response),
                error -> onCustomerError(error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ClientID", String.valueOf(clientId));
                params.put("StoreID", storeId);
                params.put("POSNo", posNo);
                params.put("PageNo", String.valueOf(pageNo));
                params.put("RWFlag", rwFlag);

                return params;
            }
        };

        BaseApplication.getInstance().addToRequestQueue(request, "customer_call");
    }

    /**
     * Builds the ongoing progress notification on channel_01 with a Stop Syncing action that
     * starts this service with EXTRA_STARTED_FROM_NOTIFICATION, which onStartCommand turns into
     * stopSelf.
     */
    private Notification buildNotification(final String text) {
        Intent intent = new Intent(this, SynchronisationService.class);
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // refreshes its extras rather than creating a new one each time.
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_01")
                .addAction(R.drawable.cancel_icon, "Stop Syncing", servicePendingIntent)
                .setContentText("In progress")
                .setDefaults(5)
                .setContentTitle(text)
                .setOngoing(true)
                .setVibrate(new long[]{0L})
                .setPriority(0x01)
                .setSmallIcon(R.drawable.logo)
                .setTicker("In progress")
                .setWhen(System.currentTimeMillis());


        // channel_01 exists only after onCreate has created it on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder.setChannelId("channel_01");

        return builder.build();
    }

    /**
     * Requests one product page; pageNo starts at 1 from fetchProductsFirstPage and
     * onProductPageDone asks for pageNo + 1 after each persisted page.
     */
    private void fetchProducts(final long clientId, final String posNo, final int pageNo) {
        if (isServiceInForeground(this))
            notificationManager.notify(12345678, buildNotification("Syncing Products Page : " + pageNo));

        // The current-page preference is shared by the category, product, price and customer
        // steps, so it reflects whichever paged step ran last; finishSync and onDestroy reset it
        // to 1.
        syncPrefs.setCurrentPage(pageNo);
        final String url = "https://pos.example/webapi/RRPosapi/GetProductsInfo";
        StringRequest request = new StringRequest(REQUEST_METHOD_POST, ServerUrl.of(url),
                response -> onProductResponse(clientId, posNo, pageNo, response),
                error -> onProductError(clientId, posNo, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ClientID", String.valueOf(clientId));
                params.put("POSNo", posNo);
                params.put("PageNo", String.valueOf(pageNo));

                return params;
            }
        };

        BaseApplication.getInstance().addToRequestQueue(request, "product_call");
    }

    /**
     * One unpaged request for both addon categories and addons, issued after discounts are stored
     * and leading through onAddonResponse to persistAddons.
     */
    private void fetchProductAddons(final long clientId) {
        if (isServiceInForeground(this))
            notificationManager.notify(12345678, buildNotification("Syncing Product Addon"));

        final String url = "https://pos.example/webapi/RRPosapi/GetVshopAddOns";
        StringRequest request = new StringRequest(REQUEST_METHOD_POST, ServerUrl.of(url),
                this::onAddonResponse, this::onAddonError) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ClientID", String.valueOf(clientId));

                return params;
            }
        };

        BaseApplication.getInstance().addToRequestQueue(request, "product_addon_call");
    }

    /**
     * First step of the main chain, started by startStatementSync with an empty POS number and
     * page 1; only this one page is requested, and its reply goes straight to persistence.
     */
    private void fetchCategories(final long clientId, final String posNo, final int pageNo) {
        if (isServiceInForeground(this))
            notificationManager.notify(12345678, buildNotification("Syncing Categories"));

        syncPrefs.setCurrentPage(pageNo);
        // Category call start is stamped here, the call end in startCategorySync and the database
        // end in fetchProductsFirstPage.
        syncPrefs.setCategoryCallStartTime(Calendar.getInstance().getTimeInMillis());

        final String url = "https://pos.example/webapi/RRPosapi/GetProductCategories";
        StringRequest request = new StringRequest(REQUEST_METHOD_POST, ServerUrl.of(url),
                this::onCategoryResponse, this::onCategoryError) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ClientID", String.valueOf(clientId));
                params.put("POSNo", posNo);
                params.put("PageNo", String.valueOf(pageNo));

                return params;
            }
        };


        BaseApplication.getInstance().addToRequestQueue(request, "product_category_call");
    }


    /**
     * Creates the repository only once, then opens it if it is closed.
     */
    private void init() {
        if (database == null)
            database = new SalesRepository(BaseApplication.getInstance());

        openDatabase();
    }

    /**
     * Unpaged discount request issued by onPricePageDone after the last price page.
     */
    private void fetchProductDiscounts(final long clientId) {
        if (isServiceInForeground(this))
            notificationManager.notify(12345678, buildNotification("Syncing Product Discount"));

        final String url = "https://pos.example/webapi/RRPosapi/GetProductItemsDiscounts";
        StringRequest request = new StringRequest(REQUEST_METHOD_POST, ServerUrl.of(url),
                this::onDiscountResponse, this::onDiscountError) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ClientID", String.valueOf(clientId));

                return params;
            }
        };

        BaseApplication.getInstance().addToRequestQueue(request, "product_discount_call");
    }

    /**
     * Searches statements one day per request for the latest invoice number. The dayOffset
     * received is already one past the day just asked for, so every fallback to fetchStatements
     * moves a day further back. The literal body null, an empty StatementList, a JSON error or a
     * first invoice whose middle part is not 01 all try the previous day; a number with fewer than
     * three parts ends the search without storing anything.
     */
    private void onStatementResponse(final long clientId, final int page, final String rwFlag, final int dayOffset, final String response) {
        if (response.equals("null")) {
            fetchStatements(clientId, page, rwFlag, dayOffset);
        } else {
            String resp = CommonUtils.unwrapQuotes(response);
            Gson mapper = new GsonBuilder().create();
            try {
                JSONObject object = new JSONObject(resp);
                JSONArray transactions = object.getJSONArray("StatementList");
                if (transactions.length() > 0) {
                    // Only the first statement of the day's list is inspected.
                    ArrayList<Transaction> items = new ArrayList<>(Arrays.asList(mapper.fromJson(transactions.toString(), Transaction[].class)));
                    // Worked example: AB-01-0042 splits into AB, 01 and 0042; the middle part is
                    // 01, so the next invoice number is stored as 42 + 1 = 43 and the search
                    // stops.
                    String[] invNoTokens = items.get(0).getInvoiceNo().split("-");

                    // A well formed invoice number has at least three dash-separated parts
                    if (invNoTokens.length > 2) {
                        if (invNoTokens[1].equals("01")) {
                            // Continue numbering after the last invoice number found
                            syncPrefs.setNextInvoiceNumber(Integer.parseInt(invNoTokens[2]) + 1);
                        } else {
                            // A first invoice from a series other than 01 is not used, so the
                            // previous day is tried.
                            fetchStatements(clientId, page, rwFlag, dayOffset);
                        }
                    }
                } else
                    fetchStatements(clientId, page, rwFlag, dayOffset);
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing StatementList or malformed body also moves the search one day back.
                fetchStatements(clientId, page, rwFlag, dayOffset);
            }

        }
    }

    /**
     * Requests one price page for the catalog price type read in startSync and the sync date kept
     * in preferences; onPriceResponse follows with pageNo + 1 until the body is the literal null
     * or the request fails.
     */
    private void fetchProductPrices(final long clientId, final String syncDate, final long catalogPriceTypeId, final int pageNo) {
        if (isServiceInForeground(this))
            notificationManager.notify(12345678, buildNotification("Syncing Product Prices Page : " + pageNo));

        syncPrefs.setCurrentPage(pageNo);
        final String url = "https://pos.example/webapi/RRPosapi/GetRRPosPrices";
        StringRequest request = new StringRequest(REQUEST_METHOD_POST, ServerUrl.of(url),
                response -> onPriceResponse(clientId, syncDate, catalogPriceTypeId, pageNo, response),
                error -> onPriceError(clientId, syncDate, catalogPriceTypeId, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ClientID", String.valueOf(clientId));
                params.put("SynchronizationDate", syncDate);
                params.put("CatalogPriceTypeID", String.valueOf(catalogPriceTypeId));
                params.put("PageNo", String.valueOf(pageNo));

                return params;
            }
        };

        BaseApplication.getInstance().addToRequestQueue(request, "product_price_call");
    }


    /**
     * A failed request does not end the search; it moves back one day, so fetchStatements still
     * stops the search past offset 6.
     */
    private void onStatementError(final long clientId, final int page, final String rwFlag, final int dayOffset, VolleyError error) {
        fetchStatements(clientId, page, rwFlag, dayOffset);
    }

    /**
     * Unpaged store request, sent by fetchStoresFirstPage with page 0 and empty POS and store ids
     * once addons are stored.
     */
    private void fetchStores(final long clientId, final int pageNo, final String posNo, final String storeId) {
        if (isServiceInForeground(this))
            notificationManager.notify(12345678, buildNotification("Syncing Stores"));

        final String url = "https://pos.example/webapi/RRPosapi/GetStores/";
        StringRequest request = new StringRequest(REQUEST_METHOD_POST, ServerUrl.of(url), this::onStoreResponse, this::onStoreError) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ClientID", String.valueOf(clientId));
                params.put("POSNo", posNo);
                params.put("PageNo", String.valueOf(pageNo));
                params.put("StoreID", storeId);

                return params;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(request, "store_call");
    }

    /**
     * Runs on the main looper after businesses are stored and starts two independent chains: the
     * category-first main sync and the invoice-number search, which begins with today from 00:00
     * to 23:59.
     */
    private void startStatementSync() {
        fetchCategories(clientId, "", 1);
        // Seconds and milliseconds are left as they are, but the yyyyMMddHHmm format used for the
        // request drops them.
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);

        // dayOffset 0 is today; the handlers receive 1, which fetchStatements turns into
        // yesterday.
        requestStatements(clientId, startDate.getTime(), endDate.getTime(), 1, rwFlag, 0);
    }

    /**
     * Runs on a worker thread, upserting each collected business by id without a repository
     * transaction, then posts startStatementSync to the main looper.
     */
    private void persistBusinesses() {
        for (Business business : businesses) {
            if (database.businessExists(business.getId())) {
                // The update takes the id as a string, while insertBusiness takes the value getId
                // returns.
                database.updateBusiness(
                        String.valueOf(business.getId()),
                        business.getName(),
                        business.getDescription(),
                        business.getAddress1(),
                        business.getAddress2(),
                        business.getCity(),
                        business.getCountry(),
                        business.getPhone(),
                        business.getMobile(),
                        business.getEmail(),
                        business.getWebsite(),
                        business.getLogoUrl(),
                        business.getVatNumber(),
                        business.getRegistrationNumber(),
                        business.getCurrency(),
                        business.getPostalCode(),
                        business.getTimeZone(),
                        business.getReceiptHeader(),
                        business.getReceiptFooter(),
                        business.getCatalogPriceTypeId(),
                        business.getIsDeleted(),
                        business.getFax(),
                        business.getDistrict(),
                        business.getContactPerson(),
                        business.getTaxRate(),
                        business.getLanguage()

                );

            } else {
                database.insertBusiness(
                        business.getId(),
                        business.getName(),
                        business.getDescription(),
                        business.getAddress1(),
                        business.getAddress2(),
                        business.getCity(),
                        business.getCountry(),
                        business.getPhone(),
                        business.getMobile(),
                        business.getEmail(),
                        business.getWebsite(),
                        business.getLogoUrl(),
                        business.getVatNumber(),
                        business.getRegistrationNumber(),
                        business.getCurrency(),
                        business.getPostalCode(),
                        business.getTimeZone(),
                        business.getReceiptHeader(),
                        business.getReceiptFooter(),
                        business.getCatalogPriceTypeId(),
                        business.getIsDeleted(),
                        business.getFax(),
                        business.getDistrict(),
                        business.getContactPerson(),
                        business.getTaxRate(),
                        business.getLanguage()
                );
            }
        }

        // Start the statement sync on the main thread
        new Handler(Looper.getMainLooper()).post(this::startStatementSync);
    }

    /**
     * Last step of the main chain, run on the main looper after customers are stored: the customer
     * update time is set to this moment minus one day, so a finish at 10:30 records 10:30 of the
     * previous day in yyyyMMddHHmm form; then the in-progress flag is cleared, the page counter
     * reset, and the service stopped through its own start intent.
     */
    private void finishSync() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        Calendar updateCal = Calendar.getInstance();
        updateCal.add(Calendar.DAY_OF_YEAR, -1);
        Date date = updateCal.getTime();
        syncPrefs.setCustomerInfoUpdateTime(formatter.format(date));
        syncPrefs.setCustomerDbEndTime(Calendar.getInstance().getTimeInMillis());
        syncPrefs.setSyncInProgress(false);
        syncPrefs.setCurrentPage(1);
        // Finish sync by stopping this service
        Intent stopIntent = new Intent(getApplicationContext(), SynchronisationService.class);
        stopIntent.putExtra(STOP_SERVICE_EXTRA, true);
        // Delivering the extra through startService reaches onStartCommand, which calls stopSelf;
        // clients still bound keep the service alive until they unbind.
        startService(stopIntent);
    }

    /**
     * Upserts every customer gathered over all pages inside one repository transaction, updating
     * known ids through a column-name map and inserting new ones with the same fields plus the id,
     * then posts finishSync to the main looper.
     */
    private void persistCustomers() {
        database.beginTransaction();
        for (Customer customer : customers) {
            if (database.customerExists(customer.getId())) {
                Map<String, Object> updates = new HashMap<>();
                updates.put("customer_phone", customer.getPhone());
                updates.put("customer_other_phone1", customer.getOtherPhone1());
                updates.put("customer_other_phone2", customer.getOtherPhone2());
                updates.put("customer_loyalty_card", customer.getLoyaltyCard());
                updates.put("customer_name", customer.getName());
                updates.put("customer_sur_name", customer.getSurName());
                updates.put("customer_app_downloaded", customer.getAppDownloaded());
                updates.put("customer_downloaded_date", customer.getDownloadedDate());
                updates.put("customer_typeof_phone", customer.getTypeOfPhone());
                updates.put("customer_no_of_sms_sent", customer.getNoOfSmsSent());
                updates.put("customer_address_1", customer.getAddress1());
                updates.put("customer_address_2", customer.getAddress2());
                updates.put("customer_district", customer.getDistrict());
                updates.put("customer_postal_code", customer.getPostalCode());
                updates.put("customer_country", customer.getCountry());
                updates.put("customer_reward_points", customer.getRewardPoints());
                updates.put("customer_is_deleted", customer.getIsDeleted());
                updates.put("retail_wholesale_customer", customer.getRetailWholesaleCustomer());
                updates.put("customer_prc_category", customer.getPrcCategory());
                updates.put("customer_outstanding_balance", customer.getOutstandingBalance());
                updates.put("customer_notes", customer.getNotes());
                updates.put("customer_loyalty_card_expiry_date", customer.getLoyaltyCardExpiryDate());
                updates.put("customer_is_verified", customer.getIsVerified());

                database.updateCustomer(String.valueOf(customer.getId()), updates, true);
            } else {
                database.insertCustomer(
                        customer.getPhone(),
                        customer.getOtherPhone1(),
                        customer.getOtherPhone2(),
                        customer.getLoyaltyCard(),
                        customer.getName(),
                        customer.getSurName(),
                        customer.getId(),
                        customer.getAppDownloaded(),
                        customer.getDownloadedDate(),
                        customer.getTypeOfPhone(),
                        customer.getNoOfSmsSent(),
                        customer.getAddress1(),
                        customer.getAddress2(),
                        customer.getDistrict(),
                        customer.getPostalCode(),
                        customer.getCountry(),
                        customer.getRewardPoints(),
                        customer.getIsDeleted(),
                        customer.getRetailWholesaleCustomer(),
                        customer.getPrcCategory(),
                        customer.getOutstandingBalance(),
                        customer.getNotes(),
                        customer.getLoyaltyCardExpiryDate(),
                        customer.getIsVerified()
                );
            }
        }

        database.endTransaction();

        // Posting moves finishSync off this worker thread onto the main looper.
        new Handler(Looper.getMainLooper()).post(this::finishSync);
    }

    /**
     * Decides after each persisted product page: page -1 means the last reply had no more data, so
     * the product timestamps are written and prices start at page 1; any other value asks for the
     * next product page.
     */
    private void onProductPageDone(final int page, final long clientId, final String posNo) {
        // Check if this is the final page, or if we'll need to fetch more
        if (page == -1) {
            // Set the finish date of this step, and start the next sync task
            syncPrefs.setProductCallEndTime(Calendar.getInstance().getTimeInMillis());
            syncPrefs.setProductDbStartTime(Calendar.getInstance().getTimeInMillis());

            // yyyyMMddHHmm with Locale.US keeps ASCII digits whatever the device locale; 9:05 ends
            // the string with 0905.
            SimpleDateFormat formatterCal = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
            Date dateCal = Calendar.getInstance().getTime();
            syncPrefs.setProductUpdateTime(formatterCal.format(dateCal));
            syncPrefs.setProductDbEndTime(Calendar.getInstance().getTimeInMillis());
            syncPrefs.setPriceCallStartTime(Calendar.getInstance().getTimeInMillis());

            // The price step uses the catalogPriceTypeId read in startSync and the price sync date
            // stored in preferences.
            fetchProductPrices(clientId, syncPrefs.getPriceSyncDate(), catalogPriceTypeId, 1);
        } else {
            fetchProducts(clientId, posNo, page + 1);
        }
    }

    /*
     ** Handle saving of API responses as they came
     */

    private void persistItems(final int page, final long clientId, final String posNo) {
        // Upserts the current product page in one repository transaction on a worker thread,
        // updating known ids through a column map and inserting the rest, then posts
        // onProductPageDone with the same page so the next request starts from the main looper.
        database.beginTransaction();
        for (Product item : storeItems) {
            if (database.itemExists(item.getId())) {
                Map<String, Object> updates = new HashMap<String, Object>();
                updates.put("item_barcode", item.getBarcode());
                updates.put("item_unit_id", item.getUnitId());
                updates.put("item_name", item.getName());
                updates.put("item_description", item.getDescription());
                updates.put("item_vat_code_id", item.getVatCodeId());
                updates.put("item_image_url", item.getImageUrl());
                updates.put("category_id", item.getCategoryId());
                updates.put("item_is_deleted", item.getIsDeleted());
                updates.put("item_user_code", item.getUserCode());
                updates.put("erp_reference_code", item.getErpReferenceCode());
                updates.put("is_v_shop", item.getIsVShop());
                updates.put("is_variable_price", item.getIsVariablePrice());
                updates.put("brand_id", item.getBrandId());

                database.updateItem(String.valueOf(item.getId()), updates);
            } else {
                database.insertItem(
                        0,
                        item.getId(),
                        item.getBarcode(),
                        item.getUnitId(),
                        item.getName(),
                        item.getDescription(),
                        item.getVatCodeId(),
                        item.getImageUrl(),
                        item.getCategoryId(),
                        item.getIsDeleted(),
                        item.getUserCode(),
                        item.getErpReferenceCode(),
                        item.getIsVShop(),
                        item.getIsVariablePrice(),
                        item.getBrandId()
                );
            }
        }

        database.endTransaction();

        new Handler(Looper.getMainLooper()).post(() -> onProductPageDone(page, clientId, posNo));
    }

    /**
     * Starts stores at page 0 with empty POS and store ids, using the clientId set by startSync.
     */
    private void fetchStoresFirstPage() {
        fetchStores(clientId, 0, "", "");
    }

    /*
     ** Handle persistence of api response data
     */

    private void persistAddons() {
        // Upserts addon categories before addons, without a transaction, then posts the store step
        // to the main looper.
        for (AddonCategory category : addonCategories) {
            if (database.addonCategoryExists(category.getId())) {
                database.updateAddonCategory(
                        category.getId(),
                        category.getName(),
                        category.getDescription(),
                        category.getParentCategoryId(),
                        category.getIsDeleted(),
                        category.getSortOrder()
                );
            } else {
                database.insertAddonCategory(
                        category.getId(),
                        category.getName(),
                        category.getDescription(),
                        category.getParentCategoryId(),
                        category.getIsDeleted(),
                        category.getSortOrder()
                );
            }
        }

        for (AddonItem addon : addons) {
            // Addons are matched on category id and addon id together, so the same addon id can
            // exist under several categories.
            if (database.addonExists(addon.getCategoryId(), addon.getId())) {
                database.updateAddon(
                        addon.getCategoryId(),
                        addon.getId(),
                        addon.getName(),
                        addon.getPrice(),
                        addon.getSortOrder(),
                        addon.getDescription(),
                        addon.getIsDeleted(),
                        addon.getImageUrl()
                );
            } else {
                database.insertAddon(
                        addon.getCategoryId(),
                        addon.getId(),
                        addon.getName(),
                        addon.getPrice(),
                        addon.getSortOrder(),
                        addon.getDescription(),
                        addon.getIsDeleted(),
                        addon.getImageUrl()
                );
            }
        }

        new Handler(Looper.getMainLooper()).post(this::fetchStoresFirstPage);
    }

    /**
     * Runs after categories are stored: stamps the category update time and database end, then
     * requests product page 1 with the POS number saved in preferences rather than the empty one
     * used for categories.
     */
    private void fetchProductsFirstPage() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        Date date = Calendar.getInstance().getTime();
        syncPrefs.setCategoryUpdateTime(formatter.format(date));

        syncPrefs.setCategoryDbEndTime(Calendar.getInstance().getTimeInMillis());
        syncPrefs.setProductCallStartTime(Calendar.getInstance().getTimeInMillis());

        fetchProducts(clientId, syncPrefs.getProductPosNo(), 1);
    }

    private void persistCategories() {
        // Upserts the categories of the single category reply in one repository transaction, then
        // posts fetchProductsFirstPage to the main looper.
        database.beginTransaction();
        for (CategoryItem category : productCategories) {
            if (database.categoryExists(category.getId())) {
                Map<String, Object> updates = new HashMap<String, Object>();
                updates.put("category_description", category.getDescription());
                updates.put("category_image", category.getImage());
                updates.put("is_deleted", category.getIsDeleted());
                updates.put("parent_category_id", category.getParentCategoryId());
                updates.put("category_short_code", category.getShortCode());
                updates.put("erp_reference_code", category.getErpReferenceCode());
                updates.put("calculate_free_by_super_group", category.getCalculateFreeBySuperGroup());

                database.updateCategory(String.valueOf(category.getId()), updates);
            } else {
                database.insertCategory(
                        category.getId(),
                        category.getDescription(),
                        category.getImage(),
                        category.getIsDeleted(),
                        category.getParentCategoryId(),
                        category.getShortCode(),
                        category.getErpReferenceCode(),
                        category.getCalculateFreeBySuperGroup()
                );
            }
        }
        database.endTransaction();

        new Handler(Looper.getMainLooper()).post(this::fetchProductsFirstPage);
    }

    private void fetchAddonsFirstPage() {
        fetchProductAddons(clientId);
    }

    /**
     * Upserts discounts by id without a transaction on a worker thread; the addon request is then
     * posted back to the main looper.
     */
    private void persistDiscounts() {
        for (Discount discount : discounts) {
            if (database.discountExists(discount.getId())) {
                Map<String, Object> updates = new HashMap<>();
                updates.put("client_id", discount.getClientId());
                updates.put("category_id", discount.getCategoryId());
                updates.put("discount_type", discount.getDiscountType());
                updates.put("discount_amount", discount.getDiscountAmount());

                database.updateDiscount(String.valueOf(discount.getId()), updates);
            } else {
                database.insertDiscount(
                        discount.getClientId(),
                        discount.getId(),
                        discount.getCategoryId(),
                        discount.getDiscountType(),
                        discount.getDiscountAmount()
                );
            }
        }

        // We are done persisting discounts, we can start fetching Addons
        new Handler(Looper.getMainLooper()).post(this::fetchAddonsFirstPage);
    }

    /**
     * Same control as onProductPageDone: page -1 writes the price timestamps and starts discounts,
     * any other value asks for the next price page with the same sync date and price type.
     */
    private void onPricePageDone(final int page, final long clientId, final String syncDate, final long catalogPriceTypeId) {
        // Check if this is the final page, or if we'll need to fetch more
        if (page == -1) {
            // Set the finish date of this step, and start the next sync task
            syncPrefs.setPriceCallEndTime(Calendar.getInstance().getTimeInMillis());
            syncPrefs.setPriceDbStartTime(Calendar.getInstance().getTimeInMillis());

            SimpleDateFormat priceFormatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
            Date priceDate = Calendar.getInstance().getTime();
            syncPrefs.setPriceUpdateTime(priceFormatter.format(priceDate));
            syncPrefs.setPriceDbEndTime(Calendar.getInstance().getTimeInMillis());

            fetchProductDiscounts(clientId);
        } else {
            fetchProductPrices(clientId, syncDate, catalogPriceTypeId, page + 1);
        }
    }

    private void persistPrices(final int page, final long clientId, final String syncDate, final long catalogPriceTypeId) {
        // Upserts the current price page in one repository transaction, then posts onPricePageDone
        // with the same page number.
        database.beginTransaction();

        for (Price price : prices) {
            if (database.priceExists(price.getId())) {
                Map<String, Object> priceUpdate = new HashMap<>();
                priceUpdate.put("catalog_price_type_id", price.getCatalogPriceTypeId());
                priceUpdate.put("item_price", price.getItemPrice());
                priceUpdate.put("is_deleted", price.getIsDeleted());
                priceUpdate.put("item_user_code", price.getItemUserCode());
                priceUpdate.put("last_update_date", price.getLastUpdateDate());

                database.updatePrice(String.valueOf(price.getId()), priceUpdate);
            } else {
                database.insertPrice(
                        price.getId(),
                        price.getCatalogPriceTypeId(),
                        price.getItemPrice(),
                        price.getIsDeleted(),
                        price.getItemUserCode(),
                        price.getLastUpdateDate()
                );
            }
        }

        database.endTransaction();

        new Handler(Looper.getMainLooper()).post(() -> onPricePageDone(page, clientId, syncDate, catalogPriceTypeId));
    }

    /**
     * Stamps the customer call start and requests customer page 1 with the store id and rwFlag
     * from startSync and the POS number from preferences.
     */
    private void fetchCustomersAfterStores() {
        syncPrefs.setCustomerCallStartTime(Calendar.getInstance().getTimeInMillis());

        fetchCustomers(clientId, storeId, syncPrefs.getCustomerPosNo(), 1, rwFlag);
    }

    /**
     * Upserts the stores from the single store reply by id, without a transaction, then posts the
     * customer step to the main looper.
     */
    private void persistStores() {
        for (Register store : stores) {
            if (database.storeExists(store.getId())) {
                database.updateStore(
                        String.valueOf(store.getId()),
                        store.getName(),
                        store.getCode(),
                        store.getAddress1(),
                        store.getAddress2(),
                        store.getCity(),
                        store.getPostalCode(),
                        store.getPhone(),
                        store.getEmail(),
                        store.getManager(),
                        store.getLatitude(),
                        store.getLongitude(),
                        store.getOpeningHours(),
                        store.getClosingHours(),
                        store.getCountry(),
                        store.getDistrict(),
                        store.getImageUrl(),
                        store.getIsDeleted(),
                        store.getErpReferenceCode(),
                        store.getPriceTypeId(),
                        store.getFax(),
                        ""
                );
            } else {
                database.insertStore(
                        store.getId(),
                        store.getName(),
                        store.getCode(),
                        store.getAddress1(),
                        store.getAddress2(),
                        store.getCity(),
                        store.getPostalCode(),
                        store.getPhone(),
                        store.getEmail(),
                        store.getManager(),
                        store.getLatitude(),
                        store.getLongitude(),
                        store.getOpeningHours(),
                        store.getClosingHours(),
                        store.getCountry(),
                        store.getDistrict(),
                        store.getImageUrl(),
                        store.getIsDeleted(),
                        store.getErpReferenceCode(),
                        store.getPriceTypeId(),
                        store.getFax(),
                        ""
                );
            }
        }

        new Handler(Looper.getMainLooper()).post(this::fetchCustomersAfterStores);
    }


    /*
     ** Handle the response of each request
     */

    private void onBusinessResponse(String response) {
        // Reads one business object; No Data in any letter case, an empty object and unparseable
        // JSON all still lead to persistBusinesses, so the chain goes on with whatever businesses
        // were collected.
        String resp = CommonUtils.unwrapQuotes(response);
        if (resp.equalsIgnoreCase("No Data")) {
            startBusinessPersist();
        } else {
            Gson mapper = new GsonBuilder().create();
            JSONObject object;
            try {
                object = new JSONObject(resp);
                if (object.length() > 0) {
                    // The whole object maps to one Business.
                    businesses.add(mapper.fromJson(object.toString(), Business.class));
                }

                startBusinessPersist();
            } catch (JSONException e) {
                e.printStackTrace();
                startBusinessPersist();
            }
        }
    }

    /**
     * A failed request also continues the chain, with no new business added.
     */
    private void onBusinessError(VolleyError error) {
        startBusinessPersist();
    }

    /**
     * Appends one page of customers and asks for the next page. Only the literal body null ends
     * paging; a JSON error skips this page's rows and still moves on to page + 1.
     */
    private void onCustomerResponse(final int page, final long clientId, final String storeId, final String posNo, final String rwFlag, final String response) {
        // The null check runs on the raw body, before unwrapQuotes.
        if (response.equals("null")) {
            startCustomerPersist();
        } else {
            String resp = CommonUtils.unwrapQuotes(response);
            Gson mapper = new GsonBuilder().create();
            JSONObject obj;
            try {
                obj = new JSONObject(resp);
                JSONArray customersJA = obj.getJSONArray("CustomerInformationList");
                if (customersJA.length() > 0) {
                    customers.addAll(Arrays.asList(mapper.fromJson(customersJA.toString(), Customer[].class)));
                }

                fetchCustomers(clientId, storeId, posNo, page + 1, rwFlag);

            } catch (JSONException e) {
                e.printStackTrace();
                fetchCustomers(clientId, storeId, posNo, page + 1, rwFlag);
            }
        }
    }

    /**
     * A failed customer request ends paging and persists what was gathered so far.
     */
    private void onCustomerError(VolleyError error) {
        startCustomerPersist();
    }

    /**
     * Handles one product page. The literal body null calls the persist step with page -1, which
     * upserts storeItems as the last parsed page left it and then ends the product step; otherwise
     * the list is replaced with this page and persisted under its page number.
     */
    private void onProductResponse(final long clientId, final String posNo, final int page, final String response) {
        if (response.equals("null")) {
            startItemsSync(clientId, posNo, -1);
        } else {
            String resp = CommonUtils.unwrapQuotes(response);
            Gson mapper = new GsonBuilder().create();
            JSONObject obj;
            try {
                obj = new JSONObject(resp);
                JSONArray itemsJA = obj.getJSONArray("StoreItemsList");

                // Cleared only after StoreItemsList is found; if parsing fails before this, the
                // catch persists the previous page's items again under this page number.
                storeItems.clear();
                if (itemsJA.length() > 0) {
                    storeItems.addAll(Arrays.asList(mapper.fromJson(itemsJA.toString(), Product[].class)));
                }

                startItemsSync(clientId, posNo, page);
            } catch (JSONException e) {
                e.printStackTrace();
                startItemsSync(clientId, posNo, page);
            }
        }
    }

    /**
     * A failed request ends the product step as if the last page had arrived, moving on to prices.
     */
    private void onProductError(final long clientId, final String posNo, VolleyError error) {
        startItemsSync(clientId, posNo, -1);
    }

    /**
     * Reads both addon lists from one reply; No Data is matched case-sensitively here, unlike in
     * the business and store handlers. If addoncategoriesList is present but addonList is missing,
     * the categories already added are kept and the JSON error still starts persistence.
     */
    private void onAddonResponse(String response) {
        String resp = CommonUtils.unwrapQuotes(response);
        if (resp.equals("No Data")) {
            startAddonsSync();
        } else {
            Gson mapper = new GsonBuilder().create();
            JSONObject obj;
            try {
                obj = new JSONObject(resp);
                JSONArray addonCategoriesJA = obj.getJSONArray("addoncategoriesList");
                if (addonCategoriesJA.length() > 0) {
                    addonCategories.addAll(Arrays.asList(mapper.fromJson(addonCategoriesJA.toString(), AddonCategory[].class)));
                }
                JSONArray addonListJA = obj.getJSONArray("addonList");
                if (addonListJA.length() > 0) {
                    addons.addAll(Arrays.asList(mapper.fromJson(addonListJA.toString(), AddonItem[].class)));
                }

                startAddonsSync();

            } catch (JSONException e) {
                e.printStackTrace();
                startAddonsSync();
            }
        }
    }

    private void onAddonError(VolleyError error) {
        startAddonsSync();
    }

    /**
     * Handles the single category reply; the literal null, a missing ProductCategoriesList, a JSON
     * error and a failed request all go on to persistCategories.
     */
    private void onCategoryResponse(String response) {
        if (response.equals("null")) {
            startCategorySync();
        } else {
            String resp = CommonUtils.unwrapQuotes(response);
            Gson mapper = new GsonBuilder().create();
            JSONObject obj;
            try {
                obj = new JSONObject(resp);
                JSONArray categories = obj.getJSONArray("ProductCategoriesList");
                if (categories.length() > 0) {
                    productCategories.addAll(Arrays.asList(mapper.fromJson(categories.toString(), CategoryItem[].class)));
                }

                startCategorySync();

            } catch (JSONException e) {
                e.printStackTrace();
                startCategorySync();
            }
        }
    }

    private void onCategoryError(VolleyError error) {
        startCategorySync();
    }

    /**
     * Reads the single discount reply; No Data, a missing DiscountsList and errors all continue to
     * persistDiscounts.
     */
    private void onDiscountResponse(String response) {
        String resp = CommonUtils.unwrapQuotes(response);
        if (resp.equals("No Data")) {
            startDiscountSync();
        } else {
            Gson mapper = new GsonBuilder().create();
            JSONObject obj;
            try {
                obj = new JSONObject(resp);
                JSONArray discountsJA = obj.getJSONArray("DiscountsList");
                if (discountsJA.length() > 0) {
                    discounts.addAll(Arrays.asList(mapper.fromJson(discountsJA.toString(), Discount[].class)));
                }

                // Move to the discount persistence stage
                startDiscountSync();
            } catch (JSONException e) {
                e.printStackTrace();
                startDiscountSync();
            }
        }
    }

    private void onDiscountError(VolleyError error) {
        startDiscountSync();
    }

    /**
     * Handles one price page like onProductResponse: the literal null marks the final pass with
     * -1, and a parsed page replaces the prices list and is persisted under its own number.
     */
    private void onPriceResponse(final long clientId, final String syncDate, final long catalogPriceTypeId, final int page, final String response) {
        if (response.equals("null")) {
            startPriceSync(clientId, syncDate, catalogPriceTypeId, -1);
        } else {
            String resp = CommonUtils.unwrapQuotes(response);
            Gson mapper = new GsonBuilder().create();
            JSONObject obj;
            try {
                obj = new JSONObject(resp);
                JSONArray pricesJA = obj.getJSONArray("PricesList");

                // Cleared only after PricesList is found, so a parse failure persists the previous
                // page's prices again under this page number.
                prices.clear();
                if (pricesJA.length() > 0) {
                    prices.addAll(Arrays.asList(mapper.fromJson(pricesJA.toString(), Price[].class)));
                }

                startPriceSync(clientId, syncDate, catalogPriceTypeId, page);
            } catch (JSONException e) {
                e.printStackTrace();
                startPriceSync(clientId, syncDate, catalogPriceTypeId, page);
            }
        }
    }

    /**
     * A failed price request ends the price step and moves on to discounts.
     */
    private void onPriceError(final long clientId, final String syncDate, final long catalogPriceTypeId, VolleyError error) {
        startPriceSync(clientId, syncDate, catalogPriceTypeId, -1);
    }

    /**
     * Handles the single store reply; No Data in any letter case, a missing StoresList and JSON
     * errors all continue to persistStores.
     */
    private void onStoreResponse(String response) {
        String resp = CommonUtils.unwrapQuotes(response);
        if (resp.equalsIgnoreCase("No Data")) {
            startStoreSync();
        } else {
            Gson mapper = new GsonBuilder().create();
            JSONObject obj;
            try {
                obj = new JSONObject(resp);
                JSONArray storesJA = obj.getJSONArray("StoresList");
                if (storesJA.length() > 0) {
                    stores.addAll(Arrays.asList(mapper.fromJson(storesJA.toString(), Register[].class)));
                }
                startStoreSync();
            } catch (JSONException e) {
                e.printStackTrace();
                startStoreSync();
            }
        }
    }

    private void onStoreError(VolleyError error) {
        startStoreSync();
    }

    private void openDatabase() {
        // Opens the repository only when closed; an SQLException is printed and not rethrown.
        if (!database.isOpen()) {
            try {
                database.open();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posts a separate, non-ongoing notification on the data_sync channel; on API 26 and later the
     * channel is created on every call, and creating an existing channel id does not add a second
     * channel.
     */
    private void showSyncNotification(String title, String message) {
        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (null != mNotificationManager) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel;
                channel = new NotificationChannel("data_sync", "Data Sync", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "data_sync")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.logo);

            // Each call takes its id from CommonUtils.randomInRange(0, 100), so repeated calls can
            // add notifications instead of replacing one.
            mNotificationManager.notify(CommonUtils.randomInRange(0, 100), builder.build());
        }
    }

    /**
     * Persists the collected businesses on a new worker thread.
     */
    private void startBusinessPersist() {
        new Thread(() -> persistBusinesses()).start();
    }

    /**
     * Stamps the customer call end and database start with the same instant before storing all
     * collected customers on a worker thread.
     */
    private void startCustomerPersist() {
        syncPrefs.setCustomerCallEndTime(Calendar.getInstance().getTimeInMillis());
        syncPrefs.setCustomerDbStartTime(Calendar.getInstance().getTimeInMillis());

        // Save the customers
        new Thread(() -> persistCustomers()).start();
    }

    /**
     * Requests statements for the one day dayOffset days before today, 00:00 to 23:59. Offsets 0
     * to 6 are requested, so the search covers today and the six days before it, seven requests at
     * most; at 7 or more it returns without a request and the search ends with no value stored.
     * The page number is passed on unchanged.
     */
    public void fetchStatements(final long clientId, final int page, final String rwFlag, final int dayOffset) {
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_YEAR, -dayOffset);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_YEAR, -dayOffset);
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);

        // Example: today's request hands 1 (yesterday) to its handlers; the request for six days
        // ago hands 7, and this check stops there.
        if (dayOffset < 7) {
            requestStatements(clientId, startDate.getTime(), endDate.getTime(), page, rwFlag, dayOffset);
        }
    }

    /**
     * Sends the statement request for an explicit range formatted as yyyyMMddHHmm and passes
     * dayOffset + 1 to both handlers, so any retry looks one day earlier.
     */
    public void requestStatements(final long clientId, final Date dateFrom, final Date dateTo, final int page, final String rwFlag, final int dayOffset) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        final String dateFromString = formatter.format(dateFrom);
        final String dateToString = formatter.format(dateTo);

        final String url = "https://pos.example/webapi/RRPosapi/GetRRPosStatement";
        StringRequest request = new StringRequest(REQUEST_METHOD_POST, ServerUrl.of(url),
                response -> onStatementResponse(clientId, page, rwFlag, dayOffset + 1, response),
                error -> onStatementError(clientId, page, rwFlag, dayOffset + 1, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ClientID", String.valueOf(clientId));
                params.put("StartDate", dateFromString);
                params.put("EndDate", dateToString);
                params.put("PageNo", String.valueOf(page));
                params.put("RWFlag", rwFlag);

                return params;
            }
        };

        BaseApplication.getInstance().addToRequestQueue(request, "transaction_statement_call");

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding removes the foreground state and its notification; onUnbind may restore it
        // later. Resetting the flag means the next unbind is not treated as a configuration
        // change.
        stopForeground(true);
        mChangingConfiguration = false;
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Marks the next unbind as part of a configuration change, so onUnbind does not go
        // foreground.
        mChangingConfiguration = true;
    }

    @Override
    public void onCreate() {
        // Starts the HandlerThread behind handler and, on API 26 and later, creates channel_01
        // with low importance, which buildNotification posts to; vibration is enabled with a
        // single zero-length pattern entry.
        final HandlerThread thread = new HandlerThread(TAG);
        thread.start();

        handler = new Handler(thread.getLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence appName = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel("channel_01", appName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setVibrationPattern(new long[]{0L});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the in-progress flag and page counter whether the stop came from the notification
        // or from finishSync, and drops callbacks queued on handler.
        syncPrefs.setSyncInProgress(false);
        syncPrefs.setCurrentPage(1);

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRebind(Intent intent) {
        // Same handling as onBind for a client binding again after onUnbind returned true.
        stopForeground(true);
        mChangingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops the service when started from the notification action or by finishSync; a plain
        // start from startSync only marks the service as started. START_NOT_STICKY keeps the
        // system from recreating it after its process is killed.
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false);
        boolean stopService = intent.getBooleanExtra(STOP_SERVICE_EXTRA, false);

        if (startedFromNotification || stopService) {
            stopSelf();
        }

        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unless unbinding for a configuration change, keep a running sync alive as a foreground service.
        if (!mChangingConfiguration && syncPrefs.isSyncInProgress()) {
            // Uses the same id 12345678 as the step notifications, so later fetch steps retitle
            // this foreground notification.
            startForeground(12345678, buildNotification("Sync in progress"));
        }
        return true; // Ensures onRebind() is called when a client re-binds.
    }

    /**
     * Entry point for bound clients. Starting the service explicitly keeps it running after
     * clients unbind, until stopSelf runs. It records client, store and rwFlag, reads the catalog
     * price type from stored businesses, resets all sixteen step timestamps to -1, marks the sync
     * as in progress, empties the listed model lists and sends the business request that starts
     * the chain.
     */
    public void startSync(Context context, long clientId, String storeId, String rwFlag, boolean showNotification) {
        startService(new Intent(context, SynchronisationService.class));
        // showNotification makes the service foreground at once and also posts a separate
        // data_sync notification.
        if (showNotification) {
            startForeground(12345678, buildNotification("Sync in progress"));
            showSyncNotification("WorkManager", "Working");
        }

        this.rwFlag = rwFlag;
        this.storeId = storeId;
        this.clientId = clientId;

        ArrayList<Business> reg = database.getBusinesses(clientId);
        if (reg.size() > 0)
            catalogPriceTypeId = reg.get(0).getCatalogPriceTypeId();

        // -1 marks a step that has not run yet; each stage overwrites its own call and database
        // stamps as it passes.
        syncPrefs.setCategoryCallStartTime(-1L);
        syncPrefs.setCategoryCallEndTime(-1L);
        syncPrefs.setProductCallStartTime(-1L);
        syncPrefs.setProductCallEndTime(-1L);
        syncPrefs.setPriceCallStartTime(-1L);
        syncPrefs.setPriceCallEndTime(-1L);
        syncPrefs.setCustomerCallStartTime(-1L);
        syncPrefs.setCustomerCallEndTime(-1L);
        syncPrefs.setCategoryDbStartTime(-1L);
        syncPrefs.setCategoryDbEndTime(-1L);
        syncPrefs.setProductDbStartTime(-1L);
        syncPrefs.setProductDbEndTime(-1L);
        syncPrefs.setPriceDbStartTime(-1L);
        syncPrefs.setPriceDbEndTime(-1L);
        syncPrefs.setCustomerDbStartTime(-1L);
        syncPrefs.setCustomerDbEndTime(-1L);
        // This flag also makes onUnbind promote the service to the foreground if clients unbind
        // mid-sync.
        syncPrefs.setSyncInProgress(true);

        productCategories.clear();
        storeItems.clear();
        prices.clear();
        discounts.clear();
        unusedObjects.clear();
        pendingObjects.clear();
        unusedObjectsTwo.clear();
        customers.clear();
        stores.clear();
        businesses.clear();

        // Businesses are fetched at page 0 with empty POS and store ids; every later step follows
        // from the response callbacks.
        fetchBusinesses(clientId, 0, "", "");
    }

    /**
     * Scans running services for an entry whose class name is this class and reports whether that
     * entry is foreground; on newer Android versions getRunningServices lists only the caller's
     * own services, which still includes this one.
     */
    @SuppressWarnings("deprecation")
    public boolean isServiceInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets a client in the same process get this service instance after binding and call startSync
     * on it.
     */
    public class LocalBinder extends Binder {
        public SynchronisationService getService() {
            return SynchronisationService.this;
        }
    }
}
