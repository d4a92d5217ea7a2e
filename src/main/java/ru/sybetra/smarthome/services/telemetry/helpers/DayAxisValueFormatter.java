package ru.sybetra.smarthome.services.telemetry.helpers;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import org.joda.time.DateTime;

/**
 * Labels a day axis whose values are days of the start date's year (past 365 they run on into
 * the next year), e.g. 32 becomes "01.02".
 */
public class DayAxisValueFormatter extends ValueFormatter {
    private BarLineChartBase<?> chart;
    private DateTime start;

    public DayAxisValueFormatter(BarLineChartBase<?> chart, DateTime start) {
        this.chart = chart;
        this.start = start;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    @Override
    public String getFormattedValue(float value) {
        DateTime base = start == null ? DateTime.now() : start;
        return base.withDayOfYear(1).plusDays((int) value - 1).toString("dd.MM");
    }
}
