/*
 * Drives the health page of MainActivity under Robolectric. Each test taps a row, fills the input
 * dialog it opens, and reads back the row summaries, the stored preferences or the latest toast.
 * Each dialog is found as a DialogBuilder fragment by its tag, after the main looper is idled so
 * that pending fragment transactions and posted clicks have run. The helpers build on each other:
 * tap clicks a row and looks the dialog up, enter switches its unit if needed and then types and
 * confirms, and shown reads a summary. Stored values outlive a fresh start() within one test.
 */
package com.evdavik.live.calculatorxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthTest
{
	/**
	 * JUnit makes a new instance for each test method, so every test begins on a freshly built
	 * activity with page 5 open. Tests that reassign this field simulate a restart.
	 */
	private MainActivity activity = start();

	private static MainActivity start()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.openPage(5);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private AlertDialog dialog(String tag)
	{
		// Idling first lets a dialog fragment shown by the preceding click be committed; otherwise
		// findFragmentByTag would still return null.
		shadowOf(Looper.getMainLooper()).idle();
		DialogBuilder d = (DialogBuilder) activity.getFragmentManager().findFragmentByTag(tag);
		// Null when no fragment has that tag. The cast assumes every DialogBuilder wraps an
		// AlertDialog.
		return d == null ? null : (AlertDialog) d.getDialog();
	}

	private AlertDialog tap(int row, String tag)
	{
		activity.findViewById(row).performClick();
		return dialog(tag);
	}

	private void press(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(AlertDialog dialog, int field, String text)
	{
		((EditText) dialog.findViewById(field)).setText(text);
	}

	/** Enters a value in a dialog, tapping the unit first when it shows another one. */
	private void enter(AlertDialog dialog, String unit, String text)
	{
		TextView unitView = dialog.findViewById(R.id.getvalue_unit);
		// A height or weight dialog shows one unit at a time, so one tap toggles it, for example
		// from feet to cm. A dialog without a unit label takes plain text in gettext_edit instead,
		// which is how the age dialog is filled with a null unit.
		if (unitView != null && !unitView.getText().toString().equals(unit))
			unitView.performClick();
		type(dialog, unitView == null ? R.id.gettext_edit : R.id.getvalue_single, text);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	private String shown(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsTakeHeightInCmOrFeetAndWeightInKgOrLbs()
	{
		// A US device starts in feet and inches.
		AlertDialog height = tap(R.id.lay_health_height, "HeightInputDialog");
		type(height, R.id.getvalue_multia, "5");
		type(height, R.id.getvalue_multib, "11");
		press(height, DialogInterface.BUTTON_POSITIVE);
		assertEquals("5' 11\"", shown(R.id.lay_health_height_summary));
		// Feet and inches are stored in centimetres: 5 ft 11 in is 71 in, and 71 × 2.54 gives
		// 180.34.
		assertEquals(180.34f, Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(activity).getString("Health_Height", "")), 0.01f);

		enter(tap(R.id.lay_health_height, "HeightInputDialog"), "cm", "170");
		enter(tap(R.id.lay_health_weight, "WeightInputDialog"), "kg", "60");
		assertEquals("170.0 cm", shown(R.id.lay_health_height_summary));
		assertEquals("60.00 kg", shown(R.id.lay_health_weight_summary));
		// BMI is weight over height squared: 60 / (1.70 × 1.70) = 60 / 2.89 ≈ 20.76.
		assertEquals("20.76 : Normal", shown(R.id.lay_health_bmi_summary));

		AlertDialog weight = tap(R.id.lay_health_weight, "WeightInputDialog");
		weight.findViewById(R.id.getvalue_unit).performClick();
		// Switching to pounds converts the kilograms already in the field: 60 kg ≈ 132.28 lb.
		assertEquals("132.28", ((EditText) weight.findViewById(R.id.getvalue_single)).getText().toString());
		press(weight, DialogInterface.BUTTON_NEGATIVE);
		// Cancelling drops the unit switch, so the stored weight and its summary stay in kg.
		assertEquals("60.00 kg", shown(R.id.lay_health_weight_summary));
	}

	@Test
	public void bmiRowAsksForHeightAndWeightThenShowsTheTable()
	{
		// While a value is missing, tapping the BMI row opens the input for it, height first and
		// then weight. Only when both are known does the row open the table.
		enter(tap(R.id.lay_health_bmi, "HeightInputDialog"), "cm", "170");
		enter(tap(R.id.lay_health_bmi, "WeightInputDialog"), "kg", "60");
		AlertDialog table = tap(R.id.lay_health_bmi, "BMITableDialog");
		table.findViewById(R.id.bmitable_norm_lay).performClick();
		// The normal row's range is BMI 18.5 to 25 times the height squared: 18.5 × 2.89 ≈ 53.47
		// and 25 × 2.89 = 72.25.
		assertEquals("53.47 kg - 72.25 kg", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bmrRowAsksForEachMissingValueInTurn()
	{
		enter(tap(R.id.lay_health_bmr, "HeightInputDialog"), "cm", "175");
		enter(tap(R.id.lay_health_bmr, "WeightInputDialog"), "kg", "70");
		enter(tap(R.id.lay_health_bmr, "AgeInputDialog"), null, "30");
		// Gender is the last value the BMR row asks for. Item 0 is Male, and picking it completes
		// the inputs, so the BMR summary fills in.
		tap(R.id.lay_health_bmr, "GenderChooseDialog").getListView().performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Male", shown(R.id.lay_health_gender_summary));
		assertEquals("1701.17 kcal", shown(R.id.lay_health_bmr_summary));
	}

	@Test
	public void valuesSurviveARestartUntilCleared()
	{
		enter(tap(R.id.lay_health_height, "HeightInputDialog"), "cm", "170");
		enter(tap(R.id.lay_health_age, "AgeInputDialog"), null, "30");
		// Building a new activity reads the values back from the default shared preferences.
		activity = start();
		assertEquals("170.0 cm", shown(R.id.lay_health_height_summary));
		assertEquals("30", shown(R.id.lay_health_age_summary));

		// This same menu object is read again after the panel opens below, so its item visibility
		// reflects that later state.
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertTrue(menu.findItem(R.id.menu_c_health_clear).isVisible());
		shadowOf(activity).clickMenuItem(R.id.menu_c_health_clear);
		// Clearing goes through a confirmation dialog, and only its positive button empties the
		// rows.
		press(dialog("HDataResetDialog"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Tap to enter", shown(R.id.lay_health_height_summary));
		assertEquals("Tap to enter", shown(R.id.lay_health_age_summary));
		assertEquals("Enter the values above", shown(R.id.lay_health_bmi_summary));

		// With the panel open the menu shows share in place of clear.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.findItem(R.id.menu_c_health_clear).isVisible());
		assertTrue(menu.findItem(R.id.menu_c_health_share).isVisible());
	}
}
