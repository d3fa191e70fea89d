// Stand-in for the support library's AppCompatDelegate: a() gives the activity's action bar.
package android.support.v7.app;

import android.app.Activity;

public final class AppCompatDelegate
{
	private final Activity activity;

	AppCompatDelegate(Activity activity)
	{
		this.activity = activity;
	}

	/** getSupportActionBar: null when the activity has no action bar */
	public a a()
	{
		android.app.ActionBar bar = activity.getActionBar();
		return bar == null ? null : new a(bar);
	}
}
