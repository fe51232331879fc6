/*
 * Wraps the private "melrivo_auth" preferences. Reads give null for absent keys, and each
 * getEditor call returns a new editor whose changes take effect only once committed or applied.
 */
package modules.app.auth.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The auth module's preferences (file "melrivo_auth"). */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("melrivo_auth", Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
