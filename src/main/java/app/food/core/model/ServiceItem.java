package app.food.core.model;

/**
 * A service tile of the home tab (restaurants, market, ...). A dark-store service also carries the
 * open state, scheduling and delivery time of its store.
 */
public class ServiceItem {
    public int type;
    public String id = "", name = "", displayName = "", imageUrl = "", deliveryTime = "", tag = "";
    public boolean darkStore, open, acceptScheduleOrder;

    public ServiceItem() {
    }

    public ServiceItem(int type, String id, String name, String displayName, String imageUrl) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.imageUrl = imageUrl;
    }
}
