/*
 * Writes one anniversary to the anniversarydatum table on a background thread. New entries are
 * inserted; otherwise the row whose a_id matches the item at position is updated. The date comes
 * from the fragment's selected fields, joined with "-". When done, a SaveDoneRunnable is posted to
 * the main looper.
 */
package com.evdavik.live.calculatorxx;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

final class SaveRunnable implements Runnable {

    final SaveClickListener listener;
    final String name;
    final String memo;

    SaveRunnable(final SaveClickListener listener, final String name, final String memo) {
        this.listener = listener;
        this.name = name;
        this.memo = memo;
    }

    @Override
    public final void run() {
        // Created here but used only to post back to the UI thread, since closing the dialog and
        // reloading must not run on this worker.
        final Handler handler = new Handler(Looper.getMainLooper());

        // Initialize database modules
        DbHelper dbHelper = new DbHelper(listener.fragment.context);
        dbHelper.open(1);

        // isNew and position were fixed when the dialog opened.
        if (listener.isNew) {
            String date = AppUtil.joinDate(listener.fragment.selectedYear, listener.fragment.selectedMonth, listener.fragment.selectedDay, "-");
            ContentValues values = new ContentValues();
            values.put("a_name", name);
            values.put("a_date", date);
            values.put("a_memo", memo);
            // Only new rows set a_sort; the update branch leaves it alone, so an edited entry
            // keeps its place in the stored order.
            values.put("a_sort", AppUtil.padNumber(99999, 5));
            dbHelper.database.insert("anniversarydatum", null, values);
        } else {
            // The row id comes from the in-memory item at position, so items must still match the
            // database order the dialog was opened with.
            long id = listener.fragment.items.get(listener.position).id;
            String date = AppUtil.joinDate(listener.fragment.selectedYear, listener.fragment.selectedMonth, listener.fragment.selectedDay, "-");
            ContentValues values = new ContentValues();
            values.put("a_name", name);
            values.put("a_date", date);
            values.put("a_memo", memo);
            dbHelper.database.update("anniversarydatum", values, "a_id=\"" + id + "\"", null);
        }

        // Shutdown the database
        dbHelper.openHelper.close();

        // Save done
        handler.post(new SaveDoneRunnable(this));
    }
}
