/*
 * Cycles the fuel price page's distance unit through OilPriceFragment.distanceUnits. It saves the
 * new index to preferences, redraws the distance field and label for that unit, and reloads the
 * page's values.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

// Switches the distance unit (km, mi) and stores it at once
final class UnitClickListener implements View.OnClickListener {

    final OilPriceFragment fragment;
    final EditText input;
    final TextView unit;

    UnitClickListener(final OilPriceFragment fragment, final EditText input, final TextView unit) {
        this.fragment = fragment;
        this.input = input;
        this.unit = unit;
    }

    @Override
    public final void onClick(View view) {
        // The index wraps at the array's length. With two units, 0 becomes 1 and 1 becomes 0.
        fragment.distanceUnit = (fragment.distanceUnit + 1) % OilPriceFragment.distanceUnits.length;
        // The index is saved as a string. apply() updates the in-memory preferences at once, so
        // later reads see the new unit before the disk write finishes.
        fragment.prefs.edit().putString("OilPrice_Dist_Unit", Integer.toString(fragment.distanceUnit)).apply();
        // The field and label are redrawn for the new unit before the values are reloaded.
        OilPriceFragment.applyDistanceInput(fragment, input, unit);
        fragment.loadValues();
    }
}
