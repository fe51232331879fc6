package com.melrivo.android.chat.data.model.response

import com.google.gson.annotations.SerializedName

/** The registered push token, and where the XMPP server is to send pushes for it (XEP-0357). */
data class PushTokenResponse(
    @SerializedName("token")
    val token: String?,
    @SerializedName("xmpp")
    val xmpp: Xmpp?,
) {
    data class Xmpp(
        @SerializedName("push_server_jid")
        val pushServerJid: String,
        @SerializedName("node")
        val node: String,
        @SerializedName("publish_options")
        val fromOptions: FormOptions,
    )

    data class FormOptions(
        @SerializedName("urn:melrivo:chat:push:registration-id")
        val urnMelrivoChatPushRegistrationId: String,
    )
}
