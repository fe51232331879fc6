/*
 * Builds a place-search screen: it inflates the layout, binds its views, darkens the progress
 * spinner and hands this activity to a separate listener object for each of back clicks, result
 * clicks, editor actions and text changes, then posts a keyboard task. The public fields hold the
 * search state, such as the pending flags, last query and tag, pending text and the two result
 * string lists, so those collaborators can read and change it through the activity. On teardown a
 * loading dialog that is still showing is dismissed. A first back-key press hides the keyboard and
 * closes the screen with a fade.
 */
package com.lantevex.yassirfoodclient.activities.location;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.core.adapters.AddressSaver;
import app.food.client.base.BaseActivity2;
import app.food.client.data.ActivityCallback;
import app.food.client.network.ApiRequest;
import app.main.core.ui.location.PlaceSearchBackClickListener;
import app.main.core.ui.location.KeyboardShowTask;
import app.main.core.ui.location.SearchEditorActionListener;
import app.main.core.ui.location.SearchResultClickListener;
import app.main.core.ui.location.SearchTextWatcher;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.CustomEdittext;

import java.util.ArrayList;

public class GoogleLocationActivity extends BaseActivity2 implements ActivityCallback {
    public RelativeLayout backLayout;
    /**
     * Boxed Boolean set to false at construction, so it does not start as null even though its
     * type allows it.
     */
    public Boolean searchPending = false;
    public ProgressBar progressBar;
    public TextView emptyText;
    public TextView noConnectionText;
    public RelativeLayout alertLayout;
    public CustomEdittext searchEditText;
    public NetworkChecker connectivityChecker;
    public ApiRequest apiRequest;
    /**
     * Both result lists start empty rather than null, so they can be sized or iterated before any
     * search has run.
     */
    public ArrayList<String> placeNames = new ArrayList<>();
    public ArrayList<String> placeAddresses = new ArrayList<>();
    public ListView placesListView;
    public AddressSaver addressSaver;
    public boolean searchInProgress = false;
    public String lastQuery = "";
    public String lastTag = "";
    public String pendingText = "";
    /**
     * Not assigned in this class, which is why onDestroy checks it for null before using it.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_search);
        getApplicationContext();

        alertLayout = (RelativeLayout) findViewById(R.id.activity_place_search_LAY_alert);
        noConnectionText = (TextView) findViewById(R.id.activity_place_search_TXT_noconnection);

        backLayout = (RelativeLayout) findViewById(R.id.activity_place_search_Lay_back);
        searchEditText = (CustomEdittext) findViewById(R.id.activity_place_search_ET_search);
        placesListView = (ListView) findViewById(R.id.activity_place_serach_LV_place);
        progressBar = (ProgressBar) findViewById(R.id.activity_place_search_PB);
        emptyText = (TextView) findViewById(R.id.location_search_empty_textview);

        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        backLayout.setOnClickListener(new PlaceSearchBackClickListener(this));

        placesListView.setOnItemClickListener(new SearchResultClickListener(this));

        // Posting through the view runs the keyboard task on the UI thread 200 ms later, after the
        // edit text has been attached to the window.
        searchEditText.postDelayed(new KeyboardShowTask(this), 200);

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

    }

    /**
     * A dialog that is still showing when its activity is destroyed leaks its window, so it is
     * dismissed here.
     */
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the back button
        if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view in this window supplies a usable token; backLayout is simply one that is
            // always bound in onCreate.
            imm.hideSoftInputFromWindow(backLayout.getWindowToken(), 0);
            finish();
            // Called right after finish so the fade replaces the default exit animation.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        } else {
            // Other keys return false without calling super.onKeyDown, so the activity reports
            // them as not handled.
            return false;
        }
    }
}
