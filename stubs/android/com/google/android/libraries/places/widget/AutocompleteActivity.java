// Stand-in for the Places SDK's autocomplete screen (com.google.android.libraries.places:places),
// which needs Google's servers: a search field over an empty result list. It finds no predictions
// (it never makes places up), so the user can only leave it: the result is RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText query = new EditText(this);
        query.setHint("Search");
        root.addView(query);
        TextView empty = new TextView(this);
        empty.setText("No results");
        root.addView(empty);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
