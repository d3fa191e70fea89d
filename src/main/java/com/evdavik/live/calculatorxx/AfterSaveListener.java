/*
 * Save for the after input: MileageSaveListener does the work, given the field, the dialog and
 * "Mileage_After".
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class AfterSaveListener extends MileageSaveListener {

    AfterSaveListener(final MileageFragment fragment, final EditText text, final DialogBuilder dialog) {
        super(fragment, text, dialog, "Mileage_After");
    }
}
