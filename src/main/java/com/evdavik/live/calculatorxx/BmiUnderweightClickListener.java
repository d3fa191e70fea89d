/*
 * Fills the placeholder with HealthFragment.weightForBmi at 18.5, which is also the normal row's
 * lower bound, and shows it as a long toast.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the weights that bound the underweight row of the BMI table at the stored height.
 */
final class BmiUnderweightClickListener implements View.OnClickListener {
	final HealthFragment fragment;

	BmiUnderweightClickListener(HealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(fragment.context, "< [max_w]".replace("[max_w]", HealthFragment.weightForBmi(fragment, 18.5f)), Toast.LENGTH_LONG).show();
	}
}
