/*
 * Confirms the health reset: removes the four stored values in one apply, closes the dialog and
 * refreshes the summaries, which then find no stored values.
 */
package com.evdavik.live.calculatorxx;

/**
 * Empties the height, weight, age and gender; the chosen units stay.
 */
final class ResetDataConfirmListener extends ButtonListener {
	final HealthFragment fragment;
	final DialogBuilder dialog;

	ResetDataConfirmListener(HealthFragment fragment, DialogBuilder dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(int which) {
		fragment.prefs.edit().remove("Health_Height").remove("Health_Weight")
				.remove("Health_Age").remove("Health_Gender").apply();
		dialog.close(false);
		fragment.refreshSummaries();
	}
}
