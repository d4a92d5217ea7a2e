/*
 * Loads, creates and deletes SIP monitor accounts for one house through SkudManager and exposes
 * the results as UI state. Each request passes the active user's access token and answers through
 * a callback. Success handlers rewrite ConnectionSipMonitorsState in _state, while failures go out
 * as one-off error events on _errorChannel. The first load starts in init, so state holds the
 * default empty list until that callback answers.
 */
package ru.sybetra.smarthome.player.connection_sip_monitors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SipMonitorDto
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.player.connection_sip_monitors.model.ConnectionSipMonitorsState
import ru.sybetra.smarthome.player.connection_sip_monitors.model.toSipMonitorsModel

class ConnectionSipMonitorsViewModel(
    private val houseId: String
) : ViewModel() {
    /**
     * Single source of UI state. Every handler changes it through update, which applies the copy
     * atomically, so concurrent callbacks do not overwrite each other's fields.
     */
    private val _state = MutableStateFlow(value = ConnectionSipMonitorsState())
    val state: StateFlow<ConnectionSipMonitorsState> = _state.asStateFlow()

    /**
     * Errors are events, not state. The buffered channel holds them until the UI collects them,
     * and receiveAsFlow hands each one to a single collector, so an error is not replayed.
     */
    private val _errorChannel = Channel<ConnectionSipMonitorsUIError>(capacity = Channel.BUFFERED)
    val errors: Flow<ConnectionSipMonitorsUIError> = _errorChannel.receiveAsFlow()

    init {
        getSipMonitorAccounts()
    }

    /**
     * Returns null when UserManager.get() or its activeUser is null; callers then pass a null
     * token along.
     */
    fun getUser(): UserModel? {
        val userManager = UserManager.get()
        return userManager?.activeUser
    }

    private fun getSipMonitorAccounts() {
        SkudManager.get().withSipMonitorsClass().getSipMonitorAccounts(
            getUser()?.tokenAccess,
            object : Callback.SipAccountResult {
                override fun OnSuccess(account: List<SipMonitorDto>?) {
                    // Keeps only accounts whose houseId matches this view model's house; a null
                    // list yields an empty list.
                    _state.update { state ->
                        state.copy(
                            sipMonitorsList = account?.filter { it.houseId == houseId }?.map { it.toSipMonitorsModel() } ?: emptyList()
                        )
                    }
                }

                override fun OnFail(code: Int, cause: String?) {
                    // Because send suspends, it runs in a coroutine on viewModelScope, which is
                    // cancelled once the view model is cleared.
                    viewModelScope.launch {
                        _errorChannel.send(ConnectionSipMonitorsUIError.CannotGetSipMonitorAccountsError)
                    }
                }
            })
    }

    fun createSipMonitorAccounts(skudId: Int) {
        // Set before the request so the UI can show progress; both callbacks reset it to false.
        _state.update { it.copy(isDataLoading = true) }

        SkudManager.get().withSipMonitorsClass().createSipMonitorAccount(
            getUser()?.tokenAccess,
            skudId,
            object : Callback.SipAccountResult {
                override fun OnSuccess(account: List<SipMonitorDto>?) {
                    // The returned list replaces the current one, with the houseId filter of the
                    // initial load.
                    _state.update { state ->
                        state.copy(
                            isDataLoading = false,
                            sipMonitorsList = account?.filter { it.houseId == houseId }?.map { it.toSipMonitorsModel() } ?: emptyList()
                        )
                    }
                }

                override fun OnFail(code: Int, cause: String?) {
                    _state.update { it.copy(isDataLoading = false) }
                    viewModelScope.launch {
                        _errorChannel.send(ConnectionSipMonitorsUIError.CannotCreateSipMonitorAccountsError)
                    }
                }
            }
        )
    }

    fun deleteSipMonitorAccounts(sipId: Int) {
        SkudManager.get().withSipMonitorsClass().deleteSipMonitorAccount(
            getUser()?.tokenAccess,
            sipId,
            object : Callback.SimpleResult {
                override fun OnSuccess() {
                    // Only the account with sipId leaves the list; nothing is reloaded.
                    _state.update { state ->
                        state.copy(
                            sipMonitorsList = state.sipMonitorsList.filter { it.sipId != sipId }
                        )
                    }
                }

                override fun OnFail(code: Int, cause: String?) {
                    viewModelScope.launch {
                        _errorChannel.send(ConnectionSipMonitorsUIError.CannotDeleteSipMonitorAccountsError)
                    }
                }
            }
        )
    }

}
