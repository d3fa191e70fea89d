/*
 * CalculatorFragment's onTap wraps each instance in a click listener that calls execute.
 */
package com.evdavik.live.calculatorxx;

/**
 * What a tap on one of the discount calculator's value fields does.
 */
interface ActionCallback
{
	void execute();
}
