package com.melrivo.account.address.model

/** A saved address of the user, as the address list shows it. */
data class Address(val title: String)
