/*
 * Runs on the main thread after a deletion, closing the confirm dialog and then reloading the list
 * from the database.
 */
package com.evdavik.live.calculatorxx;

final class DeleteDoneRunnable implements Runnable {

    final DeleteRunnable task;

    DeleteDoneRunnable(final DeleteRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.dialog.close(false);
        AnniversaryFragment.reloadData(task.listener.fragment);
    }
}
