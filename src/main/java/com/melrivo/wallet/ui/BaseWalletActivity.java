package com.melrivo.wallet.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the wallet's screens: an AppCompat activity (support fragment manager for the sheets). */
public abstract class BaseWalletActivity extends AppCompatActivity {
}
