/*
 * Lifecycle callbacks for the health settings panel, each asking the fragment to rebuild its menu.
 */
package com.evdavik.live.calculatorxx;

/**
 * The menu shows other items while the panel is open, so both callbacks refresh it.
 */
final class HealthSettingsChangeListener implements LifecycleListener {
	final HealthFragment fragment;

	HealthSettingsChangeListener(HealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResume() {
		fragment.refreshMenu();
	}

	@Override
	public final void onPause() {
		// Pause refreshes too, so the menu changes back once the panel closes.
		fragment.refreshMenu();
	}
}
