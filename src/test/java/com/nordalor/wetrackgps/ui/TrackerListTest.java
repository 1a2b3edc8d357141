/*
 * Robolectric tests of the tracker list in MainActivity and of TrackerListAdapter rows on their
 * own. The first test signs in and brings the list page into view through showList. It then checks
 * order, status colours and texts, search filtering, the Realm cache, a rebuilt list view and
 * pruning on refresh. Finally it restarts with the server failing, where the cached rows remain
 * and their tags become tab buttons. The second test binds single rows built by row and tracker,
 * with no activity, to check colour bands and idle texts.
 */
package com.nordalor.wetrackgps.ui;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.models.RTracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackerListTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Casts the background to ColorDrawable, so a row drawn with any other drawable fails here
     * with ClassCastException rather than a colour mismatch.
     */
    private int colour(View row) {
        return ((ColorDrawable) row.findViewById(R.id.asset_type_bg).getBackground()).getColor();
    }

    /**
     * Reads the attached child views, not the adapter items, so the result is what is actually
     * bound and laid out after a filter.
     */
    private List<String> plates(RecyclerView list) {
        List<String> plates = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) plates.add(text(list.getChildAt(i), R.id.tracker_name));
        return plates;
    }

    /**
     * The list view may not exist until the session is checked, hence the first wait. Page 1 of
     * the pager holds the list; tapping a row later moves back to page 0. It returns only once
     * three trackers are both in the adapter and drawn.
     */
    private RecyclerView showList(MainActivity main) {
        waitFor(() -> main.findViewById(R.id.tracker_list) != null);
        ((ViewPager) main.findViewById(R.id.vp_pages)).setCurrentItem(1);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.tracker_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        return list;
    }

    @Test
    public void listIsFetchedCachedSortedColouredAndFiltered() throws Exception {
        signIn("demo", "demo123");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();
        RecyclerView list = showList(main);
        // The plates come in ascending text order, KA05CD5678 before TN01AB1234 before TN09EF9012,
        // which fixes which status each position carries below.
        assertEquals("[KA05CD5678, TN01AB1234, TN09EF9012]", plates(list).toString());
        View stopped = list.getChildAt(0), moving = list.getChildAt(1), inactive = list.getChildAt(2);
        assertEquals(ContextCompat.getColor(app, R.color.asset_stop), colour(stopped));
        assertEquals(ContextCompat.getColor(app, R.color.asset_move), colour(moving));
        assertEquals(ContextCompat.getColor(app, R.color.asset_inactive), colour(inactive));
        assertTrue(text(stopped, R.id.asset_speed).startsWith("IDLE "));
        assertEquals("SPEED 35 KM", text(moving, R.id.asset_speed));
        assertEquals("MG Road, Bengaluru", text(stopped, R.id.asset_location));
        // The tag tabs stay hidden on this first run; after the restart below the same view is
        // visible with three tabs.
        assertEquals(View.GONE, main.findViewById(R.id.switchmultibutton).getVisibility());

        Menu menu = ((Toolbar) main.findViewById(R.id.action_bar)).getMenu();
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("tn0", false);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("[TN01AB1234, TN09EF9012]", plates(list).toString());

        Realm realm = Realm.getDefaultInstance();
        RTracker cached = realm.where(RTracker.class).equalTo("id", 1).findFirst();
        // Row id 1 in Realm holds the satellite and GSM values of the fetch, which shows the list
        // writes what it loads into the cache.
        assertEquals(Arrays.asList(9, 4), Arrays.asList(cached.getSatenum(), cached.getGsm()));

        // A new view of the list, as when it comes back from the back stack, shows the rows again.
        Fragment page = null;
        // Searches the child fragments of CarouselFragment; if no TrackerListFragment is found,
        // page stays null and the detach below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CarouselFragment) for (Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof TrackerListFragment) page = c;
        // Detach then attach, each with commitNow, tears down and rebuilds the fragment's view at
        // once, so again is a new RecyclerView that must be filled afresh.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        RecyclerView again = (RecyclerView) page.getView().findViewById(R.id.tracker_list);
        waitFor(() -> again.getChildCount() == 3);
        assertEquals("[KA05CD5678, TN01AB1234, TN09EF9012]", plates(again).toString());

        // A cached row the server no longer has goes on refresh.
        RTracker gone = new RTracker();
        gone.setId(99);
        gone.setAssetId(99);
        gone.setAccountId(42);
        realm.beginTransaction();
        realm.insertOrUpdate(Collections.singletonList(gone));
        realm.commitTransaction();
        menu.performIdentifierAction(R.id.refresh, 0);
        // Passes only once row 99 is gone from Realm and the list still shows its three server
        // rows.
        waitFor(() -> realm.where(RTracker.class).equalTo("id", 99).findAll().isEmpty() && again.getChildCount() == 3);
        // The first activity is torn down so the next one starts from what Realm holds.
        first.pause().stop().destroy();

        // Next start, with the server failing: the cached rows stay, and their tags give tabs.
        serverAnswers(500);
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list2 = showList(next);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) next.findViewById(R.id.swipeRefreshLayout);
        // Waits for the refresh spinner to stop so the failed fetch has finished before the cache
        // is counted.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(3, realm.where(RTracker.class).findAll().size());
        // Tapping the colour band of a row switches the pager to page 0 and shows that row's plate
        // in textView3.
        list2.getChildAt(0).findViewById(R.id.asset_type_bg).performClick();
        assertEquals(0, ((ViewPager) next.findViewById(R.id.vp_pages)).getCurrentItem());
        assertEquals("KA05CD5678", ((TextView) next.findViewById(R.id.textView3)).getText());
        ViewGroup tabs = (ViewGroup) next.findViewById(R.id.switchmultibutton);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++)
            if (((TextView) tabs.getChildAt(i)).getText().equals("Chennai")) tabs.getChildAt(i).performClick();
        waitFor(() -> list2.getChildCount() == 2);
        assertEquals("[TN01AB1234, TN09EF9012]", plates(list2).toString());

        // After the Chennai filter the first row is TN01AB1234, whose open button starts an
        // activity with extra id 1.
        list2.getChildAt(0).findViewById(R.id.openTrackerFromList).performClick();
        assertEquals(1, shadowOf(next).getNextStartedActivity().getIntExtra("id", 0));
    }

    /**
     * Binds one tracker into a holder directly, with null adapter arguments and no layout pass, so
     * only the bind logic is exercised.
     */
    private View row(RTracker tracker) {
        TrackerListAdapter adapter = new TrackerListAdapter(null, null);
        adapter.setData(Collections.singletonList(tracker));
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        parent.setAdapter(adapter);
        TrackerListAdapter.TrackerItemView holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    /**
     * The device time is epoch milliseconds as text, minutesAgo × 60000 before now; for example
     * 185 minutes is 11100000 ms back.
     */
    private static RTracker tracker(String dType, int speed, int charging, int voltage, long minutesAgo) {
        RTracker t = new RTracker();
        t.setdType(dType);
        t.setSpeed(speed);
        t.setCharging(charging);
        t.setVoltage(voltage);
        t.setCaddress("Somewhere");
        t.setdTime(String.valueOf(System.currentTimeMillis() - minutesAgo * 60000));
        return t;
    }

    @Test
    public void statusColourBandsAndIdleText() throws Exception {
        // Cases: speed 60 without charging is inactive; speed 0 with charging is stopped; 50 with
        // charging and voltage 6 is moving; type "s" at 51 is overspeed; type "N" is inactive,
        // shows "IN ACTIVE" and "N/A".
        assertEquals(ContextCompat.getColor(app, R.color.asset_inactive), colour(row(tracker("g", 60, 0, 0, 5))));
        assertEquals(ContextCompat.getColor(app, R.color.asset_stop), colour(row(tracker("g", 0, 1, 0, 5))));
        assertEquals(ContextCompat.getColor(app, R.color.asset_move), colour(row(tracker("g", 50, 1, 6, 5))));
        assertEquals(ContextCompat.getColor(app, R.color.asset_overspeed), colour(row(tracker("s", 51, 0, 6, 5))));
        View off = row(tracker("N", 0, 1, 6, 5));
        assertEquals(ContextCompat.getColor(app, R.color.asset_inactive), colour(off));
        assertEquals("IN ACTIVE", text(off, R.id.asset_speed));
        assertEquals("N/A", text(off, R.id.asset_location));

        // 185 minutes shows as "3:05 hr" and 12 minutes as "0:12 hr"; from two days on, whole days
        // are shown, so 2 days 30 minutes reads "2 days".
        inIndia(() -> {  // the idle time is the same in any zone
            assertEquals("IDLE 3:05 hr", text(row(tracker("g", 0, 1, 6, 185)), R.id.asset_speed));
            assertEquals("IDLE 0:12 hr", text(row(tracker("g", 0, 1, 6, 12)), R.id.asset_speed));
            assertEquals("IDLE 2 days", text(row(tracker("g", 0, 1, 6, 2 * 24 * 60 + 30)), R.id.asset_speed));
        });
    }
}
