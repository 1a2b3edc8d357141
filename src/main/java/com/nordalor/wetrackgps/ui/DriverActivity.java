/*
 * Shows the cached driver list from Realm, sorted by name, and keeps it in step with the server.
 * On create it displays the cached RDriver rows, or fetches the list at once when the cache is
 * empty. Pull-to-refresh and the refresh menu item run the same asyncDriver task. Its call()
 * stores the server list in drivers; onSuccess then updates matching rows, deletes rows the server
 * no longer lists, inserts new ones and hands the re-sorted results to the adapter. Deleting from
 * the context menu asks the server to remove the driver and, on success, reruns that refresh. The
 * Realm opened in onCreate is shared by these steps until onDestroy closes it.
 */
package com.nordalor.wetrackgps.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Driver;
import com.nordalor.wetrackgps.core.DriverWrapper;
import com.nordalor.wetrackgps.models.RDriver;
import com.nordalor.wetrackgps.models.RTracker;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class DriverActivity extends BootstrapActivity {
    @BindView(R.id.driver_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private DriverListAdapter mAdapter;
    /**
     * Set by DriverActivity_MembersInjector when onCreate calls inject. asyncDriver and the delete
     * task build their Retrofit calls from it, so neither may run before injection.
     */
    BootstrapServiceProvider serviceProvider;
    /**
     * Only a successful response replaces this list, and only then does onSuccess reconcile the
     * cache with it.
     */
    private List<Driver> drivers = Collections.emptyList();
    /**
     * Outer activity reference for the anonymous task and dialog classes, where this means the
     * inner object.
     */
    private DriverActivity driverActivity;
    /**
     * One task object serves the first load, pull-to-refresh, the refresh menu item and the reload
     * after a delete.
     */
    private SafeAsyncTask<Boolean> asyncDriver;
    /**
     * Opened in onCreate and used by onSuccess. A Realm instance may only be used on the thread
     * that opened it, so the reconciliation must run on that same thread.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        driverActivity = this;
        setContentView(R.layout.activity_driver);
        // Injection comes before anything that can start asyncDriver, because the task reads
        // serviceProvider.
        BootstrapApplication.component().inject(this);
        // Long-press selections on the list arrive in onContextItemSelected.
        registerForContextMenu(mRecyclerView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_accent_color, R.color.theme_accent_color);
        realm = Realm.getDefaultInstance();
        asyncDriver = new SafeAsyncTask<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                // This is a synchronous Retrofit call. A non-2xx response returns false, so
                // onSuccess leaves the cache as it is.
                Response<DriverWrapper> response = serviceProvider.getService(driverActivity).getDriverList().execute();
                if (response.isSuccessful()) {
                    drivers = response.body().getResults();
                }

                return response.isSuccessful();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // A failed request only stops the spinner; the cached rows stay on screen.
                mSwipeRefreshLayout.setRefreshing(false);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // Nothing to reconcile without the server list, nor once onDestroy has closed the
                // Realm (realm is then null).
                if (!aBoolean || realm == null)
                    return;
                // Update stored drivers that are still on the server, delete the others
                final RealmResults<RDriver> result = realm.where(RDriver.class).findAll();
                // Walking from the last index down keeps the unvisited indices, all below a, valid
                // if a deletion at a shrinks the results.
                for (int a = result.size() - 1; a >= 0; a--) {
                    boolean found = false;
                    for (Driver driver : drivers) {
                        // A stored row that matches a server driver by id takes every field from
                        // it. With stored ids 1, 2, 3 and server ids 2, 3, 4, rows 2 and 3 are
                        // updated here, row 1 is deleted below, and 4 is added in the second pass.
                        if (result.get(a).getId() == driver.getId()) {
                            // The tracker is looked up before the transaction opens. Its plate
                            // becomes the asset name, or the empty string when no tracker has that
                            // asset id.
                            RTracker tracker = realm.where(RTracker.class).equalTo("AssetId", driver.getAssetId()).findFirst();
                            // Each matched row is written in its own transaction, so an exception
                            // part way through keeps the rows already committed.
                            realm.beginTransaction();
                            result.get(a).setAccountId(driver.getAccountId());
                            result.get(a).setAssetId(driver.getAssetId());
                            if (tracker != null)
                                result.get(a).setAssetName(tracker.getLplate());
                            else
                                result.get(a).setAssetName("");

                            result.get(a).setName(driver.getName());
                            result.get(a).setPhone1(driver.getPhone1());
                            result.get(a).setPhone2(driver.getPhone2());
                            result.get(a).setPhone3(driver.getPhone3());
                            result.get(a).setDlno(driver.getDlno());
                            result.get(a).setDlexp(driver.getDlexp());
                            result.get(a).setAddress(driver.getAddress());
                            result.get(a).setDesc(driver.getDesc());
                            realm.commitTransaction();
                            found = true;
                            break;
                        }
                    }

                    // A stored row with no server counterpart is removed from the cache.
                    if (!found) {

                        final int index = a;
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                result.deleteFromRealm(index);
                            }
                        });
                    }
                }

                // Store drivers from the server that are not stored yet
                for (Driver driver : drivers) {
                    boolean found = false;
                    // The stored rows are scanned again; any server driver still without a match
                    // is new.
                    for (int a = result.size() - 1; a >= 0; a--) {
                        if (result.get(a).getId() == driver.getId()) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {

                        RTracker tracker = realm.where(RTracker.class).equalTo("AssetId", driver.getAssetId()).findFirst();
                        realm.beginTransaction();
                        // The server id becomes the primary key, which is why the scan above must
                        // first rule out an existing row with that id.
                        RDriver rDriver = realm.createObject(RDriver.class, driver.getId());
                        rDriver.setAccountId(driver.getAccountId());
                        rDriver.setAssetId(driver.getAssetId());
                        if (tracker != null)
                            rDriver.setAssetName(tracker.getLplate());
                         else
                            rDriver.setAssetName("");
                        rDriver.setName(driver.getName());
                        rDriver.setPhone1(driver.getPhone1());
                        rDriver.setPhone2(driver.getPhone2());
                        rDriver.setPhone3(driver.getPhone3());
                        rDriver.setDlno(driver.getDlno());
                        rDriver.setDlexp(driver.getDlexp());
                        rDriver.setAddress(driver.getAddress());
                        rDriver.setDesc(driver.getDesc());
                        realm.commitTransaction();
                    }
                }


                // A fresh query, sorted by name, gives the adapter the reconciled cache in the
                // same order as on first load.
                final RealmResults<RDriver> driverRealm = realm.where(RDriver.class).findAll().sort("name", Sort.ASCENDING);

                mAdapter.setData(driverRealm);

                // Posting to the view queues the redraw and the spinner stop behind work already
                // pending on the UI thread.
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

                mSwipeRefreshLayout.setRefreshing(false);

            }

            @Override
            protected void onFinally() throws RuntimeException {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };

        if (mAdapter == null) {
            mAdapter = new DriverListAdapter(this);

            RealmResults<RDriver> driverRealm = realm.where(RDriver.class).findAll().sort("name", Sort.ASCENDING);

            // A non-empty cache is shown at once and refreshed only on request. An empty one, such
            // as on first launch, shows the spinner and fetches from the server.
            if (driverRealm.size() > 0)
                mAdapter.setData(driverRealm);
            else {
                mSwipeRefreshLayout.setRefreshing(true);
                asyncDriver.execute();
            }

            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter.notifyDataSetChanged();
            mRecyclerView.invalidate();

            // Pull-to-refresh reruns the same task as the refresh menu item.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    asyncDriver.execute();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.driver, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
        // Tells a refresh that answers later that the screen is gone.
        realm = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after DriverEditActivity finishes a save.
        mAdapter.updateDrivers();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_driver:
                // An id of 0 tells DriverEditActivity to create a new driver instead of loading
                // one from the cache.
                startActivity(
                        new Intent(this, DriverEditActivity.class)
                                .putExtra("id", 0));
                return true;
            case R.id.action_refresh_driver:
                mSwipeRefreshLayout.setRefreshing(true);
                asyncDriver.execute();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_delete_driver:

                // The id is read now, before the dialog opens, and kept in a final local for the
                // Yes listener.
                final int id = ((RDriver) mAdapter.getItem(mAdapter.getPosition())).getId();

                new AlertDialog.Builder(driverActivity)
                        .setIcon(R.drawable.icon)
                        .setMessage("Delete driver from driver list?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                new SafeAsyncTask<Boolean>() {

                                    @Override
                                    public Boolean call() throws Exception {
                                        // The reply only decides whether to reload. The task
                                        // returns true in every case, and a non-2xx or
                                        // unsuccessful reply changes nothing on screen.
                                        Response<DriverWrapper> response = serviceProvider.getService(driverActivity).deleteDriver(id).execute();
                                        if (response.isSuccessful()) {
                                            if (response.body().getSuccess()) {
                                                // The reload is posted to the UI thread because
                                                // asyncDriver and the spinner work with views. The
                                                // reload then drops the deleted driver from the
                                                // cache once the server no longer lists it.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mSwipeRefreshLayout.setRefreshing(true);
                                                        asyncDriver.execute();
                                                    }
                                                });

                                            }

                                        }

                                        return true;
                                    }

                                    @Override
                                    protected void onException(Exception e) throws RuntimeException {
                                        e.printStackTrace();
                                        // Only an exception from the delete request reaches the
                                        // user, as a long toast with its message.
                                        Toaster.showLong(driverActivity, e.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                    }

                                    @Override
                                    protected void onFinally() throws RuntimeException {

                                    }
                                }.execute();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();

                break;
        }

        return super.onContextItemSelected(item);

    }
}
