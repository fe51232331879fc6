/*
 * Maps 1 to WALLET_V1 and 2 to WALLET_V2. Every other int returns the text "null".
 */
package com.melrivo.home.domain.mappers.widget_mappers.wallet_mapper;

public final class WalletVersion$EnumUnboxingLocalUtility {
    public static String stringValueOf(int i) {
        if (i == 1) {
            return "WALLET_V1";
        }
        if (i != 2) {
            return "null";
        }
        return "WALLET_V2";
    }
}
