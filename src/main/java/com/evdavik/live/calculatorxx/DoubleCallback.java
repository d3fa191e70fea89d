/*
 * Holds only the one abstract method; implementations receive the value as a double.
 */
package com.evdavik.live.calculatorxx;

/**
 * Given the value typed into a NumberPickerDialog.
 */
abstract class DoubleCallback
{
	public abstract void onValue(double value);
}
