// Stand-in for Facebook App Events (com.facebook.android:facebook-core AppEventsConstants): the
// parameter names the app puts in its events.
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_PARAM_LEVEL = "fb_level";
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";
    public static final String EVENT_PARAM_CONTENT = "fb_content";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
    public static final String EVENT_NAME_ADDED_TO_CART = "fb_mobile_add_to_cart";

    private AppEventsConstants() {
    }
}
