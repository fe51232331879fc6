package app.food.core.model;

import java.util.ArrayList;

import app.shared.core.models.Restaurant;

/** A section of the home tab: a titled row of stores. */
public class Section {
    public String id, name, displayName, description = "";
    public int count;
    public ArrayList<Restaurant> restaurants = new ArrayList<>();
}
