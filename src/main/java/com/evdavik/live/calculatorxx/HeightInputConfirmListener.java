/*
 * Turns the height dialog's input into centimetres when OK is pressed. It reads either the single
 * cm field or the feet and inches pair, depending on the fragment's heightInMetric flag, and saves
 * the value and the mode to the fragment's preferences. It then hides the keyboard, closes the
 * dialog and redraws the summaries. HeightUnitClickListener flips the same flag while the dialog
 * is open, so the mode that gets saved is the one last shown.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Stores the height in cm, from the cm field or from feet and inches, and the unit shown.
 */
final class HeightInputConfirmListener extends ButtonListener {
	final HealthFragment fragment;
	final EditText heightInputDialogSingle;
	final EditText heightInputDialogMultiA;
	final EditText heightInputDialogMultiB;
	final DialogBuilder dialog;

	HeightInputConfirmListener(HealthFragment fragment, EditText heightInputDialogSingle,
	                           EditText heightInputDialogMultiA, EditText heightInputDialogMultiB,
	                           DialogBuilder dialog) {
		this.fragment = fragment;
		this.heightInputDialogSingle = heightInputDialogSingle;
		this.heightInputDialogMultiA = heightInputDialogMultiA;
		this.heightInputDialogMultiB = heightInputDialogMultiB;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(int which) {
		float height;
		// 0.0f is the fallback passed for text that does not parse, so an empty cm field stores
		// 0.0.
		if (fragment.heightInMetric) {
			height = AppUtil.parseFloat(heightInputDialogSingle.getText().toString(), 0.0f);
		} else {
			// 1 ft = 12 in, 1 in = 2.54 cm. Example: 5 ft 11 in = 71 in = 180.34 cm.
			height = (AppUtil.parseInt(heightInputDialogMultiA.getText().toString(), 0) * 12
					+ AppUtil.parseInt(heightInputDialogMultiB.getText().toString(), 0)) * 2.54f;
		}
		// Height is always kept in cm whatever unit was shown, and only the flag records that
		// unit.
		fragment.prefs.edit().putString("Health_Height", Float.toString(height))
				.putBoolean("Health_Height_Mode", fragment.heightInMetric).apply();
		InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the dialog closes, so it does not stay up after the dialog
		// is gone.
		imm.hideSoftInputFromWindow(heightInputDialogSingle.getWindowToken(), 0);
		dialog.close(false);
		// This runs after the preferences edit, whose apply updates memory at once, so the
		// summaries read the new height.
		fragment.refreshSummaries();
	}
}
