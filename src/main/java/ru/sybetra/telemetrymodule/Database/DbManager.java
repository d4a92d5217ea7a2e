/*
 * Keeps the telemetry devices in one SQLite table, each row holding a device's id and its Gson
 * JSON, behind a static instance that create makes and get returns. Writes go through
 * TelemeterClass.replaceDevices, which swaps the whole set in one transaction. It then posts the
 * list read back from the table to a LiveData, so observers see the table after each replace.
 * create must run before get. release closes the helper and clears the instance, so the next
 * create opens a new one.
 */
package ru.sybetra.telemetrymodule.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

/**
 * Local store of the telemetry module: the loaded meters, one row per device as JSON, and a
 * LiveData of the whole list that follows every write.
 */
public class DbManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "telemetry.db";
    private static final String TABLE_DEVICES = "telemetry_devices";

    private static DbManager instance;

    private final TelemeterClass telemeterClass = new TelemeterClass();

    private DbManager(Context context) {
        // Schema version 1; a higher version would make SQLiteOpenHelper call onUpgrade, which
        // drops the table and its rows.
        super(context, DB_NAME, null, 1);
    }

    public static DbManager create(Context context) {
        // Only the first call's Context is used; later calls return the same instance whatever
        // they pass.
        if (instance == null) instance = new DbManager(context);
        return instance;
    }

    public static DbManager get() {
        // Null before create and after release.
        return instance;
    }

    public static void release() {
        if (instance != null) instance.close();
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_DEVICES + " (id INTEGER PRIMARY KEY, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no data: the table is dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVICES);
        onCreate(db);
    }

    public TelemeterClass getTelemeterClass() {
        return telemeterClass;
    }

    /** Removes the stored devices. */
    public void clearDb() {
        // Going through replaceDevices means the empty list also reaches devicesLD.
        telemeterClass.replaceDevices(new ArrayList<>());
    }

    /** Drops and recreates every table. */
    public void clearAllDB() {
        // Reuses onUpgrade to drop and recreate the table; the version numbers are not read there.
        onUpgrade(getWritableDatabase(), 1, 1);
        // The table was emptied without replaceDevices, so the LiveData is cleared here directly.
        telemeterClass.devicesLD.postValue(new ArrayList<>());
    }

    /** The meters table. */
    public class TelemeterClass {
        private final Gson gson = new Gson();
        private final MutableLiveData<List<TelemetryDeviceModel>> devicesLD = new MutableLiveData<>();

        /** Replaces all stored devices with the list in one transaction. */
        public void replaceDevices(List<TelemetryDeviceModel> devices) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // Deleting first means devices missing from the new list disappear. A second
                // device with the same id fails the primary key, and insert reports that by
                // returning -1 rather than throwing.
                db.delete(TABLE_DEVICES, null, null);
                for (TelemetryDeviceModel device : devices) {
                    ContentValues values = new ContentValues();
                    values.put("id", device.id);
                    values.put("json", gson.toJson(device));
                    db.insert(TABLE_DEVICES, null, values);
                }
                // Without this mark endTransaction rolls back, so an exception while writing
                // leaves the old rows in place.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // The list is read back after the commit, ordered by id, and postValue delivers it on
            // the main thread.
            devicesLD.postValue(getDevicesAll());
        }

        public List<TelemetryDeviceModel> getDevicesAll() {
            List<TelemetryDeviceModel> list = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().query(TABLE_DEVICES, new String[]{"json"},
                    null, null, null, null, "id")) {
                // Each row's JSON is parsed back into a model, in id order.
                while (cursor.moveToNext())
                    list.add(gson.fromJson(cursor.getString(0), TelemetryDeviceModel.class));
            }
            return list;
        }

        public LiveData<List<TelemetryDeviceModel>> getDevicesAllLD() {
            // On first use the list is loaded from the table. postValue sets it later, so the
            // LiveData may still hold no value right after this call.
            if (devicesLD.getValue() == null) devicesLD.postValue(getDevicesAll());
            return devicesLD;
        }
    }
}
