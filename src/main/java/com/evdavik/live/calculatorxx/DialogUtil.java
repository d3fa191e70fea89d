package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.os.Vibrator;

import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog factories and the text helpers that the screens show results with.
 */
final class DialogUtil
{
	/**
	 * A number as the US writes it: digits with optional "," groups and an optional "." fraction.
	 */
	private static final Pattern US_NUMBER = Pattern.compile("\\d+(?:,\\d{3})*(?:\\.\\d+)?");

	/**
	 * The screen's title from the screen_titles entries ("CODE:Title"), or "" for an unknown code.
	 */
	static String getTitle(Context context, String code)
	{
		for (String entry : context.getResources().getStringArray(R.array.screen_titles))
		{
			String[] parts = AppUtil.split(entry, ":", 2);
			if (parts[0].equals(code))
				return parts[1];
		}
		return "";
	}

	/**
	 * Groups the integer digits of a US number in threes and appends the suffix, e.g. "12000.5" and
	 * " km" give "12,000.5 km".
	 */
	static String formatNumber(String usNumber, String suffix)
	{
		int point = usNumber.indexOf('.');
		String integer = point < 0 ? usNumber : usNumber.substring(0, point);
		String fraction = point < 0 ? "" : usNumber.substring(point);
		int start = integer.startsWith("-") ? 1 : 0;
		StringBuilder grouped = new StringBuilder(integer);
		for (int i = integer.length() - 3; i > start; i -= 3)
			grouped.insert(i, ',');
		return grouped + fraction + suffix;
	}

	/**
	 * Writes the US numbers in a result text with the device locale's marks, e.g. "12,000.5" as
	 * "12.000,5" in German. Text already in the locale's marks, with no groups and at most two
	 * decimals, is left as it is.
	 */
	static String localize(String text)
	{
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
		Matcher matcher = US_NUMBER.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find())
		{
			String number = matcher.group().replace(',', '\u0000').replace('.', symbols.getDecimalSeparator())
					.replace('\u0000', symbols.getGroupingSeparator());
			matcher.appendReplacement(result, Matcher.quoteReplacement(number));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	static DialogBuilder createListDialog(Context context, int theme)
	{
		return new DialogBuilder(context, theme, false);
	}

	static DialogBuilder createConfirmDialog(Context context, int theme)
	{
		return new DialogBuilder(context, theme, false);
	}

	/**
	 * A dialog that shows the keyboard for its fields.
	 */
	static DialogBuilder createInputDialog(Context context, int theme)
	{
		return new DialogBuilder(context, theme, true);
	}

	/**
	 * The keypad's feedback: a short vibration.
	 */
	static void playFeedback(Context context)
	{
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
	}

	static DatePickerDialog createDatePicker(Context context, int theme)
	{
		return new DatePickerDialog(context, theme);
	}

	/**
	 * A date (month 1 to 12) as the device's settings write it, in the long form ("March 5, 2026")
	 * or the short one ("3/5/26").
	 */
	static String formatDate(Context context, int year, int month, int day, boolean longForm)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		return (longForm ? android.text.format.DateFormat.getLongDateFormat(context) : android.text.format.DateFormat.getDateFormat(context)).format(calendar.getTime());
	}
}
