package app.food.core.model;

/** A cuisine a store cooks. */
public class Cuisine {
    public String id, name;
}
