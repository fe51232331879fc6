// Stand-in for Google Play services (com.google.android.gms:play-services-base), which can't run here.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int CANCELED = 16;

    protected CommonStatusCodes() {}
}
