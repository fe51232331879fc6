/*
 * Appends a space and the currency symbol to the displayed text only, so the field's value stays
 * the bare digits.
 */
package com.melrivo.express_tipping.ui.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows the typed amount followed by the currency symbol ("250" -> "250 DA"); the cursor stays in the amount. */
class CurrencyVisualTransformation(private val currencySymbol: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val amountLength = text.length
        return TransformedText(
            AnnotatedString(text.text + " " + currencySymbol),
            object : OffsetMapping {
                // The suffix follows the amount, so offsets in the amount map unchanged.
                override fun originalToTransformed(offset: Int) = offset
                // Offsets inside the suffix map back to the amount's end, e.g. for "250 DA" offset
                // 5 maps to 3.
                override fun transformedToOriginal(offset: Int) = offset.coerceAtMost(amountLength)
            },
        )
    }
}
