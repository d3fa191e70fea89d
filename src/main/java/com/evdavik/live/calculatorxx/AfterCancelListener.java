/*
 * Cancel for the after input: passes its one field and the dialog, in swapped order, to
 * MileageCancelListener and adds nothing.
 */
package com.evdavik.live.calculatorxx;

import android.widget.EditText;

final class AfterCancelListener extends MileageCancelListener {

    AfterCancelListener(final MileageFragment fragment, final EditText text, final DialogBuilder dialog) {
        super(fragment, dialog, text);
    }
}
