/* Stand-in for MPAndroidChart's LineDataSet: entries joined by a line, optionally filled below and with circles (stubs/) */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    /**
     * Defaults to 1 here; the library's default width is 2.5.
     */
    private float lineWidth = 1f;
    private boolean drawCircles = true, drawFilled;
    private int fillColor = Color.rgb(140, 234, 255), fillAlpha = 85;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float width) { lineWidth = width; }

    public float getLineWidth() { return lineWidth; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setFillColor(int color) { fillColor = color; }

    public int getFillColor() { return fillColor; }

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }

    public int getFillAlpha() { return fillAlpha; }
}
