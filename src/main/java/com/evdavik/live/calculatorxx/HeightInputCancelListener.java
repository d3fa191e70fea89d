/*
 * Cancel button shared by the health screen's height and weight input dialogs; it keeps the three
 * fields by name instead of in an array.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the keyboard and closes the height dialog without storing; the weight dialog uses it too.
 */
class HeightInputCancelListener extends ButtonListener {
	final HealthFragment fragment;
	final EditText heightInputDialogSingle;
	final EditText heightInputDialogMultiA;
	final EditText heightInputDialogMultiB;
	final DialogBuilder dialog;

	HeightInputCancelListener(HealthFragment fragment, EditText heightInputDialogSingle,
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
		// Hides for all three fields, since the keyboard may be on any of them; none may be null.
		InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(heightInputDialogSingle.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(heightInputDialogMultiA.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(heightInputDialogMultiB.getWindowToken(), 0);
		// No prefs are written, so the stored height or weight stays as it was.
		dialog.close(false);
	}
}
