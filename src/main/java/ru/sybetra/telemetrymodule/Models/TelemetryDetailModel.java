package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

/**
 * Readings of one meter over a period: value by date, in date order, and the field they belong to.
 */
public class TelemetryDetailModel {
    @SerializedName("zabbix_field")
    public ZabbixField zabbixField;
    @SerializedName("values")
    public LinkedHashMap<String, Double> values;
}
