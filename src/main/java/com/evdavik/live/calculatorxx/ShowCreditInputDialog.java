package com.evdavik.live.calculatorxx;

final class ShowCreditInputDialog implements ActionCallback
{
	final CalculatorFragment calculator;

	ShowCreditInputDialog(CalculatorFragment calculator)
	{
		this.calculator = calculator;
	}

	@Override
	public final void execute()
	{
		// The picker starts from the current priceText. The fixed fallback is used when that text
		// does not parse.
		NumberPickerDialog.show(calculator.context, calculator.fragmentManager, calculator.theme, calculator.context.getString(R.string.ccl_ccl), AppUtil.parseDouble(calculator.priceText, -0.521244891), new CreditInputCallback(this), 0.0);
	}
}
