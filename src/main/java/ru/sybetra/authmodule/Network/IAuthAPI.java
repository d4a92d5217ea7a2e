package ru.sybetra.authmodule.Network;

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
 * Account REST calls. The token is the user's stored access token ("JWT ..."), sent verbatim as
 * the Authorization header; on a 401 the authenticator in Network renews it and retries.
 */
public interface IAuthAPI {

    //Настройки приложения и список провайдеров
    @GET("/api/v1/settings/")
    Call<JsonElement> getSettings();

    @GET("/api/v1/countries/")
    Call<JsonElement> getCountries();

    //Доступные способы входа для приложения и страны
    @GET("/api/v1/auth/types/")
    Call<JsonElement> getAuthTypes(@Query("app") String app, @Query("country") int country);

    @POST("/api/v1/auth/login/")
    Call<JsonElement> authByLogin(@Body JsonObject body);

    @POST("/api/v1/auth/refresh/")
    Call<JsonElement> refreshToken(@Body JsonObject body);

    //Вход по СМС: запрос кода, договоры номера, вход в договор
    @POST("/api/v1/auth/sms/")
    Call<JsonElement> smsRequest(@Body JsonObject body);

    @POST("/api/v1/auth/sms/contracts/")
    Call<JsonElement> smsContracts(@Body JsonObject body);

    @POST("/api/v1/auth/sms/apply/")
    Call<JsonElement> smsApply(@Body JsonObject body);

    //Вход по звонку: номер для звонка, проверка звонка, вход в договор
    @POST("/api/v1/auth/phone/")
    Call<JsonElement> phoneRequest(@Body JsonObject body);

    @GET("/api/v1/auth/phone/{req_id}/")
    Call<JsonElement> phoneCheck(@Path("req_id") String reqId);

    @POST("/api/v1/auth/phone/{req_id}/apply/")
    Call<JsonElement> phoneApply(@Path("req_id") String reqId, @Body JsonObject body);

    @GET("/api/v1/account/")
    Call<JsonElement> getAccount(@Header("Authorization") String token);

    @GET("/api/v1/account/provider/")
    Call<JsonElement> getProvider(@Header("Authorization") String token);

    @POST("/api/v1/account/password/")
    Call<JsonElement> changePassword(@Header("Authorization") String token, @Body JsonObject body);

    @POST("/api/v1/account/logout/")
    Call<JsonElement> logout(@Header("Authorization") String token, @Body JsonObject body);

    //Устройство для push-уведомлений
    @POST("/api/v1/account/device/")
    Call<JsonElement> registerDevice(@Header("Authorization") String token, @Body JsonObject body);

    @GET("/api/v1/account/devices/")
    Call<JsonElement> getAuthorizedDevices(@Header("Authorization") String token);

    @DELETE("/api/v1/account/devices/{device_id}/")
    Call<JsonElement> unauthorizeDevice(@Header("Authorization") String token, @Path("device_id") String deviceId);

    @POST("/api/v1/account/devices/terminate/")
    Call<JsonElement> terminateDevices(@Header("Authorization") String token, @Body JsonObject body);

    //Адреса договоров (домофоны)
    @GET("/api/v1/account/contracts/")
    Call<JsonElement> getContractObjects(@Header("Authorization") String token);

    @GET("/api/v1/account/billing/")
    Call<JsonElement> getContractsBilling(@Header("Authorization") String token);

    @GET("/api/v1/account/billing/{contract_id}/")
    Call<JsonElement> getContractBalance(@Header("Authorization") String token, @Path("contract_id") int contractId, @Query("billing_id") String billingId);

    @POST("/api/v1/account/billing/{contract_id}/payment/")
    Call<JsonElement> initPayment(@Header("Authorization") String token, @Path("contract_id") int contractId, @Body JsonObject body);
}
