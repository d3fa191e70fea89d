/*
 * On each click, flips the heightInMetric flag shared with the fragment and asks HealthFragment to
 * redraw the three input fields and the unit label for the new mode. Nothing is converted or saved
 * here; HeightInputConfirmListener reads the flag when OK is pressed.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Switches the height dialog between cm and feet and inches.
 */
final class HeightUnitClickListener implements View.OnClickListener {
	final HealthFragment fragment;
	final EditText heightInputDialogSingle;
	final EditText heightInputDialogMultiA;
	final EditText heightInputDialogMultiB;
	final TextView heightInputDialogUnit;

	HeightUnitClickListener(HealthFragment fragment, EditText heightInputDialogSingle,
	                        EditText heightInputDialogMultiA, EditText heightInputDialogMultiB,
	                        TextView heightInputDialogUnit) {
		this.fragment = fragment;
		this.heightInputDialogSingle = heightInputDialogSingle;
		this.heightInputDialogMultiA = heightInputDialogMultiA;
		this.heightInputDialogMultiB = heightInputDialogMultiB;
		this.heightInputDialogUnit = heightInputDialogUnit;
	}

	@Override
	public final void onClick(View v) {
		// The flag changes first so that updateHeightInputMode sees the new mode.
		fragment.heightInMetric = !fragment.heightInMetric;
		HealthFragment.updateHeightInputMode(fragment, heightInputDialogSingle,
				heightInputDialogMultiA, heightInputDialogMultiB, heightInputDialogUnit);
	}
}
