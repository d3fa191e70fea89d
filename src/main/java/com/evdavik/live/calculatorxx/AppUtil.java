/*
 * Stateless static helpers shared by the pages. The parse methods never throw: any runtime
 * exception, whether from null or from bad text, yields the fallback. joinDate and padNumber build
 * fixed-width digit strings under Locale.US. The last three build intents and start activities
 * from the given context.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * General helpers: text checks and parsing with a fallback, and the share menu's intents.
 */
final class AppUtil
{
	static boolean isEmpty(CharSequence text)
	{
		// Null counts as empty; text made only of spaces does not.
		return text == null || text.length() == 0;
	}

	static int parseInt(String text, int fallback)
	{
		try
		{
			// trim on null throws NullPointerException, which the catch turns into the fallback
			// just as it does NumberFormatException; for example " 12 " gives 12, while "1.5"
			// gives the fallback.
			return Integer.parseInt(text.trim());
		}
		catch (RuntimeException e)
		{
			return fallback;
		}
	}

	static double parseDouble(String text, double fallback)
	{
		try
		{
			return Double.parseDouble(text.trim());
		}
		catch (RuntimeException e)
		{
			return fallback;
		}
	}

	static float parseFloat(String text, float fallback)
	{
		try
		{
			return Float.parseFloat(text.trim());
		}
		catch (RuntimeException e)
		{
			return fallback;
		}
	}

	/**
	 * Splits at the literal separator, into at most limit parts.
	 */
	static String[] split(String text, String separator, int limit)
	{
		// Quoting makes separators such as "." or "|" match literally instead of as regex symbols;
		// limit works as in String.split, so 0 drops trailing empty parts.
		return text.split(Pattern.quote(separator), limit);
	}

	/**
	 * For example 2026, 3, 5 and "-" give "2026-03-05", which sorts as text in date order.
	 */
	static String joinDate(int year, int month, int day, String separator)
	{
		// The widths are minimums, so a five-digit year is printed in full rather than cut.
		return padNumber(year, 4) + separator + padNumber(month, 2) + separator + padNumber(day, 2);
	}

	/**
	 * Left-pads with zeros to width digits, in ASCII digits whatever the locale.
	 */
	static String padNumber(int number, int width)
	{
		// For example padNumber(7, 3) gives "007", and a number wider than width is printed whole.
		return String.format(Locale.US, "%0" + width + "d", number);
	}

	static void shareApp(Context context, String message, String title, String url)
	{
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		// The url follows the message after one space, inside the same text extra.
		send.putExtra(Intent.EXTRA_TEXT, message + " " + url);
		context.startActivity(Intent.createChooser(send, title));
	}

	/**
	 * Searches the store for the apps that share this app's package prefix.
	 */
	static void showOtherApps(Context context)
	{
		String packageName = context.getPackageName();
		// Everything before the last dot, so a package x.y.z searches for x.y.
		String prefix = packageName.substring(0, packageName.lastIndexOf('.'));
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + prefix)));
	}

	static void openStorePage(Context context, String packageName)
	{
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
