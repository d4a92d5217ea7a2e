/*
 * Formats chart axis values by truncating the float to an int, so 3.7 shows as "3" and -2.5 as
 * "-2". Private calendar helpers compute month lengths, days into a month and a year from a
 * running day count.
 */
package ru.sybetra.smarthome.services.telemetry.helpers;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class YearAxisValueFormatter extends ValueFormatter {
    private BarLineChartBase<?> chart;

    public YearAxisValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int) value);
    }

    private int getDaysForMonth(int month, int year) {

        // month is 0-based

        if (month == 1) {
            boolean is29Feb = false;

            if (year < 1582)
                is29Feb = (year < 1 ? year + 1 : year) % 4 == 0;
            else if (year > 1582)
                is29Feb = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);

            return is29Feb ? 29 : 28;
        }

        // Indexes 3, 5, 8 and 10 are April, June, September and November.
        if (month == 3 || month == 5 || month == 8 || month == 10)
            return 30;
        else
            return 31;
    }

    private int determineMonth(int dayOfYear) {
        int month = dayOfYear >= 12 ? 0 : dayOfYear;

        if (month < 0) month = 0;

        return month;
    }

    /**
     * Sums the lengths of the months before month, picking each one's year from the running total,
     * then subtracts that sum; dayOfYear 40 with month 1 gives 40 - 31 = 9.
     */
    private int determineMonthOfYear(int dayOfYear, int month) {
        int i = 0;
        int days = 0;

        while (i < month) {
            int year = determineYear(days);
            days += getDaysForMonth(i % 12, year);
            i++;
        }

        return dayOfYear - days;
    }

    private int determineYear(int days) {

        // The first bound is 366, then the bounds step by 364: 400 gives 2017, and 1500 gives
        // 2020.
        if (days <= 366) return 2016;
        else if (days <= 730) return 2017;
        else if (days <= 1094) return 2018;
        else if (days <= 1458) return 2019;
        else return 2020;
    }
}
