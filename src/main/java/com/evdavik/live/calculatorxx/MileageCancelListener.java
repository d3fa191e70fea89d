/*
 * Base for the mileage dialogs' buttons: hides the keyboard for each field passed and closes the
 * dialog without saving. Subclasses store or remove values, call this method, and then reload.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// Hides the keyboard from the dialog's fields and closes the dialog
class MileageCancelListener extends ButtonListener {

    final MileageFragment fragment;
    final DialogBuilder dialog;
    /**
     * This is a varargs array, so it may be empty; ResetConfirmListener passes no fields, and then
     * only the dialog is closed.
     */
    final EditText[] fields;

    MileageCancelListener(final MileageFragment fragment, final DialogBuilder dialog, final EditText... fields) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.fields = fields;
    }

    @Override
    public void onButtonClick(int which) {
        InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (EditText field : fields) {
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
        dialog.close(false);
    }
}
