package app.food.client.models;

/**
 * The delivery location the user picked (kept in the session as JSON).
 */
public class SelectedAddress {
    public String latitude, longitude, addressName, addressType;

    public SelectedAddress() {
    }

    public SelectedAddress(String latitude, String longitude, String addressName, String addressType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressName = addressName;
        this.addressType = addressType;
    }
}
