/*
 * Checks MainActivity's navigation shell: the panel listing the pages, opening pages by number,
 * the back key, the panel's lifecycle listener and the intents behind the share menu. Each test
 * gets its own activity built through setup(), which starts with the panel open. openPage places a
 * fragment in main_content and leaves the panel closed.
 */
package com.evdavik.live.calculatorxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void startsWithThePanelListingTheSixScreens()
	{
		ListView panel = activity.findViewById(R.id.main_panel);
		assertTrue(activity.getPanel().isOpen());
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < panel.getAdapter().getCount(); i++)
			titles.add((String) panel.getAdapter().getItem(i));
		// Positions in the panel adapter follow exactly this order.
		assertEquals(List.of("Discount calculator", "GPA calculator", "Anniversary", "Fuel cost", "Mileage", "Health"), titles);
	}

	@Test
	public void settingsPageStoresTheChosenTheme()
	{
		// Page 100 is the settings page, which is not one of the panel entries.
		activity.openPage(100);
		assertFalse(activity.getPanel().isOpen());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_content) instanceof SettingsFragment);

		ListView list = activity.findViewById(android.R.id.list);
		// Robolectric does not lay the list out on its own, so it is measured and laid out here.
		// Without that, getChildAt(0) would return null and the click would have no row view.
		list.measure(0, 0);
		list.layout(0, 0, 320, 800);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 in the theme choice is stored as the string "1".
		shadowOf(choice).clickOnItem(1);
		// The preference closes its dialog through a post to the dialog's window, which is not
		// attached here.
		choice.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("dlc_theme", ""));
	}

	@Test
	public void backOpensThePanelThenLeaves()
	{
		// Final so that the anonymous listener can add to it.
		final List<String> told = new ArrayList<>();
		activity.openPage(100);
		activity.getPanel().setListener(new LifecycleListener()
		{
			@Override
			public void onResume()
			{
				told.add("resume");
			}

			@Override
			public void onPause()
			{
				told.add("pause");
			}
		});
		// While a page is shown, the first back press reopens the panel instead of leaving.
		activity.onBackPressed();
		assertTrue(activity.getPanel().isOpen());
		assertFalse(activity.isFinishing());
		// A second back press, with the panel already open, finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		activity.getPanel().close();
		// The listener heard a pause when back opened the panel over the page, and a resume when
		// the panel closed again.
		assertEquals(List.of("pause", "resume"), told);
	}

	@Test
	public void shareMenuRecommendsAndOpensTheStore()
	{
		activity.openPage(5);
		// With the health page behind the open panel, the options menu shows share.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_c_health_share).isVisible());

		shadowOf(activity).clickMenuItem(R.id.menu_c_health_share_recommend);
		// Recommend wraps an ACTION_SEND carrying the promotion text and the app link in a
		// chooser, so the send intent is read from EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.app_prmsg) + " http://link.example/app", send.getStringExtra(Intent.EXTRA_TEXT));

		// Other apps and update each start an ACTION_VIEW on a store URI: a search by the package
		// prefix, and the details page for this app's package.
		shadowOf(activity).clickMenuItem(R.id.menu_c_health_share_otherapp);
		Intent other = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertEquals("market://search?q=com.evdavik.live", other.getDataString());

		shadowOf(activity).clickMenuItem(R.id.menu_c_health_share_update);
		Intent update = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("market://details?id=com.evdavik.live.calculatorxx", update.getDataString());
	}

	@Test
	public void aPageOpenedAgainOverItselfShowsItsOwnViews()
	{
		activity.openPage(4);
		// Opening the same page again replaces the fragment instead of stacking a second one.
		activity.openPage(4);
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.main_content)).getChildCount());
		// The summary comes from the views of the remaining page, which still show the default
		// text.
		assertEquals("Tap to enter", ((TextView) activity.findViewById(R.id.lay_mileage_before_summary)).getText().toString());
	}
}
