/*
 * Displays activity_forget_pin_wallet and looks up its SquarePinField; no listener is attached and
 * no value is read, so this class does nothing with the input.
 */
package com.melrivo.wallet.ui.activities;

import android.os.Bundle;

import com.poovam.pinedittextfield.SquarePinField;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.lantevex.yassirfoodclient.R;

public class ForgetPinWalletActivity extends BaseWalletActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pin_wallet);

        SquarePinField squareField =  findViewById(R.id.squareField);
    }
}
