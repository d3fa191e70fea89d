/*
 * Click handler on the efficiency dialog's unit label.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

// Steps through the four efficiency units and stores the new one at once
final class FuelEffUnitClickListener implements View.OnClickListener {

    final OilPriceFragment fragment;
    final EditText input;
    final TextView unit;

    FuelEffUnitClickListener(final OilPriceFragment fragment, final EditText input, final TextView unit) {
        this.fragment = fragment;
        this.input = input;
        this.unit = unit;
    }

    @Override
    public final void onClick(View view) {
        // Wraps by modulo, e.g. with fuelEffUnits.length of 4, unit 3 becomes 0.
        fragment.fuelEffUnit = (fragment.fuelEffUnit + 1) % OilPriceFragment.fuelEffUnits.length;
        // Stored as a string under OilPrice_FuEf_Unit, so readers parse it back to an int.
        fragment.prefs.edit().putString("OilPrice_FuEf_Unit", Integer.toString(fragment.fuelEffUnit)).apply();
        // Reconfigures the field and label for the new unit before the rows reload.
        OilPriceFragment.applyFuelEffInput(fragment, input, unit);
        // Reloads while the dialog is still open, so the rows behind it follow the switch.
        fragment.loadValues();
    }
}
