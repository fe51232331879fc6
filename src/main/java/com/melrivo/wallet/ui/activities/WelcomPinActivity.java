/*
 * Shows the PIN welcome layout and, when its continue button is pressed, opens
 * ForgetPinWalletActivity. It does not finish itself, so pressing back on the next screen returns
 * here.
 */
package com.melrivo.wallet.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.melrivo.wallet.ui.BaseWalletActivity;
import com.lantevex.yassirfoodclient.R;

public class WelcomPinActivity extends BaseWalletActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcom_pin);
        ImageButton buttonContinue = findViewById(R.id.ButtonContinue);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelcomPinActivity.this, ForgetPinWalletActivity.class));

            }
        });

    }
}
