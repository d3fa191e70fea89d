/*
 * Save for the amount input: MileageSaveListener does the work, given the field, the dialog and
 * "Mileage_Amount".
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class AmountSaveListener extends MileageSaveListener {

    AmountSaveListener(final MileageFragment fragment, final EditText text, final DialogBuilder dialog) {
        super(fragment, text, dialog, "Mileage_Amount");
    }
}
