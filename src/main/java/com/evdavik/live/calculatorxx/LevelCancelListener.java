/*
 * Cancel button for the level dialog: through MileageCancelListener it hides the keyboard from its
 * one text field and closes the dialog.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class LevelCancelListener extends MileageCancelListener {

    LevelCancelListener(final MileageFragment fragment, final EditText text, final DialogBuilder dialog) {
        super(fragment, dialog, text);
    }
}
