/*
 * Cancel for the amount input: passes its one field and the dialog to MileageCancelListener and
 * adds nothing.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class AmountCancelListener extends MileageCancelListener {

    AmountCancelListener(final MileageFragment fragment, final EditText text, final DialogBuilder dialog) {
        super(fragment, dialog, text);
    }
}
