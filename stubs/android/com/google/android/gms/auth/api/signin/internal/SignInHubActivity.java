// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which can't run here: there is no Google account on this machine, so the sign-in screen asks for one (silent sign-in answers SIGN_IN_REQUIRED).
// The Google sign-in screen: the user types the account's e-mail and name; "Sign in" returns them
// (RESULT_OK), Cancel or back returns RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignInHubActivity extends Activity {
    public EditText email, name;
    public Button signIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        email = new EditText(this);
        email.setHint("E-mail");
        root.addView(email);
        name = new EditText(this);
        name.setHint("Name");
        root.addView(name);
        signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("email", email.getText().toString().trim())
                    .putExtra("name", name.getText().toString().trim()));
            finish();
        });
        root.addView(signIn);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        root.addView(cancel);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
