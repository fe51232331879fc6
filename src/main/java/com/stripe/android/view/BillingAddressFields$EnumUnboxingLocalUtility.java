/*
 * Converts between the int codes 1, 2 and 3 and the names None, PostalCode and Full. For other
 * codes, name throws and stringValueOf returns "null". valueOf throws on a null name and on an
 * unknown name.
 */
package com.stripe.android.view;

public final class BillingAddressFields$EnumUnboxingLocalUtility {
    public static String name(int i) {
        if (i == 1) {
            return "None";
        }
        if (i == 2) {
            return "PostalCode";
        }
        if (i == 3) {
            return "Full";
        }
        // throw null throws a NullPointerException for any code other than 1 to 3.
        throw null;
    }

    public static String stringValueOf(int i) {
        if (i == 1) {
            return "None";
        }
        if (i == 2) {
            return "PostalCode";
        }
        if (i == 3) {
            return "Full";
        }
        return "null";
    }

    public static int valueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        } else if (str.equals("None")) {
            return 1;
        } else {
            if (str.equals("PostalCode")) {
                return 2;
            }
            if (str.equals("Full")) {
                return 3;
            }
            // For example, "Zip" gives the message ending in "BillingAddressFields.Zip".
            throw new IllegalArgumentException("No enum constant com.stripe.android.view.BillingAddressFields.".concat(str));
        }
    }
}
