/*
 * Confirm handler for the sort dialog: it passes the chosen sortBy and sortOrder to
 * AnniversaryFragment.sort, which runs the sort on workThread and waits, and then closes the
 * dialog.
 */
package com.evdavik.live.calculatorxx;

final class SortClickListener extends ButtonListener {

    final AnniversaryFragment fragment;
    final SortDialog sortDialog;
    final DialogBuilder dialog;

    SortClickListener(final AnniversaryFragment fragment, final SortDialog sortDialog, final DialogBuilder dialog) {
        this.fragment = fragment;
        this.sortDialog = sortDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(int which) {
        AnniversaryFragment.sort(fragment, sortDialog.sortBy, sortDialog.sortOrder);

        // The dialog closes only after sort has returned.
        dialog.close(false);
    }
}
