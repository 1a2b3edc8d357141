/*
 * Gives each row a background that alternates by position. The constructor picks either two
 * drawable selectors or two plain colors.
 */
package com.nordalor.wetrackgps.ui;

import android.view.LayoutInflater;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.util.SingleTypeAdapter;

import java.util.List;

/**
 * Like a {@link SingleTypeAdapter} that changes the background color of each
 * item.
 * 
 * @param <V>
 *            the view's model object type
 */
public abstract class AlternatingColorListAdapter<V> extends SingleTypeAdapter<V> {

	private final int primaryResource;
	private final int secondaryResource;

	public AlternatingColorListAdapter(int layoutResourceId, LayoutInflater inflater, List<V> items) {
		this(layoutResourceId, inflater, items, true);
	}

	public AlternatingColorListAdapter(int layoutResourceId, LayoutInflater inflater, List<V> items, boolean useDrawables) {
		super(inflater, layoutResourceId);

		// The three-argument constructor passes true, so drawables are the default.
		if(useDrawables)
		{
			primaryResource = R.drawable.table_background_selector;
			secondaryResource = R.drawable.table_background_alternate_selector;
		}
		else
		{
			primaryResource = R.color.pager_background;
			secondaryResource = R.color.pager_background_alternate;
		}
		setItems(items);
	}

	@Override
	protected void update(int position, V item)
	{
		// Odd positions get the primary resource and even ones the secondary, so row 0 shows the
		// alternate background and row 1 the primary.
		if (position % 2 != 0)
			updater.view.setBackgroundResource(primaryResource);
		else
			updater.view.setBackgroundResource(secondaryResource);
	}
}
