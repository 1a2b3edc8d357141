package com.nordalor.wetrackgps.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.events.NavItemSelectedEvent;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * The drawer's list of screens. A tap posts a {@link NavItemSelectedEvent} with the row's position
 * (the order MainActivity.onNavigationItemSelected uses) and closes the drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    @Inject SharedPreferences prefs;
    @Inject Bus bus;

    private DrawerLayout drawerLayout;
    private View fragmentContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootstrapApplication.component().inject(this);
        setHasOptionsMenu(true);
    }

    /** The main screen's menu (about, settings, logout), which MainActivity handles. */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Icons parallel to the ui_nav_titles array.
        Integer[] icons = {R.drawable.nav_map, R.drawable.nav_list, R.drawable.nav_notification,
                R.drawable.nav_driver, R.drawable.nav_document, R.drawable.nav_toll, R.drawable.nav_load,
                R.drawable.nav_fuel, R.drawable.nav_report, R.drawable.nav_report, R.drawable.nav_report,
                R.drawable.nav_report, R.drawable.nav_report};
        listView.setAdapter(new NavDrawerListAdapter(getActivity(), getResources().getStringArray(R.array.ui_nav_titles), icons));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (drawerLayout != null)
                    drawerLayout.closeDrawer(fragmentContainerView);
                bus.post(new NavItemSelectedEvent(position));
            }
        });
        return listView;
    }

    /**
     * @param fragmentId   the id of this fragment in the activity's layout
     * @param drawerLayout the drawer that holds it
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
    }
}
