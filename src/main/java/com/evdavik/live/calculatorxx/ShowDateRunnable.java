/*
 * Sorts a copy of fragment.items using itself as the Comparator and writes that order through
 * ReorderRunnable.storeOrder. It then runs LoadRunnable on the same thread to read the rows back
 * and post them to the list.
 */
package com.evdavik.live.calculatorxx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

// Sorts the anniversaries by name (0) or date (1), ascending (0) or descending (1), stores the order
// and reloads the list
final class ShowDateRunnable implements Runnable, Comparator<AnniversaryItem> {

    final AnniversaryFragment fragment;
    final int sortBy;
    final int sortOrder;

    ShowDateRunnable(final AnniversaryFragment fragment, final int sortBy, final int sortOrder) {
        this.fragment = fragment;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
    }

    @Override
    public final void run() {
        ArrayList<AnniversaryItem> sorted = new ArrayList<>(fragment.items);
        Collections.sort(sorted, this);
        ReorderRunnable.storeOrder(fragment.context, sorted);
        new LoadRunnable(fragment, false).run();
    }

    @Override
    public final int compare(AnniversaryItem a, AnniversaryItem b) {
        int result = sortBy == 0 ? a.name.compareToIgnoreCase(b.name)
                : Integer.compare(a.year * 10000 + a.month * 100 + a.day, b.year * 10000 + b.month * 100 + b.day);
        // Any sortOrder other than 1 keeps the order ascending.
        return sortOrder == 1 ? -result : result;
    }
}
