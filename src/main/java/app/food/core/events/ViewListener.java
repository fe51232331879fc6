package app.food.core.events;

/** Marks the screen that hosts a section list (passed to SectionAdapter). */
public interface ViewListener {
}
