/*
 * Sets the calculator's mode to 4 and recalculates at once so the result follows it.
 */
package com.evdavik.live.calculatorxx;

final class ModeFourCallback implements SimpleCallback
{
	final CalculatorFragment calculator;

	ModeFourCallback(CalculatorFragment calculator)
	{
		this.calculator = calculator;
	}

	@Override
	public final void execute()
	{
		calculator.mode = 4;
		calculator.recalculate();
	}
}
