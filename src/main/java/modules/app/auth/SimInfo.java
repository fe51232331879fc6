package modules.app.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

/** What the SIM tells about the user's network. */
public final class SimInfo {
    private SimInfo() {
    }

    /** The SIM operator's mobile country code (its first three digits); throws when there is no SIM. */
    public static String getMobileCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony.getSimOperator().substring(0, 3);
    }
}
