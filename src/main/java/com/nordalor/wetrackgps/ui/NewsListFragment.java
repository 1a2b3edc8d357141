/*
 * Fills ItemListFragment's hooks for news: getNews as the loader, NewsListAdapter to bind rows,
 * and a fixed empty text. Injection in onCreate supplies the base class's serviceProvider and
 * logoutService before onActivityCreated loads. A tap passes the tapped News to NewsActivity.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.BootstrapService;
import com.nordalor.wetrackgps.core.News;

import java.util.List;

/**
 * The news from the service; a tap opens {@link NewsActivity}.
 */
public class NewsListFragment extends ItemListFragment<News> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootstrapApplication.component().inject(this);
    }

    @Override
    protected String emptyText() {
        return "No news";
    }

    @Override
    protected List<News> loadItems(BootstrapService service) throws Exception {
        return service.getNews();
    }

    @Override
    protected ListAdapter createAdapter(LayoutInflater inflater, List<News> items) {
        return new NewsListAdapter(inflater, items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // getItemAtPosition reads the list's adapter, so the News matches the tapped row; the cast
        // picks putExtra's Serializable overload, which NewsActivity reads back.
        startActivity(new Intent(getActivity(), NewsActivity.class).putExtra("news", (News) l.getItemAtPosition(position)));
    }

    static class NewsListAdapter extends AlternatingColorListAdapter<News> {

        NewsListAdapter(LayoutInflater inflater, List<News> items) {
            super(R.layout.news_list_item, inflater, items);
        }

        @Override
        protected void update(int position, News item) {
            // updater.view is the row that getView just inflated or recycled; the summary shows
            // the full content.
            super.update(position, item);
            ((TextView) updater.view.findViewById(R.id.tv_title)).setText(item.getTitle());
            ((TextView) updater.view.findViewById(R.id.tv_summary)).setText(item.getContent());
        }
    }
}
