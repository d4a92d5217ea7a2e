/*
 * Formats the marker text each time the chart highlights a bar. The text is the x label from the
 * formatter given at construction, the y value with up to two decimals, and a unit name set by
 * setValueName.
 */
package ru.sybetra.smarthome.services.telemetry.helpers;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Popup over a tapped bar: the axis label of its x and its value with the unit name,
 * e.g. "01.02: 12.5 kWh".
 */
public class TelemetryPopupBaloonView extends MarkerView {
    private final ValueFormatter xAxisValueFormatter;
    private final TextView tvContent;
    /**
     * Drops trailing zeros: 12.50 prints "12.5" and 3.0 prints "3".
     */
    private final DecimalFormat format = new DecimalFormat("######.##");
    private String valueName = "";

    public TelemetryPopupBaloonView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, android.R.layout.simple_list_item_1);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = findViewById(android.R.id.text1);
    }

    public void setValueName(String valueName) {
        // Null is stored as an empty name, so the text never shows "null".
        this.valueName = valueName == null ? "" : valueName;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Without a formatter, the label and its colon are left out.
        String label = xAxisValueFormatter == null ? "" : xAxisValueFormatter.getFormattedValue(e.getX()) + ": ";
        tvContent.setText(label + format.format(e.getY()) + " " + valueName);
        // The base call measures the marker again for the new text.
        super.refreshContent(e, highlight);
    }
}
