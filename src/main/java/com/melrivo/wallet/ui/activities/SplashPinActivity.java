/*
 * Shows the splash layout and, after 3000 ms, starts PrivacyPinActivity through a Handler kept in
 * a field.
 */
package com.melrivo.wallet.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrivo.wallet.ui.BaseWalletActivity;
import com.lantevex.yassirfoodclient.R;

public class SplashPinActivity extends BaseWalletActivity {

    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_pin);
        handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(SplashPinActivity.this, PrivacyPinActivity.class));
            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Clearing every callback cancels the pending start if the activity is destroyed
            // within the 3000 ms.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
