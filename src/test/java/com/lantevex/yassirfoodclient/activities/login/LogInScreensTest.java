/*
 * Drives the welcome, mobile-number, password, code and sign-up screens against the shared server,
 * along with the Google, Facebook and Account Kit screens. Each screen is built by hand from the
 * intent the one before it started. Results from the account screens are handed back with
 * receiveResult, and awaitStarted waits for the start that follows a server reply. In the seeded
 * data, 550123456 belongs to a registered user, while 555000111 and 555000333 are new numbers. The
 * helpers open a fresh screen on every call, so a test can use one more than once.
 */
package com.lantevex.yassirfoodclient.activities.login;

import static com.lantevex.yassirfoodclient.TestSupport.text;
import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.client.session.SessionManager;
import app.food.core.location.LocationHelper;

import com.facebook.FacebookActivity;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.registration.SignUpActivity;
import com.lantevex.yassirfoodclient.activities.registration.SocialLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/**
 * The welcome screen and the log-in / sign-up screens it leads to, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogInScreensTest extends TestSupport.SharedServer {

    @Test
    public void welcomeShowsItsChoicesAndExploreOpensHomeAsGuest() {
        // the splash's location check has made the location helper that home reads
        new LocationHelper(ApplicationProvider.getApplicationContext());
        // The welcome screen must show both choice labels.
        MainPageActivity welcome = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        assertEquals("Continue with your mobile number", text(welcome, R.id.activity_new_mainpage_TXT_mobilenumber));
        assertEquals("Continue with Facebook or Google", text(welcome, R.id.activity_new_mainpage_BTN_social));

        // Explore starts home and finishes the welcome screen without signing anyone in.
        welcome.findViewById(R.id.activity_new_mainpage_TXT_explore).performClick();
        Intent explore = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), explore.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertFalse(new SessionManager(welcome).isLoggedIn());
        // the guest's home screen opens
        assertFalse(Robolectric.buildActivity(HomeActivity.class, explore).setup().get().isFinishing());
    }

    @Test
    public void mobileNumberVerifiedFromTheWelcomeScreenSignsInOrOpensTheSignUpForm() {
        new LocationHelper(ApplicationProvider.getApplicationContext());
        // A registered number verified from the welcome screen leads straight home and signs that
        // user in.
        assertEquals(HomeActivity.class.getName(), verifyOnWelcome("550123456").getComponent().getClassName());
        assertEquals("amina@example.com", new SessionManager(ApplicationProvider.getApplicationContext()).getUser().getEmail());
        // the phone step still reads the same number as registered (password screen)
        assertEquals(SignInActivity.class.getName(), enterNumber("550123456").getComponent().getClassName());

        // An unregistered number leads instead to the sign-up form, typed "OTP" and prefilled with
        // the verified number.
        Intent profile = verifyOnWelcome("555000333");
        assertEquals("OTP", profile.getStringExtra("type"));
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, profile).setup().get();
        assertEquals("555000333", text(signUp, R.id.activity_signUp_ET_mobile));
    }

    @Test
    public void registeredNumberSignsInWithPasswordAndHandsOverTheGuestCart() {
        // A guest cart is seeded before the sign-in. Its line carries the add-on list ["a1"] and a
        // note, so the handover can be checked field by field.
        CartManager cart = new CartManager(ApplicationProvider.getApplicationContext());
        ContentValues store = new ContentValues();
        store.put("rest_id", "r1");
        store.put("rest_name", "Pizza Roma");
        cart.database.insert(CartManager.TABLE_RESTAURANT, null, store);
        cart.addToCart("r1", "f7", "", "Margherita", "2", "0", "0", "", "", "800", "0", "[\"a1\"]", "", "",
                "1600", "no olives", "", "", "", "0", "Pizza Roma", "");

        // A registered number typed on the mobile screen opens the password screen.
        Intent password = enterNumber("550123456");
        assertEquals(SignInActivity.class.getName(), password.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, password).setup().get();
        ((EditText) signIn.findViewById(R.id.activity_signin_ET_password)).setText("Secret12");
        signIn.findViewById(R.id.activity_signin_FAB_submit).performClick();

        // Only after the server accepts the password does the screen start home, so the start is
        // awaited.
        assertEquals(HomeActivity.class.getName(), awaitStarted(signIn).getComponent().getClassName());
        SessionManager session = new SessionManager(signIn);
        assertTrue(session.isLoggedIn());
        assertEquals("amina@example.com", session.getUser().getEmail());
        String userId = session.getUser().getUserId();
        // The guest cart is sent to the server after the sign-in, so the test waits for a
        // cart_item row under the new user's id.
        await(() -> StubServer.store().find("cart_item", "user_id", userId) != null);
        Map<String, String> line = StubServer.store().find("cart_item", "user_id", userId);
        assertEquals("f7", line.get("food_id"));
        assertEquals("2", line.get("quantity"));
        // The add-on list ["a1"] arrives on the server as "a1".
        assertEquals("a1", line.get("addons"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersReason() {
        // The number and country code are passed the way the mobile screen would pass them, with a
        // wrong password typed afterwards.
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), SignInActivity.class)
                .putExtra("countrycode", "+213").putExtra("mobile", "661987654");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, start).setup().get();
        ((EditText) signIn.findViewById(R.id.activity_signin_ET_password)).setText("karim2024");
        signIn.findViewById(R.id.activity_signin_FAB_submit).performClick();

        // The server's reason comes back as a toast. No screen is started and the session stays
        // signed out.
        await(() -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertFalse(new SessionManager(signIn).isLoggedIn());
    }

    @Test
    public void newNumberIsVerifiedByCodeThenSignUpStoresTheUser() {
        // A number the server does not know opens the code screen.
        Intent code = enterNumber("555000111");
        assertEquals(OTPVerificationActivity.class.getName(), code.getComponent().getClassName());
        OTPVerificationActivity otp = Robolectric.buildActivity(OTPVerificationActivity.class, code).setup().get();
        assertEquals("555000111", text(otp, R.id.activity_otp_verification_TXT_mobile_number));
        // The code is read from the stored otp row for sign-up on this number.
        String sent = StubServer.store().find("otp", "purpose", "signup", "phone_number", "555000111").get("code");
        // the development server lets the screen fill the code in; a wrong code is refused
        assertEquals(sent.substring(3), text(otp, R.id.activity_otp_verification_ET_otp4));
        ((EditText) otp.findViewById(R.id.activity_otp_verification_ET_otp4)).setText(sent.charAt(3) == '9' ? "0" : "9");
        // The typed digit always differs from the code's fourth character: "0" if it is '9',
        // otherwise "9". The refusal toast is checked without waiting.
        otp.findViewById(R.id.activity_otp_verification_FAB_submit).performClick();
        assertEquals("The code you entered is not correct", ShadowToast.getTextOfLatestToast());
        ((EditText) otp.findViewById(R.id.activity_otp_verification_ET_otp4)).setText(sent.substring(3));
        // With the right character back in place, the submit starts the sign-up form without a
        // wait.
        otp.findViewById(R.id.activity_otp_verification_FAB_submit).performClick();

        Intent profile = shadowOf(otp).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), profile.getComponent().getClassName());
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, profile).setup().get();
        assertEquals("555000111", text(signUp, R.id.activity_signUp_ET_mobile));
        ((EditText) signUp.findViewById(R.id.activity_signUp_firstName_field)).setText("Yacine");
        ((EditText) signUp.findViewById(R.id.activity_signUp_lastName_field)).setText("Mansouri");
        ((EditText) signUp.findViewById(R.id.activity_signUp_email_field)).setText("yacine@example.com");
        // Submitting the form stores the user with the verified phone. The session then holds the
        // new row's id.
        signUp.findViewById(R.id.activity_signUp_TXT_submit).performClick();

        assertEquals(HomeActivity.class.getName(), awaitStarted(signUp).getComponent().getClassName());
        Map<String, String> user = StubServer.store().find("user", "email", "yacine@example.com");
        assertEquals("555000111", user.get("phone_number"));
        assertEquals(user.get("id"), new SessionManager(signUp).getUser().getUserId());
    }

    @Test
    public void googleSignInOfTheSeededSocialUserGoesHome() {
        SocialLoginActivity socialLogin = openSocialLogin();
        socialLogin.findViewById(R.id.activity_sociallogin_LAY_google).performClick();
        Intent google = shadowOf(socialLogin).getNextStartedActivity();
        SignInHubActivity account = Robolectric.buildActivity(SignInHubActivity.class, google).setup().get();
        // These fields belong to the sign-in screen built here from the Google intent, and the
        // test fills them directly.
        account.email.setText("karim@example.com");
        account.name.setText("Karim Haddad");
        account.signIn.performClick();
        // The account screen's result code and data are handed to the social log-in screen as its
        // activity result.
        shadowOf(socialLogin).receiveResult(google, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());

        // The seeded social user goes straight home, signed in with the e-mail the server holds.
        assertEquals(HomeActivity.class.getName(), awaitStarted(socialLogin).getComponent().getClassName());
        SessionManager session = new SessionManager(socialLogin);
        assertTrue(session.isLoggedIn());
        assertEquals("karim@example.com", session.getUser().getEmail());
    }

    @Test
    public void facebookSignUpOfANewAccountVerifiesThePhoneAndStoresTheLinkedAccount() {
        SocialLoginActivity socialLogin = openSocialLogin();
        socialLogin.findViewById(R.id.activity_sociallogin_LAY_facebook).performClick();
        Intent facebook = shadowOf(socialLogin).getNextStartedActivity();
        FacebookActivity account = Robolectric.buildActivity(FacebookActivity.class, facebook).setup().get();
        // This Facebook id is not on the server, so the log-in leads to sign-up instead of home.
        account.userId.setText("10002001");
        account.logIn.performClick();
        shadowOf(socialLogin).receiveResult(facebook, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());

        // a new account: the sign-up form, which asks what Facebook doesn't give and verifies the phone
        Intent start = awaitStarted(socialLogin);
        // The sign-up form is opened with the type "social".
        assertEquals(SignUpActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("social", start.getStringExtra("type"));
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, start).setup().get();
        ((EditText) signUp.findViewById(R.id.activity_signUp_firstName_field)).setText("Lina");
        ((EditText) signUp.findViewById(R.id.activity_signUp_lastName_field)).setText("Cherif");
        ((EditText) signUp.findViewById(R.id.activity_signUp_email_field)).setText("lina@example.com");
        ((EditText) signUp.findViewById(R.id.activity_signUp_ET_mobile)).setText("770000222");
        signUp.findViewById(R.id.activity_signUp_TXT_submit).performClick();

        // Submitting leads to the code screen, which still carries the type "social".
        Intent code = awaitStarted(signUp);
        assertEquals("social", code.getStringExtra("type"));
        OTPVerificationActivity otp = Robolectric.buildActivity(OTPVerificationActivity.class, code).setup().get();
        // The code is submitted without anything typed, which relies on the code the screen fills
        // in itself.
        otp.findViewById(R.id.activity_otp_verification_FAB_submit).performClick();

        assertEquals(HomeActivity.class.getName(), awaitStarted(otp).getComponent().getClassName());
        // The stored user is found by its social type and id, and holds the e-mail and phone typed
        // on the form.
        Map<String, String> user = StubServer.store().find("user", "social_type", "facebook", "social_id", "10002001");
        assertEquals("lina@example.com", user.get("email"));
        assertEquals("770000222", user.get("phone_number"));
    }

    /** Taps the welcome screen's mobile number, types +213 and the number into Account Kit and returns what its verification opens. */
    private static Intent verifyOnWelcome(String number) {
        // Each call builds a new welcome screen, so this can run twice in one test.
        MainPageActivity welcome = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        welcome.findViewById(R.id.activity_new_mainpage_TXT_mobilenumber).performClick();
        Intent asked = shadowOf(welcome).getNextStartedActivity();
        AccountKitActivity accountKit = Robolectric.buildActivity(AccountKitActivity.class, asked).setup().get();
        ((EditText) accountKit.findViewById(android.R.id.text1)).setText("+213");
        ((EditText) accountKit.findViewById(android.R.id.text2)).setText(number);
        // The Account Kit screen's fields are the platform's text1 and text2 ids, for country code
        // and number, and button1 submits.
        accountKit.findViewById(android.R.id.button1).performClick();
        // The result is forwarded only after Account Kit has finished, so its code and data are
        // final.
        await(accountKit::isFinishing);
        shadowOf(welcome).receiveResult(asked, shadowOf(accountKit).getResultCode(), shadowOf(accountKit).getResultIntent());
        Intent verification = awaitStarted(welcome);
        // The welcome screen starts the verification screen. Once that screen is built, the intent
        // it starts is the helper's result.
        return awaitStarted(Robolectric.buildActivity(MobileSignInVerificationActivity.class, verification).setup().get());
    }

    /** Taps "Continue with Facebook or Google" on the welcome screen and opens the screen it starts. */
    private static SocialLoginActivity openSocialLogin() {
        // A fresh welcome screen is built, and the social choice's intent is turned into the
        // screen the caller uses.
        MainPageActivity welcome = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        welcome.findViewById(R.id.activity_new_mainpage_BTN_social).performClick();
        Intent social = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(SocialLoginActivity.class, social).setup().get();
    }

    /** Types a number on the mobile number screen and returns the screen it opens. */
    private static Intent enterNumber(String number) {
        // The helper returns the started intent without building the screen, so callers check
        // where the number leads.
        MobileSignInActivity mobile = Robolectric.buildActivity(MobileSignInActivity.class).setup().get();
        ((EditText) mobile.findViewById(R.id.activity_mobile_signin_ET_mobile)).setText(number);
        mobile.findViewById(R.id.activity_mobile_signin_FAB_submit).performClick();
        return awaitStarted(mobile);
    }
}
