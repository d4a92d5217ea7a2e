/*
 * Runs a wizard for legal-entity or entrepreneur customers. It looks up customers by tax number,
 * files a request for one, and sends and confirms an email code through CamAgentManager, using the
 * active user's access token or an empty string when there is none. Lookup and request outcomes
 * are published as state flows, while the email calls suspend and return the manager's result
 * directly. The customer property must be set before confirmEmailCode runs, because that method
 * reads its inn and type.
 */
package ru.sybetra.smarthome.access.addNewDevice.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.seconds

import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.CustomerTypeInfoINN
import ru.dalmevia.camagentmodule.models.LegalEntity
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status

class YurikWizardViewModel : ViewModel() {
    /**
     * Null until the first lookup, then set to loading, and finally to success with the list or to
     * error with the throwable.
     */
    private val _customersEvent = MutableStateFlow<Event<List<CustomerTypeInfoINN>>?>(null)
    val customersEvent = _customersEvent.asStateFlow()

    private val _creatingRequest = MutableStateFlow<Status?>(null)
    val creatingRequest = _creatingRequest.asStateFlow()

    private val _resendCodeTimerSeconds = MutableStateFlow<Int?>(null)
    val resendCodeSeconds = _resendCodeTimerSeconds.asStateFlow()

    private var innSearchingJob: Job? = null
    private var resendCodeTimerJob: Job? = null

    lateinit var customer: CustomerTypeInfoINN
    /**
     * Read once when the view model is created, so a later change of active user is not seen
     * unless this property is reassigned.
     */
    var user: UserModel? = UserManager.get()?.activeUser

    fun fetchCustomersByInn(inn: String) {
        // Cancelling the previous job means an earlier search still suspended in getInnInfo cannot
        // overwrite the result for a newer tax number.
        innSearchingJob?.cancel()
        innSearchingJob = viewModelScope.launch {
            _customersEvent.value = Event.loading()
            CamAgentManager.getInstance().getInnInfo(user?.tokenAccess ?: "", inn)
                .onSuccess { _customersEvent.value = Event.success(it) }
                .onFailure { _customersEvent.value = Event.error(null, it) }
        }
    }

    fun createRequest(name: String, phone: String, customerID: Int?) {
        viewModelScope.launch {
            _creatingRequest.value = Status.LOADING
            CamAgentManager.getInstance().createRequestForCustomer(user?.tokenAccess ?: "", name, phone, customerID)
                .onSuccess { _creatingRequest.value = Status.SUCCESS }
                .onFailure { _creatingRequest.value = Status.ERROR }
        }
    }

    suspend fun requestEmailCode(emailAddress: String) =
        CamAgentManager.getInstance().requestEmailCode(user?.tokenAccess ?: "", emailAddress)

    // Counts down once per second so the UI can show when the code may be resent
    fun startResendCodeTimer() {
        resendCodeTimerJob?.cancel()
        resendCodeTimerJob = viewModelScope.launch {
            // Emits 30, 29, and so on down to 0, so the flow reaches 0 about 30 seconds after
            // starting.
            for (seconds in RESEND_EMAIL_BUTTON_TIMER downTo 0) {
                _resendCodeTimerSeconds.value = seconds
                delay(1.seconds)
            }
        }
    }

    /**
     * A LegalEntity is sent as LEGAL_ENTITY with its kpp, and any other customer is sent as
     * ENTREPRENEUR with a null kpp. Reading customer before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    suspend fun confirmEmailCode(code: String) =
        CamAgentManager.getInstance().confirmEmailCode(
            user?.tokenAccess ?: "",
            customer.inn,
            if (customer is LegalEntity) UserType.LEGAL_ENTITY else UserType.ENTREPRENEUR,
            (customer as? LegalEntity)?.kpp,
            code
        )

    companion object {
        private const val RESEND_EMAIL_BUTTON_TIMER = 30
    }
}
