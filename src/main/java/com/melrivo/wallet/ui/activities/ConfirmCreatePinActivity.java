/*
 * Second step of PIN creation: the user re-enters a PIN, which is compared with the one passed in
 * the key_pin intent extra. A match, either when the field is completed or when Continue is
 * pressed, opens CongratulationPinActivity. A mismatch on completion turns the field red and
 * clears it for another try.
 */
package com.melrivo.wallet.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.poovam.pinedittextfield.LinePinField;
import com.poovam.pinedittextfield.PinField;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.lantevex.yassirfoodclient.R;

public class ConfirmCreatePinActivity extends BaseWalletActivity {
    public LinePinField linePinField;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_create_pin);
        // If the extra is absent, key_pin is null; equals(null) is false, so no entry can ever
        // match.
        String key_pin = getIntent().getStringExtra("key_pin");
        ImageButton ButtonContinue = findViewById(R.id.ButtonContinue);
         linePinField = (LinePinField)findViewById(R.id.lineField);
        linePinField.setFocusable(true);
        linePinField.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        linePinField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public boolean onTextComplete(String enteredText) {
                if(enteredText.equals(key_pin))
                    startActivity(new Intent(ConfirmCreatePinActivity.this,CongratulationPinActivity.class));

                else
                {
                    linePinField.setFieldBgColor(getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p));
                    linePinField.setLinkTextColor(getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p));
                    linePinField.setHighlightColor(getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p));
                    linePinField.setText("");


                }
                return true;
            }
        });

        // Repeats the comparison for a tap; a mismatch here gives no feedback and leaves the typed
        // text in place.
        ButtonContinue.setOnClickListener((view)->{
            if(String.valueOf(linePinField.getText()).equals(key_pin))
                startActivity(new Intent(ConfirmCreatePinActivity.this,CongratulationPinActivity.class));
        });
    }
}
