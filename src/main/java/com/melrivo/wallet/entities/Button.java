/*
 * Gson-mapped offer button: an image string, a status flag and two nested keyed-text objects,
 * BtnMessage and BtnValue, all exposed through getters.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Button {
    @SerializedName("btnImage")
    private String btnImage;
    @SerializedName("btnMessage")
    private BtnMessage btnMessage;
    @SerializedName("btnStatus")
    private Boolean btnStatus;
    @SerializedName("btnValue")
    private BtnValue btnValue;

    public final String getBtnImage() {
        return btnImage;
    }

    public final BtnMessage getBtnMessage() {
        return btnMessage;
    }

    /**
     * Boxed Boolean that is null when btnStatus is missing, so unboxing it directly in a condition
     * throws NullPointerException.
     */
    public final Boolean getBtnStatus() {
        return btnStatus;
    }

    public final BtnValue getBtnValue() {
        return btnValue;
    }
}
