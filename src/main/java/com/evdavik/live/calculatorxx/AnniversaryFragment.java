/*
 * Hosts the anniversary list screen: it builds the options menu, loads the list, and drives
 * adding, editing, showing, sorting, reordering and deleting anniversaries through dialogs. The
 * lifecycle callbacks set context, theme, items, listView and container, and the static helpers
 * and listener classes then read them through the fragment reference they are given. Database work
 * runs on loadThread (loading and reordering) or on workThread (saving, deleting and sorting).
 * Each thread is started and then joined, so the caller waits until the runnable finishes.
 * selectedYear, selectedMonth and selectedDay hold the date of the open edit dialog, with the
 * month counted from 1.
 */
package com.evdavik.live.calculatorxx;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.Calendar;

public final class AnniversaryFragment extends Fragment {

    // Context
    Context context;

    /**
     * Default shared preferences, fetched once in onActivityCreated.
     */
    private SharedPreferences prefs;
    /**
     * Root layout of the screen; its background is recolored for the current theme.
     */
    private LinearLayout overallLayout;
    /**
     * List showing the anniversaries; setupAdapter attaches the adapter to it.
     */
    ListView listView;
    /**
     * Parent view from onCreateView, used as the inflate root for dialog layouts so they get
     * layout params without being attached.
     */
    ViewGroup container;
    /**
     * Last menu passed to onPrepareOptionsMenu, or null before the first preparation;
     * updateMenuVisibility relies on this null check.
     */
    private Menu menu;

    // Anniversary / related
    ArrayList<AnniversaryItem> items;
    /**
     * Created by setupAdapter; refreshList dereferences it, so setupAdapter must run before any
     * refresh.
     */
    AnniversaryAdapter adapter;

    // Thread for loading the list in the background
    Thread loadThread;

    // Current theme
    int theme;

    // Selected date
    int selectedYear, selectedMonth, selectedDay;

    // Shows or hides the menu items depending on the state of the activity's panel
    final void updateMenuVisibility() {

        // The panel callback can fire before the options menu exists, so there is nothing to
        // update yet.
        if (menu == null) return;

        // The items form two groups: share and icon settings show only while the panel is open,
        // while add, sort and text settings show only while it is closed.
        boolean panelOpen = ((MainActivity) context).getPanel().isOpen();

        // Each lookup is null-checked so that a menu lacking one of these ids is tolerated.
        MenuItem share = menu.findItem(R.id.menu_c_anniversary_share);
        if (share != null) {
            share.setVisible(panelOpen);
        }

        MenuItem add = menu.findItem(R.id.menu_c_anniversary_add);
        if (add != null) {
            add.setVisible(!panelOpen);
        }

        MenuItem sort = menu.findItem(R.id.menu_c_anniversary_sort);
        if (sort != null) {
            sort.setVisible(!panelOpen);
        }

        MenuItem textSettings = menu.findItem(R.id.menu_c_anniversary_setting_text);
        if (textSettings != null) {
            textSettings.setVisible(!panelOpen);
        }

        MenuItem iconSettings = menu.findItem(R.id.menu_c_anniversary_setting_icon);
        if (iconSettings != null) {
            iconSettings.setVisible(panelOpen);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
                                         Bundle savedInstanceState){

        // Kept for showEditDialog and showAnniversary, which inflate their dialog layouts against
        // it.
        container = parent;

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_anniversary, parent, false);

    }

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);

        // Set the context
        this.context = context;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this call the framework would never call onPrepareOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public final void onPrepareOptionsMenu(Menu m) {

        super.onPrepareOptionsMenu(m);
        // Clearing first keeps repeated preparations from stacking a second copy of every item.
        m.clear();
        ((MainActivity) context).getMenuInflater().inflate(R.menu.menu_c_anniversary, m);
        // Stored so that updateMenuVisibility can toggle items later, when the panel state
        // changes.
        menu = m;

        // Call the method to update visibility
        updateMenuVisibility();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Each case does its own action, and every path still falls through to the superclass at
        // the end.
        switch(item.getItemId()) {
            case R.id.menu_c_anniversary_share_recommend:
                // Recommend this app to others
                AppUtil.shareApp(context, context.getString(R.string.app_prmsg), context.getString(R.string.APKTOOL_DUMMY_4a), "http://share.example/app");
                break;
            case R.id.menu_c_anniversary_share_otherapp:
                // Show other apps
                AppUtil.showOtherApps(context);
                break;
            case R.id.menu_c_anniversary_share_update:
                // Check for updates
                AppUtil.openStorePage(context, context.getPackageName());
                break;
            case R.id.menu_c_anniversary_add:
                // Display a dialog
                showEditDialog(true, 0);
                break;
            case R.id.menu_c_anniversary_sort:
                // Display the sorting options
                if (items.size() > 1) {

                    // Let the user sort by name or by date
                    final SortDialog sortDialog = new SortDialog(context, theme, new String[] {context.getString(R.string.sort_by_name), context.getString(R.string.sort_by_date)}, 1, 1);
                    // The sort dialog opens only when there are at least two items;
                    // SortClickListener reads the chosen options from sortDialog and closes this
                    // dialog.
                    final DialogBuilder dialog = DialogUtil.createListDialog(context, theme);
                    dialog.setTitle(R.string.sort_title).setView(sortDialog.view, null, null).setPositiveButton(new SortClickListener(this, sortDialog, dialog)).setNegativeButton(null).show(((MainActivity) context).getFragmentManager(), "ANVSortDialog");

                }
                break;
            case R.id.menu_c_anniversary_setting_text:
            case R.id.menu_c_anniversary_setting_icon:
                // Let the activity open the settings
                ((MainActivity) context).openPage(100);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Set the action bar
        String title = DialogUtil.getTitle(context, "DAT");
        // The action bar may be absent; the title is replaced only when DialogUtil returns a
        // non-empty one, and the home/up affordance is always turned off.
        ActionBar ab = ((MainActivity) context).getActionBar();
        if (ab != null) {
            if (!AppUtil.isEmpty(title)) {
                ab.setTitle(title);
            }
            ab.setHomeButtonEnabled(false);
            ab.setDisplayHomeAsUpEnabled(false);
        }

        // Update the menus when the panel state changes
        ((MainActivity) context).getPanel().setListener(new AnniversaryRefreshCallback(this));

        // Retrieve and store preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // Retrieve the theme and apply it
        theme = AppUtil.parseInt(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("dlc_theme", Integer.toString(0)), 0);

        // Override the background color according to theme
        overallLayout = (LinearLayout) ((MainActivity) context).findViewById(R.id.overall_anniversary);
        // By this point the fragment's view is in the activity, so findViewById on the activity
        // finds the fragment's own views.
        overallLayout.setBackgroundColor(ThemeUtil.getBackgroundColor(theme));

        // Get the list view
        listView = (ListView) ((MainActivity) context).findViewById(R.id.list_anniversary);

        // Create a list of items
        items = new ArrayList<>();

        // Load the list in the background
        loadData(true);

    }

    @Override
    public final void onStart() {
        super.onStart();

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Wait for all background threads
        if (loadThread != null) try { loadThread.join(); } catch (InterruptedException e) {}
        // Both threads are joined before teardown so a running database task finishes first; an
        // interrupt during the wait is ignored.
        if (workThread != null) try { workThread.join(); } catch (InterruptedException e) {}
        super.onDestroy();
    }

    private void showEditDialog(boolean isNew, int selectedAnniversary) {

        // Initialize the linear layout for a new dialog which asks for the information of the anniversary edit
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_anniversary_input, container, false);

        // Read the current date and initialize the date field
        Calendar c = Calendar.getInstance();
        // A new entry starts at today's date; an edit copies the stored date, and
        // selectedAnniversary is only read in that case.
        if (isNew) {
            selectedYear = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added to keep selectedMonth 1-based (March:
            // 2 becomes 3), matching stored items.
            selectedMonth = c.get(Calendar.MONTH) + 1;
            selectedDay = c.get(Calendar.DAY_OF_MONTH);
        } else {
            selectedYear = items.get(selectedAnniversary).year;
            selectedMonth = items.get(selectedAnniversary).month;
            selectedDay = items.get(selectedAnniversary).day;
        }

        // Initialize the text input field
        EditText nameInput = layout.findViewById(R.id.dialog_anniversary_name);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        nameInput.setText(isNew ? "" : items.get(selectedAnniversary).name);
        // Moves the caret to the end of any prefilled text.
        nameInput.setSelection(nameInput.length());

        // Initialize the date field
        TextView dateInput = layout.findViewById(R.id.dialog_anniversary_date);
        // The date is a clickable TextView rather than an input; DateClickListener opens a picker
        // and DatePickedListener rewrites this text.
        dateInput.setText(DialogUtil.formatDate(context, selectedYear, selectedMonth, selectedDay, true));

        // Initialize the memo input field
        EditText memoInput = layout.findViewById(R.id.dialog_anniversary_memo);
        memoInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        memoInput.setText(isNew ? "" : items.get(selectedAnniversary).memo);
        memoInput.setSelection(memoInput.length());

        // Adjust the theme
        ((TextView) layout.findViewById(R.id.dialog_anniversary_name_txt)).setTextColor(ThemeUtil.getTextColor(theme, true));
        ((TextView) layout.findViewById(R.id.dialog_anniversary_date_txt)).setTextColor(ThemeUtil.getTextColor(theme, true));
        ((TextView) layout.findViewById(R.id.dialog_anniversary_memo_txt)).setTextColor(ThemeUtil.getTextColor(theme, true));
        ThemeUtil.applyBackground(context, nameInput, theme, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
        nameInput.setHintTextColor(ThemeUtil.getTextColor(theme, false));
        nameInput.setTextColor(ThemeUtil.getTextColor(theme, true));
        ThemeUtil.applyBackground(context, dateInput, theme, 0, 0, 0, 0, true);
        dateInput.setTextColor(ThemeUtil.getTextColor(theme, true));
        ThemeUtil.applyBackground(context, memoInput, theme, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
        memoInput.setHintTextColor(ThemeUtil.getTextColor(theme, false));
        memoInput.setTextColor(ThemeUtil.getTextColor(theme, true));

        // Open the date picker when the date is clicked
        dateInput.setOnClickListener(new DateClickListener(this, dateInput));

        final DialogBuilder dialog = DialogUtil.createInputDialog(context, theme);
        // SaveClickListener receives isNew and the position so that it can choose between insert
        // and update, and it closes the dialog only after the save succeeds.
        dialog.setTitle(isNew ? R.string.bas_add : R.string.bas_edit).setView(layout).setPositiveButton(new SaveClickListener(this, nameInput, memoInput, isNew, selectedAnniversary, dialog)).setNegativeButton(new InputHideCancelListener(this, nameInput, memoInput, dialog)).show(((MainActivity) context).getFragmentManager(), "AnniversaryEditDialog");

    }

    private void loadData(boolean first) {

        // Create background working threads
        if (loadThread != null && loadThread.isAlive()) loadThread.interrupt();
        // LoadRunnable gets the flag unchanged. Any live earlier load has just been interrupted
        // and its reference is replaced here.
        loadThread = new Thread(new LoadRunnable(this, first));
        loadThread.start();
        try {
            // Joining makes loadData return only after the load thread ends; an interrupt while
            // waiting is swallowed.
            loadThread.join();
        } catch (InterruptedException e) {
            // Do nothing
        }

    }

    // Shows an anniversary with the number of days since or until it
    static void showAnniversary(AnniversaryFragment fragment, int position) {

        // Static, so that listeners holding only the fragment can open the detail dialog for a
        // given list position.
        LinearLayout layout = (LinearLayout) ((LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_anniversary_show, fragment.container, false);
        Calendar date = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // Memo
        TextView memoView = layout.findViewById(R.id.dialog_anniversary_show_memo);
        ThemeUtil.applyBackground(fragment.context, memoView, fragment.theme, fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), true);
        memoView.setTextColor(ThemeUtil.getTextColor(fragment.theme, true));
        memoView.setText(fragment.items.get(position).memo);
        memoView.setVisibility(AppUtil.isEmpty(fragment.items.get(position).memo) ? View.GONE : View.VISIBLE);

        // Count the days between the anniversary and today, both at midnight
        date.set(fragment.items.get(position).year, fragment.items.get(position).month - 1, fragment.items.get(position).day, 0, 0, 0);
        // Both calendars are set to midnight with zero milliseconds, so their difference is a
        // whole number of days apart from daylight-saving shifts.
        date.set(Calendar.MILLISECOND, 0);
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The divisor is one day in milliseconds; rounding absorbs DST hours (a 23-hour gap gives
        // 0.958, which rounds to 1).
        int days = (int) Math.round((today.getTimeInMillis() - date.getTimeInMillis()) / 8.64E07);
        boolean isPast;
        int count;
        if (days >= 0) {
            // In Korean the anniversary day itself is counted as the first day
            int offset = fragment.context.getResources().getConfiguration().locale.getLanguage().equals("ko") ? 1 : 0;
            isPast = true;
            // Example: an anniversary 10 days ago gives days = 10, which shows 11 in Korean and 10
            // in other locales.
            count = offset + days;
        } else {
            isPast = false;
            // For a future date, days is negative; 5 days ahead gives days = -5, so count = 5 and
            // isPast = false.
            count = -days;
        }

        // Anniversary date
        TextView dateView = layout.findViewById(R.id.dialog_anniversary_show_date);
        ThemeUtil.applyBackground(fragment.context, dateView, fragment.theme, 0, 0, 0, 0, true);
        dateView.setTextColor(ThemeUtil.getTextColor(fragment.theme, true));
        // date now holds the stored values, with the month converted back to 1-based for display.
        dateView.setText(DialogUtil.formatDate(fragment.context, date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), true));

        // Number of days
        EditText gapInput = layout.findViewById(R.id.dialog_anniversary_show_gap);
        ThemeUtil.applyBackground(fragment.context, gapInput, fragment.theme, fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, fragment.context.getResources().getDimensionPixelSize(R.dimen.pad_maj), 0, true);
        gapInput.setTextColor(ThemeUtil.getTextColor(fragment.theme, true));
        gapInput.setText(String.format("%d", count));
        gapInput.setSelection(gapInput.length());

        // Resulting date
        TextView resultView = layout.findViewById(R.id.dialog_anniversary_show_result);
        ThemeUtil.applyBackground(fragment.context, resultView, fragment.theme, 0, 0, 0, 0, true);
        resultView.setTextColor(ThemeUtil.getTextColor(fragment.theme, true));
        // Before any calculation, the result field shows today's date.
        resultView.setText(DialogUtil.formatDate(fragment.context, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), true));

        // Counting direction
        TextView modeView = layout.findViewById(R.id.dialog_anniversary_show_mode);
        ThemeUtil.applyBackground(fragment.context, modeView, fragment.theme, 0, 0, 0, 0, true);
        modeView.setTextColor(ThemeUtil.getTextColor(fragment.theme, true));
        // The mode label reflects whether the anniversary lies in the past or the future;
        // ModeClickListener receives the view and the fragment.
        modeView.setText(isPast ? R.string.ani_bua : R.string.ani_bub);
        modeView.setOnClickListener(new ModeClickListener(fragment, modeView));

        // Calculate button
        TextView calcView = layout.findViewById(R.id.dialog_anniversary_show_calc);
        ThemeUtil.applyBackground(fragment.context, calcView, fragment.theme, 0, 0, 0, 0, true);
        calcView.setTextColor(ThemeUtil.getTextColor(fragment.theme, true));
        calcView.setText("=");
        // CalcClickListener gets today, the gap input, the mode view and the position; the editor
        // action on gapInput is forwarded to calcView.
        calcView.setOnClickListener(new CalcClickListener(fragment, modeView, gapInput, position, resultView, today));
        gapInput.setOnEditorActionListener(new GapEditorActionListener(fragment, calcView));
        resultView.setOnClickListener(new ResultClickListener(fragment, today, date, gapInput, modeView, resultView));

        final DialogBuilder dialog = DialogUtil.createInputDialog(fragment.context, fragment.theme);
        // The neutral button opens the item menu through ShowMenuListener, which receives the same
        // position.
        dialog.setTitle(fragment.items.get(position).name).setView(layout).setPositiveButton(new ShowOkListener(fragment, gapInput, dialog)).setNeutralButton(R.string.bas_menu, new ShowMenuListener(fragment, gapInput, dialog, position)).show(((MainActivity) fragment.context).getFragmentManager(), "AnniversaryShowDialog");

    }

    // Run the sorting on the background
    static void sort(AnniversaryFragment fragment, int sortBy, int sortOrder) {
        // Sorting shares workThread with save and delete, so starting a sort interrupts any of
        // those still running, and the caller waits until the sort finishes.
        if (fragment.workThread != null && fragment.workThread.isAlive()) fragment.workThread.interrupt();
        fragment.workThread = new Thread(new ShowDateRunnable(fragment, sortBy, sortOrder));
        fragment.workThread.start();
        try {
            fragment.workThread.join();
        } catch (InterruptedException e) {
            // Do nothing
        }
    }

    static void openEditDialog(AnniversaryFragment fragment, boolean isNew, int position) {
        // Gives listener classes access to the private showEditDialog.
        fragment.showEditDialog(isNew, position);
    }

    // Offers edit, delete and reorder for an anniversary
    static void showItemMenu(AnniversaryFragment fragment, int position) {
        String[] options = {fragment.context.getResources().getString(R.string.bas_edit), fragment.context.getResources().getString(R.string.bas_delete), fragment.context.getResources().getString(R.string.bas_reorder)};
        // The order of the options array (edit, delete, reorder) defines the index
        // ItemMenuListener receives.
        DialogUtil.createListDialog(fragment.context, fragment.theme).setTitle(fragment.items.get(position).name).setItems(options, new ItemMenuListener(fragment, position), null).show(((MainActivity) fragment.context).getFragmentManager(), "AnniversaryMenuDialog");
    }

    // Asks before deleting an anniversary
    static void showDeleteDialog(AnniversaryFragment fragment, int position) {
        final DialogBuilder dialog = DialogUtil.createConfirmDialog(fragment.context, fragment.theme);
        // DeleteClickListener does the deletion and closes this dialog once the row is gone.
        dialog.setTitle(fragment.items.get(position).name).setMessage(R.string.lan_redel).setPositiveButton(new DeleteClickListener(fragment, position, dialog)).setNegativeButton(null).show(((MainActivity) fragment.context).getFragmentManager(), "AnniversaryDeleteDialog");
    }

    static void reorder(AnniversaryFragment fragment, int position) {
        // Reordering reuses loadThread, so it interrupts a load in progress, and a later loadData
        // call interrupts a running reorder.
        if (fragment.loadThread != null && fragment.loadThread.isAlive()) fragment.loadThread.interrupt();
        fragment.loadThread = new Thread(new ReorderRunnable(fragment, position));
        fragment.loadThread.start();
        try {
            fragment.loadThread.join();
        } catch (InterruptedException e) {
            // Do nothing
        }
    }

    static void setupAdapter(AnniversaryFragment fragment) {
        // Called again on each use, so every call installs a new adapter over fragment.items.
        fragment.adapter = new AnniversaryAdapter(fragment, fragment.context, fragment.items);
        fragment.listView.setAdapter(fragment.adapter);
    }

    static void refreshList(AnniversaryFragment fragment) {
        // Only notifies the adapter already installed, and fails if setupAdapter has not run yet.
        fragment.adapter.notifyDataSetChanged();
    }

    static void reloadData(AnniversaryFragment fragment) {
        // Entry point for the save and delete completion runnables; it passes false as the
        // first-load flag.
        fragment.loadData(false);
    }

    // Working thread for saving, deleting and sorting anniversaries
    Thread workThread;
}
