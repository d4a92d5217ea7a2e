package ru.sybetra.smarthomemodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * An event (alarm) of a device: its message, when it started and was last updated (ms), and
 * whether it is still active. Events of type TYPE_RELAY hold a relay's on state.
 */
public class Affect {
    public static final String TYPE_RELAY = "relay";

    @SerializedName("id")
    private int id;
    @SerializedName("device_id")
    private int deviceId;
    @SerializedName("type")
    private String type;
    @SerializedName("message")
    private String message;
    @SerializedName("date_created")
    private long dateCreated;
    @SerializedName("last_update")
    private long lastUpdate;
    @SerializedName("is_active")
    private boolean active;

    public int getId() {
        return id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRelay() {
        return TYPE_RELAY.equals(type);
    }
}
