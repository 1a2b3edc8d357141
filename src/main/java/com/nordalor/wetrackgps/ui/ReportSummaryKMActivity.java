/*
 * Shows a table of per-row KM values for each of the recent days. onCreate injects the service
 * provider, then a background task fetches the KM report list. Only when the response succeeds
 * with at least one report does it install MyAdapter on the UI thread. MyAdapter labels rows with
 * getLplate(), labels columns with dates back from yesterday plus Total, prints each getKm() entry
 * as text, and marks low values with a red layout.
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

public class ReportSummaryKMActivity extends BootstrapActivity {

    @Inject
    BootstrapServiceProvider serviceProvider;
    /**
     * Self reference used as the Context inside the anonymous task and Runnable, where "this"
     * means the anonymous object.
     */
    private ReportSummaryKMActivity reportSummaryKMActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_summary);
        // Must run before the task starts, because call() uses serviceProvider on the background
        // thread.
        BootstrapApplication.component().inject(this);

        reportSummaryKMActivity = this;
        final TableFixHeaders tableFixHeaders = (TableFixHeaders) findViewById(R.id.table);

        // Start lengthy operation in a background thread
        new SafeAsyncTask<Boolean>() {
            // Blocks on execute() off the UI thread. A non-successful response or an empty list
            // leaves the table empty without any message, and the return value is always true.
            public Boolean call() throws Exception {
                // Do some lengthy operation
                final Response<ReportWrapper> response = serviceProvider.getService(reportSummaryKMActivity)
                        .getReportKMList().execute();

                if (response.isSuccessful()) {
                    final List<Report> report = response.body().getResults();
                    // MyAdapter reads report.get(0), so an empty list must not reach it.
                    if (report.size() > 0) {
                        // Setting the adapter touches views, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tableFixHeaders.setAdapter(new MyAdapter(reportSummaryKMActivity, report));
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
                Toaster.showLong(ReportSummaryKMActivity.this, e.getMessage());
            }
        }.execute();

    }

    /**
     * A negative row or column index means the header row or header column. Rows map to reports,
     * and columns map to positions in each report's getKm() array.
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
            // Column count comes from the first report, so shorter getKm() arrays in later rows
            // throw on lookup.
            cLenght = this.report.get(0).getKm().length;
            Resources resources = context.getResources();
            h_width = resources.getDimensionPixelSize(R.dimen.table_width_h);
            c_width = resources.getDimensionPixelSize(R.dimen.table_width_c);
            height = resources.getDimensionPixelSize(R.dimen.table_height);

            String day = "dd/MM";
            SimpleDateFormat dateV = new SimpleDateFormat(day);
            // Produces 31 dd/MM labels from yesterday back to 31 days ago; on 20/01 they run 19/01
            // … 01/01, 31/12 … 20/12.
            for (int x=1;x<32;x++) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_MONTH, -x);
                hList.add(dateV.format(cal.getTime()));
            }

            // The 32nd label, at index 31, so headers cover columns 0 to 31 only.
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
         * The corner cell gets the "Unit - KM" label and header-row cells read hList. Row headers
         * show getLplate(), and data cells are the raw getKm() entries converted with
         * String.valueOf.
         */
        @Override
        public String getCellString(int row, int column) {
            if (row > -1) {
                if (column < 0) {
                    return report.get(row).getLplate();
                } else {
                    return String.valueOf(report.get(row).getKm()[column]);
                }
            } else {
                if (column > -1) {
                    return hList.get(column);
                } else {
                    return "Unit - KM";
                }
            }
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
         * A negative row or column makes a header cell (type 0). A data value above 20 uses
         * table_item; 20 or less uses table_item_red, so 21 gives 1 and 20 gives 2.
         */
        @Override
        public int getItemViewType(int row, int column) {
            if (row < 0 && column < 0) {
                return 0;
            }
            if (row < 0 || column < 0) {
                return 0;
            }
            if (report.get(row).getKm()[column] > 20) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * Kept equal to the number of view types getItemViewType produces.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

    }
}
