package com.melrivo.wallet.entities;

/**
 * Declares no fields, so any JSON object read into it carries no data.
 */
public final  class ContactPhone {
}
