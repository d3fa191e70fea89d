/*
 * On click, opens MileageFragment's level chooser for the held text field; nothing else is done
 * here.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.EditText;

final class LevelUnitClickListener implements View.OnClickListener {

    final MileageFragment fragment;
    final EditText text;

    LevelUnitClickListener(final MileageFragment fragment, final EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        MileageFragment.showLevelChooser(fragment, text);
    }
}
