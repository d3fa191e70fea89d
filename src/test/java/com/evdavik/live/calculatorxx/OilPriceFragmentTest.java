/*
 * Tests the fuel cost page, where distance, fuel efficiency and price per volume rows feed two
 * results: the cost and the volume needed. Input dialogs are looked up by tag, and dialog() fails
 * the test when a tag is missing instead of returning null. enter() taps the unit label a given
 * number of times to step through the units, then types and confirms. The currency comes from the
 * OilPriceCurrency preference and the units from the network country, and all values persist in
 * shared preferences.
 */
package com.evdavik.live.calculatorxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OilPriceFragmentTest {
    /**
     * A fresh activity on page 3 for each test method. Tests reassign it to restart after changing
     * preferences or the country.
     */
    private MainActivity activity = start();

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openPage(3);
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog(String tag) {
        DialogBuilder builder = (DialogBuilder) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, builder);
        return (AlertDialog) builder.getDialog();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Types the value into the open dialog, tapping its unit label first the given number of times.
    private void enter(String tag, int unitTaps, String value) {
        AlertDialog input = dialog(tag);
        // Each tap advances the unit label one step. In the first test, two taps take efficiency
        // from its starting unit to ℓ/100km.
        for (int i = 0; i < unitTaps; i++) input.findViewById(R.id.getvalue_unit).performClick();
        ((EditText) input.findViewById(R.id.getvalue_single)).setText(value);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void enterAll() {
        click(R.id.lay_oilprice_todistance);
        enter("DistanceInputDialog", 0, "300");
        click(R.id.lay_oilprice_fueleff);
        enter("FuelEffInputDialog", 0, "15");
        click(R.id.lay_oilprice_oilprice);
        enter("FuelCostInputDialog", 0, "1.5");
    }

    @Test
    public void valuesFromTheRowsGiveCostAndVolume() {
        enterAll();
        // 300 km / 15 km/ℓ = 20 ℓ, and 20 ℓ × 1.5 = 30.00. The volume summary has no space before
        // its unit.
        assertEquals("$30.00", text(R.id.lay_oilprice_resultcost_summary));
        assertEquals("20ℓ", text(R.id.lay_oilprice_resultamount_summary));

        click(R.id.lay_oilprice_fueleff);
        // After two unit taps, efficiency is in ℓ/100km: 300 km × 6 / 100 = 18 ℓ, and 18 × 1.5 =
        // 27.00.
        enter("FuelEffInputDialog", 2, "6");
        assertEquals("6 ℓ/100km", text(R.id.lay_oilprice_fueleff_summary));
        assertEquals("$27.00", text(R.id.lay_oilprice_resultcost_summary));
        assertEquals("18ℓ", text(R.id.lay_oilprice_resultamount_summary));

        click(R.id.lay_oilprice_todistance);
        // One tap switches distance to miles, and confirming an empty value clears the distance,
        // so both results fall back to the prompt.
        enter("DistanceInputDialog", 1, "");
        assertEquals("Tap to enter", text(R.id.lay_oilprice_todistance_summary));
        assertEquals("Enter the values above", text(R.id.lay_oilprice_resultcost_summary));
        click(R.id.lay_oilprice_todistance);
        enter("DistanceInputDialog", 0, "300");
        // The mile unit chosen with the cleared value is kept for the next entry.
        assertEquals("300 mi", text(R.id.lay_oilprice_todistance_summary));
    }

    @Test
    public void costsKeepTheCurrencysDigitsWithoutALeadingZero() {
        // Values written straight to preferences are picked up by the new activity: 30 / 15 = 2 ℓ,
        // and 2 × 1.5 = 3.00.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("OilPrice_Dist", "30")
                .putString("OilPrice_FuEf", "15").putString("OilPrice_Cost", "1.5").apply();
        activity = start();
        assertEquals("$3.00", text(R.id.lay_oilprice_resultcost_summary));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("OilPriceCurrency", "JPY").apply();
        activity = start();
        // The yen has no minor digits, so the same cost prints without decimals.
        assertEquals("¥3", text(R.id.lay_oilprice_resultcost_summary));
    }

    @Test
    public void inTheUsTheUnitsDefaultToMilesAndGallons() {
        // The country must be set before start() builds the page, or the US defaults do not apply.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
        activity = start();
        enterAll();
        assertEquals("300 mi", text(R.id.lay_oilprice_todistance_summary));
        assertEquals("15 mi/gal", text(R.id.lay_oilprice_fueleff_summary));
        assertEquals("$1.5/gal", text(R.id.lay_oilprice_oilprice_summary));
        // 300 mi / 15 mi/gal = 20 gal. The price summary shows the typed 1.5 as entered.
        assertEquals("20gal", text(R.id.lay_oilprice_resultamount_summary));
    }

    @Test
    public void aResultRowOpensTheFirstMissingInput() {
        // With no distance stored, the cost row opens the distance dialog. Once distance is
        // filled, the volume row opens efficiency next.
        click(R.id.lay_oilprice_resultcost);
        enter("DistanceInputDialog", 0, "300");
        click(R.id.lay_oilprice_resultamount);
        assertEquals(true, dialog("FuelEffInputDialog").isShowing());
    }

    @Test
    public void thePriceUnitPicksACurrencyAndReturnsToThePrice() {
        click(R.id.lay_oilprice_oilprice);
        dialog("FuelCostInputDialog").findViewById(R.id.getvalue_unit).performClick();
        idle();
        // The price unit opens a currency list that starts with Afghan Afghani, with the current
        // currency checked (US Dollar by default here).
        ListView list = dialog("CurrencyChooseDialog").getListView();
        assertEquals("Afghan Afghani", list.getAdapter().getItem(0));
        assertEquals("US Dollar", list.getAdapter().getItem(list.getCheckedItemPosition()));
        int euro = 0;
        while (!"Euro".equals(list.getAdapter().getItem(euro))) euro++;
        list.performItemClick(null, euro, euro);
        idle();
        assertEquals("EUR", PreferenceManager.getDefaultSharedPreferences(activity).getString("OilPriceCurrency", ""));
        // Picking a currency stores its code and returns to the price dialog, whose unit label now
        // shows the currency symbol per litre.
        assertEquals("€/ℓ", ((TextView) dialog("FuelCostInputDialog").findViewById(R.id.getvalue_unit)).getText().toString());
    }

    @Test
    public void clearEmptiesAllValues() {
        enterAll();
        shadowOf(activity).clickMenuItem(R.id.menu_c_oilprice_clear);
        idle();
        dialog("OPDataResetDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Tap to enter", text(R.id.lay_oilprice_todistance_summary));
        assertEquals("Tap to enter", text(R.id.lay_oilprice_fueleff_summary));
        assertEquals("Tap to enter", text(R.id.lay_oilprice_oilprice_summary));
        assertEquals("Enter the values above", text(R.id.lay_oilprice_resultcost_summary));
    }

    @Test
    public void valuesSurviveARestart() {
        enterAll();
        activity = start();
        // Without a country override, the units default to km and ℓ and are restored along with
        // the values.
        assertEquals("300 km", text(R.id.lay_oilprice_todistance_summary));
        assertEquals("$1.5/ℓ", text(R.id.lay_oilprice_oilprice_summary));
        assertEquals("$30.00", text(R.id.lay_oilprice_resultcost_summary));
    }
}
