/*
 * Confirms the clear: removes the three oil price keys from the fragment's preferences, closes the
 * dialog, then reloads so the rows show as unset.
 */
package com.evdavik.live.calculatorxx;

// Unsets the distance, efficiency and price; their units and the currency stay
final class OilPriceClearListener extends ButtonListener {

    final OilPriceFragment fragment;
    final DialogBuilder dialog;

    OilPriceClearListener(final OilPriceFragment fragment, final DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(int which) {
        fragment.prefs.edit().remove("OilPrice_Dist").remove("OilPrice_FuEf").remove("OilPrice_Cost").apply();
        dialog.close(false);
        fragment.loadValues();
    }
}
