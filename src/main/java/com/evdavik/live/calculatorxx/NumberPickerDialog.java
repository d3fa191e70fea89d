/*
 * Builds a one-field number input from the shared get-value layout by hiding its second and third
 * fields and its unit label. It styles the field for the theme and shows it as an input dialog.
 * The OK listener reads the field when pressed, parses it with minimum as the fallback, passes the
 * number to the callback and closes the dialog; the cancel button gets no listener.
 */
package com.evdavik.live.calculatorxx;

import android.app.FragmentManager;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A dialog with one number field. The field starts with startValue, or empty when startValue is
 * below minimum; OK hands the typed value to the callback (an empty field gives minimum) and
 * closes.
 */
final class NumberPickerDialog
{
	static void show(Context context, FragmentManager fragmentManager, int theme, String title, double startValue, final DoubleCallback callback, final double minimum)
	{
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_getvalue, null, false);
		final EditText field = (EditText) layout.findViewById(R.id.getvalue_single);
		// Decimal numbers, with no signed flag set.
		field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		int pad = context.getResources().getDimensionPixelSize(R.dimen.pad_maj);
		ThemeUtil.applyBackground(context, field, theme, pad, 0, pad, 0, false);
		field.setTextColor(ThemeUtil.getTextColor(theme, true));
		layout.findViewById(R.id.getvalue_multia).setVisibility(View.GONE);
		layout.findViewById(R.id.getvalue_multib).setVisibility(View.GONE);
		layout.findViewById(R.id.getvalue_unit).setVisibility(View.GONE);
		// For example, with minimum 0 a startValue of -1 leaves the field empty, while 2.5 shows
		// "2.5".
		if (startValue >= minimum)
			field.setText(new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US)).format(startValue));

		final DialogBuilder dialog = DialogUtil.createInputDialog(context, theme);
		dialog.setTitle(title).setView(layout).setPositiveButton(new ButtonListener()
		{
			@Override
			public final void onButtonClick(int which)
			{
				// The field is read at click time, so edits made while the dialog was open are
				// counted.
				callback.onValue(AppUtil.parseDouble(field.getText().toString(), minimum));
				dialog.close(false);
			}
		}).setNegativeButton(null).show(fragmentManager, "NumberPickerDialog");
	}
}
