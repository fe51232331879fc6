package modules.app.auth.settings;

import modules.app.auth.prefs.PreferenceStore;

/** The auth module's settings: where its choices (the phone step's country) are kept. */
public class Settings {
    public PreferenceStore preferenceStore;

    public Settings(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }
}
