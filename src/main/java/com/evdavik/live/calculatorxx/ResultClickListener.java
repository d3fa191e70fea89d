/*
 * Opens a date picker on the shown result date. On a pick, it moves the result Calendar to that
 * date and recomputes the day gap to the anniversary. It then writes the gap, the direction label
 * and the result date into the dialog's views. result is changed in place, so whoever passed it in
 * sees the new date.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

// Lets the user pick a result date and shows the number of days from the anniversary to it
final class ResultClickListener implements View.OnClickListener, DatePickerListener {

    final AnniversaryFragment fragment;
    // The shown result date and the anniversary, both at midnight
    final Calendar result;
    final Calendar date;
    final EditText gapInput;
    final TextView modeView;
    final TextView resultView;

    ResultClickListener(final AnniversaryFragment fragment, final Calendar result, final Calendar date, final EditText gapInput, final TextView modeView, final TextView resultView) {
        this.fragment = fragment;
        this.result = result;
        this.date = date;
        this.gapInput = gapInput;
        this.modeView = modeView;
        this.resultView = resultView;
    }

    @Override
    public final void onClick(View view) {
        // The picker takes 1-based months while Calendar's are 0-based, hence the +1 here and the
        // -1 in onDateSet.
        DatePickerDialog datePickerDialog = DialogUtil.createDatePicker(fragment.context, fragment.theme).setDate(result.get(Calendar.YEAR), result.get(Calendar.MONTH) + 1, result.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.onDateSetListener = this;
        datePickerDialog.show(((MainActivity) fragment.context).getFragmentManager(), "AnnivShowGetDate");
    }

    @Override
    public final void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        result.set(year, monthOfYear - 1, dayOfMonth);
        // Counted as the dialog first counts to today
        int days = (int) Math.round((result.getTimeInMillis() - date.getTimeInMillis()) / 8.64E07);
        modeView.setText(days >= 0 ? R.string.ani_bua : R.string.ani_bub);
        // A gap of zero or more days adds CalcClickListener.koreanOffset; a negative gap is shown
        // as its absolute value, so -5 shows 5, and the label carries the direction.
        gapInput.setText(String.format("%d", days >= 0 ? days + CalcClickListener.koreanOffset(fragment) : -days));
        resultView.setText(DialogUtil.formatDate(fragment.context, year, monthOfYear, dayOfMonth, true));
    }
}
