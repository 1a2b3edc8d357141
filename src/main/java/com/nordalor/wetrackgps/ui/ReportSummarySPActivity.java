/*
 * Shows a table of per-unit report values. onCreate injects dependencies, then a background task
 * fetches the report list, and if the request succeeds with at least one row it hands the rows to
 * MyAdapter on the UI thread. MyAdapter uses index -1 for the headers: the left column shows each
 * report's plate, and the top row shows the last 31 days plus a Total label. Cells with a value of
 * 15 or more get a red layout. A failed fetch is printed and shown as a long toast.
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
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class ReportSummarySPActivity extends BootstrapActivity {
    BootstrapServiceProvider serviceProvider;
    private ReportSummarySPActivity reportSummarySPActivity;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_summary);
        // Injection has to happen before the task starts, because the task reads serviceProvider
        // on the background thread.
        BootstrapApplication.component().inject(ReportSummarySPActivity.this);
        // Kept in a field so the anonymous task and Runnable can pass the activity itself, where
        // this would mean the inner object.
        reportSummarySPActivity = this;
        final TableFixHeaders tableFixHeaders = (TableFixHeaders) findViewById(R.id.table);
        new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // execute() runs the request synchronously, which is acceptable here because
                // call() runs off the UI thread.
                Response<ReportWrapper> responce = serviceProvider.getService(reportSummarySPActivity)
                        .getReportSPList().execute();
                if (responce.isSuccessful()) {
                    final List<Report> report = responce.body().getResults();
                    // An empty result leaves the table without an adapter, and this check also
                    // guards the constructor's report.get(0).
                    if (report.size() > 0) {
                        // Views may only be changed on the UI thread, so the adapter is set from
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tableFixHeaders.setAdapter(new MyAdapter(reportSummarySPActivity, report));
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
                Toaster.showLong(ReportSummarySPActivity.this, e.getMessage());
            }
        }.execute();
    }

    public class MyAdapter extends MatrixReportTableAdapter {
        private final List<Report> report;
        /**
         * Column header labels, looked up by column index in getCellString.
         */
        List<String> hList = new ArrayList<>();
        private final int rLenght;
        private final int cLenght;
        private final int h_width;
        private final int c_width;
        private final int height;

        public MyAdapter(final Context context, final List<Report> report) {
            super(context);
            this.report = report;
            rLenght = this.report.size();
            // The column count is taken from the first report only, so every row is expected to
            // have an array of that length.
            cLenght = this.report.get(0).getSp().length;
            final Resources resources = context.getResources();
            h_width = resources.getDimensionPixelSize(R.dimen.table_width_h);
            c_width = resources.getDimensionPixelSize(R.dimen.table_width_c);
            height = resources.getDimensionPixelSize(R.dimen.table_height);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM");
            // With i running from 1 to 31, index 0 holds the date one day back (D−1) and index 30
            // holds D−31, each formatted as day/month.
            for (int i = 1; i < 32; i++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -i);
                Date date = c.getTime();
                hList.add(simpleDateFormat.format(date));
            }
            // This label lands at index 31, so hList holds 32 labels in all.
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
            // A negative column is the header column that holds the plates.
            if (column < 0) {
                return h_width;
            } else {
                return c_width;
            }
        }

        @Override
        public int getHeight(int row) {
            return height;
        }

        @Override
        public String getCellString(int row, int column) {
            String str = "";
            // Row -1 is the header row. The cell at (-1, -1) is the corner label.
            if (row > -1) {
                if (column < 0) {
                    str = report.get(row).getLplate();
                } else {
                    str = String.valueOf(report.get(row).getSp()[column]);
                }

            } else {
                if (column > -1) {
                    str = hList.get(column);
                } else {
                    str = "Unit - Nos";
                }
            }
            return str;
        }

        @Override
        public int getLayoutResource(int row, int column) {
            final int layoutResource;
            // View types 0, 1 and 2 map to the header, normal and red layouts. Any other value
            // throws.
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

        @Override
        public int getItemViewType(int row, int column) {
            // For example, a value of 14 gives type 1 (normal item), and 15 gives type 2 (red
            // item).
            if (row < 0 || column < 0) {
                return 0;
            } else if (report.get(row).getSp()[column] < 15) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getViewTypeCount() {
            // This must match the three distinct values getItemViewType can return.
            return 3;
        }
    }

}
