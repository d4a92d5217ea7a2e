/*
 * Shows the account-sharing screen: the current user's name, the accounts it was shared from, its
 * child accounts, added cameras and barriers, each filled from its own UcamsSharingViewModel
 * LiveData. All setup (views, listeners, adapters, observers, first load) runs once on the first
 * onResume. A reload runs through loadData after a swipe, a device change, a deletion or an
 * update-child result. Sharing is done in stacked bottom sheets: a chooser, then login/password
 * entry, then a confirm sheet. These sheets talk to each other through fragment results keyed by
 * REQUEST_CLOSE and REQUEST_UPDATE_CHILD with the EVENT flag. Scanned QR codes are parsed here and
 * sent to AddIntercomViewModel, whose upload results open the access status screen.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.permissionx.guolindev.PermissionX
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.cameras.ucamsSharing.activity.ParentAccountsActivity
import ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters.BarriersAccessAdapter
import ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters.CameraAddedAdapter
import ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters.ChildAccountsAdapter
import ru.sybetra.smarthome.access.cameras.ucamsSharing.viewModels.UcamsSharingViewModel
import ru.sybetra.smarthome.access.intercom.addIntercom.viewModel.AddIntercomViewModel
import ru.sybetra.smarthome.databinding.BottomDialogConfirmGiveAccessBinding
import ru.sybetra.smarthome.databinding.DialogAddChildAccountBinding
import ru.sybetra.smarthome.databinding.DialogAddChildAccountByLogpassBinding
import ru.sybetra.smarthome.databinding.DialogAddedDeviceOptionsBinding
import ru.sybetra.smarthome.databinding.FragmentAccessCamerasAndBarriersBinding
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.navigateToAccessBarrierKeysFragment
import ru.sybetra.smarthome.navigateToAccessStatusFragment
import ru.sybetra.smarthome.navigateToChooseTimeZoneFragment
import ru.sybetra.smarthome.navigateToReaderQRFragment
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.ShareModel

class CamerasAndBarriersListFragment : BaseFragment(R.layout.fragment_access_cameras_and_barriers),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Number of accounts from the last successful parentAccountsResponse. It is written only by
     * updateParentCount and read by handleMyAccountClick to decide whether the card opens
     * anything.
     */
    private var parentCount = 0

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. It is
     * handed to startAsQrCameraReconnection from the device options sheet, and only a RESULT_OK
     * result shows the confirmation snackbar.
     */
    private val qrReconnectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            Snackbar.make(binding.root, getString(R.string.camera_settings_updated), Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    private val binding by FragmentViewBindingDelegate(FragmentAccessCamerasAndBarriersBinding::class.java, this)
    private val viewModel by viewModels<UcamsSharingViewModel>()
    private val gainAccessViewModel by viewModels<AddIntercomViewModel>()

    /**
     * The adapters are created lazily on first use in initAdapters. Each one gets a method
     * reference that its item clicks call back into.
     */
    private val adapterChildAccounts by lazy { ChildAccountsAdapter(::showShareOptionsDialog) }
    private val adapterCameras by lazy { CameraAddedAdapter(::showAddedDeviceOptionsDialog) }
    private val adapterBarriers by lazy { BarriersAccessAdapter(::onBarrierClick) }

    /**
     * Bundle key for the boolean flag that every fragment result here carries. Listeners act only
     * when it is true.
     */
    val EVENT = "event"
    val REQUEST_CLOSE = "close_response"
    /**
     * Request key used to tell open sheets to refresh the child list. A new listener is registered
     * under it each time a sheet opens.
     */
    val REQUEST_UPDATE_CHILD = "update_child_response"

    /**
     * The setup runs on the first resume only, because the fragmentCreated flag is set after it.
     * Observers are registered before loadData so its LOADING and result states reach them.
     */
    override fun onResume() {
        super.onResume()
        // инициализация экрана выполняется только один раз
        if (!fragmentCreated) {
            initView()
            setListeners()
            initAdapters()
            runObservers()
            viewModel.loadData()
            fragmentCreated = true
        }
    }

    private fun initView() {
        binding.tvMyAccountUsername.text = viewModel.getUsername()
    }


    private fun initAdapters() {
        binding.rvChildAccounts.adapter = adapterChildAccounts
        binding.rvAddedCams.adapter = adapterCameras
        binding.rvBarriers.adapter = adapterBarriers
    }

    private fun runObservers() {
        // Keeps viewModel.user in step with the active user. checkLogPas compares the typed login
        // against it.
        UserManager.get()?.activeUserLD?.observe(viewLifecycleOwner, { viewModel.user = it })
        // Any device change reported by CamAgentManager triggers a full reload, so the cameras
        // list stays current.
        CamAgentManager.getInstance().addNewDeviceListener(object : CamAgentManager.NewDeviceAdded {
            override fun onDeviceChanged() {
                viewModel.loadData()
            }
        })
        // A successful result updates only the counter and the card state. Loading shows no
        // progress.
        viewModel.parentAccountsResponse.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> result.data?.let { accounts ->
                    updateParentCount(accounts.size)
                }
                Status.LOADING -> {

                }
                Status.ERROR -> {
                    UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
                }
            }
        }

        // This observer and the cameras observer both drive the same swipe indicator, so the state
        // that arrives last decides whether it keeps spinning.
        viewModel.childrenAccountsResponse.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    binding.srlAccessVideo.isRefreshing = false
                    result.data?.let { accounts ->
                        adapterChildAccounts.setData(accounts)
                        // An empty list hides the whole child-accounts section. Null data stops
                        // the spinner but leaves the adapter and the section unchanged.
                        when (accounts.isEmpty()) {
                            true -> MapUtils.gone(binding.llChildAccounts)
                            false -> MapUtils.visible(binding.llChildAccounts)
                        }
                    }
                }
                Status.LOADING -> binding.srlAccessVideo.isRefreshing = true
                Status.ERROR -> {
                    binding.srlAccessVideo.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
                }
            }
        }

        viewModel.addedDeviceResponse.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    binding.srlAccessVideo.isRefreshing = false
                    result.data?.let { cameras ->
                        when (cameras.isEmpty()) {
                            true -> binding.llAddedCams.hide()
                            false -> binding.llAddedCams.show()
                        }
                        adapterCameras.setData(cameras)
                    }
                }
                Status.LOADING -> binding.srlAccessVideo.isRefreshing = true
                Status.ERROR -> {
                    binding.srlAccessVideo.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
                }
            }
        }

        // Barriers use the activity-wide wait overlay instead of the swipe indicator. Null or
        // empty data hides the section without clearing the adapter's previous list.
        viewModel.allBarriersResponse.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    getMainActivity()?.showWait(false)
                    if (!result.data.isNullOrEmpty()) {
                        adapterBarriers.submitList(result.data)
                        binding.llBarriers.show()
                    } else {
                        binding.llBarriers.hide()
                    }
                }
                Status.LOADING -> getMainActivity()?.showWait(true)
                Status.ERROR -> {
                    getMainActivity()?.showWait(false)
                    UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
                }
            }
        }

        observeUploadSkudIntercomAccess()
        observeUploadHubIntercomAccess()
    }

    /**
     * Stores the count and switches the header between its zero state and its non-zero state. For
     * example, 0 hides the counter and arrow and disables the card; 3 shows them with the text for
     * 3.
     */
    private fun updateParentCount(size: Int) {
        parentCount = size
        if (size == 0) {
            hideParentCount()
        } else {
            showParentCount()
            setParentCount(size)
        }
    }

    /**
     * Picks the singular-form ending when the last digit is 1 but the last two digits are not 11.
     * So 1, 21 and 101 use ucams_shared_count_end_1, while 11, 111 and 5 use
     * ucams_shared_count_end.
     */
    private fun setParentCount(size: Int) {
        val str = getString(R.string.ucams_shared_count_start) + " $size " +
                when (size % 10 == 1 && size % 100 != 11) {
                    true -> getString(R.string.ucams_shared_count_end_1)
                    false -> getString(R.string.ucams_shared_count_end)
                }
        binding.tvMyAccountShareCount.text = str
    }

    private fun hideParentCount() {
        MapUtils.gone(binding.tvMyAccountShareCount)
        MapUtils.gone(binding.ivArrow)
        // Disabling the card stops clicks when there is nothing to open, on top of the parentCount
        // check in handleMyAccountClick.
        binding.cvMyAccount.isEnabled = false
    }

    private fun showParentCount() {
        MapUtils.visible(binding.tvMyAccountShareCount)
        MapUtils.visible(binding.ivArrow)
        binding.cvMyAccount.isEnabled = true
    }

    private fun setListeners() {
        binding.cvMyAccount.setOnClickListener { handleMyAccountClick() }
        binding.btnAddChildAccount.setOnClickListener { showAddDialog() }
        binding.srlAccessVideo.setOnRefreshListener(this)

        // Reloads the data when an update-child result arrives. Registering again under the same
        // key on the same FragmentManager replaces this listener, and showAddDialog and
        // addAccByLogopassDialog both do that.
        childFragmentManager.setFragmentResultListener(REQUEST_UPDATE_CHILD, this) { _, bundle ->
            if (bundle.getBoolean(EVENT)) {
                viewModel.loadData()
            }
        }
    }

    /**
     * Builds the first sheet of the sharing flow. It offers adding a camera, sharing by
     * login/password and getting access by QR code.
     */
    private fun showAddDialog() {
        val addChildAccountBinding = DialogAddChildAccountBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(addChildAccountBinding.root).apply {
            setTransparentBackground()
        }

        // Posts a close result to this fragment's parentFragmentManager, then dismisses the given
        // dialog if it exists.
        fun closeStackFragments(sheetDialog: Dialog?) {
            parentFragmentManager.setFragmentResult(REQUEST_CLOSE, bundleOf(EVENT to true))
            sheetDialog?.dismiss()
        }

        // Posts an update-child result to parentFragmentManager and dismisses the sheet. The
        // REQUEST_UPDATE_CHILD listener below calls it.
        fun updateChildAccounts(sheetDialog: Dialog?) {
            parentFragmentManager.setFragmentResult(REQUEST_UPDATE_CHILD, bundleOf(EVENT to true))
            sheetDialog?.dismiss()
        }

        // показываем кнопку подключения камеры только для абонентов провайдеров Уфанет
        val isSybetraUser = Constants.SYBETRA_PROVIDERS.any { providerId ->
            UserManager.get()?.activeUser?.let { it.providerId == providerId } ?: false
        }
        // The camera option is visible only when the active user's providerId matches one of
        // SYBETRA_PROVIDERS. With no active user the check gives false, so the option is hidden.
        addChildAccountBinding.clAddCamera.visibility = if (!isSybetraUser) View.GONE else View.VISIBLE
        addChildAccountBinding.clAddCamera.setOnClickListener {
            AddCameraIntercomActivity.start(requireContext())
            dialog.dismiss()
        }

        //закрытие диалога
        addChildAccountBinding.ivCloseButton.setOnClickListener {
            closeStackFragments(dialog.dialog)
        }

        // выдача доступа по логину/паролю
        addChildAccountBinding.clByLogpass.setOnClickListener {
            // Opens the login/password sheet on top without dismissing this one. The close button
            // in the next sheets can then dismiss the whole stack.
            addAccByLogopassDialog()
        }

        // выдача доступа по qr коду
        addChildAccountBinding.clGetAccessByQr.setOnClickListener {
            onClickAddAccessByQR()
            dialog.dismiss()
        }

        // Re-registering REQUEST_CLOSE and REQUEST_UPDATE_CHILD here replaces the earlier
        // listeners for those keys. While this flow is open, an update result dismisses the sheet
        // instead of only reloading.
        childFragmentManager.setFragmentResultListener(REQUEST_CLOSE, this) { _, bundle ->
            if (bundle.getBoolean(EVENT)) {
                dialog.dismiss()
            }
        }

        childFragmentManager.setFragmentResultListener(REQUEST_UPDATE_CHILD, this) { _, bundle ->
            if (bundle.getBoolean(EVENT)) {
                updateChildAccounts(dialog.dialog)
            }
        }

        dialog.show(childFragmentManager, null)
    }

    /**
     * Asks for the camera permission first. If it is granted, it opens the QR reader with
     * handleScannedQR as the callback; if it is refused, it sends the user to this app's system
     * settings page.
     */
    private fun onClickAddAccessByQR() {
        PermissionX.init(this).permissions(Manifest.permission.CAMERA)
            .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                if (allGranted) {
                    // Переходим к экрану реадер qr кода
                    navigateToReaderQRFragment(::handleScannedQR)
                } else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                    }
                    startActivity(intent)
                }
            }
    }

    /**
     * Checks the URL form first, so a string starting with "http" goes to the new parser even if
     * it also contains "|". Null and anything else show the not-recognized toast.
     */
    internal fun handleScannedQR(qr: String?) {
        if (qr == null) {
            UtilsUI.coolToast(requireContext(), getString(R.string.qr_not_recognized))
            return
        }

        when {
            qr.startsWith("http") -> handleScannedQrNewMethod(qr)
            // старый формат: "тип|идентификатор"
            qr.contains("|") -> handleScannedQrOldMethod(qr)
            else -> UtilsUI.coolToast(requireContext(), getString(R.string.qr_not_recognized))
        }
    }

    private fun handleScannedQrNewMethod(qr: String) {
        val accessCode = qr.split("=").getOrNull(1)?.split(":")?.firstOrNull()
        val shareCode = qr.split("=").getOrNull(1)

        if (accessCode != null && shareCode != null) {
            val tokenBody = Utils.parseJWT(accessCode)
            // The token's "type" claim chooses the upload: "intercom" uses the intercom upload and
            // "hub" the hub upload. Any other type falls back to the intercom upload only when
            // "scope" is "guest"; everything else shows the toast.
            when (tokenBody["type"]) {
                "intercom" -> gainAccessViewModel.uploadSkudIntercomAccess(shareCode)
                "hub" -> gainAccessViewModel.uploadHubIntercomAccess(shareCode)
                else -> {
                    if (tokenBody["scope"] == "guest") {
                        gainAccessViewModel.uploadSkudIntercomAccess(shareCode)
                    } else {
                        UtilsUI.coolToast(
                            requireContext(),
                            getString(R.string.qr_not_recognized)
                        )
                    }
                }
            }
        } else {
            UtilsUI.coolToast(requireContext(), getString(R.string.qr_not_recognized))
        }
    }

    private fun handleScannedQrOldMethod(qr: String) {
        val qrBody = qr.split("|")
        // The split must give exactly SIZE_QR_BODY parts. "sybetra_hub|123" sends "123" to the hub
        // upload, while "a|b|c" gives three parts and shows the not-recognized toast.
        when (qrBody.size == SIZE_QR_BODY) {
            true -> {
                val qrType = qrBody.first()
                val cameraId = qrBody.last()
                // "sybetra_shared" and "sybetra_owner" both use the intercom upload; only
                // "sybetra_hub" uses the hub one.
                when (qrType) {
                    "sybetra_hub" -> gainAccessViewModel.uploadHubIntercomAccess(cameraId)
                    "sybetra_shared" -> gainAccessViewModel.uploadSkudIntercomAccess(cameraId)
                    "sybetra_owner" -> gainAccessViewModel.uploadSkudIntercomAccess(cameraId)
                    else -> UtilsUI.coolToast(requireContext(), getString(R.string.qr_not_recognized))
                }
            }

            false -> UtilsUI.coolToast(requireContext(), getString(R.string.qr_not_recognized))
        }
    }

    /**
     * The host activity must implement MainAppActions, or the cast throws. On success the status
     * screen gets the view model's restart flag and the contract info is refreshed. On error the
     * status screen opens as failed, with no restart.
     */
    private fun observeUploadSkudIntercomAccess() {
        gainAccessViewModel.skudAccessGettingResponse.observe(viewLifecycleOwner) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    openAccessStatusFragment(
                        isSuccess = true,
                        needRestart = gainAccessViewModel.needRestartAccess
                    )
                    gainAccessViewModel.updateContractInfo() //обновляем info
                }
                Status.LOADING -> (requireActivity() as MainAppActions).showWait(true)
                Status.ERROR -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    openAccessStatusFragment(false, false)
                }
            }
        }
    }

    /**
     * Same flow as the intercom observer, but it also shows the hub-added toast and reads
     * needRestartHubAccess instead of needRestartAccess.
     */
    private fun observeUploadHubIntercomAccess() {
        gainAccessViewModel.hubAccessGettingResponse.observe(viewLifecycleOwner) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    UtilsUI.coolToast(getString(R.string.hub_add))
                    openAccessStatusFragment(
                        isSuccess = true,
                        needRestart = gainAccessViewModel.needRestartHubAccess
                    )
                    gainAccessViewModel.updateContractInfo()
                }
                Status.LOADING -> (requireActivity() as MainAppActions).showWait(true)
                Status.ERROR -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    openAccessStatusFragment(false, false)
                }
            }
        }
    }

    private fun openAccessStatusFragment(isSuccess: Boolean, needRestart: Boolean) {
        // открываем фрагмент с результатом выдачи доступа
        navigateToAccessStatusFragment(isSuccess, needRestart)
    }

    /**
     * Second sheet: it collects a login and password and passes them, with whitespace removed, to
     * the confirm sheet.
     */
    private fun addAccByLogopassDialog() {
        val accByLogpassBinding = DialogAddChildAccountByLogpassBinding.inflate(layoutInflater)
        val childDialog = BottomSheetLayout(accByLogpassBinding.root)

        // Posts an update-child result to parentFragmentManager, then dismisses only this sheet.
        fun updateChildAccounts() {
            parentFragmentManager.setFragmentResult(REQUEST_UPDATE_CHILD, bundleOf(EVENT to true))
            childDialog.dialog?.dismiss()
        }

        // Dismisses every dialog in childFragmentManager, which includes the first chooser sheet,
        // and then this one.
        fun closeStackFragments() {
            showConfirmDialogCloseAllDialogs(childFragmentManager)
            childDialog.dialog?.dismiss()
        }

        // Both fields must be non-blank, and the login without whitespace must differ from the
        // current user's login, so a user cannot share with themselves. If the user or its login
        // is null, contentEquals gives false and the check passes.
        fun checkLogPas(username: String, password: String): Boolean {
            val user = viewModel.user
            return (username.isNotBlank() && password.isNotBlank() &&
                    !username.replace("\\s".toRegex(), "").contentEquals(user?.login))
        }

        // закрытие диалога
        accByLogpassBinding.ivBackButton.setOnClickListener {
            // The back button dismisses only this sheet and leaves the chooser underneath open.
            childDialog.dialog?.dismiss()
        }
        // закрытие диалога
        accByLogpassBinding.ivCloseButton.setOnClickListener {
            closeStackFragments()
        }
        // обработчик кнопки продолжить
        accByLogpassBinding.btnContinue.setOnClickListener {
            val username = accByLogpassBinding.etLogin.text.toString()
            val password = accByLogpassBinding.etPassword.text.toString()
            if (checkLogPas(username, password)) {
                // Whitespace is stripped before sending, so "a b" is sent as "ab".
                val login = username.replace("\\s".toRegex(), "")
                val pass = password.replace("\\s".toRegex(), "")
                showConfirmDialog(login, pass)
            } else UtilsUI.CoolToast(getString(R.string.empty_logpass), Toast.LENGTH_LONG)
        }

        // These listeners replace the ones showAddDialog registered under the same keys. From now
        // on a close result dismisses the whole stack.
        childFragmentManager.setFragmentResultListener(REQUEST_CLOSE, this) { _, bundle ->
            if (bundle.getBoolean(EVENT)) {
                closeStackFragments()
            }
        }

        childFragmentManager.setFragmentResultListener(REQUEST_UPDATE_CHILD, this) { _, bundle ->
            if (bundle.getBoolean(EVENT)) {
                updateChildAccounts()
            }
        }

        childDialog.show(childFragmentManager, null)
        // Runs the pending show right away so the dialog exists. Without it, dialog would still be
        // null and the soft-input mode would be skipped.
        childFragmentManager.executePendingTransactions()
        // Pans the window instead of resizing it, so the keyboard can come up over the input
        // fields.
        childDialog.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Third sheet: the add button is enabled only while the confirmation checkbox is checked. The
     * local binding here hides the fragment's binding property inside this method.
     */
    private fun showConfirmDialog(username: String, password: String) {
        val binding: BottomDialogConfirmGiveAccessBinding =
            BottomDialogConfirmGiveAccessBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(binding.root)
        //закрытие окна при нажатии на стрелку назад
        binding.ivBackButton.setOnClickListener {
            dialog.dismiss()
        }
        // закрытие окна
        binding.ivCloseButton.setOnClickListener {
            // The close button dismisses every open sheet. The back arrow above dismisses only
            // this one.
            showConfirmDialogCloseAllDialogs(childFragmentManager)
            dialog.dialog?.dismiss()
        }
        // отслеживаем состояние галочки для доступности кнопки добавления доступа
        binding.cbConfirmAccess.setOnCheckedChangeListener { _, isChecked ->
            binding.mvAddAccount.isEnabled = isChecked
        }
        // обработчик добавления аккаунта ребенка
        binding.mvAddAccount.setOnClickListener {
            // Each click starts a new addChildAccount request and a new observer.
            showConfirmDialogAddChildAccount(dialog, username, password)
        }

        dialog.show(childFragmentManager, null)
    }

    /**
     * Casts the host to MainActivity for the wait overlay, so it fails under any other activity.
     * On success it posts an update result, closes all sheets and reloads. On error it closes all
     * sheets too.
     */
    private fun showConfirmDialogAddChildAccount(
        dialog: BottomSheetLayout,
        username: String,
        password: String
    ) {
        viewModel.addChildAccount(username, password).observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    (requireActivity() as MainActivity).showWait(false)
                    parentFragmentManager.setFragmentResult(REQUEST_UPDATE_CHILD, bundleOf(EVENT to true))
                    dialog.dialog?.dismiss()
                    showConfirmDialogCloseAllDialogs(childFragmentManager)
                    onRefresh()
                }
                Status.LOADING -> (requireActivity() as MainActivity).showWait(true)
                Status.ERROR -> {
                    (requireActivity() as MainActivity).showWait(false)
                    // A null or blank error is shown as a connection error. Any error text is
                    // shown as the wrong login/password message, not as that text.
                    when (result.error.isNullOrBlank()) {
                        true -> UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
                        else -> UtilsUI.CoolToast(getString(R.string.login_pass_wrong), Toast.LENGTH_LONG)
                    }
                    showConfirmDialogCloseAllDialogs(childFragmentManager)
                }
            }
        }
    }

    /**
     * Dismisses the Dialog of each DialogFragment held by the given manager. Fragments that are
     * not dialogs are left alone. The parameter hides the property of the same name.
     */
    private fun showConfirmDialogCloseAllDialogs(childFragmentManager: FragmentManager) {
        for (frag in childFragmentManager.fragments) {
            if (frag is DialogFragment) {
                frag.dialog?.dismiss()
            }
        }
    }

    /**
     * Opens the list of accounts that shared with this user only when at least one exists.
     */
    private fun handleMyAccountClick() {
        if (parentCount > 0) {
            ParentAccountsActivity.startForMyAccount()
        }
    }

    /**
     * Swipe-to-refresh reloads every section through the same loadData call used at setup.
     */
    override fun onRefresh() {
        viewModel.loadData()
    }

    /**
     * Builds a one-item list sheet, so index 0 is the only choice that does anything. It deletes
     * the share and closes the sheet.
     */
    internal fun showShareOptionsDialog(item: ShareModel) {
        BottomSheetLayout.createListDialog(
            requireContext(),
            mapOf(Pair(getString(R.string.remove_access), true))
        ) { dialog, idx ->
            when (idx) {
                0 -> {
                    deleteChildAccount(item)
                    dialog.dismiss()
                }
            }
        }.show(childFragmentManager, null)
    }

    internal fun onBarrierClick(barrier: Barrier) {
        navigateToAccessBarrierKeysFragment(barrier)
    }

    /**
     * Options sheet for an added camera. A null name shows as empty text, and the connection label
     * follows isWifiConnected.
     */
    internal fun showAddedDeviceOptionsDialog(device: Device) {
        val bindingDialog = DialogAddedDeviceOptionsBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(bindingDialog.root)

        bindingDialog.tvCameraName.text = (device.name ?: "")
        bindingDialog.tvConnectionType.text = when (device.isWifiConnected) {
            true -> getString(R.string.added_by_wifi)
            false -> getString(R.string.added_by_mac)
        }

        bindingDialog.llChangeTariff.setOnClickListener {
            AddCameraIntercomActivity.startChangeTariff(requireContext(), device)
            dialog.dismiss()
        }

        // The Wi-Fi change entry and its divider are shown and wired only when the device supports
        // both QR setup and Wi-Fi. The result comes back through qrReconnectionLauncher.
        if (device.isQrCodeSupport && device.isWifiSupport) {
            bindingDialog.llChangeWifiNetwork.show()
            bindingDialog.mdDivider2.show()
            bindingDialog.llChangeWifiNetwork.setOnClickListener {
                AddCameraIntercomActivity.startAsQrCameraReconnection(
                    qrReconnectionLauncher,
                    requireContext(),
                    device
                )
                dialog.dismiss()
            }
        }

        bindingDialog.llChangeTimezone.setOnClickListener {
            // The device number is passed as the device id, and isEdit is set because this camera
            // already exists.
            navigateToChooseTimeZoneFragment(deviceId = device.number, isEdit = true)
            dialog.dismiss()
        }

        bindingDialog.llDeleteCamera.setOnClickListener {
            deleteCamera(device)
            dialog.dismiss()
        }

        dialog.show(childFragmentManager, null)
    }


    /**
     * Runs the delete request with the swipe indicator as progress and reloads every section on
     * success.
     */
    private fun deleteChildAccount(childAccount: ShareModel) {
        viewModel.deleteChildAccount(childAccount).observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    binding.srlAccessVideo.isRefreshing = false
                    // Выполняем перезапрос данных для отображения обновления
                    viewModel.loadData()
                }
                Status.LOADING -> binding.srlAccessVideo.isRefreshing = true
                Status.ERROR -> {
                    binding.srlAccessVideo.isRefreshing = false
                    // A blank error text is replaced by the generic error string. A null error
                    // passes null through to CoolToast.
                    UtilsUI.CoolToast(
                        result.error?.run {
                            this.ifBlank { getString(R.string.error) }
                        },
                        Toast.LENGTH_LONG
                    )
                }
            }
        }
    }

    /**
     * Same flow as deleteChildAccount, but for a camera: the indicator shows progress, success
     * reloads all data, and a blank error becomes the generic message.
     */
    private fun deleteCamera(device: Device) {
        viewModel.deleteAddedCamera(device).observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    binding.srlAccessVideo.isRefreshing = false
                    // Выполняем перезапрос данных для отображения обновления
                    viewModel.loadData()
                }
                Status.LOADING -> binding.srlAccessVideo.isRefreshing = true
                Status.ERROR -> {
                    binding.srlAccessVideo.isRefreshing = false
                    UtilsUI.CoolToast(
                        result.error?.run {
                            this.ifBlank { getString(R.string.error) }
                        },
                        Toast.LENGTH_LONG
                    )
                }
            }
        }
    }

    companion object {
        const val BARRIER_ARG = "barrier"
        /**
         * An old-format QR code has exactly two "|"-separated fields: the type first, then the
         * identifier.
         */
        private const val SIZE_QR_BODY = 2
    }
}
