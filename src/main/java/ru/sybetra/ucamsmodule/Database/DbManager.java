/*
 * Opens one SQLite database for the camera module and hands out four table accessors that share
 * its open helper. create builds the instance from the application context, replacing any earlier
 * one, and get returns whatever create last set, so create must run before any accessor is used.
 * The helper creates all five tables on first open, and opening waits until an accessor makes its
 * first read or write.
 */
package ru.sybetra.ucamsmodule.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The camera module's local database (users, private and public cameras, barriers, events), one
 * instance for the process. Each table is reached through its *Class.
 */
public class DbManager {

    private static final String DB_NAME = "ucams.db";
    private static final int DB_VERSION = 1;

    private static DbManager instance = null;

    private final UserClass userClass;
    private final CamerasClass camerasClass;
    private final BarrierClass barrierClass;
    private final EventsClass eventsClass;

    private DbManager(Context context) {
        // All accessors take this one helper, so they read and write the same database.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only users has no JSON column: its fields are stored in separate columns and
                // read back one by one.
                db.execSQL("CREATE TABLE users (username TEXT PRIMARY KEY, token TEXT, token_sh TEXT, password TEXT, url TEXT, protocol INTEGER)");
                db.execSQL("CREATE TABLE cameras (number TEXT PRIMARY KEY, owner TEXT, json TEXT)");
                db.execSQL("CREATE TABLE public_cameras (number TEXT PRIMARY KEY, title TEXT, json TEXT)");
                db.execSQL("CREATE TABLE barriers (ukey TEXT PRIMARY KEY, id INTEGER, position INTEGER, json TEXT)");
                db.execSQL("CREATE TABLE events (camera_number TEXT, time INTEGER, type TEXT, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        userClass = new UserClass(helper);
        camerasClass = new CamerasClass(helper);
        barrierClass = new BarrierClass(helper);
        eventsClass = new EventsClass(helper);
    }

    public static DbManager get() {
        return instance;
    }

    /** Without a context no database is made and get() stays null. */
    public static synchronized void create(Context context) {
        if (context == null) return;
        // Using the application context keeps the singleton from holding on to an activity.
        instance = new DbManager(context.getApplicationContext());
    }

    public UserClass getUserClass() {
        return userClass;
    }

    public CamerasClass getCamerasClass() {
        return camerasClass;
    }

    public BarrierClass getBarrierClass() {
        return barrierClass;
    }

    public EventsClass getEventsClass() {
        return eventsClass;
    }
}
