/*
 * Builds a six-box PIN entry: the constructor inflates pin_edit_cases into this layout, focuses
 * the first box and gives each box its own watcher holding this layout. updatePinButton totals the
 * characters in all boxes and enables or disables the confirm button of the PinFragment set
 * through setLengthListener, so that listener must be set before it runs. getText joins the boxes
 * in order, and setText splits a six-character code across them.
 */
package com.lantevex.melrivo_auth.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import modules.app.auth.fragments.PinFragment;
import modules.app.auth.pin.LengthListener;
import modules.app.auth.pin.CaseOneWatcher;
import modules.app.auth.pin.CaseTwoWatcher;
import modules.app.auth.pin.CaseThreeWatcher;
import modules.app.auth.pin.CaseFourWatcher;
import modules.app.auth.pin.CaseFiveWatcher;
import modules.app.auth.pin.CaseSixWatcher;

import com.lantevex.yassirfoodclient.R;

import java.util.Objects;

public class LayoutCases extends LinearLayout {
    public CaseEditText case1, case2, case3, case4, case5, case6;
    public LengthListener lengthListener;

    public LayoutCases(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = layoutInflater.inflate(R.layout.pin_edit_cases, this);

        case1 = root.findViewById(R.id.case1);
        case2 = root.findViewById(R.id.case2);
        case3 = root.findViewById(R.id.case3);
        case4 = root.findViewById(R.id.case4);
        case5 = root.findViewById(R.id.case5);
        case6 = root.findViewById(R.id.case6);

        // The first box takes focus at creation so typing starts there.
        case1.requestFocus();

        case1.addTextChangedListener(new CaseOneWatcher(this));
        case2.addTextChangedListener(new CaseTwoWatcher(this));
        case3.addTextChangedListener(new CaseThreeWatcher(this));
        case4.addTextChangedListener(new CaseFourWatcher(this));
        case5.addTextChangedListener(new CaseFiveWatcher(this));
        case6.addTextChangedListener(new CaseSixWatcher(this));
    }

    /**
     * Returns 0 when the box has no Editable; for example, a box holding "7" gives 1. The layout
     * argument is only checked for null.
     */
    public static int textLengthOf(LayoutCases layoutCases, EditText editText) {
        Objects.requireNonNull(layoutCases);
        return editText.getText() != null ? editText.getText().length() : 0;
    }

    public void updatePinButton() {
        LengthListener listener = lengthListener;
        int length1 = case1.getText().length();
        int length2 = case2.getText().length();
        int length3 = case3.getText().length();
        int length4 = case4.getText().length();
        int length5 = case5.getText().length();
        int length6 = case6.getText().length();
        // Counts characters, not filled boxes, so if the boxes accept two characters each,
        // 2+2+2+0+0+0 also reaches 6.
        int length = length6 + length5 + length4 + length3 + length2 + length1 + 0;
        PinFragment pinFragment = (PinFragment)listener;
        // Throws when no listener is set, and the cast above throws if the listener is not a
        // PinFragment.
        Objects.requireNonNull(pinFragment);
        // Only a layout whose id is pin updates the button; with any other id the total is
        // computed and nothing else happens.
        if (getId() == R.id.pin) {
            // A visible loading indicator is swapped back for the confirm button on every call.
            if (pinFragment.loadingView.getVisibility() == android.view.View.VISIBLE) {
                pinFragment.loadingView.setVisibility(View.GONE);
                pinFragment.confirmButton.setVisibility(View.VISIBLE);
            }
            // Six or more characters give an enabled button with orange tint and white text; fewer
            // give a disabled grey one.
            if (length >= 6) {
                pinFragment.confirmButton.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 138, 0)));
                pinFragment.confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
                pinFragment.confirmButton.setEnabled(true);
            } else {
                pinFragment.confirmButton.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(203, 203, 203)));
                pinFragment.confirmButton.setTextColor(Color.parseColor("#8c8c8c"));
                pinFragment.confirmButton.setEnabled(false);
            }
        }
    }

    public void showErrorBackgrounds() {
        case1.setBackground(getResources().getDrawable(R.drawable.bg_round_corners_error));
        case2.setBackground(getResources().getDrawable(R.drawable.bg_round_corners_error));
        case3.setBackground(getResources().getDrawable(R.drawable.bg_round_corners_error));
        case4.setBackground(getResources().getDrawable(R.drawable.bg_round_corners_error));
        case5.setBackground(getResources().getDrawable(R.drawable.bg_round_corners_error));
        case6.setBackground(getResources().getDrawable(R.drawable.bg_round_corners_error));
    }

    public LengthListener getLengthListener() {
        return lengthListener;
    }

    public String getText() {
        // The leading empty string forces string concatenation of the Editables; boxes holding "1"
        // through "6" give "123456", and empty boxes add nothing.
        return "" + case1.getText() + case2.getText() + case3.getText() + case4.getText() + case5.getText() + case6.getText();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Sends each key to the focused box before the input method handles it, and reports the
        // key as consumed when that dispatch does.
        return super.dispatchKeyEvent(event);
    }

    public void setLengthListener(LengthListener listener) {
        this.lengthListener = listener;
    }

    public void setText(String pinCode) {
        // Any other length, such as a five-digit code, is ignored and leaves the boxes unchanged;
        // a null code throws. Each setText call fires that box's watcher.
        if (pinCode.length() == 6 ) {
            case1.setText(pinCode.substring(0,1));
            case2.setText(pinCode.substring(1,2));
            case3.setText(pinCode.substring(2,3));
            case4.setText(pinCode.substring(3,4));
            case5.setText(pinCode.substring(4,5));
            case6.setText(pinCode.substring(5,6));

        }
    }
}
