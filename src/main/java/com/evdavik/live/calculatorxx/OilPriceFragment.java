/*
 * Works out the cost and the volume of fuel for a trip from three numbers kept as strings in the
 * default SharedPreferences: distance, fuel efficiency and fuel price, each with a unit index.
 * onActivityCreated sets up the theme, the unit names, the currency and the row views, then calls
 * loadValues. loadValues reads the stored strings into fields, fills each summary row and calls
 * calculateResults once all three values are non-zero. showDistanceInput, showFuelEffInput and
 * showCostInput open dialogs whose listener objects are built with this fragment, and the static
 * helpers let those classes reach the private bind and load methods. The value fields and their
 * unit indices are the state shared by dialogs, summaries and results.
 */
package com.evdavik.live.calculatorxx;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.Collator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Pattern;

public final class OilPriceFragment extends Fragment {
    /**
     * Trip distance as last read from "OilPrice_Dist". 0 means not entered: loadValues shows the
     * bab_pip string for it, and promptMissingValue opens this dialog first.
     */
    double distance;
    /**
     * Index into distanceUnits. Every read takes it modulo the array length, so any non-negative
     * stored value maps to an entry; for example 3 picks index 1.
     */
    int distanceUnit;
    /**
     * Unit templates. The bracketed tokens are replaced with kmName or miName right before
     * display.
     */
    static String[] distanceUnits = {"[kmstr]", "[mistr]"};

    /**
     * Theme index parsed from the "dlc_theme" preference, default 0. It is passed to ThemeUtil and
     * DialogUtil for every colour and dialog.
     */
    int theme;

    /**
     * The meaning depends on fuelEffUnit: indices 0 and 1 are distance per volume, and indices 2
     * and 3 are volume per 100 distance units. calculateResults picks its formula from that index.
     */
    double fuelEff;
    int fuelEffUnit;
    static String[] fuelEffUnits = {"[kmstr]/[ltstr]", "[mistr]/[gastr]", "[ltstr]/100[kmstr]", "[gastr]/100[mistr]"};

    /**
     * Price per volume unit, read from "OilPrice_Cost", with 0 meaning not entered.
     */
    double fuelCost;
    /**
     * Index into costUnits. It also picks the volume name shown with the computed amount: 0 gives
     * literName and any other value gives gasName.
     */
    int costUnit;
    /**
     * [crstr] becomes currencySymbol. [crdata] becomes the formatted price in the summary row and
     * is removed in the dialog's unit label.
     */
    private static String[] costUnits = {"[crstr][crdata]/[ltstr]", "[crstr][crdata]/[gastr]"};

    /**
     * Fallback for all three unit indices when a stored unit is missing or unparseable.
     * onActivityCreated sets it to 1 for network countries us, gb and ca, and to 0 otherwise.
     */
    private int defaultUnit;

    /**
     * Unit names are set in onActivityCreated, and some are replaced for hi, ru and th.
     */
    private String kmName;
    private String miName;
    private String literName;
    private String gasName;

    /**
     * The parent group given to onCreateView. It is used only as the layout parent, with attach
     * set to false, when dialog layouts are inflated.
     */
    private ViewGroup container;
    /**
     * Set in onAttach and cast to MainActivity throughout, so the fragment expects to be hosted by
     * that activity.
     */
    Context context;
    /**
     * The last menu passed to onPrepareOptionsMenu. It stays null until then, and updateMenu does
     * nothing while it is null.
     */
    private Menu menu;
    private ScrollView scrollView;

    private LinearLayout todistanceLayout;
    private TextView todistanceTitle;
    private CSV_TextView_AutoFit todistanceSummary;

    private LinearLayout fuelEffLayout;
    private TextView fuelEffTitle;
    private CSV_TextView_AutoFit fuelEffSummary;

    private LinearLayout oilPriceLayout;
    private TextView oilPriceTitle;
    private CSV_TextView_AutoFit oilPriceSummary;
    /**
     * Set by loadCurrency. A symbol made only of letters gets a trailing space, so "ABC" becomes
     * "ABC " and stays apart from the number that follows it.
     */
    private String currencySymbol;
    /**
     * Three-letter currency code. It is read from "OilPriceCurrency" or left as set by the
     * currency chooser before reloadCurrency runs.
     */
    String currencyCode;
    /**
     * Decimal places used for the cost result, taken from Currency.getDefaultFractionDigits, or 2
     * when the fallback is used.
     */
    private int fractionDigits;

    private LinearLayout resultCostLayout;
    private TextView resultCostTitle;
    private CSV_TextView_AutoFit resultCostSummary;

    private LinearLayout resultAmountLayout;
    private TextView resultAmountTitle;
    private CSV_TextView_AutoFit resultAmountSummary;

    /**
     * Default shared preferences, assigned in onActivityCreated. Every method that reads it needs
     * that call to have run first.
     */
    SharedPreferences prefs;

    /**
     * A single listener instance is attached to all five rows.
     */
    private View.OnClickListener rowClickListener = new RowClickListener(this);

    /**
     * Runs only from loadValues, and only after it has checked that distance, fuelEff and fuelCost
     * are non-zero, so the division below never divides by a zero fuelEff from that path. No
     * conversion happens between the distance, efficiency and price units; the numbers are
     * combined as entered.
     */
    private void calculateResults() {
        double resultCost = 0;
        double resultAmount = 0;
        // For distance per volume the amount is distance / fuelEff: 300 at 15 per unit gives 20
        // units, and at price 1.5 that costs 30. For per-100 units the amount is distance *
        // fuelEff / 100: 300 at 6 per 100 gives 18, and at 1.5 that costs 27.
        if (fuelEffUnit == 0 || fuelEffUnit == 1) {
            resultCost = (distance / fuelEff) * fuelCost;
            resultAmount = (distance / fuelEff);
        } else {
            resultCost = distance * fuelEff * fuelCost / 100;
            resultAmount = distance * fuelEff / 100;
        }
        // The pattern gets one leading "0" plus one char per loop pass, with ".0" on the first
        // pass. For fractionDigits 2 that is "0.00", so 5 shows as "5.00"; for 0 it is "0"; for
        // 3 it is "0.000". If getDefaultFractionDigits returned -1 the loop would not run and the
        // pattern would stay "0".
        String pattern = "0";
        for (int i = 1; i <= fractionDigits; i++) {
            if (i == 1)
                pattern += ".0";
            else
                pattern += "0";
        }
        // US symbols make the decimal separator always a dot before DialogUtil.formatNumber
        // receives the text.
        DecimalFormat df_cost = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        // Up to three decimals with no trailing zeros, so 18.5 prints as "18.5" and 20 as "20".
        DecimalFormat df_amount = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));

        // The currency template is filled by string replacement, then passed through
        // DialogUtil.localize, and coloured with the accent colour to mark a computed result.
        resultCostSummary.setText(DialogUtil.localize("[crstr][crdata]".replace("[crstr]", currencySymbol).replace("[crdata]", DialogUtil.formatNumber(df_cost.format(resultCost), ""))));
        resultCostSummary.setTextColor(ThemeUtil.getAccentColor(theme));
        // The volume name follows costUnit rather than fuelEffUnit, so the amount is labelled with
        // the price's volume unit.
        resultAmountSummary.setText(DialogUtil.localize("[vodata][vostr]".replace("[vostr]", (costUnit == 0 ? literName : gasName))
                .replace("[vodata]", DialogUtil.formatNumber(df_amount.format(resultAmount), ""))));
        resultAmountSummary.setTextColor(ThemeUtil.getAccentColor(theme));
    }

    /**
     * Sets the unit label and the hint to the current distance unit name, and prefills the field
     * with the stored distance. When the distance is 0 the field stays empty, so the hint shows
     * instead.
     */
    private void bindDistanceInput(final EditText input, final TextView unit) {
        DecimalFormat df_distance = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));

        unit.setText(distanceUnits[distanceUnit % distanceUnits.length].replace("[kmstr]", kmName).replace("[mistr]", miName));
        input.setHint(distanceUnits[distanceUnit % distanceUnits.length].replace("[kmstr]", kmName).replace("[mistr]", miName));
        if (distance != 0) {
            input.setText(df_distance.format(distance));
            // Puts the cursor after the prefilled text, so typing extends the number.
            input.setSelection(input.length());
        }
    }

    /**
     * Static entry point that lets the separate listener classes rebind the dialog after they
     * change distanceUnit.
     */
    static void applyDistanceInput(OilPriceFragment fragment, EditText input, TextView unit) {
        fragment.bindDistanceInput(input, unit);
    }

    /**
     * When fromDialog is true the code already in currencyCode, set by the chooser, is kept;
     * otherwise it is re-read from preferences. An empty code is replaced from the default locale
     * and saved only if it has three characters.
     */
    private void loadCurrency(boolean fromDialog) {
        if (!fromDialog) currencyCode = prefs.getString("OilPriceCurrency", "");
        if (AppUtil.isEmpty(currencyCode)) {
            try {
                currencyCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode().trim();
                if (currencyCode.length() == 3)
                    prefs.edit().putString("OilPriceCurrency", currencyCode).apply();
            } catch (Exception e2) {
            }
        }
        // Any exception from the lookup sets code, symbol and digits together to "USD", "$" and 2,
        // so the three fields stay consistent with one another.
        try {
            Currency currency = Currency.getInstance(currencyCode);
            currencySymbol = currency.getSymbol(Locale.getDefault());
            if (Pattern.matches("^[a-zA-Z]+$", currencySymbol))
                currencySymbol += " ";
            fractionDigits = currency.getDefaultFractionDigits();
        } catch (Exception e) {
            currencyCode = "USD";
            currencySymbol = "$";
            fractionDigits = 2;
        }
    }

    /**
     * Works like bindDistanceInput but substitutes all four unit tokens. For example, index 2
     * gives "ℓ/100km" with the default names.
     */
    private void bindFuelEffInput(final EditText input, final TextView unit) {
        DecimalFormat df_fueleff = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));

        unit.setText(fuelEffUnits[fuelEffUnit % fuelEffUnits.length].replace("[kmstr]", kmName).replace("[mistr]", miName).replace("[ltstr]", literName).replace("[gastr]", gasName));
        input.setHint(fuelEffUnits[fuelEffUnit % fuelEffUnits.length].replace("[kmstr]", kmName).replace("[mistr]", miName).replace("[ltstr]", literName).replace("[gastr]", gasName));
        if (fuelEff != 0) {
            input.setText(df_fueleff.format(fuelEff));
            input.setSelection(input.length());
        }
    }

    /**
     * Static entry point for the fuel-efficiency listener classes, mirroring applyDistanceInput.
     */
    static void applyFuelEffInput(OilPriceFragment fragment, EditText input, TextView unit) {
        fragment.bindFuelEffInput(input, unit);
    }

    // Opens the input dialog for the first value that is still missing
    static void promptMissingValue(OilPriceFragment fragment) {
        // Checks in a fixed order, distance then efficiency then price, and opens only one dialog.
        // It does nothing once all three are set.
        if (fragment.distance == 0) {
            fragment.showDistanceInput();
        } else if (fragment.fuelEff == 0) {
            fragment.showFuelEffInput();
        } else if (fragment.fuelCost == 0) {
            fragment.showCostInput();
        }
    }

    /**
     * Each entry of list_currency is split at its first ":" into a code and a display name. The
     * names are shown sorted, and the current code is preselected.
     */
    static void showCurrencyChooser(OilPriceFragment fragment) {
        String[] currencies = fragment.context.getResources().getStringArray(R.array.list_currency);
        String[] codes = new String[currencies.length];
        String[] names = new String[currencies.length];
        String[] sortedCodes = new String[currencies.length];
        // A Collator for the default locale orders the names by the locale's rules, not by raw
        // character values.
        Collator collator = Collator.getInstance();
        for (int i = 0; i < currencies.length; i++) {
            String[] parts = AppUtil.split(currencies[i], ":", 2);
            codes[i] = parts[0].trim();
            names[i] = parts[1].trim();
        }
        // insertion sort by display name, keeping the codes aligned
        for (int i = 0; i < names.length; i++) {
            // Moves the element at j left while it sorts before its neighbour, swapping the name
            // and the code together so index i keeps pairing them.
            for (int j = i; j > 0 && collator.compare(names[j], names[j - 1]) < 0; j--) {
                String name = names[j - 1];
                String code = codes[j - 1];
                names[j - 1] = names[j];
                codes[j - 1] = codes[j];
                names[j] = name;
                codes[j] = code;
            }
        }
        // The copy is taken after sorting, so the listener can map a chosen list index straight to
        // its code.
        for (int i = 0; i < codes.length; i++) {
            sortedCodes[i] = codes[i];
        }
        // Stays 0, the first sorted entry, when the current code is not in the list.
        int selected = 0;
        for (int i = 0; i < codes.length; i++) {
            if (sortedCodes[i].equals(fragment.currencyCode)) {
                selected = i;
                break;
            }
        }
        DialogBuilder listDialog = DialogUtil.createListDialog(fragment.context, fragment.theme);
        // listDialog itself is handed to CurrencySelectListener together with the sorted codes.
        DialogBuilder chooser = listDialog.setTitle(R.string.olp_fcu).setSingleChoiceItems(names, selected, new CurrencySelectListener(fragment, sortedCodes, listDialog));
        chooser.onCloseListener = new CurrencyDialogCloseListener(fragment);
        chooser.show(((MainActivity) fragment.context).getFragmentManager(), "CurrencyChooseDialog");
    }

    /**
     * Passes true so the code set by the chooser is not overwritten from preferences.
     */
    static void reloadCurrency(OilPriceFragment fragment) {
        fragment.loadCurrency(true);
    }

    /**
     * While the panel is open it shows share and the icon settings item; while the panel is closed
     * it shows clear and the text settings item. Items missing from the menu are skipped.
     */
    final void updateMenu() {
        if (menu != null) {
            boolean panelOpen = ((MainActivity) context).getPanel().isOpen();
            MenuItem item_share = menu.findItem(R.id.menu_c_oilprice_share);
            if (item_share != null) item_share.setVisible(panelOpen);
            MenuItem item_clear = menu.findItem(R.id.menu_c_oilprice_clear);
            if (item_clear != null) item_clear.setVisible(!panelOpen);
            MenuItem item_text = menu.findItem(R.id.menu_c_oilprice_setting_text);
            if (item_text != null) item_text.setVisible(!panelOpen);
            MenuItem item_icon = menu.findItem(R.id.menu_c_oilprice_setting_icon);
            if (item_icon != null) item_icon.setVisible(panelOpen);
        }
    }

    /**
     * Empty or unparseable stored strings fall back to 0.0 for values and to defaultUnit for unit
     * indices. "%d %s" is a literal template filled by replace, not String.format; for example
     * distance 12.5 with unit 0 gives "12.5 km".
     */
    final void loadValues() {
        distance = AppUtil.parseDouble(prefs.getString("OilPrice_Dist", ""), 0.0);
        distanceUnit = AppUtil.parseInt(prefs.getString("OilPrice_Dist_Unit", ""), defaultUnit);

        fuelEff = AppUtil.parseDouble(prefs.getString("OilPrice_FuEf", ""), 0.0);
        fuelEffUnit = AppUtil.parseInt(prefs.getString("OilPrice_FuEf_Unit", ""), defaultUnit);

        fuelCost = AppUtil.parseDouble(prefs.getString("OilPrice_Cost", ""), 0.0);
        costUnit = AppUtil.parseInt(prefs.getString("OilPrice_Cost_Unit", ""), defaultUnit);

        if (distance == 0) {
            todistanceSummary.setText(R.string.bab_pip);
        } else {
            DecimalFormat df_distance = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
            todistanceSummary.setText("%d %s".replace("%d", DialogUtil.formatNumber(df_distance.format(distance), ""))
                    .replace("%s", distanceUnits[distanceUnit % distanceUnits.length].replace("[kmstr]", kmName).replace("[mistr]", miName)));
        }
        if (fuelEff == 0) {
            fuelEffSummary.setText(R.string.bab_pip);
        } else {
            DecimalFormat df_fueleff = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
            fuelEffSummary.setText("%d %s".replace("%d", DialogUtil.formatNumber(df_fueleff.format(fuelEff), ""))
                    .replace("%s", fuelEffUnits[fuelEffUnit % fuelEffUnits.length].replace("[kmstr]", kmName).replace("[mistr]", miName).replace("[ltstr]", literName).replace("[gastr]", gasName)));
        }
        if (fuelCost == 0) {
            oilPriceSummary.setText(R.string.bab_pip);
        } else {
            DecimalFormat df_cost = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
            // With price 1.459, symbol "$" and unit 1, the template "[crstr][crdata]/[gastr]"
            // becomes "$", then the formatted price, then "/gal".
            oilPriceSummary.setText("%s".replace("%s",costUnits[costUnit % costUnits.length].replace("[crdata]", DialogUtil.formatNumber(df_cost.format(fuelCost), "")).replace("[crstr]", currencySymbol).replace("[ltstr]", literName).replace("[gastr]", gasName)));
        }
        // If any value is missing, both results show bab_pid in the secondary text colour, which
        // undoes the accent colour calculateResults may have set earlier.
        if (distance == 0 || fuelEff == 0 || fuelCost == 0) {
            resultCostSummary.setText(R.string.bab_pid);
            resultCostSummary.setTextColor(ThemeUtil.getTextColor(theme, false));
            resultAmountSummary.setText(R.string.bab_pid);
            resultAmountSummary.setTextColor(ThemeUtil.getTextColor(theme, false));
        } else {
            calculateResults();
        }
    }

    /**
     * Reloads distance and unit from preferences before binding, so the dialog shows the stored
     * values. Only the single field is visible. The hidden multi fields are still passed to the
     * cancel listener.
     */
    final void showDistanceInput() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout parent = (LinearLayout) layoutInflater.inflate(R.layout.dialog_getvalue, container, false);
        final EditText edittext_single = (EditText) parent.findViewById(R.id.getvalue_single);
        edittext_single.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ThemeUtil.applyBackground(context, edittext_single, theme, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, false);
        edittext_single.setHintTextColor(ThemeUtil.getTextColor(theme, false));
        edittext_single.setTextColor(ThemeUtil.getTextColor(theme, true));
        final EditText edittext_multi_a = (EditText) parent.findViewById(R.id.getvalue_multia);
        edittext_multi_a.setVisibility(View.GONE);
        final EditText edittext_multi_b = (EditText) parent.findViewById(R.id.getvalue_multib);
        edittext_multi_b.setVisibility(View.GONE);
        final TextView textview_unit = (TextView) parent.findViewById(R.id.getvalue_unit);
        ThemeUtil.applyBackground(context, textview_unit, theme, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
        textview_unit.setTextColor(ThemeUtil.getTextColor(theme, true));
        textview_unit.setOnClickListener(new UnitClickListener(this, edittext_single, textview_unit));
        // Input is capped at 8 characters.
        edittext_single.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        distance = AppUtil.parseDouble(prefs.getString("OilPrice_Dist", ""), 0.0);
        distanceUnit = AppUtil.parseInt(prefs.getString("OilPrice_Dist_Unit", ""), defaultUnit);
        DialogBuilder dialog = DialogUtil.createInputDialog(context, theme);
        bindDistanceInput(edittext_single, textview_unit);
        // The confirm listener gets the unit index as it was when the dialog opened.
        // UnitClickListener may change distanceUnit while the dialog is showing.
        int unit = distanceUnit;
        dialog.setTitle(R.string.olp_tod).setView(parent).setPositiveButton(new DistanceConfirmListener(this, edittext_single, dialog, unit))
                .setNegativeButton(new DistanceCancelListener(this, edittext_single, edittext_multi_a, edittext_multi_b, dialog))
                .show(((MainActivity) context).getFragmentManager(), "DistanceInputDialog");
    }

    /**
     * Same dialog layout as showDistanceInput, but bound to the efficiency value, its unit
     * listener and confirm and cancel listeners, with a 6-character cap.
     */
    final void showFuelEffInput() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout parent = (LinearLayout) layoutInflater.inflate(R.layout.dialog_getvalue, container, false);
        final EditText edittext_single = (EditText) parent.findViewById(R.id.getvalue_single);
        edittext_single.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ThemeUtil.applyBackground(context, edittext_single, theme, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, false);
        edittext_single.setHintTextColor(ThemeUtil.getTextColor(theme, false));
        edittext_single.setTextColor(ThemeUtil.getTextColor(theme, true));
        final EditText edittext_multi_a = (EditText) parent.findViewById(R.id.getvalue_multia);
        edittext_multi_a.setVisibility(View.GONE);
        final EditText edittext_multi_b = (EditText) parent.findViewById(R.id.getvalue_multib);
        edittext_multi_b.setVisibility(View.GONE);
        final TextView textview_unit = (TextView) parent.findViewById(R.id.getvalue_unit);
        ThemeUtil.applyBackground(context, textview_unit, theme, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
        textview_unit.setTextColor(ThemeUtil.getTextColor(theme, true));
        textview_unit.setOnClickListener(new FuelEffUnitClickListener(this, edittext_single, textview_unit));
        edittext_single.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        fuelEff = AppUtil.parseDouble(prefs.getString("OilPrice_FuEf", ""), 0.0);
        fuelEffUnit = AppUtil.parseInt(prefs.getString("OilPrice_FuEf_Unit", ""), defaultUnit);
        DialogBuilder dialog = DialogUtil.createInputDialog(context, theme);
        bindFuelEffInput(edittext_single, textview_unit);
        dialog.setTitle(R.string.olp_fec).setView(parent).setPositiveButton(new FuelEffConfirmListener(this, edittext_single, dialog))
                .setNegativeButton(new FuelEffCancelListener(this, edittext_single, edittext_multi_a, edittext_multi_b, dialog))
                .show(((MainActivity) context).getFragmentManager(), "FuelEffInputDialog");
    }

    /**
     * The dialog is created before the layout because CostUnitClickListener needs a reference to
     * it.
     */
    final void showCostInput() {
        DialogBuilder dialog = DialogUtil.createInputDialog(context, theme);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout parent = (LinearLayout) layoutInflater.inflate(R.layout.dialog_getvalue, container, false);
        final EditText edittext_single = (EditText) parent.findViewById(R.id.getvalue_single);
        edittext_single.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ThemeUtil.applyBackground(context, edittext_single, theme, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, false);
        edittext_single.setHintTextColor(ThemeUtil.getTextColor(theme, false));
        edittext_single.setTextColor(ThemeUtil.getTextColor(theme, true));
        final EditText edittext_multi_a = (EditText) parent.findViewById(R.id.getvalue_multia);
        edittext_multi_a.setVisibility(View.GONE);
        final EditText edittext_multi_b = (EditText) parent.findViewById(R.id.getvalue_multib);
        edittext_multi_b.setVisibility(View.GONE);
        final TextView textview_unit = (TextView) parent.findViewById(R.id.getvalue_unit);
        ThemeUtil.applyBackground(context, textview_unit, theme, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
        textview_unit.setTextColor(ThemeUtil.getTextColor(theme, true));
        // [crdata] is removed, so the label shows only the symbol and the volume unit, for example
        // "$/gal".
        textview_unit.setText(costUnits[costUnit % costUnits.length].replace("[crdata]", "").replace("[crstr]", currencySymbol).replace("[ltstr]", literName).replace("[gastr]", gasName));
        textview_unit.setOnClickListener(new CostUnitClickListener(this, dialog));
        edittext_single.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        // Prefills with the raw stored string, unlike the other dialogs, which reformat a parsed
        // double. An empty string leaves the hint visible.
        edittext_single.setText(prefs.getString("OilPrice_Cost", ""));
        edittext_single.setHint(costUnits[costUnit % costUnits.length].replace("[crdata]", "").replace("[crstr]", currencySymbol).replace("[ltstr]", literName).replace("[gastr]", gasName));
        edittext_single.setSelection(edittext_single.length());

        dialog.setTitle(R.string.olp_fcu).setView(parent).setPositiveButton(new CostConfirmListener(this, edittext_single, dialog))
                .setNegativeButton(new CostCancelListener(this, edittext_single, dialog))
                .show(((MainActivity) context).getFragmentManager(), "FuelCostInputDialog");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        container = viewGroup;
        return layoutInflater.inflate(R.layout.fragment_oilprice, viewGroup, false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Needed for onPrepareOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing before inflating stops items from piling up, since this runs each time the menu
        // is prepared.
        menu.clear();
        ((MainActivity) context).getMenuInflater().inflate(R.menu.menu_c_oilprice, menu);
        this.menu = menu;
        // Runs after the menu is stored, because updateMenu reads the field.
        updateMenu();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handled items still return the result of the superclass call rather than true.
        switch (item.getItemId()) {
            case R.id.menu_c_oilprice_share_recommend:
                AppUtil.shareApp(context, context.getString(R.string.app_prmsg), context.getString(R.string.APKTOOL_DUMMY_4a), "http://link.example/calculator");
                break;
            case R.id.menu_c_oilprice_share_otherapp:
                AppUtil.showOtherApps(context);
                break;
            case R.id.menu_c_oilprice_share_update:
                AppUtil.openStorePage(context, context.getPackageName());
                break;
            case R.id.menu_c_oilprice_clear:
                // Asks for confirmation first. OilPriceClearListener receives the fragment and the
                // dialog.
                DialogBuilder dialog = DialogUtil.createConfirmDialog(context, theme);
                dialog.setTitle(R.string.bas_clear).setMessage(R.string.lan_redelall).setPositiveButton(new OilPriceClearListener(this, dialog)).setNegativeButton(null).show(((MainActivity) context).getFragmentManager(), "OPDataResetDialog");
                break;
            case R.id.menu_c_oilprice_setting_text:
            case R.id.menu_c_oilprice_setting_icon:
                ((MainActivity) context).openPage(100);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        String title = DialogUtil.getTitle(context, "FCS");
        ActionBar actionBar = ((MainActivity) context).getActionBar();
        if(actionBar!=null) { //avoid potential null pointer exception
            if (!AppUtil.isEmpty(title))
                actionBar.setTitle(title);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        ((MainActivity) context).getPanel().setListener(new SettingsChangeListener(this));

        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        theme = AppUtil.parseInt(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("dlc_theme", Integer.toString(0)), 0);

        int pad_maj = context.getResources().getDimensionPixelSize(R.dimen.pad_maj);
        // Defaults are set before the language and country switches, which may override them.
        defaultUnit = 0;
        kmName = "km";
        miName = "mi";
        literName = "\u2113";
        gasName = "gal";

        // Must run before loadValues, because the price summary uses currencySymbol.
        loadCurrency(false);

        // Only these three languages change names; hi and ru replace only kmName.
        switch (context.getResources().getConfiguration().locale.getLanguage()) {
            case "hi":
                kmName = "किमी";
                break;
            case "ru":
                kmName = "км";
                break;
            case "th":
                kmName = "กม.";
                miName = "ไมล์";
                literName = "ลิตร";
                gasName = "แกลลอน";
                break;
        }
        // Index 1 in each unit array means miles, miles per gallon and price per gallon, so these
        // countries default to those units.
        switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso()) {
            case "us":
            case "gb":
            case "ca":
                defaultUnit = 1;
                break;
        }

        // Views are looked up through the activity, which works because the fragment's view is
        // attached by this point.
        scrollView = (ScrollView) ((MainActivity) context).findViewById(R.id.overall_oilprice);
        scrollView.setBackgroundColor(ThemeUtil.getBackgroundColor(theme));

        todistanceLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_oilprice_todistance);
        todistanceLayout.setOnClickListener(rowClickListener);
        ThemeUtil.applyRowBackground(context, todistanceLayout, theme, pad_maj, 0, pad_maj, 0);
        fuelEffLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_oilprice_fueleff);
        fuelEffLayout.setOnClickListener(rowClickListener);
        ThemeUtil.applyRowBackground(context, fuelEffLayout, theme, pad_maj, 0, pad_maj, 0);
        oilPriceLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_oilprice_oilprice);
        oilPriceLayout.setOnClickListener(rowClickListener);
        ThemeUtil.applyRowBackground(context, oilPriceLayout, theme, pad_maj, 0, pad_maj, 0);
        resultCostLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_oilprice_resultcost);
        resultCostLayout.setOnClickListener(rowClickListener);
        ThemeUtil.applyRowBackground(context, resultCostLayout, theme, pad_maj, 0, pad_maj, 0);
        resultAmountLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_oilprice_resultamount);
        resultAmountLayout.setOnClickListener(rowClickListener);
        ThemeUtil.applyRowBackground(context, resultAmountLayout, theme, pad_maj, 0, pad_maj, 0);

        todistanceTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_oilprice_todistance_title);
        todistanceTitle.setTextColor(ThemeUtil.getTextColor(theme, true));
        fuelEffTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_oilprice_fueleff_title);
        fuelEffTitle.setTextColor(ThemeUtil.getTextColor(theme, true));
        oilPriceTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_oilprice_oilprice_title);
        oilPriceTitle.setTextColor(ThemeUtil.getTextColor(theme, true));
        resultCostTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_oilprice_resultcost_title);
        resultCostTitle.setTextColor(ThemeUtil.getTextColor(theme, true));
        resultAmountTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_oilprice_resultamount_title);
        resultAmountTitle.setTextColor(ThemeUtil.getTextColor(theme, true));
        todistanceSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_oilprice_todistance_summary);
        todistanceSummary.setTextColor(ThemeUtil.getTextColor(theme, false));
        fuelEffSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_oilprice_fueleff_summary);
        fuelEffSummary.setTextColor(ThemeUtil.getTextColor(theme, false));
        oilPriceSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_oilprice_oilprice_summary);
        oilPriceSummary.setTextColor(ThemeUtil.getTextColor(theme, false));
        resultCostSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_oilprice_resultcost_summary);
        resultCostSummary.setTextColor(ThemeUtil.getTextColor(theme, false));
        resultAmountSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_oilprice_resultamount_summary);
        resultAmountSummary.setTextColor(ThemeUtil.getTextColor(theme, false));

        // Fills every summary from preferences now that all views, names and the currency are
        // ready.
        loadValues();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
