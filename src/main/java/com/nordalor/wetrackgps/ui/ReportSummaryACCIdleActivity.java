/*
 * Shows a table of per-row ACC idle times in hh:mm for each of the recent days. onCreate injects
 * the service provider, then a background task fetches the ACC idle report list. Only when the
 * response succeeds with at least one report does it pass the list to MyAdapter on the UI thread.
 * MyAdapter labels rows with getLplate(), labels columns with dates counting back from yesterday
 * plus Total, and picks a red layout for cells above thirty minutes.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Report;
import com.nordalor.wetrackgps.core.ReportWrapper;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class ReportSummaryACCIdleActivity extends BootstrapActivity {

    @Inject
    BootstrapServiceProvider serviceProvider;
    /**
     * Holds this activity so the anonymous task and Runnable can pass it as a Context, because
     * "this" inside them is the anonymous object.
     */
    private ReportSummaryACCIdleActivity reportSummaryACCIdleActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_summary);
        // serviceProvider must be injected before the task below starts, because call() reads it
        // on the background thread.
        BootstrapApplication.component().inject(this);

        reportSummaryACCIdleActivity = this;
        final TableFixHeaders tableFixHeaders = (TableFixHeaders) findViewById(R.id.table);

        // Start lengthy operation in a background thread
        new SafeAsyncTask<Boolean>() {
            // Runs off the UI thread and blocks on the Retrofit call through execute(). An
            // unsuccessful status or an empty list leaves the table without an adapter and shows
            // nothing, and true is returned in every branch.
            public Boolean call() throws Exception {
                // Do some lengthy operation
                final Response<ReportWrapper> response = serviceProvider.getService(reportSummaryACCIdleActivity)
                        .getReportACCIdleList().execute();

                if (response.isSuccessful()) {
                    final List<Report> report = response.body().getResults();
                    // Guards MyAdapter, whose constructor reads report.get(0) and would throw on
                    // an empty list.
                    if (report.size() > 0) {
                        // The adapter can only be set on the UI thread, so the work is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tableFixHeaders.setAdapter(new MyAdapter(reportSummaryACCIdleActivity, report));
                            }
                        });
                    }
                }
                return true;
            }
            @Override
            protected void onException(final Exception e) throws RuntimeException {
                super.onException(e);
                e.printStackTrace();
                Toaster.showLong(ReportSummaryACCIdleActivity.this, e.getMessage());
            }
        }.execute();

    }

    /**
     * A negative row or column index addresses the header row or header column. Rows map to
     * reports, and columns map to entries of each report's getAccidle() array.
     */
    public class MyAdapter extends MatrixReportTableAdapter {

        private final int rLenght;
        private final int cLenght;
        private final List<Report> report;
        List<String> hList = new ArrayList<>();
        private final int h_width;
        private final int c_width;
        private final int height;

        public MyAdapter(Context context, List<Report> report) {
            super(context);
            this.report = report;
            rLenght = this.report.size();
            // Only the first report sets the column count, so every report's getAccidle() array
            // must be at least this long, or cell lookups throw.
            cLenght = this.report.get(0).getAccidle().length;
            Resources resources = context.getResources();
            h_width = resources.getDimensionPixelSize(R.dimen.table_width_h);
            c_width = resources.getDimensionPixelSize(R.dimen.table_width_c_acc);
            height = resources.getDimensionPixelSize(R.dimen.table_height);

            String day = "dd/MM";
            SimpleDateFormat dateV = new SimpleDateFormat(day);
            // Adds 31 dd/MM labels from yesterday (x = 1) back to 31 days ago (x = 31); on 20/01
            // that is 19/01 … 01/01, 31/12 … 20/12. Each pass starts from a new Calendar set to
            // now.
            for (int x=1;x<32;x++) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_MONTH, -x);
                hList.add(dateV.format(cal.getTime()));
            }

            // "Total" sits at index 31, giving 32 labels, so header text exists only for columns 0
            // to 31.
            hList.add("Total");
        }

        @Override
        public int getRowCount() {
            return rLenght;
        }

        @Override
        public int getColumnCount() {
            return cLenght;
        }

        @Override
        public int getWidth(int column) {
            // The negative index is the header column, which has its own width.
            if (column < 0) {
                return h_width;
            }
            return c_width;
        }

        @Override
        public int getHeight(int row) {
            return height;
        }

        /**
         * The corner cell gets a fixed unit label, header-row cells read hList by column, row
         * headers show getLplate(), and data cells are formatted by
         * parseMillisecondsIntoReadableTime.
         */
        @Override
        public String getCellString(int row, int column) {
            if (row > -1) {
                if (column < 0) {
                    return report.get(row).getLplate();
                } else {

                    return parseMillisecondsIntoReadableTime(report.get(row).getAccidle()[column]);
                }
            } else {
                if (column > -1) {
                    return hList.get(column);
                } else {
                    return "Unit - hh:mm";
                }
            }
        }

        /**
         * Takes whole hours, then whole minutes from the remainder, by integer division, and
         * prints them as hh:mm with two-digit padding. Example: 1,860,000 gives 0 hours, then 31
         * minutes, so "00:31". Hours above 99 print in full, and zero or negative input yields
         * "00:00".
         */
        private String parseMillisecondsIntoReadableTime(long milliseconds) {
            //Get hours
            int hours = 0;
            if (milliseconds >= 3600000) {
                hours = (int) Math.floor(milliseconds / 3600000);
            }

            //Remove hours
            if (hours > 0) {
                // The long literal keeps hours times 3,600,000 from being computed in int
                // arithmetic.
                milliseconds = milliseconds - 3600000L * hours;
            }

            //Get minutes
            int minutes = 0;
            if (milliseconds >= 60000) {
                minutes = (int) Math.floor(milliseconds / 60000);
            }

            //Remove minutes
            if (minutes > 0) {
                milliseconds = milliseconds - 60000 * minutes;
            }

            //Get seconds
            int seconds = 0;
            if (milliseconds >= 1000) {
                seconds = (int) Math.floor(milliseconds / 1000);
            }

            //Build output time string
            String op = "";
            if (hours > 0) {
                op += (hours>9)?hours+":":"0"+hours+":";
            } else {
                op += "00:";
            }

            if (minutes > 0) {
                op += (minutes>9)?minutes:"0"+minutes;
            } else {
                op += "00";
            }

            return op;
        }

        @Override
        public int getLayoutResource(int row, int column) {
            final int layoutResource;
            switch (getItemViewType(row, column)) {
                case 0:
                    layoutResource = R.layout.table_header;
                    break;
                case 1:
                    layoutResource = R.layout.table_item;
                    break;
                case 2:
                    layoutResource = R.layout.table_item_red;
                    break;
                default:
                    throw new RuntimeException("wtf?");
            }
            return layoutResource;
        }

        /**
         * Header cells, where either index is negative, are type 0. A data cell below 1,800,001
         * ms, which means thirty minutes or less, uses table_item, so 1,800,000 gives 1; 1,800,001
         * and above gives 2, the table_item_red layout.
         */
        @Override
        public int getItemViewType(int row, int column) {
            if (row < 0 && column < 0) {
                return 0;
            }
            if (row < 0 || column < 0) {
                return 0;
            }
            if (report.get(row).getAccidle()[column] < 1800001) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * Must match the count of distinct types getItemViewType returns.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

    }
}
