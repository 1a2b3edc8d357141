/*
 * A ViewPager that does not turn the page while a drag is over a MapView.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.MapView;

public class CustomEdgeSwipeableViewPager extends ViewPager {

    public CustomEdgeSwipeableViewPager(Context context) {
        super(context);
    }

    public CustomEdgeSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // Reporting the MapView as scrollable for every dx makes the pager leave horizontal drags
        // to the map, so panning the map does not change the page. Other views keep the standard
        // check.
        if (view instanceof MapView) {
            return true;
        }

        return super.canScroll(view, checkV, dx, x, y);
    }
}
