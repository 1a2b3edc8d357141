/*
 * Shows a ViewPager whose pages come from BootstrapPagerAdapter. The layout is inflated in
 * onCreateView. The pager is bound and filled only in onActivityCreated, once getView() returns
 * that layout.
 */
package com.nordalor.wetrackgps.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordalor.wetrackgps.R;

public class CarouselFragment extends Fragment  {
    @BindView(R.id.vp_pages)
    protected ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching the view to the container rather than doing it here.
        View view = inflater.inflate(R.layout.fragment_carousel, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ButterKnife.bind(this, getView());

        // The child fragment manager keeps the page fragments nested under this fragment rather
        // than under the activity.
        BootstrapPagerAdapter adapter = new BootstrapPagerAdapter(getResources(), getChildFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
    }
}
