// Stand-in for the Facebook SDK login (com.facebook.android:facebook-login / facebook-core), which can't run here (no Facebook app or network): the login screen asks for the account's user id and logs it in; Cancel or back ends cancelled.
// The Facebook login screen: the user types the account's user id; "Log in" returns it (RESULT_OK),
// Cancel or back returns RESULT_CANCELED.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FacebookActivity extends Activity {
    public EditText userId;
    public Button logIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        userId = new EditText(this);
        userId.setHint("Facebook user id");
        root.addView(userId);
        logIn = new Button(this);
        logIn.setText("Log in");
        logIn.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("user_id", userId.getText().toString().trim()));
            finish();
        });
        root.addView(logIn);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        root.addView(cancel);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
