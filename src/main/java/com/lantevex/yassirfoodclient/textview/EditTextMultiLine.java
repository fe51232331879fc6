/*
 * Edit text with the medium-weight asset font that, when an input method connects, removes some
 * action bits and the no-enter-action flag from the editor options it hands back.
 */
package com.lantevex.yassirfoodclient.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextMultiLine extends AppCompatEditText {

    public EditTextMultiLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/sofia_pro_medium.ttf");
        setTypeface(typeface);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        int imeOptions = outAttrs.imeOptions;
        // Keeps only the action bits under the 0xff mask; the DONE test below is bitwise, so any
        // action sharing a bit with DONE (6), such as GO (2) or SEND (4), is cleared too, while
        // NONE (1) is kept.
        int imeActions = imeOptions & EditorInfo.IME_MASK_ACTION;
        // Clear the action so the enter key inserts a new line
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            // XOR with the masked bits zeroes exactly those bits and leaves the flag bits above
            // the mask untouched.
            outAttrs.imeOptions = imeOptions ^ imeActions;
        }
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions = outAttrs.imeOptions & ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return inputConnection;
    }
}
