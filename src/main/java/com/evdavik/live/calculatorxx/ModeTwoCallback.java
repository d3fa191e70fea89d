/*
 * Sets the calculator's mode to 2 and recalculates at once for the new mode.
 */
package com.evdavik.live.calculatorxx;

final class ModeTwoCallback implements SimpleCallback
{
	final CalculatorFragment calculator;

	ModeTwoCallback(CalculatorFragment calculator)
	{
		this.calculator = calculator;
	}

	@Override
	public final void execute()
	{
		calculator.mode = 2;
		calculator.recalculate();
	}
}
