/*
 * Keeps barriers in the barriers table as Gson JSON, keyed by the barrier id joined with the
 * module id, so the modules of one device get separate rows. Reads decode the json column in
 * position order. addBarriers appends after the rows already stored, and updateBarrier rewrites
 * only the JSON of a matching key, leaving its position unchanged.
 */
package ru.sybetra.ucamsmodule.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's barriers in the order they were loaded, one row per barrier and module.
 */
public class BarrierClass {

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    BarrierClass(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<BarrierEntity> getBarriers() {
        return query(null, null);
    }

    public void removeBarriers() {
        helper.getWritableDatabase().delete("barriers", null, null);
    }

    public void addBarriers(List<BarrierEntity> barriers) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Numbering continues from the current row count: with 3 rows stored, a batch of two gets
        // positions 3 and 4. A row with an existing key is replaced, so it takes the new position.
        int position = getBarriers().size();
        for (BarrierEntity barrier : barriers) {
            ContentValues values = new ContentValues();
            values.put("ukey", key(barrier));
            values.put("id", barrier.getId());
            values.put("position", position++);
            values.put("json", gson.toJson(barrier));
            db.insertWithOnConflict("barriers", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void updateBarrier(BarrierEntity barrier) {
        ContentValues values = new ContentValues();
        values.put("json", gson.toJson(barrier));
        // Matches no row when the barrier was never added, and then nothing is written.
        helper.getWritableDatabase().update("barriers", values, "ukey = ?", new String[]{key(barrier)});
    }

    public BarrierEntity getBarrierByCameraNumber(String cameraNumber) {
        for (BarrierEntity barrier : getBarriers())
            if (barrier.getCameras() != null && barrier.getCameras().contains(cameraNumber)) return barrier;
        return null;
    }

    public BarrierEntity getBarrierById(int id) {
        List<BarrierEntity> found = query("id = ?", new String[]{String.valueOf(id)});
        return found.isEmpty() ? null : found.get(0);
    }

    private static String key(BarrierEntity barrier) {
        // A null moduleId is concatenated as the text "null", so id 7 without a module is keyed as
        // "7-null".
        return barrier.getId() + "-" + barrier.getModuleId();
    }

    private List<BarrierEntity> query(String where, String[] args) {
        List<BarrierEntity> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("barriers", new String[]{"json"}, where, args, null, null, "position")) {
            while (c.moveToNext()) list.add(gson.fromJson(c.getString(0), BarrierEntity.class));
        }
        return list;
    }
}
