/*
 * Loads the user's telemetry access rights, then fetches meters and sensors according to those
 * rights, and publishes them filtered by one selected address. The constructor starts loadData,
 * which fetches rights first, then meters, then sensors, forwards each failure into a buffered
 * error channel, and finally picks a starting address. metersByAddress and sensorsByAddress
 * recompute whenever the full lists or currentAddress change. The medium or small view choice is
 * kept in shared preferences as an enum ordinal, not in a flow.
 */
package ru.sybetra.smarthome.services.telemetryNew.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.Constants
import ru.sybetra.telemetrymodule.Helpers.Utils
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel
import ru.sybetra.telemetrymodule.TelemetryCallbacks
import ru.sybetra.telemetrymodule.TelemetryManager
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel
import ru.sybetra.telemetrymodule.newtelemetry.models.TelemetryRightsModel
import ru.sybetra.telemetrymodule.newtelemetry.network.meters.MetersRepository
import ru.sybetra.telemetrymodule.newtelemetry.network.sensors.SensorsRepository

@OptIn(
    kotlin.time.ExperimentalTime::class,
    kotlinx.coroutines.ExperimentalCoroutinesApi::class
)
class NewTelemetryViewModel : ViewModel() {

    enum class TelemetryViewType
    {
        MEDIUM,
        SMALL
    }

    private val sensorsRepo = SensorsRepository()
    private val metersRepo = MetersRepository()

    private val areRightsLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)

    private val _currentAddress: MutableStateFlow<String> = MutableStateFlow("")
    val currentAddress = _currentAddress.asStateFlow()

    private val allMeters: MutableStateFlow<List<TelemetryDeviceModel>> = MutableStateFlow(listOf())
    private val metersByAddressTransform: suspend (List<TelemetryDeviceModel>, String) -> List<TelemetryDeviceModel> =
        { list, selectedAddress -> list.filter { device -> device.cObj.stringView == selectedAddress } }
    /**
     * combine reruns the filter whenever either the meter list or the address emits.
     * WhileSubscribed keeps the upstream running for five seconds after the last collector leaves,
     * so a brief resubscription reuses the cached list; before any emission the value is an empty
     * list.
     */
    val metersByAddress: StateFlow<List<TelemetryDeviceModel>> = combine(allMeters, currentAddress, metersByAddressTransform)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.toDuration(DurationUnit.SECONDS)), listOf())

    private val allSensors: MutableStateFlow<List<SensorModel>> = MutableStateFlow(listOf())
    private val sensorsByAddressTransform: suspend (List<SensorModel>, String) -> List<SensorModel> =
        { list, selectedAddress -> list.filter { device -> device.address == selectedAddress } }
    val sensorsByAddress: StateFlow<List<SensorModel>> = combine(allSensors, currentAddress, sensorsByAddressTransform)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.toDuration(DurationUnit.SECONDS)), listOf())

    /**
     * With BUFFERED capacity, send suspends only once the buffer is full. receiveAsFlow hands each
     * error to one collector, not to every collector.
     */
    private val errorChannel = Channel<Throwable>(Channel.BUFFERED)

    val errors: Flow<Throwable> = errorChannel.receiveAsFlow()

    /**
     * Starts true at construction and is reset to false only when loadData's coroutine reaches its
     * end.
     */
    val isDataLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)

    init {
        loadData()
    }

    private fun getUser(): UserModel? = UserManager.get()?.activeUser

    fun getViewType(): TelemetryViewType {
        // When nothing is stored, MEDIUM is the default. Any stored number other than MEDIUM's
        // ordinal, including an unexpected one, is read as SMALL.
        val storedOrdinal: Int = BaseApp.sharedPreferences.getInt(Constants.TELEMETRY_LAST_VIEW, TelemetryViewType.MEDIUM.ordinal)
        return if (storedOrdinal == TelemetryViewType.MEDIUM.ordinal) TelemetryViewType.MEDIUM else TelemetryViewType.SMALL
    }

    fun setViewType(value: TelemetryViewType)
    {
        // apply queues the preference write asynchronously, so it does not block the caller.
        val ordinalToStore: Int = if (value.ordinal == TelemetryViewType.MEDIUM.ordinal) TelemetryViewType.MEDIUM.ordinal else TelemetryViewType.SMALL.ordinal
        BaseApp.sharedPreferences
            .edit()
            .putInt(Constants.TELEMETRY_LAST_VIEW, ordinalToStore)
            .apply()
    }

    fun switchViewType()
    {
        // Reads the stored type and stores the other one, so calling this twice restores the
        // original choice.
        val value: TelemetryViewType = if (getViewType() == TelemetryViewType.SMALL) TelemetryViewType.MEDIUM else TelemetryViewType.SMALL
        setViewType(value)
    }

    /**
     * Sensor addresses come before meter addresses, and distinct keeps the first occurrence:
     * sensors ["A","B"] plus meters ["B","C"] give ["A","B","C"]. It reads the current values, so
     * it returns an empty list until loadData has filled them.
     */
    fun getUniqueAddresses(): List<String> = listOf(getSensorAddresses(), getMeterAddresses()).flatten().distinct()

    fun changeCurrentAddress(address: String) {
        _currentAddress.value = address
    }

    private fun getSensorAddresses(): List<String> = allSensors.value.map { it.address.toString() }

    private fun getMeterAddresses(): List<String> = allMeters.value.map { it.cObj.stringView }

    fun loadData()
    {
        isDataLoading.value = true
        // Each call launches a new coroutine and leaves any earlier one running.
        viewModelScope.launch {
            // If loading the rights fails, this list is empty, so neither fetch below runs.
            val rights = loadTelemetryRights().map { obj -> obj.accessType }
            Utils.printInfo("::NewTelemetryViewModel:: rights = $rights")

            if (rights.contains(TelemetryRightsModel.AccessType.METERS_READING)) {
                Utils.printInfo(":NewTelemetryViewModel:: start fetching meters")
                val metersResult = fetchMeters()
                metersResult
                    .exceptionOrNull()
                    ?.let { errorChannel.send(it) }
                // On failure the meter list is cleared rather than keeping the previous values.
                allMeters.value = if (metersResult.isSuccess) metersResult.getOrThrow() else listOf()
            }

            if (rights.contains(TelemetryRightsModel.AccessType.SENSORS_READING)) {
                Utils.printInfo("::NewTelemetryViewModel:: start fetching sensors")
                val sensorsResult = fetchSensors()
                sensorsResult
                    .exceptionOrNull()
                    ?.let { errorChannel.send(it) }
                allSensors.value = if (sensorsResult.isSuccess) sensorsResult.getOrThrow() else listOf()
            }

            // Meters take priority and blank meter addresses are skipped. The sensor fallback
            // takes the first address without a blank check.
            val firstAddressByMeters = allMeters.value.map { it.cObj.stringView }.firstOrNull { it.isNotBlank() }
            val firstAddressBySensors = allSensors.value.map { it.address }.firstOrNull()

            // If neither list gives an address, currentAddress keeps its old value and a
            // NoSuchElementException is reported as an error.
            when {
                firstAddressByMeters != null -> _currentAddress.value = firstAddressByMeters
                firstAddressBySensors != null -> _currentAddress.value = firstAddressBySensors
                else -> errorChannel.send(NoSuchElementException())
            }

            isDataLoading.value = false
        }
    }

    private suspend fun loadTelemetryRights(): List<TelemetryRightsModel> {
        areRightsLoading.value = true

        // also runs for both success and failure, so areRightsLoading always drops to false.
        // getOrElse then reports the failure and substitutes an empty list. A missing token is
        // sent as an empty string.
        return metersRepo.loadTelemetryRights(getUser()?.tokenAccess.orEmpty()).also {
            areRightsLoading.value = false
        }.getOrElse { error ->
            errorChannel.send(error)
            listOf()
        }
    }

    private suspend fun fetchMeters(): Result<List<TelemetryDeviceModel>> {
        // Turns the callback API into a suspend call: the coroutine resumes with either the device
        // list or an Exception that wraps the error reason. Unlike the other calls, this one
        // passes the token through even when it is null.
        return suspendCoroutine { continuation: Continuation<Result<List<TelemetryDeviceModel>>> ->
            val manager: TelemetryManager = TelemetryManager.get()
            manager.loadTelemetryDevices(getUser()?.tokenAccess, object : TelemetryCallbacks.TelemetryLoadCallback {
                override fun onSuccess(devices: List<TelemetryDeviceModel>) {
                    continuation.resume(Result.success(devices))
                }

                override fun onError(reason: String) {
                    continuation.resume(Result.failure(Exception(reason)))
                }
            })
        }
    }

    /**
     * Logs the sensor count, which is zero on failure, and returns the Result unchanged.
     */
    private suspend fun fetchSensors(): Result<List<SensorModel>> = sensorsRepo.loadSensorDevices(getUser()?.tokenAccess.orEmpty()).also {
        val result = it.getOrElse { listOf() }
        Utils.printInfo("::NewTelemetryViewModel:: fetched ${result.size} sensor(s)")
    }
}
