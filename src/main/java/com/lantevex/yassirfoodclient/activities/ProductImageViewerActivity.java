/*
 * Shows a full-screen, swipeable pager of product images taken from the "images_url" extra, with a
 * row of dot indicators. The pager's page-change listener calls updateDots, which rebuilds the
 * whole row and highlights the current page. The close button is handled by a CloseClickListener
 * that receives this activity.
 */
package com.lantevex.yassirfoodclient.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import b.w.b.e.CloseClickListener;
import b.w.b.f.ImagePagerAdapter;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.utils.CustomViewPager;

import java.util.ArrayList;

public class ProductImageViewerActivity extends AppCompatActivity {

    public CustomViewPager viewPager;
    public ImagePagerAdapter imagePagerAdapter;
    public LinearLayout dotsLayout;
    public TextView dotViews[];

    public ArrayList<String> imageUrls;

    public CardView closeButton;
    public ConstraintLayout viewerLayout;

    /**
     * Only page selection matters here: it moves the highlighted dot, and the scroll callbacks do
     * nothing.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int postion) {

            updateDots(postion);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {


        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_product_image_viewer);

        // The extra must be present, because the size check below dereferences the list.
        imageUrls = getIntent().getStringArrayListExtra("images_url");

        viewPager = findViewById(R.id.imageViewer);

        // Resources.getSystem gives the metrics of the whole display, so the viewer's height and
        // the pager's width are forced to full-screen size.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        viewerLayout = findViewById(R.id.viewer);
        viewerLayout.getLayoutParams().height = screenHeight;

        viewPager.getLayoutParams().width = screenWidth;
        dotsLayout = findViewById(R.id.dotsLAY);

        closeButton = findViewById(R.id.closeBTN);

        closeButton.setOnClickListener(new CloseClickListener(this));

        // With no URLs, no adapter or listener is attached and the dots are never built.
        if(imageUrls.size() > 0) {

            imagePagerAdapter = new ImagePagerAdapter(this, imageUrls);
            viewPager.setAdapter(imagePagerAdapter);
            updateDots(0);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }


    }

    /**
     * Rebuilds every dot on each call instead of recolouring: all dots are grey bullet glyphs, and
     * the one at position turns black. A single image hides the row. position must lie between 0
     * and size - 1.
     */
    public void updateDots(int position) {

        if(imageUrls.size() > 1) {

            dotsLayout.removeAllViews();
            dotViews = new TextView[imageUrls.size()];

            for (int i = 0; i < dotViews.length; i++) {
                dotViews[i] = new TextView(this);
                dotViews[i].setText(Html.fromHtml("&#8226;"));
                dotViews[i].setTextSize(30);
                dotViews[i].setGravity(Gravity.TOP);
                dotViews[i].setTextColor(getResources().getColor(R.color.dark_400));
                dotsLayout.addView(dotViews[i]);
            }

            dotsLayout.setVisibility(View.VISIBLE);

            dotViews[position].setTextColor(getResources().getColor(R.color.black));
        } else
            dotsLayout.setVisibility(View.GONE);
    }
}
