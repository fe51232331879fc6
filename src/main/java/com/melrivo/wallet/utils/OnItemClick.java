/*
 * Declares a click callback that hands the listener one string name.
 */
package com.melrivo.wallet.utils;

public interface OnItemClick {
    void onClick(String name);
}
