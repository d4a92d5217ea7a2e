/*
 * Backs an intercom-sharing screen for one contract and, optionally, one intercom (skudID): it
 * loads shared guests and intercom keys through SkudManager's callback-based controllers, puts
 * results into state flows and sends failures into an error channel. Construction runs fetchData,
 * which starts the guest and key loads in parallel. Each load raises its own loading flag, and
 * isLoading ORs the two flags. Deleting a guest or renaming or deleting a key reloads the matching
 * list when it succeeds. areFreeHandsEnabled is derived from a remote-config switch, BLE support
 * on the intercom and whether a BLE key is saved.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import org.json.JSONObject

import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.data.BleSkudKeyRepositoryImpl
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.domain.BleSkudKeyRepository
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers.IntercomSharingKeysUIError
import ru.sybetra.authmodule.Helpers.Utils
import kotlin.time.Duration.Companion.seconds

class IntercomSharingKeysViewModel
	constructor(
		private val contractID: Int,
		private val skudID: Int?,
	) : ViewModel() {
		// FREE_HANDS_FEATURE_NAME names a remote-config string that is parsed as JSON, and
		// FREE_HANDS_FEATURE_IS_ACTIVE is the boolean field read from that JSON.
		private companion object {
			@Deprecated("Firebase не является заменяемым компонентом")
			const val FREE_HANDS_FEATURE_IS_ACTIVE = "isActive"

			@Deprecated("Firebase не является заменяемым компонентом")
			const val FREE_HANDS_FEATURE_NAME = "intercomFreehandsBLE"
		}

		// Resolved once at construction: it is null when there is no UserManager, no contract
		// list, or no contract whose id equals contractID.
		@VisibleForTesting
		internal val contract: ContractObject? =
			UserManager
				.get()
				?.getContractObjectsByCurrentUser()
				?.firstOrNull { contract -> contract.getId() == contractID }

		// Starts empty and is replaced whole on each successful load; a null list from the server
		// becomes an empty list.
		@VisibleForTesting
		internal val _guests: MutableStateFlow<List<SkudShareGuestModel>> = MutableStateFlow(emptyList())
		val guests: StateFlow<List<SkudShareGuestModel>> = _guests.asStateFlow()

		// Set when a guest load starts and cleared by either callback outcome.
		@VisibleForTesting
		internal val areGuestsLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

		// Null means the keys were never loaded, which includes the case where skudID is null
		// because loadKeys then does nothing; an empty list means they loaded and there are none.
		@VisibleForTesting
		internal val _keys: MutableStateFlow<List<SkudKey>?> = MutableStateFlow(null)
		val keys: StateFlow<List<SkudKey>?> = _keys.asStateFlow()

		@VisibleForTesting
		internal val areKeysLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

		// Example: guests finished (false) while keys are still pending (true) gives true, and it
		// becomes false only when both flags are false.
		val isLoading: Flow<Boolean> =
			combine(areGuestsLoading, areKeysLoading) { guestsLoading, keysLoading ->
				guestsLoading || keysLoading
			}

		// The channel is buffered so callbacks can trySend without suspending; if the buffer is
		// full, trySend fails and that error is dropped. Because of receiveAsFlow, each error
		// reaches only one collector, and errors sent before anyone collects wait in the buffer.
		internal val _errorChannel: Channel<IntercomSharingKeysUIError> = Channel(Channel.BUFFERED)
		val errors: Flow<IntercomSharingKeysUIError> = _errorChannel.receiveAsFlow()
		private val bleRepository: BleSkudKeyRepository = BleSkudKeyRepositoryImpl()

		/**
		 * Флоу, содержащий данные о том,
		 * разрешено ли использовать функцию Свободные руки
		 */
		val areFreeHandsEnabled: StateFlow<Boolean?> =
			getFreeHandsFlow().stateIn(
				viewModelScope,
				SharingStarted.WhileSubscribed(5.seconds),
				null,
			)

		// The first load starts at construction, so no screen call is needed for the initial data.
		init {
			fetchData()
		}

		private fun getUser(): UserModel? = ru.sybetra.authmodule.UserManager.get()?.activeUser

		// Each child coroutine returns quickly, because each load launches its own IO coroutine.
		fun fetchData() {
			viewModelScope.launch {
				launch { loadGuests() }
				launch { loadKeys() }
			}
		}

		// The flow completes without emitting, so the state stays null, when skudID, the user or
		// the login is missing, when the remote switch is off, or when the intercom lacks BLE.
		// Otherwise it follows the saved key for this login and intercom. Once subscribers have
		// been gone for 5 seconds, resubscribing runs this block again, including the
		// remote-config read.
		private fun getFreeHandsFlow(): Flow<Boolean> =
			flow {
				if (skudID == null) return@flow

				val user = getUser() ?: return@flow
				val login = user.getLogin() ?: return@flow

				// Значение RemoteConfig читается один раз при подписке
				if (!areFreeHandsEnabledRemotely()) return@flow

				val skud: SkudModel? = SkudManager.get().withSkud().getSkudById(skudID)
				// Проверяем, доступна ли функция для домофона
				if (skud?.isBleSupported() == true) {
					emitAll(
						bleRepository
							.getSavedKeyAsFlow(login, skudID)
							.map { savedKey -> savedKey != null },
					)
				}
			}

		// Any failure (a failed fetch, an empty or invalid JSON string, a missing field) gives
		// false.
		private suspend fun areFreeHandsEnabledRemotely(): Boolean =
			runCatching {
				Firebase.remoteConfig.fetchAndActivate().await()
				Firebase.remoteConfig
					.getString(FREE_HANDS_FEATURE_NAME)
					.let { JSONObject(it) }
					.getBoolean(FREE_HANDS_FEATURE_IS_ACTIVE)
			}.getOrDefault(false)

		// The result arrives only through loadGuestsCallback, which writes the guest list and the
		// loading flag.
		@VisibleForTesting
		internal fun loadGuests() {
			viewModelScope.launch(Dispatchers.IO) {
				areGuestsLoading.value = true

				val shareController = SkudManager.get().withShare()
				val user = getUser()

				// The token is null when there is no active user and is passed on as is.
				shareController.loadSharedGuests(
					user?.getTokenAccess(),
					loadGuestsCallback(),
				)
			}
		}

		// onSuccess receives the token on the main thread; a failure only sends
		// InviteGenerationError, and no loading flag is involved.
		fun generateInvite(onSuccess: (String) -> Unit) {
			viewModelScope.launch(Dispatchers.IO) {
				val shareController = SkudManager.get().withShare()
				val user = getUser()

				shareController.createGuestShareToken(
					user?.getTokenAccess(),
					contractID,
					generateInviteCallback(onSuccess),
				)
			}
		}

		// A successful deletion refetches the whole guest list through deleteGuestCallback.
		fun deleteGuest(guestID: Int) {
			viewModelScope.launch(Dispatchers.IO) {
				val shareController = SkudManager.get().withShare()
				val user = getUser()

				shareController.deleteGuest(
					user?.getTokenAccess(),
					guestID,
					deleteGuestCallback(),
				)
			}
		}

		// Nothing happens when skudID is null, so no loading flag is set and keys stays null.
		@VisibleForTesting
		internal fun loadKeys() {
			skudID?.let {
				viewModelScope.launch(Dispatchers.IO) {
					areKeysLoading.value = true

					val skudKeyController = SkudManager.get().withSkudKeys()
					val user = getUser()

					skudKeyController.getAllKeys(
						user?.getTokenAccess(),
						loadKeysCallback(),
					)
				}
			}
		}

		// A successful rename reloads all keys rather than changing the current list in place.
		fun renameKey(
			newKeyID: Int,
			newKeyName: String,
		) {
			viewModelScope.launch(Dispatchers.IO) {
				val skudKeyController = SkudManager.get().withSkudKeys()
				val user = getUser()

				skudKeyController.renameKey(
					user?.getTokenAccess(),
					newKeyID,
					newKeyName,
					renameKeyCallback(),
				)
			}
		}

		// skudID is required for deletion: without it the request is not made, and the UI gets
		// KeyDeletionError and a log entry instead.
		fun deleteKey(keyID: Int) {
			if (skudID == null) {
				// send suspends, so it runs in a coroutine.
				viewModelScope.launch {
					_errorChannel.send(IntercomSharingKeysUIError.KeyDeletionError())
				}
				Utils.printError(":: deleteKey ::  Ошибка получения SkudID ")
				return
			}
			viewModelScope.launch(Dispatchers.IO) {
				val skudKeyController = SkudManager.get().withSkudKeys()
				val user = getUser()

				skudKeyController.deleteKey(
					user?.getTokenAccess(),
					keyID,
					skudID,
					deleteKeyCallback(),
				)
			}
		}

		// Both outcomes clear the loading flag so that isLoading can fall back to false.
		private fun loadGuestsCallback() =
			object : Callback.GuestsResult {
				override fun OnSuccess(guests: List<SkudShareGuestModel>?) {
					_guests.value = guests.orEmpty()
					areGuestsLoading.value = false
				}

				override fun OnFail(code: Int, cause: String?) {
					areGuestsLoading.value = false
					_errorChannel.trySend(IntercomSharingKeysUIError.GuestLoadingError())
				}
			}

		// The link is handed to the screen on the main thread, since it opens a chooser or a dialog.
		private fun generateInviteCallback(onSuccess: (String) -> Unit) =
			object : Callback.InviteCallback {
				override fun onSuccess(token: String) {
					viewModelScope.launch(Dispatchers.Main) { onSuccess(token) }
				}

				override fun onError(code: Int, cause: String?) {
					_errorChannel.trySend(IntercomSharingKeysUIError.InviteGenerationError())
				}
			}

		// A successful deletion reloads the guests, so the list matches the server.
		private fun deleteGuestCallback() =
			object : Callback.Result {
				override fun OnSuccess() {
					loadGuests()
				}

				override fun OnFail(code: Int, cause: String?) {
					_errorChannel.trySend(IntercomSharingKeysUIError.GuestDeletionError())
				}
			}

		// A success with no list stores an empty list, which marks the keys as loaded.
		private fun loadKeysCallback() =
			object : Callback.ResultAllKeys {
				override fun onSuccess(keys: List<SkudKey>?) {
					_keys.value = keys.orEmpty()
					areKeysLoading.value = false
				}

				override fun onError(error: String?) {
					areKeysLoading.value = false
					_errorChannel.trySend(IntercomSharingKeysUIError.KeysLoadingError())
				}
			}

		private fun renameKeyCallback() =
			object : Callback.Result {
				override fun OnSuccess() {
					loadKeys()
				}

				override fun OnFail(code: Int, cause: String?) {
					_errorChannel.trySend(IntercomSharingKeysUIError.KeyRenamingError())
				}
			}

		// A successful deletion reloads the keys in the same way as after a rename.
		private fun deleteKeyCallback() =
			object : Callback.Result {
				override fun OnSuccess() {
					loadKeys()
				}

				override fun OnFail(code: Int, cause: String?) {
					_errorChannel.trySend(IntercomSharingKeysUIError.KeyDeletionError())
				}
			}

		// This factory supplies the constructor arguments. Because of the unchecked cast, it
		// returns this ViewModel whatever modelClass is requested.
		class Factory(
			private val contractID: Int,
			private val skudID: Int?,
		) : ViewModelProvider.NewInstanceFactory() {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T =
				IntercomSharingKeysViewModel(
					contractID = contractID,
					skudID = skudID,
				) as T
		}
	}
