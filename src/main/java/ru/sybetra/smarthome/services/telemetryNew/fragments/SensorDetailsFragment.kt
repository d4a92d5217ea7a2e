/*
 * Shows the live state of one sensor, chosen by the "sensor_id" argument, and sends the user's
 * commands for it back through SensorDetailsViewModel. The view model's socket is connected in
 * onResume and disconnected in onPause, and the fragment collects two flows while resumed: sensor
 * messages and rename results. Each successful message redraws the card: title, type, icon,
 * address, number, the event log grouped by date, the leakage alarm styling and the on/off switch.
 * The switch's tag is a flag that lets the listener tell user toggles from toggles made by code.
 * Switching off a leakage sensor first asks the user for a timer.
 */
package ru.sybetra.smarthome.services.telemetryNew.fragments

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogTelemetrySensorEditNameBinding
import ru.sybetra.smarthome.databinding.FragmentSensorDetailsBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.getColor
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.telemetryNew.adapters.SensorEventAdapter
import ru.sybetra.smarthome.services.telemetryNew.adapters.SensorEventAdapter.DataItem
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.SensorDetailsViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.telemetrymodule.Helpers.Status
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorEventModel
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorState
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class SensorDetailsFragment : BaseFragment(R.layout.fragment_sensor_details) {
    private val binding by FragmentViewBindingDelegate(FragmentSensorDetailsBinding::class.java, this)
    /**
     * The view model factory reads this lazily, so the view model must not be touched before
     * onViewCreated assigns it. A missing argument gives -1.
     */
    private var sensorId by Delegates.notNull<Int>()
    /**
     * Whether the alarm styling is applied; the enable and disable methods use it to act only on a
     * real change.
     */
    private var isCriticalView = false
    /**
     * Stays -1 until the first successful message; processSwitchingOff reads it to decide whether
     * to ask for a timer.
     */
    private var sensorType = -1

    private val viewModel: SensorDetailsViewModel by viewModels {
        SensorDetailsViewModel.Factory(sensorId)
    }

    private val eventsAdapter = SensorEventAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before initObservers, whose collectors create the view model through the
        // factory that reads sensorId.
        sensorId = requireArguments().getInt("sensor_id", -1)
        initObservers()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "connecting websocket on fragment...")
        // Paired with the disconnect in onPause, so the socket is open only while the screen is in
        // the foreground.
        viewModel.connectSocket()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "disconnecting websocket on fragment...")
        viewModel.disconnectSocket()
    }

    fun initListeners() {
        binding.mbBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.mbEdit.setOnClickListener {
            openEditSensorDialog()
        }

        // False means "changed by code". Until the first message calls switchSensorSafely and sets
        // it true, user toggles send nothing.
        binding.switchSensor.tag = false
        binding.switchSensor.setOnCheckedChangeListener { _, isChecked ->
            if (binding.switchSensor.tag == true) {
                // Disabled while the command is dispatched and enabled again at the end of the
                // same callback.
                binding.switchSensor.isEnabled = false
                if (isChecked) {
                    // Switching on sends no time. The wait indicator is hidden by the next SUCCESS
                    // or ERROR message.
                    viewModel.switchSensor(true, null)
                    mainActivity?.showWait(true)
                } else {
                    processSwitchingOff()
                }
                binding.switchSensor.isEnabled = true // затем включаем интерактив обратно
            }
        }

        // Uses the same off path as the switch, so for a leakage sensor it also asks for a timer
        // first.
        binding.mbFalseActivation.setOnClickListener {
            processSwitchingOff()
        }
    }

    fun initObservers() {
        UtilsKt.launchAtState(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            // collect suspends until its flow ends, so each collector needs its own child
            // coroutine for both to run at once.
            launch {
                observeSensorMessages()
            }
            launch {
                observeSensorEditState()
            }
        }
    }

    private suspend fun observeSensorMessages() {
        viewModel.sensorMessages.collect { message ->
            when(message.status) {
                Status.LOADING -> {
                    // Shows the placeholder layout until data or an error arrives.
                    binding.llMockLayout.show()
                }
                Status.SUCCESS -> {
                    Log.d(TAG, "observed on fragment: SUCCESS ${message.data?.title}")
                    displaySensorDetails(message.data)
                    mainActivity?.showWait(false)
                    binding.llMockLayout.hide()
                }
                // On error the previous details stay on screen; only the wait indicator and
                // placeholder are removed.
                Status.ERROR -> {
                    UtilsUI.CoolToast(getString(R.string.sensor_error_connect), 1)
                    Log.d(TAG, "observed on fragment: ERROR ${message.error}")
                    mainActivity?.showWait(false)
                    binding.llMockLayout.hide()
                }
            }
        }
    }

    private suspend fun observeSensorEditState() {
        viewModel.sensorEditState.collect { state ->
            when (state?.status) {
                Status.LOADING -> {
                    mainActivity?.showWait(true)
                }
                Status.SUCCESS -> {
                    binding.tvSensorTitle.text = state?.data.toString()
                    mainActivity?.showWait(false)
                }
                Status.ERROR -> {
                    mainActivity?.showWait(false)
                    UtilsUI.CoolToast(getString(R.string.sensor_error_rename), 1)
                }
                else -> {}
            }
        }
    }

    /**
     * With a null message, the type falls back to unknown and the electricity icon is shown.
     */
    private fun displaySensorDetails(message: SensorState?) {
        // рисуем лог
        setupRecyclerView(message?.events)
        // заголовок
        binding.tvSensorTitle.text = message?.title
        // тип датчика и заглавная иконка
        setSensorType(message?.type)
        binding.ivTelemetryType.setImageResource(when (message?.type) {
            TYPE_WATER_TAP, TYPE_LEAKAGE -> R.drawable.ic_telemetry_water_big
            else -> R.drawable.ic_telemetry_electricity_big
        })
        // адрес установки
        binding.tvSensorAddress.text = message?.location
        // номер устройства
        binding.tvSensorNumber.text = getString(R.string.tele_device_number, "${message?.id}")
        // поругаемся, если тип протечки и соответствующее событие
        if (message?.type == TYPE_LEAKAGE) {
            // Only state 0 or 1 changes the alarm styling; other values leave it as it is. Other
            // sensor types never change it.
            when (message.state) {
                0 -> disableCriticalView()
                1 -> enableCriticalView()
            }
        }
        // переключатель включения датчика
        switchSensorSafely(message?.action)
    }

    private fun switchSensorSafely(action: Int?) {
        // The tag is cleared while isChecked is set, so the listener ignores this change. An
        // action other than 0 or 1 leaves the switch unchanged. The tag is set back to true
        // afterwards, which turns user handling on.
        binding.switchSensor.tag = false
        when (action) {
            0 -> binding.switchSensor.isChecked = false
            1 -> binding.switchSensor.isChecked = true
        }
        binding.switchSensor.tag = true
    }

    private fun setupRecyclerView(events: List<SensorEventModel>?) {
        val list = prepareEventsForRecyclerView(events)
        eventsAdapter.submitList(list)
        binding.rvEvents.adapter = eventsAdapter
    }

    /**
     * Puts a date header before an event whenever its date differs from the previous event's. For
     * example, events dated 01.02, 01.02, 02.02 give header, event, event, header, event, footer.
     * Dates are compared only with the neighbour, so a date that comes back later gets a second
     * header. The footer is always added, so a null or empty list yields just the footer.
     */
    private fun prepareEventsForRecyclerView(events: List<SensorEventModel>?): List<DataItem> {
        val newList = mutableListOf<DataItem>()
        // The starting value cannot match a formatted dd.MM.yyyy date, so the first event always
        // gets a header.
        var previousDateString = ""
        events?.forEach {
            val dateString = convertDate(it.created)
            if (dateString != previousDateString) {
                newList.add(DataItem.HeaderItem(dateString))
                previousDateString = dateString
            }
            newList.add(DataItem.EventItem(it))
        }
        newList.add(DataItem.FooterItem)
        return newList
    }

    private fun setBatteryLevel(batteryLevel: Int?) {
        // A null level hides the label; otherwise the label is coloured and filled in through the
        // format pattern.
        if (batteryLevel == null) binding.tvBatteryLevel.hide()
        else {
            binding.tvBatteryLevel.setTextColor(defineColorForBatteryLevel(batteryLevel))
            val stringPattern = getString(R.string.tele_device_battery_level)
            binding.tvBatteryLevel.text = String.format(stringPattern, batteryLevel)
        }
    }

    /**
     * 71..100 is green, 11..70 orange and 0..10 red. For example, 70 is orange and 10 is red.
     * Values below 0 or above 100 use the secondary text colour.
     */
    private fun defineColorForBatteryLevel(batteryLevel: Int) = getColor(
        when (batteryLevel) {
            in BATTERY_HIGH_LEVEL_LIMIT + 1..100 -> R.color.success_green
            in BATTERY_MEDIUM_LEVEL_LIMIT + 1..BATTERY_HIGH_LEVEL_LIMIT -> R.color.warning_orange
            in 0..BATTERY_MEDIUM_LEVEL_LIMIT -> R.color.critical_red
            else -> R.color.textSecondary
        }
    )

    private fun setSensorType(type: Int?) {
        // A null type is stored as 0, which matches no TYPE_ constant, so switching off then goes
        // straight to the view model.
        sensorType = type ?: 0
        val stringRes = when (type) {
            TYPE_WATER_TAP -> R.string.sensor_device_type_water_tap
            TYPE_ELECTRIC_RELAY -> R.string.sensor_device_type_electric_relay
            TYPE_LEAKAGE -> R.string.sensor_device_type_leakage
            else -> R.string.sensor_device_type_unknown
        }
        val stringPattern = getString(R.string.tele_device_type)
        binding.tvSensorType.text = String.format(stringPattern, getString(stringRes))
    }

    private fun convertDate(dateString: String): String {
        // The timestamp string is in seconds and is scaled to milliseconds, so "1000" becomes
        // 1,000,000 ms. A non-numeric string makes toLong throw NumberFormatException.
        val milliseconds = dateString.toLong().times(1000)
        return Utils.millsToDateStringWithPattern(milliseconds, "dd.MM.yyyy")
    }

    private fun enableCriticalView() {
        // Repeated alarm messages are no-ops, so the colour and animation are not applied again.
        if (isCriticalView) return
        binding.cvSensorCard.setCardBackgroundColor(getColor(R.color.backgroundCardError))
        // Begun before the visibility change so the appearance of the false-activation button is
        // animated over 200 ms.
        TransitionManager.beginDelayedTransition(
            binding.cvSensorCard,
            AutoTransition().apply { duration = 200 }
        )
        binding.mbFalseActivation.show()
        isCriticalView = true
    }

    private fun disableCriticalView() {
        if (!isCriticalView) return
        binding.cvSensorCard.setCardBackgroundColor(getColor(R.color.backgroundContent))
        binding.tvSensorTitle.setTextColor(getColor(R.color.textPrimary))
        // Animates the hiding of the false-activation button that follows.
        TransitionManager.beginDelayedTransition(
            binding.cvSensorCard,
            AutoTransition().apply { duration = 200 }
        )
        binding.mbFalseActivation.hide()
        isCriticalView = false
    }

    private fun openEditSensorDialog() {
        val inflater = layoutInflater
        val modalBinding = DialogTelemetrySensorEditNameBinding.inflate(inflater)
        val dialog = BottomSheetLayout(modalBinding.root)
        modalBinding.run {
            ivClose.setOnClickListener {
                dialog.dismiss()
            }
            mbOk.setOnClickListener {
                val title = etDeviceName.text.toString()
                // A blank name is rejected with a toast, and the dialog stays open.
                if (title.isBlank()) {
                    UtilsUI.CoolToast(getString(R.string.please_input_correct_sensor), 1)
                    return@setOnClickListener
                }
                // The result is posted and the screen closed right after the request, without
                // waiting for sensorEditState to report the outcome.
                viewModel.editSensor(title)
                // убираем диалог
                dialog.dismiss()
                // передаем результат редактирования
                requireActivity().supportFragmentManager.setFragmentResult(SENSOR_DETAILS_RESULT, bundleOf("isChanged" to true))
                // убираем фрагмент с устройством
                findNavController().popBackStack()
            }
        }
        dialog.show(parentFragmentManager, null)
    }

    private fun processSwitchingOff() {
        // Other sensor types switch off at once with no expiry time.
        if (sensorType == TYPE_LEAKAGE) openSetTimerDialog()
        else viewModel.switchSensor(false, null)
    }

    private fun openSetTimerDialog() {
        // mapOf keeps insertion order, so the list positions are 0 for 30 min, 1 for 1 hour, 2 for
        // 24 hours and 3 for cancel.
        val variants = mapOf(
            getString(R.string.sensor_timer_30_min) to true,
            getString(R.string.sensor_timer_1_hour) to true,
            getString(R.string.sensor_timer_24_hours) to true,
            getString(R.string.cancel) to true,
        )
        BottomSheetLayout
            .createListDialog(requireContext(), variants)
            { dialogInterface, itemPosition ->
                val seconds = when(itemPosition) {
                    // Positions 0 to 2 map to 1800, 3600 and 86400 seconds.
                    0 -> TimeUnit.MINUTES.toSeconds(30) // 30 минут
                    1 -> TimeUnit.HOURS.toSeconds(1) // 1 час
                    2 -> TimeUnit.DAYS.toSeconds(1) // 24 часа
                    else -> { // отмена
                        // возвращаем выключатель на место
                        switchSensorSafely(1)
                        dialogInterface.dismiss()
                        return@createListDialog
                    }
                }
                // Unix seconds. The expiry is absolute, not a duration: for example, now 1000 plus
                // 1800 gives 2800.
                val nowTs = Date().getTime() / 1000
                val expireTs = nowTs + seconds
                viewModel.switchSensor(isSwitchOn = false, time = expireTs)
                mainActivity?.showWait(true)
                dialogInterface.dismiss()
            }.show(childFragmentManager, null)
    }

    companion object {
        const val TAG = "SENSOR_SOCKET"

        const val TYPE_UNKNOWN = 1
        /**
         * Codes compared against SensorState.type to choose the label, the icon and the leakage
         * handling.
         */
        const val TYPE_WATER_TAP = 2
        const val TYPE_ELECTRIC_RELAY = 3
        const val TYPE_LEAKAGE = 4

        /**
         * Upper bounds of the red (0..10) and orange (11..70) battery ranges used by
         * defineColorForBatteryLevel.
         */
        private const val BATTERY_HIGH_LEVEL_LIMIT = 70
        private const val BATTERY_MEDIUM_LEVEL_LIMIT = 10

        /**
         * Key of the fragment result posted after a rename, carrying "isChanged" = true.
         */
        const val SENSOR_DETAILS_RESULT = "SENSOR_DETAILS_RESULT"
    }
}
