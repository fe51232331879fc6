/*
 * Gson-mapped icon and text pair, one element of the DisplayAdvantages fr list; an omitted key
 * leaves its getter returning null.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Fr {
    @SerializedName("icon")
    private String icon;
    @SerializedName("text")
    private String text;

    public final String getIcon() {
        return icon;
    }

    public final String getText() {
        return text;
    }
}
