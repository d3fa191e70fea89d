/*
 * Click handler for the GPA screen's empty state, holding only the fragment.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;

/**
 * Tapping the empty list's text opens the dialog for a new entry.
 */
final class EmptyClickListener implements View.OnClickListener
{
	final GpaFragment fragment;

	EmptyClickListener(GpaFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		// Opens in new-entry mode, with index 0 since there is no row to edit.
		GpaFragment.openEntryDialog(fragment, true, 0);
	}
}
