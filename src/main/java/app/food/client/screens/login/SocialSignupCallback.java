package app.food.client.screens.login;

import com.lantevex.yassirfoodclient.activities.login.OTPVerificationActivity;

/**
 * Reply of "resend code" on the social sign-up path (SOCIALSIGNUPURL): the server answers it as
 * the phone sign-up's resend, so the screen takes the new code the same way.
 */
public class SocialSignupCallback extends ResendCodeCallback {

    public SocialSignupCallback(OTPVerificationActivity activity) {
        super(activity);
    }
}
