/* A stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Line chart: straight segments between the entries. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawDataSet(Canvas canvas, IDataSet<?> set) {
        float[] prev = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float[] p = toPixels(set.getEntryForIndex(i));
            if (prev != null) canvas.drawLine(prev[0], prev[1], p[0], p[1], mPaint);
            prev = p;
        }
    }
}
