package com.melrivo.android.chat.xmpp_lib.melrivo_mcp

/**
 * Enumeration to represent the different states of media call signaling.
 */
enum class McSignalingState {
    /**
     * candidate, ringing, accept, reject and end match the sendIq methods of McManager.
     */
    candidate, // Sharing ICE candidate information.
    offer, // Proposing a media call and sharing SDP information.
    ringing, // Signaling that the call is ringing.
    accept, // Accepting the media call.
    reject, // Rejecting the media call.
    end, // Ending the media call.
}
