/*
 * Implemented by pages that react to the panel, for example SettingsChangeListener, which updates
 * its menu.
 */
package com.evdavik.live.calculatorxx;

/**
 * Told by the navigation panel: onPause when it opens over the page, onResume when it closes.
 */
interface LifecycleListener
{
	void onResume();

	void onPause();
}
