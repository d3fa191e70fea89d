/*
 * Callers subclass it, often anonymously, as CalculatorFragment does for its list dialogs.
 */
package com.evdavik.live.calculatorxx;

/**
 * Listens to a DialogBuilder button or list item. which is the button (DialogInterface.BUTTON_*)
 * or the item's index.
 */
abstract class ButtonListener
{
	public abstract void onButtonClick(int which);
}
