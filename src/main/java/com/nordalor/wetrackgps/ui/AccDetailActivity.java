/*
 * Shows a tracker's logs for the date range carried in the launching Intent, then fills in each
 * log's start and end addresses. onCreate injects serviceProvider, reads the Serializable
 * "tracker" extra, and builds one SafeAsyncTask that fetches the logs. The first load,
 * pull-to-refresh and the refresh menu item all run that same task. On success the list goes to
 * AccDetailListAdapter, and one background thread per log asks the service for both addresses,
 * posting the results back to the main looper. trackerLogs is shared by the task, those threads
 * and the UI, and each load replaces it as a whole.
 */
package com.nordalor.wetrackgps.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.AddressWrapper;
import com.nordalor.wetrackgps.core.Tracker;
import com.nordalor.wetrackgps.core.TrackerLog;
import com.nordalor.wetrackgps.core.TrackerLogWrapper;
import com.nordalor.wetrackgps.util.SafeAsyncTask;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class AccDetailActivity extends BootstrapActivity {
    /**
     * Created once in onCreate; the null check there limits list setup to the first pass.
     */
    private AccDetailListAdapter mAdapter;
    BootstrapServiceProvider serviceProvider;
    /**
     * Starts empty so it is never null before the first load. Each successful call swaps in a new
     * list, and the address threads compare against it to tell whether their load is still
     * current.
     */
    private List<TrackerLog> trackerLogs = Collections.emptyList();
    @BindView(R.id.acc_detail_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.acc_detail_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds this so the anonymous task and threads can pass the activity to getService.
     */
    private AccDetailActivity accDetailActivity;
    /**
     * Read from the Intent extras in onCreate; its id, start date and end date form the log query.
     */
    private Tracker tracker;
    /**
     * The one task object that the first load, swipe refresh and the menu refresh all execute.
     */
    private SafeAsyncTask<Boolean> asyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accDetailActivity = this;
        setContentView(R.layout.activity_acc_detail);

        // Injection has to happen before the task runs, because call() reads serviceProvider.
        BootstrapApplication.component().inject(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            tracker = (Tracker) getIntent().getExtras()
                    .getSerializable("tracker");
        }

        // tracker is dereferenced here, so the activity needs the "tracker" extra to start.
        setTitle(tracker.getName() + " Engine Hrs");
        asyncTask = new SafeAsyncTask<Boolean>() {
            // Runs off the UI thread, blocking on the Retrofit call with execute(). The result is
            // stored in trackerLogs for onSuccess to hand on.
            @Override
            public Boolean call() throws Exception {
                Response<TrackerLogWrapper> response = serviceProvider.getService(accDetailActivity)
                        .getTrackerAccDetail(tracker.getId(),tracker.getStartDate(),tracker.getEndDate()).execute();
                // A 404 is treated as "no logs" rather than an error; any other code reads the
                // results from the body.
                if (response.code() == 404) {
                    trackerLogs = Collections.emptyList();
                } else {
                    trackerLogs = response.body().getResults();
                }
                return true;
            }

            // Stops the spinner so a failed load doesn't leave it showing.
            @Override
            protected void onException(Exception e) throws RuntimeException {
                mSwipeRefreshLayout.setRefreshing(false);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(final Boolean called) {
                // The adapter gets the new list first; the notify is posted to the layout's queue,
                // so it runs after this callback returns.
                mAdapter.setData(trackerLogs);
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
                mSwipeRefreshLayout.setRefreshing(false);
                // Resolve start and end addresses of each log of this load in the background. A
                // later load replaces trackerLogs, so these threads keep to this load's list.
                final List<TrackerLog> logs = trackerLogs;
                // One thread per log, so a list of 20 logs starts 20 threads, each making two
                // address requests.
                for (int i = 0; i < logs.size(); i++) {
                    final int logIndex = i;
                    new Thread() {
                        public void run() {
                            try {
                                // Only logs still holding the "Loading..." placeholder are looked
                                // up, so a log that already has an address is skipped.
                                if (logs.get(logIndex).getSlco().equals("Loading...")) {
                                    Response<AddressWrapper> sAddressResponse = serviceProvider.getService(accDetailActivity)
                                            .getAddress(logs.get(logIndex).getSlat(), logs.get(logIndex).getSlon()).execute();
                                    Response<AddressWrapper> eAddressResponse = serviceProvider.getService(accDetailActivity)
                                            .getAddress(logs.get(logIndex).getElat(), logs.get(logIndex).getElon()).execute();
                                    // Each address stays "Loading..." unless its own request
                                    // answers 200, so one failed lookup doesn't blank the other.
                                    String sAddress = "Loading...";
                                    String eAddress = "Loading...";
                                    if (sAddressResponse.code() == 200) {
                                        sAddress = sAddressResponse.body().getAddress();
                                    }
                                    if (eAddressResponse.code() == 200) {
                                        eAddress = eAddressResponse.body().getAddress();
                                    }
                                    Log.i("Address", "getAddress: " + sAddress);
                                    final String sFinalAddTxt = sAddress;
                                    final String eFinalAddTxt = eAddress;

                                    // The log and the adapter are changed on the main looper
                                    // because RecyclerView adapters must be updated on the UI
                                    // thread; the adapter only while it still shows this load.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            logs.get(logIndex).setSlco(sFinalAddTxt);
                                            logs.get(logIndex).setElco(eFinalAddTxt);
                                            if (logs == trackerLogs) {
                                                mAdapter.setItem(logIndex, logs.get(logIndex));
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });

                                }
                            } catch (Exception ex) {
                                // On any failure the start location goes back to "Loading...", the
                                // same value the check above looks for.
                                logs.get(logIndex).setSlco("Loading...");
                                ex.printStackTrace();
                            }
                        }

                    }.start();

                }
            }

            // Runs after both success and failure, so the spinner is cleared either way.
            @Override
            protected void onFinally() throws RuntimeException {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
        // mAdapter is null only on the first onCreate of this instance, so this block wires the
        // list and starts the first load.
        if (mAdapter == null) {
            mAdapter = new AccDetailListAdapter(AccDetailActivity.this);
            mSwipeRefreshLayout.setRefreshing(true);
            // The task starts before the adapter is attached; its results arrive later through
            // onSuccess.
            asyncTask.execute();
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter.notifyDataSetChanged();
            mRecyclerView.invalidate();
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Swipe refresh reruns the same task object.
                    asyncTask.execute();
                }
            });
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh_notification:
                // Shows the spinner before the task starts, because the task's callbacks are what
                // clear it.
                mSwipeRefreshLayout.setRefreshing(true);
                asyncTask.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true without inflating anything, so this method adds no menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
