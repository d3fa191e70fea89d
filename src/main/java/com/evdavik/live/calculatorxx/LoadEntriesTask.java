/*
 * Reads GPA group rows on a worker thread and hands them to the main thread: each row's g_id and
 * g_name become a GroupItem, then the cursor and database are closed and GpaRefreshRunnable is
 * posted with this task, a GroupAdapter and the list.
 */
package com.evdavik.live.calculatorxx;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

final class LoadEntriesTask implements Runnable
{
	final GpaFragment fragment;
	final int index;

	LoadEntriesTask(GpaFragment fragment, int index)
	{
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public final void run()
	{
		Handler handler = new Handler(Looper.getMainLooper());
		DbHelper helper = new DbHelper(fragment.context);
		helper.setFilter(DbHelper.GPA);
		Cursor cursor = helper.getCursor();

		// With a null cursor nothing is posted and the task just ends.
		if (cursor != null)
		{
			final ArrayList entries = new ArrayList();
			final GroupAdapter entriesAdapter = new GroupAdapter(fragment.context, entries, fragment.theme);

			for (int i = 0; i < cursor.getCount(); ++i)
			{
				long id = cursor.getLong(cursor.getColumnIndex("g_id"));
				String name = cursor.getString(cursor.getColumnIndex("g_name"));

				entries.add(new GroupItem(id, name));
				cursor.moveToNext();
			}

			cursor.close();
			helper.database.close();

			handler.post(new GpaRefreshRunnable(this, entriesAdapter, entries));
		}
	}
}
