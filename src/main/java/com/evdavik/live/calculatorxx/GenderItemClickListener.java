/*
 * Item listener for the health screen's gender list.
 */
package com.evdavik.live.calculatorxx;

/**
 * Stores the chosen gender: item 0 as "M", item 1 as "W". The list closes itself.
 */
final class GenderItemClickListener extends ButtonListener {
	final HealthFragment fragment;
	final DialogBuilder dialog;

	GenderItemClickListener(HealthFragment fragment, DialogBuilder dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(int which) {
		// Any index but 0 stores W, e.g. 1 and 2 alike.
		fragment.prefs.edit().putString("Health_Gender", which == 0 ? "M" : "W").apply();
		// Refreshes right away, so the summaries use the new gender.
		fragment.refreshSummaries();
	}
}
