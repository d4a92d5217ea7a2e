package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A metering device (meter) as the telemetry API sends it: number, model, type, the address
 * object it is installed at, whether a reading correction may be requested, and the latest
 * readings.
 */
public class TelemetryDeviceModel {
    @SerializedName("id")
    public int id;
    @SerializedName("number")
    public String number;
    @SerializedName("adjustment")
    public boolean adjustment;
    @SerializedName("date_installation")
    public String dateInstallation;
    @SerializedName("model")
    public Model model;
    @SerializedName("type")
    public Type type;
    @SerializedName("c_obj")
    public CObj cObj;
    @SerializedName("read_outs")
    public List<TelemetryReadOutModel> readOutModelList;

    /** Model of the meter. */
    public static class Model {
        @SerializedName("name")
        public String name;
    }

    /** Kind of the meter (water, electricity...). */
    public static class Type {
        @SerializedName("id")
        public int id;
        @SerializedName("verbose_name")
        public String verboseName;
        @SerializedName("long_name")
        public String longName;
    }

    /** The address object the meter is installed at. */
    public static class CObj {
        @SerializedName("string_view")
        public String stringView;
    }
}
