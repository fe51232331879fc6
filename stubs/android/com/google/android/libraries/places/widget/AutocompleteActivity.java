// Stand-in for the Places SDK's autocomplete screen (com.google.android.libraries.places:places),
// which needs Google's servers: a search field over a result list. As the user types, it lists the
// places of a small seed list (PlaceSeed) whose name or address holds the text, inside the
// location restriction the intent carries; a tap returns that place (RESULT_OK), back returns
// RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    public EditText query;
    public ListView results;
    /** The places listed for the text typed, in the list's order. */
    public final List<Place> found = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setHint("Search");
        root.addView(query);
        results = new ListView(this);
        root.addView(results);
        setContentView(root);
        setResult(RESULT_CANCELED);
        double[] sw = getIntent().getDoubleArrayExtra("places/sw");
        double[] ne = getIntent().getDoubleArrayExtra("places/ne");
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                found.clear();
                found.addAll(PlaceSeed.search(s.toString(), sw, ne));
                List<String> rows = new ArrayList<>();
                for (Place place : found) rows.add(place.getAddress());
                results.setAdapter(new ArrayAdapter<>(AutocompleteActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        });
        results.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, found.get(position)));
            finish();
        });
    }
}
