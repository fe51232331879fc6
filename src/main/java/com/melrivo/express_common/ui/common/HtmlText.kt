/*
 * Shows server HTML in a Compose Text by turning each distinct string into an AnnotatedString
 * once. The platform parser builds a Spanned; its plain text is kept without trailing whitespace,
 * and only bold, italic, underline and strike-through spans are copied across as SpanStyles. Other
 * markup keeps its text but loses its look.
 */
package com.melrivo.express_common.ui.common

import android.graphics.Typeface
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.text.HtmlCompat

/** Text that comes from the server as HTML (bold, italic, underline, strike-through, line breaks). */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle,
) {
    // Keyed on text, so the parse runs again only when the string changes, not on every
    // recomposition.
    val annotated = remember(text) { htmlToAnnotatedString(text) }
    Text(
        text = annotated,
        modifier = modifier,
        maxLines = maxLines,
        overflow = overflow,
        color = color,
        textAlign = textAlign,
        style = style,
    )
}

private fun htmlToAnnotatedString(html: String): AnnotatedString {
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    // Only the end is trimmed because the parser leaves line breaks after closing blocks; trimming
    // the start would shift every span offset.
    val plain = spanned.toString().trimEnd()
    return buildAnnotatedString {
        append(plain)
        for (span in spanned.getSpans(0, spanned.length, Any::class.java)) {
            val start = spanned.getSpanStart(span)
            // Spans can reach into the trimmed tail: <u>Hi<br></u> gives an underline over 0..3 on
            // "Hi\n", which is clamped to 0..2 on "Hi".
            val end = minOf(spanned.getSpanEnd(span), plain.length)
            // Skips spans that are empty or lie wholly in the trimmed tail, so no style lands
            // outside the text or on zero characters.
            if (start >= end) continue
            val spanStyle = when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                    else -> null
                }
                is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
                else -> null
            }
            // Unsupported spans such as links, colours and sizes, and StyleSpans with other
            // styles, map to null and are dropped.
            if (spanStyle != null) addStyle(spanStyle, start, end)
        }
    }
}
