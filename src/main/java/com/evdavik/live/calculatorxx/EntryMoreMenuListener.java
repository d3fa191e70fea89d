/*
 * Button listener on the GPA edit dialog, keeping the entry's index for the menu it opens.
 */
package com.evdavik.live.calculatorxx;

/**
 * Menu in the edit dialog: closes it and shows the entry's menu (delete, reorder).
 */
final class EntryMoreMenuListener extends ButtonListener
{
	final GpaFragment fragment;
	final DialogBuilder builder;
	final int index;

	EntryMoreMenuListener(GpaFragment fragment, DialogBuilder builder, int index)
	{
		this.fragment = fragment;
		this.builder = builder;
		this.index = index;
	}

	@Override
	public final void onButtonClick(int which)
	{
		// The edit dialog closes first, so only the menu is left on screen; nothing typed is
		// stored here.
		builder.close(false);
		GpaFragment.showEntryMenu(fragment, index);
	}
}
