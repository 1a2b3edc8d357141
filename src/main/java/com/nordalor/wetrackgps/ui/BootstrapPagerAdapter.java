/*
 * Supplies the two pages of a view pager, a LiveMapFragment at index 0 and a TrackerListFragment
 * at index 1, with titles read from string resources.
 */
package com.nordalor.wetrackgps.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordalor.wetrackgps.R;

/**
 * A PagerAdapter that provides a fragment given a current-page index.
 */
public class BootstrapPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Used only to look up page titles.
	 */
	private final Resources resources;

    public BootstrapPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int i)
    {
        // Any index other than 0 or 1 returns null; getCount keeps the pager to those two.
        Fragment fragment = null;

        switch (i)
        {

            case 0: fragment = new LiveMapFragment(); break;
            case 1: fragment = new TrackerListFragment(); break;
        }

        if(fragment != null)
        {
            // Each page gets an empty arguments Bundle.
            Bundle args = new Bundle();

            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public int getCount()
    {
        // Must match the cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
	public CharSequence getPageTitle(int position) {
		switch (position) {

		case 0:
			return resources.getString(R.string.page_map);
		case 1:
			return resources.getString(R.string.page_tracker);
		}
		// Positions outside 0 and 1 have no title.
		return null;
	}
}
