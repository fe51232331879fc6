package com.melrivo.wallet.utils;

import com.melrivo.wallet.entities.Contact;

/**
 * Told the contact picked in a contact list.
 */
public interface OnItemClickContact {
    void onClick(Contact contact);
}
