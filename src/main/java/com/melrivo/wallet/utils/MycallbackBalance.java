package com.melrivo.wallet.utils;

/** Told by a sheet or adapter that the balance changed: the new balance text, or "init" to reload. */
public interface MycallbackBalance {
    void updateBalance(String myString);
}
