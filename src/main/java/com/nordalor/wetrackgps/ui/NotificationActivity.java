/*
 * Shows the notification list in a RecyclerView with pull-to-refresh. onCreate injects
 * dependencies, builds a single task and an adapter, starts a first load, and connects both the
 * swipe gesture and the refresh menu action to that same task. The task's call method fetches the
 * list through the Retrofit service and stores it in the notifications field. The success callback
 * then hands that list to the adapter and clears the refresh spinner.
 */
package com.nordalor.wetrackgps.ui;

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
import com.nordalor.wetrackgps.core.Notification;
import com.nordalor.wetrackgps.core.NotificationWrapper;
import com.nordalor.wetrackgps.util.SafeAsyncTask;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class NotificationActivity extends BootstrapActivity {


  @BindView(R.id.notification_list)
  RecyclerView mRecyclerView;

  @BindView(R.id.notification_swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * This field has no binding annotation; the members injector sets it when onCreate calls inject,
   * and it is null before that call.
   */
  BootstrapServiceProvider serviceProvider;
  private SafeAsyncTask<Boolean> asyncTask;
  /**
   * Written by call() and read by onSuccess. It starts empty, so the adapter receives a non-null
   * list if no response has succeeded yet.
   */
  private List<Notification> notifications = Collections.emptyList();
  private NotificationActivity notificationActivity;
  private NotificationListAdapter mAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    notificationActivity = this;
    setContentView(R.layout.activity_notification);
    // Injection has to come before the task runs, because call() dereferences serviceProvider.
    BootstrapApplication.component().inject(this);
    registerForContextMenu(mRecyclerView);
    asyncTask = new SafeAsyncTask<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        Response<NotificationWrapper> response = serviceProvider.getService(notificationActivity).getNotificationList().execute();
        // An unsuccessful HTTP response leaves the earlier list in place but still returns true,
        // so onSuccess hands the same data to the adapter again.
        if (response.isSuccessful()) {
          notifications = response.body().getResults();
        }
        return true;
      }

      @Override
      protected void onException(final Exception e) throws RuntimeException {
        // Exceptions thrown by call(), such as a failed request, end up here; they only stop the
        // spinner and leave the displayed list as it was.
        mSwipeRefreshLayout.setRefreshing(false);
        e.printStackTrace();
      }


      @Override
      public void onSuccess(final Boolean result) {
        mAdapter.setData(notifications);
        // The notify and the spinner reset are posted to the refresh layout's message queue, so
        // they run after the current callback returns.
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
      mAdapter = new NotificationListAdapter(this);
      mSwipeRefreshLayout.setRefreshing(true);
      asyncTask.execute();
      mRecyclerView.setAdapter(mAdapter);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      mAdapter.notifyDataSetChanged();
      mRecyclerView.invalidate();
      mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          asyncTask.execute();
        }
      });
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.notification, menu);
    return true;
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
        mSwipeRefreshLayout.setRefreshing(true);
        asyncTask.execute();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }
}
