/*
 * Sets the calculator's mode to 0 and recalculates at once so the result follows it.
 */
package com.evdavik.live.calculatorxx;

final class ModeZeroCallback implements SimpleCallback
{
	final CalculatorFragment calculator;

	ModeZeroCallback(CalculatorFragment calculator)
	{
		this.calculator = calculator;
	}

	@Override
	public final void execute()
	{
		calculator.mode = 0;
		calculator.recalculate();
	}
}
