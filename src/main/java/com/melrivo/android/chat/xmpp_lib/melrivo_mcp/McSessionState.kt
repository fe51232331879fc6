package com.melrivo.android.chat.xmpp_lib.melrivo_mcp

/**
 * Enumeration to represent the different states of the media call.
 */
enum class McSessionState {
    /**
     * sendMessageWithChat maps each value to a message extension, so a new value must be added
     * there.
     */
    propose, // Proposing a media call.
    accept, // Accepting a media call.
    reject, // Rejecting a media call.
    cancel, // Canceling a media call.
}
