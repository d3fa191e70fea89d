/*
 * Adapter that builds a new row view for each position from the GpaEntry objects in the entries
 * list. Each row is three single-line cells weighted 2:1:1. A click hands the row's position to
 * GpaFragment.openEntryDialog.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The GPA list's rows: name, credit and grade in the columns of the title row. Tapping a row opens
 * its entry for editing.
 */
final class GpaListAdapter extends BaseAdapter
{
	final GpaFragment fragment;
	final Context context;
	/**
	 * Raw list of GpaEntry, kept as the same list the caller passed, so changes show after
	 * notifyDataSetChanged.
	 */
	final ArrayList entries;

	GpaListAdapter(GpaFragment fragment, Context context, ArrayList entries)
	{
		this.fragment = fragment;
		this.context = context;
		this.entries = entries;
	}

	@Override
	public final int getCount()
	{
		return entries.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return entries.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The row's database id, so item ids stay the same when the list is reordered.
		return ((GpaEntry) entries.get(position)).id;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent)
	{
		int pMin = context.getResources().getDimensionPixelSize(R.dimen.pad_min);
		// At most two decimals with no trailing zeros: e.g. 3.0 shows as 3 and 3.456 as 3.46.
		DecimalFormat format = new DecimalFormat("#.##");
		GpaEntry entry = (GpaEntry) entries.get(position);

		// convertView is not reused, so every call allocates a new row.
		LinearLayout row = new LinearLayout(context);
		ThemeUtil.applyRowBackground(context, row, fragment.theme, pMin, pMin * 2, pMin, pMin * 2);
		row.addView(cell(entry.name, 2));
		row.addView(cell(format.format(entry.credit), 1));
		row.addView(cell(format.format(entry.grade), 1));
		row.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// position is captured when the row is built, and holds only while the list does
				// not change under it.
				GpaFragment.openEntryDialog(fragment, false, position);
			}
		});
		return row;
	}

	private TextView cell(String text, float weight)
	{
		TextView cell = new TextView(context);
		cell.setSingleLine();
		cell.setText(text);
		cell.setTextColor(ThemeUtil.getTextColor(fragment.theme, true));
		// Zero width with a weight splits the row by weight: the name gets half, credit and grade
		// a quarter each.
		cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
		return cell;
	}
}
