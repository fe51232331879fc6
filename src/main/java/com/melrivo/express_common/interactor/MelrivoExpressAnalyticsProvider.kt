/*
 * Names four analytics providers plus an extra ALL entry.
 */
package com.melrivo.express_common.interactor

public enum class MelrivoExpressAnalyticsProvider {
    LEANPLUM, ADJUST, FIREBASE, FACEBOOK, ALL;
}
