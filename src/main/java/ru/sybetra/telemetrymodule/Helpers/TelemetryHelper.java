/*
 * Runs the telemetry requests synchronously with Retrofit's execute, so callers must stay off the
 * main thread; each outcome becomes an Echo rather than a throw. Device lists are parsed and
 * written into DbManager, whose LiveData then carries them. Meter details come back inside the
 * Echo itself.
 */
package ru.sybetra.telemetrymodule.Helpers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTime;

import java.util.List;

import retrofit2.Response;
import ru.sybetra.telemetrymodule.Database.DbManager;
import ru.sybetra.telemetrymodule.Models.TelemetryDetailModel;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

/**
 * The blocking requests behind TelemetryManager: each runs on the calling thread and answers with
 * an Echo; loaded devices are stored in the DbManager.
 */
public class TelemetryHelper {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    protected Context context;
    private final Gson gson = new Gson();

    public Echo _loadAllTelemetryDevices(String token) {
        try {
            Response<JsonElement> response = Network.getDataAPI().getDevices(token).execute();
            // A non-2xx code and an empty body both end as an error Echo that carries only the
            // HTTP code.
            if (!response.isSuccessful() || response.body() == null) {
                Utils.printError(":: _loadAllTelemetryDevices :: Code: " + response.code());
                return Echo.error("Code: " + response.code());
            }
            // The TypeToken keeps the List element type at runtime, so Gson builds
            // TelemetryDeviceModel objects rather than maps.
            List<TelemetryDeviceModel> devices = gson.fromJson(response.body(),
                    new TypeToken<List<TelemetryDeviceModel>>() {}.getType());
            // DbManager.create must already have run; if get() returns null, the exception lands
            // in the catch below as an error Echo.
            DbManager.get().getTelemeterClass().replaceDevices(devices);
            return Echo.success();
        } catch (Exception e) {
            // Any exception, from the network, parsing or the database, becomes an error Echo
            // holding its text.
            Utils.printError(":: _loadAllTelemetryDevices :: " + e, e);
            return Echo.error(e.toString());
        }
    }

    public Echo _loadTelemetryDetail(String token, int id, DateTime startDate, DateTime endDate, int groupType) {
        try {
            // Only year, month and day are sent, so the time of day of both bounds is dropped.
            Response<JsonElement> response = Network.getDataAPI().getDeviceValues(token, id,
                    startDate.toString(DATE_PATTERN), endDate.toString(DATE_PATTERN), groupType).execute();
            if (!response.isSuccessful() || response.body() == null) {
                Utils.printError(":: _loadTelemetryDetail :: Code: " + response.code());
                return Echo.error("Code: " + response.code());
            }
            // The detail model travels in the Echo's third field, which success() cannot fill.
            return new Echo(true, null, gson.fromJson(response.body(), TelemetryDetailModel.class));
        } catch (Exception e) {
            Utils.printError(":: _loadTelemetryDetail :: " + e, e);
            return Echo.error(e.toString());
        }
    }
}
