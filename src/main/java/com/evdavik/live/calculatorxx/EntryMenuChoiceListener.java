/*
 * Item listener for a GPA entry's menu, carrying the index of that entry.
 */
package com.evdavik.live.calculatorxx;

/**
 * An item of the entry's menu: 0 asks to delete the entry, 1 lists the entries to pick its new
 * place from.
 */
final class EntryMenuChoiceListener extends ButtonListener
{
	final GpaFragment fragment;
	final int index;

	EntryMenuChoiceListener(GpaFragment fragment, int index)
	{
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public final void onButtonClick(int which)
	{
		// Any which other than 0 opens the reorder list, so delete must be the first item.
		if (which == 0)
			GpaFragment.confirmDelete(fragment, index);
		else
			GpaFragment.loadGroups(fragment, index);
	}
}
