// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; the service was shut down in 2020).
// The account of the number AccountKitActivity verified last; getCurrentAccount hands it to the
// callback (none before a verification).
package com.facebook.accountkit;

public final class AccountKit {
    private static Account currentAccount;

    private AccountKit() {
    }

    public static void setCurrentAccount(Account account) {
        currentAccount = account;
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (currentAccount != null) callback.onSuccess(currentAccount);
    }
}
