/*
 * Formats the value picked in the number picker with the calculator's formatter into priceText,
 * updates field 1, then refreshes.
 */
package com.evdavik.live.calculatorxx;

final class CreditInputCallback extends DoubleCallback
{
	final ShowCreditInputDialog owner;

	CreditInputCallback(ShowCreditInputDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onValue(double value)
	{
		owner.calculator.priceText = owner.calculator.formatter.format(value);
		CalculatorFragment.updateField(owner.calculator, 1);
		owner.calculator.refresh();
	}
}
