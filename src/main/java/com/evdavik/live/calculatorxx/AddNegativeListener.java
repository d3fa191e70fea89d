/*
 * Holds the entry dialog's four fields and its DialogBuilder. Its static hideKeyboard is also
 * called by AddPositiveListener before a save, so both dialog buttons dismiss the keyboard the
 * same way.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Cancel in the entry dialog: hides the keyboard and closes without saving.
 */
final class AddNegativeListener extends ButtonListener
{
	final GpaFragment fragment;
	final EditText name, credit, grade, memo;
	final DialogBuilder builder;

	AddNegativeListener(GpaFragment fragment, EditText name, EditText credit, EditText grade, EditText memo, DialogBuilder builder)
	{
		this.fragment = fragment;
		this.name = name;
		this.credit = credit;
		this.grade = grade;
		this.memo = memo;
		this.builder = builder;
	}

	@Override
	public final void onButtonClick(int which)
	{
		// Only the keyboard and the dialog are touched here; nothing is written to the database.
		hideKeyboard(fragment.context, name, credit, grade, memo);
		builder.close(false);
	}

	/**
	 * The keyboard may belong to any of the fields, so it is hidden for each.
	 */
	static void hideKeyboard(Context context, EditText... fields)
	{
		// One InputMethodManager serves every field; called with no fields, the loop runs zero
		// times and nothing is hidden.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		for (EditText field : fields)
			imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
	}
}
