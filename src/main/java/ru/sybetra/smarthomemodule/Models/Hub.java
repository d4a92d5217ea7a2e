package ru.sybetra.smarthomemodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A smart-home hub: its address, cell signal, guard (armed) state and whether it is online or a
 * virtual hub without a physical controller.
 */
public class Hub {
    @SerializedName("id")
    private int id;
    @SerializedName("address")
    private String address;
    @SerializedName("gsm_level")
    private Integer gsmLevel;
    @SerializedName("is_on_guard")
    private boolean onGuard;
    @SerializedName("is_online")
    private boolean online;
    @SerializedName("is_virtual")
    private boolean virtual;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public Integer getGsmLevel() {
        return gsmLevel == null ? 0 : gsmLevel;
    }

    public boolean isOnGuard() {
        return onGuard;
    }

    public void setOnGuard(boolean onGuard) {
        this.onGuard = onGuard;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isVirtual() {
        return virtual;
    }
}
