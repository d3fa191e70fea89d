/*
 * Backs the anniversary list with the fragment's items in the platform two-line row layout.
 * getView themes each row from fragment.theme, fills it and stores its position in the row's tag.
 * The adapter itself is the single click listener for every row, and onClick reads that tag to
 * tell the fragment which anniversary to show.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Shows each anniversary as its name over its date; tapping a row shows the anniversary
final class AnniversaryAdapter extends ArrayAdapter<AnniversaryItem> implements View.OnClickListener {

    final AnniversaryFragment fragment;

    AnniversaryAdapter(final AnniversaryFragment fragment, final Context context, final ArrayList<AnniversaryItem> items) {
        super(context, android.R.layout.simple_list_item_2, items);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and its text, colours, tag and listener are all set
        // again below, so nothing from its earlier position stays.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        AnniversaryItem item = getItem(position);
        // The same pad_maj size is used on all four sides.
        int pad = getContext().getResources().getDimensionPixelSize(R.dimen.pad_maj);
        ThemeUtil.applyRowBackground(getContext(), row, fragment.theme, pad, pad, pad, pad);

        TextView nameView = row.findViewById(android.R.id.text1);
        nameView.setText(item.name);
        nameView.setTextColor(ThemeUtil.getTextColor(fragment.theme, true));
        TextView dateView = row.findViewById(android.R.id.text2);
        dateView.setText(DialogUtil.formatDate(getContext(), item.year, item.month, item.day, true));
        // The name gets the normal text colour and the date the secondary one.
        dateView.setTextColor(ThemeUtil.getTextColor(fragment.theme, false));

        // The row keeps its position for onClick
        row.setTag(position);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public final void onClick(View view) {
        // The tag was boxed from an int, so this cast unboxes it back to the row's position.
        AnniversaryFragment.showAnniversary(fragment, (Integer) view.getTag());
    }
}
