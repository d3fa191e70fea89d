/*
 * Holds the fixed colour pairs for themes 0 and 1 and builds the drawables behind fields and list
 * rows. Every lookup goes through pick, so theme values outside 0 and 1 fall back to index 0. The
 * drawables are rounded GradientDrawables. Clickable ones are wrapped in a StateListDrawable that
 * swaps to the pressed colour.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * The colours of theme 0 (light) and theme 1 (dark), and the backgrounds of fields and rows.
 */
final class ThemeUtil
{
	/**
	 * Each array holds the colour for theme 0 at index 0 and the colour for theme 1 at index 1.
	 */
	private static final int[] BACKGROUND = {0xFFF2F2F2, 0xFF121212};
	private static final int[] FIELD = {0xFFFFFFFF, 0xFF262626};
	private static final int[] PRESSED = {0xFFD0D0D0, 0xFF4A4A4A};
	private static final int[] TEXT = {0xFF212121, 0xFFEEEEEE};
	private static final int[] TEXT_MUTED = {0xFF757575, 0xFF9E9E9E};
	private static final int[] ACCENT = {0xFF1565C0, 0xFF64B5F6};
	private static final int[] DIVIDER = {0xFFDDDDDD, 0xFF3A3A3A};

	/**
	 * Any theme other than 1 is the light one.
	 */
	private static int pick(int[] colors, int theme)
	{
		// For example, theme 2 or theme -1 both read index 0, so no theme value can index past the
		// arrays.
		return colors[theme == 1 ? 1 : 0];
	}

	/**
	 * The normal text colour, or the muted one for hints and unset values.
	 */
	static int getTextColor(int theme, boolean normal)
	{
		return pick(normal ? TEXT : TEXT_MUTED, theme);
	}

	static int getBackgroundColor(int theme)
	{
		return pick(BACKGROUND, theme);
	}

	/**
	 * The colour that a result stands out in.
	 */
	static int getAccentColor(int theme)
	{
		return pick(ACCENT, theme);
	}

	static int dividerColor(int theme)
	{
		return pick(DIVIDER, theme);
	}

	/**
	 * A field's rounded, framed background with the given padding (the frame shows it on a dialog
	 * of the field's colour); a clickable one darkens while pressed.
	 */
	static void applyBackground(Context context, View view, int theme, int left, int top, int right, int bottom, boolean clickable)
	{
		// The corner radius is read from the pad_min dimension, in pixels.
		float radius = context.getResources().getDimension(R.dimen.pad_min);
		int frame = pick(DIVIDER, theme);
		// The frame colour comes from DIVIDER, whose entries are nonzero, so fields made here
		// always get a frame.
		view.setBackground(clickable ? pressable(theme, radius, frame) : shape(pick(FIELD, theme), radius, frame));
		view.setPadding(left, top, right, bottom);
	}

	/**
	 * A clickable row's background, which darkens while pressed, with the given padding.
	 */
	static void applyRowBackground(Context context, View view, int theme, int left, int top, int right, int bottom)
	{
		// A radius of 0 and a frame of 0 give square corners and no stroke.
		view.setBackground(pressable(theme, 0, 0));
		view.setPadding(left, top, right, bottom);
	}

	private static StateListDrawable pressable(int theme, float radius, int frame)
	{
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first state set that matches. The pressed state must
		// therefore be added before the catch-all empty set, or the pressed colour would never
		// show.
		states.addState(new int[]{android.R.attr.state_pressed}, shape(pick(PRESSED, theme), radius, frame));
		// An empty state set matches every state, so it acts as the default.
		states.addState(new int[0], shape(pick(FIELD, theme), radius, frame));
		return states;
	}

	/**
	 * A frame colour of 0 draws no frame.
	 */
	private static GradientDrawable shape(int color, float radius, int frame)
	{
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(radius);
		// The stroke is 1 pixel wide in the frame colour.
		if (frame != 0)
			shape.setStroke(1, frame);
		return shape;
	}
}
