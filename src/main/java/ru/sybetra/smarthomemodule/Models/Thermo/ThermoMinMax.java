package ru.sybetra.smarthomemodule.Models.Thermo;

import com.google.gson.annotations.SerializedName;

/**
 * The lowest and highest temperature of one day (time in ms) for a period chart.
 */
public class ThermoMinMax {
    @SerializedName("time")
    private long time;
    @SerializedName("temperature_min")
    private float temperatureMin;
    @SerializedName("temperature_max")
    private float temperatureMax;

    public long getTime() {
        return time;
    }

    public float getTemperatureMin() {
        return temperatureMin;
    }

    public float getTemperatureMax() {
        return temperatureMax;
    }
}
