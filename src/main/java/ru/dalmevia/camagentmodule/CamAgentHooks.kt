/*
 * Converts the data in the API envelope, the JSON element in ResponseApi.response, into model
 * objects with the manager's gson, and builds per-request logging closures that write through
 * Utils. Each failure or exception hook comes from the failure or exception factory, labelled with
 * the request name and its key argument, so every request logs in one shape. The device jobs call
 * the data API directly, pass the NetworkResult to reportDevices, and answer the ResponseWrapper
 * with Status SUCCESS or ERROR. updateDeviceJob also fires the new-device listeners, but only
 * after a successful update.
 */
package ru.dalmevia.camagentmodule

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import ru.dalmevia.camagentmodule.models.Billing
import ru.dalmevia.camagentmodule.models.CameraWifiCheckStatus
import ru.dalmevia.camagentmodule.models.CustomerTypeInfoINN
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.Entrepreneur
import ru.dalmevia.camagentmodule.models.LegalEntity
import ru.dalmevia.camagentmodule.models.SearchProvResponse
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.TicketForApplication
import ru.dalmevia.camagentmodule.models.UserType
import ru.dalmevia.camagentmodule.network.Network
import ru.dalmevia.camagentmodule.network.ResponseApi
import ru.dalmevia.camagentmodule.network.ResponseWrapper
import ru.dalmevia.camagentmodule.network.response.ApiError
import ru.dalmevia.camagentmodule.network.response.ApiSuccess
import ru.dalmevia.camagentmodule.network.response.NetworkResult
import ru.dalmevia.camagentmodule.network.response.onException
import ru.dalmevia.camagentmodule.network.response.onFailure
import ru.dalmevia.camagentmodule.network.response.onSuccess

/*
 * The mappers (envelope data to models) and the logging hooks that CamAgentManager's requests
 * pass to mapSuccess/onSuccess/onFailure/onException, and the jobs behind its callback loads.
 */

private typealias SuccessHook<T> = (code: Int?, data: T, message: String?, body: ResponseBody?) -> Unit
/**
 * Failure hooks receive the HTTP code and message, plus the raw error body, which may be null.
 */
private typealias FailureHook = (code: Int, message: String?, errorBody: String?) -> Unit
private typealias ExceptionHook = (e: Throwable) -> Unit

/**
 * Each call returns a new closure that captures the label; orEmpty prints a null errorBody as
 * nothing. For example, failure("getInnInfo")(404, "Not Found", null) logs "-- getInnInfo -- Code:
 * 404, Not Found ".
 */
private fun failure(what: String): FailureHook = { code, message, errorBody ->
    Utils.printError("-- $what -- Code: $code, $message ${errorBody.orEmpty()}")
}

/**
 * The throwable goes into the text through its toString, which gives the class and message but no
 * stack trace.
 */
private fun exception(what: String): ExceptionHook = { e ->
    Utils.printError("-- $what -- $e")
}

/**
 * Because T is reified, a runtime List<T> type can be built; with a raw List type, gson would
 * produce maps instead of T objects. body.response must be a JSON array.
 */
private inline fun <reified T> CamAgentManager.parseList(body: ResponseApi): List<T> =
    gson.fromJson(body.response, TypeToken.getParameterized(List::class.java, T::class.java).type)

/**
 * The number comes from the device that the server returned, and the mac is the one the caller
 * passed.
 */
internal fun addDeviceByMacOnSuccess(mac: String): SuccessHook<Device> = { _, device, _, _ ->
    Utils.printInfo("-- addDeviceByMac -- Устройство $mac добавлено, номер ${device.number}")
}

internal fun addDeviceByMacOnFailure(mac: String) = failure("addDeviceByMac $mac")
internal fun addDeviceByMacOnException(mac: String) = exception("addDeviceByMac $mac")

/**
 * The response must be an object with a "vpn" field; if that field is absent, the mapper throws
 * rather than yielding false.
 */
internal fun checkDeviceVPNMapper(): (ResponseApi) -> Boolean = { body ->
    body.response.asJsonObject["vpn"].asBoolean
}

internal fun checkDeviceVPNOnSuccess(number: String?): SuccessHook<Boolean> = { _, vpn, _, _ ->
    Utils.printInfo("-- checkCameraVpn -- VPN устройства $number: $vpn")
}

internal fun checkDeviceVPNOnFailure(number: String?) = failure("checkCameraVpn $number")
internal fun checkDeviceVPNOnException() = exception("checkCameraVpn")

/**
 * Returns List<Any>, like the intercom mapper, so either one fits where a (ResponseApi) ->
 * List<Any> is expected; here the elements are TariffCamera. The log line is written each time the
 * mapper runs.
 */
internal fun CamAgentManager.getTariffsCameraMapper(devNumber: String?): (ResponseApi) -> List<Any> = { body ->
    Utils.printInfo("-- getTariffs -- Тарифы камеры $devNumber")
    parseList<TariffCamera>(body)
}

/**
 * Same shape as the camera mapper, but the elements are TariffIntercom.
 */
internal fun CamAgentManager.getTariffsIntercomMapper(devNumber: String?): (ResponseApi) -> List<Any> = { body ->
    Utils.printInfo("-- getTariffs -- Тарифы домофона $devNumber")
    parseList<TariffIntercom>(body)
}

internal fun getTariffsOnFailure(devNumber: String?) = failure("getTariffs $devNumber")
internal fun getTariffsOnException(devNumber: String?) = exception("getTariffs $devNumber")

internal fun updateTariffCameraOnFailure(number: String?) = failure("updateTariffCamera $number")
internal fun updateTariffCameraOnException(number: String?) = exception("updateTariffCamera $number")
internal fun updateTariffIntercomOnFailure(number: String?) = failure("updateTariffIntercom $number")
internal fun updateTariffIntercomOnException(number: String?) = exception("updateTariffIntercom $number")

/**
 * Takes the "task_id" string out of the response object; the response must be an object with that
 * field.
 */
internal fun registerWiFiSuccess(): (ResponseApi) -> String = { body ->
    body.response.asJsonObject["task_id"].asString
}

internal fun registerWiFiOnFailure() = failure("registrationWifi")
internal fun registerWiFiOnException() = exception("registrationWifi")

/**
 * "processing" keeps the check going; "success" and "error" end it with the server's message.
 */
internal fun registrationCheckWifiSuccess(): (Int?, ResponseApi, String?) -> NetworkResult<CameraWifiCheckStatus> =
    { code, body, message ->
        val data = body.response.asJsonObject
        when (data["status"].asString) {
            "processing" -> ApiSuccess(CameraWifiCheckStatus.StillProcessing, code, message)
            "success" -> ApiSuccess(CameraWifiCheckStatus.CameraWifiCheckResponse(true, body.message), code, message)
            "error" -> ApiSuccess(CameraWifiCheckStatus.CameraWifiCheckResponse(false, body.message), code, message)
            else -> ApiError(code ?: 200, "Unknown status ${data["status"]}")
        }
    }

internal fun registrationCheckWifiOnFailure() = failure("registrationCheckWifi")
internal fun registrationCheckWifiOnException() = exception("registrationCheckWifi")

/**
 * Only the "type" field is parsed, through gson, so UserType's serialized names decide how the
 * value maps.
 */
internal fun CamAgentManager.getUserTypeMapper(): (ResponseApi) -> UserType = { body ->
    gson.fromJson(body.response.asJsonObject["type"], UserType::class.java)
}

internal fun getUserTypeOnSuccess(): SuccessHook<UserType> = { _, type, _, _ ->
    Utils.printInfo("-- getUserType -- Тип учетной записи $type")
}

internal fun getUserTypeOnFailure() = failure("getUserType")
internal fun getUserTypeOnException() = exception("getUserType")

/**
 * A found organisation of type "ul" is a legal entity, any other an entrepreneur.
 */
internal fun CamAgentManager.getInnInfoMapper(): (ResponseApi) -> List<CustomerTypeInfoINN> = { body ->
    body.response.asJsonArray.map {
        // Each array element must be a JSON object, or asJsonObject throws.
        val item = it.asJsonObject
        // The safe call means a missing "type" falls through to Entrepreneur, as any value other
        // than "ul" does.
        if (item["type"]?.asString == "ul") gson.fromJson(item, LegalEntity::class.java)
        else gson.fromJson(item, Entrepreneur::class.java)
    }
}

internal fun getInnInfoOnFailure() = failure("getInnInfo")
internal fun getInnInfoOnException() = exception("getInnInfo")

internal fun createRequestForCustomerOnFailure(customerID: Int?) = failure("createRequestForCustomer $customerID")
internal fun createRequestForCustomerOnException(customerID: Int?) = exception("createRequestForCustomer $customerID")
internal fun requestEmailCodeOnFailure(email: String) = failure("requestEmailCode $email")
internal fun requestEmailCodeOnException(email: String) = exception("requestEmailCode $email")
internal fun confirmEmailCodeOnFailure(inn: String) = failure("confirmEmailCode $inn")
internal fun confirmEmailCodeOnException(inn: String) = exception("confirmEmailCode $inn")

/**
 * onEach sets the requested type on every parsed catalog entry and returns the same list.
 */
internal fun CamAgentManager.loadDevicesCatalogMapper(type: DeviceType): (ResponseApi) -> List<DeviceCatalog> = { body ->
    parseList<DeviceCatalog>(body).onEach { it.devType = type }
}

internal fun loadDevicesCatalogOnFailure() = failure("loadDevicesCatalog")
internal fun loadDevicesCatalogOnException() = exception("loadDevicesCatalog")

/**
 * The body is ignored, so this hook only logs.
 */
internal fun getPaymentLinkOnSuccess(): SuccessHook<ResponseApi> = { _, _, _, _ ->
    Utils.printInfo("-- getPaymentLink -- Ссылка на оплату получена")
}

/**
 * The whole response element maps to Billing, which holds the payment url and an optional amount.
 */
internal fun CamAgentManager.getPaymentLinkMapper(): (ResponseApi) -> Billing = { body ->
    gson.fromJson(body.response, Billing::class.java)
}

internal fun getPaymentLinkOnFailure() = failure("getPaymentLink")
internal fun getPaymentLinkOnException() = exception("getPaymentLink")

/**
 * Logs the envelope's message, which sendPaymentInvoiceMapper also returns as the result.
 */
internal fun sendPaymentInvoiceOnSuccess(): SuccessHook<ResponseApi> = { _, body, _, _ ->
    Utils.printInfo("-- sendPaymentInvoice -- ${body.message}")
}

internal fun sendPaymentInvoiceMapper(): (ResponseApi) -> String = { body -> body.message }
internal fun sendPaymentInvoiceOnFailure() = failure("sendPaymentInvoice")
internal fun sendPaymentInvoiceOnException() = exception("sendPaymentInvoice")

internal fun CamAgentManager.searchProviderByAddressMapper(): (ResponseApi) -> List<SearchProvResponse> = { body ->
    parseList<SearchProvResponse>(body)
}

internal fun searchProviderByAddressOnFailure(address: String) = failure("searchProviderByAddress $address")
internal fun searchProviderByAddressOnException(address: String) = exception("searchProviderByAddress $address")

/**
 * Only the ticket's houseId is logged, and the failure and exception labels below use it too.
 */
internal fun createTicketForApplicationOnSuccess(ticket: TicketForApplication): SuccessHook<ResponseApi> = { _, _, _, _ ->
    Utils.printInfo("-- createTicketForApplication -- Заявка для houseId ${ticket.houseId} отправлена")
}

internal fun createTicketForApplicationOnFailure(ticket: TicketForApplication) =
    failure("createTicketForApplication ${ticket.houseId}")

internal fun createTicketForApplicationOnException(ticket: TicketForApplication) =
    exception("createTicketForApplication ${ticket.houseId}")

/**
 * Loads the added devices of a type and reports SUCCESS with them, or ERROR with the message and
 * code.
 */
internal suspend fun CamAgentManager.loadDevicesJob(type: DeviceType, token: String, response: ResponseWrapper) {
    // The job logs once before the request, then leaves all result handling to reportDevices under
    // the "loadDevices" label.
    Utils.printInfo("-- loadDevices -- Загрузка устройств типа $type")
    reportDevices("loadDevices", Network.getDataAPI().getDevices(token, type.id), response)
}

/**
 * Calls loadDevicesJob with the type fixed to INTERCOM.
 */
internal suspend fun CamAgentManager.loadIntercomsJob(token: String, response: ResponseWrapper) =
    loadDevicesJob(DeviceType.INTERCOM, token, response)

/**
 * Changes the device's time zone and reports SUCCESS with the updated device.
 */
internal suspend fun CamAgentManager.updateDeviceJob(
    cameraNumber: String, type: DeviceType, token: String, timezone: String, response: ResponseWrapper
) {
    // The request body carries the type's API id (CAMERA gives 1) and the new timezone.
    val body = JsonObject()
    body.addProperty("type", type.id)
    body.addProperty("timezone", timezone)
    val result = Network.getDataAPI().updateDevice(token, cameraNumber, body)
    // Listeners are triggered before the wrapper is answered, and only on ApiSuccess, so a failed
    // update notifies no one.
    if (result is ApiSuccess) triggerNewDeviceListeners()
    reportDevices("updateDevice $cameraNumber", result, response)
}

/**
 * Used by both the load and update jobs, so both report in the same shape.
 */
private fun CamAgentManager.reportDevices(what: String, result: NetworkResult<ResponseApi>, response: ResponseWrapper) {
    result
        .onSuccess { code, body, _, _ ->
            val devices: List<Device> =
                if (body.response.isJsonArray) parseList(body) else listOf(gson.fromJson(body.response, Device::class.java))
            // An array body becomes a list, and a single object becomes a one-element list, so the
            // callback always gets a list. A null code is reported as 200.
            response.onResponse(Status.SUCCESS, devices, null, code ?: 200)
        }
        .onFailure { code, message, errorBody ->
            failure(what)(code, message, errorBody)
            // On failure, the callback gets ERROR with an empty list, the server's message and its
            // HTTP code.
            response.onResponse(Status.ERROR, emptyList(), message, code)
        }
        .onException { e ->
            exception(what)(e)
            // An exception carries no HTTP code, so 0 is reported; e.message may be null.
            response.onResponse(Status.ERROR, emptyList(), e.message, 0)
        }
}
