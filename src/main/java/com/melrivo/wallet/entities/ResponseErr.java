/*
 * Gson wrapper whose single err key holds the Err error body.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class ResponseErr {
    @SerializedName("err")
    private Err err;

    public final Err getErr() {
        return err;
    }
}
