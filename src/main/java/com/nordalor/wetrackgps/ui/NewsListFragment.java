package com.nordalor.wetrackgps.ui;

import android.accounts.AccountsException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.authenticator.LogoutService;
import com.nordalor.wetrackgps.core.News;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import java.util.List;

import javax.inject.Inject;

/**
 * The news from the service; a tap opens {@link NewsActivity}. An authentication failure signs
 * out and goes back to MainActivity, which asks for a sign-in.
 */
public class NewsListFragment extends ListFragment {

    @Inject BootstrapServiceProvider serviceProvider;
    @Inject LogoutService logoutService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootstrapApplication.component().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText("No news");
        final Activity activity = getActivity();
        new SafeAsyncTask<List<News>>() {
            @Override
            public List<News> call() throws Exception {
                return serviceProvider.getService(activity).getNews();
            }

            @Override
            protected void onSuccess(List<News> news) {
                setListAdapter(new NewsListAdapter(activity.getLayoutInflater(), news));
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                if (e instanceof AccountsException)
                    logoutService.logout(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                else
                    Toaster.showLong(activity, e.getMessage());
            }
        }.execute();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(getActivity(), NewsActivity.class).putExtra("news", (News) l.getItemAtPosition(position)));
    }

    static class NewsListAdapter extends AlternatingColorListAdapter<News> {

        NewsListAdapter(LayoutInflater inflater, List<News> items) {
            super(R.layout.news_list_item, inflater, items);
        }

        @Override
        protected void update(int position, News item) {
            super.update(position, item);
            ((TextView) updater.view.findViewById(R.id.tv_title)).setText(item.getTitle());
            ((TextView) updater.view.findViewById(R.id.tv_summary)).setText(item.getContent());
        }
    }
}
