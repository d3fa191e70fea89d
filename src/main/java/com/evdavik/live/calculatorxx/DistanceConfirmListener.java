/*
 * Shared confirm for the price screen's input dialogs, writing to fragment.prefs under a key set
 * by each dialog; the distance dialog's key is OilPrice_Dist.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// Stores the typed value under its key, or unsets it when the field is empty, and shows the rows
// again. The efficiency and cost dialogs use it with their own keys.
class DistanceConfirmListener extends ButtonListener {

    final OilPriceFragment fragment;
    final EditText input;
    final DialogBuilder dialog;
    final String key;

    // The unit label stores each switch itself, so the unit the dialog opened with is not needed.
    DistanceConfirmListener(final OilPriceFragment fragment, final EditText input, final DialogBuilder dialog, final int unit) {
        // The unit argument is dropped; this form always uses OilPrice_Dist.
        this(fragment, input, dialog, "OilPrice_Dist");
    }

    DistanceConfirmListener(final OilPriceFragment fragment, final EditText input, final DialogBuilder dialog, final String key) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public final void onButtonClick(int which) {
        // Trimmed, so e.g. " 12.5 " is stored as "12.5" and blank input counts as empty; the text
        // is stored unparsed.
        String value = input.getText().toString().trim();
        if (AppUtil.isEmpty(value)) {
            fragment.prefs.edit().remove(key).apply();
        } else {
            fragment.prefs.edit().putString(key, value).apply();
        }
        // Only this one field's window token is used.
        InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        dialog.close(false);
        // Reloads after closing so the rows show the new value; apply has already updated the
        // in-memory prefs.
        fragment.loadValues();
    }
}
