// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; the service was shut down in 2020).
// What AccountKitActivity is started with: login type, response type and UI manager.
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AccountKitActivity never reads this configuration, so its login type, response type and UI
 * manager are carried but change nothing here, whereas Account Kit's activity acts on them.
 */
public final class AccountKitConfiguration implements Parcelable {
    private final LoginType loginType;
    private final AccountKitActivity.ResponseType responseType;
    private final UIManager uiManager;

    AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType, UIManager uiManager) {
        this.loginType = loginType;
        this.responseType = responseType;
        this.uiManager = uiManager;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public AccountKitActivity.ResponseType getResponseType() {
        return responseType;
    }

    public UIManager getUIManager() {
        return uiManager;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginType.ordinal());
        dest.writeInt(responseType.ordinal());
        dest.writeParcelable(uiManager, flags);
    }

    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        @Override public AccountKitConfiguration createFromParcel(Parcel in) {
            return new AccountKitConfiguration(LoginType.values()[in.readInt()],
                    AccountKitActivity.ResponseType.values()[in.readInt()],
                    in.readParcelable(UIManager.class.getClassLoader()));
        }

        @Override public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    public static class AccountKitConfigurationBuilder {
        private final LoginType loginType;
        private final AccountKitActivity.ResponseType responseType;
        private UIManager uiManager;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
            this.responseType = responseType;
        }

        public AccountKitConfigurationBuilder setUIManager(UIManager uiManager) {
            this.uiManager = uiManager;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(loginType, responseType, uiManager);
        }
    }
}
