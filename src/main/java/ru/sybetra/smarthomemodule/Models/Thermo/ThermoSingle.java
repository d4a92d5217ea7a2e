package ru.sybetra.smarthomemodule.Models.Thermo;

import com.google.gson.annotations.SerializedName;

/**
 * One temperature reading of a day chart: time (hours of the day) and temperature.
 */
public class ThermoSingle {
    @SerializedName("time")
    private float time;
    @SerializedName("temperature")
    private float temperature;

    public float getTime() {
        return time;
    }

    public float getTemperature() {
        return temperature;
    }
}
