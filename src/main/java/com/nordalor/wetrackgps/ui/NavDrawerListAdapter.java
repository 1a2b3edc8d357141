/*
 * Drawer-menu list adapter that shows one row per menu string and pairs each title with the
 * drawable resource at the same index of imageId.
 */
package com.nordalor.wetrackgps.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalor.wetrackgps.R;

public class NavDrawerListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] menu;
    private final Integer[] imageId;

    public NavDrawerListAdapter(Activity context, String[] menu, Integer[] imageId) {
        // ArrayAdapter takes its row count from menu, so imageId needs at least as many entries as
        // menu, or getView throws an index error.
        super(context, R.layout.drawer_list_item, menu);
        this.context = context;
        this.menu = menu;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.drawer_list_item, null);
        }

        // fill data
        final TextView title = (TextView) rowView.findViewById(R.id.title);
        // Both views are looked up again on every call, recycled rows included, because no holder
        // caches them.
        final ImageView icon = (ImageView) rowView.findViewById(R.id.icon);
        title.setText(menu[position]);
        icon.setImageResource(imageId[position]);
        return rowView;
    }
}
