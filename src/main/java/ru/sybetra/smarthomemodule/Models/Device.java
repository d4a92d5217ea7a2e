/*
 * Holds one device as Gson parses it from the server's JSON; type-dependent answers such as the
 * name, icon and relay or thermo checks come from DeviceTypeList, and the getters turn a missing
 * name or threshold into "" or NO_TEMP so that callers need no null checks. HomeManager flips
 * favorite in place after a favourites change succeeds, and it sends the thresholds when saving an
 * alert.
 */
package ru.sybetra.smarthomemodule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import ru.sybetra.smarthomemodule.DeviceTypeList;

/**
 * A smart-home device (zone) of a hub as the server sends it. Two devices are equal when their ids
 * are. tempMax and tempMin are the thermostat alert thresholds, -999 when not set.
 */
public class Device {
    /**
     * HomeManager counts a device as having an alert only when a threshold is above this value, so
     * any threshold at or below -999 reads as unset.
     */
    public static final float NO_TEMP = -999f;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name = "";
    @SerializedName("type")
    private int type;
    @SerializedName("hub_id")
    private int hub;
    @SerializedName("battery_level")
    private int batteryLevel;
    @SerializedName("signal_level")
    private int signalLevel;
    @SerializedName("temperature")
    private String temperature;
    @SerializedName("is_favorite")
    private boolean favorite;
    /**
     * These are boxed so that a missing or null field stays null, and the getters then report it
     * as NO_TEMP.
     */
    @SerializedName("temp_max")
    private Float tempMax;
    @SerializedName("temp_min")
    private Float tempMin;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getType() {
        return type;
    }

    public int getHub() {
        return hub;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public String getTemperature() {
        return temperature;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isRelay() {
        return DeviceTypeList.isRelay(type);
    }

    public boolean isThermo() {
        return DeviceTypeList.isThermo(type);
    }

    public String getDeviceReadableName() {
        return DeviceTypeList.getDeviceTypeName(type);
    }

    public int getIcon() {
        return DeviceTypeList.getDeviceTypePic(type);
    }

    public float getTempMax() {
        return tempMax == null ? NO_TEMP : tempMax;
    }

    public void setTempMax(float tempMax) {
        this.tempMax = tempMax;
    }

    public float getTempMin() {
        return tempMin == null ? NO_TEMP : tempMin;
    }

    public void setTempMin(float tempMin) {
        this.tempMin = tempMin;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Equality ignores every field but id, so list lookups match a device even when its name,
     * state or favourite flag is stale; hashCode agrees with this by hashing id alone.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Device && ((Device) o).id == id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
