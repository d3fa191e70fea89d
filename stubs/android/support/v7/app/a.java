// Stand-in for the support library's ActionBar (shrunk name "a"), wrapping the framework ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public final class a
{
	private final ActionBar bar;

	a(ActionBar bar)
	{
		this.bar = bar;
	}

	/** setTitle */
	public void a(CharSequence title)
	{
		bar.setTitle(title);
	}

	/** setDisplayHomeAsUpEnabled */
	public void a(boolean enabled)
	{
		bar.setDisplayHomeAsUpEnabled(enabled);
	}

	/** setHomeButtonEnabled */
	public void b(boolean enabled)
	{
		bar.setHomeButtonEnabled(enabled);
	}
}
