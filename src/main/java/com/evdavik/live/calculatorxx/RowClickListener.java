/*
 * Routes a tap on an oil price row, by its view id, to the fragment's matching input dialog; every
 * other id goes to promptMissingValue.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;

// Opens the input dialog of the tapped row
final class RowClickListener implements View.OnClickListener {

    final OilPriceFragment fragment;

    RowClickListener(final OilPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any view this listener is set on that has another id ends in the default branch.
        switch (view.getId()) {
            case R.id.lay_oilprice_todistance:
                fragment.showDistanceInput();
                break;
            case R.id.lay_oilprice_fueleff:
                fragment.showFuelEffInput();
                break;
            case R.id.lay_oilprice_oilprice:
                fragment.showCostInput();
                break;
            default:
                // The result rows ask for the first value still missing.
                OilPriceFragment.promptMissingValue(fragment);
                break;
        }
    }
}
