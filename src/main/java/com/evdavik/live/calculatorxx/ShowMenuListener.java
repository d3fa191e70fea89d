/*
 * Reuses ShowOkListener to hide the keyboard and close the dialog, then opens the item menu for
 * the same position; the close always comes first.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

// Closes the shown anniversary and opens its item menu
final class ShowMenuListener extends ButtonListener {

    final AnniversaryFragment fragment;
    final EditText gapInput;
    final DialogBuilder dialog;
    final int position;

    ShowMenuListener(final AnniversaryFragment fragment, final EditText gapInput, final DialogBuilder dialog, final int position) {
        this.fragment = fragment;
        this.gapInput = gapInput;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onButtonClick(int which) {
        new ShowOkListener(fragment, gapInput, dialog).onButtonClick(which);
        AnniversaryFragment.showItemMenu(fragment, position);
    }
}
