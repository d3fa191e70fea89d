/*
 * Fits its text again whenever its size or its text changes, through fit in both cases.
 * maxTextSize, read once after the layout attributes are applied, is the starting size. fit
 * measures with a separate copy of the view's paint and sets only the final size, in pixels.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose text shrinks from its layout size until it fits the view's width.
 */
public class CSV_TextView_AutoFit extends TextView
{
	private final float maxTextSize;
	private final Paint measure = new Paint();

	public CSV_TextView_AutoFit(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		maxTextSize = getTextSize();
		setSingleLine();
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		fit(width);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after)
	{
		super.onTextChanged(text, start, before, after);
		fit(getWidth());
	}

	private void fit(int width)
	{
		// Any call made while TextView's own constructor runs comes before measure and maxTextSize
		// are assigned; the view has no width then, so the return below keeps them from being
		// used.
		int available = width - getPaddingLeft() - getPaddingRight();
		// Until the view is laid out there is no width to fit.
		if (available <= 0)
			return;
		// Copying the paint keeps the typeface and other settings while the trial sizes stay off
		// the view.
		measure.set(getPaint());
		float size = maxTextSize;
		measure.setTextSize(size);
		// Shrinks one pixel at a time, for example from 40 px to 39, 38 and so on, stopping when
		// the text fits or at 1 even if it still overflows.
		while (size > 1 && measure.measureText(getText().toString()) > available)
			measure.setTextSize(--size);
		// Set in pixels, because maxTextSize came from getTextSize, which is in pixels.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
