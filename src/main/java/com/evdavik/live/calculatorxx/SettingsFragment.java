/*
 * Builds the settings screen from the settings XML, where the framework stores changes itself, and
 * sets the activity title when the page is created.
 */
package com.evdavik.live.calculatorxx;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The settings page (page 100): the theme (dlc_theme, "0" light or "1" dark) and keypad feedback
 * (dlc_feedback), kept in the default SharedPreferences.
 */
public final class SettingsFragment extends PreferenceFragment
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		// The title is set in onCreate, so it changes as soon as the page is added.
		getActivity().setTitle(R.string.settings_title);
	}
}
