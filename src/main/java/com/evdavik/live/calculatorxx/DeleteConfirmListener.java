/*
 * Deletes by the entry's row id, not its list position, then refreshes the GPA list.
 */
package com.evdavik.live.calculatorxx;

/**
 * Yes in the delete confirmation: removes the entry at index, closes and reloads.
 */
final class DeleteConfirmListener extends ButtonListener
{
	final GpaFragment fragment;
	final int index;
	final DialogBuilder builder;

	DeleteConfirmListener(GpaFragment fragment, int index, DialogBuilder builder)
	{
		this.fragment = fragment;
		this.index = index;
		this.builder = builder;
	}

	@Override
	public final void onButtonClick(int which)
	{
		// A fresh helper per click; index must still point at the same entry in fragment.entries,
		// or another row is deleted.
		DbHelper helper = new DbHelper(fragment.context);
		helper.open(1);
		helper.database.delete("gpadatum", "g_id=?", new String[]{Long.toString(((GpaEntry) fragment.entries.get(index)).id)});
		// Closing the helper releases the writable connection before the reload reads again.
		helper.openHelper.close();

		builder.close(false);
		GpaFragment.reload(fragment);
	}
}
