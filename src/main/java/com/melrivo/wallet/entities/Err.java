/*
 * Gson-mapped error body: a keyed Message plus messageErr and status, of which only the Message is
 * exposed; it is reached through ResponseErr.getErr.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Err {
    @SerializedName("message")
    private Message message;
    @SerializedName("messageErr")
    private String messageErr;
    @SerializedName("status")
    private Boolean status;

    public final Message getMessage() {
        return message;
    }
}
