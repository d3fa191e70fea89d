// Stand-in for the support library's AppCompatActivity: the shrunk names that the app calls, mapped
// onto the framework's Activity, FragmentManager and ActionBar.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity
{
	/** getSupportFragmentManager */
	public final FragmentManager c_()
	{
		return getFragmentManager();
	}

	/** getDelegate */
	public final AppCompatDelegate d()
	{
		return new AppCompatDelegate(this);
	}
}
