/*
 * Handles a pick from an anniversary row's menu, with the position fixed when the menu was built.
 * Edit and delete go to AnniversaryFragment's static helpers, and reorder opens a list of the
 * rows' names whose pick is handled by ReorderPlaceListener.
 */
package com.evdavik.live.calculatorxx;

// Edit (0), delete (1) or reorder (2) the anniversary at position
final class ItemMenuListener extends ButtonListener {

    final AnniversaryFragment fragment;
    final int position;

    ItemMenuListener(final AnniversaryFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onButtonClick(int which) {
        // Any other value of which does nothing.
        switch (which) {
            case 0:
                AnniversaryFragment.openEditDialog(fragment, false, position);
                break;
            case 1:
                AnniversaryFragment.showDeleteDialog(fragment, position);
                break;
            case 2:
                // The places are the rows' names in their order; the row takes the picked one's place
                String[] places = new String[fragment.items.size()];
                for (int i = 0; i < places.length; i++) {
                    places[i] = fragment.items.get(i).name;
                }
                // The list's indexes match fragment.items, so the index picked is the target place
                // in items.
                DialogUtil.createListDialog(fragment.context, fragment.theme).setTitle(R.string.bas_reorder).setItems(places, new ReorderPlaceListener(fragment, position), null).show(((MainActivity) fragment.context).getFragmentManager(), "AnniversaryReorderDialog");
                break;
        }
    }
}
