/*
 * Flips fragment.distUnitIndex on each tap and has MileageFragment rebind the field and its unit
 * label. The change is held only in memory: BeforeSaveListener stores it, and BeforeResetListener
 * reloads to undo it.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

// Switches the distance unit between km and mi while the before input is open
final class BeforeUnitClickListener implements View.OnClickListener {

    final MileageFragment fragment;
    final EditText text;
    final TextView unit;

    BeforeUnitClickListener(final MileageFragment fragment, final EditText text, final TextView unit) {
        this.fragment = fragment;
        this.text = text;
        this.unit = unit;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 0, not only 1, becomes 0.
        fragment.distUnitIndex = fragment.distUnitIndex == 0 ? 1 : 0;
        MileageFragment.bindValueOf(fragment, text, unit);
    }
}
