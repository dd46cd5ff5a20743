/*
 * Declares the Room database over six lead-entity tables at schema version 8, exposing SerlizeDao
 * as its only data-access object.
 */
package com.quarivik.coreldr.RoomDb;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {LapsedLeadSeralize.class, RawLeadSeralize.class, NormalLeadSeralize.class,
        DvrLeadSeralize.class, UpgradeLeadSeralize.class, RenewalLeadSeralize.class}, version = 8, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract SerlizeDao serlizeDao();
}
