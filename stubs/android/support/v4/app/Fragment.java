// Stand-in for the support library's Fragment: the shrunk names that the app's screens override and
// call, mapped onto the framework's android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class Fragment extends android.app.Fragment
{
	/** onCreate */
	public void a(Bundle savedInstanceState)
	{
	}

	/** onPrepareOptionsMenu */
	public void a(Menu menu)
	{
	}

	/** onOptionsItemSelected */
	public boolean a(MenuItem item)
	{
		return false;
	}

	/** onActivityCreated */
	public void c(Bundle savedInstanceState)
	{
	}

	/** onStart */
	public void d()
	{
	}

	/** onStop */
	public void e()
	{
	}

	/** onDestroy */
	public void r()
	{
	}

	/** setHasOptionsMenu */
	public final void b(boolean hasMenu)
	{
		setHasOptionsMenu(hasMenu);
	}

	/** getActivity */
	public final Activity h()
	{
		return getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		a(savedInstanceState);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		a(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return a(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		c(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		d();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		e();
	}

	@Override
	public void onDestroy()
	{
		r();
		super.onDestroy();
	}
}
