/*
 * Lets the user gain intercom or hub access by scanning a QR code, applying by address or adding a
 * camera intercom device. The QR option first asks for camera permission and opens the reader
 * screen only if it is granted. The reader's result comes back through a fragment result listener,
 * where the barcode is classified and sent to the view model's skud or hub upload. Both uploads
 * are observed as LiveData that toggle the activity's wait indicator and then open the access
 * status screen with the outcome.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.intercom.addIntercom.viewModel.AddIntercomViewModel
import ru.sybetra.smarthome.databinding.FragmentAccessAddIntercomBinding
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.WhitelabelUtils
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToAccessStatusFragment
import ru.sybetra.smarthome.navigateToApplyByAddressFragment
import ru.sybetra.smarthome.navigateToReaderQRFragment
import ru.sybetra.smarthome.popUp

class AddIntercomFragment : BaseFragment(R.layout.fragment_access_add_intercom) {

    private val binding by FragmentViewBindingDelegate(FragmentAccessAddIntercomBinding::class.java, this)
    private val gainAccessViewModel: AddIntercomViewModel by viewModels()

    /**
     * Handles the camera permission request launched from lbQr; the reader screen opens only when
     * the permission is granted.
     */
    private val mPermissionResult = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result ->
        if (result) {
            navigateToReaderQRFragment(this@AddIntercomFragment)
        } else {
            // On denial, opens this app's system details page through a package: URI built from
            // the package name, where the camera permission can be granted by hand.
            val packageName = this.requireActivity().packageName
            val uri = Uri.fromParts("package", packageName, null)
            val intent = Intent().apply {
                action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            }
            intent.data = uri
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initObservers()
    }

    private fun initViews() {
        binding.run {
            lbAddress.visibility = if (WhitelabelUtils.isNoApplyByAddress()) View.GONE else View.VISIBLE
            // shown when no active user is known
            lbDevice.visibility = if (UserManager.get()?.activeUser?.let { UtilsKt.isSybetra(it) } ?: true) View.VISIBLE else View.GONE
        }
    }

    private fun initListeners() {
        binding.run {
            toolbar.setNavigationOnClickListener {
                popUp(this@AddIntercomFragment)
            }
            lbQr.setOnClickListener {
                mPermissionResult.launch(Manifest.permission.CAMERA)
            }
            lbAddress.setOnClickListener {
                navigateToApplyByAddressFragment(this@AddIntercomFragment)
            }
            lbDevice.setOnClickListener {
                AddCameraIntercomActivity.start(requireContext())
            }
            // Listens on the activity's fragment manager rather than a child manager, so the
            // reader screen must post its result there. Binding to viewLifecycleOwner drops the
            // listener when this view is destroyed, and registering again replaces the earlier
            // listener for the same key.
            qrReadResult()
        }
    }

    private fun initObservers() {
        observeUploadSkudIntercomAccess()
        observeUploadHubIntercomAccess()
    }

    private fun qrReadResult() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "QR_FIND_RESULT",
            viewLifecycleOwner
        ) { _, result ->
            Log.d("RESULT", "add intercom result")
            // Barcodes are tried in order: an http prefix (which also matches https) comes first,
            // then a pipe separator, and anything else is rejected with a toast.
            result.getString("PARAM_BARCODE")?.let { barcode ->
                if (barcode.startsWith("http")) {
                    // Only the text after the first "=" is used. For a barcode like
                    // prefix=AAA:BBB, the part before ":" (AAA) is parsed for its claims, while
                    // the whole AAA:BBB is what gets uploaded below. A further "=" cuts the
                    // segment there.
                    val type = Utils.parseJWT(barcode.split("=").getOrNull(INDEX_TOKEN)?.split(":")?.firstOrNull())
                    val url = barcode.split("=").getOrNull(INDEX_TOKEN)

                    // The "type" claim is checked first and decides alone, so a token that carries
                    // both "type" and "scope" with an unknown type is rejected without looking at
                    // the scope.
                    when {
                        // проверяем по типу
                        type.containsKey("type") -> {
                            when (type["type"]) {
                                "intercom" -> {
                                    gainAccessViewModel.uploadSkudIntercomAccess(url!!)
                                }

                                "hub" -> {
                                    gainAccessViewModel.uploadHubIntercomAccess(url!!)
                                }

                                else -> {
                                    UtilsUI.coolToast(getString(R.string.qr_not_recognized))
                                }
                            }
                        }

                        // проверяем по видимости
                        type.containsKey("scope") -> {
                            // Without a type claim, only the "guest" scope is accepted, and it
                            // goes to the same skud upload as the intercom type.
                            when (type["scope"]) {
                                "guest" -> {
                                    gainAccessViewModel.uploadSkudIntercomAccess(url!!)
                                }

                                else -> {
                                    UtilsUI.coolToast(getString(R.string.qr_not_recognized))
                                }
                            }
                        }

                        else -> {
                            UtilsUI.coolToast(getString(R.string.qr_not_recognized))
                        }
                    }
                    // проверяем по сплиту |
                } else if (barcode.contains("|")) {
                    // The pipe form must have exactly two parts. "sybetra_hub|abc" uploads "abc" as
                    // hub access, while "a|b|c" is rejected.
                    val qrCodeSplitData = barcode.split("|")
                    if (qrCodeSplitData.size == SIZE_QR_BODY) {
                        when (qrCodeSplitData.first()) {
                            "sybetra_shared", "sybetra_owner" -> {
                                // Both shared and owner prefixes go to the skud upload. Only the
                                // second part is sent, and the prefix is dropped.
                                val uuid = qrCodeSplitData[INDEX_TOKEN]
                                gainAccessViewModel.uploadSkudIntercomAccess(uuid)
                            }

                            "sybetra_hub" -> {
                                val uuid = qrCodeSplitData[INDEX_TOKEN]
                                gainAccessViewModel.uploadHubIntercomAccess(uuid)
                            }

                            else -> {
                                UtilsUI.coolToast(getString(R.string.qr_not_recognized))
                            }
                        }
                    } else {
                        UtilsUI.coolToast(getString(R.string.qr_not_recognized))
                    }
                } else {
                    UtilsUI.coolToast(getString(R.string.qr_not_recognized))
                }
            }
        }
    }

    private fun observeUploadSkudIntercomAccess() {
        // Observed with viewLifecycleOwner, so updates stop once this view is destroyed. LOADING
        // shows the wait indicator and the final states hide it. The cast requires the host
        // activity to implement MainAppActions.
        gainAccessViewModel.skudAccessGettingResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    (requireActivity() as MainAppActions).showWait(true)
                }

                Status.SUCCESS -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    // needRestartAccess is read when SUCCESS arrives and is passed to the status
                    // screen before contract info is refreshed. Errors always pass false for it.
                    openAccessStatusFragment(true, gainAccessViewModel.needRestartAccess)
                    gainAccessViewModel.updateContractInfo()
                }

                Status.ERROR -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    openAccessStatusFragment(false, false)
                }
            }
        }
    }

    private fun observeUploadHubIntercomAccess() {
        gainAccessViewModel.hubAccessGettingResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    (requireActivity() as MainAppActions).showWait(true)
                }

                Status.SUCCESS -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    UtilsUI.coolToast(getString(R.string.hub_add))
                    // Hub success differs from the skud path only by this toast and by passing
                    // needRestartHubAccess instead.
                    openAccessStatusFragment(true, gainAccessViewModel.needRestartHubAccess)
                    gainAccessViewModel.updateContractInfo()
                }

                Status.ERROR -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    openAccessStatusFragment(false, false)
                }
            }
        }
    }

    private fun openAccessStatusFragment(isSuccess: Boolean, needRestart: Boolean) {
        navigateToAccessStatusFragment(this@AddIntercomFragment, isSuccess, needRestart)
    }

    companion object {
        /**
         * Serves as the index of the segment after the first "=" in http barcodes and as the index
         * of the part after the pipe.
         */
        private const val INDEX_TOKEN = 1
        /**
         * A pipe barcode whose split size differs from this is rejected before its prefix is
         * examined.
         */
        private const val SIZE_QR_BODY = 2
    }
}
