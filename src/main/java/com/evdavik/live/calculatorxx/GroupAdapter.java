/*
 * ArrayAdapter over GroupItem objects using the platform one-line layout; each row's text comes
 * from the item's toString.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The reorder list's rows: each GroupItem's name in the theme's text colour.
 */
final class GroupAdapter extends ArrayAdapter
{
	final int theme;

	GroupAdapter(Context context, ArrayList items, int theme)
	{
		super(context, android.R.layout.simple_list_item_1, items);
		this.theme = theme;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// simple_list_item_1 is a single TextView, so the cast holds; the colour is set on every
		// bind because views are reused.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setTextColor(ThemeUtil.getTextColor(theme, true));
		return row;
	}
}
