/* Stand-in for MPAndroidChart's MarkerView: a layout drawn above the selected value; subclasses fill it in refreshContent (stubs/) */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
    private Chart<?> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        measureContent();
    }

    public void setChartView(Chart<?> chart) { chartView = chart; }

    public Chart<?> getChartView() { return chartView; }

    /** Measures and lays out the content again; subclasses set their texts first. */
    public void refreshContent(Entry e, Highlight highlight) {
        measureContent();
    }

    private void measureContent() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker centred above the point, kept inside the chart's width. */
    public void draw(Canvas canvas, float posX, float posY) {
        float x = posX - getWidth() / 2f;
        if (chartView != null) x = Math.max(0, Math.min(x, chartView.getWidth() - getWidth()));
        int saved = canvas.save();
        canvas.translate(x, Math.max(0, posY - getHeight()));
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
