/*
 * Maps 1 to FOOD and 2 to MARKET. Any other value returns the text "null".
 */
package com.melrivo.home.domain.model;

public final class StoreType$EnumUnboxingLocalUtility {
    public static String stringValueOf(int i) {
        if (i == 1) {
            return "FOOD";
        }
        if (i != 2) {
            return "null";
        }
        return "MARKET";
    }
}
