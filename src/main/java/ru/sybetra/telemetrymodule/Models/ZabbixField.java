package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The monitored field of a meter: its unit and how a period adds up (0 - sum, 1 - average).
 */
public class ZabbixField {
    @SerializedName("type")
    public int type;
    @SerializedName("unit_string")
    public String unitString;
}
