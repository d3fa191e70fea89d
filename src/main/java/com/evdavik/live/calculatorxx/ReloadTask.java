/*
 * Reads every GPA row through DbHelper on the calling thread into a list of GpaEntry objects and
 * closes the database. It then posts the swap into fragment.entries to the main looper, so only
 * the main thread changes that list. ReorderTask starts a reload through GpaFragment.reload after
 * storing a new order.
 */
package com.evdavik.live.calculatorxx;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Reads the GPA entries in their stored order on a background thread and hands them to the list
 * on the main thread: a new adapter when changeVisibility is set (the first load), else a refresh.
 */
final class ReloadTask implements Runnable
{
	final GpaFragment fragment;
	final boolean changeVisibility;

	ReloadTask(GpaFragment fragment, boolean changeVisibility)
	{
		this.fragment = fragment;
		this.changeVisibility = changeVisibility;
	}

	@Override
	public final void run()
	{
		Handler handler = new Handler(Looper.getMainLooper());
		DbHelper helper = new DbHelper(fragment.context);
		helper.setFilter(DbHelper.GPA);
		Cursor cursor = helper.getCursor();

		final ArrayList loaded = new ArrayList();
		// The loop runs getCount times starting from the cursor's current row, so getCursor must
		// leave it on the first row.
		for (int i = 0; i < cursor.getCount(); ++i)
		{
			// Rows come in the cursor's order, and credit and grade are read as floats.
			loaded.add(new GpaEntry(cursor.getLong(cursor.getColumnIndex("g_id")),
					cursor.getString(cursor.getColumnIndex("g_name")),
					cursor.getFloat(cursor.getColumnIndex("g_credit")),
					cursor.getFloat(cursor.getColumnIndex("g_grade")),
					cursor.getString(cursor.getColumnIndex("g_memo"))));
			cursor.moveToNext();
		}
		cursor.close();
		helper.database.close();

		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The list is filled in place, since the adapter holds it.
				fragment.entries.clear();
				fragment.entries.addAll(loaded);
				if (changeVisibility)
					GpaFragment.attachAdapter(fragment);
				else
					GpaFragment.refreshList(fragment);
			}
		});
	}
}
