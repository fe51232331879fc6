/*
 * Shows the activity_insert_pin layout as a plain AppCompatActivity, outside BaseWalletActivity,
 * with no behavior of its own.
 */
package com.melrivo.wallet.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantevex.yassirfoodclient.R;

public class InsertPinActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_pin);
    }
}
