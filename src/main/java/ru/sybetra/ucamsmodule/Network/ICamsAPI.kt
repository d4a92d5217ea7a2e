/*
 * Declares the camera service's endpoints for Retrofit: authentication, cameras and their
 * settings, groups, events, barriers, shared accounts, and fetches by full URL. Every function
 * suspends and returns NetworkResult, which NetworkResultCallAdapterFactory supplies, so HTTP
 * errors and network failures come back as values. Callers build most request bodies as JsonObject
 * and parse most answers themselves from raw JsonElement; only a few answers are typed.
 * Authorization values are sent exactly as given. On a 401, UcamsTokenAuthenticator looks the user
 * up by that same value, so it must be the token stored for that user, or no retry happens.
 */
package ru.sybetra.ucamsmodule.Network

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierResponse
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierTemporaryKeyResponse
import ru.sybetra.ucamsmodule.Models.Barrier.CameraDirectionResponse
import ru.sybetra.ucamsmodule.Models.Barrier.FavouriteBarrierResponse
import ru.sybetra.ucamsmodule.Models.CameraMotion.CameraMotionRequestDTO
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Network.response.NetworkResult

/**
 * REST API of the camera service. Every call but getContext, authByLogin and the @Url queries
 * carries the user's token in the Authorization header.
 */
interface ICamsAPI {

    /**
     * Takes no arguments at all, and the answer stays raw JSON for the caller to read.
     */
    @GET("/api/v0/context/")
    suspend fun getContext(): NetworkResult<JsonElement>

    /**
     * The shToken goes verbatim into Authorization instead of a camera token, and ttl is sent as a
     * query parameter, so the URL ends with ?ttl=<n>.
     */
    @POST("/api/v0/auth/sh_token/")
    suspend fun authByToken(@Header("Authorization") shToken: String, @Query("ttl") ttl: Int): NetworkResult<JsonElement>

    @POST("/api/v0/auth/login/")
    suspend fun authByLogin(@Body body: JsonObject): NetworkResult<JsonElement>

    /**
     * A 401 here also passes through UcamsTokenAuthenticator, which may resend the check with a
     * new token.
     */
    @GET("/api/v0/auth/check/")
    suspend fun checkAuth(@Header("Authorization") token: String): NetworkResult<JsonElement>

    // Cameras

    @POST("/api/v0/cameras/my/")
    suspend fun getCameraPrivate(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<JsonElement>

    @POST("/api/v0/cameras/fav/")
    suspend fun getCameraFavorite(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<JsonElement>

    /**
     * These favourite edits only report a status. A 2xx with no body, such as a 204 for which
     * Retrofit gives a null body, ends as ApiException in the adapter.
     */
    @POST("/api/v0/cameras/fav/add/")
    suspend fun favoriteAdd(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    @POST("/api/v0/cameras/fav/remove/")
    suspend fun favoriteRemove(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    @POST("/api/v0/cameras/fav/reorder/")
    suspend fun favoriteReorder(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    @POST("/api/v0/cameras/detail/")
    suspend fun getCameraDetail(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<JsonElement>

    @POST("/api/v0/cameras/search/")
    suspend fun cameraSearch(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<JsonElement>

    @POST("/api/v0/cameras/public/")
    suspend fun getPublicCameraByGroup(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<JsonElement>

    /**
     * Renames on the service; CameraModel.renameCameraFavorite only changes a local title and
     * sends nothing.
     */
    @POST("/api/v0/cameras/rename/")
    suspend fun cameraRename(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    /**
     * The answer converts straight to CameraSettings. A field missing from it stays null, which
     * CameraSettings.plus treats as keep the old value.
     */
    @POST("/api/v0/cameras/setup/")
    suspend fun getCameraSetup(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<CameraSettings>

    @POST("/api/v0/cameras/setup/configure/")
    suspend fun cameraSetupConfigure(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    @POST("/api/v0/cameras/setup/reboot/")
    suspend fun cameraReboot(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    @POST("/api/v0/cameras/setup/upgrade/")
    suspend fun cameraUpgrade(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    @POST("/api/v0/cameras/ptz/")
    suspend fun cameraMotionControl(@Header("Authorization") token: String, @Body body: CameraMotionRequestDTO): NetworkResult<Unit>

    // Groups

    @POST("/api/v0/groups/my/")
    suspend fun getCameraGroupsPrivate(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<JsonElement>

    @POST("/api/v0/groups/public/")
    suspend fun getCameraGroupsPublic(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<JsonElement>

    // Events

    @POST("/api/v0/events/")
    suspend fun loadAllEvents(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<JsonElement>

    /**
     * Retrofit URL-encodes the type value, so a "/" inside it becomes %2F rather than a second
     * path segment.
     */
    @POST("/api/v0/events/{type}/")
    suspend fun loadSpecificEvents(@Header("Authorization") token: String, @Path("type") type: String, @Body body: JsonObject): NetworkResult<JsonElement>

    // Barriers

    @POST("/api/v0/barriers/")
    suspend fun loadBarriers(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<BarrierResponse>

    @POST("/api/v0/barriers/fav/")
    suspend fun loadFavBarriers(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<FavouriteBarrierResponse>

    @POST("/api/v0/barriers/fav/add/")
    suspend fun addBarrierToFav(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    @POST("/api/v0/barriers/fav/remove/")
    suspend fun removeBarrierFromFav(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    /**
     * Unit result: success means only that the service accepted the command.
     */
    @POST("/api/v0/barriers/action/")
    suspend fun openBarrier(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    /**
     * CameraDirectionEnum holds the two direction strings, "entrance" and "exit".
     */
    @POST("/api/v0/barriers/cameras/")
    suspend fun getCameraDirectionInfo(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<CameraDirectionResponse>

    @POST("/api/v0/barriers/links/")
    suspend fun loadBarrierTemporaryLinks(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<BarrierTemporaryKeyResponse>

    /**
     * The new link is not returned; it shows up only after reloading loadBarrierTemporaryLinks.
     */
    @POST("/api/v0/barriers/links/create/")
    suspend fun createBarrierTemporaryLink(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    @POST("/api/v0/barriers/links/delete/")
    suspend fun deleteBarrierTemporaryLink(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    // Accounts sharing

    @GET("/api/v0/accounts/children/")
    suspend fun loadChildrenAccounts(@Header("Authorization") token: String): NetworkResult<JsonElement>

    @POST("/api/v0/accounts/children/add/")
    suspend fun addChildAccount(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    @POST("/api/v0/accounts/children/delete/")
    suspend fun deleteChildAccount(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    /**
     * Parent accounts can only be loaded and deleted here; adding exists only for child accounts.
     */
    @GET("/api/v0/accounts/parents/")
    suspend fun loadParentAccounts(@Header("Authorization") token: String): NetworkResult<JsonElement>

    @POST("/api/v0/accounts/parents/delete/")
    suspend fun deleteParentAccount(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<Unit>

    // Media servers and markers, by full URL

    @GET
    suspend fun anyGetQuery(@Url url: String): NetworkResult<JsonElement>

    @GET
    suspend fun anyGetQueryResponse(@Url url: String): NetworkResult<ResponseBody>
}
