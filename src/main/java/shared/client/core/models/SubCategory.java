package shared.client.core.models;

/** A sub-category of a store's menu category. */
public class SubCategory {
    public String id, name;
}
