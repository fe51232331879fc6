/*
 * Gson-mapped advantage lists keyed ar, en and fr, each decoded into its own element class (Ar,
 * En, Fr) with the same icon-and-text shape; a list is null when its key is missing.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class DisplayAdvantages {
    @SerializedName("ar")
    private java.util.List<Ar> ar;
    @SerializedName("en")
    private java.util.List<En> en;
    @SerializedName("fr")
    private java.util.List<Fr> fr;

    public final java.util.List<Ar> getAr() {
        return ar;
    }

    public final java.util.List<En> getEn() {
        return en;
    }

    public final java.util.List<Fr> getFr() {
        return fr;
    }
}
