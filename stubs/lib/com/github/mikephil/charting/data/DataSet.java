/* Stand-in for MPAndroidChart's DataSet: a labelled list of entries with colours, min/max computed from the entries (stubs/) */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean highlightEnabled = true, drawValues = true;
    private float valueTextSize = 17f;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    public String getLabel() { return label; }

    public int getEntryCount() { return entries.size(); }

    public T getEntryForIndex(int index) { return entries.get(index); }

    /** The entry whose x is nearest to the given x, or null when the set is empty. */
    public T getEntryForXValue(float x) {
        // Linear scan, so unsorted x works; the library binary-searches and expects entries sorted
        // by x.
        T best = null;
        for (T e : entries)
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        return best;
    }

    /**
     * Recomputed per call, so direct list edits show at once; the library caches it until
     * notifyDataSetChanged.
     */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : entries) max = Math.max(max, e.getY());
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : entries) min = Math.min(min, e.getY());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : entries) max = Math.max(max, e.getX());
        return max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : entries) min = Math.min(min, e.getX());
        return min;
    }

    public void setColor(int color) { colors = Collections.singletonList(color); }

    /**
     * Copies the list, where the library keeps the caller's list itself.
     */
    public void setColors(List<Integer> colors) { this.colors = new ArrayList<>(colors); }

    /** The colour of the entry at this index; a shorter colour list repeats. */
    public int getColor(int index) { return colors.get(index % colors.size()); }

    public int getColor() { return getColor(0); }

    public void setHighLightColor(int color) { highLightColor = color; }

    public int getHighLightColor() { return highLightColor; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public boolean isHighlightEnabled() { return highlightEnabled; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public float getValueTextSize() { return valueTextSize; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
}
