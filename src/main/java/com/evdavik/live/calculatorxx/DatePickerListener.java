/*
 * Callback from DatePickerDialog, made once for each date the user sets.
 */
package com.evdavik.live.calculatorxx;

// Told the date picked in a DatePickerDialog, the month as 1 to 12
interface DatePickerListener {

    void onDateSet(int year, int monthOfYear, int dayOfMonth);
}
