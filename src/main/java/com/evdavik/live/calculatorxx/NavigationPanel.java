/*
 * Keeps the screen list as a ListView whose visibility is the panel's open state. It passes each
 * open and close on to the shown page's LifecycleListener and to the activity's options menu. A
 * row tap hands its position to MainActivity.openPage, so the order of screen_titles must match
 * the page numbers there.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * MainActivity's navigation panel: a list of the screen titles laid over the shown page. Each
 * change tells the shown page's listener and refreshes the options menu.
 */
final class NavigationPanel implements AdapterView.OnItemClickListener
{
	private final MainActivity activity;
	private final ListView view;
	/**
	 * MainActivity.openPage clears this before swapping pages, so the old page is not told of the
	 * close.
	 */
	private LifecycleListener listener;

	NavigationPanel(MainActivity activity, ListView view)
	{
		this.activity = activity;
		this.view = view;
		String[] entries = activity.getResources().getStringArray(R.array.screen_titles);
		String[] titles = new String[entries.length];
		// Piece 1 of each split entry is the title shown, and the entry's array index stays the
		// row's page number.
		for (int i = 0; i < entries.length; i++)
			titles[i] = AppUtil.split(entries[i], ":", 2)[1];
		view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
		view.setOnItemClickListener(this);
	}

	final boolean isOpen()
	{
		// GONE and INVISIBLE both count as closed.
		return view.getVisibility() == View.VISIBLE;
	}

	/**
	 * One listener at a time: the shown page's. Null when the page has none.
	 */
	final void setListener(LifecycleListener listener)
	{
		this.listener = listener;
	}

	final void open()
	{
		view.setVisibility(View.VISIBLE);
		if (listener != null)
			listener.onPause();
		// The menu is rebuilt after each change so its items can follow the panel's state.
		activity.invalidateOptionsMenu();
	}

	final void close()
	{
		view.setVisibility(View.GONE);
		if (listener != null)
			listener.onResume();
		activity.invalidateOptionsMenu();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View item, int position, long id)
	{
		activity.openPage(position);
	}
}
