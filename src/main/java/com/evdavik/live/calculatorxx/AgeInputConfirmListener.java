/*
 * Confirm in HealthFragment's age dialog: writes under "Health_Age", hides the keyboard, closes
 * the dialog, then has the fragment refresh its summaries.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Stores the age as the text entered.
 */
final class AgeInputConfirmListener extends ButtonListener {
	final HealthFragment fragment;
	final EditText ageInput;
	final DialogBuilder dialog;

	AgeInputConfirmListener(HealthFragment fragment, EditText ageInput, DialogBuilder dialog) {
		this.fragment = fragment;
		this.ageInput = ageInput;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(int which) {
		// Stored unparsed, so empty or non-numeric text is saved as typed; apply updates the
		// in-memory preferences at once, so the refresh below reads the new value.
		fragment.prefs.edit().putString("Health_Age", ageInput.getText().toString()).apply();
		InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ageInput.getWindowToken(), 0);
		dialog.close(false);
		// Runs last, after the value is saved and the dialog is closed.
		fragment.refreshSummaries();
	}
}
