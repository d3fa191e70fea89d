/*
 * Runs the health screen. It reads height, weight, age and gender from the default
 * SharedPreferences, works out BMI and BMR from them, and shows each value in its own tappable
 * row. Row taps, unit toggles and dialog buttons go to listener classes that receive this fragment
 * and call back into its package-level fields and methods. The calls must come in order: onAttach
 * stores the context, onCreateView stores the container, and onActivityCreated loads prefs and the
 * views before the first refreshSummaries. Every dialog and summary reads prefs, so none of them
 * can run before that.
 */
package com.evdavik.live.calculatorxx;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Holds the state that the listener classes share. Package-private fields and static helpers let
 * those classes read and change the fragment without extra accessors.
 */
public final class HealthFragment extends Fragment {
	/**
	 * Set in onAttach. Every cast to MainActivity in this class relies on the host activity being
	 * a MainActivity; any other host throws ClassCastException at the first cast.
	 */
	Context context;
	/**
	 * Kept from onCreateView and passed as the parent when dialogs inflate their layouts. Because
	 * attachToRoot is false, it only supplies layout parameters.
	 */
	ViewGroup container;
	/**
	 * Assigned in onActivityCreated. Dialogs and refreshSummaries dereference it, so they must not
	 * run before that callback.
	 */
	SharedPreferences prefs;
	private Menu menu;
	private LinearLayout overallHealthLayout;
	private LinearLayout heightLayout;
	private LinearLayout weightLayout;
	private LinearLayout ageLayout;
	private LinearLayout genderLayout;
	private LinearLayout bmiLayout;
	private LinearLayout bmrLayout;
	private TextView heightTitle;
	private TextView weightTitle;
	private TextView ageTitle;
	private TextView genderTitle;
	private TextView bmiTitle;
	private TextView bmrTitle;
	private CSV_TextView_AutoFit heightSummary;
	private CSV_TextView_AutoFit weightSummary;
	private CSV_TextView_AutoFit ageSummary;
	private CSV_TextView_AutoFit genderSummary;
	private CSV_TextView_AutoFit bmiSummary;
	private CSV_TextView_AutoFit bmrSummary;
	/**
	 * Always in centimetres, whatever display mode is chosen: the imperial summary divides it by
	 * 2.54 and the BMR uses it directly. 0 means no height is stored.
	 */
	float height;
	/**
	 * Kept in whichever unit Health_Weight_Mode selects, so it is lbs when that flag is false. BMI
	 * and BMR convert it to kg by dividing by 2.204623. 0 means no weight is stored.
	 */
	float weight;
	int age;
	int gender; // 0 = NOTSET, 1 = M, 2 = W
	/**
	 * Read again from preferences each time the height dialog opens, so it reflects the last saved
	 * mode rather than any earlier toggle.
	 */
	boolean heightInMetric; // true = cm, false = feet-inch
	/**
	 * Read again from preferences each time the weight dialog opens. setWeightField uses it to
	 * choose which converted value to show.
	 */
	boolean weightInMetric; // true = kg, false = lbs
	String weightUnitKg;
	String weightUnitLbs;
	private String heightUnit;
	private String feetUnit;
	private String inchUnit;
	private String feetInchUnit;
	/**
	 * Recomputed on every refreshSummaries. With height or weight at 0 it becomes Infinity or NaN,
	 * and the summary then shows the placeholder instead.
	 */
	private float bmi;
	private String bmiCategory;
	/**
	 * Set to 0 when gender is unset, but the summary does not display it unless all four inputs
	 * are present.
	 */
	private float bmr;
	private String calorieUnit;
	/**
	 * One listener instance is shared by all six rows. It receives the fragment so it can open the
	 * matching dialog.
	 */
	private View.OnClickListener clickListener = new HealthRowClickListener(this);
	/**
	 * Parsed from the dlc_theme preference in onActivityCreated; 0 is used when the stored string
	 * does not parse. Every color and background call passes it along.
	 */
	int themeIndex;

	// Weight in the user's unit that gives the passed BMI at the current height
	static String weightForBmi(HealthFragment fragment, float bmi) {
		// The unit mode is read straight from preferences, default true, rather than from
		// weightInMetric. The result therefore follows the saved mode, not one toggled in an open
		// dialog.
		boolean metric = fragment.prefs.getBoolean("Health_Weight_Mode", true);
		// The formula is bmi × (height/100)², built in two steps. Example: height 170, bmi 18.5
		// gives 1.7 × 18.5 = 31.45, then 31.45 × 1.7 = 53.465, shown as "53.47 kg". In lbs mode,
		// 53.465 × 2.204623 is about 117.87.
		float heightBmi = fragment.height / 100.0f * bmi;
		// "%.2f" uses the default locale, so the decimal separator can be a comma.
		return String.format("%.2f", (metric ? 1.0f : 2.204623f) * (fragment.height / 100.0f * heightBmi))
				+ " " + (metric ? fragment.weightUnitKg : fragment.weightUnitLbs);
	}

	// Lets the dialog listeners switch the height input mode
	static void updateHeightInputMode(HealthFragment fragment, EditText heightInputDialogSingle,
	                                  EditText heightInputDialogMultiA, EditText heightInputDialogMultiB,
	                                  TextView heightInputDialogUnit) {
		fragment.setHeightInputMode(heightInputDialogSingle, heightInputDialogMultiA,
				heightInputDialogMultiB, heightInputDialogUnit);
	}

	// Lets the dialog listeners refill the weight field
	static void updateWeightField(HealthFragment fragment, EditText weightInput, TextView weightUnit) {
		fragment.setWeightField(weightInput, weightUnit);
	}

	// Asks for missing height or weight first, else shows the BMI table
	static void showBmiTableDialog(HealthFragment fragment) {
		// Height is checked before weight. A user with neither stored is sent to the height
		// dialog, and only after that does the weight check apply.
		if (fragment.height == 0.0f) {
			fragment.showHeightDialog();
		} else if (fragment.weight == 0.0f) {
			fragment.showWeightDialog();
		} else {
			// The table is built only once both BMI inputs are non-zero. Its four bands match the
			// 18.5, 25 and 30 thresholds that refreshSummaries uses to pick the category.
			LinearLayout bmiTableDialog = (LinearLayout) ((LayoutInflater) fragment.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.dialog_bmitable, fragment.container, false);
			LinearLayout underLayout = (LinearLayout) bmiTableDialog.findViewById(R.id.bmitable_under_lay);
			// All four band rows get the same themed background and horizontal padding from
			// R.dimen.pad_maj.
			ThemeUtil.applyBackground(fragment.context, underLayout, fragment.themeIndex,
					fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
					fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
			LinearLayout normLayout = (LinearLayout) bmiTableDialog.findViewById(R.id.bmitable_norm_lay);
			ThemeUtil.applyBackground(fragment.context, normLayout, fragment.themeIndex,
					fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
					fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
			LinearLayout overLayout = (LinearLayout) bmiTableDialog.findViewById(R.id.bmitable_over_lay);
			ThemeUtil.applyBackground(fragment.context, overLayout, fragment.themeIndex,
					fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
					fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
			LinearLayout obesLayout = (LinearLayout) bmiTableDialog.findViewById(R.id.bmitable_obes_lay);
			ThemeUtil.applyBackground(fragment.context, obesLayout, fragment.themeIndex,
					fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0,
					fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
			TextView underTitle = (TextView) bmiTableDialog.findViewById(R.id.bmitable_under_title);
			TextView underSummary = (TextView) bmiTableDialog.findViewById(R.id.bmitable_under_summary);
			underTitle.setTextColor(ThemeUtil.getTextColor(fragment.themeIndex, true));
			underSummary.setTextColor(ThemeUtil.getTextColor(fragment.themeIndex, true));
			// The band edges go through String.format, so they follow the default locale's decimal
			// separator, matching the "%.2f" numbers shown elsewhere.
			underSummary.setText("< [max_w]".replace("[max_w]", String.format("%.1f", 18.5f)));
			TextView normTitle = (TextView) bmiTableDialog.findViewById(R.id.bmitable_norm_title);
			TextView normSummary = (TextView) bmiTableDialog.findViewById(R.id.bmitable_norm_summary);
			normTitle.setTextColor(ThemeUtil.getTextColor(fragment.themeIndex, true));
			normSummary.setTextColor(ThemeUtil.getTextColor(fragment.themeIndex, true));
			normSummary.setText("[min_w] - [max_w]".replace("[min_w]", String.format("%.1f", 18.5f))
					.replace("[max_w]", String.format("%.1f", 25.0f)));
			TextView overTitle = (TextView) bmiTableDialog.findViewById(R.id.bmitable_over_title);
			TextView overSummary = (TextView) bmiTableDialog.findViewById(R.id.bmitable_over_summary);
			overTitle.setTextColor(ThemeUtil.getTextColor(fragment.themeIndex, true));
			overSummary.setTextColor(ThemeUtil.getTextColor(fragment.themeIndex, true));
			overSummary.setText("[min_w] - [max_w]".replace("[min_w]", String.format("%.1f", 25.0f))
					.replace("[max_w]", String.format("%.1f", 30.0f)));
			TextView obesTitle = (TextView) bmiTableDialog.findViewById(R.id.bmitable_obes_title);
			TextView obesSummary = (TextView) bmiTableDialog.findViewById(R.id.bmitable_obes_summary);
			obesTitle.setTextColor(ThemeUtil.getTextColor(fragment.themeIndex, true));
			obesSummary.setTextColor(ThemeUtil.getTextColor(fragment.themeIndex, true));
			obesSummary.setText("> [min_w]".replace("[min_w]", String.format("%.1f", 30.0f)));
			// Each band row gets its own listener instance, and each one is given the fragment.
			underLayout.setOnClickListener(new BmiUnderweightClickListener(fragment));
			normLayout.setOnClickListener(new BmiNormalClickListener(fragment));
			overLayout.setOnClickListener(new BmiOverweightClickListener(fragment));
			obesLayout.setOnClickListener(new BmiObeseClickListener(fragment));
			// Passing null as the positive button leaves the table's only interaction to the row
			// click listeners set above.
			DialogUtil.createInputDialog(fragment.context, fragment.themeIndex)
					.setTitle(R.string.hlh_mma)
					.setView(bmiTableDialog)
					.setPositiveButton(null)
					.show(((MainActivity) fragment.context).getFragmentManager(), "BMITableDialog");
		}
	}

	// Asks for the first value the BMR still needs
	static void askMissingBmrValue(HealthFragment fragment) {
		// Only the first missing value is asked for, in the order height, weight, age, gender.
		// When all four are present the method does nothing.
		if (fragment.height == 0.0f) {
			fragment.showHeightDialog();
		} else if (fragment.weight == 0.0f) {
			fragment.showWeightDialog();
		} else if (fragment.age == 0) {
			fragment.showAgeDialog();
		} else if (fragment.gender != 1 && fragment.gender != 2) {
			fragment.showGenderDialog();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		this.container = container;
		// The layout is inflated without attaching it. The fragment framework adds the returned
		// view to the container.
		return inflater.inflate(R.layout.fragment_health, container, false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the framework would not call onPrepareOptionsMenu or
		// onOptionsItemSelected for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The menu is cleared and inflated again on every prepare, so items left by another screen
		// are dropped. The stored reference always points to the live menu.
		menu.clear();
		((MainActivity) context).getMenuInflater().inflate(R.menu.menu_c_health, menu);
		this.menu = menu;
		// The item visibility depends on the panel state, so it is applied again after each
		// inflate.
		refreshMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The result is always super's return value, even for items handled here. Ids that match
		// no case fall through to super without any other action.
		switch (item.getItemId()) {
			case R.id.menu_c_health_share_recommend:
				AppUtil.shareApp(context,
						context.getString(R.string.app_prmsg),
						context.getString(R.string.app_prtitle),
						"http://link.example/app");
				break;
			case R.id.menu_c_health_share_otherapp:
				AppUtil.showOtherApps(context);
				break;
			case R.id.menu_c_health_share_update:
				AppUtil.openStorePage(context, context.getPackageName());
				break;
			case R.id.menu_c_health_clear: {
				// The builder is passed to its own confirm listener, which receives it along with
				// this fragment.
				DialogBuilder d = DialogUtil.createConfirmDialog(context, themeIndex);
				d.setTitle(R.string.bas_clear)
						.setMessage(R.string.lan_redelall)
						.setPositiveButton(new ResetDataConfirmListener(this, d))
						.setNegativeButton(null)
						.show(((MainActivity) context).getFragmentManager(), "HDataResetDialog");
				break;
			}
			case R.id.menu_c_health_setting_text:{
				((MainActivity) context).openPage(100);
				break;
			}
			case R.id.menu_c_health_setting_icon:{
				((MainActivity) context).openPage(100);
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		//Set the context and action bar
		String title = DialogUtil.getTitle(context, "HET");
		MainActivity activityContext = (MainActivity) context;
		ActionBar ab = activityContext.getActionBar();
		if (ab != null) {
			if (!AppUtil.isEmpty(title)) ab.setTitle(title);
			ab.setHomeButtonEnabled(false);
			ab.setDisplayHomeAsUpEnabled(false);
		}
		// The activity's panel reports setting changes to a listener holding this fragment. The
		// panel state also drives refreshMenu.
		activityContext.getPanel().setListener(new HealthSettingsChangeListener(this));
		//Load preferences and theme
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		themeIndex = AppUtil.parseInt(prefs.getString("dlc_theme", Integer.toString(0)), 0);
		int pad_maj = context.getResources().getDimensionPixelSize(R.dimen.pad_maj);
		String language = context.getResources().getConfiguration().locale.getLanguage();
		// The language code picks hard-coded unit labels; every language not listed falls back to
		// the default English labels. These labels are used later by the summaries and the dialog
		// hints.
		switch (language) {
			case "hi":
				weightUnitKg = "किलो";
				weightUnitLbs = "पौंड";
				heightUnit = "सेमी";
				feetUnit = "फुट";
				inchUnit = "इंच";
				feetInchUnit = "फुट, in";
				calorieUnit = "किलो कैलोरी";
				break;
			case "th":
				weightUnitKg = "กก.";
				weightUnitLbs = "ปอนด์";
				heightUnit = "ซม.";
				feetUnit = "ฟุต";
				inchUnit = "นิ้ว";
				feetInchUnit = "ฟุต, นิ้ว";
				calorieUnit = "กิโลแคลอรี";
				break;
			case "ru":
				weightUnitKg = "кг";
				weightUnitLbs = "фунтов";
				heightUnit = "см";
				feetUnit = "футов";
				inchUnit = "дюймов";
				feetInchUnit = "футов";
				calorieUnit = "ккал";
				break;
			case "fr":
				weightUnitKg = "kg";
				weightUnitLbs = "lbs";
				heightUnit = "cm";
				feetUnit = "pi";
				inchUnit = "po";
				feetInchUnit = "pi, po";
				calorieUnit = "kcal";
				break;
			case "in":
				weightUnitKg = "kg";
				weightUnitLbs = "lbs";
				heightUnit = "cm";
				feetUnit = "ft";
				inchUnit = "in";
				feetInchUnit = "ft, in";
				calorieUnit = "kkal";
				break;
			default:
				weightUnitKg = "kg";
				weightUnitLbs = "lbs";
				heightUnit = "cm";
				feetUnit = "ft";
				inchUnit = "in";
				feetInchUnit = "ft, in";
				calorieUnit = "kcal";
				break;
		}
		//Initialize Layouts
		overallHealthLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.overall_health);
		overallHealthLayout.setBackgroundColor(ThemeUtil.getBackgroundColor(themeIndex));
		heightLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_health_height);
		// All six rows share one click listener, which tells rows apart by the view it receives.
		heightLayout.setOnClickListener(clickListener);
		ThemeUtil.applyRowBackground(context, heightLayout, themeIndex, pad_maj, 0, pad_maj, 0);
		weightLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_health_weight);
		weightLayout.setOnClickListener(clickListener);
		ThemeUtil.applyRowBackground(context, weightLayout, themeIndex, pad_maj, 0, pad_maj, 0);
		ageLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_health_age);
		ageLayout.setOnClickListener(clickListener);
		ThemeUtil.applyRowBackground(context, ageLayout, themeIndex, pad_maj, 0, pad_maj, 0);
		genderLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_health_gender);
		genderLayout.setOnClickListener(clickListener);
		ThemeUtil.applyRowBackground(context, genderLayout, themeIndex, pad_maj, 0, pad_maj, 0);
		bmiLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_health_bmi);
		bmiLayout.setOnClickListener(clickListener);
		ThemeUtil.applyRowBackground(context, bmiLayout, themeIndex, pad_maj, 0, pad_maj, 0);
		bmrLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_health_bmr);
		bmrLayout.setOnClickListener(clickListener);
		ThemeUtil.applyRowBackground(context, bmrLayout, themeIndex, pad_maj, 0, pad_maj, 0);

		//Initialize Titles and Summaries
		heightTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_health_height_title);
		heightTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
		weightTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_health_weight_title);
		weightTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
		ageTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_health_age_title);
		ageTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
		genderTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_health_gender_title);
		genderTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
		bmiTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_health_bmi_title);
		bmiTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
		bmrTitle = (TextView) ((MainActivity) context).findViewById(R.id.lay_health_bmr_title);
		bmrTitle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
		heightSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_health_height_summary);
		// Summaries get the secondary text color here. refreshSummaries later switches the BMI and
		// BMR summaries to the accent color when they hold a value.
		heightSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
		weightSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_health_weight_summary);
		weightSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
		ageSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_health_age_summary);
		ageSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
		genderSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_health_gender_summary);
		genderSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
		bmiSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_health_bmi_summary);
		bmiSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
		bmrSummary = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.lay_health_bmr_summary);
		bmrSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
		// Runs last, because it writes into the summary views assigned just above.
		refreshSummaries();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Does nothing until the options menu exists. With the panel open it shows share and the icon
	 * settings item, and with the panel closed clear and the text settings item.
	 */
	final void refreshMenu() {
		if (menu != null) {
			// The menu visibility depends on the panel state at the moment of the call. Whatever
			// changes the panel state therefore has to call this again to keep the items in sync.
			boolean panelOpen = ((MainActivity) context).getPanel().isOpen();
			MenuItem item;
			item = menu.findItem(R.id.menu_c_health_share);
			if (item != null) {
				item.setVisible(panelOpen);
			}
			item = menu.findItem(R.id.menu_c_health_clear);
			if (item != null) {
				item.setVisible(!panelOpen);
			}
			item = menu.findItem(R.id.menu_c_health_setting_text);
			if (item != null) {
				item.setVisible(!panelOpen);
			}
			item = menu.findItem(R.id.menu_c_health_setting_icon);
			if (item != null) {
				item.setVisible(panelOpen);
			}
		}
	}

	/**
	 * Reloads every input from preferences, derives BMI and BMR, and rewrites all six summaries.
	 * It is safe to call repeatedly, because each branch sets both the text and, where it changes,
	 * the color.
	 */
	final void refreshSummaries() {
		// Both display modes default to metric when the preference is missing.
		boolean pref_wunit_metric = prefs.getBoolean("Health_Weight_Mode", true);
		boolean pref_hunit_metric = prefs.getBoolean("Health_Height_Mode", true);
		String pref_height_value = prefs.getString("Health_Height", "");

		// An empty stored string means unset and maps to 0. Later code treats 0 as the
		// missing-value marker for height, weight and age.
		if (pref_height_value.length() == 0) {
			height = 0.0f;
		} else {
			height = AppUtil.parseFloat(pref_height_value, 170.0f);
		}
		String pref_weight_value = prefs.getString("Health_Weight", "");

		if (pref_weight_value.length() == 0) {
			weight = 0.0f;
		} else {
			weight = AppUtil.parseFloat(pref_weight_value, 60.0f);
		}
		String pref_age_value = prefs.getString("Health_Age", "");

		if (pref_age_value.length() == 0) {
			age = 0;
		} else {
			age = AppUtil.parseInt(pref_age_value, 20);
		}
		String pref_gender_value = prefs.getString("Health_Gender", "");

		// Only the exact strings "M" and "W" select a gender. Anything else, including the empty
		// default, becomes 0.
		switch (pref_gender_value) {
			case "M":
				gender = 1;
				break;
			case "W":
				gender = 2;
				break;
			default:
				gender = 0;
				break;
		}
		// Weight is converted to kg first when stored in lbs, then divided by the height in metres
		// twice. Example: 65 kg at 170 cm gives 65 / 1.7 / 1.7 ≈ 22.49, which falls in the second
		// band. Float division by a zero height does not throw; it yields Infinity or NaN.
		bmi = ((weight / (pref_wunit_metric ? 1.0f : 2.204623f))
				/ (height / 100.0f))
				/ (height / 100.0f);

		// The bounds are half-open: exactly 18.5 lands in the second band, and exactly 25 and 30
		// land in the next band up. NaN fails every comparison and falls to the last branch.
		if (bmi < 18.5f) {
			bmiCategory = context.getString(R.string.hlh_bia);
		} else if (bmi < 25.0f) {
			bmiCategory = context.getString(R.string.hlh_bib);
		} else if (bmi < 30.0f) {
			bmiCategory = context.getString(R.string.hlh_bic);
		} else {
			bmiCategory = context.getString(R.string.hlh_bid);
		}
		// Weight is in kg (after conversion), height in cm and age in years. Example: gender 1, 70
		// kg, 175 cm, age 30 gives 66.47 + 962.5 + 875 − 202.8 = 1701.17.
		if (gender == 1) {
			bmr = 66.47f + (13.75f * weight / (pref_wunit_metric ? 1.0f : 2.204623f))
					+ (5.0f * height)
					- (6.76f * age);
		} else if (gender == 2) {
			// The second set of coefficients is used when gender is 2, with the same kg conversion
			// applied to weight.
			bmr = 655.1f + (9.56f * weight / (pref_wunit_metric ? 1.0f : 2.204623f))
					+ (1.85f * height)
					- (4.68f * age);
		} else {
			bmr = 0;
		}

		if (height == 0) {
			heightSummary.setText(R.string.bab_pip);
		} else {
			if (pref_hunit_metric) {
				heightSummary.setText(String.format("%.1f", height) + " " + heightUnit);
			} else {
				// The centimetres are first rounded to whole inches, then split into feet and
				// remaining inches. Example: 170 cm → 66.93 → 67 in → 5' 7".
				heightSummary.setText(Math.round(height / 2.54f) / 12
						+ "' "
						+ Math.round(height / 2.54f) % 12
						+ "\"");
			}
		}
		if (weight == 0) {
			weightSummary.setText(R.string.bab_pip);
		} else {
			// The stored number is shown as it is, with the unit label of the saved mode. No
			// conversion happens here.
			String summaryTemplate = "[we] [un]";
			summaryTemplate = summaryTemplate.replace("[we]",
					String.format("%.2f", weight));
			summaryTemplate = summaryTemplate.replace("[un]",
					pref_wunit_metric ? weightUnitKg : weightUnitLbs);
			weightSummary.setText(summaryTemplate);
		}
		if (age == 0) {
			ageSummary.setText(R.string.bab_pip);
		} else {
			ageSummary.setText(String.format("%d", age));
		}
		if (gender == 0) {
			genderSummary.setText(R.string.bab_pip);
		} else {
			if (gender == 1) {
				genderSummary.setText(R.string.hlh_gdm);
			} else if (gender == 2) {
				genderSummary.setText(R.string.hlh_gdw);
			}
		}
		// BMI needs only height and weight. The color is reset in this branch so that an accent
		// color left by an earlier refresh does not stay on the placeholder.
		if (height == 0 || weight == 0) {
			bmiSummary.setText(R.string.bab_pid);
			bmiSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
		} else {
			String summaryTemplate = "[BMI] : [BMISTR]";
			summaryTemplate = summaryTemplate.replace("[BMI]",
					String.format("%.2f", bmi));
			summaryTemplate = summaryTemplate.replace("[BMISTR]",
					bmiCategory);
			bmiSummary.setText(DialogUtil.localize(summaryTemplate));
			bmiSummary.setTextColor(ThemeUtil.getAccentColor(themeIndex));
		}
		// BMR needs all four inputs, so it can show the placeholder while BMI already has a value.
		if (height == 0 || weight == 0 || age == 0 || gender == 0) {
			bmrSummary.setText(R.string.bab_pid);
			bmrSummary.setTextColor(ThemeUtil.getTextColor(themeIndex, false));
		} else {
			String summaryTemplate = "[BMR] [KCALSTR]";
			summaryTemplate = summaryTemplate.replace("[BMR]",
					String.format("%.2f", bmr));
			summaryTemplate = summaryTemplate.replace("[KCALSTR]",
					calorieUnit);
			bmrSummary.setText(DialogUtil.localize(summaryTemplate));
			bmrSummary.setTextColor(ThemeUtil.getAccentColor(themeIndex));
		}
	}

	final void showHeightDialog() {
		LinearLayout heightInputDialog = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_getvalue, container, false);
		// US symbols force a dot as the decimal separator in the prefilled text. "#.#" keeps at
		// most one fraction digit, so 170.25 would show as 170.2.
		DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(
				Locale.US));
		String country = context.getResources().getConfiguration().locale
				.getCountry();
		EditText heightInputDialogSingle;
		EditText heightInputDialogMultiA;
		EditText heightInputDialogMultiB;
		heightInputDialogSingle = (EditText) heightInputDialog
				.findViewById(R.id.getvalue_single);
		heightInputDialogSingle.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		ThemeUtil.applyBackground(context, heightInputDialogSingle,
				themeIndex, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, false);
		heightInputDialogSingle.setHintTextColor(ThemeUtil
				.getTextColor(themeIndex, false));
		heightInputDialogSingle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
		heightInputDialogSingle.setHint(heightUnit);
		heightInputDialogMultiA = (EditText) heightInputDialog
				.findViewById(R.id.getvalue_multia);
		heightInputDialogMultiA.setInputType(InputType.TYPE_CLASS_NUMBER);
		ThemeUtil.applyBackground(context, heightInputDialogMultiA,
				themeIndex, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, false);
		heightInputDialogMultiA.setHintTextColor(ThemeUtil
				.getTextColor(themeIndex, false));
		heightInputDialogMultiA.setTextColor(ThemeUtil.getTextColor(
				themeIndex, true));
		heightInputDialogMultiA.setHint(feetUnit);
		heightInputDialogMultiB = (EditText) heightInputDialog
				.findViewById(R.id.getvalue_multib);
		heightInputDialogMultiB.setInputType(InputType.TYPE_CLASS_NUMBER);
		ThemeUtil.applyBackground(context, heightInputDialogMultiB,
				themeIndex, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, false);
		heightInputDialogMultiB.setHintTextColor(ThemeUtil
				.getTextColor(themeIndex, false));
		heightInputDialogMultiB.setTextColor(ThemeUtil.getTextColor(
				themeIndex, true));
		heightInputDialogMultiB.setHint(inchUnit);
		final TextView heightInputDialogUnit = (TextView) heightInputDialog
				.findViewById(R.id.getvalue_unit);
		ThemeUtil.applyBackground(context, heightInputDialogUnit,
				themeIndex, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
		heightInputDialogUnit.setTextColor(ThemeUtil.getTextColor(
				themeIndex, true));
		heightInputDialogUnit
				.setOnClickListener(new HeightUnitClickListener(this,
						heightInputDialogSingle, heightInputDialogMultiA,
						heightInputDialogMultiB, heightInputDialogUnit));
		// The stored value is parsed again here, not taken from the height field, with 0 standing
		// for nothing stored.
		float height = AppUtil.parseFloat(prefs.getString("Health_Height", ""), 0.0f);
		// The split into feet and inches matches refreshSummaries. Example: 180 cm → 70.87 → 71 in
		// → 5 ft and 11 in.
		int heightInFeetInches = Math.round(height / 2.54f) % 12;
		int heightInFeet = Math.round(height / 2.54f) / 12;
		// The limits allow five characters for centimetres, such as "180.5", one digit for feet
		// and two for inches.
		heightInputDialogSingle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
				5)});
		heightInputDialogMultiA
				.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
		heightInputDialogMultiB
				.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
		// When no mode is saved, US and GB locales start in feet and inches and every other
		// country starts in centimetres. refreshSummaries instead defaults to metric.
		heightInMetric = prefs.getBoolean("Health_Height_Mode",
				(!country.equals("US") && !country.equals("GB")));
		// Both the centimetre field and the feet/inch fields are prefilled, so switching the unit
		// in the dialog shows the same stored height. With no stored height every field stays
		// empty.
		if (height != 0) {
			heightInputDialogSingle.setText(df.format(height));
			heightInputDialogMultiA.setText(String.format("%d",
					heightInFeet));
			heightInputDialogMultiB.setText(String.format("%d",
					heightInFeetInches));
		}
		// Called after the prefill so that the cursor is placed at the end of the text just set.
		setHeightInputMode(heightInputDialogSingle,
				heightInputDialogMultiA, heightInputDialogMultiB,
				heightInputDialogUnit);
		// The builder is created before the listeners and handed to them, so both buttons hold the
		// same dialog instance.
		final DialogBuilder d = DialogUtil
				.createInputDialog(context, themeIndex);
		d.setTitle(R.string.hlh_het)
				.setView(heightInputDialog)
				.setPositiveButton(new HeightInputConfirmListener(this, heightInputDialogSingle,
						heightInputDialogMultiA, heightInputDialogMultiB, d))
				.setNegativeButton(new HeightInputCancelListener(this, heightInputDialogSingle,
						heightInputDialogMultiA, heightInputDialogMultiB, d))
				.show(((MainActivity) context).getFragmentManager(), "HeightInputDialog");
	}

	final void showWeightDialog() {
		LinearLayout weightInputDialog = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_getvalue, container, false);
		String country = context.getResources().getConfiguration().locale
				.getCountry();
		// Same default as the height dialog: lbs for US and GB when no mode is saved, kg
		// otherwise.
		weightInMetric = prefs.getBoolean("Health_Weight_Mode",
				(!country.equals("US") && !country.equals("GB")));
		final EditText weightInputDialogSingle = (EditText) weightInputDialog
				.findViewById(R.id.getvalue_single);
		weightInputDialogSingle.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		ThemeUtil.applyBackground(context, weightInputDialogSingle,
				themeIndex, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, false);
		weightInputDialogSingle.setHintTextColor(ThemeUtil
				.getTextColor(themeIndex, false));
		weightInputDialogSingle.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
		EditText weightInputDialogMultiA = (EditText) weightInputDialog
				.findViewById(R.id.getvalue_multia);
		// The weight dialog reuses the height layout, so the two feet/inch fields are hidden. They
		// are still passed to the cancel listener.
		weightInputDialogMultiA.setVisibility(View.GONE);
		EditText weightInputDialogMultiB = (EditText) weightInputDialog
				.findViewById(R.id.getvalue_multib);
		weightInputDialogMultiB.setVisibility(View.GONE);
		final TextView weightInputDialogUnit = (TextView) weightInputDialog
				.findViewById(R.id.getvalue_unit);
		ThemeUtil.applyBackground(context, weightInputDialogUnit,
				themeIndex, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
		weightInputDialogUnit.setTextColor(ThemeUtil.getTextColor(
				themeIndex, true));
		weightInputDialogUnit
				.setOnClickListener(new WeightUnitClickListener(this,
						weightInputDialogSingle, weightInputDialogUnit));
		// Six characters fit values like "123.45" in either unit.
		weightInputDialogSingle
				.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		final DialogBuilder d = DialogUtil
				.createInputDialog(context, themeIndex);
		// Called after the unit view and filters are ready, because it writes into both views.
		setWeightField(weightInputDialogSingle, weightInputDialogUnit);
		d.setTitle(R.string.hlh_wet)
				.setView(weightInputDialog)
				.setPositiveButton(new WeightInputConfirmListener(this, weightInputDialogSingle, d))
				.setNegativeButton(new WeightInputCancelListener(this, weightInputDialogSingle,
						weightInputDialogMultiA, weightInputDialogMultiB, d))
				.show(((MainActivity) context).getFragmentManager(), "WeightInputDialog");
	}

	final void showAgeDialog() {
		LinearLayout ageInputDialog = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_gettext, container, false);
		final EditText ageInput = (EditText) ageInputDialog.findViewById(R.id.gettext_edit);
		ageInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		ThemeUtil.applyBackground(context, ageInput, themeIndex,
				context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
		ageInput.setHintTextColor(ThemeUtil.getTextColor(themeIndex, false));
		ageInput.setTextColor(ThemeUtil.getTextColor(themeIndex, true));
		// At most three digits, and the input type allows only whole numbers.
		ageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		// Prefilled with the raw stored string. The cursor is then moved to its end so typing
		// appends.
		ageInput.setText(prefs.getString("Health_Age", ""));
		ageInput.setHint("");
		ageInput.setSelection(ageInput.length());
		final DialogBuilder d = DialogUtil.createInputDialog(context, themeIndex);
		d.setTitle(R.string.hlh_agt).setView(ageInputDialog).setPositiveButton(new AgeInputConfirmListener(this, ageInput, d))
				.setNegativeButton(null).show(((MainActivity) context).getFragmentManager(), "AgeInputDialog");
	}

	final void showGenderDialog() {
		DialogBuilder single = DialogUtil
				.createListDialog(context, themeIndex);
		// The items are listed in the order "M" then "W", the same order as gender codes 1 and 2.
		String[] items = new String[]{
				context.getString(R.string.hlh_gdm),
				context.getString(R.string.hlh_gdw)};
		single.setTitle(R.string.hlh_ggt)
				.setItems(items, new GenderItemClickListener(this, single), null)
				.setNegativeButton(new GenderCancelListener(this, single)).show(
				((MainActivity) context).getFragmentManager(), "GenderChooseDialog");
	}

	private void setHeightInputMode(EditText heightInputDialogSingle,
	                                EditText heightInputDialogMultiA, EditText heightInputDialogMultiB,
	                                TextView heightInputDialogUnit) {
		// Only one input style is visible at a time. The unit label shows which one is active, and
		// the cursor is moved to the end of each visible field.
		if (heightInMetric) {
			heightInputDialogSingle.setVisibility(View.VISIBLE);
			heightInputDialogSingle.setSelection(heightInputDialogSingle
					.length());
			heightInputDialogMultiA.setVisibility(View.GONE);
			heightInputDialogMultiB.setVisibility(View.GONE);
			heightInputDialogUnit.setText(heightUnit);
		} else {
			heightInputDialogSingle.setVisibility(View.GONE);
			heightInputDialogMultiA.setVisibility(View.VISIBLE);
			heightInputDialogMultiA.setSelection(heightInputDialogMultiA
					.length());
			heightInputDialogMultiB.setVisibility(View.VISIBLE);
			heightInputDialogMultiB.setSelection(heightInputDialogMultiB
					.length());
			heightInputDialogUnit.setText(feetInchUnit);
		}
	}

	/**
	 * Fills the weight field with the stored weight converted into the unit currently chosen in
	 * the dialog. The weight dialog uses it when opening, and the unit listener uses it again
	 * through updateWeightField after a toggle.
	 */
	private void setWeightField(EditText weightInput,
	                            TextView weightUnit) {
		float weightvalue;
		float altweightvalue;
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(
				Locale.US));
		// Both branches compute the same pair. weightvalue is the stored weight in kg and
		// altweightvalue is the same weight in lbs, whichever unit it was saved in.
		if (weightInMetric) {
			// Example: a stored "154" with lbs mode saved gives 154 / 2.204623 ≈ 69.85 kg; a
			// stored "70" with kg mode saved gives 70 kg.
			weightvalue = AppUtil
					.parseFloat(prefs.getString("Health_Weight", ""),
							0.0f)
					/ (prefs.getBoolean("Health_Weight_Mode", true) ? 1.0f
					: 2.204623f);
			altweightvalue = AppUtil
					.parseFloat(prefs.getString("Health_Weight", ""),
							0.0f)
					* (!prefs.getBoolean("Health_Weight_Mode", true) ? 1.0f
					: 2.204623f);
		} else {
			weightvalue = AppUtil
					.parseFloat(prefs.getString("Health_Weight", ""),
							0.0f)
					/ (prefs.getBoolean("Health_Weight_Mode", true) ? 1.0f
					: 2.204623f);
			// Example: a stored "70" with kg mode saved gives 70 × 2.204623 ≈ 154.32 lbs; a stored
			// "154" in lbs mode stays 154.
			altweightvalue = AppUtil
					.parseFloat(prefs.getString("Health_Weight", ""),
							0.0f)
					* (!prefs.getBoolean("Health_Weight_Mode", true) ? 1.0f
					: 2.204623f);
		}
		weightUnit
				.setText(weightInMetric ? weightUnitKg : weightUnitLbs);
		weightInput.setHint(weightInMetric ? weightUnitKg
				: weightUnitLbs);
		// When nothing is stored, both values are 0 and the text is left untouched. Anything typed
		// before a unit toggle then stays in the field, and only the hint and the unit label
		// change.
		if (weightInMetric && weightvalue != 0) {
			// "#.##" with US symbols writes at most two fraction digits with a dot, so 154.3236
			// becomes "154.32".
			weightInput.setText(df.format(weightvalue));
			weightUnit.setText(weightUnitKg);
			weightInput.setSelection(weightInput
					.length());
		} else if (!weightInMetric && altweightvalue != 0) {
			weightInput.setText(df.format(altweightvalue));
			weightUnit.setText(weightUnitLbs);
			weightInput.setSelection(weightInput
					.length());
		}
	}
}
