/*
 * A callback with no arguments and no result, called through execute.
 */
package com.evdavik.live.calculatorxx;

/**
 * A pick of the discount calculator's mode chooser.
 */
interface SimpleCallback
{
	void execute();
}
