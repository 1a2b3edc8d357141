/*
 * Shows one tracker's speed history as a line chart. onCreate takes the Tracker from the intent
 * extras, reads the serialized TrackerLog list from the private file "getTrackerLogs", attaches it
 * to the tracker, configures the chart axes and starts RenderSpeedChart. That task builds the
 * chart data with setData on a worker thread. onPostExecute then either installs the data or swaps
 * the loading text for a no-data message. The shared tracker field must hold its logs before the
 * task starts.
 */
package com.nordalor.wetrackgps.ui;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Tracker;
import com.nordalor.wetrackgps.core.TrackerLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeedChartActivity extends BootstrapActivity {
    /**
     * Assigned from R.id.line_chart by SpeedChartActivity_ViewBinding and set to null again by its
     * unbind.
     */
    @BindView(R.id.line_chart) protected LineChart mChart;
    /**
     * Set in onCreate and read later by RenderSpeedChart on its worker thread.
     */
    private Tracker tracker;
    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes this screen instead of navigating to a parent; returning true marks
                // the item as handled.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_chart_view);

        if (getIntent() != null && getIntent().getExtras() != null) {
            tracker = (Tracker) getIntent().getExtras().getSerializable("tracker");
            // Stays empty if the file is missing or unreadable, so the chart ends on "No chart
            // data available."
            List<TrackerLog> trackerLogs = Collections.emptyList();
            FileInputStream fileInput = null;
            try {
                // The logs come from a private app file, not from the intent; any exception while
                // opening or reading it is only logged.
                fileInput=openFileInput("getTrackerLogs");
                ObjectInputStream ois = new ObjectInputStream(fileInput);
                trackerLogs = (List<TrackerLog>) ois.readObject();
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Also closes the file when the stream or readObject throws.
                try {
                    if (fileInput != null) fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            tracker.setTrackerLogs(trackerLogs);
        }
        setTitle(tracker.getName() + " Speed Chart");

        mChart.setDrawGridBackground(false);
        // Shown until onPostExecute replaces it with data or with the no-data text.
        mChart.setNoDataText("Loading...");
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = mChart.getAxisRight();
        // Speed values are labelled only on the left axis.
        rightAxis.setEnabled(false);

        XAxis bottomAxis = mChart.getXAxis();
        bottomAxis.setDrawGridLines(false);
        bottomAxis.setDrawAxisLine(false);
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Draws the empty chart now, so the loading text shows while the task runs.
        mChart.invalidate();

        // The string argument is ignored by doInBackground.
        new RenderSpeedChart().execute("");
    }

    /**
     * Puts the log's index on x and its getS value on y, so points are evenly spaced regardless of
     * time. For example, logs with speeds 0, 12 and 30 give entries (0,0), (1,12) and (2,30). The
     * result holds exactly one data set, which onPostExecute reads at index 0.
     */
    @SuppressWarnings("deprecation") private LineData setData (List<TrackerLog> trackerLogsData) {
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < trackerLogsData.size(); i++) {
            yVals.add(new Entry(i, trackerLogsData.get(i).getS()));
        }
        LineDataSet set1 = new LineDataSet(yVals, "Speed");
        set1.setColor(Color.rgb(104, 241, 175));
        set1.setLineWidth(1f);
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setFillColor(Color.rgb(104, 241, 175));
        // Alpha is on a 0–255 scale, so 100 gives a partly transparent fill.
        set1.setFillAlpha(100);
        return new LineData(set1);
    }
    private class RenderSpeedChart extends AsyncTask<String, Integer, LineData> {
        @Override protected LineData doInBackground (String... arg0) {
            // Runs off the UI thread and reads the logs attached in onCreate.
            return setData(tracker.getTrackerLogs());
        }
        @Override protected void onPostExecute (LineData lineData) {
            // Index 0 always exists because setData adds a single set. An empty log list gives
            // zero entries, so no data is installed.
            if (lineData.getDataSets().get(0).getEntryCount() == 0) {
                mChart.setNoDataText("No chart data available.");
            }
            else {
                mChart.setData(lineData);
                mChart.getLegend().setEnabled(false);
                // Turning highlighting off keeps taps from marking individual points.
                lineData.setHighlightEnabled(false);
            }
            // Redraws in both branches, so the new text or the new data appears.
            mChart.invalidate();
        }
        @Override protected void onProgressUpdate (Integer... values) {

        }
    }
}
