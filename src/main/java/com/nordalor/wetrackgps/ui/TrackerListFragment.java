/*
 * Shows the signed-in account's trackers in a list backed by a local Realm store and keeps that
 * store in step with the server. onViewCreated reads the account id, opens the realm, shows cached
 * rows and starts a background fetch. On success the fetch deletes rows the server no longer
 * returns, converts each server tracker into an RTracker row, writes them, and gives the account's
 * rows, sorted by lplate, to the adapter. A tag tab strip and a search box re-query the realm and
 * share the chosen tag through multiSelectButtonStatus.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Tracker;
import com.nordalor.wetrackgps.core.TrackerWrapper;
import com.nordalor.wetrackgps.models.RTracker;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import lib.kingja.switchbutton.SwitchMultiButton;

import retrofit2.Response;

public class TrackerListFragment extends Fragment {
    /**
     * Set by the inject call in onCreate; the fetch gets its REST service from it.
     */
    @Inject
    BootstrapServiceProvider serviceProvider;
    /**
     * Passed to the adapter when it is built.
     */
    @Inject
    Bus bus;

    /**
     * The three views below are set by ButterKnife.bind in onCreateView and are used by the fetch
     * callbacks, tabs and search.
     */
    @BindView(R.id.tracker_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.switchmultibutton)
    SwitchMultiButton switchMultitabs;


    /**
     * Null until the first onViewCreated of a view and again after onDestroyView; onViewCreated
     * uses this to do list setup once.
     */
    private TrackerListAdapter mAdapter;


    /**
     * Starts as an empty list; call() replaces it on the worker thread, and onSuccess then reads
     * it on the main thread.
     */
    private List<Tracker> trackers = Collections.emptyList();
    private AccountManager accountManager;
    /**
     * Rebuilt on every onViewCreated; the refresh gesture, the refresh menu item and the first
     * load all run this same task.
     */
    private SafeAsyncTask<Boolean> asyncTracker;

    /**
     * Null whenever no view exists; onSuccess checks this before touching the store.
     */
    private Realm realm;

    private SearchView searchView;
    /**
     * Null means the "ALL" tab; otherwise the selected tag text, which the search query also
     * filters on.
     */
    public String multiSelectButtonStatus = null;

    /**
     * Tab labels in tab order, so a tab position indexes straight into this list.
     */
    private ArrayList<String> tagList;
    /**
     * Kept for the tab and search queries; 0 when no account of this type exists.
     */
    private int accountId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, since serviceProvider and bus are used by everything after.
        BootstrapApplication.component().inject(this);
        // Without this, onCreateOptionsMenu is never called and the search box and refresh item
        // never appear.
        setHasOptionsMenu(true);
        accountManager = AccountManager.get(BootstrapApplication.getInstance().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With no container there is nothing to attach to, so no view is inflated and the bound
        // fields stay unset.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_tracker, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays 0 when the device has no account of this type, so the queries then match only rows
        // with AccountId 0.
        int accID = 0;
        Account[] account = accountManager.getAccountsByType("com.nordalor.wetrackgps");
        if (account.length != 0) {
            // Only the first account is used; a missing or non-numeric "accountID" makes parseInt
            // throw.
            accID = Integer.parseInt(accountManager.getUserData(account[0], "accountID"));

        }

        // A final copy lets the anonymous task below read the id.
        final int finalAccID = accID;
        accountId = accID;


        Realm.init(BootstrapApplication.getInstance().getApplicationContext());
        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {
            RealmConfiguration config = new RealmConfiguration.Builder().build();
            Realm.setDefaultConfiguration(config);
            realm = Realm.getDefaultInstance();
        }

        asyncTracker = new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Runs off the main thread and blocks on the HTTP call.
                Response<TrackerWrapper> response = serviceProvider.getService(getActivity()) //
                        .getTrackerList() //
                        .execute();
                // An unsuccessful response fails the run, so the cached rows stay as they are.
                if (response.isSuccessful()) {
                    trackers = response.body().getResults();
                } else {
                    throw new IOException("Trackers not loaded: " + response.code() + " " + response.message());
                }
                return true;
            }

            @Override
            protected void onException(final Exception e) throws RuntimeException {
                // A failed fetch only stops the spinner; the list keeps showing what the store
                // already had.
                mSwipeRefreshLayout.setRefreshing(false);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(final Boolean success) {
                // The view, and its realm, are gone (onDestroyView).
                if (realm == null)
                    return;

                boolean found;
                // This result set is live, so deleting row k shifts every later row down one;
                // walking from the last index to 0 keeps the indices still to visit valid. E.g.
                // with rows [A, B, C] and only A returned, k=2 deletes C, k=1 deletes B, k=0 keeps
                // A.
                final RealmResults<RTracker> results = realm.where(RTracker.class).findAll();

                // Remove stored trackers that are no longer returned by the server
                for (int k = results.size() - 1; k >= 0; k--) {
                    // The flag becomes true when the server still returns this asset. The row is
                    // found only when no tracker matched.
                    found = false;
                    for (Tracker tracker : trackers) {
                        if ((results.get(k).getAssetId()) == tracker.getId()) {
                            found = true;
                            break;
                        }
                    }


                    if (found == false) {
                        final int finalK = k;
                        // Each stale row is deleted in its own transaction.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                results.deleteFromRealm(finalK);
                            }
                        });
                    }
                }
                Collection<RTracker> tempTrackers = new ArrayList<RTracker>();

                for (Tracker tracker : trackers) {
                    // Both the asset id and the row id take the server tracker's id.
                    RTracker rTracker = new RTracker();
                    rTracker.setAssetId(tracker.getId());
                    rTracker.setId(tracker.getId());
                    rTracker.setAccountId(tracker.getAccountId());
                    rTracker.setUpdatedAt(tracker.getUpdatedAt());
                    rTracker.setLplate(tracker.getName());
                    rTracker.setaType(tracker.getType());
                    rTracker.setCaddress(tracker.getCaddress());
                    rTracker.setOwnerName(tracker.getOwnerName());
                    rTracker.setOdo(tracker.getOdo());
                    rTracker.setEngineHrs(tracker.getEngineHrs());
                    rTracker.setEngineHrsT(tracker.getEngineHrsT());
                    rTracker.setSensor(tracker.getSensor());
                    rTracker.setFuel(tracker.getFuel());
                    rTracker.setFuel2(tracker.getFuel2());

                    // The last device attribute, whatever its type, is serialised and parsed again
                    // so its fields can be read by name.
                    Gson gson = new Gson();
                    String data = gson.toJson(tracker.getLastDeviceAttribute());
                    JsonObject json = new JsonParser().parse(data).getAsJsonObject();

                    // An empty object or one with no "lat" marks the row with dType "n" and leaves
                    // every position field unset.
                    if (json.toString().equals("{}") || json.get("lat") == null) {
                        rTracker.setdType("n");
                    } else {
                        rTracker.setdType(json.get("dType").getAsString());
                        // Numbers go through their JSON text, e.g. lat 59.91 gives "59.91" and
                        // then the double 59.91.
                        rTracker.setLat(Double.valueOf(String.valueOf(json.get("lat"))));
                        rTracker.setLon(Double.valueOf(String.valueOf(json.get("lon"))));
                        // toString keeps the JSON form, so a string value is stored with its quote
                        // marks.
                        rTracker.setdTime(json.get("dTime").toString());
                        // Fractions are cut off, e.g. speed 42.7 gives 42.
                        rTracker.setSpeed(Double.valueOf(String.valueOf(json.get("speed"))).intValue());
                        rTracker.setCourse(Double.valueOf(String.valueOf(json.get("course"))).intValue());
                        rTracker.setAcc(0);
                        // A missing "satenum" stores 6; a missing "gsm" below stores 4.
                        if (json.get("satenum") == null) {
                            rTracker.setSatenum(6);
                        } else {
                            rTracker.setSatenum(Double.valueOf(String.valueOf(json.get("satenum"))).intValue());
                        }
                        if (json.get("gsm") == null) {
                            rTracker.setGsm(4);
                        } else {
                            rTracker.setGsm(Double.valueOf(String.valueOf(json.get("gsm"))).intValue());
                        }
                        // A missing field gives the text "null", which makes Double.valueOf throw;
                        // then both fields take the defaults 1 and 6, even if charging was read
                        // before voltage failed.
                        try {
                            rTracker.setCharging(Double.valueOf(String.valueOf(json.get("charging"))).intValue());
                            rTracker.setVoltage(Double.valueOf(String.valueOf(json.get("voltage"))).intValue());
                        } catch (Exception e) {
                            rTracker.setCharging(1);
                            rTracker.setVoltage(6);
                            e.printStackTrace();
                        }

                        // The llst fields are written only when present; dtemp falls back to 300.0
                        // when missing.
                        if (json.get("llst1") != null) {
                            rTracker.setLlst1(json.get("llst1").getAsDouble());
                        }
                        if (json.get("llst2") != null) {
                            rTracker.setLlst2(json.get("llst2").getAsDouble());
                        }
                        if (json.get("dtemp") != null) {
                            rTracker.setDtemp(json.get("dtemp").getAsDouble());
                        } else {
                            rTracker.setDtemp(300.0);
                        }

                    }
                    rTracker.setTags(tracker.getTags());
                    tempTrackers.add(rTracker);
                }

                // All rows are written in a single transaction, after the deletions above.
                realm.beginTransaction();
                realm.insertOrUpdate(tempTrackers);
                realm.commitTransaction();
                // Only this account's rows, ordered by lplate, reach the adapter.
                RealmResults<RTracker> results1 = realm.where(RTracker.class).equalTo("AccountId", finalAccID).findAll().sort("lplate");
                mAdapter.setData(results1);
                // Posting to the view's queue runs the refresh on the main thread after pending
                // layout work.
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

        // The adapter lives as long as the view (onDestroyView drops it), so list setup, the
        // refresh listener and the first fetch happen once per view.
        if (mAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            // The layout manager gets a hint to lay out 6 items ahead when the list is prefetched.
            linearLayoutManager.setInitialPrefetchItemCount(6);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new TrackerListAdapter(getActivity(), bus);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.invalidate();

            // Cached rows are shown at once, before the fetch returns; an empty cache leaves the
            // adapter without data.
            RealmResults<RTracker> results1 = realm.where(RTracker.class).equalTo("AccountId", accID).findAll().sort("lplate");
            if (results1.size() > 0) {
                mAdapter.setData(results1);
                mAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    asyncTracker.execute();
                }
            });

            // The spinner is set before the first fetch so the user sees it loading.
            mSwipeRefreshLayout.setRefreshing(true);
            asyncTracker.execute();
        }

        // Tags are gathered from every stored row, with no filter on the account.
        RealmResults<RTracker> results2 = realm.where(RTracker.class).findAll();
        List<String> allTags = new ArrayList<>();
        for (int i = 0; i < results2.size(); i++) {
            allTags.add(results2.get(i).getTags());
        }
        // The set drops duplicate tags, so tab order after "ALL" follows the set's order, not the
        // order of the rows.
        Set<String> hs = new HashSet<>();
        hs.addAll(allTags);
        String[] tagArray = hs.toArray(new String[hs.size()]);

        tagList = new ArrayList<>();
        // "ALL" always takes position 0, which onSwitch treats as no tag filter.
        tagList.add(0, "ALL");

        for (final String tag : tagArray) {
            // Null and empty tags get no tab.
            if (tag == null || tag.length() <= 0) {
            } else {
                tagList.add(tag);
            }
        }

        tagArray = tagList.toArray(new String[tagList.size()]);
        // The strip is shown only when at least one real tag exists; otherwise it is hidden.
        if (tagList.size() > 1) {
            switchMultitabs.setText(tagArray).setOnSwitchListener(onSwitchListener);
        } else {
            switchMultitabs.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view opens its own realm and fetches again.
        if (realm != null) {
            // The running fetch is cancelled before the realm closes, and the null below makes a
            // late onSuccess return early.
            asyncTracker.cancel(true);
            realm.close();
        }
        realm = null;
        // Clearing the adapter makes the next onViewCreated redo the list setup and the first
        // fetch.
        mAdapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.trackerlist, menu);
        // The search item's action view is the SearchView whose listener filters the list.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters this account's rows by a case-insensitive match of the text inside
                // lplate and by the current tag; the result is unsorted.
                RealmResults<RTracker> results = realm.where(RTracker.class).equalTo("AccountId", accountId).contains("lplate", newText, Case.INSENSITIVE).and().contains("tags", multiSelectButtonStatus).findAll();
                mAdapter.setData(results);
                mAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Same fetch as the swipe gesture, with the spinner shown by hand first.
            case R.id.refresh:
                mSwipeRefreshLayout.setRefreshing(true);
                asyncTracker.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Swaps the adapter data when a tab is picked and records the tag for later searches.
     */
    private SwitchMultiButton.OnSwitchListener onSwitchListener = new SwitchMultiButton.OnSwitchListener() {

        @Override
        public void onSwitch(int position, String tabText) {
            if (position == 0) {
                multiSelectButtonStatus = null;
                // Collapsing the search box drops any typed text so it no longer matches the shown
                // list.
                searchView.setIconified(true);
                // This query has no sort, unlike the list built after a fetch.
                RealmResults<RTracker> results1 = realm.where(RTracker.class).equalTo("AccountId", accountId).findAll();
                mAdapter.setData(results1);
                mAdapter.notifyDataSetChanged();
            } else {
                multiSelectButtonStatus = tagList.get(position);
                searchView.setIconified(true);
                // A tab needs an exact tags match, while the search uses contains.
                RealmResults<RTracker> results2 = realm.where(RTracker.class).equalTo("AccountId", accountId).equalTo("tags", multiSelectButtonStatus).findAll();
                mAdapter.setData(results2);
                mAdapter.notifyDataSetChanged();
            }

        }
    };
}
