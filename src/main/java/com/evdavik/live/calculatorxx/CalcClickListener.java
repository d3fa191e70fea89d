/*
 * Takes its inputs from the dialog views given at construction. The mode label sets the direction,
 * the typed gap sets the number of days, and position picks the item in fragment.items. The result
 * Calendar is passed in and set in place rather than replaced.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

// Shows the date that lies the typed number of days after or before the anniversary
final class CalcClickListener implements View.OnClickListener {

    final AnniversaryFragment fragment;
    final TextView modeView;
    final EditText gapInput;
    final int position;
    final TextView resultView;
    // The shown result date, set to the newly calculated one
    final Calendar result;

    CalcClickListener(final AnniversaryFragment fragment, final TextView modeView, final EditText gapInput, final int position, final TextView resultView, final Calendar result) {
        this.fragment = fragment;
        this.modeView = modeView;
        this.gapInput = gapInput;
        this.position = position;
        this.resultView = resultView;
        this.result = result;
    }

    @Override
    public final void onClick(View view) {
        AnniversaryItem item = fragment.items.get(position);
        // Empty or non-numeric input counts as 0 days.
        int gap = AppUtil.parseInt(gapInput.getText().toString(), 0);
        // Counted after the anniversary, a Korean count includes the day itself, so 11 is 10 days on
        result.set(item.year, item.month - 1, item.day);
        // Before the anniversary the gap is subtracted in full, with no offset; for example, 10
        // days before 5 March gives 23 February in a non-leap year.
        result.add(Calendar.DAY_OF_MONTH, isAfter(fragment, modeView) ? gap - koreanOffset(fragment) : -gap);
        // Adding 1 turns Calendar's month back into 1 to 12 for formatDate.
        resultView.setText(DialogUtil.formatDate(fragment.context, result.get(Calendar.YEAR), result.get(Calendar.MONTH) + 1, result.get(Calendar.DAY_OF_MONTH), true));
    }

    static boolean isAfter(AnniversaryFragment fragment, TextView modeView) {
        // The direction is read from the label's text, so any text other than ani_bua counts as
        // before.
        return modeView.getText().toString().equals(fragment.context.getString(R.string.ani_bua));
    }

    // In Korean the anniversary day itself is counted as the first day
    static int koreanOffset(AnniversaryFragment fragment) {
        // Only the language part is compared, so any Korean locale, with or without a region,
        // gives 1.
        return fragment.context.getResources().getConfiguration().locale.getLanguage().equals("ko") ? 1 : 0;
    }
}
