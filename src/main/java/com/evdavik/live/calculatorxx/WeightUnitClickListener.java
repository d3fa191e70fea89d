/*
 * Toggles the fragment's weightInMetric flag when the unit label is clicked, then lets
 * HealthFragment.updateWeightField rewrite the field and label for the new unit.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Switches the weight dialog between kg and lbs; the field shows the stored weight in the new unit.
 */
final class WeightUnitClickListener implements View.OnClickListener {
	final HealthFragment fragment;
	final EditText weightInput;
	final TextView weightUnit;

	WeightUnitClickListener(HealthFragment fragment, EditText weightInput, TextView weightUnit) {
		this.fragment = fragment;
		this.weightInput = weightInput;
		this.weightUnit = weightUnit;
	}

	@Override
	public final void onClick(View v) {
		// This changes only the in-memory flag. WeightInputConfirmListener writes it to
		// preferences on OK.
		fragment.weightInMetric = !fragment.weightInMetric;
		HealthFragment.updateWeightField(fragment, weightInput, weightUnit);
	}
}
