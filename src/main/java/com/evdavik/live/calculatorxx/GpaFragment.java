/*
 * Shows a list of GPA entries with their credit-weighted average, and lets the user add, edit,
 * reorder, sort, delete and clear them through dialogs. onActivityCreated themes the views,
 * creates the entries list and starts the first load. Loading and reordering run on worker threads
 * held in loadThread and reorderThread; each start interrupts a still-running thread of the same
 * kind and then joins the new one. The static helpers let dialog listeners and tasks reach this
 * fragment's members, and attachAdapter or refreshList finish a change by switching between list
 * and empty view and calling updateTotals. The options menu shows different items depending on
 * whether the main activity's panel is open.
 */
package com.evdavik.live.calculatorxx;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public final class GpaFragment extends Fragment
{
	/**
	 * Set in onAttach and cast to MainActivity throughout, so the fragment must be attached to a
	 * MainActivity.
	 */
	Context context;
	private SharedPreferences prefs;
	/**
	 * These threads are kept in fields so that onDestroy() can wait for both before teardown continues.
	 */
	Thread loadThread, reorderThread;
	/**
	 * Theme index read from the dlc_theme preference in onActivityCreated; every ThemeUtil call
	 * and dialog here takes it.
	 */
	int theme;
	/**
	 * Kept from onPrepareOptionsMenu; updateMenu does nothing while this is still null.
	 */
	private Menu menu;

	private LinearLayout overallLayout, titleLayout, resultLayout;
	TextView emptyView;
	ListView listView;
	private CSV_TextView_AutoFit subjectText, creditText, gradeText;

	/**
	 * Raw list of GpaEntry objects, cast on each read; created empty in onActivityCreated and
	 * shared with the adapter built in attachAdapter.
	 */
	ArrayList entries;
	GpaListAdapter adapter;
	/**
	 * Parent saved from onCreateView so showEntryDialog can inflate its layout with this parent's
	 * layout parameters without attaching to it.
	 */
	ViewGroup container;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.container = container;
		// attachToRoot is false because the framework adds the returned view to container itself.
		return inflater.inflate(R.layout.fragment_gpa, container, false);
	}

	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// The menu is cleared and re-inflated on every prepare, so items never pile up across
		// calls.
		menu.clear();
		MainActivity mainActivity = (MainActivity) context;
		mainActivity.getMenuInflater().inflate(R.menu.menu_c_gpa, menu);
		// Stored so later updateMenu calls, such as those from the panel listener, can change item
		// visibility.
		this.menu = menu;

		updateMenu();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_c_gpa_share_recommend:
				AppUtil.shareApp(
						context, context.getString(R.string.app_prmsg),
						context.getString(R.string.title_gpa_c),
						"http://goo.gl/Zb7jRB");
				break;
			case R.id.menu_c_gpa_share_otherapp:
				AppUtil.showOtherApps(context);
				break;
			case R.id.menu_c_gpa_share_update:
				AppUtil.openStorePage(context, context.getPackageName());
				break;
			case R.id.menu_c_gpa_add:
				// showEntryDialog only reads the index when isNew is false, so 0 is never used to
				// look up an entry here.
				showEntryDialog(true, 0);
				break;
			case R.id.menu_c_gpa_sort:
				// Sorting is offered only with two or more entries; with zero or one the item does
				// nothing.
				if (entries.size() > 1)
				{
					SortDialog sortDialog = new SortDialog(context, theme, new String[]{
							context.getString(R.string.sort_by_name),
							context.getString(R.string.sort_by_credits),
							context.getString(R.string.sort_by_grades)
					}, 0, 0);
					DialogBuilder sortDialogBuilder = DialogUtil.createListDialog(context, theme);
					sortDialogBuilder.setTitle(R.string.sort_title).setView(sortDialog.view, null, null)
							.setPositiveButton(new SortChoiceListener(this, sortDialog, sortDialogBuilder)).setNegativeButton(null)
							.show(((MainActivity) context).getFragmentManager(), "GPASortDialog");
				}
				break;
			case R.id.menu_c_gpa_clear:
				// The confirmation dialog only opens when there is something to clear.
				if (entries.size() != 0)
				{
					DialogBuilder confirmClearDialogBuilder = DialogUtil.createConfirmDialog(context, theme);
					confirmClearDialogBuilder.setTitle(R.string.bas_clear).setMessage(R.string.lan_redelall)
							.setPositiveButton(new ClearConfirmListener(this, confirmClearDialogBuilder)).setNegativeButton(null)
							.show(((MainActivity) context).getFragmentManager(), "GPAClearDialog");
				}
				break;
			// Both settings items, text and icon, open the same page.
			case R.id.menu_c_gpa_setting_text:
			case R.id.menu_c_gpa_setting_icon:
				((MainActivity) context).openPage(100);
				break;
		}

		// Every item, handled or not, still returns the superclass result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		String title = DialogUtil.getTitle(context, "GPA");
		ActionBar actionBar = ((MainActivity) context).getActionBar();
		if (actionBar != null)
		{
			// An empty title leaves whatever title the action bar already has.
			if (!AppUtil.isEmpty(title))
				actionBar.setTitle(title);
			actionBar.setHomeButtonEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
		MainActivity mainActivity = (MainActivity) context;

		// The panel's onResume and onPause now re-run updateMenu, keeping the menu in step with
		// the panel state.
		mainActivity.getPanel().setListener(new GpaLifecycleListener(this));
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
		// pMin pads all four sides of the title row, result row and list; pDouble, twice pad_maj,
		// pads the empty view.
		int pMin = context.getResources().getDimensionPixelSize(R.dimen.pad_min);
		int pDouble = context.getResources().getDimensionPixelSize(R.dimen.pad_maj) * 2;

		// Both the stored-value default and the second argument of parseInt are 0, so a missing
		// preference gives theme 0.
		theme = AppUtil.parseInt(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("dlc_theme", Integer.toString(0)), 0);

		overallLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.overall_gpa);
		overallLayout.setBackgroundColor(ThemeUtil.getBackgroundColor(theme));

		titleLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_gpa_row_title);
		ThemeUtil.applyBackground(context, titleLayout, theme, pMin, pMin, pMin, pMin, false);

		resultLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.lay_gpa_row_result);
		ThemeUtil.applyBackground(context, resultLayout, theme, pMin, pMin, pMin, pMin, false);

		CSV_TextView_AutoFit subjectTitle = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.txt_gpa_row_title_subject);
		subjectTitle.setTextColor(ThemeUtil.getTextColor(theme, true));

		CSV_TextView_AutoFit creditsTitle = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.txt_gpa_row_title_credit);
		creditsTitle.setTextColor(ThemeUtil.getTextColor(theme, true));

		CSV_TextView_AutoFit gradesTitle = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.txt_gpa_row_title_grade);
		gradesTitle.setTextColor(ThemeUtil.getTextColor(theme, true));

		listView = (ListView) ((MainActivity) context).findViewById(R.id.list_gpa);
		ThemeUtil.applyBackground(context, listView, theme, pMin, pMin, pMin, pMin, false);
		listView.setDivider(new ColorDrawable(ThemeUtil.dividerColor(theme)));
		listView.setDividerHeight(1);

		emptyView = (TextView) ((MainActivity) context).findViewById(R.id.text_gpa);
		// The empty view stays hidden until the first load decides what to show.
		emptyView.setVisibility(View.GONE);
		ThemeUtil.applyBackground(context, emptyView, theme, pDouble, pDouble, pDouble, pDouble, false);
		emptyView.setTextColor(ThemeUtil.getTextColor(theme, true));
		emptyView.setOnClickListener(new EmptyClickListener(this));

		subjectText = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.txt_gpa_result_subject);
		creditText = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.txt_gpa_credit);
		gradeText = (CSV_TextView_AutoFit) ((MainActivity) context).findViewById(R.id.txt_gpa_grade);

		// Only the grade total uses the accent color; the title texts use the primary text color.
		gradeText.setTextColor(ThemeUtil.getAccentColor(theme));

		// Must exist before reloadEntries runs, because the totals and visibility helpers read
		// entries.
		entries = new ArrayList();

		// Returns only after the load thread's run has finished, since reloadEntries joins it.
		reloadEntries(true);
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onStop()
	{
		super.onStop();
	}

	@Override
	public final void onDestroy()
	{
		// Each join blocks until that worker finishes; an interrupt while waiting is swallowed and
		// teardown goes on to the next step.
		if (loadThread != null)
			try
			{
				loadThread.join();
			}
			catch (InterruptedException e)
			{
			}
		if (reorderThread != null)
			try
			{
				reorderThread.join();
			}
			catch (InterruptedException e)
			{
			}
		// The superclass teardown runs only after both waits.
		super.onDestroy();
	}

	/**
	 * 更改总GPA属性、总学分和总绩点数
	 */
	final void updateTotals()
	{
		// plainFormat rounds to at most two decimals for display, preciseFormat keeps up to six
		// for CopyResultListener; both use the default locale. Example: 1 credit at grade 4 plus 2
		// at grade 3 gives 10/3, shown as 3.33 and passed on as 3.333333.
		DecimalFormat plainFormat = new DecimalFormat("#.##");
		DecimalFormat preciseFormat = new DecimalFormat("#.######");
		float gpa = computeGpa();
		String gpaStr = preciseFormat.format(gpa);
		creditText.setText(plainFormat.format(sumCredits()));
		// A zero GPA is shown without DialogUtil.localize and loses its click listener, so tapping
		// it does nothing; any other value is localized and copyable.
		gradeText.setText(gpa == 0 ? plainFormat.format(gpa) : DialogUtil.localize(plainFormat.format(gpa)));
		if (gpa == 0)
			gradeText.setOnClickListener(null);
		else
			gradeText.setOnClickListener(new CopyResultListener(this, gpaStr));

		// The subject and credit totals take the true text-color variant unless entries is empty
		// and all the named views exist, in which case they take the false variant.
		if (entries == null || entries.size() != 0 || listView == null || creditText == null || gradeText == null)
		{
			subjectText.setTextColor(ThemeUtil.getTextColor(theme, true));
			creditText.setTextColor(ThemeUtil.getTextColor(theme, true));
		}
		else
		{
			subjectText.setTextColor(ThemeUtil.getTextColor(theme, false));
			creditText.setTextColor(ThemeUtil.getTextColor(theme, false));
		}
	}

	/**
	 * 计算学分的总和
	 *
	 * @return 类型: <code>float</code> 学分的总和
	 */
	private float sumCredits()
	{
		float sum = 0;
		// An empty list sums to 0.
		for (int i = 0; i < entries.size(); ++i)
			sum += ((GpaEntry) entries.get(i)).credit;

		return sum;
	}

	/**
	 * 计算GPA
	 *
	 * @return 类型: <code>float</code> 计算完成后的GPA
	 */
	private float computeGpa()
	{
		float sumCredits = sumCredits();
		float sumPoints = 0;
		for (int i = 0; i < entries.size(); ++i)
		{
			float credits = ((GpaEntry) entries.get(i)).credit;
			sumPoints += credits * ((GpaEntry) entries.get(i)).grade;
		}

		// Credit-weighted mean of grades; a zero credit total returns 0 instead of dividing.
		// Example: 3 credits at 4 plus 1 credit at 2 gives 14 / 4 = 3.5.
		return sumCredits != 0 ? sumPoints / sumCredits : 0;
	}

	final void updateMenu()
	{
		// Before the first onPrepareOptionsMenu the menu is null and nothing changes.
		if (menu != null)
		{
			MainActivity mainActivity = (MainActivity) context;
			// With the panel open only share and icon settings show; with it closed add, sort,
			// clear and text settings show instead. Each item is null-checked in case the inflated
			// menu lacks it.
			boolean panelOpen = mainActivity.getPanel().isOpen();
			MenuItem share = menu.findItem(R.id.menu_c_gpa_share);
			if (share != null)
				share.setVisible(panelOpen);
			MenuItem create = menu.findItem(R.id.menu_c_gpa_add);
			if (create != null)
				create.setVisible(!panelOpen);
			MenuItem sort = menu.findItem(R.id.menu_c_gpa_sort);
			if (sort != null)
				sort.setVisible(!panelOpen);
			MenuItem clear = menu.findItem(R.id.menu_c_gpa_clear);
			if (clear != null)
				clear.setVisible(!panelOpen);
			MenuItem textSettings = menu.findItem(R.id.menu_c_gpa_setting_text);
			if (textSettings != null)
				textSettings.setVisible(!panelOpen);
			MenuItem iconSettings = menu.findItem(R.id.menu_c_gpa_setting_icon);
			if (iconSettings != null)
				iconSettings.setVisible(panelOpen);
		}
	}

	final void showEmptyView()
	{
		// Totals are not touched here; attachAdapter and refreshList call updateTotals afterwards.
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	private void reloadEntries(final boolean changeVisibility)
	{
		// A previous load still running is interrupted before the field is replaced; loadGroups
		// uses the same field, so either kind of load interrupts the other.
		if (loadThread != null && loadThread.isAlive())
			loadThread.interrupt();

		loadThread = new Thread(new ReloadTask(this, changeVisibility));
		loadThread.start();

		try
		{
			// Joining makes this call wait until the task's run returns; if the calling thread is
			// interrupted while waiting it returns early.
			loadThread.join();
		}
		catch (InterruptedException e)
		{
			return;
		}
	}

	private void showEntryDialog(final boolean isNew, final int index)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout getInputPopup = (LinearLayout) inflater.inflate(R.layout.dialog_gpa_input, container, false);
		// US-locale one-decimal format for pre-filling credit and grade; for example 4.0 shows as
		// 4 and 3.75 as 3.8.
		DecimalFormat format = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));

		int pMaj = context.getResources().getDimensionPixelSize(R.dimen.pad_maj);
		EditText name = (EditText) getInputPopup.findViewById(R.id.dialog_gpa_input_name);
		name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		ThemeUtil.applyBackground(context, name, theme, pMaj, 0, pMaj, 0, true);
		name.setHintTextColor(ThemeUtil.getTextColor(theme, false));
		name.setTextColor(ThemeUtil.getTextColor(theme, true));
		// Edit mode pre-fills each field from the entry at index, new entries start empty, and the
		// cursor is placed at the end of each text.
		name.setText(isNew ? "" : ((GpaEntry) entries.get(index)).name);
		name.setSelection(name.length());

		EditText credit = (EditText) getInputPopup.findViewById(R.id.dialog_gpa_input_credit);
		ThemeUtil.applyBackground(context, credit, theme, pMaj, 0, pMaj, 0, true);
		credit.setHintTextColor(ThemeUtil.getTextColor(theme, false));
		credit.setTextColor(ThemeUtil.getTextColor(theme, true));
		credit.setText(isNew ? "" : format.format(((GpaEntry) entries.get(index)).credit));
		credit.setSelection(credit.length());

		EditText grade = (EditText) getInputPopup.findViewById(R.id.dialog_gpa_input_grade);
		ThemeUtil.applyBackground(context, grade, theme, pMaj, 0, pMaj, 0, true);
		grade.setHintTextColor(ThemeUtil.getTextColor(theme, false));
		grade.setTextColor(ThemeUtil.getTextColor(theme, true));
		grade.setText(isNew ? "" : format.format(((GpaEntry) entries.get(index)).grade));
		grade.setSelection(grade.length());

		EditText memo = (EditText) getInputPopup.findViewById(R.id.dialog_gpa_input_memo);
		memo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		ThemeUtil.applyBackground(context, memo, theme, pMaj, 0, pMaj, 0, true);
		memo.setHintTextColor(ThemeUtil.getTextColor(theme, false));
		memo.setTextColor(ThemeUtil.getTextColor(theme, true));
		memo.setText(isNew ? "" : ((GpaEntry) entries.get(index)).memo);
		memo.setSelection(memo.length());

		DialogBuilder builder = DialogUtil.createInputDialog(context, theme);
		// Both listeners get the four fields and the builder; the positive one also gets isNew and
		// index.
		builder.setTitle(isNew ? R.string.bas_add : R.string.bas_edit).setView(getInputPopup)
				.setPositiveButton(new AddPositiveListener(this, name, credit, grade, memo, isNew, index, builder)).setNegativeButton(new AddNegativeListener(this, name, credit, grade, memo, builder));

		// Only an existing entry gets the neutral menu button, which passes the same index to
		// EntryMoreMenuListener.
		if (!isNew)
			builder.setNeutralButton(R.string.bas_menu, new EntryMoreMenuListener(this, builder, index));

		builder.show(((MainActivity) context).getFragmentManager(), "GPAAddDialog");
	}

	// Static helpers used by the dialog listeners and background tasks.

	static void showEntryMenu(GpaFragment fragment, int index)
	{
		// Delete comes first and reorder second; EntryMenuChoiceListener gets the same entry
		// index.
		String[] items = {fragment.context.getString(R.string.bas_delete),
				fragment.context.getString(R.string.bas_reorder)};
		DialogUtil.createListDialog(fragment.context, fragment.theme).setTitle(((GpaEntry) fragment.entries.get(index)).name)
				.setItems(items, new EntryMenuChoiceListener(fragment, index), null)
				.show(((MainActivity) fragment.context).getFragmentManager(), "GPAMenuDialog");
	}

	static void reorderEntry(GpaFragment fragment, int from, int to)
	{
		// Same pattern as reloadEntries but on reorderThread; an interrupt during the join is
		// swallowed and the method returns normally.
		if (fragment.reorderThread != null && fragment.reorderThread.isAlive())
			fragment.reorderThread.interrupt();

		fragment.reorderThread = new Thread(new ReorderTask(fragment, from, to));
		fragment.reorderThread.start();

		try
		{
			fragment.reorderThread.join();
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * Static bridge so classes outside this fragment can open the add or edit dialog.
	 */
	static void openEntryDialog(GpaFragment fragment, boolean isNew, int index)
	{
		fragment.showEntryDialog(isNew, index);
	}

	static void confirmDelete(GpaFragment fragment, int index)
	{
		DialogBuilder deleteDialogBuilder = DialogUtil.createConfirmDialog(fragment.context, fragment.theme);
		// The dialog title is the entry's name, read at the moment the dialog is built.
		deleteDialogBuilder.setTitle(((GpaEntry) fragment.entries.get(index)).name).setMessage(R.string.lan_redel)
				.setPositiveButton(new DeleteConfirmListener(fragment, index, deleteDialogBuilder)).setNegativeButton(null)
				.show(((MainActivity) fragment.context).getFragmentManager(), "GPADeleteDialog");
	}

	/**
	 * Shares loadThread with reloadEntries, so the two interrupt each other; the join waits for
	 * LoadEntriesTask's run but not for the runnable it posts to the main looper.
	 */
	static void loadGroups(GpaFragment fragment, int index)
	{
		if (fragment.loadThread != null && fragment.loadThread.isAlive())
			fragment.loadThread.interrupt();

		fragment.loadThread = new Thread(new LoadEntriesTask(fragment, index));
		fragment.loadThread.start();

		try
		{
			fragment.loadThread.join();
		}
		catch (InterruptedException e)
		{
		}
	}

	static void attachAdapter(GpaFragment fragment)
	{
		// A new adapter wraps the same entries list, so later changes to that list appear once the
		// adapter is notified.
		fragment.adapter = new GpaListAdapter(fragment, fragment.context, fragment.entries);
		fragment.listView.setAdapter(fragment.adapter);
		if (fragment.entries.size() == 0)
			fragment.showEmptyView();
		else
		{
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
		}
		fragment.updateTotals();
	}

	static void refreshList(GpaFragment fragment)
	{
		// An empty list only swaps in the empty view without notifying the adapter; otherwise the
		// adapter is notified and the list shown again.
		if (fragment.entries.size() == 0)
			fragment.showEmptyView();
		else
		{
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
		}
		fragment.updateTotals();
	}

	static void reload(GpaFragment fragment)
	{
		// Passes false, where the first load in onActivityCreated passes true.
		fragment.reloadEntries(false);
	}
}
