package com.melrivo.account.address.model

/** A place the address search predicts for the text typed; isLoading while its details load. */
data class Prediction(
    val description: String,
    val structuredFormatting: StructuredFormatting,
    val isLoading: Boolean,
) {
    /** The prediction's text split as the search shows it: the secondary text under the title. */
    data class StructuredFormatting(val secondaryText: String)
}
