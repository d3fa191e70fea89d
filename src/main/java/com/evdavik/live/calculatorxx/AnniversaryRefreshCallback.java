package com.evdavik.live.calculatorxx;

/**
 * Both panel events lead to the same menu refresh.
 */
final class AnniversaryRefreshCallback implements LifecycleListener {

    final AnniversaryFragment fragment;

    AnniversaryRefreshCallback(final AnniversaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResume() {

        // Update the visibility of all menus
        fragment.updateMenuVisibility();

    }

    @Override
    public final void onPause() {

        // Update the visibility of all menus
        fragment.updateMenuVisibility();

    }
}
