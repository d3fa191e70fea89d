/*
 * Shared cancel for the price screen's input dialogs; subclasses only pass their fields.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// Hides the keyboard for each field and closes the dialog without saving. The efficiency and cost
// dialogs use it too.
class DistanceCancelListener extends ButtonListener {

    final OilPriceFragment fragment;
    final DialogBuilder dialog;
    final EditText[] inputs;

    /**
     * For dialogs with a single field plus a two-part field; all three are kept.
     */
    DistanceCancelListener(final OilPriceFragment fragment, final EditText single, final EditText multiA, final EditText multiB, final DialogBuilder dialog) {
        this(fragment, dialog, single, multiA, multiB);
    }

    /**
     * Varargs, so e.g. the cost dialog can pass just its one field.
     */
    DistanceCancelListener(final OilPriceFragment fragment, final DialogBuilder dialog, final EditText... inputs) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.inputs = inputs;
    }

    @Override
    public final void onButtonClick(int which) {
        InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Every field is tried, since the keyboard may be on any of them; none may be null.
        for (EditText input : inputs) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        // Nothing is written to prefs, so the stored values stay as they were.
        dialog.close(false);
    }
}
