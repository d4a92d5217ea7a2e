/*
 * Builds the popup text each time the chart highlights an entry. The x value goes through the axis
 * formatter given at construction. A stacked bar's two values are read as a base and a height, and
 * the text sits in the platform's one-line list layout.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight

/**
 * Popup over a tapped min/max bar: its day by the axis formatter and the temperatures, e.g.
 * "01.02: 18°…24°".
 */
class XYMarkerView(context: Context, private val xAxisValueFormatter: IAxisValueFormatter) :
    MarkerView(context, android.R.layout.simple_list_item_1) {

    private val tvContent: TextView = findViewById(android.R.id.text1)

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        val day = xAxisValueFormatter.getFormattedValue(e.x, null)
        val vals = (e as? BarEntry)?.yVals
        // A two-value stacked entry shows its base and the base plus the height: yVals [18, 6]
        // gives "18°…24°". Any other entry shows its plain y. toInt cuts each number to a whole
        // degree.
        tvContent.text = if (vals != null && vals.size == 2) {
            "$day: ${vals[0].toInt()}°…${(vals[0] + vals[1]).toInt()}°"
        } else {
            "$day: ${e.y.toInt()}°"
        }
        // The base call comes last so the marker measures and lays itself out again for the new
        // text.
        super.refreshContent(e, highlight)
    }
}
