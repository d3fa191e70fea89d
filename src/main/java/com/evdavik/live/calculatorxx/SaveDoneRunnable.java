/*
 * Runs on the main thread after a save, closing the edit dialog and reloading the list.
 */
package com.evdavik.live.calculatorxx;

final class SaveDoneRunnable implements Runnable {

    final SaveRunnable task;

    SaveDoneRunnable(final SaveRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.dialog.close(false);
        AnniversaryFragment.reloadData(task.listener.fragment);
    }
}
