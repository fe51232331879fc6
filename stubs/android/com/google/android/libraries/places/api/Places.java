// Stand-in for the Places SDK (com.google.android.libraries.places:places), which needs Google's
// servers and an API key: initialisation only records the key and locale; the client answers from
// the stand-in's seed places (net.SeedPlacesClient).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.api.net.SeedPlacesClient;

import java.util.Locale;

public final class Places {
    private static String apiKey;
    private static Locale locale;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key, Locale locale) {
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("API Key must not be null or empty");
        Places.apiKey = key;
        Places.locale = locale;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return new SeedPlacesClient();
    }
}
