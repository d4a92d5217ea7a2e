package ru.sybetra.telemetrymodule.Helpers;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Telemetry (meters) REST API; the token goes verbatim in the Authorization header.
 */
public interface ITelemetryAPI {

    //Приборы учёта пользователя с последними показаниями
    @GET("/api/v1/telemetry/devices/")
    Call<JsonElement> getDevices(@Header("Authorization") String token);

    //Показания прибора за период (start, end - yyyy-MM-dd), сгруппированные по дням (0), месяцам (1) или годам (2)
    @GET("/api/v1/telemetry/devices/{id}/values/")
    Call<JsonElement> getDeviceValues(@Header("Authorization") String token, @Path("id") int id,
                                      @Query("start") String start, @Query("end") String end,
                                      @Query("group") int group);
}
