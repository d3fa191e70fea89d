/*
 * Stores the in-memory order of fragment.items in the database on the calling thread. It then, on
 * the main looper, refreshes the list and scrolls to the moved row. The list must already be in
 * its new order; ShowDateRunnable also uses storeOrder after sorting.
 */
package com.evdavik.live.calculatorxx;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

// Stores the order of the list after a row was moved to position, then shows the row there
final class ReorderRunnable implements Runnable {

    final AnniversaryFragment fragment;
    final int position;

    ReorderRunnable(final AnniversaryFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        storeOrder(fragment.context, fragment.items);
        handler.post(new Runnable() {
            @Override
            public void run() {
                AnniversaryFragment.refreshList(fragment);
                fragment.listView.setSelection(position);
            }
        });
    }

    // Writes each row's place, padded to five digits, as its a_sort
    static void storeOrder(Context context, List<AnniversaryItem> items) {
        // A fresh helper is made for each call, and it is closed only after all the updates.
        DbHelper dbHelper = new DbHelper(context);
        dbHelper.open(1);
        // One ContentValues object is reused, and each put replaces the a_sort value.
        ContentValues values = new ContentValues();
        for (int i = 0; i < items.size(); i++) {
            // Padding keeps text order equal to number order, so 00007 sorts before 00012.
            values.put("a_sort", AppUtil.padNumber(i, 5));
            // Rows are matched by id, and an id not in the table updates nothing.
            dbHelper.database.update("anniversarydatum", values, "a_id=?", new String[] {Long.toString(items.get(i).id)});
        }
        dbHelper.openHelper.close();
    }
}
