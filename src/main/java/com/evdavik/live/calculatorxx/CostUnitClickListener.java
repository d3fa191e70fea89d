/*
 * Click handler on the price dialog's currency label, swapping the open input dialog for the
 * currency chooser.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;

// Closes the price dialog for the currency chooser, which opens it again when it closes
final class CostUnitClickListener implements View.OnClickListener {

    final OilPriceFragment fragment;
    final DialogBuilder dialog;

    CostUnitClickListener(final OilPriceFragment fragment, final DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Closed without allowing state loss, so the click must arrive before the fragment's state
        // is saved.
        dialog.close(false);
        OilPriceFragment.showCurrencyChooser(fragment);
    }
}
