/*
 * Checks the five summary report screens and the adapters behind their tables. report() opens a
 * screen from the drawer, waits for the table to add its cells, and reads them back as one flat
 * array whose order is described inside it. It then checks the headers, the date columns, and one
 * red and one plain cell of the first plate. The last test feeds the adapters directly with rows
 * parsed from JSON. It checks the hh:mm formatting of time values and, for each report, the value
 * on each side of its red limit.
 */
package com.nordalor.wetrackgps.ui;

import android.widget.TextView;

import com.google.gson.Gson;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Report;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ReportsTest extends AppTestBase {
    /**
     * Text color of cells past the report's limit, compared with getCurrentTextColor.
     */
    private static final int RED = 0xFFD32F2F;

    /** Opens the report from the drawer; checks the headers, a red cell and a plain cell of the first plate. */
    private void report(int position, Class<? extends BootstrapActivity> screen, String unit, int redColumn, String red,
                        int plainColumn, String plain) throws Exception {
        signIn("demo", "demo123");
        TableFixHeaders table = (TableFixHeaders) MapsTest.fromDrawer(position, screen).findViewById(R.id.table);
        waitFor(() -> table.getChildCount() > 0);
        // The table adds the cells row by row, then the header row, the header column and the corner.
        TextView[] v = new TextView[table.getChildCount()];
        for (int i = 0; i < v.length; i++) v[i] = (TextView) table.getChildAt(i);
        // 2 plates times 32 columns gives 64 cells at 0 to 63. The header row fills 64 to 95, the
        // two plate names are at 96 and 97, and the corner with the unit is at 98, 99 views in
        // all.
        assertEquals(2 * 32 + 32 + 2 + 1, v.length);
        assertEquals("TN01AB1234", v[96].getText().toString());
        assertEquals("KA05CD5678", v[97].getText().toString());
        assertEquals(unit, v[98].getText().toString());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // The first date column is yesterday, and the date 30 days before that sits in the last
        // date column at 94. That makes 31 dates, and "Total" at 95 is the 32nd column.
        assertEquals(new SimpleDateFormat("dd/MM").format(day.getTime()), v[64].getText().toString());
        day.add(Calendar.DATE, -30);
        assertEquals(new SimpleDateFormat("dd/MM").format(day.getTime()), v[94].getText().toString());
        assertEquals("Total", v[95].getText().toString());
        // redColumn and plainColumn index the first plate's cells, so column 31 is its total.
        assertEquals(red, v[redColumn].getText().toString());
        assertEquals(RED, v[redColumn].getCurrentTextColor());
        assertEquals(plain, v[plainColumn].getText().toString());
        assertEquals(0xFF000000, v[plainColumn].getCurrentTextColor());
    }

    @Test
    public void kmReport() throws Exception {
        report(8, ReportSummaryKMActivity.class, "Unit - KM", 0, "15", 2, "22");
    }

    @Test
    public void accReport() throws Exception {
        report(9, ReportSummaryACCActivity.class, "Unit - hh:mm", 1, "00:00", 31, "38:50");
    }

    @Test
    public void accIdleReport() throws Exception {
        report(10, ReportSummaryACCIdleActivity.class, "Unit - hh:mm", 1, "00:40", 0, "00:00");
    }

    @Test
    public void overspeedReport() throws Exception {
        report(11, ReportSummaryOSActivity.class, "Unit - KM", 3, "80", 0, "20");
    }

    @Test
    public void stoppageReport() throws Exception {
        report(12, ReportSummarySPActivity.class, "Unit - Nos", 0, "16", 3, "7");
    }

    private static List<Report> rows(String field, long... values) {
        // Builds one JSON object with the field set to the array of values and parses it into a
        // Report. For example, ("km", 20, 21) becomes {km:[20, 21]}, so each value is one column
        // of a single-plate row.
        return Arrays.asList(new Gson().fromJson("{" + field + ":" + Arrays.toString(values) + "}", Report.class));
    }

    @Test
    public void accTimesAreHoursAndMinutesAndEachReportHasItsRedRule() {
        MatrixReportTableAdapter acc = new ReportSummaryACCActivity().new MyAdapter(app,
                rows("acc", 5430000, 59999, 36540000, 360000000, -5, 3600000, 3600001));
        // Taking the values as milliseconds, 5430000 is 90 minutes and 30 seconds and shows as
        // "01:30" with seconds dropped. 59999 is just under a minute and shows "00:00". 360000000
        // is 100 hours, so hours can go past two digits, and -5 shows "00:00".
        String[] shown = {"01:30", "00:00", "10:09", "100:00", "00:00"};
        for (int i = 0; i < shown.length; i++) assertEquals(shown[i], acc.getCellString(0, i));
        // 15000000 milliseconds is 250 minutes, shown as "04:10".
        assertEquals("04:10", new ReportSummaryACCIdleActivity().new MyAdapter(app, rows("accidle", 15000000)).getCellString(0, 0));

        // Each adapter gets the value at its limit, then one step past it: 1 is table_item, 2 is table_item_red.
        MatrixReportTableAdapter[] adapters = {acc,
                new ReportSummaryACCIdleActivity().new MyAdapter(app, rows("accidle", 1800000, 1800001)),
                new ReportSummaryKMActivity().new MyAdapter(app, rows("km", 20, 21)),
                new ReportSummaryOSActivity().new MyAdapter(app, rows("os", 49, 50)),
                new ReportSummarySPActivity().new MyAdapter(app, rows("sp", 14, 15))};
        // Read with the pairs above, a cell is red when ACC time is at most 3600000, idle time is
        // over 1800000, km is at most 20, overspeed is at least 50, or stoppages are at least 15.
        int[][] types = {{2, 1}, {1, 2}, {2, 1}, {1, 2}, {1, 2}};
        for (int i = 0; i < adapters.length; i++) {
            // The ACC adapter keeps its limit values in columns 5 and 6, after the five formatting
            // values; the others start at column 0.
            int at = i == 0 ? 5 : 0;
            assertEquals("report " + i, types[i][0], adapters[i].getItemViewType(0, at));
            assertEquals("report " + i, types[i][1], adapters[i].getItemViewType(0, at + 1));
        }
    }
}
