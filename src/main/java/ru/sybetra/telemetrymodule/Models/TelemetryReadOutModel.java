package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One reading of a meter and the field it was read from.
 */
public class TelemetryReadOutModel {
    @SerializedName("value")
    public double value;
    @SerializedName("zabbix_field")
    public ZabbixField zabbixField;
}
