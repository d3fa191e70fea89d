/*
 * Holds the calculator's state as three strings, priceText, discountText and resultText, plus mode
 * and the field being typed into. Each key goes through pressKey, which edits one string and calls
 * recalculate; recalculate parses both fields, writes resultText and calls refresh to show
 * everything. Views, preferences, formatters and listeners are set up in onActivityCreated, which
 * must run before refresh, since refresh uses modeView and formatter. Other classes reach the
 * private state through the static helpers pressKey, updateField and setResultText.
 */
package com.evdavik.live.calculatorxx;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The discount calculator (page 0). The keypad types into field 1, the price, or field 2, the
 * discount, and the result is worked out from both in the chosen mode. The decimal places of the
 * price and the result are kept under "DiscountDecimalPlaces".
 */
public final class CalculatorFragment extends Fragment
{
	/**
	 * Set in onAttach and cast to MainActivity wherever the activity is needed.
	 */
	Context context;
	FragmentManager fragmentManager;
	SharedPreferences prefs;
	int theme;
	boolean feedbackEnabled;

	/**
	 * 0 price less the discount in %, 1 the amount saved by that %, 2 price plus the %, 3 price
	 * less the discount as an amount, 4 price plus it as an amount.
	 */
	int mode;
	int decimalPlaces;
	/**
	 * formatter follows decimalPlaces and shows the price and the result; plainFormat always
	 * allows two places and writes the discount worked back in setResultText.
	 */
	DecimalFormat formatter, plainFormat;

	/**
	 * Raw keypad text, kept unformatted; empty text parses as 0.
	 */
	String priceText = "", discountText = "", resultText = "";
	/**
	 * The field that the keypad types into: 1 the price, 2 the discount.
	 */
	private int field = 1;
	private TextView modeView;
	private CSV_TextView_AutoFit priceView, discountView, resultView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_calculator, container, false);
	}

	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// Cleared first, so items from another page or from an earlier pass do not stay.
		menu.clear();
		((MainActivity) context).getMenuInflater().inflate(R.menu.menu_c_dlc, menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_c_dlc_decimal:
				String[] labels = context.getResources().getStringArray(R.array.dlc_decimal_places);
				DialogBuilder dialog = DialogUtil.createListDialog(context, theme);
				dialog.setTitle(R.string.dlc_decimal).setItems(labels, new DecimalPlacesListener(this, labels, dialog), null)
						.show(fragmentManager, "DLCDecimalDialog");
				break;
			case R.id.menu_c_dlc_setting_text:
				((MainActivity) context).openPage(100);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		MainActivity mainActivity = (MainActivity) context;
		ActionBar actionBar = mainActivity.getActionBar();
		// getActionBar returns null when the activity's theme has no action bar.
		if (actionBar != null)
			actionBar.setTitle(DialogUtil.getTitle(context, "DLC"));
		fragmentManager = mainActivity.getFragmentManager();

		// The application context's default preferences, the same store that the listeners read
		// through prefs.
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// The theme is stored as a string. A value that does not parse falls back to 0.
		theme = AppUtil.parseInt(prefs.getString("dlc_theme", Integer.toString(0)), 0);
		feedbackEnabled = prefs.getBoolean("dlc_feedback", false);
		// Read back as DecimalPlacesListener stores it; the same patterns, two places by default.
		decimalPlaces = AppUtil.parseInt(prefs.getString("DiscountDecimalPlaces", "2"), 2);
		// For example 3 gives "#.###", and any number other than 0, 1 or 3 gives "#.##".
		String pattern = decimalPlaces == 0 ? "#" : decimalPlaces == 1 ? "#.#" : decimalPlaces == 3 ? "#.###" : "#.##";
		// Locale.US symbols keep the dot as the decimal separator, matching the dot that the
		// keypad types and parseDouble reads.
		formatter = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
		plainFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

		int pMaj = context.getResources().getDimensionPixelSize(R.dimen.pad_maj);
		// Looked up in this page's own view.
		View root = getView();
		root.setBackgroundColor(ThemeUtil.getBackgroundColor(theme));
		modeView = (TextView) root.findViewById(R.id.dlc_mode);
		priceView = (CSV_TextView_AutoFit) root.findViewById(R.id.dlc_credit);
		discountView = (CSV_TextView_AutoFit) root.findViewById(R.id.dlc_grade);
		resultView = (CSV_TextView_AutoFit) root.findViewById(R.id.dlc_result);
		for (TextView view : new TextView[]{modeView, priceView, discountView, resultView})
		{
			ThemeUtil.applyBackground(context, view, theme, pMaj, pMaj, pMaj, pMaj, true);
			view.setHintTextColor(ThemeUtil.getTextColor(theme, false));
		}
		// The mode gets the normal text colour and the result the accent colour; the two input
		// fields get their colours in refresh, according to which one is active.
		modeView.setTextColor(ThemeUtil.getTextColor(theme, true));
		resultView.setTextColor(ThemeUtil.getAccentColor(theme));

		modeView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View v)
			{
				showModeChooser();
			}
		});
		// Each tap opens its own input dialog through an ActionCallback that onTap wraps.
		onTap(priceView, new ShowCreditInputDialog(this));
		onTap(discountView, new ShowGradeInputDialog(this));
		onTap(resultView, new ShowResultInputDialog(this));

		// One listener serves every key; each child of each row in dlc_keypad gets it, so that
		// layout must hold only LinearLayout rows.
		KeypadClickListener keypad = new KeypadClickListener(this);
		LinearLayout rows = (LinearLayout) root.findViewById(R.id.dlc_keypad);
		for (int i = 0; i < rows.getChildCount(); i++)
		{
			LinearLayout row = (LinearLayout) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++)
				row.getChildAt(j).setOnClickListener(keypad);
		}

		// Shows the starting state: with both fields empty, the result is 0.
		recalculate();
	}

	/**
	 * action is final so the anonymous listener can capture it.
	 */
	private static void onTap(View view, final ActionCallback action)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View v)
			{
				action.execute();
			}
		});
	}

	private void showModeChooser()
	{
		// Index i here must match item i of dlc_modes, because the list's which picks the callback
		// directly.
		final SimpleCallback[] modes = {new ModeZeroCallback(this), new ModeOneCallback(this), new ModeTwoCallback(this),
				new ModeThreeCallback(this), new ModeFourCallback(this)};
		DialogUtil.createListDialog(context, theme).setTitle(R.string.dlc_mode)
				.setItems(context.getResources().getStringArray(R.array.dlc_modes), new ButtonListener()
				{
					@Override
					public final void onButtonClick(int which)
					{
						modes[which].execute();
					}
				}, null).show(fragmentManager, "DLCModeDialog");
	}

	/**
	 * Works out the result from the two fields in the current mode and shows it.
	 */
	final void recalculate()
	{
		// Empty or partial text parses to the fallback 0, and "5." parses as 5.
		double price = AppUtil.parseDouble(priceText, 0), discount = AppUtil.parseDouble(discountText, 0);
		double result;
		// For example, price 80 and discount 25 give 60 in mode 0, 20 in mode 1, 100 in mode 2, 55
		// in mode 3 and 105 in mode 4.
		switch (mode)
		{
			case 1:
				result = price * discount / 100;
				break;
			case 2:
				result = price + price * discount / 100;
				break;
			case 3:
				result = price - discount;
				break;
			case 4:
				result = price + discount;
				break;
			// Any mode outside 1 to 4 works as mode 0.
			default:
				result = price - price * discount / 100;
				break;
		}
		// Kept unrounded; rounding to decimalPlaces happens only when refresh formats it.
		resultText = Double.toString(result);
		refresh();
	}

	/**
	 * Shows the mode, the fields (the one that the keypad types into in the normal colour, the
	 * price with no more than the chosen decimal places) and the result.
	 */
	final void refresh()
	{
		// mode indexes dlc_modes directly, so it must stay within that array's bounds.
		modeView.setText(context.getResources().getStringArray(R.array.dlc_modes)[mode]);
		// The price is reformatted only when it has more decimals than decimalPlaces, so text
		// still being typed, such as "12." or "3.0", keeps its point and zeros; with 2 places,
		// "1.2345" shows as "1.23".
		int point = priceText.indexOf('.');
		priceView.setText(point >= 0 && priceText.length() - point - 1 > decimalPlaces
				? formatter.format(AppUtil.parseDouble(priceText, 0)) : priceText);
		discountView.setText(discountText);
		priceView.setTextColor(ThemeUtil.getTextColor(theme, field == 1));
		discountView.setTextColor(ThemeUtil.getTextColor(theme, field == 2));
		// Always formatted, so with 2 places a resultText of 33.33333 shows as 33.33.
		resultView.setText(formatter.format(AppUtil.parseDouble(resultText, 0)));
	}

	/**
	 * Key codes: 0 to 9 the digits, 10 "00", 11 the decimal point, 12 erase, 14 clear, 21 and 22
	 * the previous and the next field.
	 */
	private void pressKey(int code)
	{
		// Switching fields changes no text, so only refresh is needed.
		if (code == 21 || code == 22)
		{
			field = code == 21 ? 1 : 2;
			refresh();
			return;
		}
		// A working copy that is written back to the active field below.
		String text = field == 1 ? priceText : discountText;
		// A digit or "00" replaces a lone "0" instead of following it, so "0" then 5 gives "5" and
		// "0" then 0 stays "0". A point on empty text gives "0.", a second point is ignored, and
		// erase drops the last character, so "1.5" becomes "1." and then "1". Codes 13 and 15 to
		// 20 leave the text as it is.
		if (code <= 10)
			text = (text.equals("0") ? "" : text) + (code == 10 ? "00" : Integer.toString(code));
		else if (code == 11 && !text.contains("."))
			text = (text.isEmpty() ? "0" : text) + ".";
		else if (code == 12 && !text.isEmpty())
			text = text.substring(0, text.length() - 1);
		else if (code == 14)
		{
			// Clear starts over: both fields empty, the price taking the keys.
			priceText = discountText = text = "";
			field = 1;
		}
		// After clear, field is 1, so the emptied text goes back into priceText.
		if (field == 1)
			priceText = text;
		else
			discountText = text;
		// Every key, even one that changed nothing, ends in recalculate and so in a refresh.
		recalculate();
	}

	// Static helpers used by the keypad and the picker callbacks.

	static void pressKey(CalculatorFragment calculator, int code)
	{
		// Forwards to the private instance method, which other classes cannot reach directly.
		calculator.pressKey(code);
	}

	/**
	 * Makes field n (1 the price, 2 the discount) the one that the keypad types into, and works out
	 * the result again.
	 */
	static void updateField(CalculatorFragment calculator, int n)
	{
		// n is stored as given; pressKey treats any value other than 1 as the discount.
		calculator.field = n;
		calculator.recalculate();
	}

	/**
	 * Works the discount back from text as the result and the price in the current mode, so that
	 * the result worked out from the two fields is text. With no price, modes 0 to 2 have no such
	 * discount, and it stays as it is.
	 */
	static void setResultText(CalculatorFragment calculator, String text)
	{
		// For example, in mode 0 with price 80 and text 60 the discount is (1 - 0.75) * 100 = 25;
		// in mode 3 it is 80 - 60 = 20.
		double result = AppUtil.parseDouble(text, 0), price = AppUtil.parseDouble(calculator.priceText, 0);
		double discount;
		switch (calculator.mode)
		{
			case 1:
				discount = result * 100 / price;
				break;
			case 2:
				discount = (result / price - 1) * 100;
				break;
			case 3:
				discount = price - result;
				break;
			case 4:
				discount = result - price;
				break;
			default:
				discount = (1 - result / price) * 100;
				break;
		}
		// With a price of 0, the divisions in modes 0 to 2 give infinity or NaN, which this check
		// keeps out of discountText. Only discountText changes, written with at most two places,
		// so 33.333 becomes 33.33; nothing is recalculated or shown until a later recalculate or
		// refresh.
		if (price != 0 || calculator.mode >= 3)
			calculator.discountText = calculator.plainFormat.format(discount);
	}
}
