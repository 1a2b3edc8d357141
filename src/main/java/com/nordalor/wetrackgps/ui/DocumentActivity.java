/*
 * Lists the documents of one tracker, named by the intent, from the local Realm store, and brings
 * that store in line with the server on demand. onCreate opens the Realm and shows the tracker's
 * cached rows; when there are none it starts asyncDocument at once. asyncDocument fetches the list
 * in call(). Its onSuccess then updates, deletes and creates RDocument rows to match that list and
 * hands the sorted rows to the adapter. A swipe, the refresh menu item and a confirmed delete each
 * run the same task, and onDestroy closes the Realm and sets it to null, which onSuccess checks.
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
import android.widget.TextView;

import butterknife.BindView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Document;
import com.nordalor.wetrackgps.core.DocumentWrapper;
import com.nordalor.wetrackgps.core.Tracker;
import com.nordalor.wetrackgps.models.RDocument;
import com.nordalor.wetrackgps.models.RTracker;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class DocumentActivity extends BootstrapActivity {
    @BindView(R.id.document_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tracker_ownerName)
    protected TextView ownerName;

    private DocumentListAdapter mAdapter;
    private Tracker tracker;
    private Realm realm;
    /**
     * Held so the anonymous tasks and listeners below can pass the activity as a Context, since
     * inside them this names the anonymous object.
     */
    private DocumentActivity documentActivity;
    @Inject
    BootstrapServiceProvider serviceProvider;

    private SafeAsyncTask<Boolean> asyncDocument;
    /**
     * Last list fetched from the server. It starts empty, and call() replaces it only on a
     * successful response.
     */
    private List<Document> documents = Collections.emptyList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        documentActivity = this;
        setContentView(R.layout.activity_document);

        // Injection comes before any task can run, since call() reads serviceProvider.
        BootstrapApplication.component().inject(this);

        registerForContextMenu(mRecyclerView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_accent_color, R.color.theme_accent_color);

        realm = Realm.getDefaultInstance();

        // tracker comes from the Serializable extra "tracker", and every later line of onCreate
        // calls methods on it, so the screen needs that extra.
        if (getIntent() != null && getIntent().getExtras() != null)
            tracker = (Tracker) getIntent().getExtras().getSerializable("tracker");
        setTitle(tracker.getName() + " Document");

        // The owner name comes from the first cached RTracker whose AssetId equals the tracker id.
        RTracker rTracker = realm.where(RTracker.class).equalTo("AssetId",tracker.getId()).findFirst();
        ownerName.setText(rTracker.getOwnerName());

        asyncDocument = new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // call() does the blocking request off the main thread. A response that is not
                // successful leaves documents as it was and returns false, so onSuccess leaves the
                // cache as it is.
                Response<DocumentWrapper> response = serviceProvider.getService(documentActivity).getDocumentList(tracker.getId()).execute();

                if (response.isSuccessful())
                    documents = response.body().getResults();

                return response.isSuccessful();
            }

            @Override
            protected void onException(final Exception e) throws RuntimeException {
                // Stops the spinner and shows the exception's message in a long toast.
                mSwipeRefreshLayout.setRefreshing(false);
                e.printStackTrace();
                Toaster.showLong(documentActivity, e.getMessage());
            }

            @Override
            public void onSuccess(Boolean result) {
                // Nothing to reconcile without the server list, nor once onDestroy has closed the
                // Realm (realm is then null).
                if (!result || realm == null)
                    return;
                final RealmResults<RDocument> results = realm.where(RDocument.class).equalTo("AssetId", tracker.getId()).findAll();

                // First pass: each cached row of this tracker is either overwritten with the
                // fields of the server document that shares its id, or deleted if no server
                // document has that id. Walking from the last index down means a deletion at i
                // cannot move a row not yet visited. Example: cached ids 1, 2, 3 and server ids 2,
                // 4. Row 3 is deleted, row 2 is updated and row 1 is deleted.
                for (int i = results.size() - 1; i >= 0; i--) {
                    boolean found = false;
                    for (Document document : documents) {
                        if (results.get(i).getId() == document.getId()) {
                            found = true;
                            // Each matched row is written in its own transaction, and break stops
                            // at the first document with that id.
                            realm.beginTransaction();
                            results.get(i).setAssetId(document.getAssetId());
                            results.get(i).setAssetName(document.getAssetName());
                            results.get(i).setName(document.getName());
                            results.get(i).setDname(document.getDname());
                            results.get(i).setNote(document.getNote());
                            results.get(i).setDueDate(document.getDueDate());
                            results.get(i).setInterval(document.getInterval());
                            results.get(i).setTerms(document.getTerms());
                            results.get(i).setNotifyDays(document.getNotifyDays());
                            results.get(i).setcName(document.getcName());
                            results.get(i).setAmount(document.getAmount());
                            results.get(i).setFileURL(document.getFileURL());
                            realm.commitTransaction();
                            break;
                        }
                    }

                    if (!found) {
                        final int finalI = i;
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                results.deleteFromRealm(finalI);
                            }
                        });
                    }
                }

                // Second pass: a server document whose id matches no cached row becomes a new
                // RDocument with that id as its primary key. Continuing the example, id 4 is
                // created here and id 2 is skipped as found.
                for (Document document : documents) {
                    boolean found = false;
                    int i = results.size() - 1;
                    while (i >= 0) {
                        if (results.get(i).getId() == document.getId()) {
                            found = true;
                            break;
                        }
                        i--;
                    }

                    if (!found) {
                        realm.beginTransaction();

                        RDocument rDocument = realm.createObject(RDocument.class, document.getId());
                        rDocument.setAssetId(document.getAssetId());
                        rDocument.setAssetName(document.getAssetName());
                        rDocument.setName(document.getName());
                        rDocument.setDname(document.getDname());
                        rDocument.setNote(document.getNote());
                        rDocument.setDueDate(document.getDueDate());
                        rDocument.setInterval(document.getInterval());
                        rDocument.setTerms(document.getTerms());
                        rDocument.setNotifyDays(document.getNotifyDays());
                        rDocument.setcName(document.getcName());
                        rDocument.setAmount(document.getAmount());
                        rDocument.setFileURL(document.getFileURL());

                        realm.commitTransaction();
                    }
                }

                // The adapter gets a fresh query sorted by dname ascending, so the list shows the
                // reconciled rows in name order.
                RealmResults<RDocument> rResults = realm.where(RDocument.class).equalTo("AssetId", tracker.getId()).findAll().sort("dname", Sort.ASCENDING);
                mAdapter.setData(rResults);
                // The notify and the spinner stop are also posted, so they run on a later pass of
                // the main thread's queue, after this callback returns.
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

        // On first setup, cached rows are shown without a network call; an empty cache shows the
        // spinner and fetches instead.
        if (mAdapter == null) {
            mAdapter = new DocumentListAdapter(this);
            RealmResults<RDocument> rResults = realm.where(RDocument.class).equalTo("AssetId", tracker.getId()).findAll().sort("dname", Sort.ASCENDING);
            if (rResults.size() > 0) {
                mAdapter.setData(rResults);
            } else {
                mSwipeRefreshLayout.setRefreshing(true);
                asyncDocument.execute();
            }
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter.notifyDataSetChanged();
            mRecyclerView.invalidate();
            // A swipe reruns the same fetch-and-reconcile task.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    asyncDocument.execute();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.document, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate.
        if (realm != null)
            realm.close();
        // Tells a refresh that answers later that the screen is gone.
        realm = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, for example after DocumentEditActivity closes, and
        // passes the tracker id to the adapter's updateDocuments.
        mAdapter.updateDocuments(tracker.getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh_document) {
            mSwipeRefreshLayout.setRefreshing(true);
            asyncDocument.execute();
            return true;
        } else if (id == R.id.action_add_document) {
            // Passes id 0 with the tracker's AssetId. DocumentDetailActivity likewise treats id 0
            // as no stored document.
            startActivity(new Intent(this, DocumentEditActivity.class).putExtra("id", 0).putExtra("AssetId", tracker.getId()));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_document:
                // The row to delete is the adapter's remembered position, read when the menu item
                // is chosen. Its id is captured before the dialog, so the click handler uses that
                // value.
                final int position = mAdapter.getPosition();
                final RDocument rDocument = (RDocument) mAdapter.getItem(position);
                final int id = rDocument.getId();

                new AlertDialog.Builder(documentActivity)
                        .setIcon(R.drawable.icon)
                        .setMessage("Delete document from document list?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new SafeAsyncTask<Boolean>() {
                                    @Override
                                    public Boolean call() throws Exception {
                                        // The delete request runs off the main thread. Only a
                                        // successful response whose body reports success starts a
                                        // refresh, and that refresh goes through runOnUiThread
                                        // because it touches views. Any other response also
                                        // returns true and changes nothing on screen.
                                        Response<DocumentWrapper> response = serviceProvider.getService(documentActivity).deleteDocument(id).execute();

                                        if (response.isSuccessful() && response.body().getSuccess()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mSwipeRefreshLayout.setRefreshing(true);
                                                    asyncDocument.execute();
                                                }
                                            });
                                        }

                                        return true;
                                    }

                                    @Override
                                    protected void onException(final Exception e) throws RuntimeException {
                                        e.printStackTrace();
                                        Toaster.showLong(documentActivity, e.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(Boolean result) {
                                    }

                                    @Override
                                    protected void onFinally() throws RuntimeException {
                                    }
                                }.execute();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
        // The superclass still receives every item, including a handled delete.
        return super.onContextItemSelected(item);
    }
}
