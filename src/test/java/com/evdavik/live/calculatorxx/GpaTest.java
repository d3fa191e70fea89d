/*
 * Robolectric tests of the GPA page on page 1. Entries are added through the add dialog, and the
 * list's adapter and totals are checked. The ActivityController is kept so one case can recreate
 * the activity and rebind the page.
 */
package com.evdavik.live.calculatorxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpaTest
{
	/**
	 * It is declared before activity because field initializers run in order, and activity's
	 * initializer needs controller.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	/**
	 * It is reassigned after a recreate.
	 */
	private MainActivity activity = open(controller.get());

	private static MainActivity open(MainActivity activity)
	{
		activity.openPage(1);
		idle();
		return activity;
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog dialog(String tag)
	{
		DialogBuilder builder = (DialogBuilder) activity.getFragmentManager().findFragmentByTag(tag);
		// Returns null once the dialog's fragment is gone, which lets a test check that a dialog
		// was dismissed.
		return builder == null ? null : (AlertDialog) builder.getDialog();
	}

	private void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		idle();
	}

	private void menu(int id)
	{
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	private void fill(String name, String credit, String grade)
	{
		// The same dialog serves both adding and editing.
		AlertDialog input = dialog("GPAAddDialog");
		((EditText) input.findViewById(R.id.dialog_gpa_input_name)).setText(name);
		((EditText) input.findViewById(R.id.dialog_gpa_input_credit)).setText(credit);
		((EditText) input.findViewById(R.id.dialog_gpa_input_grade)).setText(grade);
		click(input, DialogInterface.BUTTON_POSITIVE);
	}

	private void add(String name, String credit, String grade)
	{
		menu(R.id.menu_c_gpa_add);
		fill(name, credit, grade);
	}

	private ListView list()
	{
		return activity.findViewById(R.id.list_gpa);
	}

	private List<String> names()
	{
		List<String> names = new ArrayList<>();
		// The names are read from the adapter's items in list order.
		for (int i = 0; i < list().getAdapter().getCount(); i++)
			names.add(((GpaEntry) list().getAdapter().getItem(i)).name);
		return names;
	}

	private String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void tapRow(int i)
	{
		// A fresh row view is built and clicked, which opens the edit dialog for that entry.
		list().getAdapter().getView(i, null, list()).performClick();
		idle();
	}

	private void openEntryMenu(int row, int item)
	{
		// The row's edit dialog leads to the entry menu through its neutral button. The item index
		// then chooses the action.
		tapRow(row);
		click(dialog("GPAAddDialog"), DialogInterface.BUTTON_NEUTRAL);
		dialog("GPAMenuDialog").getListView().performItemClick(null, item, item);
		idle();
	}

	@Test
	public void addShowsTheEntryInTheListAndTotals()
	{
		menu(R.id.menu_c_gpa_add);
		// A blank name is refused and the dialog stays open until Cancel.
		fill(" ", "3", "4");
		assertEquals("Enter a subject name", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog("GPAAddDialog").isShowing());
		click(dialog("GPAAddDialog"), DialogInterface.BUTTON_NEGATIVE);
		assertNull(dialog("GPAAddDialog"));

		add("Math", "3", "4");
		add("Art", "1", "2");
		assertEquals(List.of("Math", "Art"), names());
		// The total credit is 3 + 1 = 4.
		assertEquals("4", text(R.id.txt_gpa_credit));
		// The GPA is (3×4 + 1×2) / 4 = 3.5.
		assertEquals("3.5", text(R.id.txt_gpa_grade));
	}

	@Test
	public void tappingARowEditsThatEntry()
	{
		add("Math", "3.26", "4");
		tapRow(0);
		AlertDialog edit = dialog("GPAAddDialog");
		assertEquals("Math", ((EditText) edit.findViewById(R.id.dialog_gpa_input_name)).getText().toString());
		// The edit field shows 3.26 as 3.3.
		assertEquals("3.3", ((EditText) edit.findViewById(R.id.dialog_gpa_input_credit)).getText().toString());
		// The name and memo take text from the keyboard, with a capital at each sentence.
		for (int id : new int[] {R.id.dialog_gpa_input_name, R.id.dialog_gpa_input_memo})
			assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) edit.findViewById(id)).getInputType() & InputType.TYPE_MASK_CLASS);
		// The edit replaces the entry instead of adding one.
		fill("Physics", "2", "3");
		assertEquals(List.of("Physics"), names());
		assertEquals("2", text(R.id.txt_gpa_credit));
	}

	@Test
	public void entryMenuDeletesAndReorders()
	{
		add("A", "1", "1");
		add("B", "1", "2");
		add("C", "1", "3");
		// Item 1 of the entry menu is reorder.
		openEntryMenu(0, 1);
		// The reorder list is the first child of the dialog's custom view.
		ListView places = (ListView) ((ViewGroup) dialog("GPAReorderDialog").findViewById(android.R.id.custom)).getChildAt(0);
		assertTrue(places instanceof CSV_ListView_Reorder);
		// Moving A from place 0 to place 2 gives B, C, A.
		places.performItemClick(null, 2, 2);
		idle();
		assertEquals(List.of("B", "C", "A"), names());

		// Item 0 is delete, applied here to row 1, which is C.
		openEntryMenu(1, 0);
		click(dialog("GPADeleteDialog"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("B", "A"), names());
	}

	@Test
	public void sortStoresThePickedOrder()
	{
		add("b", "2", "1");
		add("C", "3", "2");
		add("a", "1", "3");
		menu(R.id.menu_c_gpa_sort);
		// OK without any change sorts by the dialog's initial choice.
		click(dialog("GPASortDialog"), DialogInterface.BUTTON_POSITIVE);
		// The result a, b, C is name order with case ignored.
		assertEquals(List.of("a", "b", "C"), names());

		// Credits, descending.
		menu(R.id.menu_c_gpa_sort);
		AlertDialog sort = dialog("GPASortDialog");
		// Child 0 of the dialog view is the key group and child 1 is the order group. Index 1 in
		// each is credit and descending.
		ViewGroup view = (ViewGroup) ((ViewGroup) sort.findViewById(android.R.id.custom)).getChildAt(0);
		((ViewGroup) view.getChildAt(0)).getChildAt(1).performClick();
		((ViewGroup) view.getChildAt(1)).getChildAt(1).performClick();
		// Credits 3, 2, 1 sorted descending give C, b, a.
		click(sort, DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("C", "b", "a"), names());
	}

	@Test
	public void clearEmptiesTheListAndTheEmptyTextAdds()
	{
		add("Math", "3", "4");
		menu(R.id.menu_c_gpa_clear);
		// The clear dialog removes every entry.
		click(dialog("GPAClearDialog"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of(), names());
		View empty = activity.findViewById(R.id.text_gpa);
		assertEquals(View.VISIBLE, empty.getVisibility());
		// With no entries the credit total is 0.
		assertEquals("0", text(R.id.txt_gpa_credit));
		// Tapping the empty-list text opens the add dialog.
		empty.performClick();
		idle();
		assertTrue(dialog("GPAAddDialog").isShowing());
	}

	@Test
	public void tappingTheGpaCopiesSixPlaces()
	{
		// The GPA is (1×4 + 2×3) / 3 = 10/3.
		add("Math", "1", "4");
		add("Art", "2", "3");
		activity.findViewById(R.id.txt_gpa_grade).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text keeps six decimal places.
		assertEquals("3.333333", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void entriesSurviveARestart()
	{
		add("Math", "3", "4");
		// The restored page is replaced by a new one that must bind its own views.
		controller.recreate();
		// The activity is fetched again after the recreate, and its page is opened.
		activity = open(controller.get());
		assertEquals(List.of("Math"), names());
		// The navigation panel is closed after the restart.
		assertFalse(activity.getPanel().isOpen());
	}
}
