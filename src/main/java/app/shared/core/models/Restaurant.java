package app.shared.core.models;

import com.food.client.offers.model.Discount;
import com.food.client.offers.model.Offers;

import java.util.List;

import app.food.core.model.Cuisine;
import app.food.core.model.ServiceItem;

/**
 * A store as the restaurant-details reply describes it (deep-linked store on the splash).
 */
public class Restaurant {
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
}
