/*
 * Maps each supported language to its two-letter lowercase code.
 */
package com.melrivo.express_common.domain

public enum class Language(public val value: String) {
    FR("fr"), EN("en"), AR("ar")
}
