package com.evdavik.live.calculatorxx;

final class ShowGradeInputDialog implements ActionCallback
{
	final CalculatorFragment calculator;

	ShowGradeInputDialog(CalculatorFragment calculator)
	{
		this.calculator = calculator;
	}

	@Override
	public final void execute()
	{
		// The picker starts from the current discountText. The fixed fallback is used when that text
		// does not parse.
		NumberPickerDialog.show(calculator.context, calculator.fragmentManager, calculator.theme, calculator.context.getString(R.string.ccl_ccl), AppUtil.parseDouble(calculator.discountText, -0.521244891), new GradeInputCallback(this), 0.0);
	}
}
