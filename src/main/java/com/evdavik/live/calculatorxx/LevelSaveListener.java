/*
 * Saves the level field under Mileage_Level, then hides the keyboard, closes the dialog and
 * reloads the values, all through MileageSaveListener.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class LevelSaveListener extends MileageSaveListener {

    LevelSaveListener(final MileageFragment fragment, final EditText text, final DialogBuilder dialog) {
        super(fragment, text, dialog, "Mileage_Level");
    }
}
