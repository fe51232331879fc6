/*
 * Name and tag pair fixed at construction. Only the name has a getter and there are no setters, so
 * the tag is set through the constructor or by Gson.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class FilterTransaction {
    @SerializedName("name")
    private String name;
    @SerializedName("tag")
    private String tag;

    public FilterTransaction(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public final String getName() {
        return name;
    }
}
