/*
 * Sets the calculator's mode to 1 and recalculates at once for the new mode.
 */
package com.evdavik.live.calculatorxx;

final class ModeOneCallback implements SimpleCallback
{
	final CalculatorFragment calculator;

	ModeOneCallback(CalculatorFragment calculator)
	{
		this.calculator = calculator;
	}

	@Override
	public final void execute()
	{
		calculator.mode = 1;
		calculator.recalculate();
	}
}
