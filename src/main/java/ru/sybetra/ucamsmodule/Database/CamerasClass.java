/*
 * Caches two camera lists in SQLite, each row holding the full object as Gson JSON next to the
 * columns used for lookup. Private cameras are written one at a time with replace on the number
 * key, so inserting, updating and favourite changes all go through insertPrivateCamera. Public
 * cameras are replaced as a whole inside one transaction. Reads decode the json column in rowid
 * order, and lookups by number return the first match or null.
 */
package ru.sybetra.ucamsmodule.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.Models.CameraPublic;

/**
 * The user's cameras (with their tokens) and the public cameras of the map, each kept as its JSON.
 */
public class CamerasClass {

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    CamerasClass(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insertPrivateCameras(List<CameraModel> cameras) {
        for (CameraModel camera : cameras) insertPrivateCamera(camera);
    }

    public void insertPrivateCamera(CameraModel camera) {
        // A null camera is skipped, so a list with null entries still stores the rest.
        if (camera == null) return;
        ContentValues values = new ContentValues();
        values.put("number", camera.getNumber());
        values.put("owner", camera.getOwner());
        values.put("json", gson.toJson(camera));
        // Replace deletes the old row with the same number and inserts a new one, so an updated
        // camera may get a later rowid and appear later in getPrivateCameras.
        helper.getWritableDatabase().insertWithOnConflict("cameras", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<CameraModel> getPrivateCameras() {
        return queryPrivate(null, null);
    }

    public CameraModel getCameraByNumber(String number) {
        if (number == null) return null;
        List<CameraModel> found = queryPrivate("number = ?", new String[]{number});
        return found.isEmpty() ? null : found.get(0);
    }

    public void updateCamera(CameraModel camera) {
        insertPrivateCamera(camera);
    }

    /**
     * Each number is read back, changed and written again, so numbers without a stored camera are
     * passed over.
     */
    public void updateFav(List<String> numbers, boolean isFav) {
        for (String number : numbers) {
            CameraModel camera = getCameraByNumber(number);
            if (camera == null) continue;
            camera.setFav(isFav);
            insertPrivateCamera(camera);
        }
    }

    /**
     * Cameras are chosen from their decoded JSON, so a number is listed when its analytics list
     * has at least one entry.
     */
    public List<String> getCamerasPrivateWithAnalytics() {
        List<String> numbers = new ArrayList<>();
        for (CameraModel camera : getPrivateCameras())
            if (!camera.getAnalytics().isEmpty()) numbers.add(camera.getNumber());
        return numbers;
    }

    public void clearPrivateCameras() {
        helper.getWritableDatabase().delete("cameras", null, null);
    }

    public void clearAndInsertPublicCameras(List<CameraPublic> cameras) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and the inserts commit together; if an insert throws, endTransaction runs
        // without setTransactionSuccessful, so the batch rolls back and the old public cameras
        // stay.
        db.beginTransaction();
        try {
            db.delete("public_cameras", null, null);
            for (CameraPublic camera : cameras) {
                ContentValues values = new ContentValues();
                values.put("number", camera.getNumber());
                values.put("title", camera.getTitle());
                values.put("json", gson.toJson(camera));
                db.insertWithOnConflict("public_cameras", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public CameraPublic getPublicCameraByNumber(String number) {
        List<CameraPublic> found = queryPublic("number = ?", new String[]{number});
        return found.isEmpty() ? null : found.get(0);
    }

    /** Public cameras whose title contains cameraTitle (any title when null), among cameraNumbers when given. */
    public List<CameraPublic> searchCameras(String cameraTitle, List<String> cameraNumbers) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("title LIKE ?");
        args.add("%" + (cameraTitle == null ? "" : cameraTitle) + "%");
        // Without a title the filter becomes the always-true "1" and its LIKE argument is dropped,
        // so placeholders and arguments stay aligned. Example: a null title with numbers [a, b]
        // gives "1 AND number IN (?,?)" with args [a, b].
        if (cameraTitle == null) where = new StringBuilder("1");
        if (cameraTitle == null) args.clear();
        // cameraNumbers must not be null; an empty list adds no number filter.
        if (!cameraNumbers.isEmpty()) {
            where.append(" AND number IN (").append(String.join(",", Collections.nCopies(cameraNumbers.size(), "?"))).append(")");
            args.addAll(cameraNumbers);
        }
        return queryPublic(where.toString(), args.toArray(new String[0]));
    }

    public void clearPublicCameras() {
        helper.getWritableDatabase().delete("public_cameras", null, null);
    }

    private List<CameraModel> queryPrivate(String where, String[] args) {
        List<CameraModel> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("cameras", new String[]{"json"}, where, args, null, null, "rowid")) {
            while (c.moveToNext()) list.add(gson.fromJson(c.getString(0), CameraModel.class));
        }
        return list;
    }

    private List<CameraPublic> queryPublic(String where, String[] args) {
        List<CameraPublic> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("public_cameras", new String[]{"json"}, where, args, null, null, "rowid")) {
            while (c.moveToNext()) list.add(gson.fromJson(c.getString(0), CameraPublic.class));
        }
        return list;
    }
}
