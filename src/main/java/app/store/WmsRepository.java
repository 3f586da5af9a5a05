package app.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;
import androidx.lifecycle.z_2;

import com.dormedor.corporate.helpers.wms.room.RoomDbWms;

import java.util.List;

/**
 * Hands out LiveData for the wms DAO. Reads come straight from the DAO. Writes and totals each run
 * on a new thread and report back through the main looper.
 */
public class WmsRepository {
    private final RoomDbWms database;
    private LiveData<List<OrderBundle>> searchResults;
    /**
     * One query holder feeds all three searches, so setSearchQuery changes the input of whichever
     * search result is being observed.
     */
    private r_2<String> searchQuery = new r_2<>();

    public WmsRepository(Context context) {
        database = RoomDbWms.getInstance(context);
    }

    public LiveData<List<OrderBundle>> searchByName() {
        // Each search call replaces searchResults, so the field only refers to the most recent
        // search. LiveData objects returned earlier are left as they were.
        searchResults = z_2.a(searchQuery, this::queryNamesByPrefix);
        return searchResults;
    }

    public LiveData<List<Product>> listReceiptsByType(int code, int pageIndex) {
        return database.getWmsDao().listReceiptsByType(code);
    }

    public LiveData<List<StockItem>> listPendingLines(String kind) {
        // The match ignores case, so "Transfer_From" also takes the From query. A null kind is not
        // equal and falls through to the default query.
        if ("transfer_from".equalsIgnoreCase(kind)) {
            return database.getWmsDao().listPendingLinesFrom();
        }
        return database.getWmsDao().listPendingLines();
    }

    public LiveData<List<StockRecord>> listOpenLines(String kind) {
        if ("transfer_from".equalsIgnoreCase(kind)) {
            return database.getWmsDao().listOpenLinesFrom();
        }
        return database.getWmsDao().listOpenLines();
    }

    public LiveData<List<ReportItem>> listClosedLines(String kind) {
        if ("transfer_from".equalsIgnoreCase(kind)) {
            return database.getWmsDao().listClosedLinesFrom();
        }
        return database.getWmsDao().listClosedLines();
    }

    public LiveData<List<SummaryItem>> listFinishedLines(String kind) {
        if ("transfer_from".equalsIgnoreCase(kind)) {
            return database.getWmsDao().listFinishedLinesFrom();
        }
        return database.getWmsDao().listFinishedLines();
    }

    public LiveData<List<LedgerBundle>> listByWarehouse(int warehouseId) {
        return database.getWmsDao().listByWarehouse(warehouseId);
    }

    public LiveData<List<OrderBundle>> searchByLabel() {
        searchResults = z_2.a(searchQuery, this::queryLabelsByPrefix);
        return searchResults;
    }

    public LiveData<Integer> countOpenItems() {
        return database.getWmsDao().countOpenItems();
    }

    public LiveData<Integer> countPendingItems() {
        return database.getWmsDao().countPendingItems();
    }

    public LiveData<Integer> countDoneItems() {
        return database.getWmsDao().countDoneItems();
    }

    public LiveData<Long> insertItems(List<InventoryItem> items) {
        r_2<Long> result = new r_2<>();
        // Returns at once while the DAO call runs on its own thread. Two calls made back to back
        // are not ordered against each other.
        new Thread(() -> saveBatchA(items, result)).start();
        return result;
    }

    public LiveData<Long> insertTasks(List<OrderRecord> tasks) {
        r_2<Long> result = new r_2<>();
        new Thread(() -> saveBatchB(tasks, result)).start();
        return result;
    }

    public LiveData<Long> insertReceipts(List<Product> products) {
        r_2<Long> result = new r_2<>();
        new Thread(() -> saveBatchC(products, result)).start();
        return result;
    }

    public LiveData<Long> insertTransfers(List<SummaryItem> records, List<ReportItem> purchases,
                                          List<StockItem> orders, List<StockRecord> returns) {
        r_2<Long> result = new r_2<>();
        new Thread(() -> saveBatchD(records, purchases, orders, returns, result)).start();
        return result;
    }

    public LiveData<Long> insertAdjustments(List<LedgerEntry> adjustments) {
        r_2<Long> result = new r_2<>();
        new Thread(() -> saveBatchE(adjustments, result)).start();
        return result;
    }

    public void setSearchQuery(String query) {
        this.searchQuery.m(query);
    }

    public LiveData<Long> loadTotalA() {
        r_2<Long> result = new r_2<>();
        new Thread(() -> loadCountA(result)).start();
        return result;
    }

    public LiveData<Long> loadTotalB() {
        r_2<Long> result = new r_2<>();
        new Thread(() -> loadCountB(result)).start();
        return result;
    }

    public LiveData<Long> loadTotalC() {
        r_2<Long> result = new r_2<>();
        new Thread(() -> loadCountC(result)).start();
        return result;
    }

    public LiveData<Long> loadTotalD() {
        r_2<Long> result = new r_2<>();
        new Thread(() -> loadCountD(result)).start();
        return result;
    }

    public LiveData<List<OrderBundle>> searchByCode() {
        searchResults = z_2.a(searchQuery, this::queryCodesByPrefix);
        return searchResults;
    }

    private void saveBatchA(List<InventoryItem> items, r_2<Long> stateLiveData) {
        database.getWmsDao().insertItems(items);
        // The write result is always 0L, posted only after the insert returns. If the insert
        // throws, nothing is posted and the returned LiveData never gets a value.
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.k(0L));
    }

    private void saveBatchB(List<OrderRecord> tasks, r_2<Long> stateLiveData) {
        database.getWmsDao().insertTasks(tasks);
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.k(0L));
    }

    private void saveBatchC(List<Product> products, r_2<Long> stateLiveData) {
        database.getWmsDao().insertReceipts(products);
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.k(0L));
    }

    private void saveBatchD(List<SummaryItem> records, List<ReportItem> purchases,
                            List<StockItem> orders, List<StockRecord> returns,
                            r_2<Long> stateLiveData) {
        database.getWmsDao().insertTransfers(records, purchases, orders, returns);
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.k(0L));
    }

    private void saveBatchE(List<LedgerEntry> adjustments, r_2<Long> stateLiveData) {
        database.getWmsDao().insertAdjustments(adjustments);
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.k(0L));
    }

    private void loadCountA(r_2<Long> stateLiveData) {
        // The count is read on the worker thread and captured before posting, so the main thread
        // only receives the finished number.
        long count = database.getWmsDao().loadTotalA();
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.k(count));
    }

    private void loadCountB(r_2<Long> stateLiveData) {
        long count = database.getWmsDao().loadTotalB();
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.k(count));
    }

    private void loadCountC(r_2<Long> stateLiveData) {
        long count = database.getWmsDao().loadTotalC();
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.k(count));
    }

    private void loadCountD(r_2<Long> stateLiveData) {
        long count = database.getWmsDao().loadTotalD();
        new Handler(Looper.getMainLooper()).post(() -> stateLiveData.k(count));
    }

    // The query is used as a LIKE prefix; a null query matches everything.
    private LiveData queryNamesByPrefix(String query) {
        // For example, "ab" becomes "ab%" and matches entries that start with "ab". The label and
        // code searches build their pattern the same way.
        String pattern = query != null ? query + "%" : "%";
        return database.getWmsDao().findByNamePrefix(pattern);
    }

    private LiveData queryLabelsByPrefix(String query) {
        String pattern = query != null ? query + "%" : "%";
        return database.getWmsDao().findByLabelPrefix(pattern);
    }

    private LiveData queryCodesByPrefix(String query) {
        String pattern = query != null ? query + "%" : "%";
        return database.getWmsDao().findByCodePrefix(pattern);
    }
}
