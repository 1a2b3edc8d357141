package com.nordalor.wetrackgps.util;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.nordalor.wetrackgps.R;

/**
 * Marker of the speed-frequency bar chart: a bar's x is the speed and its y how often the
 * tracker ran at it.
 */
public class SpeedFreqMarkerView extends MarkerView {
    private TextView content;

    public SpeedFreqMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        content = (TextView) findViewById(R.id.marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        content.setText("Speed: " + Math.round(e.getX()) + " KM/H\nFrequency: " + Math.round(e.getY()));
        super.refreshContent(e, highlight);
    }
}
