/*
 * Provides a numeric, centered PIN box with a rounded background, whose maximum length comes from
 * a styled attribute.
 */
package com.lantevex.melrivo_auth.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import modules.app.auth.CaseEditTextAttrs;

import com.lantevex.yassirfoodclient.R;

public class CaseEditText extends AppCompatEditText {
    public CaseEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_round_corners);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                CaseEditTextAttrs.CASE_EDIT_TEXT,
                0,
                0
        );
        // Maximum number of characters in this case
        int maxString = a.getInt(0, 2);
        // Recycled only after the value is read, since the array must not be used afterwards.
        a.recycle();
        setPadding(0, 10, 0, 10);
        setGravity(Gravity.CENTER);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxString) });
    }
}
