package app.main.core.filter.data;

/** A cuisine of the category strip above the store list, selected or not. */
public class FilterChoice {
    private final String id;
    public final String name;
    public boolean selected;

    public FilterChoice(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }
}
