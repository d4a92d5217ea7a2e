package ru.sybetra.ucamsmodule

import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.runBlocking
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Models.ShareModel
import ru.sybetra.ucamsmodule.Models.UcamsUser
import ru.sybetra.ucamsmodule.Network.NetworkHelper

object UcamsManager {

    /* Методы доступные после авторизации */
    object ShareScope {

        /**функция загрузки родительских
         * аккаунтов
         */
        suspend fun loadParentAccounts(login: String?): Result<List<ShareModel>> {
            login.let { User ->
                UcamsManager.withUser().getUser(User)?.let { user ->
                    networkHelper.loadParentAccounts(user.token).let {
                        if (it.isSuccess) {
                            try {
                                // Any problem with the response fails the whole list. This covers
                                // a missing "results" array, a non-object item, or a missing date,
                                // user_id or username, and the catch below turns it into a
                                // failure.
                                val results = it.getOrThrow().asJsonObject.getAsJsonArray("results")
                                // The date, user_id and username fields are read straight from the
                                // JSON and override whatever Gson mapped into ShareModel.
                                return@loadParentAccounts Result
                                    .success(results.map { accountJson ->
                                        Gson().fromJson(accountJson, ShareModel::class.java).copy(
                                            date = accountJson.asJsonObject.get("date").asString
                                        ).copy(
                                            userId = accountJson.asJsonObject.get("user_id").asInt
                                        ).copy(
                                            username = accountJson.asJsonObject.get("username").asString
                                        )
                                    })
                            } catch (ex: Throwable) {
                                return@loadParentAccounts Result.failure(ex)
                            }
                        } else {
                            // This is never null here, because the result is a failure.
                            return@loadParentAccounts Result.failure(it.exceptionOrNull()!!)
                        }
                    }
                } ?: run {
                    // Fails without any network call when there is no database or no stored user
                    // for the trimmed login.
                    return Result.failure(Exception("User NULL"))
                }
            }
        }

        suspend fun deleteParentAccount(login: String?, userId: Int): Result<Any?> {
            login.let { User ->
                UcamsManager.withUser().getUser(User)?.let { user ->
                    networkHelper.deleteParentAccount(user.token, userId).let {
                        // The network result is passed through unchanged, including its failure.
                        return@deleteParentAccount it
                    }
                } ?: run {
                    return Result.failure(Exception("User NULL"))
                }
            }
        }

        suspend fun loadChildrenAccounts(login: String?): Result<List<ShareModel>> {
            login.let { User ->
                UcamsManager.withUser().getUser(User)?.let { user ->
                    networkHelper.loadChildrenAccounts(user.token).let {
                        if (it.isSuccess) {
                            try {
                                val results = it.getOrThrow().asJsonObject.getAsJsonArray("results")
                                return@loadChildrenAccounts Result.success(results.map { accountJson ->
                                    Gson().fromJson(accountJson, ShareModel::class.java).copy(
                                        date = accountJson.asJsonObject.get("date").asString
                                    ).copy(
                                        userId = accountJson.asJsonObject.get("user_id").asInt
                                    ).copy(
                                        username = accountJson.asJsonObject.get("username").asString
                                    )
                                })
                            } catch (ex: Throwable) {
                                return@loadChildrenAccounts Result.failure(ex)
                            }

                        } else
                            return@loadChildrenAccounts Result.failure(it.exceptionOrNull()!!)
                    }
                } ?: run {
                    return Result.failure(Exception("User NULL"))
                }
            }
        }

        suspend fun deleteChildAccount(login: String?, userId: Int): Result<Any?> {
            login.let { User ->
                UcamsManager.withUser().getUser(User)?.let { user ->
                    networkHelper.deleteChildAccount(user.token, userId).let {
                        return@deleteChildAccount it
                    }
                } ?: run {
                    return Result.failure(Exception("User NULL"))
                }
            }
        }

        suspend fun addChildAccount(login: String?,
                                    newUsername: String?,
                                    newPassword: String?): Result<Any?> {
            login.let { User ->
                UcamsManager.withUser().getUser(User)?.let { user ->
                    networkHelper.addChildAccount(user.token, newUsername, newPassword).let {
                        return@addChildAccount it
                    }
                } ?: run {
                    return Result.failure(Exception("User NULL"))
                }
            }
        }
    }

    enum class StreamType {
        STREAM_TYPE_HLS,          //HLS
        STREAM_TYPE_RTSP,         //RTSP
        STREAM_TYPE_LLHLS,        //Low latency HLS
    }

    object UserScope {

        /***
         * Auth by token ShareAPI
         * через SuspendFun
         */
        suspend fun authByToken(shToken: String?): Result<JsonElement?> {
            return networkHelper.authByTokenSh(shToken).let {
                if (it.isSuccess) {
                    // On success the payload is dropped and no user is stored, unlike the blocking
                    // variants.
                    return@let Result.success(null)
                }
                it
            }
        }

        /***
         * Auth by token ShareAPI
         * Blocking
         */
        fun authByTokenBlockingNoResult(shToken: String?) = runBlocking {
            // Returns Unit in every case, so callers cannot tell whether a user was stored. A
            // failed request is ignored.
            networkHelper.authByTokenSh(shToken).let {
                if (it.isSuccess) {
                    val response = it.getOrThrow().asJsonObject
                    val newUser = UcamsUser()
                    newUser.token = response.get("token").asString
                    newUser.tokenSH = shToken
                    newUser.username = response.get("username").asString
                    newUser.protocol = protocol.asInt()
                    newUser.url = networkHelper.url
                    DbManager.get().userClass.insertUser(newUser)
                }
            }
        }

        fun authByTokenBlocking(shToken: String?): Result<JsonElement?> = runBlocking {
            networkHelper.authByTokenSh(shToken)
        }.also {
            // This runs after runBlocking returns, on the calling thread. A response without
            // "token" or "username" throws from here instead of coming back as a failure.
            if (it.isSuccess) {
                val response = it.getOrThrow().asJsonObject
                val user = UcamsUser()
                user.token = response.get("token").asString
                user.tokenSH = shToken
                user.username = response.get("username").asString
                user.protocol = protocol.asInt()
                user.url = networkHelper.url
                DbManager.get().userClass.insertUser(user)
            }
        }

        /***
         * Auth by login DB
         */
        fun authServerCheck(login: String): Boolean {
            val user = DbManager.get().userClass.getUser(login)
            if (user == null) {
                Utils.printError(":: authServerCheck ::    Пользователь $login не найден")
                return false
            }
            // The return value reflects only whether the verify request succeeded. A successful
            // request can still remove the stored user, so true does not mean the user is still
            // stored.
            return runBlocking {
                networkHelper.verifyToken(user.token).let {
                    if (it.isSuccess) {
                        try {
                            val response = it.getOrThrow()
                            if (response.isJsonObject) {
                                val respDetail = response.asJsonObject.get("detail")?.asString ?: ""
                                // The user is kept only when "detail" equals this exact message.
                                // Any other text, or a missing field (read as ""), removes the
                                // user. A non-object response removes nothing.
                                if (respDetail != "Обновление успешно выполнено")
                                    removeUser(user.username)
                            }
                        } catch (e: Exception) {
                            // A response that fails to parse counts as an invalid token, just like
                            // a failed request.
                            removeUser(user.username)
                        }
                        return@let it
                    } else {
                        removeUser(user.username)
                        it
                    }
                }
            }.isSuccess
        }

        /***
         * Получение пользователя по login
         * из DB
         */
        fun getUser(login: String?): UcamsUser? {
            if (DbManager.get() == null) return null
            // The login is trimmed for lookup, but removeUser passes it untrimmed.
            return DbManager.get().userClass.getUser(login?.trim())
        }

        /***
         * удаление пользователя по login
         * из DB
         */
        fun removeUser(login: String?) {
            if (DbManager.get() == null) return
            DbManager.get().userClass.removeUser(login)
            // Both camera tables are cleared whichever user is removed, since neither call takes
            // the login.
            DbManager.get().camerasClass.clearPrivateCameras()
            DbManager.get().camerasClass.clearPublicCameras()
        }
    }


}
