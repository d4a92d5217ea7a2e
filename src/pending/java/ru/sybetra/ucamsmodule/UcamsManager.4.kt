package ru.sybetra.ucamsmodule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraSettings

// CameraScope runs the user-bound camera requests (loading, sorting, renaming,
// setup, reboot, firmware upgrade and configuration).
object UcamsManager {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later callback requests
     * still run on IO.
     */
    private val networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Both methods have empty default bodies, so a listener overrides only the events it needs.
     */
    interface CamerasChangeListener {
        fun onRenamed(cameraNumber: String, newName: String) {}
        fun onFavoriteChanged(cameraNumbers: List<String>, isAdded: Boolean) {}
    }

    object CameraScope {
        suspend fun loadFavCamerasPaged(login: String, page: Int): Result<List<CameraModel>> {
            // Unlike the other methods, a missing user is also logged here.
            val user = withUser().getUser(login)
                ?: return Result.failure(NullPointerException("User NULL")).also { Utils.printError("loadFavCamerasPaged :: User NULL") }

            return with(networkHelper) {
                loadPrivateCameras(
                    user.getToken(),
                    null,
                    true,
                    page,
                    CameraSorting.CAM_ORDER_USER.getTitle()
                ).mapCatching { response ->
                    val results =
                        response.asJsonObject.getAsJsonArray("results").mapNotNull { parseCamera(it, login) }
                    // Inside mapCatching, a parse or database error here turns into a failed
                    // Result instead of being thrown. Cameras are stored only after a successful
                    // load.
                    DbManager.get().getCamerasClass().insertPrivateCameras(results)
                    results
                }
            }
        }

        suspend fun sortFavCameras(login: String, sortedCamerasList: List<String>): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.newSortFavCameras(user.getToken(), sortedCamerasList)
        }

        suspend fun renameCamera(
            login: String,
            newName: String,
            cameraNumber: String
        ): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.renameCamera(user.getToken(), newName, cameraNumber).also {
                // Listeners hear of a rename only after the server call succeeds. A failed rename
                // leaves them untouched.
                if (it.isSuccess) {
                    for (listener in camerasChangeListeners) {
                        listener.onRenamed(cameraNumber, newName)
                    }
                }
            }
        }

        fun renameCamera(
            login: String?,
            newName: String,
            cameraNumber: String,
            result: Callback.Result
        ) {
            // With no matching user this returns at once: nothing is launched and result is never
            // called.
            val user = withUser().getUser(login) ?: return

            // Non-suspending entry point. The request runs in networkScope, outside the caller's
            // lifecycle.
            networkScope.launch {
                renameCameraRequest(user, newName, cameraNumber, result)
            }
        }

        suspend fun getCameraSetup(login: String, cameraNumber: String): Result<CameraSettings> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.getCameraSetup(user.getToken(), cameraNumber)
        }

        suspend fun rebootCamera(login: String, cameraNumber: String): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.rebootCamera(user.getToken(), cameraNumber)
        }

        suspend fun upgradeCamera(login: String, cameraNumber: String): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.upgradeCameraFirmware(user.getToken(), cameraNumber)
        }

        suspend fun configureCamera(
            login: String,
            cameraNumber: String,
            cameraSettings: CameraSettings
        ): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.configureCamera(user.getToken(), cameraNumber, cameraSettings)
        }
    }
}
