/*
 * Groups the two listener interfaces of telemetry loads: one receives the device list, the other
 * one meter's detail, and each also has onError with a reason text.
 */
package ru.sybetra.telemetrymodule;

import java.util.List;

import ru.sybetra.telemetrymodule.Models.TelemetryDetailModel;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

/**
 * Callbacks of TelemetryManager's loads; they are called on the loading thread.
 */
public class TelemetryCallbacks {

    public interface TelemetryLoadCallback {
        void onSuccess(List<TelemetryDeviceModel> devices);

        void onError(String reason);
    }

    public interface TelemetryLoadDetailsCallback {
        void onSuccess(TelemetryDetailModel detail);

        void onError(String reason);
    }
}
