/*
 * Cancel for the price dialog, handing its one field to the shared cancel behaviour.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class CostCancelListener extends DistanceCancelListener {

    CostCancelListener(final OilPriceFragment fragment, final EditText input, final DialogBuilder dialog) {
        super(fragment, dialog, input);
    }
}
