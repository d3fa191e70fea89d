/*
 * Item listener for the currency chooser list, turning the clicked index into a currency code.
 */
package com.evdavik.live.calculatorxx;

// Stores the picked currency code and closes the chooser
final class CurrencySelectListener extends ButtonListener {

    final OilPriceFragment fragment;
    final String[] codes;
    final DialogBuilder dialog;

    CurrencySelectListener(final OilPriceFragment fragment, final String[] codes, final DialogBuilder dialog) {
        this.fragment = fragment;
        this.codes = codes;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(int which) {
        // which indexes codes directly, so codes must be in the same order as the items the
        // chooser lists.
        fragment.currencyCode = codes[which];
        // Stored under OilPriceCurrency, so the choice outlives the fragment.
        fragment.prefs.edit().putString("OilPriceCurrency", fragment.currencyCode).apply();
        OilPriceFragment.reloadCurrency(fragment);
        dialog.close(false);
    }
}
