/*
 * Shows a bar chart of telemetry readings for the meter named by the "meter_id" argument, over a
 * day, month or year range, with the total or average for that range. Each emission of
 * TelemetryManager's device list picks the current device and calls initLayout, which runs
 * InitHolder. InitHolder's onPostExecute settles the range and calls initGraph, which configures
 * the chart and calls loadDataPeriod to request details from the view model. The observer set up
 * in observeDetails passes the result to loadToGraph, which draws the bars and posts the total to
 * totalPeriodHandler for the label. The displayed range lives in periodStart and periodEnd,
 * changed mostly through changePeriod, while periodDailyS and periodDailyE keep the day range that
 * month and year ranges are built from; tab, date and refresh requests are ignored while
 * viewModel.isLoading is set.
 */
package ru.sybetra.smarthome.services.telemetryNew.fragments

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.material.tabs.TabLayout
import java.text.DecimalFormat
import kotlin.properties.Delegates
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months
import org.joda.time.Years
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogTelemetryDeviceInfoBinding
import ru.sybetra.smarthome.databinding.FragmentTelemetryGraphBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.doOnGetInsets
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToMeterCorrectionFragment
import ru.sybetra.smarthome.services.telemetry.graphics.CustomBarChart
import ru.sybetra.smarthome.services.telemetry.helpers.DayAxisValueFormatter
import ru.sybetra.smarthome.services.telemetry.helpers.TelemetryPopupBaloonView
import ru.sybetra.smarthome.services.telemetry.viewModels.TelemetryViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.telemetrymodule.Helpers.Utils
import ru.sybetra.telemetrymodule.Models.TelemetryDetailModel
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel
import ru.sybetra.telemetrymodule.TelemetryManager

/**
 * Implements OnRefreshListener so a swipe re-requests details for the current range and period
 * type without rebuilding the range.
 */
class TelemetryGraphFragment : BaseFragment(R.layout.fragment_telemetry_graph, "telemetry"), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The counts include both ends of the range, so callers subtract 1: with 7 days, the start is
     * the end minus 6 days.
     */
    companion object {
        // нужно чтобы по дефоту была инфа за 7 дней
        const val DAYS_TO_SHOW_BY_DEFAULT = 7

        // нужно чтобы по дефоту была инфа за 4 месяца
        const val MONTHS_TO_SHOW_BY_DEFAULT = 4

        // нужно чтобы по дефоту была инфа за 2 года
        const val YEARS_TO_SHOW_BY_DEFAULT = 2
    }

    private val binding by FragmentViewBindingDelegate(FragmentTelemetryGraphBinding::class.java, this)
    private val viewModel by viewModels<TelemetryViewModel>()
    /**
     * Delegates.notNull throws IllegalStateException if this is read before onViewCreated assigns
     * it.
     */
    private var deviceId by Delegates.notNull<Int>()

    /**
     * loadDataPeriod writes these through this., because it has locals with the same names, and
     * the details observer reads them as the x range for loadToGraph: the first x and the
     * exclusive end.
     */
    var finalStart: Int = 0
    var finalPeriodBetween: Int = 0
    /**
     * DAY, MONTH and YEAR are both period type codes sent to the view model and tab positions,
     * because initTabLayout adds the tabs in this order.
     */
    private val DAY = 0
    private var currentPeriodType = DAY
    private val MONTH = 1
    private val YEAR = 2
    /**
     * Null until initGraph assigns it, so code that can run earlier uses safe calls on it.
     */
    private var mChart: CustomBarChart? = null
    /**
     * Filled by setTelemetryDevicesList with the devices whose type id matches the current
     * device's type id.
     */
    private val devicesThisTypeList = ArrayList<TelemetryDeviceModel>()
    private var currentDevice: TelemetryDeviceModel? = null
    /**
     * The last details result from viewModel.telemetryDetails, read by loadToGraph.
     */
    private var detailModel: TelemetryDetailModel? = null

    /**
     * The range shown in the date labels and sent with each details request. Outside InitHolder it
     * changes only through changePeriod, which keeps the start no later than the end.
     */
    private var periodStart: DateTime? = null
    private var periodEnd: DateTime? = null

    /**
     * The day range saved by InitHolder and by day-mode date picks. Switching tabs rebuilds the
     * month or year range from it, so going back to the day tab restores the earlier days.
     */
    private var periodDailyS: DateTime? = null
    private var periodDailyE: DateTime? = null
    /**
     * Cached from the chart by initGraph so the details observer can swap the x label formatter
     * and loadToGraph can reset the y floor.
     */
    private var xAxis: XAxis? = null
    private var leftAxis: YAxis? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, -1 matches no device, so setTelemetryDeviceById only logs an
        // error.
        deviceId = requireArguments().getInt("meter_id", -1)
        // initViews sets the default range and registers the details observer before initObservers
        // can trigger the first load.
        initViews()
        initObservers()
        initListeners()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.toolbar)
        // Offsets the refresh spinner by the top inset so it appears below the status bar rather
        // than under it.
        binding.srlTelemetry.doOnGetInsets { swipeRefresher, insets ->
            swipeRefresher.setProgressViewOffset(true, 0, insets.top)
        }
    }

    private fun initViews() {
        configureToolbar()

        // The end is midnight at the start of yesterday, and the start is 6 days earlier. If today
        // is day 10 of a month, the range runs from day 3 to day 9 at 00:00, which is 7 days
        // inclusive.
        periodEnd = DateTime(System.currentTimeMillis()).withTimeAtStartOfDay().minusDays(1)
        periodStart = (periodEnd as DateTime).minusDays(DAYS_TO_SHOW_BY_DEFAULT - 1)

        // initDateListeners returns early when either bound is null, so it must run after the
        // assignments above.
        initTabLayout()
        initDateListeners()
        observeDetails()
    }

    private fun configureToolbar() {
        addBackButton()
        addInfoButton()
    }

    private fun addBackButton() {
        binding.mbBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun addInfoButton() {
        binding.mbInfo.setOnClickListener {
            showDeviceInfo()
        }
    }

    private fun initCorrectionButton() {
        binding.mbCorrection.run {
            // Shown only when the device's adjustment flag is true; a null device or flag hides
            // the button.
            if (currentDevice?.adjustment == true) show() else hide()
        }
    }

    /**
     * Fills a bottom sheet with the current device's fields, and its copy button puts the same
     * fields on the clipboard. Inside the Kotlin template a null field is written as the text
     * "null".
     */
    private fun showDeviceInfo() {
        val binding = DialogTelemetryDeviceInfoBinding.inflate(layoutInflater)
        val bottomSheet = BottomSheetLayout(binding.root)

        binding.apply {
            tvDeviceModelHolder.text = currentDevice?.model?.name
            tvDeviceNumberHolder.text = currentDevice?.number
            tvDeviceInstallDateHolder.text = currentDevice?.dateInstallation
            tvDeviceAddressHolder.text = currentDevice?.cObj?.stringView
            tvDeviceTypeHolder.text = currentDevice?.type?.verboseName

            mbCopyButton.setOnClickListener {
                // trimIndent strips the common indentation and keeps the blank lines, so the
                // fields are copied as label and value pairs separated by empty lines.
                val clipboardText = """
                    ${getString(R.string.title_device_info)}:
                    
                    ${getString(R.string.model)}
                    ${currentDevice?.model?.name}
                    
                    ${getString(R.string.info_number)}
                    ${currentDevice?.number}
                    
                    ${getString(R.string.installation_date)}
                    ${currentDevice?.dateInstallation}
                    
                    ${getString(R.string.info_adress)}
                    ${currentDevice?.cObj?.stringView}
                    
                    ${getString(R.string.info_service)}
                    ${currentDevice?.type?.verboseName}
                    """.trimIndent()

                val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", clipboardText)
                clipboard.setPrimaryClip(clip)
                UtilsUI.coolToast(getString(R.string.copy_to_buffer))

                // The sheet closes right after copying, so one tap both copies the text and
                // dismisses.
                bottomSheet.dismiss()
            }
        }
        bottomSheet.show(parentFragmentManager, null)
    }

    private fun initObservers() {
        // Every emission of the device list re-selects the device and calls initLayout, which runs
        // InitHolder and therefore rebuilds the graph and requests details again.
        TelemetryManager.get()
            .telemetryDevicesLD
            .observe(viewLifecycleOwner) { modelList ->
                viewModel.getTelemetryDevices()
                setTelemetryDeviceById(deviceId, modelList)
                setTelemetryDevicesList(currentDevice, modelList)
                initLayout()
            }
    }

    private fun initListeners() {
        binding.mbCorrection.setOnClickListener {
            // Falls back to empty strings when the device or its fields are null, so navigation
            // still happens.
            val serialNumber = currentDevice?.number ?: ""
            val telemetryServiceName = currentDevice?.type?.longName ?: ""

            navigateToMeterCorrectionFragment(
                telemetryServiceName,
                serialNumber,
            )
        }
    }

    /**
     * The first non-null model with a matching id wins. A null list returns without a log, and no
     * match logs an error and leaves currentDevice as it was.
     */
    private fun setTelemetryDeviceById(deviceId: Int, telemetryDeviceModels: List<TelemetryDeviceModel?>?) {
        if (telemetryDeviceModels == null) return

        for (model in telemetryDeviceModels) {
            if (model != null && model.id == deviceId) {
                currentDevice = model
                return
            }
        }
        Utils.printError(":: setTelemetryDeviceById :: ошибка при получении девайса с данным ид $deviceId")
    }

    /**
     * Skips null entries and entries with a null type, then adds every model whose type id equals
     * the given device's type id, the device itself included.
     */
    private fun setTelemetryDevicesList(
        device: TelemetryDeviceModel?,
        telemetryDeviceModels: List<TelemetryDeviceModel?>?
    ) {
        if (device != null && telemetryDeviceModels != null) {
            for (m in telemetryDeviceModels) {
                if (m != null && (m.type != null && device.type.id == m.type.id)) {
                    devicesThisTypeList.add(m)
                }
            }
        }
    }

    /**
     * Tabs are added unselected and tab 0 is selected before the listener is attached, so this
     * first selection does not run onTabSelected or start a load.
     */
    private fun initTabLayout() {
        val periods = ArrayList<String>()
        periods.add(getString(R.string.day))
        binding.tlGraphPeriods.addTab(binding.tlGraphPeriods.newTab().setText(periods[DAY]), false)

        periods.add(getString(R.string.month))
        binding.tlGraphPeriods.addTab(binding.tlGraphPeriods.newTab().setText(periods[MONTH]), false)

        periods.add(getString(R.string.year))
        binding.tlGraphPeriods.addTab(binding.tlGraphPeriods.newTab().setText(periods[YEAR]), false)

        binding.tlGraphPeriods.getTabAt(0)!!.select()
        binding.tlGraphPeriods.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // While a load is running the tab switch is ignored, and currentPeriodType and the
                // range stay as they were.
                if (viewModel.isLoading) {
                    return
                }

                when (tab.position) {
                    DAY -> {
                        currentPeriodType = DAY
                        // Restores the saved day range. The start is applied first and is checked
                        // against the current end, then the end is checked against the new start.
                        changePeriod(periodDailyS, periodStart, binding.tvDateFrom, eventFromCalendar = false, startEnd = 0)
                        changePeriod(periodDailyE, periodEnd, binding.tvDateTo, eventFromCalendar = false, startEnd = 1)
                    }
                    MONTH -> {
                        currentPeriodType = MONTH
                        // The month range runs from the first day of the saved start's month,
                        // moved back 3 more months, to the last day of the saved end's month. A
                        // saved range in March gives December 1 of the previous year to March 31.
                        // A null saved bound falls back to epoch millis 0.
                        val periodMonthS = DateTime()
                            .withMillis(periodDailyS?.millis ?: 0)
                            .dayOfMonth()
                            .withMinimumValue()
                            .minusMonths(MONTHS_TO_SHOW_BY_DEFAULT - 1)
                        val periodMonthE = DateTime()
                            .withMillis(periodDailyE?.millis ?: 0)
                            .dayOfMonth()
                            .withMaximumValue()

                        changePeriod(periodMonthS, periodStart, binding.tvDateFrom, eventFromCalendar = false, startEnd = 0)
                        changePeriod(periodMonthE, periodEnd, binding.tvDateTo, eventFromCalendar = false, startEnd = 1)
                    }
                    YEAR -> {
                        currentPeriodType = YEAR
                        // The year range runs from January 1 of the saved start's year minus one
                        // year. The end keeps the saved end's day and year but moves to month 12,
                        // and loadDataPeriod(true) then moves it to December 31.
                        val periodYearS = DateTime()
                            .withMillis(periodDailyS?.millis ?: 0).monthOfYear()
                            .withMinimumValue()
                            .dayOfMonth()
                            .withMinimumValue()
                            .minusYears(YEARS_TO_SHOW_BY_DEFAULT - 1)

                        val periodYearE = DateTime()
                            .withMillis(periodDailyE?.millis ?: 0)
                            .monthOfYear().withMaximumValue()

                        changePeriod(periodYearS, periodStart, binding.tvDateFrom, eventFromCalendar = false, startEnd = 0)
                        changePeriod(periodYearE, periodEnd, binding.tvDateTo, eventFromCalendar = false, startEnd = 1)
                    }
                }
                // Re-set from the final bounds, because changePeriod writes a label only when its
                // check passes.
                binding.tvDateFrom.text = periodStart?.toString("dd.MM.yy")
                binding.tvDateTo.text = periodEnd?.toString("dd.MM.yy")

                // eventFromTab is true, so loadDataPeriod snaps the bounds to whole periods of the
                // new type before requesting.
                loadDataPeriod(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Runs on every InitHolder completion. It applies the chart settings, installs a day formatter
     * and popup marker, caches the axes and starts a load.
     */
    private fun initGraph() {
        mChart = binding.chartTelemetry

        mChart?.let { chart ->
            chart.setDrawBarShadow(false)
            chart.setDrawValueAboveBar(true)
            chart.description.isEnabled = false
            chart.legend.isEnabled = false
            chart.setMaxVisibleValueCount(20)
            chart.setDrawGridBackground(false)
            chart.axisRight.isEnabled = false
            chart.isScaleYEnabled = true
            chart.isHighlightPerDragEnabled = false
            chart.setNoDataText(getString(R.string.no_data))

            chart.axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.textPrimary)
            chart.xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.textPrimary)
            // Limits pinch zoom to 2x on each axis.
            chart.viewPortHandler.setMaximumScaleX(2f)
            chart.viewPortHandler.setMaximumScaleY(2f)
        }

        // Only a starting formatter; observeDetails replaces it with one for the current period
        // type once data arrives.
        val xAxisFormatter: ValueFormatter = DayAxisValueFormatter(
            mChart as BarLineChartBase<*>,
            periodStart
        )

        mv = TelemetryPopupBaloonView(binding.root.context, xAxisFormatter)
        mv?.setChartView(mChart)
        mChart?.marker = mv

        mChart?.xAxis?.let { xAxis ->
            this.xAxis = xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)

            xAxis.isGranularityEnabled = true
            // A granularity of 1 keeps axis labels on whole x values, one per bar.
            xAxis.granularity = 1f
            xAxis.valueFormatter = xAxisFormatter
        }

        mChart?.axisLeft?.let { leftAxis ->
            this.leftAxis = leftAxis
            // The bars rise from 0. A spaceTop of 15 adds 15 percent headroom above the tallest
            // bar.
            leftAxis.axisMinimum = 0f
            leftAxis.setLabelCount(8, false)
            leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            leftAxis.spaceTop = 15f
        }

        // Passing true snaps the InitHolder range to whole periods before the first request.
        loadDataPeriod(true)
    }

    /**
     * Works out the x range for the current period type, prepares the handler that writes the
     * total label, stores the range in fields and requests details. It does nothing if either
     * bound is null.
     */
    private fun loadDataPeriod(eventFromTab: Boolean) {
        if (periodStart == null || periodEnd == null) {
            return
        }

        var finalStart = 0f
        var finalPeriodBetween = 0

        when (currentPeriodType) {
            DAY -> {
                // In day mode each bound is passed through changePeriod unchanged, which only
                // refreshes the date labels. The end goes first and the start second.
                if (eventFromTab) {
                    changePeriod(
                        newDt = periodEnd!!,
                        dt = periodEnd!!,
                        tv = binding.tvDateTo,
                        eventFromCalendar = false,
                        startEnd = 1
                    )
                    changePeriod(
                        newDt = periodStart!!,
                        dt = periodStart!!,
                        tv = binding.tvDateFrom,
                        eventFromCalendar = false,
                        startEnd = 0,
                    )
                }
                // The x values are days of the year. With a start on day 100 and an end on day
                // 106, daysBetween is 6, so the range is 101 to 108 (exclusive). loadToGraph then
                // shifts day bars back by 1, so the 7 bars sit at x 100 to 106.
                finalStart = periodStart!!.dayOfYear.toFloat() + 1f
                finalPeriodBetween = periodStart!!.dayOfYear +
                        Days.daysBetween(periodStart, periodEnd).days + 2
            }
            MONTH -> {
                if (eventFromTab) {
                    // The end is widened to its month's last day first, which can only move it
                    // later, so both this check and the start check that follows pass.
                    changePeriod(
                        newDt = periodEnd!!.dayOfMonth().withMaximumValue(),
                        dt = periodEnd!!,
                        tv = binding.tvDateTo,
                        eventFromCalendar = false,
                        startEnd = 1
                    )
                    changePeriod(
                        newDt = periodStart!!.dayOfMonth().withMinimumValue(),
                        dt = periodStart!!,
                        tv = binding.tvDateFrom,
                        eventFromCalendar = false,
                        startEnd = 0,
                    )
                }
                // The x values are month numbers, and they go past 12 when the range crosses a
                // year. From December 1 to March 31, monthsBetween is 3, so the range is 12 to 16
                // (exclusive): 4 bars at x 12 to 15.
                finalStart = periodStart!!.monthOfYear.toFloat()
                finalPeriodBetween = periodStart!!.monthOfYear +
                        Months.monthsBetween(
                            periodStart,
                            periodEnd
                        ).months + 1
            }
            YEAR -> {
                if (eventFromTab) {
                    // The end moves to December 31 and the start to January 1 at midnight; both
                    // moves widen the range, so both checks pass.
                    changePeriod(
                        newDt = periodEnd!!
                            .withMonthOfYear(12)
                            .dayOfMonth()
                            .withMaximumValue(),
                        dt = periodEnd!!,
                        tv = binding.tvDateTo,
                        eventFromCalendar = false,
                        startEnd = 1
                    )
                    changePeriod(
                        newDt = periodStart!!
                            .withMonthOfYear(1)
                            .withDayOfMonth(1)
                            .withTime(0, 0, 0, 0),
                        dt = periodStart!!,
                        tv = binding.tvDateFrom,
                        eventFromCalendar = false,
                        startEnd = 0,
                    )
                }
                // The x values are years. From January 1 of year Y to December 31 of Y+1,
                // yearsBetween is 1, so the range is Y to Y+2 (exclusive): two bars.
                finalStart = periodStart!!.year.toFloat()
                finalPeriodBetween = periodStart!!.year +
                        Years.yearsBetween(
                            periodStart,
                            periodEnd
                        ).years + 1
            }
        }

        // A new handler is made on each load. The no-argument Handler binds to the calling
        // thread's looper, here the main thread, so the total label is set in a later message
        // after loadToGraph posts the sum.
        totalPeriodHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                // Without a readout field there is no unit, and a zero total shows the literal
                // placeholder instead of a number.
                if (currentDevice!!.readOutModelList == null ||
                    currentDevice!!.readOutModelList.isEmpty() ||
                    currentDevice!!.readOutModelList[0].zabbixField == null
                ) {
                    Utils.printError("")

                    mv!!.setValueName("")

                    if (msg.data.getDouble("totalValue") == 0.0) {
                        binding.tvTotalTelemetry.text = String.format(
                            getString(R.string.total_for_period),
                            "н/д",
                            ""
                        )
                    } else {
                        binding.tvTotalTelemetry.text = String.format(
                            getString(R.string.total_for_period),
                            DecimalFormat("######.##").format(msg.data.getDouble("totalValue")),
                            ""
                        )
                    }
                    return
                }

                mv!!.setValueName(
                    currentDevice!!.readOutModelList[0].zabbixField.unitString
                )

                // Field type 0 uses the "total" label. Any other type uses the "average" label;
                // loadToGraph turns the sum into an average only for type 1.
                if (currentDevice!!.readOutModelList[0].zabbixField.type == 0) {
                    binding.tvTotalTelemetry.text = String.format(
                        getString(R.string.total_for_period),
                        DecimalFormat("######.##").format(msg.data.getDouble("totalValue")),
                        currentDevice!!.readOutModelList[0].zabbixField.unitString
                    )
                } else {
                    binding.tvTotalTelemetry.text = String.format(
                        getString(R.string.average_value_for_period),
                        DecimalFormat("######.##").format(
                            msg.data.getDouble("totalValue")
                        ),
                        currentDevice!!.readOutModelList[0].zabbixField.unitString
                    )
                }
            }
        }

        // finalStart was built as a float, and the details observer reads these fields to bound
        // the x loop in loadToGraph.
        this.finalStart = finalStart.toInt()
        this.finalPeriodBetween = finalPeriodBetween

        // The result arrives through viewModel.telemetryDetails or viewModel.errorStatus, both
        // observed in observeDetails.
        viewModel.getTelemetryDetails(
            deviceId,
            periodStart,
            periodEnd,
            currentPeriodType,
            binding.srlTelemetry,
            binding.cover
        )
    }

    /**
     * Sets the title and current reading, then starts InitHolder. If the device is null or has no
     * readouts, the exception toasts an error, but InitHolder still runs.
     */
    private fun initLayout() {
        binding.srlTelemetry.setOnRefreshListener(this)
        try {
            binding.tvToolbarTitle.text = currentDevice!!.type.longName
            // The reading is shown with two decimals and the unit, so 12.345 with unit m3 displays
            // "12.35 m3" (the decimal mark follows the default locale).
            binding.tvTelemetryData.text = String.format(
                "%s %s",
                String.format(
                    "%.2f",
                    currentDevice!!.readOutModelList[0].value
                ),
                currentDevice!!.readOutModelList[0].zabbixField.unitString
            )
        } catch (e: Exception) {
            UtilsUI.CoolToast(getString(R.string.error), 1)
        }
        // The background step only checks its argument; the range setup and the graph build happen
        // in onPostExecute on the main thread.
        InitHolder().execute(currentDevice)
        initCorrectionButton()
    }

    /**
     * Re-requests the same range and type. finalStart and finalPeriodBetween are left as set by
     * the last loadDataPeriod, which still matches this range.
     */
    override fun onRefresh() {
        if (viewModel.isLoading) {
            return
        }

        viewModel.getTelemetryDetails(deviceId, periodStart, periodEnd, currentPeriodType, binding.srlTelemetry, binding.cover)
    }

    /**
     * Replaced by each loadDataPeriod call, and null before the first one.
     */
    private var totalPeriodHandler: Handler? = null
    /**
     * The chart's popup marker. It is replaced after every result so it uses the formatter chosen
     * for the current period type.
     */
    private var mv: TelemetryPopupBaloonView? = null
    private fun observeDetails() {
        // An empty or null values map returns before drawing, so the previous bars stay on screen.
        viewModel.telemetryDetails.observe(viewLifecycleOwner) {
            detailModel = it
            if (detailModel!!.values.isNullOrEmpty()) {
                return@observe
            }
            loadToGraph(finalStart.toFloat(), finalPeriodBetween)
            Utils.printInfo("success")
            if (currentPeriodType == DAY) {
                // Each period type gets its own label formatter, chosen after the bars are loaded
                // so the x values match the type.
                xAxis?.valueFormatter = TelemetryGraphFragmentDayLabelFormatter()
            } else if (currentPeriodType == MONTH) {
                xAxis?.valueFormatter = TelemetryGraphFragmentMonthLabelFormatter()
            } else if (currentPeriodType == YEAR) {
                xAxis?.valueFormatter = TelemetryGraphFragmentYearLabelFormatter()
            }
            try {
                // fitScreen resets any zoom left from the previous range before the new marker is
                // set and the bars are animated.
                mChart?.fitScreen()
                mv =
                    TelemetryPopupBaloonView(
                        requireContext(),
                        xAxis?.valueFormatter,
                    )
                this.mv?.setChartView(mChart)
                this.mv?.setValueName(currentDevice!!.readOutModelList[0].zabbixField.unitString)
                mChart?.marker = this.mv
            } catch (e: Exception) {
                Utils.printError(":: loadDataPeriod :: Ошибка " + e.message)
            }

            mChart?.animateXY(800, 1500)
        }

        // Errors from the view model are shown as toasts; the chart is not cleared.
        viewModel.errorStatus.observe(viewLifecycleOwner) {
            UtilsUI.CoolToast(it, 1)
        }
    }


    /**
     * The click lambdas read periodStart and periodEnd when clicked, so each dialog opens on the
     * bound's current value.
     */
    private fun initDateListeners() {
        if (periodStart == null || periodEnd == null) {
            return
        }

        binding.tvDateFrom.setOnClickListener {
            try {
                showDateDialog(it.context, binding.tvDateFrom, periodStart!!, startEnd = 0)
            } catch (e: Exception) {
                Utils.printError(":: showDateDialog :: ошибка показа диалога " + e.message)
            }
        }

        binding.tvDateTo.setOnClickListener {
            try {
                showDateDialog(it.context, binding.tvDateTo, periodEnd!!, startEnd = 1)
            } catch (e: Exception) {
                Utils.printError(":: showDateDialog :: ошибка показа диалога " + e.message)
            }
        }
    }

    /**
     * Opens a date picker for one bound (startEnd 0 is the start, 1 is the end). It limits the
     * selectable dates for the day type, and for month and year it hides the spinners finer than
     * the period.
     */
    private fun showDateDialog(context: Context, tv: TextView, dateTime: DateTime, startEnd: Int) {
        if (currentPeriodType == DAY) {
            val datePickerDialog = DatePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog,
                { view, year, monthOfYear, dayOfMonth ->

                    val newDt = DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0)

                    if (viewModel.isLoading) {
                        return@DatePickerDialog
                    }

                    // eventFromCalendar is true, so a passing change reloads the data; a day-mode
                    // pick is then saved as the day range used by later tab switches.
                    changePeriod(newDt, dateTime, tv, true, startEnd)
                    if (currentPeriodType == DAY) {
                        periodDailyS = periodStart
                        periodDailyE = periodEnd
                    }
                },
                dateTime.year,
                dateTime.monthOfYear - 1,
                dateTime.dayOfMonth
            )
            datePickerDialog.show()
            val colorDrawable = datePickerDialog.window?.decorView?.background
            colorDrawable?.alpha = 0
            // Selectable days run from the first day of the month that was about 180 days ago up
            // to 24 hours before now, so today cannot be picked.
            datePickerDialog.datePicker.minDate = DateTime().withMillis(System.currentTimeMillis()).minusDays(6 * 30).dayOfMonth().withMinimumValue().millis
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis() - 24 * 60 * 60 * 1000
        } else if (currentPeriodType == MONTH) {
            val datePickerDialog = DatePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog,
                { view, year, monthOfYear, dayOfMonth ->
                    if (viewModel.isLoading) {
                        return@DatePickerDialog
                    }

                    var newDt: DateTime? = null
                    // Which bound is being changed is decided by comparing with the stored bounds.
                    // An end becomes the picked month's last day at 23:59, and a start its first
                    // day at 00:00. If neither matches, newDt stays null and changePeriod shows
                    // the error toast without reading it.
                    if (dateTime == periodEnd) {
                        newDt = DateTime(year, monthOfYear + 1, 1, 23, 59).dayOfMonth().withMaximumValue()
                    }

                    if (dateTime == periodStart) {
                        newDt = DateTime(year, monthOfYear + 1, 1, 0, 0)
                    }

                    changePeriod(newDt, dateTime, tv, true, startEnd)
                },
                dateTime.year,
                dateTime.monthOfYear - 1,
                dateTime.dayOfMonth
            )
            val colorDrawable = datePickerDialog.window?.decorView?.background
            colorDrawable?.alpha = 0
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            datePickerDialog.show()

            // скрываем пикер дня, найденный по системному имени id
            var dayPickerId = context.resources.getIdentifier("android:id/day", null, null)
            if (dayPickerId != 0) {
                val dayPicker = datePickerDialog.datePicker.findViewById<View?>(dayPickerId)
                if (dayPicker != null) {
                    dayPicker.visibility = View.GONE
                    Log.d("hidePicker::", "day")
                }
            }
        } else if (currentPeriodType == YEAR) {
            val datePickerDialog = DatePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog,
                { view, year, monthOfYear, dayOfMonth ->
                    if (viewModel.isLoading) {
                        return@DatePickerDialog
                    }

                    var newDt: DateTime? = null

                    // A year pick becomes December 31 for the end or January 1 for the start, so
                    // whole years are always covered.
                    if (dateTime == periodEnd) newDt = DateTime(year, 12, 31, 23, 59)
                    if (dateTime == periodStart) newDt = DateTime(year, 1, 1, 0, 0)

                    changePeriod(newDt, dateTime, tv, true, startEnd)
                },
                dateTime.year,
                dateTime.monthOfYear - 1,
                dateTime.dayOfMonth
            )
            datePickerDialog.show()
            val colorDrawable = datePickerDialog.window?.decorView?.background
            colorDrawable?.alpha = 0
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()

            // скрываем пикеры дня и месяца, найденные по системным именам id
            val dayPickerId = context.resources.getIdentifier("android:id/day", null, null)
            val monthPickerId = context.resources.getIdentifier("android:id/month", null, null)
            if (dayPickerId != 0) {
                val dayPicker: View? = datePickerDialog.datePicker.findViewById(dayPickerId)
                if (dayPicker != null) {
                    dayPicker.visibility = View.GONE
                    Log.d("hidePicker::", "day")
                }
            }
            if (monthPickerId != 0) {
                val monthPicker: View? = datePickerDialog.datePicker.findViewById(monthPickerId)
                if (monthPicker != null) {
                    monthPicker.visibility = View.GONE
                    Log.d("hidePicker::", "month")
                }
            }
        }
    }

    /**
     * changePeriod works out which bound is being changed by comparing dt with periodStart and
     * periodEnd using equality. A new start must not be after periodEnd, and a new end must not be
     * before periodStart. If dt matches neither bound, or the check fails, nothing changes and a
     * toast is shown. mChart may not be assigned yet by initGraph.
     */
    private fun changePeriod(
        newDt: DateTime?,
        dt: DateTime?,
        tv: TextView,
        eventFromCalendar: Boolean,
        startEnd: Int,
    ) {
        // Returns without a toast when a bound or dt is null.
        if (dt == null || periodEnd == null || periodStart == null) return

        var errorDates = true
        // A start is accepted only when dt equals the current start, compared with Joda equality
        // (instant and chronology), and the new date is no later than the end.
        if (startEnd == 0 && periodStart == dt) {
            val newDtMillis = newDt!!.millis
            val periodEndMillis = periodEnd!!.millis
            if (newDtMillis <= periodEndMillis) {
                errorDates = false
            }
        }
        if (startEnd == 1 && periodEnd == dt) {
            val newDtMillis = newDt!!.millis
            val periodStartMillis = periodStart!!.millis
            if (newDtMillis >= periodStartMillis) {
                errorDates = false
            }
        }
        if (!errorDates) {
            if (startEnd == 0) {
                // withDate keeps dt's time of day and zone and replaces only the date. An end
                // stored at 00:00 and changed with a picked value of 23:59 on March 31 becomes
                // March 31 at 00:00; the 23:59 affects only the check.
                periodStart = dt.withDate(
                    newDt!!.year,
                    newDt.monthOfYear,
                    newDt.dayOfMonth
                )
            } else {
                periodEnd = dt.withDate(
                    newDt!!.year,
                    newDt.monthOfYear,
                    newDt.dayOfMonth
                )
            }
            // The label shows the new date as dd.MM.yy in all three period types.
            if (currentPeriodType == DAY) {
                tv.text = newDt!!.toString("dd.MM.yy")
            }
            if (currentPeriodType == MONTH) {
                tv.text = newDt!!.toString("dd.MM.yy")
            }
            if (currentPeriodType == YEAR) {
                tv.text = newDt!!.toString("dd.MM.yy")
            }
            // Only calendar changes reload here; tab changes call loadDataPeriod themselves after
            // both bounds are set.
            if (eventFromCalendar) {
                loadDataPeriod(false)
            }
            mChart?.invalidate()
        }
        // Shown when dt matched neither bound, or the new start was after the end, or the new end
        // was before the start.
        if (errorDates) {
            UtilsUI.CoolToast(getString(R.string.period_not_set_correctly), 1)
        }
    }

    /**
     * Builds one bar per map entry, taking x positions from from up to last (exclusive). It sums
     * the values, or averages them for field type 1, and posts the result to totalPeriodHandler.
     * It reuses the chart's first data set when there is one.
     */
    private fun loadToGraph(from: Float, last: Int) {
        if (detailModel == null) {
            Utils.printError(":: loadToGraph :: detailModel = null")
            return
        }

        val values = ArrayList<BarEntry>()
        var valueTotal = 0.0
        var entryIndex = 0

        // Counts non-zero values so a type 1 average ignores zero readings.
        var nonZeroCount = 0
        // The loop index i only supplies the x position, running from `from` up to but not
        // including `last`. The values come from a separate counter that starts at the map's first
        // entry, and the loop stops early once that counter reaches the map size. Bars follow the
        // map's iteration order.
        for (i in from.toInt() until last) {
            if (detailModel!!.values.size <= entryIndex) {
                break
            }

            // A null entry stops the loop, so no bars are drawn after it.
            if (detailModel!!.values.entries.stream().toArray()[entryIndex] == null) {
                break
            }

            var entry =
                detailModel!!.values
                .entries.stream().toArray()[entryIndex] as Map.Entry<String, Double>
            var value = entry.value

            // подсчёт значений не равных 0
            if (value != 0.0) {
                nonZeroCount++
            } else {
                // A zero value keeps the axis floor at 0.
                leftAxis?.axisMinimum = 0f
            }

            entryIndex++

            // суммирование
            valueTotal += value


            // для дней точка смещается на 1 назад
            if (currentPeriodType == DAY) {
                // Together with the +1 in loadDataPeriod, the first day bar lands on the start's
                // day of the year.
                values.add(
                    BarEntry(
                        i.toFloat() - 1f,
                        (1.0 * value).toFloat()
                    )
                )
            } else {
                values.add(
                    BarEntry(
                        i.toFloat(),
                        (1.0 * value).toFloat()
                    )
                )
            }
        }

        // For type 1 the sum becomes a mean over the non-zero values: 4, 0 and 6 give 10 / 2 = 5.
        // If every value is zero, the sum 0 is kept.
        if (detailModel!!.zabbixField.type == 1 && nonZeroCount != 0) {
            valueTotal = valueTotal / nonZeroCount.toDouble()
        }

        val msg = Message.obtain() ?: return

        val details = Bundle()
        details.putDouble("totalValue", valueTotal)
        msg.data = details

        // The handler formats the label later on its looper, not during this call.
        totalPeriodHandler?.sendMessage(msg)
        var set1: BarDataSet?
        if (mChart?.data != null && mChart!!.data.dataSetCount > 0) {
            set1 = mChart?.data?.getDataSetByIndex(0) as BarDataSet
            set1.values = values
            mChart?.data?.notifyDataChanged()
            mChart?.notifyDataSetChanged()
        } else {
            set1 = BarDataSet(values, "")

            set1.setDrawIcons(false)

            try {
                val accentColor = TypedValue()
                // Resolves the theme's colorPrimary attribute so the bar color follows the current
                // theme.
                requireActivity().theme.resolveAttribute(R.attr.colorPrimary, accentColor, true)

                set1.color = accentColor.data

                // A highlight alpha of 0 leaves the tapped bar's color unchanged while the marker
                // popup still appears for it.
                set1.highLightAlpha = 0
                set1.highLightColor = accentColor.data

                set1.setDrawValues(false)

                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(set1)

                val data = BarData(dataSets)
                data.setValueTextSize(10f)
                // A bar width of 0.9 of one x unit leaves a small gap between neighboring bars.
                data.barWidth = 0.9f

                mChart!!.data = data
                mChart!!.data.isHighlightEnabled = true
            } catch (e: Exception) {
                Utils.printError("Troubles to create graph", e)
            }
        }
    }

    inner class InitHolder : AsyncTask<TelemetryDeviceModel?, Void, Int?>() {
        override fun doInBackground(vararg params: TelemetryDeviceModel?): Int? {
            // An empty array or a null device logs an error and returns 0.
            return if (params.isEmpty() || params[0] == null) {
                Utils.printError("::InitHolder doInBackground:: массив пустой")
                0
            } else params.size
        }

        override fun onPostExecute(aVoid: Int?) {
            super.onPostExecute(aVoid)

            // The first time through, the default range is set to yesterday and the 6 days before
            // it. On later runs the range is rebuilt from the saved daily range for the current
            // period type. The daily range is saved at the end on the first run or for the day
            // type, and the graph is built last from the final range.
            if (periodDailyS == null || periodDailyE == null) {
                // The end passes its check against the start set in initViews and keeps its
                // midnight time through withDate; the start is then set to the new end minus 6
                // days.
                changePeriod(
                    DateTime(System.currentTimeMillis()).minusDays(1),
                    periodEnd,
                    binding.tvDateTo,
                    false,
                    1
                )
                changePeriod(
                    periodEnd?.minusDays(DAYS_TO_SHOW_BY_DEFAULT - 1),
                    periodStart,
                    binding.tvDateFrom,
                    false,
                    0
                )
            } else if (currentPeriodType == DAY) {
                // Copies the saved day range, so later changes to periodStart and periodEnd do not
                // touch periodDailyS or periodDailyE.
                periodStart = DateTime(periodDailyS)
                periodEnd = DateTime(periodDailyE)
            } else if (currentPeriodType == MONTH) {
                // The start is moved to the first of its month; the end is taken from the saved
                // day range as it is, and loadDataPeriod(true) in initGraph then extends it to the
                // month's end.
                periodStart =
                    DateTime(periodDailyS).dayOfMonth().withMinimumValue()
                periodEnd = DateTime(periodDailyE)
            } else if (currentPeriodType == YEAR) {
                // The start is moved to January 1 of its year, and loadDataPeriod(true) later
                // moves the end to December 31.
                periodStart =
                    DateTime(periodDailyS).monthOfYear().withMinimumValue()
                        .dayOfMonth()
                        .withMinimumValue()
                periodEnd = DateTime(periodDailyE)
            }

            if (periodDailyS == null || periodDailyE == null || currentPeriodType == DAY) {
                periodDailyS = periodStart
                periodDailyE = periodEnd
            }
            // initGraph must run after the range is final, because it passes periodStart to the
            // first axis formatter and then starts the load.
            initGraph()
        }
    }
}
