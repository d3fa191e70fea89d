/*
 * One-method function of a float, handed to code that lets the caller choose the conversion.
 */
package com.evdavik.live.calculatorxx;

/**
 * Maps one value to another, e.g. a size in dp to pixels.
 */
interface FloatMapper
{
	float map(float value);
}
