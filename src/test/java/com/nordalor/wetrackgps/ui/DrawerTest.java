/*
 * Signs in, builds the main screen and walks its navigation drawer. All 13 rows must show an icon,
 * rows 0 and 1 switch the main ViewPager's page, and rows 2 to 12 each start one screen, checked
 * in drawer order. tap inflates a row from the adapter, checks its icon and clicks it, so every
 * check reads a row built the same way as the list's own.
 */
package com.nordalor.wetrackgps.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    @Test
    public void eachDrawerEntryTurnsToItsPageOrOpensItsScreen() throws Exception {
        signIn("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager is looked up only once waitFor finds it, because before that findViewById can
        // return null.
        waitFor(() -> main.findViewById(R.id.vp_pages) != null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pages);
        ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer);
        assertEquals(13, drawer.getCount());
        assertEquals("Stoppage Report", ((TextView) tap(drawer, 12).findViewById(R.id.title)).getText());
        // Pops the screen started by tapping row 12, so the loop below reads only the intents of
        // its own taps.
        shadowOf(main).getNextStartedActivity();

        tap(drawer, 1);
        assertEquals(1, pager.getCurrentItem());
        tap(drawer, 0);
        assertEquals(0, pager.getCurrentItem());
        Class<?>[] screens = {NotificationActivity.class, DriverActivity.class, DocumentRemainderActivity.class,
                TollmapActivity.class, LoadmapActivity.class, FuelmapActivity.class, ReportSummaryKMActivity.class,
                ReportSummaryACCActivity.class, ReportSummaryACCIdleActivity.class, ReportSummaryOSActivity.class,
                ReportSummarySPActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Row i + 2 pairs with screens[i]: i = 0 taps row 2 and expects NotificationActivity,
            // and i = 10 taps row 12.
            tap(drawer, i + 2);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static View tap(ListView drawer, int position) {
        View row = drawer.getAdapter().getView(position, null, drawer);
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
        drawer.performItemClick(row, position, position);
        return row;
    }
}
