/*
 * Unlike the anniversary reorder, the move is made on a copy of fragment.entries, so the shown
 * list stays untouched. The new order appears only when GpaFragment.reload, posted to the main
 * looper, reads the stored order back.
 */
package com.evdavik.live.calculatorxx;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Moves the entry at from to the place to on a background thread, stores the new order and then
 * reloads the list on the main thread.
 */
final class ReorderTask implements Runnable
{
	final GpaFragment fragment;
	final int from, to;

	ReorderTask(GpaFragment fragment, int from, int to)
	{
		this.fragment = fragment;
		this.from = from;
		this.to = to;
	}

	@Override
	public final void run()
	{
		Handler handler = new Handler(Looper.getMainLooper());
		// A copy is used because the adapter holds entries; for example, from 3 and to 0 puts the
		// fourth entry first.
		ArrayList order = new ArrayList(fragment.entries);
		order.add(to, order.remove(from));
		storeOrder(fragment.context, order);

		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				GpaFragment.reload(fragment);
			}
		});
	}

	/**
	 * Writes each entry's position, padded to five digits, as its sort key.
	 */
	static void storeOrder(Context context, ArrayList entries)
	{
		DbHelper helper = new DbHelper(context);
		helper.open(1);
		for (int i = 0; i < entries.size(); ++i)
		{
			ContentValues values = new ContentValues();
			values.put("g_sort", AppUtil.padNumber(i, 5));
			// Entries are cast to GpaEntry, so the list must hold only those.
			helper.database.update("gpadatum", values, "g_id=?", new String[]{Long.toString(((GpaEntry) entries.get(i)).id)});
		}
		helper.openHelper.close();
	}
}
