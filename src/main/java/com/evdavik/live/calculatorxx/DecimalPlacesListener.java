/*
 * Applies a decimal-places choice from a list dialog: stores it on the calculator, rebuilds its
 * formatters, saves it to preferences and refreshes.
 */
package com.evdavik.live.calculatorxx;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class DecimalPlacesListener extends ButtonListener
{
	final CalculatorFragment calculator;
	final String[] labels;
	final DialogBuilder dialog;

	DecimalPlacesListener(CalculatorFragment calculator, String[] labels, DialogBuilder dialog)
	{
		this.calculator = calculator;
		this.labels = labels;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(int which)
	{
		// which is capped at the last label index; with 4 labels a which of 5 becomes 3.
		calculator.decimalPlaces = Math.min(labels.length - 1, which);
		// Any value outside 0 to 3 keeps this two-decimal default.
		String pattern = "#.##";
		if (calculator.decimalPlaces == 0)
			pattern = "#";
		else if (calculator.decimalPlaces == 1)
			pattern = "#.#";
		else if (calculator.decimalPlaces == 2)
			pattern = "#.##";
		else if (calculator.decimalPlaces == 3)
			pattern = "#.###";

		calculator.formatter = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
		// plainFormat stays at two decimals whatever the choice.
		calculator.plainFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		// Saved as a decimal string under DiscountDecimalPlaces.
		calculator.prefs.edit().putString("DiscountDecimalPlaces", String.format("%d", calculator.decimalPlaces))
				.apply();
		calculator.refresh();

		dialog.setCancelable(false);
	}
}
