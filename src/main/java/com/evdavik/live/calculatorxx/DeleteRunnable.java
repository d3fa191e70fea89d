package com.evdavik.live.calculatorxx;

import android.os.Handler;
import android.os.Looper;

// Delete works on background thread
final class DeleteRunnable implements Runnable{

    final DeleteClickListener listener;

    DeleteRunnable(final DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        final Handler handler = new Handler(Looper.getMainLooper());

        // Initialize database modules
        DbHelper dbHelper = new DbHelper(listener.fragment.context);
        dbHelper.open(1);

        // Delete the record from the database
        long id = listener.fragment.items.get(listener.position).id;
        dbHelper.database.delete("anniversarydatum", "a_id=\"" + id + "\"", null);

        // Shutdown the database
        dbHelper.openHelper.close();

        // Close the dialog and reload the list on the main thread
        handler.post(new DeleteDoneRunnable(this));
    }
}
