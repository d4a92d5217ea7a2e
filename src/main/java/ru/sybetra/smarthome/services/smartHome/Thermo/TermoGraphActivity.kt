/*
 * Shows temperature history for the devices of one hub, whose id arrives as the "hubId" intent
 * extra; a negative id closes the screen at once. Each emission of the ViewModel's user LiveData
 * rebuilds the device list in the RecyclerView from viewModel.devList. When the adapter reports an
 * expanded row, that row gets a line chart for today, and its three buttons switch between today,
 * yesterday and a date range drawn as a min/max bar chart. Every load observes a fresh LiveData
 * from the ViewModel whose status toggles the row's wait indicator and, on success, fills the
 * chart. The last confirmed range is kept at activity level and offered as the picker's default
 * for any row.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ActivityTermoBinding
import ru.sybetra.smarthome.databinding.ItemTermoBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.services.smartHome.Thermo.adapters.ThermoRVAdapter
import ru.sybetra.smarthome.services.smartHome.Thermo.mvvm.ThermoViewModel
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoMinMax
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoSingle

/**
 * Implements OnExpand so that the adapter, which is given this activity when it is constructed,
 * can hand each expanded row's binding and device id to onExpanded.
 */
class TermoGraphActivity : BaseActivity(), ThermoRVAdapter.OnExpand {

    private lateinit var binding: ActivityTermoBinding

    private lateinit var viewModel: ThermoViewModel

    private val adapter: ThermoRVAdapter = ThermoRVAdapter(this)

    /**
     * Millisecond bounds of the last range confirmed in the picker, shared by all rows; 0 means no
     * range has been chosen yet, and showCalendar then falls back to the last 30 days.
     */
    private var lastStartDate: Long = 0
    private var lastEndDate: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The label lets this@toolbar name the Toolbar inside the block while
        // this@TermoGraphActivity names the activity.
        binding.toolbar.run toolbar@{
            setNavigationOnClickListener {
                onBackPressed()
            }
            navigationIcon?.setTint(UtilsUI.getPrimaryColor(this@TermoGraphActivity))

            this@TermoGraphActivity.setSystemBarPaddings(this@toolbar)
        }

        viewModel = ViewModelProvider(this).get(ThermoViewModel::class.java)
        // A missing extra yields -1, so the check below catches both an absent and a negative hub
        // id.
        viewModel.setHub(intent.getIntExtra("hubId", -1))
        // Returning here skips initView and runObservers, so nothing is bound or loaded for an
        // invalid hub.
        if (viewModel.hubId < 0) return finish()

        initView()

        runObservers()
    }

    /**
     * Pads the root for the bottom system bar and wires the notifications button to open
     * TermoNotificationsActivity for the same hub.
     */
    fun initView() {
        setSystemBarPaddings(binding.root, Inset.Bottom())

        binding.devicesRV.layoutManager = LinearLayoutManager(this)
        binding.devicesRV.adapter = adapter

        binding.notifBtn.setOnClickListener {
            TermoNotificationsActivity.start(this, viewModel.hubId)
        }
    }

    /**
     * The stored user is replaced only by a non-null user that differs from it, but the device
     * list is rebuilt on every emission, null included.
     */
    fun runObservers() {
        viewModel.getUser().observe(this) { user ->

            if (viewModel.user?.equals(user) != true && user != null) {
                viewModel.user = user
            }

            loadDevices()
        }
    }

    /**
     * Maps each device to a CategoryItem, using deviceReadableName when the device has no name,
     * and hands the whole list to the adapter.
     */
    fun loadDevices() {
        val items = mutableListOf<CategoryItem>()
        viewModel.devList.forEach { dev ->
            items.add(
                    CategoryItem(
                            name = dev.name ?: dev.deviceReadableName,
                            id = dev.id
                    )
            )

        }
        adapter.setData(items)
    }

    /**
     * Active style uses primary text and a primary stroke; setBtInActive paints both in the
     * tertiary colour, and each click handler applies one active and two inactive calls so only
     * one of the three buttons is highlighted.
     */
    private fun setBtActive(bt: MaterialButton) {
        bt.setTextColor(bt.resources.getColor(R.color.textPrimary))
        bt.strokeColor = ColorStateList.valueOf(bt.resources.getColor(R.color.colorPrimary))
    }

    private fun setBtInActive(bt: MaterialButton) {
        bt.setTextColor(bt.resources.getColor(R.color.textTertiary))
        bt.strokeColor = ColorStateList.valueOf(bt.resources.getColor(R.color.textTertiary))
    }

    /**
     * Each expansion puts a new line chart in the row and loads today's data; lineChart is a var
     * captured by the today and yesterday listeners, which replace it on every click so the
     * previous chart and its data are dropped.
     */
    override fun onExpanded(container: ItemTermoBinding, devId: Int) {
        // Init with base chart
        var lineChart = getBaseLineChart()
        container.chartContainer.removeAllViews()
        container.chartContainer.addView(lineChart)
        loadDayData(devId, DateTime.now().millis, container, lineChart)

        container.todayBtn.setOnClickListener {
            setBtActive(container.todayBtn)
            setBtInActive(container.yesterdayBtn)
            setBtInActive(container.periodBtn)

            lineChart = getBaseLineChart()
            container.chartContainer.removeAllViews()
            container.chartContainer.addView(lineChart)
            loadDayData(devId, DateTime.now().millis, container, lineChart)
        }

        container.yesterdayBtn.setOnClickListener {
            setBtInActive(container.todayBtn)
            setBtActive(container.yesterdayBtn)
            setBtInActive(container.periodBtn)

            lineChart = getBaseLineChart()
            container.chartContainer.removeAllViews()
            container.chartContainer.addView(lineChart)
            // Passes the timestamp exactly one day before now, so the ViewModel loads the day that
            // contains that instant.
            loadDayData(devId, DateTime.now().minusDays(1).millis, container, lineChart)
        }

        container.periodBtn.setOnClickListener {
            setBtInActive(container.todayBtn)
            setBtInActive(container.yesterdayBtn)
            setBtActive(container.periodBtn)


            // The bar chart replaces the old view before the picker opens, so until a range is
            // confirmed the row shows the bar chart's no-data text.
            val barChart = getBaseBarChart()
            container.chartContainer.removeAllViews()
            container.chartContainer.addView(barChart)
            showCalendar(devId, container, barChart)
        }

    }

    /**
     * Each call observes a new LiveData tied to this activity; ERROR only hides the wait
     * indicator, leaving the chart with its no-data text.
     */
    private fun loadDayData(devId: Int, date: Long, container: ItemTermoBinding, chart: LineChart) {
        viewModel.loadDataDay(devId, date).observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    container.wait.show()
                }

                Status.SUCCESS -> {
                    container.wait.hide()
                    prepareDayChart(it.data, chart)
                }

                Status.ERROR -> {
                    container.wait.hide()
                }
            }
        }
    }

    /**
     * Same flow as loadDayData, but for a start and end in milliseconds and drawn as a bar chart.
     */
    private fun loadPeriodData(devId: Int, timeStart: Long, timeEnd: Long, container: ItemTermoBinding, chart: BarChart) {
        viewModel.loadDataMonth(devId, timeStart, timeEnd).observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    container.wait.show()
                }

                Status.SUCCESS -> {
                    container.wait.hide()
                    preparePeriodChart(it.data, chart)
                }

                Status.ERROR -> {
                    container.wait.hide()
                }
            }
        }
    }

    /**
     * Opens a date-range picker limited to days between 30 days ago and now;
     * CompositeDateValidator.allOf accepts a day only if both the forward and the backward
     * validator accept it.
     */
    private fun showCalendar(devId: Int, container: ItemTermoBinding, chart: BarChart) {
        val timeMonthAgo: Long = DateTime.now().minusDays(30).millis
        val timeToday: Long = DateTime.now().millis

        val constraintsBuilderRange: CalendarConstraints.Builder = CalendarConstraints.Builder()

        val listValidators = arrayListOf<CalendarConstraints.DateValidator>(DateValidatorPointForward.from(timeMonthAgo),
                DateValidatorPointBackward.before(timeToday))

        val validators = CompositeDateValidator.allOf(listValidators)

        constraintsBuilderRange.setValidator(validators)

        val picker = MaterialDatePicker.Builder.dateRangePicker()
                .setTitleText(getString(R.string.select_dates))
                .setCalendarConstraints(constraintsBuilderRange.build())
                .setSelection(
                        Pair(
                                if (lastStartDate != 0L ) lastStartDate else timeMonthAgo,
                                if (lastEndDate != 0L) lastEndDate else timeToday
                        )
                )
                .build()

        picker.run {
            addOnPositiveButtonClickListener {
                // Stores the confirmed range before loading, so the next picker for any row opens
                // on it; first and second are the start and end selection in milliseconds.
                lastStartDate = it.first
                lastEndDate = it.second
                loadPeriodData(devId, it.first, it.second, container, chart)
            }

            show(supportFragmentManager, null)
        }
    }


    /**
     * For null or empty data only the no-data text is set and the chart keeps no data; otherwise
     * each reading becomes an Entry with its time on x and its temperature on y.
     */
    private fun prepareDayChart(data: List<ThermoSingle>?, chart: LineChart) {
        val values: ArrayList<Entry> = arrayListOf()

        if (data.isNullOrEmpty()) {
            chart.setNoDataText(getString(R.string.no_data))
            return
        }

        data.forEach {
            values.add(Entry(it.time, it.temperature))
        }

        val set1 = LineDataSet(values, null)

        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.cubicIntensity = 0.05f
        set1.setDrawFilled(true)
        set1.setDrawValues(false)
        set1.lineWidth = 1.8f
        set1.highLightColor = resources.getColor(R.color.colorPrimary)
        set1.color = resources.getColor(R.color.colorPrimary)
        set1.fillDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(UtilsUI.getPrimaryColor(this), Color.TRANSPARENT))
        set1.setDrawCircleHole(true)
        set1.setDrawCircles(true)
        set1.setCircleColor(resources.getColor(R.color.colorPrimary))
        set1.setCircleHoleColor(Color.WHITE)
        set1.circleRadius = 4.0f
        set1.fillAlpha = 50
        set1.setGradientColor(resources.getColor(R.color.colorPrimary), Color.WHITE)
        set1.setDrawHorizontalHighlightIndicator(false)
        // The fill runs down to the left axis minimum instead of y = 0; the lambda reads the
        // minimum when drawing, so it sees the value set just below.
        set1.setFillFormatter { dataSet, dataProvider -> chart.axisLeft.axisMinimum }

        val axisL = chart.axisLeft

        // Pads the y range by 10 degrees each way, e.g. readings from 18 to 24 give an axis from 8
        // to 34.
        axisL.axisMaximum = set1.yMax + 10f
        axisL.axisMinimum = set1.yMin - 10f

        val data = LineData(set1)
        chart.data = data

        chart.legend.isEnabled = false

        // Tells the chart its data changed; the 300 ms Y animation that follows also redraws it.
        chart.notifyDataSetChanged()
        chart.animateY(300)

    }

    /**
     * Builds an empty line chart with no-data text, zoom capped at twice on each axis, x labels as
     * whole numbers and left-axis labels as whole degrees, e.g. 21.7 shows as "21°"; the right
     * axis is off.
     */
    private fun getBaseLineChart(): LineChart {
        val lineChart = LineChart(this)

        lineChart.run {
            setNoDataText(getString(R.string.no_data))
            setNoDataTextColor(ContextCompat.getColor(context, R.color.colorPrimary))

            viewPortHandler.setMaximumScaleX(2f)
            viewPortHandler.setMaximumScaleY(2f)
            setBackgroundColor(resources.getColor(R.color.backgroundContent))
            description.isEnabled = false
            isDragEnabled = true
            setScaleEnabled(true)
            setGridBackgroundColor(Color.parseColor("#EEEEEE"))
            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return value.toInt().toString()
                    }
                }
                textColor = resources.getColor(R.color.textPrimary)
            }

            axisLeft.run {
                position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return "${value.toInt()}°"
                    }
                }
            }

            axisRight.isEnabled = false
        }

        return lineChart
    }


    /**
     * Null or empty data only sets the no-data text; otherwise each day becomes one stacked bar as
     * described below.
     */
    private fun preparePeriodChart(data: List<ThermoMinMax>?, barChart: BarChart) {
        val values: ArrayList<BarEntry> = arrayListOf()

        if (data.isNullOrEmpty()) {
            barChart.setNoDataText(getString(R.string.no_data))
            return
        }

        data.forEach {
            // Each bar is stacked from two segments: the first runs from 0 to the minimum and the
            // second adds max − min on top, so the bar top lands on the maximum. For example, min
            // 18 and max 24 give the stack [18, 6]. The two colours on set1 paint these segments
            // in that order. Negative segments stack below 0 from the bottom up, so a negative
            // minimum takes the maximum itself (or, below 0 too, min − max) as the other segment.
            val stack = when {
                it.temperatureMin >= 0f -> floatArrayOf(it.temperatureMin, it.temperatureMax - it.temperatureMin)
                it.temperatureMax >= 0f -> floatArrayOf(it.temperatureMin, it.temperatureMax)
                else -> floatArrayOf(it.temperatureMin - it.temperatureMax, it.temperatureMax)
            }
            values.add(BarEntry(
                    TimeUnit.MILLISECONDS.toDays(it.time).toFloat(),
                    stack, null)
            )
        }

        val set1 = BarDataSet(values, null)

        set1.setDrawIcons(false)
        set1.setDrawValues(false)
        set1.highLightColor = resources.getColor(R.color.colorPrimary)
        // Two colours, one per stack segment in order, so each bar shows its lower and upper parts
        // differently.
        set1.colors = mutableListOf(Color.parseColor("#0081F9"), Color.parseColor("#FF7733"))

        val axisL = barChart.axisLeft

        // Pads the axis 30 above and 5 below the data set's extremes, replacing the minimum of 0
        // set in getBaseBarChart.
        axisL.axisMaximum = set1.yMax + 30
        axisL.axisMinimum = set1.yMin - 5

        val data = BarData(set1)
        barChart.data = data

        barChart.legend.isEnabled = false
        barChart.animateY(300)
    }


    /**
     * Builds an empty bar chart with the same zoom, background and no-data setup as the line
     * chart, plus per-segment highlighting and a marker.
     */
    private fun getBaseBarChart(): BarChart {
        val barChart = BarChart(this)

        barChart.run {
            setNoDataText(getString(R.string.no_data))
            setNoDataTextColor(ContextCompat.getColor(context, R.color.colorPrimary))

            viewPortHandler.setMaximumScaleX(2f)
            viewPortHandler.setMaximumScaleY(2f)
            setBackgroundColor(resources.getColor(R.color.backgroundContent))
            description.isEnabled = false
            isDragEnabled = true
            setScaleEnabled(true)
            setGridBackgroundColor(Color.parseColor("#EEEEEE"))
            this.setDrawValueAboveBar(false)
            // With full-bar highlighting off, a tap highlights one stack segment rather than the
            // whole bar.
            this.isHighlightFullBarEnabled = false

            this.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Redraws on each selection so the marker is drawn for the newly selected
                    // value.
                    invalidate()
                }

                override fun onNothingSelected() {}
            })

            val xAx = this.xAxis

            xAx.run {
                position = XAxis.XAxisPosition.BOTTOM
                textColor = resources.getColor(R.color.textPrimary)
                // x values are days since the epoch
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Turns the day count back into milliseconds and formats it as day.month
                        // in the default time zone, e.g. 1 becomes 1970-01-02 at midnight UTC,
                        // shown as "02.01" in a UTC zone.
                        return DateTime(TimeUnit.DAYS.toMillis(value.toLong())).toString("dd.MM")
                    }
                }
            }

            // The marker receives the same x formatter, so it shows the same day.month label as
            // the axis.
            val mv = XYMarkerView(context, xAx.valueFormatter as IAxisValueFormatter)
            mv.chartView = this // For bounds control
            marker = mv // Set the marker to the chart

            axisLeft.run {
                // Starting value only; preparePeriodChart sets the real minimum once data arrive.
                axisMinimum = 0f
                position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return "${value.toInt()}°"
                    }
                }
            }

            axisRight.isEnabled = false
        }

        return barChart
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, hubId: Int) {
            val intent = Intent(context, TermoGraphActivity::class.java)
                    .putExtra("hubId", hubId)
            context?.startActivity(intent)
        }
    }
}
