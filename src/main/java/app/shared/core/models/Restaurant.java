package app.shared.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.food.client.offers.model.Discount;
import com.food.client.offers.model.Offers;

import com.google.gson.Gson;

import java.util.List;

import app.food.core.model.Cuisine;
import app.food.core.model.ServiceItem;

/**
 * A store as the restaurant-details reply describes it (deep-linked store on the splash).
 * Parcelable (as JSON) so a section's store list can be handed to the store list screen.
 */
public class Restaurant implements Parcelable {
    public String storeType, id, name, rating, imageUrl, storeTime, closeTime, address;
    public boolean scheduleOrder, isOpen;
    public List<Cobrand> cobrands;
    public StoreInfo storeInfo;
    /** Home lists: number of reviews, "1" open / "0" closed, cuisines, promotions, and for a dark store its service. */
    public int reviewCount;
    public String availability;
    public List<Cuisine> cuisines;
    public Offers offers;
    public Discount discount;
    public ServiceItem service;

    /** The name and picture a dark store shows. */
    public static class StoreInfo {
        public String name, image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Restaurant> CREATOR = new Creator<Restaurant>() {
        @Override
        public Restaurant createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Restaurant.class);
        }

        @Override
        public Restaurant[] newArray(int size) {
            return new Restaurant[size];
        }
    };
}
