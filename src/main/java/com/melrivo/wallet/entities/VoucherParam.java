/*
 * Builds the request body for a charging-code call. Each setter fills one field, which Gson writes
 * under its @SerializedName key, and a field that is never set stays null.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public final class VoucherParam {

    @SerializedName("paymentMethod")
    private String paymentMethod;
    @SerializedName("chargingCode")
    private String chargingCode;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("pageView")
    private String pageView;


    /**
     * ChargeCardCodeBottomSheet passes the fixed string "CHARGING_CODE" here and "mobile" to
     * setPageView.
     */
    public final void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }


    public final void setChargingCode(String chargingCode) {
        this.chargingCode = chargingCode;
    }


    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    public final void setPageView(String pageView) {
        this.pageView = pageView;
    }



}
