/*
 * The sort dialog's OK button handler. It reads the key and direction the dialog holds when OK is
 * pressed and sorts a copy of the fragment's entries with them. It passes that order to
 * ReorderTask, then closes the dialog and reloads the page.
 */
package com.evdavik.live.calculatorxx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * OK in the sort dialog: orders the entries by name, credit or grade (sortBy 0, 1, 2), ascending
 * or descending (sortOrder 0, 1), stores that order, closes and reloads.
 */
final class SortChoiceListener extends ButtonListener
{
	final GpaFragment fragment;
	final SortDialog sortDialog;
	final DialogBuilder builder;

	SortChoiceListener(GpaFragment fragment, SortDialog sortDialog, DialogBuilder builder)
	{
		this.fragment = fragment;
		this.sortDialog = sortDialog;
		this.builder = builder;
	}

	@Override
	public final void onButtonClick(int which)
	{
		final int sortBy = sortDialog.sortBy;
		// A sortOrder of 1 flips every comparison. Any other value keeps ascending order.
		final int sign = sortDialog.sortOrder == 1 ? -1 : 1;
		// Sorting a copy leaves fragment.entries in its old order until the reload.
		ArrayList order = new ArrayList(fragment.entries);
		Collections.sort(order, new Comparator()
		{
			@Override
			public int compare(Object a, Object b)
			{
				GpaEntry x = (GpaEntry) a, y = (GpaEntry) b;
				// Any key other than 1 or 2 sorts by name. Collections.sort is stable, so entries
				// with equal keys keep their previous relative order. For example, credits 2, 3
				// and 1 sorted descending come out as 3, 2, 1.
				if (sortBy == 1)
					return sign * Float.compare(x.credit, y.credit);
				if (sortBy == 2)
					return sign * Float.compare(x.grade, y.grade);
				// The name comparison ignores case, so "a", "b" and "C" sort ascending as a, b, C.
				return sign * x.name.compareToIgnoreCase(y.name);
			}
		});
		// The order is stored before the dialog closes and the page reloads.
		ReorderTask.storeOrder(fragment.context, order);

		builder.close(false);
		GpaFragment.reload(fragment);
	}
}
