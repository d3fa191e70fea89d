/*
 * Confirms the mileage reset: removes the four input keys, lets the base class close the dialog
 * (there are no fields to hide the keyboard for), then reloads.
 */
package com.evdavik.live.calculatorxx;

// Empties the four inputs; the unit choice stays
final class ResetConfirmListener extends MileageCancelListener {

    ResetConfirmListener(final MileageFragment fragment, final DialogBuilder dialog) {
        super(fragment, dialog);
    }

    @Override
    public final void onButtonClick(int which) {
        fragment.prefs.edit().remove("Mileage_Before").remove("Mileage_Level").remove("Mileage_Amount").remove("Mileage_After").apply();
        super.onButtonClick(which);
        fragment.loadValues();
    }
}
