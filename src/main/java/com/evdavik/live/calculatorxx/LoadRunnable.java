/*
 * Builds the anniversary list in two steps. run reads every anniversary row through DbHelper's
 * cursor into a new list on the calling thread and closes the database. It then posts to the main
 * looper, where the fragment's items list is refilled and either the adapter is created or the
 * list is refreshed. Only the posted part touches fragment.items.
 */
package com.evdavik.live.calculatorxx;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

// Reads the anniversaries in their stored order, then hands them to the list on the main thread
final class LoadRunnable implements Runnable {

    final AnniversaryFragment fragment;
    // True on the first load, which sets up the adapter; later loads refresh it
    final boolean first;

    LoadRunnable(final AnniversaryFragment fragment, final boolean first) {
        this.fragment = fragment;
        this.first = first;
    }

    @Override
    public final void run() {
        // Created up front; a Handler bound to the main looper can be posted to from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final ArrayList<AnniversaryItem> loaded = new ArrayList<>();

        DbHelper dbHelper = new DbHelper(fragment.context);
        dbHelper.setFilter(DbHelper.ANNIVERSARY);
        Cursor cursor = dbHelper.getCursor();
        // The cursor is read from its current place until it is past the end, so getCursor must
        // leave it on the first row.
        while (!cursor.isAfterLast()) {
            // The date is stored as "y-m-d"
            String[] date = AppUtil.split(cursor.getString(cursor.getColumnIndexOrThrow("a_date")), "-", 3);
            // Date parts that do not parse become 0, and getColumnIndexOrThrow throws if a column
            // is missing.
            loaded.add(new AnniversaryItem(cursor.getLong(cursor.getColumnIndexOrThrow("a_id")), cursor.getString(cursor.getColumnIndexOrThrow("a_name")),
                    AppUtil.parseInt(date[0], 0), AppUtil.parseInt(date[1], 0), AppUtil.parseInt(date[2], 0), cursor.getString(cursor.getColumnIndexOrThrow("a_memo"))));
            cursor.moveToNext();
        }
        cursor.close();
        dbHelper.openHelper.close();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The list is refilled in place rather than replaced, so anything holding
                // fragment.items sees the new rows.
                fragment.items.clear();
                fragment.items.addAll(loaded);
                if (first) {
                    AnniversaryFragment.setupAdapter(fragment);
                } else {
                    AnniversaryFragment.refreshList(fragment);
                }
            }
        });
    }
}
