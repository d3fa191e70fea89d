/*
 * Exercises the mileage page, where the before, level, amount and after rows each open a tagged
 * input dialog. Once all four are entered, the result row shows distance per volume. Helpers click
 * a view and idle the main looper so dialog fragments are committed, then find the dialog by its
 * tag. dialog() returns null both when no fragment exists and when its dialog is not showing,
 * which lets tests assert that a row opened nothing or that a dialog closed. Units default from
 * the network country, and values persist into a new activity.
 */
package com.evdavik.live.calculatorxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MileageTest {

    /**
     * Page 4 opens fresh for each test method, and reassigning the field simulates a restart.
     */
    private MainActivity activity = open();

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openPage(4);
        return activity;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog(String tag) {
        DialogBuilder builder = (DialogBuilder) activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment may stay registered after its dialog is dismissed, so a dialog that is not
        // showing counts as absent.
        return builder == null || builder.getDialog() == null || !builder.getDialog().isShowing() ? null : (AlertDialog) builder.getDialog();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void button(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Works only for dialogs with a single numeric field, and the positive button stores the
     * value.
     */
    private void enter(int row, String tag, String value) {
        click(row);
        AlertDialog dialog = dialog(tag);
        ((EditText) dialog.findViewById(R.id.getvalue_single)).setText(value);
        button(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private void enterFirstThree() {
        enter(R.id.lay_mileage_before, "MBeforeInputDialog", "12000");
        enter(R.id.lay_mileage_level, "MLevelInputDialog", "50");
        enter(R.id.lay_mileage_amount, "MAmountInputDialog", "30");
    }

    @Test
    public void fourValuesGiveTheMileage() {
        enterFirstThree();
        assertEquals("12,000 km", text(R.id.lay_mileage_before_summary));
        assertEquals("50 %", text(R.id.lay_mileage_level_summary));
        assertEquals("30 ℓ", text(R.id.lay_mileage_amount_summary));
        // With three values entered, the after row prompts with the chosen level, echoing the 50
        // %.
        assertEquals("Drive, fill up back to 50 % and enter the distance then", text(R.id.lay_mileage_after_summary));
        enter(R.id.lay_mileage_after, "MAfterInputDialog", "12450");
        assertEquals("12,450 km", text(R.id.lay_mileage_after_summary));
        // Mileage is distance over fuel: (12450 − 12000) km / 30 ℓ = 450 / 30 = 15.00 km/ℓ.
        assertEquals("15.00 km/ℓ", text(R.id.lay_mileage_result_summary));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void theResultTakesTheLocalesDecimalMark() {
        enterFirstThree();
        enter(R.id.lay_mileage_after, "MAfterInputDialog", "12450");
        assertEquals("15,00 km/ℓ", text(R.id.lay_mileage_result_summary));
    }

    @Test
    public void theBeforeUnitSwitchesBetweenKmAndMi() {
        click(R.id.lay_mileage_before);
        AlertDialog dialog = dialog("MBeforeInputDialog");
        TextView unit = dialog.findViewById(R.id.getvalue_unit);
        unit.performClick();
        assertEquals("mi", unit.getText().toString());
        // Cancel takes the switch back.
        button(dialog, DialogInterface.BUTTON_NEGATIVE);
        // After the cancel, the stored values still come out in km.
        enterFirstThree();
        assertEquals("12,000 km", text(R.id.lay_mileage_before_summary));

        click(R.id.lay_mileage_before);
        dialog = dialog("MBeforeInputDialog");
        dialog.findViewById(R.id.getvalue_unit).performClick();
        button(dialog, DialogInterface.BUTTON_POSITIVE);
        // Confirming after one tap stores miles, and the amount unit follows to gallons, so the
        // distance and volume units change together.
        assertEquals("12,000 mi", text(R.id.lay_mileage_before_summary));
        assertEquals("30 gal", text(R.id.lay_mileage_amount_summary));
    }

    @Test
    public void usGbAndCaNetworksStartInMiles() {
        // The country is set before open(), so that the newly built activity starts in miles.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
        activity = open();
        enter(R.id.lay_mileage_before, "MBeforeInputDialog", "12000");
        assertEquals("12,000 mi", text(R.id.lay_mileage_before_summary));
    }

    @Test
    public void aPresetLevelFillsTheField() {
        click(R.id.lay_mileage_level);
        AlertDialog input = dialog("MLevelInputDialog");
        input.findViewById(R.id.getvalue_unit).performClick();
        idle();
        // On the level dialog, the unit label opens a list of preset levels. Choosing position 3
        // closes that list and writes 12.5 into the level field, which stays open.
        dialog("MLevelChooseDialog").getListView().performItemClick(null, 3, 3);
        idle();
        assertNull(dialog("MLevelChooseDialog"));
        assertEquals("12.5", ((EditText) input.findViewById(R.id.getvalue_single)).getText().toString());
    }

    @Test
    public void theAmountIsCalculatedFromTotalAndUnitPrice() {
        click(R.id.lay_mileage_amount);
        AlertDialog input = dialog("MAmountInputDialog");
        input.findViewById(R.id.getvalue_unit).performClick();
        idle();
        // On the amount dialog, the unit label instead opens a calculator that works the amount
        // out from the total paid and the price per unit.
        AlertDialog calculate = dialog("MCalculDialog");
        ((EditText) calculate.findViewById(R.id.mileage_calculate_total)).setText("45000");
        ((EditText) calculate.findViewById(R.id.mileage_calculate_unitp)).setText("1500");
        button(calculate, DialogInterface.BUTTON_POSITIVE);
        assertNull(dialog("MCalculDialog"));
        // 45000 / 1500 = 30, which is written back into the amount field and not stored directly.
        assertEquals("30", ((EditText) input.findViewById(R.id.getvalue_single)).getText().toString());
    }

    @Test
    public void theResultRowOpensTheFirstMissingInput() {
        // The after row stays inert until the three earlier values exist.
        click(R.id.lay_mileage_after);
        assertNull(dialog("MAfterInputDialog"));
        // The result row opens the first missing input in order: before, then level, then after.
        // Cancelling each one leaves its value missing, so the next tap asks for it again.
        click(R.id.lay_mileage_result);
        button(dialog("MBeforeInputDialog"), DialogInterface.BUTTON_NEGATIVE);
        enter(R.id.lay_mileage_before, "MBeforeInputDialog", "12000");
        click(R.id.lay_mileage_result);
        button(dialog("MLevelInputDialog"), DialogInterface.BUTTON_NEGATIVE);
        enterFirstThree();
        click(R.id.lay_mileage_result);
        button(dialog("MAfterInputDialog"), DialogInterface.BUTTON_NEGATIVE);
        click(R.id.lay_mileage_after);
        // With the first three values entered, the after row opens its own dialog.
        assertNotNull(dialog("MAfterInputDialog"));
    }

    @Test
    public void valuesSurviveARestartAndClearEmptiesThem() {
        enterFirstThree();
        activity = open();
        assertEquals("12,000 km", text(R.id.lay_mileage_before_summary));
        shadowOf(activity).clickMenuItem(R.id.menu_c_mileage_clear);
        idle();
        button(dialog("MGDataResetDialog"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Tap to enter", text(R.id.lay_mileage_before_summary));
        assertEquals("Tap to enter", text(R.id.lay_mileage_amount_summary));
        // Clearing also empties the stored values, so a further restart stays empty.
        activity = open();
        assertEquals("Tap to enter", text(R.id.lay_mileage_level_summary));
    }
}
