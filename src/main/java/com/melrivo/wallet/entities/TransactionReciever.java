/*
 * Receives a JSON reply through Gson with a status flag, a message of type Title and a
 * getSenderBalance object; only the message and the balance have getters.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public final class TransactionReciever {

    @SerializedName("status")
    private Boolean status;
    @SerializedName("message")
    private Title message;
    @SerializedName("getSenderBalance")
    private GetSenderBalance getSenderBalance;


    public final Title getMessage() {
        return message;
    }



    public final GetSenderBalance getGetSenderBalance() {
        return getSenderBalance;
    }


}
