package ru.sybetra.smarthomemodule.Network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Smart-home REST API. The token is sent verbatim as the Authorization header; on a 401 the
 * authenticator in Network asks HomeManager's NeedNewToken listener for a new one.
 */
public interface ISmarthomeAPI {

    //Список хабов пользователя
    @GET("/api/v1/home/hubs/")
    Call<JsonElement> getHubs(@Header("Authorization") String token);

    //Постановка на охрану / снятие с охраны, body {"arm": true|false}
    @POST("/api/v1/home/hubs/{id}/arm/")
    Call<JsonElement> setArm(@Header("Authorization") String token, @Path("id") int hubId, @Body JsonObject body);

    //Все устройства всех хабов
    @GET("/api/v1/home/devices/")
    Call<JsonElement> getDevices(@Header("Authorization") String token);

    //Избранные устройства
    @GET("/api/v1/home/devices/favorites/")
    Call<JsonElement> getFavDevices(@Header("Authorization") String token);

    //Добавить / убрать из избранного, body {"ids": [..], "add": true|false}
    @POST("/api/v1/home/devices/favorites/")
    Call<JsonElement> changeFavDevices(@Header("Authorization") String token, @Body JsonObject body);

    //Включить / выключить реле, body {"on": true|false}
    @POST("/api/v1/home/devices/{id}/relay/")
    Call<JsonElement> switchRelay(@Header("Authorization") String token, @Path("id") int deviceId, @Body JsonObject body);

    //События (аварии) устройств
    @GET("/api/v1/home/affects/")
    Call<JsonElement> getAffects(@Header("Authorization") String token);

    //Сценарии хаба
    @GET("/api/v1/home/hubs/{id}/scenarios/")
    Call<JsonElement> getScenarios(@Header("Authorization") String token, @Path("id") int hubId);

    //Включить / выключить сценарий, body {"is_enabled": true|false}
    @POST("/api/v1/home/scenarios/{id}/enabled/")
    Call<JsonElement> switchScenario(@Header("Authorization") String token, @Path("id") int scenarioId, @Body JsonObject body);

    //Температура датчика за сутки, начинающиеся в date (мс)
    @GET("/api/v1/home/devices/{id}/thermo/day/")
    Call<JsonElement> getThermoDay(@Header("Authorization") String token, @Path("id") int deviceId, @Query("date") long date);

    //Минимум и максимум температуры по дням периода from..to (мс)
    @GET("/api/v1/home/devices/{id}/thermo/period/")
    Call<JsonElement> getThermoPeriod(@Header("Authorization") String token, @Path("id") int deviceId,
                                      @Query("from") long from, @Query("to") long to);

    //Уведомления о температуре, body {"temp_max": .., "temp_min": ..}
    @POST("/api/v1/home/devices/{id}/thermo/notification/")
    Call<JsonElement> saveThermoNotification(@Header("Authorization") String token, @Path("id") int deviceId, @Body JsonObject body);

    @DELETE("/api/v1/home/devices/{id}/thermo/notification/")
    Call<JsonElement> deleteThermoNotification(@Header("Authorization") String token, @Path("id") int deviceId);
}
