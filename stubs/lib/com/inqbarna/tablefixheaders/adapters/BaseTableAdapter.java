/* Stand-in for TableFixHeaders' com.inqbarna.tablefixheaders.adapters.BaseTableAdapter: what a TableFixHeaders
   asks of its cells; row -1 is the header row, column -1 the header column (stubs/) */
package com.inqbarna.tablefixheaders.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTableAdapter {
    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract View getView(int row, int column, View convertView, ViewGroup parent);

    public abstract int getWidth(int column);

    public abstract int getHeight(int row);

    public abstract int getItemViewType(int row, int column);

    public abstract int getViewTypeCount();
}
