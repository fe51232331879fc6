/*
 * Declares a click callback that passes no data to the listener.
 */
package com.melrivo.wallet.utils;

public interface OnClickReadTransact {
    void onClick();
}
