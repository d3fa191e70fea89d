/*
 * Cancel handler for the edit dialog: it hides the soft keyboard from both text fields and closes
 * the dialog without saving anything.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class InputHideCancelListener extends ButtonListener {

    final AnniversaryFragment fragment;
    final EditText nameInput;
    final EditText memoInput;
    final DialogBuilder dialog;

    InputHideCancelListener(final AnniversaryFragment fragment, final EditText nameInput, final EditText memoInput, final DialogBuilder dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.memoInput = memoInput;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(int which) {

        // Hide the keyboard and cancel the dialog
        InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard is requested for each field's window token, since either field may
        // hold focus.
        imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(memoInput.getWindowToken(), 0);
        // Nothing is saved, but the fragment's selected date stays as the picker last set it until
        // the next dialog overwrites it.
        dialog.close(false);

    }
}
