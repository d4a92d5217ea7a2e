/* A stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: only the members the app calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a chart and their overall min and max. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    protected boolean mHighlightEnabled = true;
    protected float mValueTextSize = 10f;
    protected float mYMax, mYMin, mXMax, mXMin;

    public ChartData(List<T> sets) {
        mDataSets = sets == null ? new ArrayList<>() : sets;
        notifyDataChanged();
    }

    @SafeVarargs
    public ChartData(T... sets) {
        this(new ArrayList<>(Arrays.asList(sets)));
    }

    public void notifyDataChanged() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mYMax = Math.max(mYMax, set.getYMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mXMin = Math.min(mXMin, set.getXMin());
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /**
     * Only stores the size, unlike MPAndroidChart, which passes it to every data set.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    /**
     * Only stores the flag; MPAndroidChart passes it to every data set and reports highlighting as
     * off when any set has it off.
     */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }
}
