// Stand-in for PinEditTextField (com.poovam:pin-edittext-field, JCenter only): a text field for a
// code of numberOfFields digits (4) that tells its listener the code once it is complete; the
// fields are drawn as the plain text box.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinField extends AppCompatEditText {
    public interface OnTextCompleteListener {
        /** The complete code; true closes the keyboard. */
        boolean onTextComplete(String enteredText);
    }

    private int numberOfFields = 4;
    private int fieldBgColor;
    private OnTextCompleteListener onTextCompleteListener;

    public PinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == numberOfFields && onTextCompleteListener != null) {
                    onTextCompleteListener.onTextComplete(s.toString());
                }
            }
        });
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }

    public int getNumberOfFields() {
        return numberOfFields;
    }

    public void setFieldBgColor(int color) {
        fieldBgColor = color;
        setBackgroundColor(color);
    }

    public int getFieldBgColor() {
        return fieldBgColor;
    }
}
