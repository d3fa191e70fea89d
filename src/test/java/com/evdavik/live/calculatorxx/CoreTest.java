/*
 * Robolectric tests of the shared helpers: number parsing with fallbacks, splitting and joining,
 * title lookup by code, number grouping, locale-specific decimal marks, and the DialogBuilder
 * button wiring. Only the title and dialog tests build an activity.
 */
package com.evdavik.live.calculatorxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest
{
	@Test
	public void parsingFallsBackOnTextThatIsNoNumber()
	{
		// Leading whitespace is tolerated, and text that is not a number returns the fallback.
		assertEquals(7, AppUtil.parseInt(" 7", 0));
		assertEquals(3, AppUtil.parseInt("x", 3));
		// null input returns the fallback rather than throwing.
		assertEquals(-1.0, AppUtil.parseDouble(null, -1.0), 0);
		assertEquals(2.5f, AppUtil.parseFloat("", 2.5f), 0);
		// The limit of 2 stops at the first colon, so the second part keeps ": US".
		assertArrayEquals(new String[]{"USD", "Dollar: US"}, AppUtil.split("USD:Dollar: US", ":", 2));
		// The month and day are padded to two digits, for example 3 becomes "03".
		assertEquals("2026-03-05", AppUtil.joinDate(2026, 3, 5, "-"));
	}

	@Test
	public void titlesAreLookedUpByCode()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Fuel cost", DialogUtil.getTitle(activity, "FCS"));
		// An unknown code gives an empty title.
		assertEquals("", DialogUtil.getTitle(activity, "XYZ"));
	}

	@Test
	public void numbersAreGroupedAsTheUsWritesThem()
	{
		// Thousands get commas, and the fraction and the suffix are kept.
		assertEquals("12,000.5 km", DialogUtil.formatNumber("12000.5", " km"));
		assertEquals("-123,456", DialogUtil.formatNumber("-123456", ""));
		// Numbers under 1,000 get no separator.
		assertEquals("999", DialogUtil.formatNumber("999", ""));
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void resultsAreWrittenAsTheLocaleWritesNumbers()
	{
		// Under de-DE the comma and the point swap places: "$12,000.50" becomes "$12.000,50" and
		// "3.5" becomes "3,5".
		assertEquals("$12.000,50 / 3,5", DialogUtil.localize("$12,000.50 / 3.5"));
		// Already in the locale's marks: left as it is.
		assertEquals("15,00 km", DialogUtil.localize("15,00 km"));
	}

	@Test
	public void dialogButtonsCallTheirListenerOrJustClose()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final List<Integer> clicks = new ArrayList<>();
		ButtonListener listener = new ButtonListener()
		{
			@Override
			public void onButtonClick(int which)
			{
				clicks.add(which);
			}
		};
		// The positive button has a listener, and the negative button is given null.
		DialogBuilder dialog = DialogUtil.createConfirmDialog(activity, 0).setTitle("T").setPositiveButton(listener).setNegativeButton(null);
		dialog.show(activity.getFragmentManager(), "tag");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog shown = (AlertDialog) dialog.getDialog();
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A button with a listener reports its id and leaves the dialog open.
		assertTrue(shown.isShowing());
		assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
		// A button given null only closes the dialog.
		shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shown.isShowing());

		DialogBuilder list = DialogUtil.createListDialog(activity, 1).setItems(new String[]{"a", "b"}, listener, null);
		list.show(activity.getFragmentManager(), "list");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog items = (AlertDialog) list.getDialog();
		// A list item click passes the item index to the same listener and closes the list.
		items.getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The first entry is the positive button id and the second is item index 1.
		assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, 1), clicks);
		assertFalse(items.isShowing());
	}
}
