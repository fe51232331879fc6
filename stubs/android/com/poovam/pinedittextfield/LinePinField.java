// Stand-in for PinEditTextField (com.poovam:pin-edittext-field, JCenter only): the LinePinField style of
// PinField.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

public class LinePinField extends PinField {
    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
