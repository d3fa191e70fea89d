/*
 * Sets the calculator's mode to 3 and recalculates at once so the result follows it.
 */
package com.evdavik.live.calculatorxx;

final class ModeThreeCallback implements SimpleCallback
{
	final CalculatorFragment calculator;

	ModeThreeCallback(CalculatorFragment calculator)
	{
		this.calculator = calculator;
	}

	@Override
	public final void execute()
	{
		calculator.mode = 3;
		calculator.recalculate();
	}
}
