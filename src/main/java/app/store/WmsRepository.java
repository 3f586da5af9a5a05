/*
 * Gives screens LiveData views of the WMS Room database and runs its writes and one-off counts off
 * the main thread. Observed lists and counts come straight from the DAO, so they update as Room
 * reports table changes. Each insert or total call starts a new thread and reports back through a
 * fresh MutableLiveData. The three search methods share one query LiveData, and whichever
 * switchMap the caller observes reruns its DAO query each time setSearchQuery supplies a new
 * value.
 */
package app.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dormedor.corporate.helpers.wms.room.RoomDbWms;

import java.util.List;

public class WmsRepository {
    private final RoomDbWms database;
    /**
     * Holds the last switchMap built by a search method; each search call overwrites it, but a
     * LiveData already handed out keeps working.
     */
    private LiveData<List<OrderBundle>> searchResults;
    /**
     * Starts with no value, so a search LiveData emits nothing until setSearchQuery is first
     * called. The null-query branch runs only when null is set explicitly.
     */
    private MutableLiveData<String> searchQuery = new MutableLiveData<>();

    public WmsRepository(Context context) {
        database = RoomDbWms.getInstance(context);
    }

    public LiveData<List<OrderBundle>> searchByName() {
        // switchMap drops the DAO LiveData for the previous query and observes the one for the new
        // query, so only results for the latest query reach the observer.
        searchResults = Transformations.switchMap(searchQuery, this::queryNamesByPrefix);
        return searchResults;
    }

    public LiveData<List<Product>> listReceiptsByType(int code, int pageIndex) {
        return database.getWmsDao().findProductsByCategory(code);
    }

    public LiveData<List<StockItem>> listPendingLines(String kind) {
        // Only the kind "transfer_from", in any letter case, selects the active-only DAO query.
        // Every other kind gets the full list, null included, because equalsIgnoreCase on the
        // literal returns false for null. The three methods below follow the same rule.
        if ("transfer_from".equalsIgnoreCase(kind)) {
            return database.getWmsDao().observeActiveStockItems();
        }
        return database.getWmsDao().observeStockItems();
    }

    public LiveData<List<StockRecord>> listOpenLines(String kind) {
        if ("transfer_from".equalsIgnoreCase(kind)) {
            return database.getWmsDao().observeActiveStockRecords();
        }
        return database.getWmsDao().observeStockRecords();
    }

    public LiveData<List<ReportItem>> listClosedLines(String kind) {
        if ("transfer_from".equalsIgnoreCase(kind)) {
            return database.getWmsDao().observeActiveReportItems();
        }
        return database.getWmsDao().observeReportItems();
    }

    public LiveData<List<SummaryItem>> listFinishedLines(String kind) {
        if ("transfer_from".equalsIgnoreCase(kind)) {
            return database.getWmsDao().observeActiveSummaryItems();
        }
        return database.getWmsDao().observeSummaryItems();
    }

    public LiveData<List<LedgerBundle>> listByWarehouse(int warehouseId) {
        return database.getWmsDao().findLedgerBundles(warehouseId);
    }

    public LiveData<List<OrderBundle>> searchByLabel() {
        searchResults = Transformations.switchMap(searchQuery, this::queryLabelsByPrefix);
        return searchResults;
    }

    public LiveData<Integer> countOpenItems() {
        return database.getWmsDao().observeOrderCount();
    }

    public LiveData<Integer> countPendingItems() {
        return database.getWmsDao().observeProductCount();
    }

    public LiveData<Integer> countDoneItems() {
        return database.getWmsDao().observeStockCount();
    }

    /**
     * The returned LiveData receives 0 once the DAO insert returns. If the insert throws, the
     * thread ends before the post and the LiveData never gets a value. Concurrent calls run on
     * separate threads with no ordering between them.
     */
    public LiveData<Long> insertItems(List<InventoryItem> items) {
        MutableLiveData<Long> result = new MutableLiveData<>();
        new Thread(() -> saveBatchA(items, result)).start();
        return result;
    }

    public LiveData<Long> insertTasks(List<OrderRecord> tasks) {
        MutableLiveData<Long> result = new MutableLiveData<>();
        new Thread(() -> saveBatchB(tasks, result)).start();
        return result;
    }

    public LiveData<Long> insertReceipts(List<Product> products) {
        MutableLiveData<Long> result = new MutableLiveData<>();
        new Thread(() -> saveBatchC(products, result)).start();
        return result;
    }

    /**
     * All four lists go to the single DAO call insertAllItems on one thread, rather than to four
     * separate writes.
     */
    public LiveData<Long> insertTransfers(List<SummaryItem> records, List<ReportItem> purchases,
                                          List<StockItem> orders, List<StockRecord> returns) {
        MutableLiveData<Long> result = new MutableLiveData<>();
        new Thread(() -> saveBatchD(records, purchases, orders, returns, result)).start();
        return result;
    }

    public LiveData<Long> insertAdjustments(List<LedgerEntry> adjustments) {
        MutableLiveData<Long> result = new MutableLiveData<>();
        new Thread(() -> saveBatchE(adjustments, result)).start();
        return result;
    }

    /**
     * setValue must be called on the main thread. Each new value reruns the observed search, so
     * "AB" becomes the pattern "AB%".
     */
    public void setSearchQuery(String query) {
        this.searchQuery.setValue(query);
    }

    /**
     * Each call starts its own thread and yields a single count that does not update.
     * countOpenItems and the other observe-based counters follow table changes instead.
     */
    public LiveData<Long> loadTotalA() {
        MutableLiveData<Long> result = new MutableLiveData<>();
        new Thread(() -> loadCountA(result)).start();
        return result;
    }

    public LiveData<Long> loadTotalB() {
        MutableLiveData<Long> result = new MutableLiveData<>();
        new Thread(() -> loadCountB(result)).start();
        return result;
    }

    public LiveData<Long> loadTotalC() {
        MutableLiveData<Long> result = new MutableLiveData<>();
        new Thread(() -> loadCountC(result)).start();
        return result;
    }

    public LiveData<Long> loadTotalD() {
        MutableLiveData<Long> result = new MutableLiveData<>();
        new Thread(() -> loadCountD(result)).start();
        return result;
    }

    public LiveData<List<OrderBundle>> searchByCode() {
        searchResults = Transformations.switchMap(searchQuery, this::queryCodesByPrefix);
        return searchResults;
    }

    private void saveBatchA(List<InventoryItem> items, MutableLiveData<Long> stateLiveData) {
        database.getWmsDao().insertOrderLines(items);
        // The Runnable runs on the main looper and postValue delivers to observers there. The 0
        // only signals completion; it is neither a row count nor an id.
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.postValue(0L));
    }

    private void saveBatchB(List<OrderRecord> tasks, MutableLiveData<Long> stateLiveData) {
        database.getWmsDao().insertOrders(tasks);
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.postValue(0L));
    }

    private void saveBatchC(List<Product> products, MutableLiveData<Long> stateLiveData) {
        database.getWmsDao().insertProducts(products);
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.postValue(0L));
    }

    private void saveBatchD(List<SummaryItem> records, List<ReportItem> purchases,
                            List<StockItem> orders, List<StockRecord> returns,
                            MutableLiveData<Long> stateLiveData) {
        database.getWmsDao().insertAllItems(records, purchases, orders, returns);
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.postValue(0L));
    }

    private void saveBatchE(List<LedgerEntry> adjustments, MutableLiveData<Long> stateLiveData) {
        database.getWmsDao().insertLedgerEntries(adjustments);
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.postValue(0L));
    }

    private void loadCountA(MutableLiveData<Long> stateLiveData) {
        // count is read on the worker thread and captured by the lambda, so the DAO call has
        // finished before anything is posted.
        long count = database.getWmsDao().countOrders();
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.postValue(count));
    }

    private void loadCountB(MutableLiveData<Long> stateLiveData) {
        long count = database.getWmsDao().countProducts();
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.postValue(count));
    }

    private void loadCountC(MutableLiveData<Long> stateLiveData) {
        long count = database.getWmsDao().countStockItems();
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.postValue(count));
    }

    private void loadCountD(MutableLiveData<Long> stateLiveData) {
        long count = database.getWmsDao().countLedgerEntries();
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.postValue(count));
    }

    // The query is used as a LIKE prefix; a null query matches everything.
    private LiveData queryNamesByPrefix(String query) {
        // For example, "AB" gives "AB%", which matches entries starting with AB, and null gives
        // "%".
        String pattern = query != null ? query + "%" : "%";
        return database.getWmsDao().findOrderBundles(pattern);
    }

    private LiveData queryLabelsByPrefix(String query) {
        String pattern = query != null ? query + "%" : "%";
        return database.getWmsDao().findOrdersByCustomer(pattern);
    }

    private LiveData queryCodesByPrefix(String query) {
        String pattern = query != null ? query + "%" : "%";
        return database.getWmsDao().findOrdersByNumber(pattern);
    }
}
