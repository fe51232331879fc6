package app.food.client.models;

/**
 * A chosen item inside a base pack.
 */
public class SubPack {
    public String id;
}
