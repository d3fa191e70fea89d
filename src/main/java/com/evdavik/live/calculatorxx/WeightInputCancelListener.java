/*
 * Cancel handler for the weight dialog. It adds nothing of its own and passes every argument
 * unchanged to HeightInputCancelListener.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

/**
 * Hides the keyboard and closes the weight dialog without storing.
 */
final class WeightInputCancelListener extends HeightInputCancelListener {
	WeightInputCancelListener(HealthFragment fragment, EditText heightInputDialogSingle,
	                          EditText heightInputDialogMultiA, EditText heightInputDialogMultiB,
	                          DialogBuilder dialog) {
		// All behaviour comes from the parent class.
		super(fragment, heightInputDialogSingle, heightInputDialogMultiA, heightInputDialogMultiB, dialog);
	}
}
