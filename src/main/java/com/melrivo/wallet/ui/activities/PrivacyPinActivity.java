/*
 * Gates the move to CreatePinActivity behind a checkbox. Ticking the box recolors the continue
 * button, and the button opens the PIN screen only while the box is checked. The tint only changes
 * how the button looks; the click handler checks isChecked itself, so the button stays clickable
 * and unchecked taps do nothing.
 */
package com.melrivo.wallet.ui.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.melrivo.wallet.ui.BaseWalletActivity;
import com.lantevex.yassirfoodclient.R;

public class PrivacyPinActivity extends BaseWalletActivity {
    public CheckBox checkprivacy;
    public Button btn_privacy_continue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_pin);

        checkprivacy = findViewById(R.id.checkprivacy);
        btn_privacy_continue = findViewById(R.id.btn_privacy_continue);
        // Checking recolors the button, using go_500_p when checked and greyscale_200 when
        // not. Both colors come from the chat module's R. Context.getColor(int) requires API 23.
        checkprivacy.setOnCheckedChangeListener((compoundButton, b) -> {
            // Until the box is first toggled, the button keeps the tint set in the layout.
            if(b){
                btn_privacy_continue.setBackgroundTintList(ColorStateList.valueOf(PrivacyPinActivity.this.getColor(com.melrivo.android.chat.R.color.go_500_p)));

            }else {
                btn_privacy_continue.setBackgroundTintList(ColorStateList.valueOf(PrivacyPinActivity.this.getColor(com.melrivo.android.chat.R.color.greyscale_200)));

            }
        });

        // Proceeds only when the checkbox is checked.
        btn_privacy_continue.setOnClickListener(view -> {
            if (!checkprivacy.isChecked()) {
                return;
            }
            Intent intent = new Intent(PrivacyPinActivity.this, CreatePinActivity.class);
            // This screen is not finished, so pressing back in CreatePinActivity returns here.
            startActivity(intent);
        });

    }
}
