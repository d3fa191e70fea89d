/*
 * Save for the before input under "Mileage_Before". initialUnit is distUnitIndex as it stood when
 * the dialog opened, so a unit switched by BeforeUnitClickListener is written under
 * "Mileage_Dist_Unit" before the base save runs.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class BeforeSaveListener extends MileageSaveListener {

    final int initialUnit;

    BeforeSaveListener(final MileageFragment fragment, final EditText text, final DialogBuilder dialog, final int initialUnit) {
        super(fragment, text, dialog, "Mileage_Before");
        this.initialUnit = initialUnit;
    }

    @Override
    public final void onButtonClick(int which) {
        // The unit is stored only once it was switched, so until then the country's default holds.
        if (fragment.distUnitIndex != initialUnit) {
            fragment.prefs.edit().putString("Mileage_Dist_Unit", Integer.toString(fragment.distUnitIndex)).apply();
        }
        super.onButtonClick(which);
    }
}
