/*
 * Stores analytics events in the events table, with the camera number, time and type beside the
 * full Gson JSON. Reads select one camera's events in an inclusive time window, sorted by time.
 * Each row is decoded as the subclass its type names, so fields such as a plate or a temperature
 * survive the round trip. Old events are pruned per camera by time.
 */
package ru.sybetra.ucamsmodule.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.Models.Analytic.CarNumberEvent;
import ru.sybetra.ucamsmodule.Models.Analytic.CrowdEvent;
import ru.sybetra.ucamsmodule.Models.Analytic.FaseDetectionEvent;
import ru.sybetra.ucamsmodule.Models.Analytic.MotionEvent;
import ru.sybetra.ucamsmodule.Models.Analytic.ThermalEvent;

/**
 * Cached analytics events of the cameras, read back as the class of their type.
 */
public class EventsClass {

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    EventsClass(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void addEvents(List<BaseEvent> events) {
        for (BaseEvent event : events) {
            ContentValues values = new ContentValues();
            values.put("camera_number", event.getCameraNumber());
            values.put("time", event.getTime());
            values.put("type", event.getType());
            values.put("json", gson.toJson(event));
            // A plain insert has no key, so adding the same event twice stores it twice.
            helper.getWritableDatabase().insert("events", null, values);
        }
    }

    public void removeEventsBeforeTime(String cameraNumber, long time) {
        // Removes only that camera's events strictly older than time; an event at exactly time is
        // kept.
        helper.getWritableDatabase().delete("events", "camera_number = ? AND time < ?",
                new String[]{cameraNumber, String.valueOf(time)});
    }

    public List<BaseEvent> getEventsByTime(String cameraNumber, long start, long end) {
        List<BaseEvent> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("events", new String[]{"type", "json"},
                "camera_number = ? AND time >= ? AND time <= ?",
                new String[]{cameraNumber, String.valueOf(start), String.valueOf(end)}, null, null, "time")) {
            while (c.moveToNext()) list.add(gson.fromJson(c.getString(1), classOf(c.getString(0))));
        }
        return list;
    }

    /**
     * Unknown types fall back to BaseEvent, so only the common fields are read. For example,
     * "crowd" gives CrowdEvent and "zone" gives BaseEvent.
     */
    private static Class<? extends BaseEvent> classOf(String type) {
        switch (type) {
            case "motion_alarm": return MotionEvent.class;
            case "crowd": return CrowdEvent.class;
            case "thermal_vision": return ThermalEvent.class;
            case "car_number": return CarNumberEvent.class;
            case "face_recognition": return FaseDetectionEvent.class;
            default: return BaseEvent.class;
        }
    }
}
