package app.food.core.events;

import app.shared.core.models.Restaurant;

/** Told when a store tile of a home list is tapped. */
public interface ItemListener {
    void openStore(Restaurant store);
}
