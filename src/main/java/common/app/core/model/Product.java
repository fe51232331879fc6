package common.app.core.model;

/** A co-brand product of a store. */
public class Product {
    public String id, name, description, price;
}
