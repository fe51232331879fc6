package com.melrivo.wallet.utils;

/** Told the phone number picked or edited for a transfer. */
public interface MycallbackPhone {
    void updatePhone(String myString);
}
