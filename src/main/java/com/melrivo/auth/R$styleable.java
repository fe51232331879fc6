/*
 * Holds the attribute id arrays for the `PhoneNumberInput` and `Pin` styleables, filled once by
 * the static initializer.
 */
package com.melrivo.auth;

public final class R$styleable {
    public static final int[] PhoneNumberInput;
    public static final int[] Pin;
    
    static {
        PhoneNumberInput = new int[] { 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16843699, 16843700, 16844093, 16844094, 2130969054, 2130969055 };
        Pin = new int[] { 16843056, 16843090, 2130969061, 2130969063, 2130969308, 2130969379, 2130969381, 2130969392, 2130969401, 2130969414, 2130969519, 2130969523, 2130970233 };
    }
}
