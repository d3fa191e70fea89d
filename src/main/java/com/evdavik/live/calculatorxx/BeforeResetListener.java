/*
 * Cancel for the before input: besides its text, it passes multia and multib to
 * MileageCancelListener, then reloads the fragment's values once the base handling is done.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class BeforeResetListener extends MileageCancelListener {

    BeforeResetListener(final MileageFragment fragment, final EditText text, final EditText multia, final EditText multib, final DialogBuilder dialog) {
        super(fragment, dialog, text, multia, multib);
    }

    @Override
    public final void onButtonClick(int which) {
        super.onButtonClick(which);
        // Reloading takes back a unit switched in the dialog but not saved.
        fragment.loadValues();
    }
}
