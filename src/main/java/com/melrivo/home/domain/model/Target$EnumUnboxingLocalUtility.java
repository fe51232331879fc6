/*
 * Maps 1, 2 and 3 to UNKNOWN, IN_APP and IN_WEB. Any other int returns the string "null".
 */
package com.melrivo.home.domain.model;

public final class Target$EnumUnboxingLocalUtility {
    public static String stringValueOf(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "IN_APP";
        }
        if (i != 3) {
            return "null";
        }
        return "IN_WEB";
    }
}
