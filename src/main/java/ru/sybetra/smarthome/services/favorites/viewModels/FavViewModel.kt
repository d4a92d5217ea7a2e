/*
 * Backs the favourites screen: it gathers favourite access-control exits, cameras, smart-home
 * devices and barriers from their module managers and exposes them, with loading and banner state,
 * as flows. loadFavs runs the four loaders concurrently on the IO dispatcher and publishes them
 * together as one FavCollectedItem. It then derives the list of non-empty service categories,
 * which getFavSort orders. The public user field supplies the login for most loaders and actions;
 * openSkudObject throws if it is null. The add, remove, arm and relay actions forward to the
 * managers and pass their outcomes to the caller's callbacks.
 */
package ru.sybetra.smarthome.services.favorites.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds
import ru.dalmevia.videodozor.DozorManager
import ru.dalmevia.videodozor.Helpers.IStoryCallback
import ru.dalmevia.videodozor.Models.Contacts
import ru.dalmevia.videodozor.Models.Story
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.invoicesPayment.data.InvoicesRepositoryImpl
import ru.sybetra.smarthome.invoicesPayment.domain.model.InvoiceBannerConfig
import ru.sybetra.smarthome.invoicesPayment.domain.useCase.GetInvoiceBannerConfigUseCase
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.favorites.helpers.CategoryItem
import ru.sybetra.smarthome.services.favorites.helpers.FavCollectedItem
import ru.sybetra.smarthome.services.partners.domain.models.ConfigPartners
import ru.sybetra.smarthome.services.partners.domain.useCases.GetConfigPartnersFlow
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Affect
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

class FavViewModel : ViewModel() {

    private val getConfigPartnersFlow = GetConfigPartnersFlow()

    /**
     * Holds the defaults given here until loadConfigPartners receives a config;
     * loadedAnimationForPartnersBanner changes one field in place.
     */
    private val _configPartners = MutableStateFlow(ConfigPartners(false, false, "", "", ""))
    val configPartners = _configPartners.asStateFlow()

    /**
     * Set from outside; its login selects the account for camera, barrier and token lookups, and
     * getProvider reads its providerId rather than the active user's.
     */
    var user : UserModel? = null

    /**
     * Starts as null so availableServices emits nothing until loadFavs finishes its first pass;
     * after that a list equal to the current one is not re-emitted by the StateFlow.
     */
    private val _availableServices = MutableStateFlow<List<String>?>(null)
    val availableServices: Flow<List<String>> = _availableServices.asStateFlow().filterNotNull()

    /**
     * Null until the first loadFavs completes; each later load replaces the whole item.
     */
    private val _favCollectedItemResponse = MutableStateFlow<FavCollectedItem?>(null)
    val favCollectedItemResponse = _favCollectedItemResponse.asStateFlow()

    /**
     * Null when UserManager.get() returns null. Repeated equal users are dropped before sharing;
     * Lazily starts collecting at the first subscriber and keeps collecting until viewModelScope
     * ends, with no replay for later subscribers.
     */
    val activeUserFlow: SharedFlow<UserModel>? = UserManager.get()?.activeUserLD?.distinctUntilChanged()
        ?.asFlow()
        ?.shareIn(viewModelScope, SharingStarted.Lazily)

    private val getInvoiceBannerConfig: GetInvoiceBannerConfigUseCase = GetInvoiceBannerConfigUseCase(InvoicesRepositoryImpl())
    /**
     * Calls the banner use case once per active-user emission; subscribers see
     * InvoiceBannerConfig(false, false) until the first result, and the upstream stays active 5000
     * ms after the last subscriber leaves. Null when activeUserFlow is null.
     */
    val invoicesBannerConfig = activeUserFlow?.filterNotNull()?.map { getInvoiceBannerConfig() }?.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        InvoiceBannerConfig(false, false)
    )

    /**
     * Raised by loadFavs while its loaders run and cleared when they finish.
     */
    private val areFavouritesLoading = MutableStateFlow(false)

    // Is loading by sorting
    private val isCameraReorderLoading = MutableStateFlow(false)

    /**
     * True while either flag is true. Example: a reorder that sets its flag at 0 ms and clears it
     * at 150 ms never passes the 200 ms debounce, so nothing shows; one lasting 500 ms shows from
     * about 200 ms to 700 ms.
     */
    @OptIn(FlowPreview::class)
    val isDataLoading: StateFlow<Boolean> = combine(
        areFavouritesLoading,
        isCameraReorderLoading.debounce(200) // Short reorder loading states are skipped
    ){ a, b ->  a || b }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), false)

    /**
     * Uses the user field, not the active user; returns null when that field, its providerId or
     * the provider lookup is null.
     */
    fun getProvider(): ProviderModel? {
        user?.providerId?.let {
            return UserManager.get()?.getProviderById(it)
        }
        return null
    }

    fun getActiveUser(): UserModel? = UserManager.get()?.activeUser

    fun isEnabledVideoDozor(): Boolean? = UserManager.get()?.isEnableVideoDozor()

    /**
     * Загрузка конфига баннеров партнеров
     */
    fun loadConfigPartners() {
        val activeUser = getActiveUser() ?: return
        // Partner banners load only for providers in SYBETRA_PROVIDERS. Each call starts another
        // collector that writes to the same state.
        if (Constants.SYBETRA_PROVIDERS.contains(activeUser.providerId))
            getConfigPartnersFlow()
                .onEach { config ->
                    _configPartners.value = config
                }
                .launchIn(viewModelScope)
    }

    /**
     * Метод для формирования списка категорий согласно сохраненной сортировки
     */
    fun getFavSort(): List<String> {
        // Collects the categories the provider supports, in the provider's own order, limited to
        // the four favourites categories.
        val defaultSort = mutableListOf<String>()
        getActiveUser() ?: return emptyList()
        //список доступных категорий текущего абонента
        UserManager.get()?.let {
            val user = getActiveUser() ?: return emptyList()
            val provider = it.getProviderById(user.providerId)
            if (provider != null) {
                val availableServices = listOf("skud", "cctv", "smart_home", "ucams_barrier")
                val servicesForProvider = provider.services.filter { se ->
                    availableServices.contains(se)
                }
                defaultSort.addAll(servicesForProvider)
            }
        }
       // Saved order wins: saved categories the provider still supports come first in saved order,
       // then the remaining supported ones in provider order. Example: provider services [cctv,
       // payments, skud] and favSort [skud, smart_home] give defaultSort [cctv, skud] and the
       // result [skud, cctv].
       return mutableListOf<String>().apply {
           getActiveUser()?.favSort?.let { list ->
                addAll(list.filter { item -> defaultSort.contains(item) })
           }
            addAll(defaultSort.filter { item ->
                !contains(item)
            })
        }.toList()
    }

    /**
     * Метод для сохранения настроек сортировки списка избранного
     */
    fun saveFavSort(newSort: List<CategoryItem>) {
        // Stores each CategoryItem title as the saved order and writes the user back through
        // insertUser, so getFavSort uses it on its next call. Nothing happens when
        // UserManager.get() is null.
        UserManager.get()?.let { manager ->
            val activeUser = getActiveUser()
            activeUser?.let { user ->
                user.favSort = newSort.map { item -> item.title }
            }
            manager.insertUser(activeUser)
        }
    }

    /**
     * Метод применения нового порядка камер в состояние CORE
     */
    fun setNewSort(newSort: List<String>) {
        // The flag stays raised for the whole sortFavCameras call, so isDataLoading reflects long
        // reorders after the debounce.
        viewModelScope.launch {
            // The compare-and-set loop retries until it writes true, whatever value it read.
            while (true) {
                val current = isCameraReorderLoading.value
                if (isCameraReorderLoading.compareAndSet(current, true))
                    break
            }
            UcamsManager.get().withCameras().sortFavCameras(user?.login, newSort)
            while (true) {
                val current = isCameraReorderLoading.value
                if (isCameraReorderLoading.compareAndSet(current, false))
                    break
            }
        }
    }

    /**
     * Эта функция загружает избранные камеры, домофоны, шлагбаумы и умный дом параллельно в IO потоке,
     * согласно принципу структурированного параллелизма. Затем, полученные данные передаются в объект FavCollectedItem,
     * который формируется после загрузки всех сервисов. После этого, доступные категории сервисов сохраняются в StateFlow.
     */
    fun loadFavs() {
        // Runs on the IO dispatcher; the four async children inherit it, and this coroutine
        // completes only after all of them do.
        viewModelScope.launch(Dispatchers.IO) {
            // При перезагрузке списка избранного помечаем данные как загружающиеся
            while (true) {
                val current = areFavouritesLoading.value
                if (areFavouritesLoading.compareAndSet(current, true))
                    break
            }

            // One token lookup feeds both the device and skud loaders; cameras and barriers use
            // the login instead.
            val accessToken = UserManager.get()?.getAccessToken(user?.login)

            // All four loaders start at once, and none waits for another.
            val camsDeferred: Deferred<List<CameraModel>> = async { loadFavCameras() }
            val devicesDeferred: Deferred<List<Device>> = async { loadDevices(accessToken) }
            val barriersDeferred: Deferred<List<Barrier>> = async { loadFavBarriers(user?.login) }
            val skudsDeferred: Deferred<List<SkudModel>> = async { loadFavSkuds(accessToken) }

            // The awaits inside update suspend until every loader has finished, so the screen gets
            // one combined item rather than partial results.
            _favCollectedItemResponse.update {
                FavCollectedItem(
                    skudItems = skudsDeferred.await(),
                    cameraItems = camsDeferred.await(),
                    deviceItems = devicesDeferred.await(),
                    barrierItems = barriersDeferred.await()
                )
            }

            // Awaiting a finished Deferred again returns its result without reloading. Categories
            // are added in the fixed order skud, smart_home, cctv, ucams_barrier, promo_button,
            // and an empty result leaves its category out; for example, only cameras found gives
            // [cctv], plus promo_button if offered.
            val mutAvaibleServices = mutableListOf<String>()
            if (skudsDeferred.await().isNotEmpty())
                mutAvaibleServices
                    .add("skud")
            if (devicesDeferred.await().isNotEmpty())
                mutAvaibleServices
                    .add("smart_home")
            if (camsDeferred.await().isNotEmpty())
                mutAvaibleServices
                    .add("cctv")
            if (barriersDeferred.await().isNotEmpty())
                mutAvaibleServices
                    .add("ucams_barrier")
            // The partner offers row shows when the provider offers them.
            if (getProvider()?.services?.contains("promo_button") == true)
                mutAvaibleServices
                    .add("promo_button")

            // Загрузка данных завершена
            while (true) {
                val current = areFavouritesLoading.value
                if (areFavouritesLoading.compareAndSet(current, false))
                    break
            }

            // Publishing this last means availableServices emits only after
            // favCollectedItemResponse holds the matching item.
            _availableServices.value = mutAvaibleServices.toList()
        }
    }

    /**
     * Marks the banner animation as played while keeping the other config fields; a later config
     * from loadConfigPartners replaces the whole value.
     */
    fun loadedAnimationForPartnersBanner() {
        _configPartners.update {
            it.copy(isAnimationAlreadyShown = true)
        }
    }

    /**
     * Метод для загрузки избранных выходов СКУД
     * и соответствующего названия объектов с кастомными названиями для каждого выхода
     */
    internal suspend fun loadFavSkuds(token: String?): List<SkudModel> {
        // Returns at once when there are no favourite exits, skipping the object load.
        val skuds = SkudManager.get().withSkud()
            .loadSkudFavs(token)
            .ifEmpty {
                return emptyList()
            }
        // Wait until the skud objects are loaded, their custom names are looked up below
        suspendCancellableCoroutine<Unit> { continuation ->
            SkudManager.get().withSkud().loadSkudObjects(
                token,
                object : Callback.SkudListResult {
                    // Both outcomes resume with Unit, so a failed object load still continues and
                    // getSkudById then finds fewer objects.
                    override fun OnSuccess(skudList: List<SkudModel>?) {
                        continuation.resume(Unit)
                    }

                    override fun OnFail(code: Int, cause: String?) {
                        continuation.resume(Unit)
                    }
                }
            )
        }
        // Sets each favourite's customName from the object with the same id, or to empty text when
        // none matches; the SkudModel instances themselves are modified before being collected.
        val sourceSkuds = ArrayList<SkudModel>(skuds.size)
        skuds.forEach { skudModel ->
            val skudObject = SkudManager.get().withSkud().getSkudById(skudModel.id)
            skudModel.customName = skudObject?.customName ?: ""
            sourceSkuds.add(skudModel)
        }
        return sourceSkuds
    }

    internal suspend fun loadFavCameras(): List<CameraModel> {
        return UcamsManager.get().withCameras().loadFavCameras(user?.login)
    }

    /**
     * Hubs load first, and run discards their result; the result is the favourite device list from
     * loadFavs. This function is not suspend, so it runs to completion inside its async child.
     */
    internal fun loadDevices(token: String?): List<Device> =
        HomeManager.get().withHubs().loadHubs(token)
            .run {
                HomeManager.get().withDevices().loadFavs(token)
            }

    internal suspend fun loadFavBarriers(userLogin: String?): List<Barrier> {
        // An unknown ucams user or a missing token yields an empty list without a request.
        val ucamsUser = UcamsManager.get().withUser().getUser(userLogin) ?: return emptyList()
        val ucamsToken = ucamsUser.token ?: return emptyList()
        // Requests page 1 only.
        val barriers = UcamsManager.get().withBarrier()
            .loadFavBarriers(ucamsToken, 1)
        // A failure is logged with its message, or "unknown" when the message is null or blank,
        // and becomes an empty list.
        barriers
            .onFailure { error ->
                Utils.printError("== FavViewModel == loadBarriers, cause: " + (error.message?.ifBlank { null } ?: "unknown"))
            }
            .onSuccess {
                return it
            }
        return emptyList()
    }

    private suspend fun getBarriersByIDs(ucamsToken: String, ids: List<Int>): List<Barrier> {
        // Loads page 1 of all barriers; the callback passed in is empty, so only the returned
        // Result is used.
        var barriers = UcamsManager.get().withBarrier().loadBarriers(
            ucamsToken,
            1,
            object : ru.sybetra.ucamsmodule.Callback.BarrierCallback {
                override fun onResult(barriers: List<Barrier>?, code: Int, message: String?) {
                }
            }
        )
        // On success keeps the barriers whose id is in ids, in the loaded list's order, and ids
        // not found on page 1 produce no entry; runCatching turns an exception in the filter into
        // a failure.
        if (barriers.isSuccess)
            barriers = runCatching {
                barriers.getOrThrow().filter { barrier ->
                    barrier.id in ids
                }
            }
        barriers
            .onFailure { error ->
                Utils.printError("== FavViewModel == getBarriersByIDs == message: "
                        + (error.message?.ifBlank { null } ?: "unknown"))
            }
            .onSuccess {
                return it
            }
        return emptyList()
    }

    fun addRemoveFavBarriers(
        ucamsToken: String,
        barriers: List<Int>,
        toAdd: Boolean,
        result: ru.sybetra.ucamsmodule.Callback.BarrierFavCallback
    ) {
        // Resolves the ids to Barrier objects first, since addRemoveBarriersFav takes models;
        // toAdd chooses between adding and removing.
        viewModelScope.launch(Dispatchers.IO) {
            val barriersToModify = getBarriersByIDs(ucamsToken, barriers)
            val modifiedBarriers = UcamsManager.get().withBarrier()
                .addRemoveBarriersFav(ucamsToken, barriersToModify, toAdd)
            // Reports code 0 and an empty message on the IO dispatcher, whatever
            // addRemoveBarriersFav returned.
            result.onResult(modifiedBarriers, 0, "")
        }
    }

    /**
     * Requires UserManager.get() and the user field to be non-null; otherwise the !! throws before
     * any request.
     */
    fun openSkudObject(skud: SkudModel, resultCallback: Callback.Result) {
        SkudManager.get().withSkud().openSkudObject(
            skud.id,
            UserManager.get()!!.getAccessToken(this.user!!.login),
            resultCallback
        )
    }

    fun setArm(toArm: Boolean, hubID: Int, resultCallback: ru.sybetra.smarthomemodule.Callback.Result) {
        // A hub without devices fails with code 701 and a localized message, which is null when
        // BaseApp.instance is null, and the hub is never contacted.
        if (HomeManager.get().withDevices().getDevicesByHub(hubID).isEmpty())
            return resultCallback.OnFail(701,
                BaseApp.instance?.getString(R.string.sh_no_one_dev_found)
            )

        // Uses the active user's tokenAccess, unlike switchRelay, which looks up a token by the
        // user field's login.
        HomeManager.get().withHubs()
            .setToArm(
                UserManager.get()?.activeUser?.tokenAccess,
                hubID,
                toArm,
                object : ru.sybetra.smarthomemodule.Callback.Result {
                    // Outcomes are re-posted on the IO dispatcher through viewModelScope; once the
                    // ViewModel is cleared the scope is cancelled and resultCallback is not
                    // called.
                    override fun OnSuccess() {
                        viewModelScope.launch(Dispatchers.IO) {
                            resultCallback.OnSuccess()
                        }
                    }

                    override fun OnFail(code: Int, cause: String?) {
                        viewModelScope.launch(Dispatchers.IO) {
                            resultCallback.OnFail(code, cause)
                        }
                    }
                }
            )
    }

    /**
     * result may be null and is passed through unchanged.
     */
    fun switchRelay(devId: Int, switchOn: Boolean, result: ru.sybetra.smarthomemodule.Callback.Result?) {
        HomeManager.get().withDevices()
            .switchRelay(
                devId, switchOn,
                UserManager.get()?.getAccessToken(user?.login),
                result
            )
    }

    /**
     * Получение списка активных аварий СУ
     */
    fun getAffectsList(): LiveData<List<Affect>> = HomeManager.get().withAffects().activeAffectsLD

    /**
     * Starts the multi-camera live player with the given ids, opening at startCamera; the third
     * argument is fixed to true.
     */
    fun preparePlayer(camList: ArrayList<String>, startCamera: String?) {
        PlayerActivity.startMultiCameraLive(camList, startCamera, true)
    }

    fun addFavCameras(
        login: String?,
        cameras: List<String>,
        isAdd: Boolean,
        result: ru.sybetra.smarthomemodule.Callback.Result
    ) {
        viewModelScope.launch {
            UcamsManager.get().withCameras().addRemoveFavCameras(login, cameras, isAdd, object : ru.sybetra.ucamsmodule.Callback.CallbackIs {
                // Reports success whatever isSuccess holds; errors pass code and message through.
                override fun onSuccess(isSuccess: Boolean) = result.OnSuccess()

                override fun onError(code: Int, message: String?) = result.OnFail(code, message)
            })
        }
    }

    fun addRemoveSkud(shToken: String?, list: List<Int>?, isAdd: Boolean, result: ru.sybetra.smarthomemodule.Callback.Result) {
        // Adapts the skud module's favourite callback to the smart-home Result type the screen
        // uses.
        SkudManager.get().withSkud().addRemoveFav(shToken, list, isAdd, object : Callback.ResultFav {
            override fun OnSuccess() {
                result.OnSuccess()
            }

            override fun OnFail(code: Int, cause: String?) {
                result.OnFail(code, cause)
            }
        })
    }

    fun addRemoveDevices(tokenSH: String?, devIds: List<Int>, isAdd: Boolean, result: ru.sybetra.smarthomemodule.Callback.Result) {
        // Passes the device module's favourite outcome straight through to result.
        HomeManager.get().withDevices().addRemoveFav(tokenSH, devIds, isAdd, object : ru.sybetra.smarthomemodule.Callback.ResultFav {
            override fun OnSuccess() {
                result.OnSuccess()
            }

            override fun OnFail(code: Int, cause: String?) {
                result.OnFail(code, cause)
            }
        })
    }

    /**
     * This method is used to load stories from the [DozorManager]
     * @param dozorManager The [DozorManager] instance
     * @param withAdds Passed on to [DozorManager.getStoriesList]
     * @param storiesCallback The [IStoryCallback] instance
     */
    fun loadStories(dozorManager: DozorManager, withAdds: Boolean, storiesCallback: IStoryCallback?) {
        // With a null storiesCallback every result is dropped; withAdds is passed as the last
        // argument.
        dozorManager.getStoriesList(
            object : IStoryCallback {
                override fun OnGetStories(storiesList: List<Story?>) {
                    storiesCallback?.OnGetStories(storiesList)
                }

                override fun OnGetContacts(contactsList: Contacts) {
                    storiesCallback?.OnGetContacts(contactsList)
                }

                override fun OnFail(cause: String) {
                    storiesCallback?.OnFail(cause)
                }
            },
            withAdds
        )
    }
}
