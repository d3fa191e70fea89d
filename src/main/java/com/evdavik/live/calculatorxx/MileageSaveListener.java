/*
 * Saves one mileage value: the field's trimmed text goes to the fragment's preferences under key,
 * then the base class hides the keyboard and closes the dialog, and loadValues redraws.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

// Stores the field's text under its key, closes the dialog and shows the values again
class MileageSaveListener extends MileageCancelListener {

    final EditText text;
    final String key;

    MileageSaveListener(final MileageFragment fragment, final EditText text, final DialogBuilder dialog, final String key) {
        super(fragment, dialog, text);
        this.text = text;
        this.key = key;
    }

    @Override
    public void onButtonClick(int which) {
        // The value is saved before loadValues, and apply updates memory at once, so the reload
        // reads the new text; an empty field stores "".
        fragment.prefs.edit().putString(key, text.getText().toString().trim()).apply();
        super.onButtonClick(which);
        fragment.loadValues();
    }
}
