/*
 * Writes the picked date into the fragment's shared selected fields, which SaveRunnable later
 * reads, and redraws the date text of the open edit dialog.
 */
package com.evdavik.live.calculatorxx;

// Set the listener for the new date
final class DatePickedListener implements DatePickerListener {

    final DateClickListener owner;

    DatePickedListener(final DateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // The values are stored without conversion, matching how DateClickListener feeds them to
        // setDate.
        owner.fragment.selectedYear = year;
        owner.fragment.selectedMonth = monthOfYear;
        owner.fragment.selectedDay = dayOfMonth;
        owner.textView.setText(DialogUtil.formatDate(owner.fragment.context, owner.fragment.selectedYear, owner.fragment.selectedMonth, owner.fragment.selectedDay, true));
    }
}
