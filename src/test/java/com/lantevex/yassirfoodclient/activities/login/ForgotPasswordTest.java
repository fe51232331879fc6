/*
 * Walks the two reset screens in order against the server shared across the class. The e-mail
 * step's reply shows as a dialog whose OK starts the reset step, and the reset step's reply shows
 * as a second dialog. awaitDialog tells each new dialog from the earlier one by identity. The code
 * typed into the reset step is read from the server's otp row, so it matches whatever the server
 * issued.
 */
package com.lantevex.yassirfoodclient.activities.login;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * Forgotten password from the password log-in: the e-mail step asks the server stand-in for a code,
 * the reset step sends that code with the new password, and the server then holds the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgotPasswordTest extends TestSupport.SharedServer {

    @Test
    public void codeFromTheEmailStepResetsThePassword() {
        // The country code and mobile extras are the ones the password log-in hands to this step.
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), ForgotEmailActivity.class)
                .putExtra("countrycode", "+213").putExtra("mobile", "661987654");
        ForgotEmailActivity emailStep = Robolectric.buildActivity(ForgotEmailActivity.class, start).setup().get();
        ((EditText) emailStep.findViewById(R.id.activity_forgot_password_ET_email)).setText("karim@example.com");
        emailStep.findViewById(R.id.activity_forgot_password_FAB_submit).performClick();

        // With no previous dialog, any dialog that is showing counts as the reply.
        AlertDialog sent = awaitDialog(null);
        assertTrue(shadowOf(sent).getMessage().toString().contains("karim@example.com"));
        // The positive button moves on. The idle after it runs the start of the reset step, so the
        // next intent can be read.
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(emailStep).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The e-mail reaches the reset step in the "emailentered" extra.
        assertEquals("karim@example.com", next.getStringExtra("emailentered"));

        ForgotPasswordActivity resetStep = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        // The code comes from the stored otp row whose purpose is reset for this e-mail.
        String code = StubServer.store().find("otp", "purpose", "reset", "email", "karim@example.com").get("code");
        ((EditText) resetStep.findViewById(R.id.activity_forgot_password_ET_otp)).setText(code);
        ((EditText) resetStep.findViewById(R.id.activity_forgot_password_ET_new_password)).setText("NewPass9");
        ((EditText) resetStep.findViewById(R.id.activity_forgot_password_ET_confirm_password)).setText("NewPass9");
        resetStep.findViewById(R.id.activity_forgot_password_FAB_submit).performClick();

        // Passing the first dialog keeps it from being taken as the reset step's reply.
        AlertDialog changed = awaitDialog(sent);
        assertEquals("Your password has been changed", shadowOf(changed).getMessage().toString());
        // The user row's password now equals the new password exactly as typed.
        assertEquals("NewPass9", StubServer.store().find("user", "email", "karim@example.com").get("password"));
    }

    /** Runs the main looper until a dialog other than {@code previous} shows (the reply arrives on it). */
    private static AlertDialog awaitDialog(AlertDialog previous) {
        // The check compares identity with the previous dialog and also needs isShowing, so a
        // dialog that has already been dismissed never counts.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
