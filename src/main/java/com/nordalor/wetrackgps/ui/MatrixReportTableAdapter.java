/*
 * Base for TableFixHeaders adapters where every cell is a layout holding a TextView. Subclasses
 * choose the layout for each cell and supply its text, and getView inflates or reuses the cell
 * view and writes that text into it.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

public abstract class MatrixReportTableAdapter extends BaseTableAdapter {
    final private LayoutInflater inflater;
    private final Context context;

    public MatrixReportTableAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    abstract public int getLayoutResource(int row, int column);

    abstract public String getCellString(int row, int column);

    @Override
    public View getView(int row, int column, View converView, ViewGroup parent) {
        View view;
        if (converView == null) {
            final int layoutResource = getLayoutResource(row, column);
            view = inflater.inflate(layoutResource, parent, false);
        } else view = converView;
        setText(view, getCellString(row, column));

        return view;
    }

    private void setText(View v, String text) {
        final TextView tv = ((TextView) v.findViewById(android.R.id.text1));
        tv.setText(text);
    }
}
