package app.shared.core.models;

import java.util.List;

/**
 * A store as the restaurant-details reply describes it (deep-linked store on the splash).
 */
public class Restaurant {
    public String storeType, id, name, rating, imageUrl, storeTime, closeTime, address;
    public boolean scheduleOrder, isOpen;
    public List<Cobrand> cobrands;
    public StoreInfo storeInfo;

    /** The name and picture a dark store shows. */
    public static class StoreInfo {
        public String name, image;
    }
}
