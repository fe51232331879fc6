// Stand-in for World of the worldCountryData library (com.github.blongho:worldCountryData, served
// only by JitPack, not by Maven Central): init(Context) and getFlagOf(code), the members the code
// calls. The library's flag images are not served either: every country gets the placeholder
// drawable "globe" (the library's own fallback name).
package com.blongho.country_data;

import android.content.Context;

public final class World {
    private static Context context;

    private World() {}

    /** Keeps the application context the library reads its country data through. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The flag drawable of the country with that ISO code (here always the placeholder). */
    public static int getFlagOf(String countryCode) {
        return R.drawable.globe;
    }
}
