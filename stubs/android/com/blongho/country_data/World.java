// Stand-in for World of the worldCountryData library (com.github.blongho:worldCountryData, served
// only by JitPack, not by Maven Central): init(Context) only, the member the code calls.
package com.blongho.country_data;

import android.content.Context;

public final class World {
    private static Context context;

    private World() {}

    /** Keeps the application context the library reads its country data through. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
