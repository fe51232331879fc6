package app.food.client.ui.model;

import com.google.gson.annotations.SerializedName;
import com.lantevex.yassirfoodclient.ui.model.DarkStoreProduct;

import java.io.Serializable;
import java.util.ArrayList;

/** A dark store's category with its products, as the categories reply gives them. */
public class DarkStoreCategory implements Serializable {
    @SerializedName("_id")
    public String id;
    public String name;
    public ArrayList<DarkStoreProduct> products = new ArrayList<>();
}
