/*
 * Builds and shows the reorder dialog on the main thread from a LoadEntriesTask's result. The
 * picked position and task.index go to GpaFragment.reorderEntry once the dialog closes.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Runs on the main thread with the loaded entries: shows them in a reorder list, and the position
 * picked there becomes the new place of the entry at task.index.
 */
final class GpaRefreshRunnable implements Runnable
{
	final LoadEntriesTask task;
	final GroupAdapter adapter;
	final ArrayList entries;

	GpaRefreshRunnable(LoadEntriesTask task, GroupAdapter adapter, ArrayList entries)
	{
		this.task = task;
		this.adapter = adapter;
		this.entries = entries;
	}

	@Override
	public final void run()
	{
		final GpaFragment fragment = task.fragment;
		CSV_ListView_Reorder reorderView = new CSV_ListView_Reorder(fragment.context);
		reorderView.setAdapter(adapter);
		// Created before the click listener, so the listener can close it.
		final DialogBuilder builder = DialogUtil.createListDialog(fragment.context, fragment.theme);
		reorderView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Closed first; the move then runs with the old index and the picked position.
				builder.close(false);
				GpaFragment.reorderEntry(fragment, task.index, position);
			}
		});
		// A null negative listener makes Cancel just close; with no header or footer the list view
		// is used as is. fragment.context must be a MainActivity.
		builder.setTitle(R.string.bas_reorder).setView(reorderView, null, null).setNegativeButton(null)
				.show(((MainActivity) fragment.context).getFragmentManager(), "GPAReorderDialog");
	}
}
