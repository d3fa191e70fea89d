/*
 * Reads the four fields into one ContentValues row for the gpadatum table. The row is written
 * through a DbHelper opened for this click and closed right after. isNew picks insert or update;
 * for an update, index points into fragment.entries to find the GpaEntry whose id keys the row.
 */
package com.evdavik.live.calculatorxx;

import android.content.ContentValues;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Save in the entry dialog: stores a new entry or updates the one at index, then closes and
 * reloads. An empty name only shows a short message and keeps the dialog open.
 */
final class AddPositiveListener extends ButtonListener
{
	final GpaFragment fragment;
	final EditText name, credit, grade, memo;
	final boolean isNew;
	final int index;
	final DialogBuilder builder;

	AddPositiveListener(GpaFragment fragment, EditText name, EditText credit, EditText grade, EditText memo, boolean isNew, int index, DialogBuilder builder)
	{
		this.fragment = fragment;
		this.name = name;
		this.credit = credit;
		this.grade = grade;
		this.memo = memo;
		this.isNew = isNew;
		this.index = index;
		this.builder = builder;
	}

	@Override
	public final void onButtonClick(int which)
	{
		// Trimmed first, so a name of only spaces counts as empty.
		String nameText = name.getText().toString().trim();
		if (AppUtil.isEmpty(nameText))
		{
			Toast.makeText(fragment.context, R.string.gpa_not, Toast.LENGTH_SHORT).show();
			// Returning here leaves the dialog and the keyboard as they are, so the name can be
			// corrected.
			return;
		}
		AddNegativeListener.hideKeyboard(fragment.context, name, credit, grade, memo);

		ContentValues values = new ContentValues();
		values.put("g_name", nameText);
		// Credit and grade that are empty or do not parse are stored as 0.
		values.put("g_credit", AppUtil.parseFloat(credit.getText().toString(), 0));
		values.put("g_grade", AppUtil.parseFloat(grade.getText().toString(), 0));
		values.put("g_memo", memo.getText().toString().trim());
		DbHelper helper = new DbHelper(fragment.context);
		helper.open(1);
		if (isNew)
		{
			// New entries go last, with the sort key 99999 padded to five digits.
			values.put("g_sort", AppUtil.padNumber(99999, 5));
			helper.database.insert("gpadatum", null, values);
		}
		else
			helper.database.update("gpadatum", values, "g_id=?", new String[]{Long.toString(((GpaEntry) fragment.entries.get(index)).id)});
		helper.openHelper.close();

		// The dialog closes before the reload, so the rebuilt list already holds the written row.
		builder.close(false);
		GpaFragment.reload(fragment);
	}
}
