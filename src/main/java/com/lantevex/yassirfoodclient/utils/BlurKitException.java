/*
 * Checked exception that carries no message or cause.
 */
package com.lantevex.yassirfoodclient.utils;

public class BlurKitException extends Exception {
    public BlurKitException() {
        super();
    }
}
