/* Stand-in for MPAndroidChart's Chart/BarLineChartBase: a View that keeps its data, axes, marker and selection, draws bars and lines
   (or its no-data text), and selects the entry nearest a tap (stubs/) */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private String noDataText = "No chart data available.";
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final ComponentBase legend = new ComponentBase(), description = new ComponentBase();
    private OnChartValueSelectedListener listener;
    private MarkerView marker;
    private Highlight highlighted;
    private Entry highlightedEntry;
    private boolean touchEnabled = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true,
            pinchZoom, doubleTapToZoom = true, drawGridBackground = true;
    protected boolean fitBars;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        highlightedEntry = null;
    }

    public T getData() { return data; }

    public void setNoDataText(String text) { noDataText = text; }

    public String getNoDataText() { return noDataText; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public XAxis getXAxis() { return xAxis; }

    /**
     * The legend and description are plain ComponentBase objects that onDraw never draws, unlike
     * MPAndroidChart, where getLegend returns a Legend and getDescription returns a Description,
     * and the chart renders both.
     */
    public ComponentBase getLegend() { return legend; }

    public ComponentBase getDescription() { return description; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public MarkerView getMarker() { return marker; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    /**
     * The drag, scale, pinch-zoom and double-tap flags are only stored here and nothing reads
     * them, so this chart never pans or zooms, unlike MPAndroidChart's BarLineChartBase.
     */
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleXEnabled = scaleYEnabled = enabled; }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /** Selects the entry of the data set nearest to x and tells the listener, as a tap does. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry e = data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()
                ? null : data.getDataSetByIndex(dataSetIndex).getEntryForXValue(x);
        highlightValue(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex), true);
    }

    /** Selects the highlight's entry, or clears the selection for null. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || data == null || h.getDataSetIndex() >= data.getDataSetCount()
                ? null : data.getDataSetByIndex(h.getDataSetIndex()).getEntryForXValue(h.getX());
        highlighted = e == null ? null : h;
        highlightedEntry = e;
        if (e != null && marker != null) marker.refreshContent(e, h);
        if (callListener && listener != null) {
            if (e == null) listener.onNothingSelected();
            else listener.onValueSelected(e, h);
        }
        invalidate();
    }

    public Highlight getHighlighted() { return highlighted; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getEntryCount() == 0) return false;
        // Only a finished touch selects: the touch's x is mapped to a data x, and the first
        // highlight-enabled data set with entries is highlighted. MPAndroidChart instead picks the
        // nearest entry across data sets, and clears the highlight when the same value is tapped
        // again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float[] x = xRange();
            float value = x[0] + event.getX() / Math.max(1, getWidth()) * (x[1] - x[0]);
            for (int i = 0; i < data.getDataSetCount(); i++) {
                if (data.getDataSetByIndex(i).isHighlightEnabled() && data.getDataSetByIndex(i).getEntryCount() > 0) {
                    highlightValue(value, i);
                    break;
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Only bars, lines, fills, circles and the marker are drawn; unlike MPAndroidChart, no
        // axis lines, labels or grid lines appear.
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        BarData bars = barData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = data.getDataSetByIndex(i);
            float[] y = yRange(set.getAxisDependency());
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (set instanceof BarDataSet && bars != null) {
                    paint.setColor(e == highlightedEntry ? set.getHighLightColor() : set.getColor(j));
                    canvas.drawRect(px(e.getX() - bars.getBarWidth() / 2), py(e.getY(), y),
                            px(e.getX() + bars.getBarWidth() / 2), py(y[0], y), paint);
                } else if (j == 0) path.moveTo(px(e.getX()), py(e.getY(), y));
                else path.lineTo(px(e.getX()), py(e.getY(), y));
            }
            if (set instanceof LineDataSet && set.getEntryCount() > 0) {
                LineDataSet line = (LineDataSet) set;
                if (line.isDrawFilledEnabled()) {
                    Path fill = new Path(path);
                    fill.lineTo(px(line.getXMax()), py(y[0], y));
                    fill.lineTo(px(line.getXMin()), py(y[0], y));
                    fill.close();
                    paint.setColor(line.getFillColor());
                    paint.setAlpha(line.getFillAlpha());
                    canvas.drawPath(fill, paint);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.getLineWidth() * density);
                paint.setColor(line.getColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.FILL);
                for (int j = 0; line.isDrawCirclesEnabled() && j < line.getEntryCount(); j++)
                    canvas.drawCircle(px(line.getEntryForIndex(j).getX()), py(line.getEntryForIndex(j).getY(), y), 4 * density, paint);
            }
        }
        if (highlightedEntry != null && marker != null)
            marker.draw(canvas, px(highlightedEntry.getX()),
                    py(highlightedEntry.getY(), yRange(data.getDataSetByIndex(highlighted.getDataSetIndex()).getAxisDependency())));
    }

    private BarData barData() {
        if (data instanceof CombinedData) return ((CombinedData) data).getBarData();
        return data instanceof BarData ? (BarData) data : null;
    }

    /** The x values at the left and right edge; fitted bars are shown whole. */
    private float[] xRange() {
        BarData bars = barData();
        float pad = fitBars && bars != null ? bars.getBarWidth() / 2 : 0;
        return new float[]{data.getXMin() - pad, Math.max(data.getXMax() + pad, data.getXMin() - pad + 1)};
    }

    /** The y values at the bottom and top edge for the data sets of one axis. */
    private float[] yRange(YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set.getAxisDependency() != dependency || set.getEntryCount() == 0) continue;
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        min = axis.getAxisMinimum(Math.min(0, min));
        float span = Math.max(max - min, 1);
        return new float[]{min < 0 ? min - span * axis.getSpaceBottom() / 100 : min, max + span * axis.getSpaceTop() / 100};
    }

    private float px(float x) {
        float[] range = xRange();
        return (x - range[0]) / (range[1] - range[0]) * getWidth();
    }

    private float py(float y, float[] range) {
        return getHeight() - (y - range[0]) / Math.max(range[1] - range[0], 1e-6f) * getHeight();
    }
}
