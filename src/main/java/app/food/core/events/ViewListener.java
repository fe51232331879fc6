package app.food.core.events;

import app.food.core.model.Section;

/** The screen that hosts a section list (passed to SectionAdapter): a tap on a section's title opens all its stores. */
public interface ViewListener {
    void openSection(Section section);
}
