/* Stand-in for TableFixHeaders' com.inqbarna.tablefixheaders.TableFixHeaders: a table whose header row and header
   column stay in place while the cells are dragged; all cells of the adapter are created at once (stubs/) */
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.ArrayList;
import java.util.List;

public class TableFixHeaders extends ViewGroup {
    private BaseTableAdapter adapter;
    /** Left and top edge of each column and row, index 0 being the header (-1). */
    private int[] xs, ys;
    /** Row and column of each child, in child order. */
    private final List<int[]> cells = new ArrayList<>();
    private int scrollX, scrollY;
    private float lastX, lastY;

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the cells first, then the header row and column, then the corner, so headers draw above cells. */
    public void setAdapter(BaseTableAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        cells.clear();
        scrollX = scrollY = 0;
        if (adapter == null) return;
        int rows = adapter.getRowCount(), columns = adapter.getColumnCount();
        xs = new int[columns + 2];
        ys = new int[rows + 2];
        for (int c = -1; c < columns; c++) xs[c + 2] = xs[c + 1] + adapter.getWidth(c);
        for (int r = -1; r < rows; r++) ys[r + 2] = ys[r + 1] + adapter.getHeight(r);
        for (int r = 0; r < rows; r++) for (int c = 0; c < columns; c++) addCell(r, c);
        for (int c = 0; c < columns; c++) addCell(-1, c);
        for (int r = 0; r < rows; r++) addCell(r, -1);
        addCell(-1, -1);
        requestLayout();
    }

    private void addCell(int row, int column) {
        // convertView is always null: each cell gets a fresh view, whereas the library recycles
        // views and makes only those on screen.
        View view = adapter.getView(row, column, null, this);
        cells.add(new int[]{row, column});
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = xs == null ? 0 : xs[xs.length - 1], h = ys == null ? 0 : ys[ys.length - 1];
        for (int i = 0; i < getChildCount(); i++) {
            int[] cell = cells.get(i);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(adapter.getWidth(cell[1]), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(adapter.getHeight(cell[0]), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (xs == null) return;
        scrollX = Math.max(0, Math.min(scrollX, xs[xs.length - 1] - (r - l)));
        scrollY = Math.max(0, Math.min(scrollY, ys[ys.length - 1] - (b - t)));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] cell = cells.get(i);
            int x = xs[cell[1] + 1] - (cell[1] < 0 ? 0 : scrollX), y = ys[cell[0] + 1] - (cell[0] < 0 ? 0 : scrollY);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag only; the library also flings with momentum after the finger lifts.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollX += (int) (lastX - event.getX());
            scrollY += (int) (lastY - event.getY());
            requestLayout();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
