/*
 * Deletes every row of gpadatum through a DbHelper opened for this click and closed right after.
 * It then closes the dialog before GpaFragment.reload rebuilds the list from the now empty table.
 */
package com.evdavik.live.calculatorxx;

/**
 * Yes in the clear confirmation: removes all entries, closes and reloads.
 */
final class ClearConfirmListener extends ButtonListener
{
	final GpaFragment fragment;
	final DialogBuilder builder;

	ClearConfirmListener(GpaFragment fragment, DialogBuilder builder)
	{
		this.fragment = fragment;
		this.builder = builder;
	}

	@Override
	public final void onButtonClick(int which)
	{
		DbHelper helper = new DbHelper(fragment.context);
		helper.open(1);
		// A null where-clause with null arguments matches every row.
		helper.database.delete("gpadatum", null, null);
		helper.openHelper.close();

		builder.close(false);
		GpaFragment.reload(fragment);
	}
}
