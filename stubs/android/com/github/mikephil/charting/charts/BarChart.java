/* A stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Bar chart: one rectangle per entry. */
public class BarChart extends BarLineChartBase<BarData> {
    protected boolean mDrawBarShadow = false;
    protected boolean mDrawValueAboveBar = true;
    protected boolean mHighlightFullBarEnabled = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    /**
     * Draws only plain bars. Unlike MPAndroidChart, no bar shadow, value labels or highlight
     * appear, so setDrawBarShadow and setDrawValueAboveBar change nothing on screen.
     */
    @Override
    protected void drawDataSet(Canvas canvas, IDataSet<?> set) {
        float half = getWidth() / (float) Math.max(1, mData.getEntryCount()) * mData.getBarWidth() / 2f;
        float base = toPixels(new Entry(0f, Math.max(minY(), 0f)))[1];
        for (int i = 0; i < set.getEntryCount(); i++) {
            float[] p = toPixels(set.getEntryForIndex(i));
            canvas.drawRect(p[0] - half, Math.min(p[1], base), p[0] + half, Math.max(p[1], base), mPaint);
        }
    }
}
