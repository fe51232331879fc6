package app.client.core.ui.login;

import app.food.client.helpers.LoadingDialog;
import app.food.client.utils.AppUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.lantevex.yassirfoodclient.activities.registration.SocialLoginActivity;

/**
 * Result of the Facebook log-in: the Facebook user id becomes the social id the app's server
 * knows the account by, and the social log-in goes on with type "facebook"; an error is shown.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    private final SocialLoginActivity activity;

    public FacebookLoginCallback(SocialLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        activity.socialId = result.getAccessToken().getUserId();
        activity.progressDialog = new LoadingDialog(activity);
        activity.progressDialog.show();
        activity.loginWithSocial("facebook");
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        AppUtils.showMessage(activity, error.getMessage());
    }
}
