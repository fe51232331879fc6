/*
 * Holds one autocomplete prediction: its place id, primary text and secondary text.
 */
package com.melrivo.express_address.repo

internal data class PlaceEntry(val id: String, val first: String, val second: String)
