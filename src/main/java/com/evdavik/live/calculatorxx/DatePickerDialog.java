/*
 * Dialog fragment that wraps the framework date picker, converting months between the app's 1 to
 * 12 and the framework's 0 to 11 on the way in and on the way out.
 */
package com.evdavik.live.calculatorxx;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

// The app's date picker: the framework's picker dialog in the app's theme, months as 1 to 12
public final class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

    /**
     * Set only by the two-argument constructor; an instance the framework recreates has none of
     * them.
     */
    private Context context;
    private int theme;
    private int year, month, day;
    /**
     * Must be set before a date is picked, since onDateSet calls it without a null check.
     */
    public DatePickerListener onDateSetListener;

    /**
     * Needed by the framework to recreate the fragment; such a copy has no context, theme or date.
     */
    public DatePickerDialog() {
    }

    DatePickerDialog(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /**
     * Month as 1 to 12, e.g. 3 for March; returns this, so it chains before show.
     */
    final DatePickerDialog setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        return this;
    }

    /**
     * Theme 1 picks the dark Material alert style and any other value the light one; the picker
     * opens on the stored date.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The framework counts months from 0
        return new android.app.DatePickerDialog(context, theme == 1 ? android.R.style.Theme_Material_Dialog_Alert : android.R.style.Theme_Material_Light_Dialog_Alert, this, year, month - 1, day);
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Framework month 2 comes back as 3, March.
        onDateSetListener.onDateSet(year, month + 1, dayOfMonth);
    }
}
