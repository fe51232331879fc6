// Stand-in for PinEditTextField (com.poovam:pin-edittext-field, JCenter only): the SquarePinField style of
// PinField.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

public class SquarePinField extends PinField {
    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
