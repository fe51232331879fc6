package app.food.client.models;

import java.util.ArrayList;

/**
 * A base pack of a food (kept as JSON in the cart line), also an addon group of the addons
 * screens: its type ("addons" or a choice group), its choices (items) and, for choiceType
 * "multiple", how many may be chosen (0 = no bound); hasError marks a group chosen out of bounds.
 * In a cart line, subPacks are the chosen items and subPackName the chosen one's name.
 */
public class BasePack {
    public String id, name, type, description, subPackName = "", subPackJson = "";
    public ArrayList<AddonItem> subPacks = new ArrayList<>();
    public ArrayList<AddonItem> items = new ArrayList<>();
    public String choiceType = "";
    public int minSelection, maxSelection;
    public boolean hasError;

    public ArrayList<AddonItem> getItems() { return items; }
    public void setItems(ArrayList<AddonItem> items) { this.items = items; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    public void setType(String type) { this.type = type; }

    public int getSelectedCount() {
        int count = 0;
        for (AddonItem item : items) {
            if (item.selected) count++;
        }
        return count;
    }

    public int getMinSelection() {
        return minSelection;
    }

    public int getMaxSelection() {
        return maxSelection;
    }
}
