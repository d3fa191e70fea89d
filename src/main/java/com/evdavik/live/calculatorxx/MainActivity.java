/*
 * Hosts every screen in one activity. onCreate builds the NavigationPanel over the list view, and
 * the panel's item clicks call openPage with their position. openPage swaps the fragment in
 * main_content and closes the panel, which in turn tells the new page's listener and refreshes the
 * menu. Back is routed by the panel's open state.
 */
package com.evdavik.live.calculatorxx;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.ListView;

/**
 * The one activity: the shown page in main_content, and the navigation panel over it that lists
 * the screens. The panel is open at the start; Back with the panel closed opens it, and with the
 * panel open Back leaves the app.
 */
public final class MainActivity extends Activity
{
	private NavigationPanel panel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The panel registers itself as the list's click listener, so taps reach openPage.
		panel = new NavigationPanel(this, (ListView) findViewById(R.id.main_panel));
	}

	/**
	 * Returns the one panel built in onCreate; it is null before onCreate runs.
	 */
	final NavigationPanel getPanel()
	{
		return panel;
	}

	/**
	 * Shows a page in place of the current one and closes the panel. The pages are the panel's
	 * positions, and 100 is the settings page.
	 */
	final void openPage(int page)
	{
		Fragment fragment;
		// For example, position 4 makes a MileageFragment. An unknown page returns before the
		// panel is touched, leaving the current page and the panel as they were.
		switch (page)
		{
			case 0:
				fragment = new CalculatorFragment();
				break;
			case 1:
				fragment = new GpaFragment();
				break;
			case 2:
				fragment = new AnniversaryFragment();
				break;
			case 3:
				fragment = new OilPriceFragment();
				break;
			case 4:
				fragment = new MileageFragment();
				break;
			case 5:
				fragment = new HealthFragment();
				break;
			case 100:
				fragment = new SettingsFragment();
				break;
			default:
				return;
		}
		// The new page sets its own listener when its view is created.
		panel.setListener(null);
		// The shown page goes first, so that the new one, which looks its views up through the
		// activity, finds its own and not those of the same page opened again.
		Fragment shown = getFragmentManager().findFragmentById(R.id.main_content);
		if (shown != null)
			getFragmentManager().beginTransaction().remove(shown).commitNow();
		// commitNow applies the change at once, so the new page has created its view, and set its
		// listener, before close() calls onResume on it.
		getFragmentManager().beginTransaction().add(R.id.main_content, fragment).commitNow();
		panel.close();
	}

	@Override
	public void onBackPressed()
	{
		if (panel.isOpen())
			finish();
		else
			panel.open();
	}
}
