package app.main.core.models;

/**
 * An address searched before (a row of the local table recent_address_info).
 */
public class RecentAddress {
    public String latitude, longitude, address, locality;
}
