/*
 * Builds the Express text styles from Android style resources. The constructor resolves each
 * R.style entry through textStyleFromResource with the given Context and stores the results as
 * read-only TextStyle properties. All loading happens once, during construction, and ExpressTheme
 * remembers one instance per Context, so styles are re-read only when the Context changes. Unlike
 * the colours, these values are plain properties rather than Compose state, so showing a different
 * style requires a new instance.
 */
package com.melrivo.express_common.ui.common.theme

import android.content.Context
import androidx.compose.ui.text.TextStyle
import com.melrivo.android.chat.R

/**
 * Typographie d’Express, chargée depuis les ressources (styles Android).
 */
class ExpressTypography(context: Context) {
    /**
     * Each property is a val without an initialiser, so Kotlin requires the init block below to
     * assign every one of them exactly once before construction finishes. Otherwise the class does
     * not compile.
     */
    val Titles_Large: TextStyle
    val Titles_Title1: TextStyle
    val Titles_Title2: TextStyle
    val Titles_Title3: TextStyle
    val Subtitles_Regular: TextStyle
    val Subtitles_Bold: TextStyle
    val Subtitles_Medium: TextStyle
    val Body_Regular: TextStyle
    val Body_SemiBold: TextStyle
    val Body_Bold: TextStyle
    val Body_Large_Semi_Bold: TextStyle
    val Body_Strikethrough: TextStyle
    val Caption_Regular: TextStyle
    val Caption_SemiBold: TextStyle
    val Caption_Strikethrough: TextStyle
    val TinyCaption_Regular: TextStyle
    val TinyCaption_Bold: TextStyle
    val TinyCaption_Strikethrough: TextStyle
    val Overline_Regular: TextStyle
    val Overline_Bold: TextStyle
    val Overline_SemiBold: TextStyle

    /**
     * Every style is resolved eagerly here, in the order written, so the cost of all the resource
     * lookups is paid when the instance is created, not when a property is first read.
     */
    init {
        textStyleFromResource(R.style.Title_XXLarge, context)
        textStyleFromResource(R.style.Title_XLarge, context)
        // textStyleFromResource takes a style resource id from the imported R class plus the
        // context, and returns the TextStyle stored in the property.
        Titles_Large = textStyleFromResource(R.style.Title_Large, context)
        Titles_Title1 = textStyleFromResource(R.style.Title_1, context)
        Titles_Title2 = textStyleFromResource(R.style.Title_2, context)
        Titles_Title3 = textStyleFromResource(R.style.Title_3, context)
        Subtitles_Regular = textStyleFromResource(R.style.Subtitle_Regular, context)
        Subtitles_Bold = textStyleFromResource(R.style.Subtitle_Bold, context)
        Subtitles_Medium = textStyleFromResource(R.style.Subtitle_Medium, context)
        Body_Regular = textStyleFromResource(R.style.Body_Regular, context)
        Body_SemiBold = textStyleFromResource(R.style.Body_Semibold, context)
        Body_Bold = textStyleFromResource(R.style.Body_Bold, context)
        textStyleFromResource(R.style.Body_Underline, context)
        Body_Large_Semi_Bold = textStyleFromResource(R.style.Body_Large_SemiBold, context)
        textStyleFromResource(R.style.Body_Semibold_Underline, context)
        Body_Strikethrough = textStyleFromResource(R.style.Body_Strikethrough, context)
        Caption_Regular = textStyleFromResource(R.style.Caption_Regular, context)
        Caption_SemiBold = textStyleFromResource(R.style.Caption_SemiBold, context)
        textStyleFromResource(R.style.Caption_SemiBold, context)
        textStyleFromResource(R.style.Caption_Underline, context)
        textStyleFromResource(R.style.Caption_SemiBold_Underline, context)
        Caption_Strikethrough = textStyleFromResource(R.style.Caption_Strikethrough, context)
        TinyCaption_Regular = textStyleFromResource(R.style.TinyCaption_Regular, context)
        TinyCaption_Bold = textStyleFromResource(R.style.TinyCaption_Bold, context)
        textStyleFromResource(R.style.TinyCaption_SemiBold, context)
        TinyCaption_Strikethrough = textStyleFromResource(R.style.TinyCaption_Strikethrough, context)
        Overline_Regular = textStyleFromResource(R.style.Overline_Regular, context)
        Overline_Bold = textStyleFromResource(R.style.Overline_Bold, context)
        Overline_SemiBold = textStyleFromResource(R.style.Overline_Bold, context)
    }
}
