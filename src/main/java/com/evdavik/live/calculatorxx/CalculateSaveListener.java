/*
 * Extends MileageCancelListener rather than a save listener, so after filling the amount field it
 * finishes exactly as a cancel on the total and unit-price fields would. The amount EditText is
 * the only thing it writes.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

// Fills the amount field with the total price divided by the unit price
final class CalculateSaveListener extends MileageCancelListener {

    final EditText total;
    final EditText unitPrice;
    final EditText text;

    CalculateSaveListener(final MileageFragment fragment, final EditText total, final EditText unitPrice, final EditText text, final DialogBuilder dialog) {
        super(fragment, dialog, total, unitPrice);
        this.total = total;
        this.unitPrice = unitPrice;
        this.text = text;
    }

    @Override
    public final void onButtonClick(int which) {
        double price = AppUtil.parseDouble(unitPrice.getText().toString(), 0.0);
        // Without a unit price there is nothing to divide by, and the field keeps its text.
        if (price != 0) {
            // An empty or bad total counts as 0 and gives 0; for example, a total of 50 at a unit
            // price of 1.6 gives 31.25.
            double amount = AppUtil.parseDouble(total.getText().toString(), 0.0) / price;
            // Up to three decimals, trailing zeros dropped and a dot in any locale, so 31.25 stays
            // 31.25 and 10 / 3 shows as 3.333.
            text.setText(new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US)).format(amount));
            // Puts the cursor after the new text.
            text.setSelection(text.length());
        }
        // Runs in both cases, after the field has been set.
        super.onButtonClick(which);
    }
}
