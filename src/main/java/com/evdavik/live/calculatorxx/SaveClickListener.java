/*
 * Save handler for the add/edit dialog. It trims the name and memo and rejects an empty name with
 * a toast, leaving the dialog open. If the fragment's selected year, month and day are all
 * nonzero, it hides the keyboard and runs SaveRunnable on workThread, waiting for it. SaveRunnable
 * then posts SaveDoneRunnable, which closes the dialog and reloads the list.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

final class SaveClickListener extends ButtonListener {

    final AnniversaryFragment fragment;
    final EditText nameInput;
    final EditText memoInput;
    final boolean isNew;
    final int position;
    final DialogBuilder dialog;

    SaveClickListener(final AnniversaryFragment fragment, final EditText nameInput, final EditText memoInput, final boolean isNew, final int position, final DialogBuilder dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.memoInput = memoInput;
        this.isNew = isNew;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(int which) {

        // Trimming means a name of only spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        String memo = memoInput.getText().toString().trim();
        // On this path the dialog stays open so the user can fix the name.
        if (AppUtil.isEmpty(name)) {
            Toast.makeText(fragment.context, fragment.getActivity().getString(R.string.ani_not), Toast.LENGTH_SHORT).show();
        } else if (fragment.selectedYear != 0 && fragment.selectedMonth != 0 && fragment.selectedDay != 0) {
            // If any date part is zero, nothing happens at all: no toast and no save.
            InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(memoInput.getWindowToken(), 0);
            // Saving shares workThread with delete and sort, so a running task there is
            // interrupted first.
            if (fragment.workThread != null && fragment.workThread.isAlive()) fragment.workThread.interrupt();
            fragment.workThread = new Thread(new SaveRunnable(this, name, memo));
            fragment.workThread.start();
            try {
                fragment.workThread.join();
            } catch (InterruptedException e) {
                // Do nothing
            }
        }
    }
}
