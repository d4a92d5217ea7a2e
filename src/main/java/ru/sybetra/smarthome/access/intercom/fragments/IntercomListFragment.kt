package ru.sybetra.smarthome.access.intercom.fragments

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import kotlinx.coroutines.launch

import org.json.JSONObject

import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.skudmodule.Models.TemporaryKey
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.ApplicationsByAddressAdapter
import ru.sybetra.smarthome.access.adapters.GuestAddressesAdapter
import ru.sybetra.smarthome.access.adapters.MyDevicesAdapter
import ru.sybetra.smarthome.access.adapters.MySkudAdapter
import ru.sybetra.smarthome.access.adapters.TemporaryKeyAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.intercom.activities.ManagePhotosByIntercomActivity
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.ShareTemporaryAccessFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.TemporaryKeyViewModel
import ru.sybetra.smarthome.access.intercom.viewModel.IntercomListViewModel
import ru.sybetra.smarthome.databinding.FragmentAccessIntercomListBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.baseFragment.base.BaseConfirmDialogFragment
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToAddIntercomFragment
import ru.sybetra.smarthome.navigateToChooseBleIntercomFragment
import ru.sybetra.smarthome.navigateToIntercomChoiceFragment
import ru.sybetra.smarthome.navigateToIntercomSharingKeysFragment
import ru.sybetra.smarthome.navigateToSmartEntryByFaceFragment
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthome.views.NewDialog

/**
 * Implements the refresh listener and CamAgentManager.NewDeviceAdded, so a swipe-to-refresh and a
 * camera-device change both end in the same full reload through loadData.
 */
class IntercomListFragment :
    BaseFragment(R.layout.fragment_access_intercom_list),
    SwipeRefreshLayout.OnRefreshListener,
    CamAgentManager.NewDeviceAdded {

    /**
     * TYPE_GUEST is compared with ContractObject.scope in setIntercoms. The two FREE_HANDS keys
     * name a remote-config entry whose value is parsed as JSON, and the boolean field read from
     * that JSON.
     */
    private companion object {
        const val TYPE_GUEST = "guest"
        const val FREE_HANDS_FEATURE_NAME = "intercomFreehandsBLE"
        const val FREE_HANDS_FEATURE_IS_ACTIVE = "isActive"
    }

    /**
     * Owns the temporary-key list and its deletion. Its responses are observed in
     * observeGetAllTemporaryKeysResponse and observeRemoveTemporaryAccessResponse.
     */
    private val temporaryKeyViewModel by viewModels<TemporaryKeyViewModel>()
    private val binding by FragmentViewBindingDelegate(FragmentAccessIntercomListBinding::class.java, this)

    private val viewModel by viewModels<IntercomListViewModel>()
    lateinit var dialog: Dialog

    /**
     * One decoration instance is shared by every list on the screen. Because it calls
     * requireContext, it must first be read while the fragment is attached, which initAdapters
     * does.
     */
    private val dividerDecoration by lazy {
        val context = requireContext()
        object : DividerItemDecoration(context, VERTICAL) {}
    }
    private lateinit var myDevicesAdapter: MyDevicesAdapter
    private lateinit var mySkudAdapter: MySkudAdapter
    private lateinit var guestIntercomsAdapter: GuestAddressesAdapter
    private lateinit var accessRequestAdapter: ApplicationsByAddressAdapter
    /**
     * Filled from each successful skud response. The address observer passes these IDs to both
     * address adapters and does nothing while the value is still null.
     */
    private var skudHouseIds: List<Int>? = null

    /**
     * Each flag records whether the latest response of its kind had data. checkShowPromo reads
     * hasSkud, hasDevices and hasRequests, and the temporary-access section reads hasOwnedSkuds
     * and hasRequests.
     */
    private var hasDevices = false
    private var hasSkud = false
    private var hasOwnedSkuds = false
    private var hasGuest = false
    private var hasRequests = false

    /**
     * Reset in loadData and set again on SUCCESS or ERROR. checkShowPromo shows the promo panel
     * only after devices, skuds and access requests have all reported.
     */
    private var loadedDevices = false
    private var loadedSkudIntercoms = false
    private var loadedGuest = false
    private var loadedAccessRequest = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listens for a "RESULT" string left in this back-stack entry's saved state by another
        // destination. Only the value "APPLICATION_CREATED_SUCCESSFULLY" triggers a full reload.
        // The observer is bound to the view lifecycle, so it is registered again whenever the view
        // is recreated.
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>("RESULT")
            ?.observe(
                viewLifecycleOwner,
                Observer { result ->
                    if (result == "APPLICATION_CREATED_SUCCESSFULLY") {
                        onRefresh()
                    }
                }
            )
    }

    override fun onResume() {
        super.onResume()
        // Initialisation runs only while fragmentCreated is false, and the flag is set right after
        // it, so later resumes do not add duplicate listeners, observers or item decorations.
        if (!fragmentCreated) {
            initViews()
            initAdapters()
            initListeners()
            initObservers()
            // The loads start only after every observer is registered, so the first responses
            // already have handlers waiting for them.
            loadData()
            fragmentCreated = true
        }
    }

    /**
     * Starting state: every content panel is hidden and only the placeholder shows. It stays until
     * the first observer callback reaches checkShowPromo.
     */
    private fun initViews() {
        MapUtils.gone(binding.panelSkuds)
        MapUtils.gone(binding.panelAccessRequest)
        MapUtils.gone(binding.panelDevice)
        MapUtils.gone(binding.panelPromo)
        MapUtils.gone(binding.lbFaceRecognition)
        MapUtils.gone(binding.panelGuest)
        MapUtils.gone(binding.lbManagePhotos)
        MapUtils.gone(binding.lbFreeHands)
        MapUtils.gone(binding.panDiv)
        MapUtils.visible(binding.panelPlaceholder)
    }

    private fun initAdapters() {
        // Every list gets the same fall-down layout animation and the shared divider. Each adapter
        // receives its own click handler as a function reference.
        myDevicesAdapter = MyDevicesAdapter(::OnDeviceClick)
        binding.rvDevices.adapter = myDevicesAdapter
        binding.rvDevices.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(binding.rvDevices.context, R.anim.layout_animation_fall_down)
        binding.rvDevices.addItemDecoration(dividerDecoration)

        mySkudAdapter = MySkudAdapter(::onContractClick)
        binding.rvSkud.adapter = mySkudAdapter
        binding.rvSkud.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(binding.rvSkud.context, R.anim.layout_animation_fall_down)
        binding.rvSkud.addItemDecoration(dividerDecoration)

        guestIntercomsAdapter = GuestAddressesAdapter(::openConfirmDialog)
        binding.rvGuestIntercoms.adapter = guestIntercomsAdapter
        binding.rvGuestIntercoms.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(
                binding.rvGuestIntercoms.context,
                R.anim.layout_animation_fall_down
            )
        binding.rvGuestIntercoms.addItemDecoration(dividerDecoration)

        // Any action taken from an access-request row reloads the whole screen rather than
        // updating only that list.
        accessRequestAdapter = ApplicationsByAddressAdapter { onRefresh() }
        binding.rvAccessRequest.adapter = accessRequestAdapter
        binding.rvAccessRequest.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(
                binding.rvAccessRequest.context,
                R.anim.layout_animation_fall_down
            )
        binding.rvAccessRequest.addItemDecoration(dividerDecoration)
    }

    /**
     * Opens a bottom sheet with three entries, handled by index. Index 0 opens the tariff-change
     * activity for the device, index 1 removes the device, and index 2 only closes the sheet.
     */
    private fun OnDeviceClick(device: Device) {
        val listdialogButton = mapOf(
            "\u0421\u043c\u0435\u043d\u0430 \u0442\u0430\u0440\u0438\u0444\u0430" to true,
            "\u0423\u0434\u0430\u043b\u0438\u0442\u044c" to true,
            "\u041e\u0442\u043c\u0435\u043d\u0430" to true
        )
        val dl = BottomSheetLayout.createListDialog(
            requireContext(),
            listdialogButton
        ) { dialog, position ->
            when (position) {
                0 -> {
                    AddCameraIntercomActivity.startChangeTariff(requireContext(), device)
                    dialog?.dismiss()
                }
                1 -> {
                    // The sheet stays open, with the wait indicator shown, until removeIntercom
                    // returns.
                    lifecycleScope.launch {
                        showWait(true)
                        viewModel.removeIntercom(device)
                        showWait(false)
                        dialog?.dismiss()
                    }
                }
            }
            // Index 2 is handled outside the when, so any index other than 0, 1 or 2 leaves the
            // sheet open.
            if (position == 2) dialog?.dismiss()
        }.show(childFragmentManager, null)
    }

    /**
     * Looks up the skud IDs linked to the contract while the wait indicator is shown, then routes
     * on how many come back. No IDs opens key sharing with a null skud. Exactly one, for example
     * [7], opens key sharing for skud 7. Two or more open the intercom choice screen so the user
     * can pick one.
     */
    private fun onContractClick(contractObject: ContractObject) {
        lifecycleScope.launch {
            showWait(true)
            val skudIDs = viewModel.getSkudIDsByContract(contractObject.id)
            showWait(false)

            when {
                skudIDs.isEmpty() -> {
                    navigateToIntercomSharingKeysFragment(contractObject.id, null)
                }
                skudIDs.size == 1 -> {
                    navigateToIntercomSharingKeysFragment(contractObject.id, skudIDs.first())
                }
                else -> {
                    navigateToIntercomChoiceFragment(contractObject.id)
                }
            }
        }
    }

    /**
     * Only starts the request. The wait indicator for it is handled in
     * observeRemoveGuestAccessResponse.
     */
    private fun removeGuestAccess(contractObject: ContractObject) {
        viewModel.removeGuestAccessObject(contractObject.id)
    }

    private fun initListeners() {
        binding.swiper.setOnRefreshListener(this)
        // Registered once, during the one-time setup, and removed in onDestroyView.
        CamAgentManager.getInstance().addNewDeviceListener(this)

        binding.lbFaceRecognition.setOnClickListener {
            navigateToSmartEntryByFaceFragment()
        }
        binding.lbManagePhotos.setOnClickListener {
            startActivity(Intent(context, ManagePhotosByIntercomActivity::class.java))
        }

        binding.ivGuestIntecomsInfo.setOnClickListener { showGuestIntercomsInfoDialog() }

        binding.btnGainAccessFromPromo.setOnClickListener { onAddIntercomClicked() }
        binding.btnAddIntercomSmall.setOnClickListener { onAddIntercomClicked() }

        // Without a connection this shows an error toast and opens nothing. Otherwise it opens the
        // temporary-access sheet and waits for a "result" from it. The key list is reloaded 1500
        // ms after that result arrives, using the current user's token.
        binding.mbAddTemporaryAccess.setOnClickListener {
            if (!Utils.hasConnection()) {
                UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
                return@setOnClickListener
            }
            ShareTemporaryAccessFragment.getInstance()
                .show(childFragmentManager, ShareTemporaryAccessFragment.javaClass.name)
            // This is registered again on each tap. FragmentManager keeps one listener per key, so
            // the new registration replaces the earlier one.
            childFragmentManager.setFragmentResultListener("result", viewLifecycleOwner) { _, _ ->
                BaseApp.mainQueue.postRunnable(
                    {
                        val tokenAccess = viewModel.getUser()?.tokenAccess.orEmpty()
                        temporaryKeyViewModel.getAllTemporaryKeys(tokenAccess)
                    },
                    1500L
                )
            }
        }

        binding.lbFreeHands.setOnClickListener {
            navigateToChooseBleIntercomFragment()
        }
    }

    private fun onAddIntercomClicked() {
        navigateToAddIntercomFragment()
    }

    /**
     * The dialog is shown only when no fragment with the tag "guestIntercomsInfoDialog" already
     * exists, which prevents stacking copies. Its OK button closes it.
     */
    private fun showGuestIntercomsInfoDialog() {
        val newDialog = NewDialog(R.layout.dialog_guest_intercoms_info)
        if (childFragmentManager.findFragmentByTag("guestIntercomsInfoDialog") == null)
            newDialog.show(childFragmentManager, "guestIntercomsInfoDialog")
        newDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
        newDialog.setOnBindViewListener { view ->
            showGuestIntercomsInfoDialog()
            view.findViewById<TextView>(R.id.btnInfoOk)
                .setOnClickListener {
                    newDialog.dismiss()
                }
        }
    }

    /**
     * Asks for confirmation before removing guest access to the contract's address. Both buttons
     * share one listener: only the remove button starts the removal, and either button closes the
     * dialog. The dialog is shown on the parent's fragment manager.
     */
    private fun openConfirmDialog(contractObject: ContractObject) {
        val dialog = NewDialog(R.layout.dialog_confirm_favorite_delete)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
        dialog.setOnBindViewListener {
            it.findViewById<TextView>(R.id.tv_post_title).text =
                getString(R.string.want_remove_intercom, contractObject.address)
            val clickListener = View.OnClickListener { view ->
                if (view.id == R.id.mb_remove_button) {
                    removeGuestAccess(contractObject)
                }
                dialog.dismiss()
            }
            it.findViewById<View>(R.id.mb_remove_button).setOnClickListener(clickListener)
            it.findViewById<View>(R.id.mb_cancel_button).setOnClickListener(clickListener)
        }
        dialog.show(parentFragmentManager, null)
    }

    /**
     * On SUCCESS, marks skuds as loaded and sets the two flags. Any skud sets hasSkud. Only a skud
     * with scope "owner" shows the "my intercoms" list and its header. For example, a single skud
     * with scope "guest" shows panelSkuds but hides rvSkud and tvMyIntercoms.
     */
    private fun observeSkuds() = with(viewModel.skudsResponse) {
        observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    loadedSkudIntercoms = true
                    hasSkud = !it.data.isNullOrEmpty()
                    hasOwnedSkuds = it.data?.any { skud -> skud.scope == "owner" } ?: false
                    if (!hasOwnedSkuds) {
                        MapUtils.gone(binding.rvSkud)
                        MapUtils.gone(binding.tvMyIntercoms)
                    } else {
                        MapUtils.visible(binding.rvSkud)
                        MapUtils.visible(binding.tvMyIntercoms)
                    }
                    if (hasSkud) {
                        MapUtils.gone(binding.panelPlaceholder)
                        MapUtils.visible(binding.panelSkuds)
                        MapUtils.visible(binding.panDiv)
                        binding.swiper.isEnabled = true
                        binding.swiper.isRefreshing = false
                    } else MapUtils.gone(binding.panelSkuds)
                    // Addresses are requested only when at least one house ID exists. Their
                    // response then fills the skud and guest adapters through observeAddresses.
                    skudHouseIds = it.data?.map { skudObject -> skudObject.house }
                    if (skudHouseIds?.isNotEmpty() == true) viewModel.loadAddresses()
                    decideFaceOptionsVisibility(it.data)
                    val skudsHasFaceDetect = it.data?.any { skud -> skud.isHasFaceDetect } ?: false
                    // decideFaceOptionsVisibility only ever makes views visible. This explicit
                    // assignment is what hides the two face-detection items again when no skud
                    // supports face detection.
                    val faceDetectViewVisibility = if (skudsHasFaceDetect) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binding.lbManagePhotos.visibility = faceDetectViewVisibility
                    binding.lbFaceRecognition.visibility = faceDetectViewVisibility
                    configureFreeHands(it.data)
                }
                // LOADING only starts the refresh spinner. The checkShowPromo call below stops it
                // straight away, because it runs for every status.
                Status.LOADING -> binding.swiper.isRefreshing = true
                Status.ERROR -> {
                    // An error still counts as loaded, so a failed skud request cannot keep the
                    // promo decision waiting forever.
                    loadedSkudIntercoms = true
                    binding.swiper.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
                }
            }
            checkShowPromo()
        }
    }

    /**
     * The free-hands entry is shown only when all three checks pass: the remote flag is on, the
     * hardware supports Bluetooth LE, and at least one skud supports BLE. The first check that
     * fails hides it.
     */
    private fun configureFreeHands(skuds: List<SkudModel>?) {
        when {
            !areFreeHandsEnabledRemotely() -> {
                binding.lbFreeHands.visibility = View.GONE
            }
            !isBleHardwareSupported() -> {
                binding.lbFreeHands.visibility = View.GONE
            }
            !hasSkudsSupportingBle(skuds) -> {
                binding.lbFreeHands.visibility = View.GONE
            }
            else -> {
                binding.lbFreeHands.visibility = View.VISIBLE
            }
        }
    }

    /**
     * If the remote value is not a JSON object with a boolean isActive field, the thrown exception
     * is caught and the feature counts as off.
     */
    private fun areFreeHandsEnabledRemotely(): Boolean {
        return try {
            Firebase.remoteConfig.getString(FREE_HANDS_FEATURE_NAME).let {
                JSONObject(it).getBoolean(FREE_HANDS_FEATURE_IS_ACTIVE)
            }
        } catch (t: Throwable) {
            false
        }
    }

    private fun isBleHardwareSupported(): Boolean {
        return requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    /**
     * A null list counts the same as a list with no BLE-capable skud.
     */
    private fun hasSkudsSupportingBle(skuds: List<SkudModel>?): Boolean {
        return skuds?.any { it.isBleSupported } == true
    }

    /**
     * On SUCCESS, the device adapter gets the list, or an empty one when data is null, and the
     * device panel's visibility follows whether it has items. ERROR only marks devices as loaded
     * and leaves the adapter unchanged.
     */
    private fun observeDevices() = with(viewModel.intercomsAddedResponse) {
        observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                loadedDevices = true
                myDevicesAdapter.setData(it.data?.toMutableList() ?: mutableListOf())
                hasDevices = !it.data.isNullOrEmpty()
                if (hasDevices) {
                    MapUtils.gone(binding.panelPlaceholder)
                    MapUtils.visible(binding.panelDevice)
                    MapUtils.visible(binding.panDiv)
                    binding.swiper.isEnabled = true
                    binding.swiper.isRefreshing = false
                } else MapUtils.gone(binding.panelDevice)
            }
            if (it.status == Status.ERROR) {
                loadedDevices = true
            }
            checkShowPromo()
        }
    }

    /**
     * On SUCCESS, the address adapters are filled only if skudHouseIds has been set. On ERROR,
     * both adapters are cleared and the guest panel is hidden.
     */
    private fun observeAddresses() = with(viewModel.addressesResponse) {
        observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    skudHouseIds?.let { skudHouseIds ->
                        setIntercoms(it.data as MutableList<ContractObject>, skudHouseIds)
                    }
                    // The guest observer is attached only here, on the first successful address
                    // response, so guest counts reach mySkudAdapter after it has rows. If a guest
                    // response arrived earlier, LiveData delivers the latest value when the
                    // observer is attached.
                    if (!viewModel.guestsResponse.hasObservers()) observeGuests()
                }
                Status.LOADING -> {
                }
                Status.ERROR -> {
                    setIntercoms(ArrayList(), listOf())
                    UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * Follows the same pattern as the other list observers. An empty success hides the request
     * panel but leaves the adapter's old rows in place, while ERROR clears the adapter and counts
     * requests as loaded.
     */
    private fun observeAccessRequest() = with(viewModel.accessRequestResponse) {
        observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    loadedAccessRequest = true
                    hasRequests = !it.data.isNullOrEmpty()
                    if (hasRequests) {
                        MapUtils.gone(binding.panelPlaceholder)
                        MapUtils.visible(binding.panelAccessRequest)
                        binding.swiper.isEnabled = true
                        binding.swiper.isRefreshing = false
                        accessRequestAdapter.setData(it.data as MutableList<SkudRequestModel>)
                    } else MapUtils.gone(binding.panelAccessRequest)
                }
                Status.LOADING -> {
                }
                Status.ERROR -> {
                    loadedAccessRequest = true
                    accessRequestAdapter.setData(arrayListOf())
                }
            }
            checkShowPromo()
        }
    }

    /**
     * The "my intercoms" adapter gets every contract whose scope is not "guest". The guest adapter
     * gets the full list. For example, contracts with scopes "guest" and "owner" give the first
     * adapter only the "owner" one. The guest panel's visibility is read from the guest adapter's
     * addresses after setData, not from the input list.
     */
    private fun setIntercoms(addresses: List<ContractObject>, skudHouseIds: List<Int>) {
        mySkudAdapter.setData(
            addresses.filter { !it.scope.equals(TYPE_GUEST) }.toMutableList(),
            skudHouseIds
        )
        guestIntercomsAdapter.setData(addresses, skudHouseIds)

        if (guestIntercomsAdapter.addresses.size > 0) MapUtils.visible(binding.panelGuest)
        else MapUtils.gone(binding.panelGuest)
    }

    /**
     * The guest observer is not registered here. observeAddresses attaches it after the first
     * successful address response.
     */
    private fun initObservers() {
        observeSkuds()
        observeDevices()
        observeAddresses()
        observeRemoveGuestAccessResponse()
        observeGetAllTemporaryKeysResponse()
        observeRemoveTemporaryAccessResponse()
        observeAccessRequest()
    }

    /**
     * This only drives the wait indicator. The guest list itself is not reloaded from this
     * response.
     */
    private fun observeRemoveGuestAccessResponse() = with(viewModel.removeGuestAccessResponse) {
        observe(
            viewLifecycleOwner,
            Observer {
                when (it.status) {
                    Status.SUCCESS -> showWait(false)
                    Status.LOADING -> showWait(true)
                    Status.ERROR -> showWait(false)
                }
            }
        )
    }

    /**
     * After a successful deletion, the key list is fetched again with the active user's token.
     * Other statuses are ignored.
     */
    private fun observeRemoveTemporaryAccessResponse() =
        with(temporaryKeyViewModel.deleteTemporaryKeyResponse) {
            observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> temporaryKeyViewModel.getAllTemporaryKeys(
                        UserManager.get()!!.activeUser.tokenAccess
                    )
                    else -> {
                    }
                }
            }
        }

    /**
     * The create-access button is allowed only when the user owns a skud and has no pending access
     * requests. The check uses the flags as they stand when this response arrives. For example,
     * owned skuds, no requests and no keys show the section and the button but hide the list.
     */
    private fun observeGetAllTemporaryKeysResponse() =
        with(temporaryKeyViewModel.getAllTemporaryKeysResponse) {
            observe(viewLifecycleOwner) { getAllTemporaryKeysResponseObserve ->
                val showCreateTemporaryAccessButton = hasOwnedSkuds && !hasRequests
                when (getAllTemporaryKeysResponseObserve.status) {
                    Status.SUCCESS -> {
                        // Keys are sorted by skudId, so keys for the same intercom appear next to
                        // each other.
                        getAllTemporaryKeysResponseObserve.data?.let { keyList ->
                            initTemporaryKeyAdapter(keyList.sortedBy { key -> key.skudId })
                        }

                        val hasTempKeys = !getAllTemporaryKeysResponseObserve.data.isNullOrEmpty()

                        binding.clTemporaryAccess.visibility =
                            if (hasTempKeys ||
                                showCreateTemporaryAccessButton
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        binding.mbAddTemporaryAccess.visibility =
                            if (showCreateTemporaryAccessButton) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        binding.rvTemporaryKey.visibility =
                            if (hasTempKeys) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
                    Status.ERROR -> {
                        MapUtils.gone(binding.rvTemporaryKey)
                        // On ERROR, the section is only ever shown, never hidden here, so it keeps
                        // whatever visibility it had before.
                        if (showCreateTemporaryAccessButton) {
                            binding.clTemporaryAccess.show()
                            binding.mbAddTemporaryAccess.show()
                        }
                    }
                    else -> {
                    }
                }
            }
        }

    /**
     * The adapter and its divider are created once, on the first key response. Later responses
     * only update the rows, so the divider is not added twice.
     */
    private fun initTemporaryKeyAdapter(temporaryKey: List<TemporaryKey>) {
        with(binding.rvTemporaryKey) {
            if (adapter == null) {
                adapter = TemporaryKeyAdapter(
                    configureTemporaryKeyWithAddress(temporaryKey),
                    this@IntercomListFragment::temporaryKeyClick
                )
                addItemDecoration(dividerDecoration)
            } else {
                (adapter as TemporaryKeyAdapter).update(
                    configureTemporaryKeyWithAddress(temporaryKey)
                )
            }
        }
    }

    private fun temporaryKeyClick(temporaryKey: TemporaryKey) {
        showTemporaryKeyDialog(temporaryKey)
    }

    /**
     * Pairs each key with the address of its skud, looked up through SkudManager. Keys whose skud
     * is not found are dropped, so three keys with one unknown skudId produce two rows.
     */
    private fun configureTemporaryKeyWithAddress(
        temporaryKey: List<TemporaryKey>
    ): List<Pair<TemporaryKey, String>> {
        val temporaryKeyWithAddress = mutableListOf<Pair<TemporaryKey, String>>()
        temporaryKey.forEach { temporaryKeyModel ->
            val skudTemp = SkudManager.get().SkudClass().getSkudById(temporaryKeyModel.skudId)
            if (skudTemp != null) {
                temporaryKeyWithAddress.add(Pair(temporaryKeyModel, skudTemp.address))
            }
        }
        return temporaryKeyWithAddress
    }

    /**
     * Every call hides the placeholder, stops its shimmer and ends the refresh spinner. The promo
     * panel replaces the small add button only when devices, skuds and access requests have all
     * reported and none of them has data. For example, empty devices and empty skuds with requests
     * still pending keep the small button. Guest data plays no part in this decision.
     */
    private fun checkShowPromo() {
        MapUtils.gone(binding.panelPlaceholder)
        binding.panelPlaceholder.hideShimmer()
        binding.swiper.isRefreshing = false
        if (loadedDevices && loadedSkudIntercoms && loadedAccessRequest &&
            !hasSkud && !hasDevices && !hasRequests
        ) {
            MapUtils.gone(binding.panDiv)
            MapUtils.visible(binding.panelPromo)
            MapUtils.gone(binding.btnAddIntercomSmall)
        } else {
            MapUtils.gone(binding.panelPromo)
            MapUtils.visible(binding.btnAddIntercomSmall)
        }
    }

    /**
     * Non-empty guest data updates the per-contract guest counts in mySkudAdapter. An empty
     * success leaves the counts as they were, while ERROR resets them to an empty list and shows a
     * toast.
     */
    private fun observeGuests() = with(viewModel.guestsResponse) {
        observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    hasGuest = !it.data.isNullOrEmpty()
                    if (hasGuest) {
                        MapUtils.gone(binding.panelPlaceholder)
                        MapUtils.visible(binding.panDiv)
                        binding.swiper.isEnabled = true
                        binding.swiper.isRefreshing = false
                        mySkudAdapter.updateGuestCount(it.data!!)
                    }
                }
                Status.LOADING -> {
                }
                Status.ERROR -> {
                    mySkudAdapter.updateGuestCount(listOf())
                    UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * The same label list gives the sheet its entries and resolves the tapped index back to a
     * label. Actions are matched on the text, and the cancel entry only closes the sheet.
     */
    private fun showTemporaryKeyDialog(temporaryKey: TemporaryKey) {
        val buttons = listOf(
            getString(R.string.send_link_again),
            getString(R.string.remove_link),
            getString(R.string.cancel_button)
        )

        val dialog =
            BottomSheetLayout.createListDialog(requireContext(), buttons.associateWith { true }
            ) { dialog, position ->
                val dialogItem = buttons[position]
                if (dialogItem == getString(R.string.send_link_again)) {
                    shareText(getString(R.string.temporary_access), temporaryKey.link)
                } else if (dialogItem == getString(R.string.remove_link)) {
                    showConfirmRemoveLinkDialog(temporaryKey)
                }
                dialog.dismiss()
            }

        dialog.show(childFragmentManager, null)
    }

    /**
     * Deletion runs only after the user confirms in BaseConfirmDialogFragment. It sends the key's
     * skudId, the extracted code and the active user's token.
     */
    private fun showConfirmRemoveLinkDialog(temporaryKey: TemporaryKey) {
        BaseConfirmDialogFragment.getInstance(
            R.string.confirm_delete_temporary_key,
            temporaryKey,
            R.string.delete
        ) {
            val skudId = temporaryKey.skudId
            // the key code is the part of the link after "token="
            val code = temporaryKey.link.split("token=").last()
            temporaryKeyViewModel.deleteTemporaryKey(
                skudId,
                code,
                UserManager.get()!!.activeUser.tokenAccess
            )
        }.show(childFragmentManager, BaseConfirmDialogFragment.javaClass.name)
    }

    /**
     * Opens the system share chooser with the link as plain text. The header is used only as the
     * chooser title.
     */
    private fun shareText(header: String, link: String) {
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtras(bundleOf(Intent.EXTRA_TEXT to link))
        }.let {
            startActivity(Intent.createChooser(it, header))
        }
    }

    /**
     * This never hides anything. The caller in observeSkuds sets both face items' visibility
     * explicitly afterwards.
     */
    private fun decideFaceOptionsVisibility(skudObjects: List<SkudModel>?) {
        val skudsHasFaceDetect = skudObjects?.any { it.isHasFaceDetect } ?: false
        if (!skudsHasFaceDetect) {
            return
        }

        MapUtils.visible(binding.lbFaceRecognition)
        MapUtils.visible(binding.panDiv)
        MapUtils.visible(binding.lbManagePhotos)
    }

    /**
     * Clears the loaded flags, so the promo decision waits for fresh responses, then starts every
     * load. Addresses are not requested here; they follow a successful skud response that has
     * house IDs. Temporary keys use the current user's token, or an empty one when there is no
     * user.
     */
    private fun loadData() {
        loadedGuest = false
        loadedDevices = false
        loadedSkudIntercoms = false
        loadedAccessRequest = false

        viewModel.loadIntercoms()
        viewModel.loadSkudObject()
        viewModel.loadGuests()
        viewModel.loadAccessRequests()
        val tokenAccess = viewModel.getUser()?.tokenAccess.orEmpty()
        temporaryKeyViewModel.getAllTemporaryKeys(tokenAccess)
    }

    override fun onRefresh() {
        loadData()
    }

    /**
     * Called through CamAgentManager.NewDeviceAdded. Any change to camera devices reloads the
     * whole screen, not only the device list.
     */
    override fun onDeviceChanged() {
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the addNewDeviceListener call in initListeners, so CamAgentManager stops
        // notifying this fragment once its view is destroyed.
        CamAgentManager.getInstance().removeNewDeviceListener(this)
    }
}
