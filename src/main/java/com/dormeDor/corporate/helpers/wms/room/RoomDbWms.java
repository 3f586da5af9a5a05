package com.dormedor.corporate.helpers.wms.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.store.AbstractDao;

public abstract class RoomDbWms extends RoomDatabase {

    private static RoomDbWms instance;

    public abstract AbstractDao getWmsDao();

    // Lazily builds the single "wms_db" instance with double-checked locking
    public static RoomDbWms getInstance(Context context) {
        if (instance == null) {
            synchronized (RoomDbWms.class) {
                if (instance == null) {
                    // The application context keeps the cached instance from holding on to an
                    // Activity or Service passed in by a caller.
                    instance = Room.databaseBuilder(context.getApplicationContext(), RoomDbWms.class, "wms_db")
                            .fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}
