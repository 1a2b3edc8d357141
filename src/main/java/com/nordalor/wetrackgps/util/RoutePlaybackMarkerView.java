/*
 * The chart calls refreshContent for each highlighted entry; the marker then looks up the matching
 * tracker log and shows its timestamp and rounded speed.
 */
package com.nordalor.wetrackgps.util;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.TrackerLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Marker of the route playback chart. An entry's x is the index of its log, so the marker shows
 * that log's time and speed.
 */
public class RoutePlaybackMarkerView extends MarkerView {
    private TextView content;
    private List<TrackerLog> trackerLogs;
    /**
     * hh with a gives a 12-hour clock, e.g. 14:05 shows as 02:05 PM.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");

    public RoutePlaybackMarkerView(Context context, int layoutResource, List<TrackerLog> trackerLogs) {
        super(context, layoutResource);
        this.trackerLogs = trackerLogs;
        content = (TextView) findViewById(R.id.marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float x is truncated to an index, so 3.0 reads trackerLogs.get(3).
        TrackerLog trackerLog = trackerLogs.get((int) e.getX());
        // getT is taken as epoch milliseconds; the speed is rounded, so 42.6 shows as 43.
        content.setText(dateFormat.format(new Date(trackerLog.getT()))
                + "\nSpeed: " + Math.round(trackerLog.getS()) + " KM/H");
        // super runs after the text is set, so the marker is measured with the new content.
        super.refreshContent(e, highlight);
    }
}
