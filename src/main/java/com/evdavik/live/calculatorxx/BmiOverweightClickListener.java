/*
 * Fills the range with HealthFragment.weightForBmi at 25 and at 30. 25 is also the normal row's
 * upper bound and 30 the obese row's lower bound, so the rows meet without gaps.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the weights that bound the overweight row of the BMI table at the stored height.
 */
final class BmiOverweightClickListener implements View.OnClickListener {
	final HealthFragment fragment;

	BmiOverweightClickListener(HealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(fragment.context, "[min_w] - [max_w]".replace("[min_w]", HealthFragment.weightForBmi(fragment, 25.0f))
				.replace("[max_w]", HealthFragment.weightForBmi(fragment, 30.0f)), Toast.LENGTH_LONG).show();
	}
}
