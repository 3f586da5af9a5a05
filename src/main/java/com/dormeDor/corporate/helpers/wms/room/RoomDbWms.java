/*
 * Defines the app's Room database over eight warehouse entity tables, with dates stored through a
 * type converter, and hands out one shared instance whose DAO reaches those tables.
 */
package com.dormedor.corporate.helpers.wms.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.store.AbstractDao;
import app.store.DateConverter;
import app.store.InventoryItem;
import app.store.LedgerEntry;
import app.store.OrderRecord;
import app.store.Product;
import app.store.ReportItem;
import app.store.StockItem;
import app.store.StockRecord;
import app.store.SummaryItem;

@Database(entities = {OrderRecord.class, Product.class, InventoryItem.class, LedgerEntry.class,
        SummaryItem.class, ReportItem.class, StockItem.class, StockRecord.class}, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class RoomDbWms extends RoomDatabase {

    // Marked volatile so that a thread skipping the lock in getInstance sees a fully built
    // database, not a half-published reference.
    private static volatile RoomDbWms instance;

    public abstract AbstractDao getWmsDao();

    // Lazily builds the single "wms_db" instance with double-checked locking
    public static RoomDbWms getInstance(Context context) {
        if (instance == null) {
            synchronized (RoomDbWms.class) {
                if (instance == null) {
                    // Uses the application context so the cached database holds no Activity. On a
                    // schema version change, fallbackToDestructiveMigration drops and recreates
                    // the tables instead of migrating them, so stored rows are lost.
                    instance = Room.databaseBuilder(context.getApplicationContext(), RoomDbWms.class, "wms_db")
                            .fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}
