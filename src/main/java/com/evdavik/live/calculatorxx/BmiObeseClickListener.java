/*
 * Fills the one placeholder with HealthFragment.weightForBmi at 30, the lower bound of this
 * open-ended row, and shows it as a long toast.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the weights that bound the obese row of the BMI table at the stored height.
 */
final class BmiObeseClickListener implements View.OnClickListener {
	final HealthFragment fragment;

	BmiObeseClickListener(HealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(fragment.context, "> [min_w]".replace("[min_w]", HealthFragment.weightForBmi(fragment, 30.0f)), Toast.LENGTH_LONG).show();
	}
}
