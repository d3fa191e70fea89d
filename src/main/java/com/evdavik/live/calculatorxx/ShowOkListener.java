/*
 * Button handler for the shown anniversary: it uses the gap field's window token to hide the
 * keyboard, then closes the dialog with no other changes. ShowMenuListener also calls it directly.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// Hides the keyboard and closes the shown anniversary
final class ShowOkListener extends ButtonListener {

    final AnniversaryFragment fragment;
    final EditText gapInput;
    final DialogBuilder dialog;

    ShowOkListener(final AnniversaryFragment fragment, final EditText gapInput, final DialogBuilder dialog) {
        this.fragment = fragment;
        this.gapInput = gapInput;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(int which) {
        ((InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(gapInput.getWindowToken(), 0);
        dialog.close(false);
    }
}
