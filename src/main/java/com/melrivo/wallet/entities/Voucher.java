/*
 * Holds a voucher reply decoded by Gson; ChargeCardCodeBottomSheet reads cardAmount from a success
 * body and err from a parsed error body.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public final class Voucher {


    @SerializedName("cardAmount")
    private Double cardAmount;
    @SerializedName("balance")
    private Double balance;
    @SerializedName("err")
    private Err err;


    public final Double getCardAmount() {
        return cardAmount;
    }


    public final Err getErr() {
        return err;
    }



}
