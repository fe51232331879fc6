/*
 * Checks the add-card screen's checks that run before any payment. Each test signs in a user and
 * opens the screen with a "topay" amount. The test fills the fields, presses pay and reads the
 * latest toast. Each refusal is reached by correcting the earlier fault first, so every toast
 * belongs to the next check in order.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The new-card screen refuses what can't be a card before anything is sent: a number of no known
 * card type, a month past 12, a year not of four digits; the number is grouped and typed as it is
 * entered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddCardActivityTest {
    /**
     * Built afresh before each test, so field values never carry over.
     */
    private AddCardActivity screen;

    @Before
    public void openTheScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        TestSupport.signIn(app, "u1", null, "DA");
        Intent intent = new Intent(app, AddCardActivity.class).putExtra("topay", "1753.00");
        // setup() takes the activity through create, start and resume, so its fields and listeners
        // exist before the test types.
        screen = Robolectric.buildActivity(AddCardActivity.class, intent).setup().get();
    }

    @Test
    public void aWrongNumberOrDateIsRefusedBeforePaying() {
        // A sixteen-digit number of no known card type; month, year and CVV are valid, so only the
        // number check can refuse it.
        screen.cardNumberField.setText("1234567812345678");
        screen.monthField.setText("12");
        screen.yearField.setText("2030");
        screen.cvvField.setText("123");
        screen.payButton.performClick();
        assertEquals(screen.getString(R.string.enter_valid_TXT_card_number), ShadowToast.getTextOfLatestToast());
        assertEquals("UNKNOWN", screen.cardNumberField.getCardType());

        screen.cardNumberField.setText("4242424242424242");
        // Setting the text makes the field regroup the digits in fours with dashes and recompute
        // the card type.
        assertEquals("4242-4242-4242-4242", screen.cardNumberField.getText().toString());
        assertEquals("Visa", screen.cardNumberField.getCardType());
        screen.monthField.setText("");
        // append types one character at a time, unlike setText. After "1", the "3" would make
        // month 13, so the field drops it and keeps "1".
        screen.monthField.append("1");
        screen.monthField.append("3");
        assertEquals("1", screen.monthField.getText().toString());
        // A lone "1" still gets the month toast, not the year one.
        screen.payButton.performClick();
        assertEquals(screen.getString(R.string.error_empty_month_valid), ShadowToast.getTextOfLatestToast());

        screen.monthField.setText("05");
        // A three-digit year is refused once the month is valid.
        screen.yearField.setText("203");
        screen.payButton.performClick();
        assertEquals(screen.getString(R.string.error_empty_year_valid), ShadowToast.getTextOfLatestToast());
        // The progress dialog is never created, so no payment was started for any of the three
        // refusals.
        assertNull(screen.progressDialog);
    }
}
