// Stand-in for Facebook App Events (com.facebook.android:facebook-core AppEventsConstants): the
// parameter names the app puts in its events.
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_PARAM_LEVEL = "fb_level";
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";

    private AppEventsConstants() {
    }
}
