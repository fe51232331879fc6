/*
 * Touch listener that reports every touch as consumed by returning true, so the view never handles
 * touches itself.
 */
package com.melrivo.wallet.ui.activities;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }
}
