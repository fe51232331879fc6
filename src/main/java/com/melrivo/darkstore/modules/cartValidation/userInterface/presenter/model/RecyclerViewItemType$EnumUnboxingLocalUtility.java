/*
 * Maps an int view type to its name; 1 to 4 give the two title names and the two item names, and
 * any other value gives the literal string "null".
 */
package com.melrivo.darkstore.modules.cartValidation.userInterface.presenter.model;

public final class RecyclerViewItemType$EnumUnboxingLocalUtility {
    public static String stringValueOf(int viewType) {
        if (viewType == 1) {
            return "TYPE_OUT_OF_STOCK_TITLE";
        } else if (viewType == 2) {
            return "TYPE_OUT_STOCK_ITEM";
        } else if (viewType == 3) {
            return "TYPE_LIMITED_NUMBER_TITLE";
        } else if (viewType == 4) {
            return "TYPE_LIMITED_NUMBER_ITEM";
        } else {
            return "null";
        }
    }
}
