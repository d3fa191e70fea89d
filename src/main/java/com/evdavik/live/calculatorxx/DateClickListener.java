/*
 * Opens a themed date picker preset to the fragment's selected date and attaches a
 * DatePickedListener that writes the chosen date back to the fragment and to the dialog's date
 * text.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.TextView;

// Opens the date picker for the anniversary date
final class DateClickListener implements View.OnClickListener {

    final AnniversaryFragment fragment;
    final TextView textView;

    DateClickListener(final AnniversaryFragment fragment, final TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // selectedMonth is passed unchanged, so the picker gets the same 1-based month the
        // fragment stores.
        DatePickerDialog datePickerDialog = DialogUtil.createDatePicker(fragment.context, fragment.theme).setDate(fragment.selectedYear, fragment.selectedMonth, fragment.selectedDay);
        // The listener keeps this object so it can reach both the fragment and textView.
        datePickerDialog.onDateSetListener = new DatePickedListener(this);
        datePickerDialog.show(((MainActivity) fragment.context).getFragmentManager(), "AnnivAddGetDate");
    }
}
