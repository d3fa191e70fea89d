/*
 * Dismiss listener for the currency chooser; it runs on every close, whether by a pick or a
 * cancel.
 */
package com.evdavik.live.calculatorxx;

import android.content.DialogInterface;

// Shows the rows with the currency's symbol and goes back to the price input
final class CurrencyDialogCloseListener implements DialogInterface.OnDismissListener {

    final OilPriceFragment fragment;

    CurrencyDialogCloseListener(final OilPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Reloads first, so the rows show the new symbol before the price input opens again.
        fragment.loadValues();
        fragment.showCostInput();
    }
}
