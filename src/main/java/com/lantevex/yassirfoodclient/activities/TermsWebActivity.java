/*
 * Shows a terms page in a WebView. The myHeaderTXT extra is used as the header and also picks the
 * page: the privacy page when it matches the terms_text2 string ignoring case, the conditions page
 * otherwise, both under the BASE_URL string resource. Page events go to TermsWebChromeClient, and
 * the back control routes through onBackPressed so both exits use the same transition.
 */
package com.lantevex.yassirfoodclient.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import b.w.b.e.TermsWebChromeClient;
import app.food.client.base.BaseActivity2;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

public class TermsWebActivity extends BaseActivity2 implements View.OnClickListener
{
    public WebView webView;
    public CustomTextView headerText;
    public String headerTitle = "", pageUrl = "";
    public RelativeLayout backLayout;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_conditions);
        if (getIntent()!=null)
            headerTitle = getIntent().getStringExtra("myHeaderTXT");
        webView= findViewById(R.id.webview);
        backLayout = findViewById(R.id.activity_edit_profile_LAY_back);
        progressBar = findViewById(R.id.activity_terms_conditions_webview_progressbar);
        headerText = findViewById(R.id.header);
        headerText.setText(headerTitle);
        webView.setWebChromeClient(new TermsWebChromeClient(this));
        // Scripts and DOM storage are on; wide viewport with overview mode fits the page to the
        // screen width, and the built-in controls allow zooming.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        if(headerTitle.equalsIgnoreCase(getResources().getString(R.string.terms_text2)))
        {
            pageUrl = getString(R.string.BASE_URL) + "users/termsandconditions?type=privacy";

        }
        else
        {
            pageUrl = getString(R.string.BASE_URL) + "users/termsandconditions?type=condition";

        }
        webView.loadUrl(pageUrl);
        backLayout.setOnClickListener(this);
    }
    @Override
    public void onBackPressed()
    {
        // After the default back handling, finish is called and the enter and exit animations
        // replace the default transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.activity_edit_profile_LAY_back:
                onBackPressed();
                break;
        }

    }



}
