/*
 * Shows the user's documents grouped under month headings and keeps a Realm copy in step with a
 * server list. onCreate fills a DocumentRemainderListAdapter from the local RDocument rows when
 * there are any; otherwise it starts the asyncDocument task, which the swipe gesture and the
 * refresh menu item also start. That task fetches the whole list, updates, deletes and creates
 * local rows to match it, then rebuilds the header and body items from the Realm. The delete
 * context action asks for confirmation and removes the document on the server; on success it runs
 * the same refresh, so the local row goes away with the next sync.
 */
package com.nordalor.wetrackgps.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.nordalor.wetrackgps.core.Document;
import com.nordalor.wetrackgps.core.DocumentBody;
import com.nordalor.wetrackgps.core.DocumentHeader;
import com.nordalor.wetrackgps.core.DocumentWrapper;
import com.nordalor.wetrackgps.core.ListItem;
import com.nordalor.wetrackgps.models.RDocument;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import retrofit2.Response;

public class DocumentRemainderActivity extends BootstrapActivity {

    /**
     * Points at this activity so the anonymous task, dialog and listener classes can pass it where
     * a Context is needed.
     */
    private DocumentRemainderActivity documentActivity;
    /**
     * One task object, built in onCreate and started by every refresh path: the first load, the
     * swipe, the menu item and a successful delete.
     */
    private SafeAsyncTask<Boolean> asyncDocument;

    @BindView(R.id.document_list_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created once in onCreate; after each load setData replaces its items as a whole.
     */
    private DocumentRemainderListAdapter mAdapter;
    @Inject
    BootstrapServiceProvider serviceProvider;

    /**
     * Opened in onCreate and closed and cleared in onDestroy; every local read and write in this
     * class goes through it.
     */
    private Realm realm;

    /**
     * Starts as an empty list and is overwritten only by a successful response, the only one that
     * onSuccess reconciles Realm with.
     */
    private List<Document> documents = Collections.emptyList();
    /**
     * Month key used for grouping: the year, then the zero-padded month, then the month name, so
     * sorting the keys as strings puts them in date order.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM ( MMMM )");

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        documentActivity = this;
        setContentView(R.layout.activity_document_list);

        // Fills serviceProvider and the inherited bus before any task can use them.
        BootstrapApplication.component().inject(this);

        // Lets a long press on a row open the context menu that onContextItemSelected handles.
        registerForContextMenu(mRecyclerView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_accent_color,R.color.theme_accent_color);

        realm = Realm.getDefaultInstance();

        asyncDocument = new SafeAsyncTask<Boolean>() {

            // Runs the list request synchronously through execute() and only passes the outcome
            // on; all Realm work waits for onSuccess.
            @Override
            public Boolean call() throws Exception {
                /** get all records from server */
                Response<DocumentWrapper> response = serviceProvider.getService(documentActivity).getDocumentAllList().execute();
                // On a non-success response documents keeps its previous contents and the task
                // returns false, so onSuccess leaves Realm as it is.
                if(response.isSuccessful()){
                    documents = response.body().getResults();
                }
                return response.isSuccessful();
            }

            @Override
            protected void onException(final Exception e) throws RuntimeException {
                // Stops the spinner when the request throws, for example on a network failure, and
                // leaves the shown list as it was.
                mSwipeRefreshLayout.setRefreshing(false);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Boolean result) {
                // Nothing to sync without the server list, nor once onDestroy has closed the Realm
                // (realm is then null).
                if (!result || realm == null)
                    return;
                // Every local row before any change; both loops below work on this one result.
                final RealmResults<RDocument> results =  realm.where(RDocument.class).findAll();
                /** update and delete all records from local */
                for (int i=results.size()-1;i>=0;i--) {
                    // A local row found in the server list by id gets all twelve copied fields
                    // overwritten in a single transaction.
                    boolean found = false;
                    for (Document document : documents) {
                        if (results.get(i).getId() == document.getId()) {
                            // The first match ends the inner search, so if the server list holds
                            // an id twice, the row takes its values from the first entry.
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
                            found = true;
                            break;
                        }
                    }
                    // Copied into a final local so the anonymous transaction can read it.
                    final int finalI = i;
                    if (!found) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The outer loop runs from the last index down, so removing row i
                                // leaves every lower index, still to be visited, on the same row.
                                results.deleteFromRealm(finalI);
                            }
                        });
                    }
                }

                /** add element in realm */
                for (Document document : documents) {
                    // Checks each server document against the local rows left after the update and
                    // delete pass.
                    boolean found = false;
                    for (int i=results.size()-1;i>=0;i--) {
                        if (results.get(i).getId() == document.getId()) {
                            found = true;
                            break;
                        }
                    }
                    if(!found){
                        realm.beginTransaction();
                        // Creates the row with the document id as its primary key, then copies the
                        // same fields as the update pass.
                        RDocument rDocument = realm.createObject(RDocument.class,document.getId());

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

                // Reads the synced rows again, sorted by due date, so each month's list below
                // comes out in due-date order.
                RealmResults<RDocument> realmResults = realm.where(RDocument.class).findAll();
                realmResults =  realmResults.sort("dueDate", Sort.ASCENDING);

                Map<String, List<RDocument>> grouped = toMap(realmResults);
                List<ListItem> items = new ArrayList<>();
                // Flattens the map into one header item per month, each followed by that month's
                // documents; with no rows the list becomes empty.
                for (String key : grouped.keySet()){
                    items.add(new DocumentHeader(key));
                    for (RDocument document : grouped.get(key)){
                        items.add(new DocumentBody(document));
                    }
                }

                mAdapter.setData(items);

                // notifyDataSetChanged and the spinner stop run from the layout's message queue
                // after onSuccess returns; the spinner is also stopped at once below.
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

        // When local rows exist they are shown straight away and no request is made; only an empty
        // Realm triggers the first fetch, with the spinner on.
        if (mAdapter == null){
            mAdapter = new DocumentRemainderListAdapter(DocumentRemainderActivity.this);

            RealmResults<RDocument> realmResults = realm.where(RDocument.class).findAll();
            realmResults =  realmResults.sort("dueDate", Sort.ASCENDING);

            if(realmResults.size() > 0){
                Map<String, List<RDocument>> grouped = toMap(realmResults);
                List<ListItem> items = new ArrayList<>();
                for (String key : grouped.keySet()){
                    items.add(new DocumentHeader(key));
                    for (RDocument document : grouped.get(key)){
                        items.add(new DocumentBody(document));
                    }
                }
                mAdapter.setData(items);
            }else{
                mSwipeRefreshLayout.setRefreshing(true);
                asyncDocument.execute();
            }

            // The items are set before the adapter is attached, so the first layout already shows
            // the local rows when there are any.
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(DocumentRemainderActivity.this));
            mAdapter.notifyDataSetChanged();
            mRecyclerView.invalidate();

            /** Set up SwipeRefreshLayout.OnRefreshListener */
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // The swipe gesture has already turned the spinner on, so only the task is
                    // started here.
                    asyncDocument.execute();
                }
            });
        }
    }

    /**
     * Groups rows by the month key of their due date in a TreeMap, which keeps its keys in
     * ascending string order, and that is date order for this key format. Rows keep the order they
     * arrive in, so input sorted by due date gives sorted groups. For example, two rows due in the
     * same month share one key and one list, and a row due the following month goes under a later
     * key.
     */
    private Map<String, List<RDocument>> toMap(RealmResults<RDocument> realmResults) {
        Map<String, List<RDocument>> map = new TreeMap<String, List<RDocument>>();
        for (RDocument document : realmResults){
            List<RDocument> list = map.get(dateFormat.format(document.getDueDate()));
            if (list == null){
                list = new ArrayList<>();
                map.put(dateFormat.format(document.getDueDate()),list);
            }
            list.add(document);
        }

        return map;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.document_remainder, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(realm != null){
            realm.close();
        }
        // Tells a refresh that answers later that the screen is gone.
        realm = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.action_refresh_document : {
                // Unlike the swipe, the menu item has to turn the spinner on itself.
                mSwipeRefreshLayout.setRefreshing(true);
                asyncDocument.execute();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.action_delete_document :{
                // Uses the position the adapter saved on the last long press, because the context
                // menu carries no row. The cast holds because only body rows register this menu.
                final DocumentBody document = (DocumentBody) mAdapter.getItem(mAdapter.getPosition());
                final int  id = document.getDocument().getId();
                // Nothing is removed locally here: the row goes away when the refresh that follows
                // a successful server delete no longer finds it in the list.
                new AlertDialog.Builder(documentActivity)
                    .setIcon(R.drawable.icon)
                    .setMessage("Delete document from document list?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new SafeAsyncTask<Boolean>() {

                                @Override
                                public Boolean call() throws Exception {
                                    // The id was read before the dialog opened, so the request
                                    // targets the row that was long-pressed.
                                    Response<DocumentWrapper> response = serviceProvider.getService(documentActivity).deleteDocument(id).execute();
                                    // Only a successful response whose body reports success starts
                                    // the refresh, which is sent to the UI thread because it
                                    // touches views; any other answer is dropped without notice.
                                    if(response.isSuccessful() && response.body().getSuccess()){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mSwipeRefreshLayout.setRefreshing(true);
                                                asyncDocument.execute();
                                            }
                                        });
                                    }
                                    // Returns true whatever the server answered; onSuccess does
                                    // nothing with the value.
                                    return true;
                                }

                                @Override
                                public void onSuccess(final Boolean result) {

                                }

                                @Override
                                protected void onException(final Exception e) throws RuntimeException {
                                    e.printStackTrace();
                                    // A request that throws shows its message to the user in a
                                    // long toast.
                                    Toaster.showLong(documentActivity, e.getMessage());
                                }

                                @Override
                                protected void onFinally() throws RuntimeException {

                                }
                            }.execute();
                        }

                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                break;
            }
        }
        // Other items go to the framework; the delete case also ends here after its break.
        return super.onContextItemSelected(item);
    }
}
