package com.nordalor.wetrackgps.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * List adapter whose rows all come from one layout. Subclasses fill a row in
 * {@link #update(int, Object)}, where updater.view is the row being shown.
 *
 * @param <V> the item type
 */
public abstract class SingleTypeAdapter<V> extends BaseAdapter {

    /**
     * Holds the row that update fills.
     */
    protected static class RowUpdater {
        public View view;
    }

    protected final LayoutInflater inflater;
    protected final RowUpdater updater = new RowUpdater();
    private final int layout;
    private List<V> items = Collections.emptyList();

    public SingleTypeAdapter(LayoutInflater inflater, int layoutResourceId) {
        this.inflater = inflater;
        this.layout = layoutResourceId;
    }

    /**
     * Replaces the items; null clears them.
     */
    public void setItems(List<V> items) {
        this.items = items != null ? items : Collections.<V>emptyList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public V getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        updater.view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        update(position, getItem(position));
        return updater.view;
    }

    protected abstract void update(int position, V item);
}
