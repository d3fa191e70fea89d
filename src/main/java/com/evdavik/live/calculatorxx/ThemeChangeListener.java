/*
 * Refreshes the mileage fragment's menu both when the lifecycle resumes and when it pauses. Each
 * callback makes the same call.
 */
package com.evdavik.live.calculatorxx;

// Told by the navigation panel; the menu's items depend on whether the panel is open
final class ThemeChangeListener implements LifecycleListener {

    final MileageFragment fragment;

    ThemeChangeListener(final MileageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResume() {
        // Both callbacks call updateMenu, so the menu is rebuilt on either state change.
        fragment.updateMenu();
    }

    @Override
    public final void onPause() {
        fragment.updateMenu();
    }
}
