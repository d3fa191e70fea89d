/*
 * Puts a chosen preset level into the level input field, with the caret left at the end.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

// Fills the level field with the picked preset; the list closes by itself
final class LevelChooseListener extends ButtonListener {

    final MileageFragment fragment;
    final EditText text;
    final String[] levels;
    final DialogBuilder dialog;

    LevelChooseListener(final MileageFragment fragment, final EditText text, final String[] levels, final DialogBuilder dialog) {
        this.fragment = fragment;
        this.text = text;
        this.levels = levels;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(int which) {
        // "12.5%" fills the field with "12.5".
        text.setText(levels[which].replace("%", ""));
        // The caret goes to the end so further typing continues after the value.
        text.setSelection(text.length());
    }
}
