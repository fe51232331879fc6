/*
 * Shows onboarding slides that arrive from a server request sent in onCreate, in a pager sized to
 * the screen and paged by one button. The request carries the country code and the device
 * language, and its reply goes to OnBoardingCampaignListener. setupSlides expects the slides field
 * to be filled already and binds the adapter, the dots and the first button label.
 * pageChangeListener keeps currentPage, the dots and the label in step with the visible page. The
 * swipe and skip handlers both save campaignId under "CompaignID" before closing the screen.
 */
package com.lantevex.yassirfoodclient.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.client.common.listeners.OnBoardingCampaignListener;
import app.client.common.adapters.OnBoardingSlideAdapter;
import app.client.common.models.OnBoardingSlide;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.client.common.socket.SocketHandler;
import app.client.common.analytics.AnalyticsLogger;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class OnBoardingPanelActivity extends AppCompatActivity{

    public static SessionManager sessionManager;
    public Button swipeButton;
    public ViewPager slideViewPager;
    public LinearLayout dotsLayout;
    public TextView skipTextView;
    public OnBoardingSlideAdapter slideAdapter;
    public TextView  dots[];
    public ArrayList<OnBoardingSlide> slides;
    /**
     * Saved under "CompaignID" when the user finishes or skips; stays "" unless something sets it
     * first.
     */
    public String campaignId = "";
    /**
     * Index of the visible slide, written only by onPageSelected and read by the swipe button to
     * choose between advancing and finishing.
     */
    public int currentPage = 0;
    public static ApiRequest requestManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_on_boarding_panel);
        sessionManager = new SessionManager(getApplicationContext());

        slideViewPager  = (ViewPager) findViewById(R.id.slideViewPager);
        // Raw screen height sets the pager's share: up to 1200 px gets 50%, up to 1800 gets 45%,
        // taller gets 40%, e.g. 1080 -> 540, 1600 -> 720, 1920 -> 768.
        int displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int Height = 0;
        if(displayHeight <= 1200) {
            Height = (int) (displayHeight * 0.50);
        }else  if(displayHeight > 1200 && displayHeight <= 1800){
            Height = (int) (displayHeight * 0.45);
        }else{
            Height = (int) (displayHeight* 0.40);
        }
        slideViewPager.getLayoutParams().height = Height;
        slideViewPager.requestLayout();

        swipeButton     = (Button) findViewById(R.id.swipeBTN);
        swipeButton.setTransformationMethod(null);
        dotsLayout      = (LinearLayout) findViewById(R.id.dotsLAY);
        skipTextView    = (TextView) findViewById(R.id.skipTXT);

        new SocketHandler(this,socketListener);

        String languageCode = Locale.getDefault().getLanguage();

        HashMap<String, String> params = new HashMap<>();

        params.put("countryCode",sessionManager.getCountry().getCode());

        Log.e("PARAM", params.toString());
        requestManager = new ApiRequest(getApplicationContext());
        // POST to BASE_URL plus the onboarding path, with the language as a query parameter, e.g.
        // "?lang=fr" on a French device; the body carries only countryCode.
        requestManager.sendRequest(getString(R.string.BASE_URL)+ getString(R.string.ONBOARDING_Compaign) +"?lang="+languageCode, Request.Method.POST, params, new OnBoardingCampaignListener(this));

        AnalyticsLogger analytics = new AnalyticsLogger(this);
        analytics.logEvent("notificationPanel_screen_level","users who get notification panel", sessionManager.getUserId());

        swipeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // slides stays null until the campaign reply is handled, so taps before then do
                // nothing.
                if(slides == null){
                    return;
                }
                // On the last page the tap finishes the panel; on earlier pages it only advances,
                // and onPageSelected then updates currentPage and the label.
                if(currentPage == slides.size()-1){

                    analytics.logEvent("notificationPanel_screen_level","users who complete notification panel", sessionManager.getUserId());
                    sessionManager.editor.putString("CompaignID", campaignId);
                    sessionManager.editor.commit();
                    onBackPressed();
                }else{
                    slideViewPager.setCurrentItem(currentPage + 1);
                }
            }
        });

        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("notificationPanel_screen_level","users who skip notification panel", sessionManager.getUserId());
                sessionManager.editor.putString("CompaignID", campaignId);
                sessionManager.editor.commit();
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the argument's size is checked; the adapter and label come from activity.slides, so
     * that field must hold the list before this runs. An empty list leaves the pager without an
     * adapter.
     */
    public static void setupSlides(OnBoardingPanelActivity activity, ArrayList slides){
        if(slides.size() > 0){
            activity.slideAdapter = new OnBoardingSlideAdapter(activity, activity.slides);
            activity.slideViewPager.setAdapter(activity.slideAdapter);
            activity.updateDots(0);
            activity.slideViewPager.addOnPageChangeListener(activity.pageChangeListener);
            String buttonText = activity.capitalize(activity.slides.get(0).buttonTitle);
            activity.swipeButton.setText(buttonText);
        }
    }

    /**
     * Rebuilds every dot on each call, then colors the one at postions, which must be below
     * slides.size(). With one slide or none, the dots and the skip link are hidden, so the panel
     * can then only be closed with the button.
     */
    public  void updateDots(int postions){

        if(slides.size() > 1) {
            dotsLayout.removeAllViews();
            dots = new TextView[slides.size()];
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(this);
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(30);
                dots[i].setTextColor(getResources().getColor(R.color.grey_text));
                dotsLayout.addView(dots[i]);

            }
            skipTextView.setVisibility(View.VISIBLE);
            dotsLayout.setVisibility(View.VISIBLE);
            dots[postions].setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{
            dotsLayout.setVisibility(View.GONE);
            skipTextView.setVisibility(View.GONE);
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeping currentPage in sync here is what lets the swipe button detect the last
            // slide.
            updateDots(position);
            currentPage = position;
            String buttonText = capitalize(slides.get(position).buttonTitle);
            swipeButton.setText(buttonText);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Upper-cases the first character and lower-cases the rest, e.g. "GET STARTED" -> "Get
     * started"; null and "" come back unchanged.
     */
    public String capitalize(String str){
        if(str == null || str.length() == 0){
            return str;
        }
        return str.substring(0,1).toUpperCase()+ str.substring(1).toLowerCase();
    }
    public SocketHandler.SocketListener socketListener = new SocketHandler.SocketListener() {
        @Override
        public void onEvent(Object data) {

            // Payloads that are not JSONObject instances are ignored.
            if (data instanceof JSONObject) {
                JSONObject response = (JSONObject) data;
                System.out.println("-----------SocketLocationUpdate------------" + response);

            }
        }
    };
}
