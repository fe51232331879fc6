// Stand-in for Google Play services' SMS Retriever API (com.google.android.gms:play-services-auth-api-phone):
// see SmsRetriever. receive(...) is the stand-in's side door for the SMS that arrives on the device.
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    private static final long LISTEN_MS = 5 * 60 * 1000;
    private static Context listening;
    private static long listeningUntil;

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Listens for the next SMS for five minutes. */
    public Task<Void> startSmsRetriever() {
        synchronized (SmsRetrieverClient.class) {
            listening = context;
            listeningUntil = SystemClock.elapsedRealtime() + LISTEN_MS;
        }
        return Tasks.forResult(null);
    }

    /** An SMS arrives: while a retriever listens, the app gets it (once); returns whether it was delivered. */
    public static boolean receive(String message) {
        Context app;
        synchronized (SmsRetrieverClient.class) {
            app = SystemClock.elapsedRealtime() < listeningUntil ? listening : null;
            listening = null;
        }
        if (app == null) return false;
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .setPackage(app.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message));
        return true;
    }
}
