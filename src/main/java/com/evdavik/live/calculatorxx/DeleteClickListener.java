/*
 * On confirmation, DeleteRunnable runs on the fragment's workThread and the click handler waits
 * for it. The runnable removes the row at position and posts the dialog close and the list reload
 * to the main thread.
 */
package com.evdavik.live.calculatorxx;

final class DeleteClickListener extends ButtonListener {

    final AnniversaryFragment fragment;
    final int position;
    final DialogBuilder dialog;

    DeleteClickListener(final AnniversaryFragment fragment, final int position, final DialogBuilder dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(int which) {
        // A running save, delete or sort on workThread is interrupted and then replaced.
        if (fragment.workThread != null && fragment.workThread.isAlive()) fragment.workThread.interrupt();
        fragment.workThread = new Thread(new DeleteRunnable(this));
        fragment.workThread.start();
        try {
            fragment.workThread.join();
        } catch (InterruptedException e) {
            // Do nothing
        }
    }
}
