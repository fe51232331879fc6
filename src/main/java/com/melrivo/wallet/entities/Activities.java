/*
 * Gson holder for a count and entries of this package's List type; that type shadows
 * java.util.List, which is why the collection is written fully qualified.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Activities {
    @SerializedName("count")
    private Integer count;
    @SerializedName("list")
    private java.util.List<List> list = null;

    public final java.util.List<List> getList() {
        return list;
    }
}
