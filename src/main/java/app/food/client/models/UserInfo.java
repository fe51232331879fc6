/*
 * Holds the signed-in user's fields as strings, with a getter and setter for each. getId and
 * getCurrency are second read names over userId and currencySymbol, so setting either of those
 * fields changes what both names return. No setter validates or converts its value, so a null
 * stays null.
 */
package app.food.client.models;

/**
 * The signed-in user as the log-in replies give it; kept in the session as JSON.
 */
public class UserInfo {
    /**
     * Every value is text, including walletAmount and the codes, so callers that need numbers
     * parse them themselves, for example "12.50" for a wallet.
     */
    public String userId, userName, lastName, userImage, email, countryCode, phoneNumber,
            referralCode, referredCode, currencyCode, currencySymbol, walletAmount;

    public String getUserId() { return userId; }
    /** The same id, as the screens that send it call it. */
    public String getId() { return userId; }
    /**
     * Also changes what getId returns.
     */
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    /**
     * EditProfileListener writes the first-name input here, so userName holds the first name and
     * lastName the last.
     */
    public void setUserName(String userName) { this.userName = userName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getUserImage() { return userImage; }
    public void setUserImage(String userImage) { this.userImage = userImage; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getReferralCode() { return referralCode; }
    public void setReferralCode(String referralCode) { this.referralCode = referralCode; }
    public String getReferredCode() { return referredCode; }
    public void setReferredCode(String referredCode) { this.referredCode = referredCode; }
    /**
     * currencyCode is separate from the symbol; getCurrency returns the symbol, not this code.
     */
    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
    public String getCurrencySymbol() { return currencySymbol; }
    /** The currency as the screens show it: its symbol. */
    public String getCurrency() { return currencySymbol; }
    /**
     * Also changes what getCurrency returns.
     */
    public void setCurrencySymbol(String currencySymbol) { this.currencySymbol = currencySymbol; }
    public String getWalletAmount() { return walletAmount; }
    /**
     * Stored as given, with no parsing or rounding.
     */
    public void setWalletAmount(String walletAmount) { this.walletAmount = walletAmount; }
}
