/* A stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: only the members the app calls. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Formats axis labels (the older interface). */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
