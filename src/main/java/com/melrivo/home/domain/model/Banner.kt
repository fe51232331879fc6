package com.melrivo.home.domain.model

/** A home banner: its picture, texts and where a click on it leads. */
class Banner(
    @JvmField val action: Action,
    @JvmField val platform: String,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val image: String?,
    @JvmField val addBrandedArrow: Boolean,
)
