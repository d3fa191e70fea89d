/*
 * Handles a pick from the reorder list: the row leaves position from and is inserted at which, and
 * then AnniversaryFragment.reorder is told the new place.
 */
package com.evdavik.live.calculatorxx;

// Moves the row at from to the place the user picked and stores the new order
final class ReorderPlaceListener extends ButtonListener {

    final AnniversaryFragment fragment;
    final int from;

    ReorderPlaceListener(final AnniversaryFragment fragment, final int from) {
        this.fragment = fragment;
        this.from = from;
    }

    @Override
    public final void onButtonClick(int which) {
        // For example, rows A, B, C with from 0 and which 2 become B, C, A; a which equal to from
        // leaves the list unchanged.
        fragment.items.add(which, fragment.items.remove(from));
        AnniversaryFragment.reorder(fragment, which);
    }
}
