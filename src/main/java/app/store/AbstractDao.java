/*
 * Room data-access object for the stock, product, order and ledger tables. Room generates the
 * abstract methods, while the concrete batch methods loop over lists and call the single-row
 * inserts. Every insert replaces any row with the same primary key. Reads come in two forms:
 * LiveData queries that re-run when their tables change, and plain int counts that return at once
 * on the calling thread. The relation queries return bundle types that Room fills with a parent
 * row plus its matching child rows.
 */
package app.store;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public abstract class AbstractDao {

    /**
     * REPLACE deletes a row that clashes on the primary key or a unique index and inserts the new
     * one; the returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract Long insertOrder(
            OrderRecord order);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract Long insertProduct(Product product);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract Long insertOrderLine(InventoryItem lineItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract Long insertStockItem(StockItem stockItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract Long insertStockRecord(StockRecord stockRecord);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract Long insertReportItem(ReportItem reportItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract Long insertSummaryItem(SummaryItem summaryItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract Long insertLedgerEntry(LedgerEntry ledgerEntry);

    /**
     * Inserts one by one with no shared transaction, so an exception partway leaves the earlier
     * products stored. An empty list does nothing and a null list throws NullPointerException; the
     * row ids are dropped.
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
     * Writes the four lists in the order summary, report, stock item, stock record; each list must
     * be non-null, and a failure in a later list leaves the earlier lists written.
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
     * This and the other three Active queries keep only rows with inventory above 0, so a row with
     * inventory 0 or below shows up only in the matching unfiltered query.
     */
    @Query("SELECT * FROM stock_item WHERE inventory > 0")
    abstract LiveData<List<StockItem>> observeActiveStockItems();

    @Query("SELECT * FROM stock_item")
    abstract LiveData<List<StockItem>> observeStockItems();

    @Query("SELECT * FROM stock_record WHERE inventory > 0")
    abstract LiveData<List<StockRecord>> observeActiveStockRecords();

    @Query("SELECT * FROM stock_record")
    abstract LiveData<List<StockRecord>> observeStockRecords();

    @Query("SELECT * FROM report_item WHERE inventory > 0")
    abstract LiveData<List<ReportItem>> observeActiveReportItems();

    @Query("SELECT * FROM report_item")
    abstract LiveData<List<ReportItem>> observeReportItems();

    @Query("SELECT * FROM summary_item WHERE inventory > 0")
    abstract LiveData<List<SummaryItem>> observeActiveSummaryItems();

    @Query("SELECT * FROM summary_item")
    abstract LiveData<List<SummaryItem>> observeSummaryItems();

    /**
     * category is matched exactly; it is the same value that Product.getDocumentId and
     * getLocationId return.
     */
    @Query("SELECT * FROM product WHERE category = :category")
    abstract LiveData<List<Product>> findProductsByCategory(int category);

    @Query("SELECT * FROM ledger_entry WHERE fiscalYear = :fiscalYear")
    @Transaction
    abstract LiveData<List<LedgerBundle>> findLedgerBundles(int fiscalYear);

    /**
     * The argument is compared with createdAt through LIKE, so the caller supplies any % or _
     * wildcards; without them the whole value must match, ignoring case for ASCII letters in
     * SQLite. Only rows of kind 'pst' are returned.
     */
    @Query("SELECT * FROM order_record WHERE createdAt LIKE :customername AND kind = 'pst'")
    @Transaction
    abstract LiveData<List<OrderBundle>> findOrderBundles(String customername);

    /**
     * Same createdAt LIKE match as findOrderBundles, limited to the kinds twl, tbl and wb.
     */
    @Query("SELECT * FROM order_record WHERE createdAt LIKE :customername AND kind IN ('twl', 'tbl', 'wb')")
    @Transaction
    abstract LiveData<List<OrderBundle>> findOrdersByCustomer(String customername);

    /**
     * Same pattern match on createdAt again, limited to the kinds pr and grn.
     */
    @Query("SELECT * FROM order_record WHERE createdAt LIKE :ordernumber AND kind IN ('pr', 'grn')")
    @Transaction
    abstract LiveData<List<OrderBundle>> findOrdersByNumber(String ordernumber);


    /**
     * The LiveData counts re-emit whenever the counted table changes.
     */
    @Query("SELECT COUNT(*) FROM order_record")
    abstract LiveData<Integer> observeOrderCount();

    @Query("SELECT COUNT(*) FROM product")
    abstract LiveData<Integer> observeProductCount();

    @Query("SELECT COUNT(*) FROM stock_item")
    abstract LiveData<Integer> observeStockCount();

    /**
     * Blocking counts: Room rejects them on the main thread unless the database was built to allow
     * main-thread queries.
     */
    @Query("SELECT COUNT(*) FROM order_record")
    abstract int countOrders();

    @Query("SELECT COUNT(*) FROM product")
    abstract int countProducts();

    @Query("SELECT COUNT(*) FROM stock_item")
    abstract int countStockItems();

    @Query("SELECT COUNT(*) FROM ledger_entry")
    abstract int countLedgerEntries();
}
