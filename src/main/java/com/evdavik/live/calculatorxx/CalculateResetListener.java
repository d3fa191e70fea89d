/*
 * Reset for the calculate dialog: passes the total and unit-price fields and the dialog to
 * MileageCancelListener and adds nothing.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class CalculateResetListener extends MileageCancelListener {

    CalculateResetListener(final MileageFragment fragment, final EditText total, final EditText unitPrice, final DialogBuilder dialog) {
        super(fragment, dialog, total, unitPrice);
    }
}
