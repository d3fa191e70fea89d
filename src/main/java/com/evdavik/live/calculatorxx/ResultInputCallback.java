/*
 * Stores the picked value in resultText with plainFormat, at most two decimals, pushes that text
 * to the result display, then refreshes the calculator.
 */
package com.evdavik.live.calculatorxx;

final class ResultInputCallback extends DoubleCallback
{
	final ShowResultInputDialog owner;

	ResultInputCallback(ShowResultInputDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onValue(double value)
	{
		owner.calculator.resultText = owner.calculator.plainFormat.format(value);
		CalculatorFragment.setResultText(owner.calculator, owner.calculator.resultText);
		owner.calculator.refresh();
	}
}
