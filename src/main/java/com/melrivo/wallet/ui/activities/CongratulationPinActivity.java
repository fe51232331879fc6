/*
 * Confirmation screen shown after the PIN is confirmed; its Continue button opens
 * WelcomPinActivity, and this screen stays on the back stack because nothing here calls finish.
 */
package com.melrivo.wallet.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.melrivo.wallet.ui.BaseWalletActivity;
import com.lantevex.yassirfoodclient.R;

public class CongratulationPinActivity extends BaseWalletActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulation_pin);
        Button ButtonContinue = findViewById(R.id.ButtonContinue);
        ButtonContinue.setOnClickListener((view)->{
            startActivity(new Intent(CongratulationPinActivity.this,WelcomPinActivity.class));
        });
    }
}
