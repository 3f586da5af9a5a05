package app.store;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Every bulk helper calls its single-row insert once per element, in list order, and drops the
 * returned ids. An empty list inserts nothing, and a null list throws NullPointerException.
 */
public abstract class AbstractDao {

    abstract Long insertOrder(
            OrderRecord order);

    abstract Long insertProduct(Product product);

    abstract Long insertOrderLine(InventoryItem lineItem);

    abstract Long insertStockItem(StockItem stockItem);

    abstract Long insertStockRecord(StockRecord stockRecord);

    abstract Long insertReportItem(ReportItem reportItem);

    abstract Long insertSummaryItem(SummaryItem summaryItem);

    abstract Long insertLedgerEntry(LedgerEntry ledgerEntry);

    /**
     * Duplicates in the list are passed on as separate inserts. Nothing here filters them.
     */
    void insertProducts(List<Product> products) {
        for (Product product : products) {
            insertProduct(product);
        }
    }

    void insertOrders(List<OrderRecord> orders) {
        for (OrderRecord order : orders) {
            insertOrder(order);
        }
    }

    void insertOrderLines(List<InventoryItem> lines) {
        for (InventoryItem item : lines) {
            insertOrderLine(item);
        }
    }

    void insertLedgerEntries(List<LedgerEntry> entries) {
        for (LedgerEntry entry : entries) {
            insertLedgerEntry(entry);
        }
    }

    /**
     * Inserts run in a fixed order: summary, reports, stock items, stock records. If one call
     * throws, the later lists are not reached. Rows inserted before the throw are not undone by
     * this method.
     */
    void insertAllItems(List<SummaryItem> summary,
                        List<ReportItem> reports,
                        List<StockItem> stockitems,
                        List<StockRecord> stockrecs) {
        for (SummaryItem summaryItem : summary) {
            insertSummaryItem(summaryItem);
        }
        for (ReportItem reportItem : reports) {
            insertReportItem(reportItem);
        }
        for (StockItem stockItem : stockitems) {
            insertStockItem(stockItem);
        }
        for (StockRecord stockRecord : stockrecs) {
            insertStockRecord(stockRecord);
        }
    }


    /**
     * Each observer returns LiveData, so results arrive asynchronously to observers rather than as
     * a direct return value.
     */
    abstract LiveData<List<StockItem>> observeActiveStockItems();

    abstract LiveData<List<StockItem>> observeStockItems();

    abstract LiveData<List<StockRecord>> observeActiveStockRecords();

    abstract LiveData<List<StockRecord>> observeStockRecords();

    abstract LiveData<List<ReportItem>> observeActiveReportItems();

    abstract LiveData<List<ReportItem>> observeReportItems();

    abstract LiveData<List<SummaryItem>> observeActiveSummaryItems();

    abstract LiveData<List<SummaryItem>> observeSummaryItems();

    abstract LiveData<List<Product>> findProductsByCategory(int category);

    abstract LiveData<List<LedgerBundle>> findLedgerBundles(int fiscalYear);

    abstract LiveData<List<OrderBundle>> findOrderBundles(String customername);

    abstract LiveData<List<OrderBundle>> findOrdersByCustomer(String customername);

    abstract LiveData<List<OrderBundle>> findOrdersByNumber(String ordernumber);


    abstract LiveData<Integer> observeOrderCount();

    abstract LiveData<Integer> observeProductCount();

    abstract LiveData<Integer> observeStockCount();

    /**
     * These plain counts return at once, unlike the LiveData counts above that notify on change.
     */
    abstract int countOrders();

    abstract int countProducts();

    abstract int countStockItems();

    abstract int countLedgerEntries();
}
