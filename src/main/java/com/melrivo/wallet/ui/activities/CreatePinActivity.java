/*
 * Collects a new PIN and forwards it to ConfirmCreatePinActivity, either as soon as the
 * LinePinField reports completion or when the continue button is pressed. On entry the field gets
 * focus and the soft keyboard is forced visible, so typing can start at once.
 */
package com.melrivo.wallet.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.poovam.pinedittextfield.LinePinField;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.lantevex.yassirfoodclient.R;

public class CreatePinActivity extends BaseWalletActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pin);

        ImageButton ButtonContinue = findViewById(R.id.ButtonContinue);
        LinePinField linePinField = findViewById(R.id.lineField);

        linePinField.setFocusable(true);
        linePinField.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        linePinField.setOnTextCompleteListener(result -> {
            Intent intent = new Intent(CreatePinActivity.this, ConfirmCreatePinActivity.class);
            // The confirmation screen reads the PIN under "key_pin", on both paths.
            intent.putExtra("key_pin",result);
            startActivity(intent);
            return true;
        });



        ButtonContinue.setOnClickListener(view -> {
            Intent intent = new Intent(CreatePinActivity.this, ConfirmCreatePinActivity.class);
            // The button path sends the field's current text even when not every digit is filled;
            // this screen stays on the back stack in both paths.
            intent.putExtra("key_pin",linePinField.getText().toString());
            startActivity(intent);
        });
    }
}
