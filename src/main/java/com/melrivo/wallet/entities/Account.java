/*
 * Gson-mapped account record: each private field takes the JSON key named in its @SerializedName,
 * and only the ban state is exposed through getters. Boxed fields stay null when a key is absent.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Account {
    @SerializedName("badge")
    private String badge;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives here (string, number, map or
     * null), and callers must check the type before using it.
     */
    @SerializedName("bannedTo")
    private Object bannedTo;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("id")
    private String id;
    @SerializedName("isActivated")
    private Boolean isActivated;
    @SerializedName("isAutoTopUpActive")
    private Boolean isAutoTopUpActive;
    @SerializedName("isBanned")
    private Boolean isBanned;
    @SerializedName("totalTries")
    private Integer totalTries;
    @SerializedName("tries")
    private Integer tries;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("userId")
    private String userId;

    public final Object getBannedTo() {
        return bannedTo;
    }

    public final Boolean getIsBanned() {
        return isBanned;
    }
}
