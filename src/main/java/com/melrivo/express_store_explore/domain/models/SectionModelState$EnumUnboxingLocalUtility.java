/*
 * Maps codes 1 to 4 to PENDING, LOADING, SUCCESS and ERROR. Any other int, including 0 or a
 * negative, yields the four-letter text "null", not a null reference.
 */
package com.melrivo.express_store_explore.domain.models;

public final class SectionModelState$EnumUnboxingLocalUtility {
    public static String stringValueOf(int i) {
        if (i == 1) {
            return "PENDING";
        }
        if (i == 2) {
            return "LOADING";
        }
        if (i == 3) {
            return "SUCCESS";
        }
        if (i != 4) {
            return "null";
        }
        return "ERROR";
    }
}
