package com.quarivik.coreldr.RoomDb;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one AppDatabase of the app. Its callers use it from worker threads only.
 */
public class DatabaseClient {
    private static DatabaseClient mInstance;

    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "CorelDrRoom").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
