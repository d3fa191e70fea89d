/*
 * Connects OilPriceFragment to the navigation panel: opening and closing both call updateMenu, and
 * the same call serves either state.
 */
package com.evdavik.live.calculatorxx;

// Shows the menu items that fit the panel being open or closed
final class SettingsChangeListener implements LifecycleListener {

    final OilPriceFragment fragment;

    SettingsChangeListener(final OilPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResume() {
        fragment.updateMenu();
    }

    @Override
    public final void onPause() {
        fragment.updateMenu();
    }
}
