/*
 * Toggles the mode label by its current text: CalcClickListener.isAfter reads the label, and the
 * opposite string is set.
 */
package com.evdavik.live.calculatorxx;

import android.view.View;
import android.widget.TextView;

// Flips the counting direction between days after and days before the anniversary
final class ModeClickListener implements View.OnClickListener {

    final AnniversaryFragment fragment;
    final TextView modeView;

    ModeClickListener(final AnniversaryFragment fragment, final TextView modeView) {
        this.fragment = fragment;
        this.modeView = modeView;
    }

    @Override
    public final void onClick(View view) {
        // Only the label changes; nothing is recomputed here.
        modeView.setText(CalcClickListener.isAfter(fragment, modeView) ? R.string.ani_bub : R.string.ani_bua);
    }
}
