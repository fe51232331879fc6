package app.food.core.events;

/** Marks the screen that hosts the service tiles (passed to ServiceAdapter). */
public interface ClickListener {
}
