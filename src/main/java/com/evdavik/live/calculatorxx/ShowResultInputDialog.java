/*
 * Opens the number picker titled with the ccl_ccl string, starting from resultText or a fixed
 * fallback when it does not parse; ResultInputCallback receives the chosen value.
 */
package com.evdavik.live.calculatorxx;

final class ShowResultInputDialog implements ActionCallback
{
	final CalculatorFragment calculator;

	ShowResultInputDialog(CalculatorFragment calculator)
	{
		this.calculator = calculator;
	}

	@Override
	public final void execute()
	{
		NumberPickerDialog.show(calculator.context, calculator.fragmentManager, calculator.theme, calculator.context.getString(R.string.ccl_ccl), AppUtil.parseDouble(calculator.resultText, -0.521244891), new ResultInputCallback(this), 0.0);
	}
}
