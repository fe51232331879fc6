/*
 * Mutable contact holder with public fields, where numbers carries its ContactPhone entries.
 */
package com.melrivo.wallet.entities;

import java.util.ArrayList;

public final class Contact {
    public int Id;
    public String Fullname;
    public String Phone;
    public String Type;
    public ArrayList<ContactPhone> numbers;

    public Contact() {
    }

    /**
     * Sets Type to PHONE and gives numbers a fresh empty list, so callers can add entries straight
     * away.
     */
    public Contact(String id, int fullname) {
        Id = fullname;
        Fullname = id;
        Phone = "";
        Type = "PHONE";
        numbers = new ArrayList<>();

    }
}
