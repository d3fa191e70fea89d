/*
 * Confirm for the efficiency dialog, storing its one field under OilPrice_FuEf or unsetting it
 * when empty.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class FuelEffConfirmListener extends DistanceConfirmListener {

    FuelEffConfirmListener(final OilPriceFragment fragment, final EditText input, final DialogBuilder dialog) {
        super(fragment, input, dialog, "OilPrice_FuEf");
    }
}
