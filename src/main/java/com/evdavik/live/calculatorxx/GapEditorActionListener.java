/*
 * Editor action listener on the anniversary screen's days field, passing the action to the
 * calculate view.
 */
package com.evdavik.live.calculatorxx;

import android.view.KeyEvent;
import android.widget.TextView;

// The keyboard's action key on the number of days calculates like "="
final class GapEditorActionListener implements TextView.OnEditorActionListener {

    final AnniversaryFragment fragment;
    final TextView calcView;

    GapEditorActionListener(final AnniversaryFragment fragment, final TextView calcView) {
        this.fragment = fragment;
        this.calcView = calcView;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any action id or key event runs the view's own click handler, so the result matches a
        // tap.
        calcView.performClick();
        // Not consumed, so the keyboard still closes
        return false;
    }
}
