/*
 * Formats the picked value with plainFormat, at most two decimals, into discountText, updates
 * field 2, then refreshes.
 */
package com.evdavik.live.calculatorxx;

final class GradeInputCallback extends DoubleCallback
{
	final ShowGradeInputDialog owner;

	GradeInputCallback(ShowGradeInputDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onValue(double value)
	{
		owner.calculator.discountText = owner.calculator.plainFormat.format(value);
		CalculatorFragment.updateField(owner.calculator, 2);
		owner.calculator.refresh();
	}
}
