package com.quarivik.coreldr.RoomDb;

import androidx.room.RoomDatabase;

/**
 * Room database root whose only DAO is returned by serlizeDao.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract SerlizeDao serlizeDao();
}
