package app.client.core.models;

/** A cuisine the store list can be filtered by (kept as JSON in the "selectedFilter" preference). */
public class FilterItem {
    public String id;
    public String name;
    public boolean selected;
}
