/*
 * Maps the clicked row's view id to the mileage input to open. The after row and the result row go
 * through MileageFragment's static helpers instead of its instance methods.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;

// Opens the input of the tapped row
final class MileageRowClickListener implements View.OnClickListener {

    final MileageFragment fragment;

    MileageRowClickListener(final MileageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Ids are compared with if/else, so a view with none of these ids is ignored.
        if (id == R.id.lay_mileage_before) {
            fragment.showBeforeInput();
        } else if (id == R.id.lay_mileage_level) {
            fragment.showLevelInput();
        } else if (id == R.id.lay_mileage_amount) {
            fragment.showAmountInput();
        } else if (id == R.id.lay_mileage_after) {
            MileageFragment.showAfterInputIfReady(fragment);
        } else if (id == R.id.lay_mileage_result) {
            MileageFragment.showNextMissingInput(fragment);
        }
    }
}
