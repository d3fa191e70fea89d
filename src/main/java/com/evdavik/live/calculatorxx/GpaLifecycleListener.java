/*
 * Both resume and pause re-run the fragment's updateMenu, so menu items follow the panel state.
 */
package com.evdavik.live.calculatorxx;

final class GpaLifecycleListener implements LifecycleListener
{
	final GpaFragment fragment;

	GpaLifecycleListener(GpaFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onResume()
	{
		fragment.updateMenu();
	}

	@Override
	public final void onPause()
	{
		fragment.updateMenu();
	}
}
