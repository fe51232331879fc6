// Stand-in for Google Play services' SMS Retriever API (com.google.android.gms:play-services-auth-api-phone),
// which can't run here: there is no Play services SMS listener on this machine. startSmsRetriever()
// listens for one SMS for five minutes; an SMS handed to SmsRetrieverClient.receive while it listens
// is broadcast to the app that listens, as the library does.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private SmsRetriever() {}

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }
}
