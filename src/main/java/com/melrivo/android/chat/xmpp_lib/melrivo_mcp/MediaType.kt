package com.melrivo.android.chat.xmpp_lib.melrivo_mcp

/**
 * Enumeration to represent the media types of a call.
 */
enum class MediaType {
    /**
     * sendIqAccept takes one of these to state the call's media.
     */
    audio, video,
}
