/*
 * Turns taps on calculator keypad buttons into key codes for CalculatorFragment.pressKey, chosen
 * by each button's tag string.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;

final class KeypadClickListener implements View.OnClickListener
{
	final CalculatorFragment calculator;

	KeypadClickListener(CalculatorFragment calculator)
	{
		this.calculator = calculator;
	}

	@Override
	public final void onClick(View v)
	{
		// Feedback plays before the tag is examined, so it sounds even for tags that match no
		// case.
		if (calculator.feedbackEnabled)
			DialogUtil.playFeedback(calculator.context);

		// Digit tags 0 to 9 pass their own value; the other listed tags map to fixed codes, and
		// any tag not listed is ignored.
		switch (v.getTag().toString())
		{
			case "0":
				CalculatorFragment.pressKey(calculator, 0);
				break;
			case "1":
				CalculatorFragment.pressKey(calculator, 1);
				break;
			case "2":
				CalculatorFragment.pressKey(calculator, 2);
				break;
			case "3":
				CalculatorFragment.pressKey(calculator, 3);
				break;
			case "4":
				CalculatorFragment.pressKey(calculator, 4);
				break;
			case "5":
				CalculatorFragment.pressKey(calculator, 5);
				break;
			case "6":
				CalculatorFragment.pressKey(calculator, 6);
				break;
			case "7":
				CalculatorFragment.pressKey(calculator, 7);
				break;
			case "8":
				CalculatorFragment.pressKey(calculator, 8);
				break;
			case "9":
				CalculatorFragment.pressKey(calculator, 9);
				break;
			// The double-zero key uses code 10, the first code after the single digits.
			case "00":
				CalculatorFragment.pressKey(calculator, 10);
				break;
			case "colon":
				CalculatorFragment.pressKey(calculator, 11);
				break;
			case "erase":
				CalculatorFragment.pressKey(calculator, 12);
				break;
			case "init":
				CalculatorFragment.pressKey(calculator, 14);
				break;
			case "prev":
				CalculatorFragment.pressKey(calculator, 21);
				break;
			case "next":
				CalculatorFragment.pressKey(calculator, 22);
				break;
		}
	}
}
