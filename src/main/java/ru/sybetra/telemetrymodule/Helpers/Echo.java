package ru.sybetra.telemetrymodule.Helpers;

import ru.sybetra.telemetrymodule.Models.TelemetryDetailModel;

/**
 * Outcome of one telemetry request: success, or the cause of the failure; a detail request also
 * carries its model.
 */
public class Echo {
    private final boolean success;
    private final String cause;
    private final TelemetryDetailModel detailModel;

    public Echo(boolean success, String cause, TelemetryDetailModel detailModel) {
        this.success = success;
        this.cause = cause;
        this.detailModel = detailModel;
    }

    public static Echo success() {
        return new Echo(true, null, null);
    }

    public static Echo error(String cause) {
        return new Echo(false, cause, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCause() {
        return cause;
    }

    public TelemetryDetailModel getDetailModel() {
        return detailModel;
    }
}
