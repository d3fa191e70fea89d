/*
 * Robolectric tests of the anniversary page. Each test writes rows straight into the database,
 * opens page 2 and drives the dialogs, which it finds by their fragment tags. The main looper is
 * idled after each action so that dialog fragments commit and show. Dates are built relative to
 * today, so the day counts hold whenever the tests run.
 */
package com.evdavik.live.calculatorxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnniversaryTest {

    /**
     * This is the positive button id used to confirm dialogs and date pickers.
     */
    private static final int OK = DialogInterface.BUTTON_POSITIVE;
    /**
     * JUnit creates a new instance per test method, so each test gets its own activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    // Stores rows as name, date pairs, then opens the page
    private AnniversaryFragment open(String... rows) {
        // Rows are inserted before the page opens, so the page finds them when it loads.
        DbHelper db = new DbHelper(activity);
        db.open(1);
        // The arguments come in name, date pairs. An odd count would throw at rows[i + 1].
        for (int i = 0; i < rows.length; i += 2) {
            ContentValues values = new ContentValues();
            values.put("a_name", rows[i]);
            values.put("a_date", rows[i + 1]);
            values.put("a_memo", "memo");
            values.put("a_sort", "99999");
            db.database.insert("anniversarydatum", null, values);
        }
        // The helper's connection is closed before the page opens.
        db.openHelper.close();
        activity.openPage(2);
        idle();
        return (AnniversaryFragment) activity.getFragmentManager().findFragmentById(R.id.main_content);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, which commits pending fragment transactions
        // and shows dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog(String tag) {
        // It idles first so that a dialog fragment shown a moment ago exists. If no fragment has
        // the tag, getDialog is called on null and throws.
        idle();
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private AlertDialog show(AnniversaryFragment fragment, int row) {
        // Builds a fresh row view with no convertView and clicks it, which opens the row's show
        // dialog.
        fragment.adapter.getView(row, null, fragment.listView).performClick();
        return dialog("AnniversaryShowDialog");
    }

    private AlertDialog itemMenu(AnniversaryFragment fragment, int row) {
        // The neutral button of the show dialog opens the item menu.
        click(show(fragment, row), DialogInterface.BUTTON_NEUTRAL);
        return dialog("AnniversaryMenuDialog");
    }

    private void pickDate(String tag, Calendar date) {
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) dialog(tag);
        // Calendar.MONTH is 0-based, which is what DatePicker.updateDate takes, so the month is
        // passed unchanged.
        picker.getDatePicker().updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        click(picker, OK);
    }

    private String format(Calendar date) {
        // The +1 turns Calendar's 0-based month into the 1-based month that formatDate takes. For
        // example, (2024, 5, 1) is May 1st.
        return DialogUtil.formatDate(activity, date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), true);
    }

    private static Calendar day(int fromToday) {
        // Calendar.add rolls over month and year ends, so day(-400) lands more than a year back.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, fromToday);
        return date;
    }

    private static String stored(Calendar date) {
        // Produces the stored form, for example "2024-05-01".
        return AppUtil.joinDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), "-");
    }

    // The stored rows in order, as "name date memo"
    private List<String> rows() {
        DbHelper db = new DbHelper(activity);
        db.setFilter(DbHelper.ANNIVERSARY);
        List<String> rows = new ArrayList<>();
        // The loop reads from the cursor's current position without moving it first. Columns 1, 2
        // and 3 are the name, date and memo.
        Cursor cursor = db.getCursor();
        for (; !cursor.isAfterLast(); cursor.moveToNext()) {
            rows.add(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(3));
        }
        cursor.close();
        db.openHelper.close();
        return rows;
    }

    private AlertDialog add(String name) {
        // The dialog is returned so the caller can check that it stayed open.
        shadowOf(activity).clickMenuItem(R.id.menu_c_anniversary_add);
        AlertDialog input = dialog("AnniversaryEditDialog");
        ((TextView) input.findViewById(R.id.dialog_anniversary_name)).setText(name);
        click(input, OK);
        return input;
    }

    @Test
    public void addStartsTodayTakesThePickedDateAndRefusesABlankName() {
        AnniversaryFragment fragment = open();
        // A name of only spaces is refused. A toast is shown and the dialog stays open with
        // today's date.
        AlertDialog input = add("   ");
        assertEquals(activity.getString(R.string.ani_not), ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        assertEquals(format(day(0)), text(input, R.id.dialog_anniversary_date));

        input.findViewById(R.id.dialog_anniversary_date).performClick();
        // The date is 400 days back, so the picker has to change the year as well.
        Calendar picked = day(-400);
        pickDate("AnnivAddGetDate", picked);
        assertEquals(format(picked), text(input, R.id.dialog_anniversary_date));
        ((TextView) input.findViewById(R.id.dialog_anniversary_name)).setText("Wedding");
        ((TextView) input.findViewById(R.id.dialog_anniversary_memo)).setText("Park");
        click(input, OK);
        assertFalse(input.isShowing());
        // The stored row holds the picked date in stored form, not the display form.
        assertEquals(List.of("Wedding " + stored(picked) + " Park"), rows());
        View row = fragment.adapter.getView(0, null, fragment.listView);
        assertEquals(format(picked), ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void editFillsTheDialogAndUpdatesTheRow() {
        AnniversaryFragment fragment = open("Trip", "2024-05-01");
        // Item 0 of the item menu is edit.
        itemMenu(fragment, 0).getListView().performItemClick(null, 0, 0);
        AlertDialog input = dialog("AnniversaryEditDialog");
        assertEquals("Trip", text(input, R.id.dialog_anniversary_name));
        assertEquals("memo", text(input, R.id.dialog_anniversary_memo));
        // The stored "2024-05-01" is displayed as the formatted date of May 1st, 2024.
        assertEquals(DialogUtil.formatDate(activity, 2024, 5, 1, true), text(input, R.id.dialog_anniversary_date));
        // The name and memo take text from the keyboard, with a capital at each sentence.
        for (int id : new int[] {R.id.dialog_anniversary_name, R.id.dialog_anniversary_memo})
            assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) input.findViewById(id)).getInputType() & InputType.TYPE_MASK_CLASS);
        ((TextView) input.findViewById(R.id.dialog_anniversary_name)).setText("Journey");
        click(input, OK);
        assertEquals(List.of("Journey 2024-05-01 memo"), rows());
    }

    @Test
    public void showCountsDaysAndCalculatesDates() {
        AnniversaryFragment fragment = open("Past", stored(day(-10)), "Soon", stored(day(5)));
        AlertDialog shown = show(fragment, 0);
        // A date 10 days back counts 10 days and shows the ani_bua mode.
        assertEquals("10", text(shown, R.id.dialog_anniversary_show_gap));
        assertEquals(activity.getString(R.string.ani_bua), text(shown, R.id.dialog_anniversary_show_mode));
        click(shown, OK);
        assertFalse(shown.isShowing());

        // A date 5 days ahead counts 5 days and shows the ani_bub mode.
        shown = show(fragment, 1);
        assertEquals("5", text(shown, R.id.dialog_anniversary_show_gap));
        assertEquals(activity.getString(R.string.ani_bub), text(shown, R.id.dialog_anniversary_show_mode));
        // After the mode is clicked, a gap of 3 counts forward from the date 5 days ahead, giving
        // the date 8 days ahead.
        shown.findViewById(R.id.dialog_anniversary_show_mode).performClick();
        ((TextView) shown.findViewById(R.id.dialog_anniversary_show_gap)).setText("3");
        shown.findViewById(R.id.dialog_anniversary_show_calc).performClick();
        assertEquals(format(day(8)), text(shown, R.id.dialog_anniversary_show_result));

        shown.findViewById(R.id.dialog_anniversary_show_result).performClick();
        // Picking a date 1 day ahead resets the gap from the picked date: the anniversary is 5
        // days ahead, so the gap is 5 - 1 = 4.
        pickDate("AnnivShowGetDate", day(1));
        assertEquals("4", text(shown, R.id.dialog_anniversary_show_gap));
        assertEquals(activity.getString(R.string.ani_bub), text(shown, R.id.dialog_anniversary_show_mode));
        assertEquals(format(day(1)), text(shown, R.id.dialog_anniversary_show_result));
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanCountIncludesTheDayItself() {
        AlertDialog shown = show(open("Past", stored(day(-10))), 0);
        // Under the ko locale the day itself is counted, so a date 10 days back counts 11.
        assertEquals("11", text(shown, R.id.dialog_anniversary_show_gap));
        shown.findViewById(R.id.dialog_anniversary_show_calc).performClick();
        // Counting 11 days from that date, the day itself included, lands on today.
        assertEquals(format(day(0)), text(shown, R.id.dialog_anniversary_show_result));
    }

    @Test
    public void deleteAsksThenRemovesTheRow() {
        AnniversaryFragment fragment = open("A", "2020-01-01", "B", "2020-01-02");
        // Item 1 of the item menu is delete. Nothing is removed until the confirm dialog's OK.
        itemMenu(fragment, 0).getListView().performItemClick(null, 1, 1);
        AlertDialog confirm = dialog("AnniversaryDeleteDialog");
        // Both rows are still stored while the confirm dialog is open.
        assertEquals(2, rows().size());
        click(confirm, OK);
        assertFalse(confirm.isShowing());
        assertEquals(List.of("B 2020-01-02 memo"), rows());
        assertEquals(1, fragment.adapter.getCount());
    }

    @Test
    public void reorderMovesTheRowToThePickedPlace() {
        AnniversaryFragment fragment = open("A", "2020-01-01", "B", "2020-01-02", "C", "2020-01-03");
        // Row 2 is C, and item 2 of the item menu is reorder.
        itemMenu(fragment, 2).getListView().performItemClick(null, 2, 2);
        // Picking place 0 moves C to the front. The extra idle lets the reorder's follow-up work
        // finish.
        dialog("AnniversaryReorderDialog").getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(List.of("C 2020-01-03 memo", "A 2020-01-01 memo", "B 2020-01-02 memo"), rows());
        assertEquals("C", fragment.items.get(0).name);
    }

    private void sort(String key, String order) {
        shadowOf(activity).clickMenuItem(R.id.menu_c_anniversary_sort);
        AlertDialog dialog = dialog("ANVSortDialog");
        for (String label : new String[] {key, order}) {
            ArrayList<View> found = new ArrayList<>();
            // The buttons are found by their visible text, so the labels must match the current
            // locale's strings. The first match is clicked.
            dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        click(dialog, OK);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sortStoresThePickedKeyAndOrder() {
        // Names and dates are in different orders, so the two sorts give different results.
        open("b", "2021-01-01", "c", "2020-01-01", "a", "2019-01-01");
        sort("Name", "Ascending");
        assertEquals(List.of("a 2019-01-01 memo", "b 2021-01-01 memo", "c 2020-01-01 memo"), rows());
        // Sorting by date descending gives 2021, 2020, 2019, which is b, c, a.
        sort("Date", "Descending");
        assertEquals(List.of("b 2021-01-01 memo", "c 2020-01-01 memo", "a 2019-01-01 memo"), rows());
    }

    @Test
    public void rowsSurviveARestart() {
        open();
        add("Kept");
        // A second activity reads the same database, so a row added through the first one shows up
        // here.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        restarted.openPage(2);
        idle();
        assertEquals("Kept", ((AnniversaryFragment) restarted.getFragmentManager().findFragmentById(R.id.main_content)).items.get(0).name);
    }
}
