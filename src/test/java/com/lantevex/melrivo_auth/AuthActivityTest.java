package com.lantevex.melrivo_auth;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.lantevex.melrivo_auth.views.LayoutCases;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.application.App;
import com.melrivo.auth.MelrivoAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import modules.app.auth.fragments.PinFragment;
import stubserver.StubServer;

/**
 * The phone-auth module as the app builds it (App's component provides MelrivoAuth): its steps
 * opened over a screen, a code asked from the server stand-in and checked there.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest extends TestSupport.SharedServer {

    @Test
    public void numberIsSignedInWithTheCodeTheServerSentBySms() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthActivity auth = openAuth(caller, "60301");
        // The SIM's operator code picks the country the phone step shows first, here DZ +213.
        assertEquals("DZ +213", text(auth, R.id.auth_phone_country));

        PinFragment pin = askForCode(auth, "0550 12 34 56");
        // The PIN step shows the dialling prefix and the number with its spaces removed: "0550 12
        // 34 56" becomes 0550123456.
        assertEquals("+213 0550123456", text(auth, R.id.auth_pin_number));
        // Confirm stays off until every code cell is filled.
        assertFalse(pin.confirmButton.isEnabled());
        String code = StubServer.store().find("auth_pin", "phone_number", "0550123456").get("code");
        // Hands an SMS that holds the code to the SMS retriever as the platform would; the
        // assertion requires receive to report it as taken.
        assertTrue(SmsRetrieverClient.receive("Yassir Food code " + code + ". Valid 5 minutes."));
        // Runs the main looper so the SMS handling posted there fills the cells before the checks
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, pin.otpInput.getText());
        assertTrue(pin.confirmButton.isEnabled());

        pin.confirmButton.performClick();
        // Confirming sends the code, and await runs the main looper until the server's reply has
        // finished the auth screen.
        await(auth::isFinishing);
        Map<String, String> session = StubServer.store().find("auth_session", "phone_number", "0550123456");
        // The stored session keeps the country code without its plus sign.
        assertEquals("213", session.get("country_code"));
        assertEquals(Activity.RESULT_OK, shadowOf(caller).getResultCode());
        // The caller gets RESULT_OK and the session's token in the "token" extra, and is finished
        // as well.
        assertEquals(session.get("token"), shadowOf(caller).getResultIntent().getStringExtra("token"));
        assertTrue(caller.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedAndMarksTheCells() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthActivity auth = openAuth(caller, "60501");
        PinFragment pin = askForCode(auth, "20123456");
        String code = StubServer.store().find("auth_pin", "phone_number", "20123456").get("code");
        // Six digits that can't match the issued code: all nines, or all zeros when the code
        // starts with 9.
        String wrong = code.startsWith("9") ? "000000" : "999999";

        // each digit goes into the cell that has the focus; the sixth one enables Confirm
        for (int i = 0; i < 6; i++) {
            // Checked before each digit, the sixth included, so Confirm must stay off while only
            // five cells are filled.
            assertFalse(pin.confirmButton.isEnabled());
            ((EditText) auth.getWindow().getDecorView().findFocus()).setText(wrong.substring(i, i + 1));
        }
        assertEquals(wrong, pin.otpInput.getText());
        assertTrue(pin.confirmButton.isEnabled());

        pin.confirmButton.performClick();
        // The server's refusal shows as an error text; await runs the looper until that reply has
        // set it.
        await(() -> "Wrong code".equals(text(auth, R.id.auth_pin_error)));
        LayoutCases cells = pin.otpInput;
        // The sixth cell's background drawable takes the error fill colour, read as the default of
        // its colour state list.
        assertEquals(auth.getColor(R.color.auth_case_error_fill),
                ((GradientDrawable) cells.case6.getBackground()).getColor().getDefaultColor());
        assertFalse(auth.isFinishing());
        assertFalse(caller.isFinishing());
        // A refused code leaves no session stored for the number.
        assertNull(StubServer.store().find("auth_session", "phone_number", "20123456"));
    }

    @Test
    public void withoutSimTheCountryIsPickedFromTheServersListAndBackLeaves() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthActivity auth = openAuth(caller, "");
        // no SIM: the default network code 310 gives the United States, whose numbers get no codes
        assertEquals("US +1", text(auth, R.id.auth_phone_country));
        auth.phoneFragment.phoneInput.setText("2025550143");
        auth.findViewById(R.id.auth_phone_continue).performClick();
        // A US number reaches the server, and its refusal to send codes to that country shows on
        // the phone step.
        await(() -> "Codes can't be sent to numbers of this country".equals(text(auth, R.id.auth_phone_error)));

        auth.findViewById(R.id.auth_phone_country).performClick();
        // Running the looper lets the country list fragment attach after the tap.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = auth.findViewById(R.id.auth_country_list);
        // Waits for the adapter, which is filled from the server's country list.
        await(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Algeria (+213)", list.getAdapter().getItem(0));
        // Picking the second entry closes the list fragment tagged "country" and shows MA +212.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(auth.getSupportFragmentManager().findFragmentByTag("country"));
        assertEquals("MA +212", text(auth, R.id.auth_phone_country));

        // back closes an open list first, then leaves the steps and the screen under them
        auth.findViewById(R.id.auth_phone_country).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        auth.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(auth.getSupportFragmentManager().findFragmentByTag("country"));
        assertFalse(auth.isFinishing());
        // The second press finishes the auth screen, and the caller finishing too shows that the
        // module closes it as well.
        auth.onBackPressed();
        assertTrue(auth.isFinishing());
        assertTrue(caller.isFinishing());
    }

    /** The SIM's operator code (empty: no SIM), then the module's steps opened over the caller, as MelrivoAuth does. */
    private static AuthActivity openAuth(Activity caller, String simOperator) {
        App app = ApplicationProvider.getApplicationContext();
        // App's component must give the app the same MelrivoAuth instance that showUi is called
        // on.
        assertEquals(app.authModule, MelrivoAuth.instance);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        // showUi only starts the auth activity from the caller. Robolectric records that start, so
        // the recorded intent is built into a real activity here.
        MelrivoAuth.instance.showUi(caller);
        return Robolectric.buildActivity(AuthActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Enters the number and asks for a code; returns the PIN step once the server has sent it. */
    private static PinFragment askForCode(AuthActivity auth, String number) {
        auth.phoneFragment.phoneInput.setText(number);
        auth.findViewById(R.id.auth_phone_continue).performClick();
        // Waits until the server's reply has added the PIN fragment under the tag "pin".
        await(() -> auth.getSupportFragmentManager().findFragmentByTag("pin") != null);
        return (PinFragment) auth.getSupportFragmentManager().findFragmentByTag("pin");
    }

    private static String text(Activity activity, int id) {
        // A missing id or a view that isn't a TextView fails the test with an exception.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
