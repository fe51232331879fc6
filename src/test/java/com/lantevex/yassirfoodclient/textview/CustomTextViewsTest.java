package com.lantevex.yassirfoodclient.textview;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTextViewsTest {

    @Test
    public void textViewsLoadTheirFontsFromAssets() {
        Context context = ApplicationProvider.getApplicationContext();
        context.setTheme(com.lantevex.yassirfoodclient.R.style.AppTheme);
        Typeface medium = new CustomTextView(context, null).getTypeface();
        Typeface bold = new BoldCustomTextView(context, null).getTypeface();
        assertNotNull(medium);
        assertNotEquals(Typeface.DEFAULT, medium);
        assertNotEquals(medium, bold);
        assertNotNull(new CustomButton(context, null).getTypeface());
    }
}
