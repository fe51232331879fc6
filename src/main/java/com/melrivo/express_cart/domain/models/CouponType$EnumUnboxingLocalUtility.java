/*
 * Two static helpers. computeScaledOffset returns (f - f2) * f3 + f4, so (5, 1, 2, 3) gives 4 * 2
 * + 3 = 11. stringValueOf maps 1, 2 and 3 to UNKNOWN, PERCENTAGE and FLAT, and any other int to
 * the text "null".
 */
package com.melrivo.express_cart.domain.models;

public final class CouponType$EnumUnboxingLocalUtility {
    public static float computeScaledOffset(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    public static String stringValueOf(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "PERCENTAGE";
        }
        if (i != 3) {
            return "null";
        }
        return "FLAT";
    }
}
