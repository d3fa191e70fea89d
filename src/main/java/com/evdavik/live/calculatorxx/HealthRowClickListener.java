/*
 * One click handler shared by the health screen's rows, choosing by the clicked view's id.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;

/**
 * Opens the dialog of the tapped row; the BMI and BMR rows first ask for a missing value.
 */
final class HealthRowClickListener implements View.OnClickListener {
	final HealthFragment fragment;

	HealthRowClickListener(HealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Ids not listed fall through and do nothing.
		switch (v.getId()) {
			case R.id.lay_health_height:
				fragment.showHeightDialog();
				break;
			case R.id.lay_health_weight:
				fragment.showWeightDialog();
				break;
			case R.id.lay_health_age:
				fragment.showAgeDialog();
				break;
			case R.id.lay_health_gender:
				fragment.showGenderDialog();
				break;
			case R.id.lay_health_bmi:
				// BMI and BMR go through static helpers that take the fragment; the other rows
				// call its instance methods.
				HealthFragment.showBmiTableDialog(fragment);
				break;
			case R.id.lay_health_bmr:
				HealthFragment.askMissingBmrValue(fragment);
				break;
		}
	}
}
