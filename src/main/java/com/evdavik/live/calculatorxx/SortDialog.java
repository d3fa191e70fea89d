/*
 * Builds the sort dialog's content: a vertical layout holding two radio groups, the keys first and
 * then ascending and descending. Each radio button's id is its index, and each group's listener
 * copies the checked id straight into sortBy or sortOrder. A listener such as SortChoiceListener
 * reads those two fields when OK is pressed.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The view of a sort dialog: the key among the given labels (sortBy, an index into options) and
 * the order (sortOrder, 0 ascending, 1 descending), kept as the user picks them.
 */
final class SortDialog
{
	final LinearLayout view;
	final String[] options;
	/**
	 * This holds the index of the checked key in options. It starts at the value passed in and
	 * changes with every pick.
	 */
	int sortBy;
	/**
	 * 0 means ascending and 1 means descending, matching the order in which the buttons are
	 * created.
	 */
	int sortOrder;

	SortDialog(Context context, int theme, String[] options, int sortBy, int sortOrder)
	{
		this.options = options;
		this.sortBy = sortBy;
		this.sortOrder = sortOrder;
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		int pad = context.getResources().getDimensionPixelSize(R.dimen.pad_maj);
		view.setPadding(pad, pad, pad, pad);

		RadioGroup keys = group(context, theme, options, sortBy);
		keys.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Because button ids equal label indexes, checkedId is already the index into
				// options.
				SortDialog.this.sortBy = checkedId;
			}
		});
		// Both groups reuse the ids 0 and 1. There is no clash, because each RadioGroup only looks
		// up its own children.
		RadioGroup orders = group(context, theme, new String[]{context.getString(R.string.sort_asc), context.getString(R.string.sort_desc)}, sortOrder);
		orders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				SortDialog.this.sortOrder = checkedId;
			}
		});
		// The key group is added as child 0 and the order group as child 1. GpaTest reaches the
		// buttons by these child positions.
		view.addView(keys);
		view.addView(orders);
	}

	/**
	 * One radio button a label, each with its index as id, the checked one first checked.
	 */
	private static RadioGroup group(Context context, int theme, String[] labels, int checked)
	{
		RadioGroup group = new RadioGroup(context);
		for (int i = 0; i < labels.length; i++)
		{
			RadioButton button = new RadioButton(context);
			// The index becomes the id, so a checked id maps straight back to a label index.
			button.setId(i);
			button.setText(labels[i]);
			button.setTextColor(ThemeUtil.getTextColor(theme, true));
			group.addView(button);
		}
		// The group is checked before the caller adds its listener, so this first check never
		// reaches that listener. The fields are already set from the constructor's arguments
		// instead.
		group.check(checked);
		return group;
	}
}
