/*
 * Declares the access-control backend's HTTP endpoints as a Retrofit interface, and Network
 * creates the implementation against a base URL. Each method returns a Call that the caller
 * executes or enqueues. Most methods take the Authorization header value on each call. JsonObject
 * bodies are serialized by the Gson converter, and responses come back as an untyped JsonElement
 * for the caller to parse. Paths that begin with "/" replace the base URL's path, while paths
 * without it, such as "api/v4/token/list/", are appended to it, so the two forms match only when
 * the base URL has no path.
 */
package ru.sybetra.skudmodule.Network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ISkudAPI {

    //Получить список домофонов
    @GET("/api/v0/skud/")
    Call<JsonElement> getSkudObjects(@Header("Authorization") String token);

    //Получить список домофонов в гостевом режиме
    @GET("/api/v0/skud/shared/")
    Call<JsonElement> getSkudObjectsShared(@Header("Authorization") String token);

    //Открыть указанную дверь
    @GET("/api/v0/skud/{id}/open/")
    Call<JsonElement> openDoor(@Path("id") int skudId, @Header("Authorization") String token);

    //Открыть указанную дверь в гостевом режиме
    @GET("/api/v0/skud/shared/{id}/open/")
    Call<JsonElement> openDoorShared(@Path("id") int skudId, @Header("Authorization") String token);

    //Получить RTSP-поток в гостевом режиме
    @GET("/api/v0/skud/shared/{id}/rtsp/")
    Call<JsonElement> getStreamShared(@Path("id") int skud_id, @Header("Authorization") String token);

    //Получить токен авторизации для камеры
    @GET("/api/v0/skud/shared/{id}/token/")
    Call<JsonElement> getTokenForCameraShared(@Path("id") int skud_id, @Header("Authorization") String token);

    /**
     * The caller supplies the full or relative URL. The String body goes through the Gson
     * converter, so it is sent as a JSON string literal with quotes and escapes added.
     */
    @POST
    Call<JsonElement> anyPOSTQuery(@Header("Authorization") String token, @Url String url, @Body String body);

    /**
     * No Authorization header is sent with this request.
     */
    @GET
    Call<JsonElement> anyGetQuery(@Url String url);

    /**
     * Both query parameters are ints, so page and page_size are always in the URL.
     */
    @GET("/api/v1/skuds/call-history/")
    Call<JsonElement> getCallHistory(@Header("Authorization") String token, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * The fixed type=skud query is written into the relative path, and Retrofit keeps it in the
     * request URL.
     */
    @GET("/api/v0/contract/favorites/?type=skud")
    Call<JsonElement> getFavs(@Header("Authorization") String token);

    @POST("api/v4/token/list/")
    Call<JsonElement> getGuestList(@Header("Authorization") String token);

    @POST("/api/v4/token/guest_token/")
    Call<JsonElement> createGuestShareToken(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @PATCH("/api/v0/contract/favorites/")
    Call<JsonElement> addToFavs(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @HTTP(method = "DELETE", path = "/api/v0/contract/favorites/", hasBody = true)
    Call<JsonElement> removeFromFavs(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @POST("api/v4/token/get_tickets/")
    Call<JsonElement> getApplicationsByAddressList(@Header("Authorization") String token);

    /**
     * A request for access to an address (address, flat); the answer tells whether the house is
     * served ("has_sybetra_or_provider") and the phone to call.
     */
    @POST("api/v4/token/create_ticket/")
    Call<JsonElement> createApplicationByAddress(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @Headers("Content-Type: application/json")
    @POST("/api/v4/contract/skud_id/")
    Call<JsonElement> getSkudIDsByContract(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @Headers("Content-Type: application/json")
    @POST("/api/v4/photo/take_photo/")
    Call<JsonElement> takePhoto(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * A JSON Content-Type is declared although the call sends no body, and the photo id travels
     * only in the path.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v4/photo/{photo_id}/accept/")
    Call<JsonElement> confirmPhoto(@Header("Authorization") String token, @Path("photo_id") int photo_id);

    @Headers("Content-Type: application/json")
    @POST("/api/v4/photo/")
    Call<JsonElement> getPhotos(@Header("Authorization") String token);

    /**
     * The RequestBody is passed through without conversion, so its own media type, such as a
     * multipart boundary built by the caller, becomes the request's Content-Type.
     */
    @POST("/api/v4/photo/upload/")
    Call<JsonElement> photoUpload(@Header("Authorization") String token, @Body RequestBody multipartBody);

    @Headers("Content-Type: application/json")
    @POST("/api/v4/photo/{photo_id}/delete/")
    Call<JsonElement> photoDelete(@Header("Authorization") String token, @Path("photo_id") int photo_id);

    @PATCH("/api/v0/object/{objId}/camera/access/")
    Call<JsonElement> setUploadPhotoEnable(@Header("Authorization") String token, @Path("objId") int skudId, @Body JsonObject jsonObject);

    @POST("/api/v1/cctv/history/")
    Call<JsonElement> getHistoryPreview(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @POST("/api/v4/token/delete/")
    Call<JsonElement> guestDelete(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @GET
    Call<ResponseBody> getFile(@Url String url);

    @POST("/api/v1/skuds/skud_share_open/")
    Call<JsonElement> createTemporaryKey(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @GET("/api/v1/skuds/skud_share_open/")
    Call<JsonElement> getAllTemporaryKeys(@Header("Authorization") String token);

    /**
     * This uses the same DELETE-with-body pattern as removeFromFavs, on the path that also creates
     * and lists temporary keys.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "/api/v1/skuds/skud_share_open/")
    Call<JsonElement> deleteTemporaryKey(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @POST("api/v4/sip/monitor_logins/create/")
    Call<JsonElement> createSipMonitorAccountForUser(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @POST("api/v4/sip/monitor_logins/delete/")
    Call<JsonElement> deleteSipMonitorAccountForUser(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @POST("api/v4/sip/monitor_logins/")
    Call<JsonElement> getSipMonitorAccountForUser(@Header("Authorization") String token);

    /**
     * Here skud_id is an int, while the other key endpoints take it as a String; either way it is
     * written into the path as text.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v4/key/skud/{skud_id}/get_or_create/ble_key/")
    Call<JsonElement> getOrCreateBleKey(@Header("Authorization") String token, @Path("skud_id") int skud_id);

    @POST("api/v4/key/skud/{skud_id}/key/pass_history/")
    Call<JsonElement> getPassagesByKey(@Header("Authorization") String token, @Path("skud_id") String skud_id, @Body JsonObject jsonObject);

    @Headers("Content-Type: application/json")
    @POST("/api/v4/key/skud/{skud_id}/delete/key/")
    Call<JsonElement> deleteKey(@Header("Authorization") String token, @Path("skud_id") String skud_id, @Body JsonObject jsonObject);

    @POST("/api/v4/key/skud/{skud_id}/auto_collect/enable/")
    Call<JsonElement> enableKeysAutoCollection(@Header("Authorization") String token, @Path("skud_id") String skud_id);

    @POST("api/v4/key/list/")
    Call<JsonElement> getAllKeys(@Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("api/v4/key/edit/")
    Call<JsonElement> renameKey(@Header("Authorization") String token, @Body JsonObject object);

    @POST("api/v4/button_menu/get/")
    Call<JsonElement> getAllIntercomKeysBuyMethods(@Header("Authorization") String token, @Body JsonObject object);
}
