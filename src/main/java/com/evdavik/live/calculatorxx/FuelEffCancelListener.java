/*
 * Cancel for the efficiency dialog, passing its single and two-part fields so the keyboard closes
 * from any of them.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class FuelEffCancelListener extends DistanceCancelListener {

    FuelEffCancelListener(final OilPriceFragment fragment, final EditText single, final EditText multiA, final EditText multiB, final DialogBuilder dialog) {
        super(fragment, single, multiA, multiB, dialog);
    }
}
