/*
 * Runs a fuel-economy calculator screen: the user enters a distance reading before refuelling, a
 * percentage level, a fuel amount and a distance reading afterwards, and the screen shows (after −
 * before) / amount as distance per volume. Each value is stored as a string in the default
 * SharedPreferences under the "Mileage_*" keys. loadValues reads those keys back into the double
 * fields and rewrites every row summary from them. The show*Input methods build one themed dialog
 * per value and pass the fragment, the dialog views and the builder to listener objects. Lifecycle
 * order matters: onAttach stores the context, onCreateView stores the container, and
 * onActivityCreated sets up prefs, theme, unit labels and row views before it calls loadValues.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

/**
 * Host activity must be MainActivity: every use of context casts to it, so any other host throws
 * ClassCastException on the first cast.
 */
public final class MileageFragment extends Fragment {

    /**
     * 0 for metric, 1 for imperial. It is set in onActivityCreated from the network country and
     * used as the fallback when "Mileage_Dist_Unit" is absent or does not parse.
     */
    private int defaultDistUnit;
    private String currencySymbol;
    /**
     * Labels start as km, mi, ℓ and gal and are replaced for some UI languages. distUnitIndex 0
     * selects kmLabel and literLabel, and any other value selects miLabel and gallonLabel.
     */
    private String kmLabel, miLabel, literLabel, gallonLabel;

    private LinearLayout beforeLayout, levelLayout, amountLayout, afterLayout, resultLayout;
    private TextView beforeTitle, levelTitle, amountTitle, afterTitle, resultTitle, afterSummary;
    private CSV_TextView_AutoFit beforeSummary, levelSummary, amountSummary, resultSummary;
    private ScrollView scrollView;

    /**
     * Package-visible so the static helpers and listener classes can read them. For each of the
     * four values, 0 means "not entered": every ready check below tests against zero.
     */
    double mileageBefore;
    double mileageLevel;
    double mileageAmount;
    double mileageAfter;
    /**
     * Stored in prefs as a string, the same as the mileage values.
     */
    int distUnitIndex;

    /**
     * Parsed from the "dlc_theme" preference and passed to every ThemeUtil and DialogUtil call, so
     * dialogs match the screen.
     */
    int themeIndex;
    Context context;
    /**
     * Parent from onCreateView. It is used only for layout parameters when inflating dialog
     * layouts with attachToRoot false.
     */
    ViewGroup container;
    SharedPreferences prefs;
    /**
     * Null until onPrepareOptionsMenu runs; updateMenu does nothing before then.
     */
    private Menu menu;

    /**
     * One listener instance is shared by all five rows; it receives this fragment.
     */
    private View.OnClickListener rowClickListener = new MileageRowClickListener(this);

    /**
     * Switches between two menu sets based on whether the activity's panel is open. When it is
     * open, share and the icon-style setting item are visible, while clear and the text-style
     * setting item are hidden; when it is closed, the reverse holds. Each item is null-checked, so
     * a menu resource without one of these ids is tolerated.
     */
    final void updateMenu() {
        if (menu != null) {
            boolean panelOpen = ((MainActivity) context).getPanel().isOpen();
            MenuItem share = menu.findItem(R.id.menu_c_mileage_share);
            if (share != null) share.setVisible(panelOpen);
            MenuItem clear = menu.findItem(R.id.menu_c_mileage_clear);
            if (clear != null) clear.setVisible(!panelOpen);
            MenuItem setting_text = menu.findItem(R.id.menu_c_mileage_setting_text);
            if (setting_text != null) setting_text.setVisible(!panelOpen);
            MenuItem setting_icon = menu.findItem(R.id.menu_c_mileage_setting_icon);
            if (setting_icon != null) setting_icon.setVisible(panelOpen);
        }
    }

    /**
     * Sets the unit label and the hint to km or mi. The field is prefilled only from
     * mileageBefore, whatever dialog calls this. The US symbols force a dot as decimal separator,
     * and "#.#" keeps at most one fraction digit, so 12345.67 becomes "12345.7". A zero value
     * leaves the field empty so the hint shows.
     */
    private void bindValue(final EditText input, final TextView unit) {
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        unit.setText(distUnitIndex == 0 ? kmLabel : miLabel);
        input.setHint(distUnitIndex == 0 ? kmLabel : miLabel);
        if (mileageBefore != 0) {
            input.setText(df.format(mileageBefore));
            // Puts the cursor after the prefilled text so typing appends.
            input.setSelection(input.length());
        }
    }

    // Shows the list of preset levels to pick from
    static void showLevelChooser(MileageFragment fragment, EditText text) {
        // The strings already carry the percent sign. The same array goes to the item listener
        // along with the input and the builder.
        String[] levels = {"5.0%", "8.3%", "10.0%", "12.5%", "25.0%", "37.5%", "50.0%", "62.5%", "75.0%", "87.5%"};
        // The list dialog is themed with the fragment's themeIndex and shown on the activity's
        // fragment manager under the tag "MLevelChooseDialog".
        DialogBuilder builder = DialogUtil.createListDialog(fragment.context, fragment.themeIndex);
        builder.setTitle(R.string.fem_lvl)
                .setItems(levels, new LevelChooseListener(fragment, text, levels, builder), null)
                .show(((MainActivity) fragment.context).getFragmentManager(), "MLevelChooseDialog");
    }

    /**
     * Package-visible static entry point to the private bindValue, for code that holds only a
     * fragment reference.
     */
    static void bindValueOf(MileageFragment fragment, EditText text, TextView unit) {
        fragment.bindValue(text, unit);
    }

    // Shows the dialog that calculates the amount from two entered values
    static void showCalculateDialog(MileageFragment fragment, EditText text) {
        // Builds a two-field dialog, a total and a unit price, each with a decimal keypad and the
        // same theming as the main input dialogs. The save listener receives both fields plus the
        // target EditText; the reset listener receives only the two fields.
        LinearLayout layout = (LinearLayout) ((LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_mileage_calculate, fragment.container, false);
        int pad_maj = fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj);
        EditText total = (EditText) layout.findViewById(R.id.mileage_calculate_total);
        total.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ThemeUtil.applyBackground(fragment.context, total, fragment.themeIndex, pad_maj, 0, pad_maj, 0, false);
        total.setHintTextColor(ThemeUtil.getTextColor(fragment.themeIndex, false));
        total.setTextColor(ThemeUtil.getTextColor(fragment.themeIndex, true));
        // The eight-character cap counts the decimal point, so "12345.67" is the longest value
        // with two fraction digits.
        total.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        total.setHint(R.string.fem_mca);
        EditText unitPrice = (EditText) layout.findViewById(R.id.mileage_calculate_unitp);
        unitPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ThemeUtil.applyBackground(fragment.context, unitPrice, fragment.themeIndex, pad_maj, 0, pad_maj, 0, false);
        unitPrice.setHintTextColor(ThemeUtil.getTextColor(fragment.themeIndex, false));
        unitPrice.setTextColor(ThemeUtil.getTextColor(fragment.themeIndex, true));
        unitPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        unitPrice.setHint(R.string.fem_mcb);
        DialogBuilder builder = DialogUtil.createInputDialog(fragment.context, fragment.themeIndex);
        builder.setTitle(R.string.fem_amt)
                .setView(layout)
                .setPositiveButton(new CalculateSaveListener(fragment, total, unitPrice, text, builder))
                .setNegativeButton(new CalculateResetListener(fragment, total, unitPrice, builder))
                .show(((MainActivity) fragment.context).getFragmentManager(), "MCalculDialog");
    }

    /**
     * Must run after onActivityCreated has found the summary views and set the labels, or the
     * setText calls below hit null fields. Any key that is missing or does not parse falls back to
     * 0.0, which the code below treats as "not entered".
     */
    final void loadValues() {
        // Inputs
        mileageBefore = AppUtil.parseDouble(prefs.getString("Mileage_Before", ""), 0.0);
        // Falls back to defaultDistUnit, which is only set during onActivityCreated. loadValues must
        // therefore run after the locale and country block there.
        distUnitIndex = AppUtil.parseInt(prefs.getString("Mileage_Dist_Unit", ""), defaultDistUnit);
        // Unlike the before value, these three are shown in dialogs as the raw stored string and
        // are only formatted here.
        mileageLevel = AppUtil.parseDouble(prefs.getString("Mileage_Level", ""), 0.0);
        mileageAmount = AppUtil.parseDouble(prefs.getString("Mileage_Amount", ""), 0.0);
        mileageAfter = AppUtil.parseDouble(prefs.getString("Mileage_After", ""), 0.0);

        // Mileage Before
        if (mileageBefore == 0)
            beforeSummary.setText(R.string.bab_pip);
        else {
            // The template is filled with String.replace, not String.format. For example, 12345.0
            // with unit index 0 formats to "12345", goes through DialogUtil.formatNumber, and is
            // followed by " km".
            beforeSummary.setText("%d %s"
                    .replace("%d", DialogUtil.formatNumber(new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(mileageBefore), ""))
                    .replace("%s", distUnitIndex == 0 ? kmLabel : miLabel));
        }

        // Mileage level
        if (mileageLevel == 0)
            levelSummary.setText(R.string.bab_pip);
        else {
            // The template ends in a literal "%", so 62.5 shows as its formatted number followed
            // by " %".
            levelSummary.setText("%d %"
                    .replace("%d", DialogUtil.formatNumber(new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(mileageLevel), "")));
        }

        // Mileage amount
        if (mileageAmount == 0)
            amountSummary.setText(R.string.bab_pip);
        else {
            // Amounts keep up to three fraction digits, so 40.1234 becomes "40.123", followed by ℓ
            // or gal.
            amountSummary.setText("%d %s"
                    .replace("%d", DialogUtil.formatNumber(new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US)).format(mileageAmount), ""))
                    .replace("%s", distUnitIndex == 0 ? literLabel : gallonLabel));
        }

        // Mileage After
        if (mileageBefore == 0 || mileageLevel == 0 || mileageAmount == 0) {
            // The after row stays on the bab_pid placeholder until before, level and amount are
            // all non-zero.
            afterSummary.setText(R.string.bab_pid);
        } else {
            if (mileageAfter == 0) {
                // With the first three set but no after value, a hint string is shown with its
                // "[per]" token replaced by the level. For a level of 25, the formatted number for
                // 25 goes there.
                afterSummary.setText(context.getString(R.string.fem_hnt)
                        .replace("[per]", DialogUtil.formatNumber(new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(mileageLevel), "")));
            }
            else {
                afterSummary.setText("%d %s"
                        .replace("%d", DialogUtil.formatNumber(new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(mileageAfter), ""))
                        .replace("%s", distUnitIndex == 0 ? kmLabel : miLabel));
            }
        }

        // Mileage Result
        if (mileageBefore == 0 || mileageLevel == 0 || mileageAmount == 0 || mileageAfter == 0) {
            // If any of the four values is zero, the result shows the placeholder in the plain
            // text color. This check also keeps the division below from running with an amount of
            // 0.
            resultSummary.setText(R.string.bab_pid);
            resultSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
        } else {
            // These reread the same keys the fields came from, so they hold the same values. The
            // 1.0 fallback for amount cannot apply here, because an unparsable amount would
            // already be 0.0 and would have taken the branch above.
            double before = AppUtil.parseDouble(prefs.getString("Mileage_Before", ""), 0.0);
            double after = AppUtil.parseDouble(prefs.getString("Mileage_After", ""), 0.0);
            double amount = AppUtil.parseDouble(prefs.getString("Mileage_Amount", ""), 1.0);

            // Example: before 12000, after 12450, amount 30 gives 450 / 30 = 15.0. An after value
            // below before yields a negative result, since there is no sign check.
            double result = (after - before) / amount;

            // "0.00" always prints two decimals and uses the default locale's symbols, unlike the
            // US-symbol formats above. The example gives "15.00 km/ℓ", or a mi/gal label with unit
            // index 1, which DialogUtil.localize then processes.
            resultSummary.setText(DialogUtil.localize("%d %s"
                    .replace("%d", new DecimalFormat("0.00").format(result))
                    .replace("%s", (distUnitIndex == 0 ? kmLabel : miLabel) + "/" + (distUnitIndex == 0 ? literLabel : gallonLabel))));
            // The accent color marks a computed result; the placeholder branch sets the plain
            // color back.
            resultSummary.setTextColor(ThemeUtil.getAccentColor(themeIndex));
        }
    }

    // Opens the after input once the other three values are set
    static void showAfterInputIfReady(MileageFragment fragment) {
        // The after value itself may be zero or already set; only the first three must be
        // non-zero.
        if (fragment.mileageBefore != 0.0 && fragment.mileageLevel != 0.0 && fragment.mileageAmount != 0.0) {
            fragment.showAfterInput();
        }
    }

    // Opens the input for the first value that is still missing
    static void showNextMissingInput(MileageFragment fragment) {
        // Checks run in entry order: before, level, amount, after. Only the first zero value gets
        // a dialog, and when all four are set nothing opens.
        if (fragment.mileageBefore == 0.0) {
            fragment.showBeforeInput();
        } else if (fragment.mileageLevel == 0.0) {
            fragment.showLevelInput();
        } else if (fragment.mileageAmount == 0.0) {
            fragment.showAmountInput();
        } else if (fragment.mileageAfter == 0.0) {
            fragment.showAfterInput();
        }
    }

    /**
     * Opens the before-distance dialog using the shared dialog_getvalue layout in single-field
     * mode. Its unit label can be clicked, unlike the after dialog's.
     */
    final void showBeforeInput() {
        LinearLayout getvalue = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_getvalue, container, false);
        final EditText input = (EditText) getvalue.findViewById(R.id.getvalue_single);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Layout
        {
            ThemeUtil.applyBackground(context, input, themeIndex,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    false);
            input.setHintTextColor(ThemeUtil.getTextColor(themeIndex, false));
            input.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
        }
        // The two multi fields are hidden here but still passed to the reset listener.
        EditText multia = (EditText) getvalue.findViewById(R.id.getvalue_multia);
        multia.setVisibility(View.GONE);
        EditText multib = (EditText) getvalue.findViewById(R.id.getvalue_multib);
        multib.setVisibility(View.GONE);
        final TextView unit = (TextView) getvalue.findViewById(R.id.getvalue_unit);
        // Layout
        {
            ThemeUtil.applyBackground(context, unit, themeIndex,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    true);
            unit.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
        }
        // Unit on-click
        {
            // The listener receives the input and the unit label, so both stay reachable while the
            // dialog is open.
            unit.setOnClickListener(new BeforeUnitClickListener(this, input, unit));
        }
        // Eight characters, the same cap as the after distance and the calculate dialog.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        // Reload the stored after value and distance unit
        mileageAfter = AppUtil.parseDouble(prefs.getString("Mileage_After", ""), 0.0);
        // Rereads the stored unit so the labels set by bindValue follow prefs rather than whatever
        // the field held.
        distUnitIndex = AppUtil.parseInt(prefs.getString("Mileage_Dist_Unit", ""), defaultDistUnit);
        // Show
        final DialogBuilder builder = DialogUtil.createInputDialog(context, themeIndex);
        // A copy of the unit as the dialog opens, passed to the save listener; later changes to
        // distUnitIndex do not alter it.
        int initialUnit = distUnitIndex;
        // Bind value with UI
        {
            // Prefills from the mileageBefore field, not from the prefs string that the other
            // three dialogs use.
            bindValue(input, unit);
        }
        // Build
        {
            builder.setTitle(R.string.fem_bef)
                    .setView(getvalue)
                    .setPositiveButton(new BeforeSaveListener(this, input, builder, initialUnit))
                    .setNegativeButton(new BeforeResetListener(this, input, multia, multib, builder))
                    .show(((MainActivity) context).getFragmentManager(), "MBeforeInputDialog");
        }
    }

    /**
     * Opens the level dialog. The unit label is fixed to "%", and clicking it hands the input to
     * LevelUnitClickListener.
     */
    final void showLevelInput() {
        LinearLayout getvalue = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_getvalue, container, false);
        final EditText input = (EditText) getvalue.findViewById(R.id.getvalue_single);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Layout
        {
            ThemeUtil.applyBackground(context, input, themeIndex,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    false);
            input.setHintTextColor(ThemeUtil.getTextColor(themeIndex, false));
            input.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
        }
        EditText multia = (EditText) getvalue.findViewById(R.id.getvalue_multia);
        multia.setVisibility(View.GONE);
        EditText multib = (EditText) getvalue.findViewById(R.id.getvalue_multib);
        multib.setVisibility(View.GONE);
        final TextView unit = (TextView) getvalue.findViewById(R.id.getvalue_unit);
        // Layout
        {
            ThemeUtil.applyBackground(context, unit, themeIndex,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    true);
            unit.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
            unit.setText("%");
        }
        // Unit on-click
        {
            unit.setOnClickListener(new LevelUnitClickListener(this, input));
        }
        // Five characters allow values such as "100.0" or "87.50".
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // Bind value with UI
        input.setText(prefs.getString("Mileage_Level", ""));
        // The hint is "%" whatever the distance unit is.
        input.setHint("%");
        input.setSelection(input.length());
        final DialogBuilder builder = DialogUtil.createInputDialog(context, themeIndex);
        // Build
        {
            builder.setTitle(R.string.fem_lvl)
                    .setView(getvalue)
                    .setPositiveButton(new LevelSaveListener(this, input, builder))
                    .setNegativeButton(new LevelCancelListener(this, input, builder))
                    .show(((MainActivity) context).getFragmentManager(), "MLevelInputDialog");
        }
    }

    /**
     * Opens the amount dialog. Its volume label comes from the distUnitIndex field as it stands,
     * with no reread from prefs as showBeforeInput does.
     */
    final void showAmountInput() {
        LinearLayout getvalue = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_getvalue, container, false);
        final EditText input = (EditText) getvalue.findViewById(R.id.getvalue_single);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Layout
        {
            ThemeUtil.applyBackground(context, input, themeIndex,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    false);
            input.setHintTextColor(ThemeUtil.getTextColor(themeIndex, false));
            input.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
        }
        EditText multia = (EditText) getvalue.findViewById(R.id.getvalue_multia);
        multia.setVisibility(View.GONE);
        EditText multib = (EditText) getvalue.findViewById(R.id.getvalue_multib);
        multib.setVisibility(View.GONE);
        final TextView unit = (TextView) getvalue.findViewById(R.id.getvalue_unit);
        // Layout
        {
            ThemeUtil.applyBackground(context, unit, themeIndex,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    true);
            unit.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
            unit.setText(distUnitIndex == 0 ? literLabel : gallonLabel);
        }
        // Unit on-click
        {
            unit.setOnClickListener(new AmountUnitClickListener(this, input));
        }
        // Six characters, for example "45.678" or "1234.5".
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Bind value with UI
        input.setText(prefs.getString("Mileage_Amount", ""));
        input.setHint(distUnitIndex == 0 ? literLabel : gallonLabel);
        input.setSelection(input.length());
        final DialogBuilder builder = DialogUtil.createInputDialog(context, themeIndex);
        // Build
        {
            builder.setTitle(R.string.fem_amt)
                    .setView(getvalue)
                    .setPositiveButton(new AmountSaveListener(this, input, builder))
                    .setNegativeButton(new AmountCancelListener(this, input, builder))
                    .show(((MainActivity) context).getFragmentManager(), "MAmountInputDialog");
        }
    }

    /**
     * Opens the after-distance dialog. The unit label shows km or mi from the current field.
     */
    final void showAfterInput() {
        LinearLayout getvalue = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_getvalue, container, false);
        final EditText input = (EditText) getvalue.findViewById(R.id.getvalue_single);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Layout
        {
            ThemeUtil.applyBackground(context, input, themeIndex,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    false);
            input.setHintTextColor(ThemeUtil.getTextColor(themeIndex, false));
            input.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
        }
        EditText multia = (EditText) getvalue.findViewById(R.id.getvalue_multia);
        multia.setVisibility(View.GONE);
        EditText multib = (EditText) getvalue.findViewById(R.id.getvalue_multib);
        multib.setVisibility(View.GONE);
        final TextView unit = (TextView) getvalue.findViewById(R.id.getvalue_unit);
        // Layout
        {
            ThemeUtil.applyBackground(context, unit, themeIndex,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
                    true);
            unit.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
            unit.setText(distUnitIndex == 0 ? kmLabel : miLabel);
        }
        // Unit on-click
        unit.setOnClickListener(null);
        // Eight characters, matching the before dialog, since both hold readings in the same unit.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        // Bind value with UI
        input.setText(prefs.getString("Mileage_After", ""));
        input.setHint(distUnitIndex == 0 ? kmLabel : miLabel);
        input.setSelection(input.length());
        final DialogBuilder builder = DialogUtil.createInputDialog(context, themeIndex);
        // Build
        {
            builder.setTitle(R.string.fem_aft)
                    .setView(getvalue)
                    .setPositiveButton(new AfterSaveListener(this, input, builder))
                    .setNegativeButton(new AfterCancelListener(this, input, builder))
                    .show(((MainActivity) context).getFragmentManager(), "MAfterInputDialog");
        }
    }

    /**
     * Keeps the container for later dialog inflation. attachToRoot is false because the framework
     * attaches the returned view itself.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        this.container = container;
        return inflater.inflate(R.layout.fragment_mileage, container, false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
        ((MainActivity) context).getMenuInflater().inflate(R.menu.menu_c_mileage, menu);
        // Stored for later updateMenu calls made when the panel opens or closes.
        this.menu = menu;
        // Applies the panel-dependent visibility at once for the newly inflated items.
        updateMenu();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_c_mileage_share_recommend:
                AppUtil.shareApp(context,
                        context.getString(R.string.app_prmsg),
                        context.getString(R.string.APKTOOL_DUMMY_4a),
                        "http://share.example/app");
                break;
            case R.id.menu_c_mileage_share_otherapp:
                AppUtil.showOtherApps(context);
                break;
            case R.id.menu_c_mileage_share_update:
                AppUtil.openStorePage(context, context.getPackageName());
                break;
            case R.id.menu_c_mileage_clear: {
                // Clearing needs confirmation; only the positive button gets a listener, which
                // receives the fragment and the builder.
                DialogBuilder builder = DialogUtil.createConfirmDialog(context, themeIndex);
                builder.setTitle(R.string.bas_clear)
                        .setMessage(R.string.lan_redelall)
                        .setPositiveButton(new ResetConfirmListener(this, builder))
                        .setNegativeButton(null)
                        .show(((MainActivity) context).getFragmentManager(), "MGDataResetDialog");
            }
            break;
            case R.id.menu_c_mileage_setting_text:
            case R.id.menu_c_mileage_setting_icon: {
                ((MainActivity) context).openPage(100);
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Title
        {
            // The title is applied only when the looked-up string is non-empty. The home and up
            // buttons are disabled in every case where an action bar exists.
            String title = DialogUtil.getTitle(context, "FFC");
            ActionBar actionBar = ((MainActivity) context).getActionBar();
            if (actionBar != null) {
                if (!AppUtil.isEmpty(title)) {
                    actionBar.setTitle(title);
                }
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }

        // Theme change listener
        {
            // Registers a listener holding this fragment on the activity's panel, replacing
            // whatever listener was set there.
            ThemeChangeListener listener = new ThemeChangeListener(this);
            ((MainActivity) context).getPanel().setListener(listener);
        }

        // Uses the application context, so the same default prefs file is opened whatever context
        // was attached.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // Get theme
        {
            // The theme is stored as a string. Both a missing key (default "0") and an unparsable
            // value give index 0.
            themeIndex = AppUtil.parseInt(prefs.getString("dlc_theme", Integer.toString(0)), 0);
        }

        // Padding
        final int pad_maj = context.getResources().getDimensionPixelSize(R.dimen.pad_maj);

        // Units and currency by locale and network country
        {
            // Reset on each call, so only the network-country switch below can select imperial.
            defaultDistUnit = 0;
            try {
                // Currency.getInstance(Locale) throws when the default locale has no supported
                // country, for example a language-only locale; in that case the symbol falls back
                // to "$".
                currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
            } catch (Exception e) {
                currencySymbol = "$";
            }
            kmLabel = "km";
            miLabel = "mi";
            literLabel = "ℓ";
            gallonLabel = "gal";

            // Only Hindi and Russian replace the km label. Thai replaces all four labels, and
            // other languages keep the defaults.
            switch (context.getResources().getConfiguration().locale.getLanguage()) {
                case "hi":
                    kmLabel = "किमी";
                    break;
                case "ru":
                    kmLabel = "км";
                    break;
                case "th":
                    kmLabel = "กม.";
                    miLabel = "ไมล์";
                    literLabel = "ลิตร";
                    gallonLabel = "แกลลอน";
                    break;
                default:
                    break;
            }
            TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Network country codes are lower-case ISO codes. Only us, gb and ca switch the
            // default unit to 1, so a device on a UK network with any UI language opens with mi
            // and gal until a unit is stored.
            switch (teleMgr.getNetworkCountryIso()) {
                case "de":
                    currencySymbol = "€";
                    break;
                case "fr":
                    currencySymbol = "€";
                    break;
                case "jp":
                    currencySymbol = "¥";
                    break;
                case "kr":
                    currencySymbol = "₩";
                    break;
                case "cn":
                    currencySymbol = "¥";
                    break;
                case "tw":
                    currencySymbol = "NT$";
                    break;
                case "us":
                case "gb":
                case "ca":
                    defaultDistUnit = 1;
                    currencySymbol = "$";
                    break;
                default:
                    break;
            }
        }

        // Overall
        scrollView = (ScrollView) ((MainActivity) context).findViewById(R.id.overall_mileage);
        // The views are looked up through the activity's findViewById, which finds them because
        // the fragment's layout is attached by the time this callback runs.
        scrollView.setBackgroundColor(ThemeUtil.getBackgroundColor(themeIndex));
        beforeLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_mileage_before);
        // Each row gets the same shared click listener and a row background with pad_maj left and
        // right padding.
        beforeLayout.setOnClickListener(rowClickListener);
        ThemeUtil.applyRowBackground(context, beforeLayout, themeIndex,
                pad_maj, 0, pad_maj, 0);
        levelLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_mileage_level);
        levelLayout.setOnClickListener(rowClickListener);
        ThemeUtil.applyRowBackground(context, levelLayout, themeIndex,
                pad_maj, 0, pad_maj, 0);
        amountLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_mileage_amount);
        amountLayout.setOnClickListener(rowClickListener);
        ThemeUtil.applyRowBackground(context, amountLayout, themeIndex,
                pad_maj, 0, pad_maj, 0);
        afterLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_mileage_after);
        afterLayout.setOnClickListener(rowClickListener);
        ThemeUtil.applyRowBackground(context, afterLayout, themeIndex,
                pad_maj, 0, pad_maj, 0);
        resultLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_mileage_result);
        resultLayout.setOnClickListener(rowClickListener);
        ThemeUtil.applyRowBackground(context, resultLayout, themeIndex,
                pad_maj, 0, pad_maj, 0);
        beforeTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_mileage_before_title);
        // Titles use getTextColor with true, and summaries below use it with false. loadValues
        // later switches the result summary between that color and the accent color.
        beforeTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
        levelTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_mileage_level_title);
        levelTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
        amountTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_mileage_amount_title);
        amountTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
        afterTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_mileage_after_title);
        afterTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
        resultTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_mileage_result_title);
        resultTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
        beforeSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_mileage_before_summary);
        beforeSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
        levelSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_mileage_level_summary);
        levelSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
        amountSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_mileage_amount_summary);
        amountSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
        afterSummary = (TextView) ((MainActivity) context).findViewById(R.id.lay_mileage_after_summary);
        afterSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
        resultSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_mileage_result_summary);
        // All views are now bound and the labels are set, which are the preconditions loadValues
        // needs; it is called right after this.
        resultSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));

        // Inputs & UI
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
