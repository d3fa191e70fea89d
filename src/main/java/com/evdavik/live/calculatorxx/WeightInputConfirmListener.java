/*
 * OK handler for the weight dialog. It parses the field, stores the weight together with the
 * fragment's current unit flag, hides the keyboard, closes the dialog and refreshes the summaries.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Stores the weight in the unit the dialog shows, and that unit.
 */
final class WeightInputConfirmListener extends ButtonListener {
	final HealthFragment fragment;
	final EditText weightInput;
	final DialogBuilder dialog;

	WeightInputConfirmListener(HealthFragment fragment, EditText weightInput, DialogBuilder dialog) {
		this.fragment = fragment;
		this.weightInput = weightInput;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(int which) {
		// Empty or non-numeric text falls back to 0.0, so 0.0 is stored rather than an error being
		// raised.
		float weight = AppUtil.parseFloat(weightInput.getText().toString(), 0.0f);
		// The weight and the unit flag go into one edit, so they are applied together.
		// Health_Weight_Mode is only written here; WeightUnitClickListener changes the flag
		// without storing it.
		fragment.prefs.edit().putString("Health_Weight", Float.toString(weight))
				.putBoolean("Health_Weight_Mode", fragment.weightInMetric).apply();
		// The keyboard is hidden using the field's window token while the field is still attached,
		// before the dialog closes.
		InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);
		// The summaries refresh after the values are stored.
		dialog.close(false);
		fragment.refreshSummaries();
	}
}
