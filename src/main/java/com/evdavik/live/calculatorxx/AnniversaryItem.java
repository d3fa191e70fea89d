/*
 * An immutable value holding one anniversary's id, name, date parts and memo. CalcClickListener
 * rebuilds a Calendar from the date parts.
 */
package com.evdavik.live.calculatorxx;

// One saved anniversary, the month as 1 to 12
final class AnniversaryItem {

    final long id;
    final String name;
    final int year, month, day;
    final String memo;

    AnniversaryItem(final long id, final String name, final int year, final int month, final int day, final String memo) {
        this.id = id;
        this.name = name;
        this.year = year;
        this.month = month;
        this.day = day;
        this.memo = memo;
    }
}
