package com.melrivo.zendesk

import android.content.Context
import androidx.annotation.DrawableRes

/**
 * Entry point of the Zendesk support module; the host builds it once and hands it to
 * MelrivoExpress. The last one built is instance, which the support screens read.
 */
class ZendeskModule(val context: Context) {
    /** Image shown in the support chat's header (CustomHeader). */
    @DrawableRes
    var headerImageRes: Int? = null

    init {
        instance = this
    }

    companion object {
        var instance: ZendeskModule? = null
    }
}
