/* A stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Chart with x axis and left/right y axes. */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected int mGridBackgroundColor;
    protected int mMaxVisibleCount = 100;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** Resets zoom; the stand-in never zooms, so it only redraws. */
    public void fitScreen() {
        invalidate();
    }

    protected float minY() {
        float min = mData.getYMin();
        return mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, min);
    }

    /**
     * Unlike MPAndroidChart, the axis' space-top percentage is not added above the data maximum.
     * Every data set is also scaled on the left axis, whatever its axis dependency.
     */
    protected float maxY() {
        float max = mData.getYMax();
        return mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : max;
    }

    /** Maps an entry to view coordinates over the data's x range and the axis' y range. */
    protected float[] toPixels(Entry e) {
        float xMin = mData.getXMin(), xMax = mData.getXMax();
        float yMin = minY(), yMax = maxY();
        float w = getWidth(), h = getHeight();
        // Unlike MPAndroidChart's viewport transform, x spans 5 to 95 percent of the width and y
        // the full height, with no offsets left for axes or labels.
        float x = xMax == xMin ? w / 2f : (e.getX() - xMin) / (xMax - xMin) * w * 0.9f + w * 0.05f;
        float y = yMax == yMin ? h / 2f : h - (e.getY() - yMin) / (yMax - yMin) * h;
        return new float[] {x, y};
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (IDataSet<?> set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            drawDataSet(canvas, set);
        }
    }

    protected abstract void drawDataSet(Canvas canvas, IDataSet<?> set);
}
