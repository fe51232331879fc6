/*
 * Runs an onboarding pager with one page per entry in pageImages. onCreate saves the push token in
 * the session, builds the pager from the images and the titles and subtitles arrays, and logs
 * entry events to AppUtils and the Facebook AppEventsLogger. Each page change sends a per-page
 * tracking event, redraws the dot indicator and hides Next on index 2. Next and Skip are handled
 * by listeners bound to this activity, and the static currentActivity points to the latest created
 * instance.
 */
package com.lantevex.yassirfoodclient.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import b.w.b.e.NextClickListener;
import b.w.b.e.SkipClickListener;
import b.w.b.f.OnboardingPagerAdapter;
import app.food.client.utils.AppUtils;
import app.food.client.base.BaseActivity2;
import app.food.client.session.SessionManager;

import com.facebook.appevents.AppEventsLogger;
import com.lantevex.yassirfoodclient.FCM.MyFirebaseInstanceIDService;
import com.lantevex.yassirfoodclient.R;

public class WalkThroughActivity extends BaseActivity2 {
    public ViewPager viewPager;
    public SessionManager sessionManager;
    public TextView[] dotViews;
    public LinearLayout dotsLayout;
    public Button nextButton, skipButton;
    public OnboardingPagerAdapter pagerAdapter;
    /**
     * Set in onCreate; onDestroy clears it only while it still refers to the instance being
     * destroyed, so a newer instance's handle is kept.
     */
    public static Activity currentActivity;

    // drawable resource ids of the three onboarding pages
    public int[] pageImages = new int[]{
            2131230863,
            2131231676,
            2131230861,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_walkthrough);
        currentActivity = this;
        AppUtils.setupDecorView(getWindow().getDecorView(), this);
        sessionManager = new SessionManager(this);
        viewPager = findViewById(R.id.activity_walkthrough_VP);
        dotsLayout = findViewById(R.id.dotsLAY);
        nextButton = findViewById(R.id.nextBTN);
        skipButton = findViewById(R.id.SkipBTN);
        // commit writes the token synchronously before the pager is built.
        sessionManager.editor.putString("gcm_id", MyFirebaseInstanceIDService.getToken(this));
        sessionManager.editor.commit();

        // A failure here, such as a missing string array, is printed, and the screen carries on
        // without a working pager.
        try {
            AppUtils.trackEvent("OnboardingScreen1", "6bcqtv", null);
            String[] title = this.getResources().getStringArray(R.array.titles);
            String[] description = this.getResources().getStringArray(R.array.subtitles);
            pagerAdapter = new OnboardingPagerAdapter(getApplicationContext(), pageImages, title, description);
            viewPager.setAdapter(pagerAdapter);
            // Highlights the first dot up front, since onPageSelected fires only on page changes
            // and not for the initial page.
            updateDots(0);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The event carries the session currency and is logged even when pager setup failed.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        String currency = sessionManager.getCurrency();
        Bundle params = new Bundle();
        params.putString("fb_level", "onBoarding_level");
        params.putString("fb_content_id", "users who get to onboarding screen");
        params.putString("fb_currency", currency);
        logger.logEvent("onBoarding_level", params);
        nextButton.setOnClickListener(new NextClickListener(this));
        skipButton.setOnClickListener(new SkipClickListener(this));
    }

    /**
     * Rebuilds the indicator on each call: one bullet per page image in dots_color, then the one
     * at position in colorPrimary, so position 1 of 3 gives dots, primary, dots. A position
     * outside the range of pageImages throws.
     */
    public void updateDots(int position) {
        dotsLayout.removeAllViews();
        dotViews = new TextView[pageImages.length];
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(30);
            dotViews[i].setTextColor(getResources().getColor(R.color.dots_color));
            dotsLayout.addView(dotViews[i]);
        }
        dotViews[position].setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {
            // Indices 0 to 2 each send their own tracking event; any other index sends none but
            // still redraws the dots.
            switch (i) {
                case 0:
                    AppUtils.trackEvent("OnboardingScreen1", "6bcqtv", null);
                    break;
                case 1:
                    AppUtils.trackEvent("OnboardingScreen2", "ym4afa", null);
                    break;
                case 2:
                    AppUtils.trackEvent("OnboardingScreen3", "6l06ww", null);
                    break;
            }
            updateDots(i);
            // Next is hidden only on index 2, the last of the three images; INVISIBLE keeps its
            // space in the layout so nothing shifts.
            if (viewPager.getCurrentItem() == 2) {
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }
}
