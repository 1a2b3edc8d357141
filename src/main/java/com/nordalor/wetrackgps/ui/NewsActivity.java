/*
 * Detail screen for one news item passed as a Serializable extra; the title goes to both the
 * action bar and the first text view.
 */
package com.nordalor.wetrackgps.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.News;

/**
 * Shows the News passed in the extra "news".
 */
public class NewsActivity extends BootstrapActivity {

    @BindView(R.id.tv_title) protected TextView title;
    @BindView(R.id.tv_content) protected TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        // Callers must put a News under "news"; without it, news is null.
        News news = (News) getIntent().getSerializableExtra("news");
        setTitle(news.getTitle());
        title.setText(news.getTitle());
        content.setText(news.getContent());
    }
}
