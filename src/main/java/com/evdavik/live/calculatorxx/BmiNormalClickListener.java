/*
 * Fills the two placeholders with HealthFragment.weightForBmi at 18.5 and at 25, and shows the
 * result as a long toast.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the weights that bound the normal row of the BMI table at the stored height.
 */
final class BmiNormalClickListener implements View.OnClickListener {
	final HealthFragment fragment;

	BmiNormalClickListener(HealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(fragment.context, "[min_w] - [max_w]".replace("[min_w]", HealthFragment.weightForBmi(fragment, 18.5f))
				.replace("[max_w]", HealthFragment.weightForBmi(fragment, 25.0f)), Toast.LENGTH_LONG).show();
	}
}
