/*
 * Cancel button of the gender chooser: closes the dialog and leaves the stored gender as it was.
 */
package com.evdavik.live.calculatorxx;

final class GenderCancelListener extends ButtonListener {
	final HealthFragment fragment;
	final DialogBuilder dialog;

	GenderCancelListener(HealthFragment fragment, DialogBuilder dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(int which) {
		dialog.close(false);
	}
}
