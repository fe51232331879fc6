/*
 * Gson-mapped details of a List entry: offer name, payment method, receiver, receiver full name
 * and sender. Only the receiver and sender strings are exposed, and either may be null.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class MetaData {
    @SerializedName("offerName")
    private OfferName offerName;
    @SerializedName("paymentMethod")
    private String paymentMethod;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("receiverFullName")
    private String receiverFullName;
    @SerializedName("sender")
    private String sender;

    public final String getReceiver() {
        return receiver;
    }

    public final String getSender() {
        return sender;
    }
}
