package app.client.common.analytics;

import android.content.Context;
import android.util.Log;

/** Screen-level analytics events (level, what happened, who). No analytics service is linked: they go to the log. */
public class AnalyticsLogger {
    private final Context context;

    public AnalyticsLogger(Context context) {
        this.context = context;
    }

    public void logEvent(String level, String content, String userId) {
        Log.i("AnalyticsLogger", level + ": " + content + " [" + userId + "]");
    }
}
