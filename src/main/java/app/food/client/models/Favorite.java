package app.food.client.models;

/** One of the user's favourite stores, as the favourites list shows it. */
public class Favorite {
    public String id, name, rating, imageUrl, storeTime, address, closeTime;
    public boolean isOpen, scheduleOrder;
}
