package ru.dalmevia.camagentmodule

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import ru.dalmevia.camagentmodule.models.Billing
import ru.dalmevia.camagentmodule.models.CameraWifiCheckStatus
import ru.dalmevia.camagentmodule.models.CustomerTypeInfoINN
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.SearchProvRequestError
import ru.dalmevia.camagentmodule.models.SearchProvResponse
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.TicketForApplication
import ru.dalmevia.camagentmodule.models.UserType
import ru.dalmevia.camagentmodule.network.CameraWifiException
import ru.dalmevia.camagentmodule.network.Network
import ru.dalmevia.camagentmodule.network.NoInternetException
import ru.dalmevia.camagentmodule.network.NoTUUException
import ru.dalmevia.camagentmodule.network.ResponseApi
import ru.dalmevia.camagentmodule.network.ResponseWrapper
import ru.dalmevia.camagentmodule.network.TariffException
import ru.dalmevia.camagentmodule.network.response.ApiSuccess
import ru.dalmevia.camagentmodule.network.response.NetworkResult
import ru.dalmevia.camagentmodule.network.response.fullMapSuccess
import ru.dalmevia.camagentmodule.network.response.mapSuccess
import ru.dalmevia.camagentmodule.network.response.onException
import ru.dalmevia.camagentmodule.network.response.onFailure
import ru.dalmevia.camagentmodule.network.response.onSuccess
import ru.dalmevia.camagentmodule.network.response.toEmptyResult
import ru.dalmevia.camagentmodule.network.response.toResult

class CamAgentManager() {
    companion object {
        private var connectUrl: String? = null

        /**
         * Reading this before create() throws UninitializedPropertyAccessException.
         */
        lateinit var instance: CamAgentManager

        /**
         * Every call stores the URL and rebuilds the network service, but only the first call
         * builds the manager. Later calls return the same instance, so its listeners and
         * needNewTokenListener are kept.
         */
        fun create(baseUrl: String): CamAgentManager {
            connectUrl = baseUrl
            Network.createService(connectUrl)
            if (!this::instance.isInitialized) {
                instance = CamAgentManager()
            }
            return instance
        }

        /** The instance made by create(); Kotlin callers write getInstance() as well as instance. */
        @JvmName("requireInstance")
        fun getInstance(): CamAgentManager = instance

        @JvmStatic
        fun addLogCatcher(logCatcher: LogCatcher) {
            Utils.catcher = logCatcher
        }
    }

    var needNewTokenListener: NeedNewToken? = null

    /** Kotlin callers set the listener with a lambda: setNeedNewTokenListener { token }. */
    @JvmName("putNeedNewTokenListener")
    fun setNeedNewTokenListener(listener: NeedNewToken) {
        needNewTokenListener = listener
    }
    /**
     * Gson is used with default settings and no naming policy. Model fields must match the JSON
     * keys or declare their own names.
     */
    internal val gson: Gson = GsonBuilder().create()
    /**
     * This is a plain ArrayList guarded by its own lock. A listener added twice is notified twice,
     * and remove drops only one copy. Listeners are notified from a copy of the list, so one may
     * remove itself inside onDeviceChanged.
     */
    private val newDeviceListener: ArrayList<NewDeviceAdded> = ArrayList()

    fun addNewDeviceListener(listener: NewDeviceAdded){
        synchronized(newDeviceListener) { newDeviceListener.add(listener) }
    }

    fun removeNewDeviceListener(listener: NewDeviceAdded){
        synchronized(newDeviceListener) { newDeviceListener.remove(listener) }
    }

    /**Оповестить слушателей, что добавлен новый девайс*/
    fun triggerNewDeviceListeners(){
        synchronized(newDeviceListener) { newDeviceListener.toList() }.forEach { it.onDeviceChanged() }
    }


    /** Добавление устройства по мак-адресу
     * @param [token] Сессионный токен полученный при авторизации
     * @param [type] Тип добавляемого устройства
     * @param [title] Произвольное наименование камеры
     * @param [mac] mac-адрес камеры
     * @param [timezone] Часовой пояс устройства, необязателен
     * @return [Device] если вернул успешный ответ
     * @exception [Exception] если возникли ошибки при выполнении
     * DeviceType.CAMERA - Камера
     * DeviceType.INTERCOM - Домофон
     * */
    suspend fun addDeviceByMac(
        token: String, type: DeviceType, title: String,
        mac: String, timezone: String? = null
    ): Result<Device> {
        Utils.printInfo("-- addDeviceByMac -- Добавление ${if (type == DeviceType.CAMERA) "камеры" else if (type == DeviceType.INTERCOM) "домофона" else "unknown type"} $mac")
        val paramObject = JsonObject()
        // The MAC is lowercased, so "AA:BB" and "aa:bb" produce the same request.
        paramObject.addProperty("mac", mac.lowercase())
        paramObject.addProperty("name", title)
        // "timezone" is left out of the body when null.
        timezone?.let { paramObject.addProperty("timezone", timezone) }

        return addDeviceByMacGetReq(type, token, paramObject)
            .mapSuccess { body ->
                // после добавления запрашиваются тарифы устройства
                val tariffs = addDeviceByMacGetTypeTariff(type, token, body)
                gson.fromJson(body.response, Device::class.java).apply {
                    if (tariffs is ApiSuccess) when (type) {
                        DeviceType.INTERCOM -> availableTariffIntercom.addAll(getTariffsIntercomMapper(number)(tariffs.data) as List<TariffIntercom>)
                        else -> availableTariffCameras.addAll(getTariffsCameraMapper(number)(tariffs.data) as List<TariffCamera>)
                    }
                }
            }
            .onSuccess(addDeviceByMacOnSuccess(mac))
            .onFailure(addDeviceByMacOnFailure(mac))
            .onException(addDeviceByMacOnException(mac))
            .toResult(
                errorMapper = { code, message, _ ->
                    if (code == 422)
                        NoTUUException
                    else
                        Exception(message)
                },
                exceptionMapper = {
                    NoInternetException
                }
            )
    }

    private suspend fun addDeviceByMacGetTypeTariff(
        type: DeviceType, token: String, body: ResponseApi
    ): NetworkResult<ResponseApi> {
        val responseObject = body.response.asJsonObject
        // The add response must be a JSON object with a "number" field. If the field is missing,
        // the lookup yields null and asString throws.
        val number = responseObject["number"].asString

        // Any type other than CAMERA or INTERCOM falls back to the camera tariff endpoint.
        return when (type) {
            DeviceType.CAMERA -> Network.getDataAPI().getCameraTariffs(token, number)
            DeviceType.INTERCOM -> Network.getDataAPI().getIntercomTariffs(token, number)
            else -> Network.getDataAPI().getCameraTariffs(token, number)
        }
    }

    private suspend fun addDeviceByMacGetReq(
        type: DeviceType,
        token: String,
        jsonBody: JsonObject
    ): NetworkResult<ResponseApi> {
        // Any type other than CAMERA or INTERCOM is added through the camera endpoint.
        return when (type) {
            DeviceType.CAMERA -> Network.getDataAPI().addCameraByMac(token, jsonBody)

            DeviceType.INTERCOM -> Network.getDataAPI().addIntercomByMac(token, jsonBody)

            else -> Network.getDataAPI().addCameraByMac(token, jsonBody)
        }
    }

    /**Проверка статуса VPN
     * @param [token] Сессионный токен полученный при авторизации
     * @param [number] Номер устройства
     * @return true VPN-туннель настроен на камере
     * @exception [Exception] если возникли ошибки при выполнении
     * */
    suspend fun checkDeviceVPN(token: String, number: String?, type: DeviceType): Result<Boolean> {
        Utils.printInfo("-- checkCameraVpn -- Проверка статуса VPN камеры $number")
        return Network.getDataAPI()
            .checkVpn(token, number, type.id)
            .mapSuccess(checkDeviceVPNMapper())
            .onSuccess(checkDeviceVPNOnSuccess(number))
            .onFailure(checkDeviceVPNOnFailure(number))
            .onException(checkDeviceVPNOnException())
            .toResult(errorMapper = { code, message, errorBody ->
                Exception(message)
            })
    }

    /** Загрузка списка добавленных устройств
     * @param [token] Сессионный токен полученный при авторизации
     * @param [type] Тип запрашиваемого устройства
     * @param [response] callback успешной загрузки с объектами [Device]
     * */
    fun loadDevices(token: String, type: DeviceType, response: ResponseWrapper){
        // LOADING is reported on the caller's thread before the request starts. The result is
        // reported later from the IO coroutine.
        response.onResponse(Status.LOADING, emptyList(), null)

        // A new scope is created per call and not kept, so nothing here can cancel the launched
        // job.
        CoroutineScope(Dispatchers.IO).launch {
            loadDevicesJob(type, token, response)
        }
    }

    /** Загрузка списка добавленных домофонов
     * @param [token] Сессионный токен полученный при авторизации
     * @param [response] callback успешной загрузки с объектами [Device]
     * */
    fun loadIntercoms(token: String, response: ResponseWrapper) {
        // LOADING is reported on the caller's thread before the IO job is launched.
        response.onResponse(Status.LOADING, emptyList(), null)

        CoroutineScope(Dispatchers.IO).launch {
            loadIntercomsJob(token, response)
        }
    }

    /** Загрузка списка добавленных камер без multithreading с объектами [Device]
     * @param [token] Сессионный токен полученный при авторизации
     * */
    fun loadCamerasNoTh(token: String): List<Device> {
        Utils.printInfo("-- loadDevices -- Загрузка камер")
        return try {
            // execute() blocks the calling thread until the response arrives. HTTP errors and
            // exceptions both give an empty list, the same as an account with no cameras.
            val resp = Network.getDataAPI().getCameras(token).execute()
            if (resp.isSuccessful) {
                // A null body or response turns into the text "null". Gson parses that to null,
                // and toList() then throws inside the try, so the call returns an empty list.
                gson.fromJson(("${resp.body()?.response?.asJsonArray}"), Array<Device>::class.java).toList()
            } else {
                // getMsg reads the error body through string(), which consumes it. The body cannot
                // be read again afterwards.
                Utils.printError("-- loadDevices-- Ошибка загрузки камер. Code: ${resp.code()}, "+getMsg(resp.errorBody()))
                listOf()
            }
        } catch (e: Exception) {
            Utils.printError("-- loadDevices--  Ошибка загрузки камер. $e ")
            listOf()
        }
    }

    /** Удаление устройства с ответом в [response] (LOADING, затем SUCCESS или ERROR с сообщением) */
    fun deleteDevice(token: String, device: Device, response: ResponseWrapper) {
        response.onResponse(Status.LOADING, emptyList(), null)
        CoroutineScope(Dispatchers.IO).launch {
            removeDevice(token, device.type, device.number)
                .onSuccess { response.onResponse(Status.SUCCESS, emptyList(), null) }
                .onFailure { response.onResponse(Status.ERROR, emptyList(), it.message) }
        }
    }

    /**
     * Удаление устройства
     * @param [token] Сессионный токен полученный при авторизации
     * @param [type] Тип удаляемого устройства
     * @param [number] Номер устройства
     * @return Успешная операция - пустой результат, Ошибка - исключение с сообщением ошибки
     * */
    suspend fun removeDevice(token: String, type: DeviceType, number: String?): Result<Unit> {
        // общая обработка ответа на удаление для любого типа устройства
        suspend fun proc(result: NetworkResult<ResponseApi>): Result<Unit> {
            return result
                .onSuccess { _, _, _, _ ->
                    Utils.printInfo("-- removeDevice -- Устройство $number удалено")
                    // Listeners are notified only after a successful removal, on whatever thread
                    // this coroutine resumes on.
                    triggerNewDeviceListeners()
                }
                .onFailure { code, message, _ ->
                    Utils.printError("-- removeDevice-- Ошибка удаления девайса $number Code: $code, $message")
                }
                .onException { e ->
                    Utils.printError("-- removeDevice-- Ошибка удаления девайса $number, $e")
                }
                .toEmptyResult({ _, message, _ ->
                    Exception(message)
                })
        }

        Utils.printInfo("-- removeDevice -- Удаление камеры $number")
        // A null number fails with NullPointerException without sending a request.
        if (number != null) {
            // Any type other than CAMERA or INTERCOM is removed through the camera endpoint.
            val result = when (type) {
                DeviceType.CAMERA -> Network.getDataAPI().removeCamera(token, number)
                DeviceType.INTERCOM -> Network.getDataAPI().removeIntercom(token, number)

                else -> Network.getDataAPI().removeCamera(token, number)
            }
            return proc(result)
        } else return Result.failure(NullPointerException())
    }


    /** Обновление данных устройства
     * @param [token] Сессионный токен полученный при авторизации
     * @param [type] Тип обновляемого устройства
     * @param [cameraNumber] Номер камеры
     * @param [timezone] Часовой пояс устройства
     * @param [response] callback с результатом обновления
     * */
    fun updateDevice(token: String, type: DeviceType, cameraNumber: String, timezone: String, response: ResponseWrapper) {
        // LOADING is reported on the caller's thread before the IO job is launched.
        response.onResponse(Status.LOADING, emptyList(), null)

        CoroutineScope(Dispatchers.IO).launch {
            updateDeviceJob(cameraNumber, type, token, timezone, response)
        }
    }

    /**
     * Получение тарифов
     * @param token Сессионный токен
     * @param devNumber Номер устройства
     * @return Если устройство - камера - [Tariff]
     * если домофон - [TariffIntercom]
     * */
    suspend fun getTariffs(token: String, type: DeviceType, devNumber: String?): Result<List<Any>> {
        val result = when (type) {
            DeviceType.CAMERA -> Network.getDataAPI().getCameraTariffs(token, devNumber)
                .mapSuccess(getTariffsCameraMapper(devNumber))

            DeviceType.INTERCOM -> Network.getDataAPI().getIntercomTariffs(token, devNumber)
                .mapSuccess(getTariffsIntercomMapper(devNumber))

            else -> return Result.success(emptyList())
        }

        return result
            .onFailure(getTariffsOnFailure(devNumber))
            .onException(getTariffsOnException(devNumber))
            .toResult(errorMapper = { code, message, errorBody ->
                if (errorBody != null)
                    Exception(message)
                else
                    Exception("Request error. Code: $code, message: $message")
            })
    }

    /** Смена тарифа на камере
     * @param [token] Сессионный токен полученный при авторизации
     * @param [deviceNumber] Номер камеры
     * @param [tariffId] ID тарифа
     * */
    suspend fun updateTariffCamera(
        token: String, deviceNumber: String?, tariffId: Int
    ): Result<Unit> {
        Utils.printInfo("-- updateTariffCamera -- Изменение тарифа камеры  $deviceNumber")

        return Network.getDataAPI()
            .updateTariffCamera(token, deviceNumber, tariffId)
            .onFailure(updateTariffCameraOnFailure(deviceNumber))
            .onException(updateTariffCameraOnException(deviceNumber))
            .toEmptyResult({ code, message, errorBody ->
                TariffException(message)
            })
    }

    /** Смена тарифа на домофоне
     * @param [token] Сессионный токен полученный при авторизации
     * @param [deviceNumber] номер домофона
     * @param [tariff] объект тарифа [TariffIntercom]
     * */
    suspend fun updateTariffIntercom(
        token: String, deviceNumber: String?, tariff: TariffIntercom
    ): Result<Unit> {
        Utils.printInfo("-- updateTariffIntercom -- Изменение тарифа домофона  $deviceNumber")

        val jsonBody = JsonObject()
        val optionsJsonArray = JsonArray()

        tariff.extraOptions.forEach { option ->
            if (option.state == TariffIntercom.State.ENABLED) {
                val optionObject = JsonObject()
                // Only ENABLED options are sent. An enabled option with a null id throws here,
                // before any request, and the exception is not wrapped in a Result.
                optionObject.addProperty("id", option.id!!)
                optionObject.addProperty("dvr_hours", option.dvrHours)
                optionsJsonArray.add(optionObject)
            }
        }

        jsonBody.addProperty("number", deviceNumber)
        // If no option is enabled, an empty "options" array is still sent.
        jsonBody.add("options", optionsJsonArray)

        return Network.getDataAPI()
            .updateTariffIntercom(token, jsonBody)
            .onFailure(updateTariffIntercomOnFailure(deviceNumber))
            .onException(updateTariffIntercomOnException(deviceNumber))
            .toEmptyResult({ code, message, errorBody ->
                TariffException(message)
            })
    }

    /** Регистрация камеры
     * @param [token] Сессионный токен полученный при авторизации
     * @param [device] Камера
     * @return Id задачи
     * */
    suspend fun registerWiFi(token: String, device: Device?): Result<String> {
        Utils.printInfo("-- registrationWifi -- Регистрация камеры")

        val ssid = device?.ssid
        val password = device?.password
        // A missing device, or an empty ssid or password, fails without sending a request.
        if (device == null || ssid.isNullOrEmpty() || password.isNullOrEmpty()) {
            Utils.printError("-- registrationWifi-- Ошибка регистрации. Пустые поля")
            return Result.failure(NullPointerException())
        }

        val jsonBody = JsonObject()
        jsonBody.addProperty("number", device.number)
        jsonBody.addProperty("ssid", device.ssid)
        jsonBody.addProperty("wifi_password", device.password)

        return Network.getDataAPI()
            .regWifi(token, jsonBody)
            .mapSuccess(registerWiFiSuccess())
            .onFailure(registerWiFiOnFailure())
            .onException(registerWiFiOnException())
            .toResult()
    }

    /** Проверка регистрации камеры
     * @param [token] Сессионный токен полученный при авторизации
     * @param [device] Камера
     * */
    suspend fun registrationCheckWifi(token: String, device: Device?): Result<CameraWifiCheckStatus> {
        Utils.printInfo("-- registrationCheckWifi -- Проверка регистрации камеры, id ${device?.taskId}")
        // A missing device or empty taskId fails without sending a request.
        if (device == null || device.taskId.isNullOrEmpty()) {
            Utils.printError("-- registrationCheckWifi-- Ошибка. Пустые поля")
            return Result.failure(NullPointerException())
        }

        val jsonBody = JsonObject()
        jsonBody.addProperty("number", device.number)
        jsonBody.addProperty("task_id", device.taskId)

        return Network.getDataAPI()
            .regCheckWifi(token, jsonBody)
            .fullMapSuccess(registrationCheckWifiSuccess())
            .onFailure(registrationCheckWifiOnFailure())
            .onException(registrationCheckWifiOnException())
            .toResult(errorMapper = { code, message, errorBody ->
                when (code) {
                    // Only 400, 403 and 404 map to CameraWifiException. Any other code gives an
                    // Exception with no message.
                    400 -> CameraWifiException.WrongParameters
                    403 -> CameraWifiException.AccessDenied
                    404 -> CameraWifiException.CameraNotFound
                    else -> Exception()
                }
            })
    }

    /** Получаем тип учетной записи
     * @param [token] Сессионный токен полученный при авторизации
     * @return [UserType]
     * */
    suspend fun getUserType(token: String?): Result<UserType> {
        // A null token fails without a request.
        token ?: return Result.failure(NullPointerException("getUserType -- token NULL"))

        Utils.printInfo("-- getUserType -- Проверка типа учетной записи")

        return Network.getDataAPI()
            .getUserStatus(token)
            .mapSuccess(getUserTypeMapper())
            .onSuccess(getUserTypeOnSuccess())
            .onFailure(getUserTypeOnFailure())
            .onException(getUserTypeOnException())
            .toResult()
    }

    /** Поиск организаций по ИНН
     * @param [token] Сессионный токен полученный при авторизации
     * @param [inn] ИНН организации
     * @return Найденные позиции
     * */
    suspend fun getInnInfo(token: String, inn: String): Result<List<CustomerTypeInfoINN>> {
        Utils.printInfo("-- getInnInfo -- Поиск организаций по ИНН $inn")

        return Network.getDataAPI()
            .getInnInfo(token, inn)
            .mapSuccess(getInnInfoMapper())
            .onFailure(getInnInfoOnFailure())
            .onException(getInnInfoOnException())
            .toResult()
    }

    /** Создание заявки. Перезвоните мне.
     * @param [token] Сессионный токен полученный при авторизации
     * @param [customerID] Клиент
     * @param [name] Имя
     * @param [phone] Телефон
     * */
    suspend fun createRequestForCustomer(
        token: String, name: String, phone: String, customerID: Int?
    ): Result<Unit> {
        Utils.printInfo("-- createRequestForCustomer -- Создание заявки для customerID: $customerID")

        val jsonBody = JsonObject()
        jsonBody.addProperty("name", name)
        jsonBody.addProperty("phone", phone)
        // "customerId" is sent only when non-null.
        customerID?.let { jsonBody.addProperty("customerId", it) }

        return Network.getDataAPI()
            .createRequestForCustomer(token, jsonBody)
            .onFailure(createRequestForCustomerOnFailure(customerID))
            .onException(createRequestForCustomerOnException(customerID))
            .toEmptyResult()
    }

    /** Отправка кода верификации по E-mail
     * @param [token] Сессионный токен полученный при авторизации
     * @param [emailAddress] E-mail
     * */
    suspend fun requestEmailCode(token: String, emailAddress: String): Result<Unit> {
        Utils.printInfo(" -- requestEmailCode -- Отправка кода по адресу $emailAddress")

        val jsonBody = JsonObject()
        jsonBody.addProperty("email", emailAddress)

        return Network.getDataAPI()
            .requestEmailCode(token, jsonBody)
            .onFailure(requestEmailCodeOnFailure(emailAddress))
            .onException(requestEmailCodeOnException(emailAddress))
            .toEmptyResult()
    }

    /** Подтверждение кода
     * @param [token] Сессионный токен полученный при авторизации
     * @param [inn] ИНН организации
     * @param [type] Тип [UserType]
     * @param [kpp] КПП организации для юридического лица
     * @param [code] Код из E-mail
     * */
    suspend fun confirmEmailCode(
        token: String, inn: String, type: UserType, kpp: String?, code: String
    ): Result<Unit> {
        Utils.printInfo("-- confirmEmailCode -- подтверждение кода для лица $inn")

        val jsonBody = JsonObject()
        jsonBody.addProperty("code", code)
        jsonBody.addProperty("inn", inn)
        // Any type other than LEGAL_ENTITY is sent as "ip".
        jsonBody.addProperty("type", if (type == UserType.LEGAL_ENTITY) "ul" else "ip")
        // "kpp" is sent only when given.
        kpp?.let { jsonBody.addProperty("kpp", kpp) }

        return Network.getDataAPI()
            .confirmEmailCode(token, jsonBody)
            .onFailure(confirmEmailCodeOnFailure(inn))
            .onException(confirmEmailCodeOnException(inn))
            .toEmptyResult()
    }

    /** Получение информации о каталоге устройств
     * @param [token] Сессионный токен полученный при авторизации
     * */
    suspend fun loadDevicesCatalog(
        token: String?, type: DeviceType
    ): Result<List<DeviceCatalog>> {
            Utils.printInfo("-- loadDevicesCatalog -- Загрузка каталога")
            // A null token fails without a request. The log line above still runs first.
            token ?: return Result.failure(NullPointerException("-- loadDevicesCatalog -- token NULL"))

            return Network.getDataAPI().getDevicesCatalog(token, type.id)
                .mapSuccess(loadDevicesCatalogMapper(type))
                .onFailure(loadDevicesCatalogOnFailure())
                .onException(loadDevicesCatalogOnException())
                .toResult()
    }

    /** Получение ссылки на оплату задолженности по договору
     * @param [token] Сессионный токен полученный при авторизации
     * */
    suspend fun getPaymentLink(token: String): Result<Billing> {
        return Network.getDataAPI().getPaymentLink(token)
            .onSuccess(getPaymentLinkOnSuccess())
            .mapSuccess(getPaymentLinkMapper())
            .onFailure(getPaymentLinkOnFailure())
            .onException(getPaymentLinkOnException())
            .toResult()
    }

    /** Отправка счёта на оплату на почту
     * @param [token] Сессионный токен полученный при авторизации
     * */
    suspend fun sendPaymentInvoice(token: String): Result<String> {
        return Network.getDataAPI().sendPaymentInvoiceToMail(token)
            .onSuccess(sendPaymentInvoiceOnSuccess())
            .mapSuccess(sendPaymentInvoiceMapper())
            .onFailure(sendPaymentInvoiceOnFailure())
            .onException(sendPaymentInvoiceOnException())
            .toResult()
    }

    /**
     * Поиск провайдера по адресу
     * @param [address] - (Обязателен). Адрес, который нужно найти
     * */
    suspend fun searchProviderByAddress(
        token: String?, address: String
    ): Result<List<SearchProvResponse>> {
        // A null or blank token fails before any request is built.
        if (token.isNullOrBlank()) {
            Utils.printError("-- searchProviderByAddress -- Token NULL")
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        Utils.printInfo("-- searchProviderByAddress -- поиск провайдера по адресу $address")

        val jsonBody = JsonObject()
        jsonBody.addProperty("address", address)

        return Network.getDataAPI().searchProviderByAddress(token, jsonBody)
            .mapSuccess(searchProviderByAddressMapper())
            .onFailure(searchProviderByAddressOnFailure(address))
            .onException(searchProviderByAddressOnException(address))
            .toResult(errorMapper = { code, message, errorBody ->
                val errors = JSONObject(errorBody ?: "{}").getJSONObject("errors")
                val provError = errors.getJSONArray("non_field_errors").getString(0)

                if (provError == SearchProvRequestError.ProviderNotFound.stringView) {
                    SearchProvRequestError.ProviderNotFound
                } else if (provError == SearchProvRequestError.AddressNotFound.stringView) {
                    SearchProvRequestError.AddressNotFound
                } else {
                    Exception()
                }
            })
    }


    /** Отправка заявки по адресу
     * @param [token] Сессионный токен полученный при авторизации
     * @param [ticket] Заявка [TicketForApplication]
     * */
    suspend fun createTicketForApplication(
        token: String?, ticket: TicketForApplication
    ): Result<Unit> {
        Utils.printInfo("-- createTicketForApplication -- отправка заявки по адресу с houseId ${ticket.houseId}")

        // A null or blank token fails without a request. The log line above still runs first.
        if (token.isNullOrBlank()) {
            Utils.printError("-- createTicketForApplication -- Token NULL")
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val jsonBody = JsonObject()
        jsonBody.addProperty("house_id", ticket.houseId)
        jsonBody.addProperty("porch", ticket.porch)
        jsonBody.addProperty("flat", ticket.flat)
        jsonBody.addProperty("intercom_handset", ticket.intercomHandset)

        return Network.getDataAPI().createTicketForApplication(token, jsonBody)
            .onSuccess(createTicketForApplicationOnSuccess(ticket))
            .onFailure(createTicketForApplicationOnFailure(ticket))
            .onException(createTicketForApplicationOnException(ticket))
            .toEmptyResult()
    }

    interface LogCatcher {
        fun onLog(log: String)
        fun onLog(log: String, e: Exception)
    }

    interface NewDeviceAdded{
        fun onDeviceChanged()
    }

    /**
     * Prefers "message", then "detail", otherwise returns the whole JSON text. For example,
     * {"detail":"x"} gives "x", and a null body gives "{}". A body that is not a JSON object makes
     * asJsonObject or the parser throw.
     */
    internal fun getMsg(resp: ResponseBody?): String {
        val parser = JsonParser()
        val msg = resp?.string() ?: "{}"
        val jsonTree = parser.parse(msg)
        val keySet = jsonTree.asJsonObject.keySet()

        return if (keySet.contains("message")) {
            jsonTree.asJsonObject["message"].asString
        } else if (keySet.contains("detail")) {
            jsonTree.asJsonObject["detail"].asString
        } else
            jsonTree.toString()
    }

    fun interface NeedNewToken {
        fun needNewToken(): String?
    }
}
