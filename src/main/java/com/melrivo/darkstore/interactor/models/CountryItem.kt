/*
 * A country's name and code, taken from the store's general info.
 */
package com.melrivo.darkstore.interactor.models

data class CountryItem(val name: String, val code: String)
