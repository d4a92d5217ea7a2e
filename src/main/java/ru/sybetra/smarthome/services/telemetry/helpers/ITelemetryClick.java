package ru.sybetra.smarthome.services.telemetry.helpers;

/**
 * Told when a row of the telemetry address list is tapped.
 */
public interface ITelemetryClick {
    void onRowClick(int selectedId, String name);
}
