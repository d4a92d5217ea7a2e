/*
 * Runs a multi-step wizard for adding a camera or intercom, with the navigation graph hosted in
 * this activity's layout. While the activity is resumed, a destination listener turns each wizard
 * screen and its arguments into a percentage and animates the top progress bar to it. Public
 * methods let other code toggle the toolbar, the back and close buttons and the progress bar, and
 * set currentDevice. Confirming the close dialog removes that device through the view model when
 * it has a number, then finishes. Companion starters attach extras that select the mode the wizard
 * runs in.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectTariffAndPaymentFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.wizard.MenuWizardFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraViewModel
import ru.sybetra.smarthome.databinding.ActivityAddCameraIntercomBinding
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.utils.extensions.show

class AddCameraIntercomActivity : BaseActivity() {

    private lateinit var binding: ActivityAddCameraIntercomBinding

    private val viewModel: AddCameraViewModel by viewModels()

    /**
     * Lazy because the nav host view exists only after setContentView in onCreate. The first
     * access comes in onResume, after onCreate.
     */
    private val navController: NavController by lazy {
        findNavController(R.id.nav_host_fragment_content_add_camera_intercom)
    }
    /**
     * Only finishDeviceConnection reads this here. Its number decides whether closing the wizard
     * deletes anything.
     */
    var currentDevice: Device? = null

    /**
     * Progress by screen: the first fragment with a camera goes to 40, preview or
     * finish-connection to 50, tariff selection to 75 and the next selection step to 90. Any
     * destination not listed hides the bar and resets it to 0.
     */
    private val navigationListener =
        NavController.OnDestinationChangedListener { _, destination, arguments ->

            when (destination.id) {
                R.id.FirstFragment -> {
                    // Without a "camera" argument the bar is left exactly as it was.
                    if (arguments == null || !arguments.containsKey("camera")) return@OnDestinationChangedListener
                    setIndicatorProgress(40)
                }
                R.id.menuScreenFragment -> {
                    // A missing "screen_type" reads as MENU, and missing arguments give null.
                    // Neither matches PREVIEW or FINISH_CONNECTION, so the indicator stays unchanged.
                    when (arguments?.getInt("screen_type", MenuWizardFragment.MENU)) {
                        MenuWizardFragment.MENU -> {}
                        MenuWizardFragment.PREVIEW -> {
                            setIndicatorProgress(50)
                        }
                        MenuWizardFragment.FINISH_CONNECTION -> {
                            setIndicatorProgress(50)
                        }
                    }
                }
                R.id.selectTariffAndPaymentFragment -> {
                    // Anything other than TARIFF, including missing arguments, counts as the later
                    // step at 90.
                    if (arguments?.getInt("type") == SelectTariffAndPaymentFragment.TARIFF) {
                        setIndicatorProgress(75)
                    } else {
                        setIndicatorProgress(90)
                    }
                }
                else -> setIndicatorProgress(0, false)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddCameraIntercomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        binding.mbNavigateBack.setOnClickListener {

            // Going through the dispatcher lets any callbacks registered on it, such as
            // navigation's, handle back before the activity does.
            this.onBackPressedDispatcher.onBackPressed()
        }
        binding.mbClose.setOnClickListener {

            showCloseDialog()
        }
    }


    fun showToolbar() = binding.appBarLayout2.show()

    fun hideToolbar() = MapUtils.gone(binding.appBarLayout2)


    fun showCloseDialog() {

        BottomSheetLayout.createTextDialog(
            this,
            getString(R.string.title_exit),
            getString(R.string.are_you_quitting),
            onCancelAction = {
                it.dismiss()
            },
            cancelButtonTitle = getString(R.string.cancel),
            onConfirmAction = {
                it.dismiss()
                finishDeviceConnection()
            },
            confirmButtonTitle = getString(R.string.ok),
        ).show(supportFragmentManager, null)
    }


    override fun onDestroy() {
        GlobalScope.launch { }
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()

        // The listener is added here and removed in onPause, so it is never added twice.
        // NavController calls a new listener at once with the current destination, so the bar
        // matches the screen again when the user returns.
        navController.addOnDestinationChangedListener(navigationListener)
    }


    override fun onPause() {
        navController.removeOnDestinationChangedListener(navigationListener)

        super.onPause()
    }

    /**
     * Sets current progress. The total max progress value is 100 by default
     * @param [progress] current step progress
     * @param [toShow] to show or hide indicator
     * */
    fun setIndicatorProgress(progress: Int = 0, toShow: Boolean = true) {

        // INVISIBLE rather than GONE keeps the bar's layout space, so nearby views do not shift.
        binding.progressIndicator.visibility = if (toShow) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Animates from the bar's current value to the target over 200 ms. With auto-cancel, a
        // quick move from 40 to 75 and then to 90 stops the first animator, so only the newer one
        // sets the value.
        ObjectAnimator.ofInt(
            binding.progressIndicator,
            "progress",
            binding.progressIndicator.progress,
            progress
        ).apply {
            duration = 200
            setAutoCancel(true)
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }


    private fun finishDeviceConnection() {

        // Covers both a null device and an empty number. Nothing was registered, so the activity
        // just closes.
        if (currentDevice?.number.isNullOrEmpty()) {

            finish()
            return
        }

        // The wait indicator covers the removal call. finish runs only after that call returns,
        // and types other than CAMERA or INTERCOM remove nothing but still close.
        lifecycleScope.launch {

            showWait(true)

            when (currentDevice?.type) {

                DeviceType.CAMERA -> viewModel.removeCamera(currentDevice?.number)
                DeviceType.INTERCOM -> viewModel.removeIntercom(currentDevice?.number)
                else -> {}
            }

            showWait(false)

            finish()
        }
    }

    fun showCloseButton(toShow: Boolean = true) {

        // Hidden with INVISIBLE so the toolbar layout keeps the button's space.
        binding.mbClose.visibility = if (toShow) {

            View.VISIBLE
        } else {

            View.INVISIBLE
        }

        binding.mbClose.isClickable = toShow
    }


    /**
     * Returns the activity as MainAppActions so calls can be chained.
     */
    override fun showBackButton(show: Boolean): MainAppActions {

        binding.mbNavigateBack.visibility = if (show) {

            View.VISIBLE
        } else {

            View.INVISIBLE
        }

        binding.mbNavigateBack.isClickable = show

        return this
    }


    companion object {

        private const val PROGRESS_PROPERTY = "progress"

        /**
         * Starts with no extras: the default add-new-device flow.
         */
        @JvmStatic
        fun start(context: Context) {
            val inside = Intent(context, AddCameraIntercomActivity::class.java)
            context.startActivity(inside)
        }


        @JvmStatic
        fun startChangeTariff(context: Context, device: Device) {

            val inside = Intent(context, AddCameraIntercomActivity::class.java)
            // Carries "change_tariff" as the Int 1 together with the device as a parcelable.
            val bundle = bundleOf("change_tariff" to 1)
            bundle.putParcelable("device", device)
            inside.putExtras(bundle)
            context.startActivity(inside)
        }


        @JvmStatic
        fun startAsQrCameraReconnection(
            resultLauncher: ActivityResultLauncher<Intent>,
            context: Context,
            camera: Device
        ) {
            // Started through a result launcher, so the caller gets a result when this activity
            // finishes. The Device goes into the bundle under "camera" next to the true
            // "reset_qr_camera" flag.
            resultLauncher.launch(
                Intent(context, AddCameraIntercomActivity::class.java).apply {

                    putExtras(
                        bundleOf(
                            "reset_qr_camera" to true,
                            "camera" to camera
                        )
                    )
                }
            )
        }
    }
}
