package ru.sybetra.smarthome.services.telemetryNew.fragments

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DateFormatSymbols
import org.joda.time.DateTime

/**
 * Day axis of the meter graph: x is a day of the current year (running on past its end),
 * shown as "dd.MM".
 */
class TelemetryGraphFragmentDayLabelFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        DateTime.now().withDayOfYear(1).plusDays(value.toInt() - 1).toString("dd.MM")
}

/**
 * Month axis of the meter graph: x is a month number (13 is January again), shown by its short
 * name.
 */
class TelemetryGraphFragmentMonthLabelFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        DateFormatSymbols.getInstance().shortMonths[Math.floorMod(value.toInt() - 1, 12)]
}

/**
 * Year axis of the meter graph: x is the year itself.
 */
class TelemetryGraphFragmentYearLabelFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = value.toInt().toString()
}
