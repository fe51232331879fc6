package com.melrivo.express_orders

import com.melrivo.android.chat.MelrivoChat
import com.melrivo.zendesk.ZendeskModule
import retrofit2.Retrofit

/** The orders module; the last one built is INSTANCE, which its providers read. */
class MelrivoExpressOrders(
    @JvmField val melrivoChat: MelrivoChat,
    @JvmField val zendesk: ZendeskModule,
    @JvmField val retrofit: Retrofit,
    @JvmField val imagesBaseUrl: String,
) {
    init {
        INSTANCE = this
    }

    companion object {
        @JvmField
        var INSTANCE: MelrivoExpressOrders? = null
    }
}
