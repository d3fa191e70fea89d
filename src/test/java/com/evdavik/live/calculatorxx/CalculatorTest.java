/*
 * Robolectric tests of the discount calculator on page 0. Keys are pressed by their view tags
 * inside dlc_keypad, and picker and list dialogs are found by their DialogBuilder tags. Most cases
 * enter a credit of 120 and a grade of 25, then check the result text for each mode and picker.
 */
package com.evdavik.live.calculatorxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest
{
	/**
	 * Each test method gets its own activity and starts from the default preferences.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private void press(String... tags)
	{
		// Each tag names a key, such as "erase" or "colon", and is searched for only inside the
		// keypad.
		for (String tag : tags)
			activity.findViewById(R.id.dlc_keypad).findViewWithTag(tag).performClick();
	}

	private String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private AlertDialog dialog(String tag)
	{
		// Idles first so the dialog fragment has been added before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ((DialogBuilder) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	private void pick(String tag, int item)
	{
		// Idles after the click so the pick's changes reach the views.
		dialog(tag).getListView().performItemClick(null, item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void typeResult(String value)
	{
		// Clicking the result opens the same single-value picker that the fields use. No idle
		// follows OK, and the next assertion reads the text directly.
		activity.findViewById(R.id.dlc_result).performClick();
		AlertDialog picker = dialog("NumberPickerDialog");
		((EditText) picker.findViewById(R.id.getvalue_single)).setText(value);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void keypadTypesIntoTheFieldsAndTheResultFollows()
	{
		activity.openPage(0);
		// Enters 120, moves to the second field, and enters 25. The result 90 is 120 less 25%.
		press("1", "2", "0", "next", "2", "5");
		assertEquals("90", text(R.id.dlc_result));
		press("erase");
		// Erase removes the 5, leaving 2, and 120 less 2% is 117.6.
		assertEquals("117.6", text(R.id.dlc_result));
		// The second colon adds no second point, so the keys give 100.5.
		press("init", "1", "00", "colon", "colon", "5");
		assertEquals("100.5", text(R.id.dlc_credit));
		assertEquals("", text(R.id.dlc_grade));
		press("next", "5", "prev", "erase");
		// prev returns to the first field and erase drops its 5, leaving "100." The result is 100
		// less 5%, which is 95.
		assertEquals("100.", text(R.id.dlc_credit));
		assertEquals("95", text(R.id.dlc_result));
	}

	@Test
	public void eachModeRecalculates()
	{
		activity.openPage(0);
		press("1", "2", "0", "next", "2", "5");
		// With 120 and 25, modes 0 to 4 give 120 less 25%, 25% of 120, 120 plus 25%, 120 less 25,
		// and 120 plus 25.
		String[] results = {"90", "30", "150", "95", "145"};
		for (int mode = 4; mode >= 0; mode--)
		{
			activity.findViewById(R.id.dlc_mode).performClick();
			pick("DLCModeDialog", mode);
			assertEquals(results[mode], text(R.id.dlc_result));
		}
	}

	@Test
	public void pickersReplaceTheFieldOrTheResult()
	{
		activity.openPage(0);
		press("1", "2", "0", "next", "2", "5");
		activity.findViewById(R.id.dlc_credit).performClick();
		AlertDialog picker = dialog("NumberPickerDialog");
		EditText field = picker.findViewById(R.id.getvalue_single);
		// The picker opens with the field's current value.
		assertEquals("120", field.getText().toString());
		field.setText("80.456");
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(picker.isShowing());
		// 80.456 is shown with two decimal places.
		assertEquals("80.46", text(R.id.dlc_credit));
		// The result is 80.46 less 25%, shown as 60.34.
		assertEquals("60.34", text(R.id.dlc_result));

		// A typed result works the discount back, and the next key press keeps the two in step.
		typeResult("7");
		assertEquals("7", text(R.id.dlc_result));
		// A typed result of 7 sets the grade back from the price: (1 - 7 / 80.46) × 100 is about
		// 91.3.
		assertEquals("91.3", text(R.id.dlc_grade));
		press("colon");
		// The next key press leaves the typed result in place.
		assertEquals("7", text(R.id.dlc_result));

		// An empty field starts the picker empty, and an empty picker gives 0.
		press("init");
		activity.findViewById(R.id.dlc_grade).performClick();
		picker = dialog("NumberPickerDialog");
		assertEquals("", ((EditText) picker.findViewById(R.id.getvalue_single)).getText().toString());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("0", text(R.id.dlc_grade));
	}

	@Test
	public void aTypedResultGivesAnAmountDiscountButNeedsAPriceForAPercentage()
	{
		activity.openPage(0);
		press("1", "2", "0", "next", "2", "5");
		activity.findViewById(R.id.dlc_mode).performClick();
		pick("DLCModeDialog", 3);
		// In mode 3 the typed 90 sets the grade to 120 - 90 = 30.
		typeResult("90");
		assertEquals("30", text(R.id.dlc_grade));

		// Clears everything and enters only a grade of 10, leaving the price empty.
		press("init", "next", "1", "0");
		activity.findViewById(R.id.dlc_mode).performClick();
		pick("DLCModeDialog", 0);
		typeResult("5");
		assertEquals("10", text(R.id.dlc_grade));
		// With no price a percentage cannot be worked back, so the grade stays 10 and the result
		// takes the typed 5.
		assertEquals("5", text(R.id.dlc_result));
	}

	@Test
	public void decimalPlacesReformatAndAreKept()
	{
		activity.openPage(0);
		press("1", "colon", "2", "3", "4", "5");
		// The default of two places cuts 1.2345 to 1.23.
		assertEquals("1.23", text(R.id.dlc_credit));
		shadowOf(activity).clickMenuItem(R.id.menu_c_dlc_decimal);
		pick("DLCDecimalDialog", 3);
		// List item 3 sets three decimal places, shown as 1.234.
		assertEquals("1.234", text(R.id.dlc_credit));
		shadowOf(activity).clickMenuItem(R.id.menu_c_dlc_decimal);
		pick("DLCDecimalDialog", 0);
		assertEquals("1", text(R.id.dlc_credit));
		// Item 0 sets zero places, and the choice is saved as the string "0".
		assertEquals("0", PreferenceManager.getDefaultSharedPreferences(activity).getString("DiscountDecimalPlaces", ""));

		activity.openPage(0);
		press("2", "colon", "5", "6");
		// The reopened page keeps zero places, so 2.56 gives a result of 3.
		assertEquals("3", text(R.id.dlc_result));
	}

	@Test
	public void keyPressVibratesOnlyWithFeedbackOn()
	{
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		activity.openPage(0);
		press("1");
		// With feedback off, a key press does not vibrate.
		assertEquals(0, shadowOf(vibrator).getMilliseconds());

		shadowOf(activity).clickMenuItem(R.id.menu_c_dlc_setting_text);
		ListView list = activity.findViewById(android.R.id.list);
		// A ListView creates its child views only on layout, so measuring and laying out first
		// lets getChildAt(1) return a row.
		list.measure(0, 0);
		list.layout(0, 0, 320, 800);
		// Item 1 of the settings list turns on dlc_feedback.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("dlc_feedback", false));
		activity.openPage(0);
		press("1");
		assertTrue(shadowOf(vibrator).isVibrating());
	}
}
