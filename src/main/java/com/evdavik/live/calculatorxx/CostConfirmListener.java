/*
 * Confirm for the price dialog, storing the typed price under OilPrice_Cost or unsetting it when
 * empty.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class CostConfirmListener extends DistanceConfirmListener {

    CostConfirmListener(final OilPriceFragment fragment, final EditText input, final DialogBuilder dialog) {
        super(fragment, input, dialog, "OilPrice_Cost");
    }
}
