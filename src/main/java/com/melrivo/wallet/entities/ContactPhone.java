package com.melrivo.wallet.entities;

/**
 * One phone number of a device contact: its type label and the number (the shape stored as JSON in
 * the contact table's numbers column).
 */
public final  class ContactPhone {
    public String ContactType;
    public String Text;
}
