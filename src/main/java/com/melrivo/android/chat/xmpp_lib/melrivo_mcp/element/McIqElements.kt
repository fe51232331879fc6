/*
 * Builds outgoing Smack IQ stanzas for session signaling, each with the child <mc
 * xmlns="urn:melrivo:mc:0" sid="...">. The variants are accept (media type and SDP offer), reject
 * (with a reason), end, ringing and candidate. Every nested class passes the shared element name
 * and namespace to IQ and overrides getIQChildElementBuilder. Smack has already half-opened the mc
 * element when it calls the override. Each override therefore adds the sid attribute, closes the
 * start tag with rightAngleBracket, writes its own child and returns the same builder, and Smack
 * then closes mc.
 */
package com.melrivo.android.chat.xmpp_lib.melrivo_mcp.element

import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.MediaType
import com.melrivo.android.chat.xmpp_lib.melrivo_mcp.RejectReason
import org.jivesoftware.smack.packet.IQ

class McIqElements {
    companion object {
        const val ELEMENT_MC = "mc"
        const val NAMESPACE_MC = "urn:melrivo:mc:0"
        /**
         * Session id attribute that every subclass sets on the mc element before writing its
         * child.
         */
        const val SESSION_ID_ATT = "sid"
    }

    /**
     * Accept IQ producing <accept><media type=.../><sdp type="offer">SDP text</sdp></accept> under
     * mc, with media and sdp each declaring their own namespace.
     */
    class AcceptExtension(
        private val sid: String,
        private val mediaType: MediaType,
        private val sdpText: String,
    ) : IQ(ELEMENT_MC, NAMESPACE_MC) {
        companion object {
            val ELEMENT = "accept"
            const val ELEMENT_MEDIA = "media"
            const val ELEMENT_SDP = "sdp"
            const val TYPE_ATT = "type"
            const val NAMESPACE_SDP = "urn:melrivo:xmpp:mc:sdp:0"
            const val NAMESPACE_MEDIA = "urn:melrivo:xmpp:mc:media:0"
        }

        override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
            with(xml) {
                attribute(SESSION_ID_ATT, sid)
                // Ends the mc start tag, so any further attribute of mc has to be added before
                // this call.
                rightAngleBracket()

                openElement(ELEMENT)

                halfOpenElement(ELEMENT_MEDIA)
                    .xmlnsAttribute(NAMESPACE_MEDIA)
                    .attribute(TYPE_ATT, mediaType.name)
                    .closeEmptyElement()

                // The sdp element's type is always written as offer, whatever SDP text is passed.
                halfOpenElement(ELEMENT_SDP)
                    .xmlnsAttribute(NAMESPACE_SDP)
                    .attribute(TYPE_ATT, "offer")
                    .rightAngleBracket()
                    .text(sdpText)
                    .closeElement(ELEMENT_SDP)

                closeElement(ELEMENT)
            }
            return xml
        }
    }

    class RejectExtension(private val sid: String, private val rejectReason: RejectReason) : IQ(ELEMENT_MC, NAMESPACE_MC) {

        companion object {
            val ELEMENT = "reject"
            const val ELEMENT_REASON = "reason"
        }

        override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
            with(xml) {
                attribute(SESSION_ID_ATT, sid)
                rightAngleBracket()
                openElement(ELEMENT)
                // The reason becomes an empty element named after the enum constant; for example,
                // busy gives <reject><reason><busy/></reason></reject>.
                openElement(ELEMENT_REASON)
                    .halfOpenElement(rejectReason.name)
                    .closeEmptyElement()

                closeElement(ELEMENT_REASON)
                closeElement(ELEMENT)
            }
            return xml
        }
    }

    class EndExtension(private val sid: String) : IQ(ELEMENT_MC, NAMESPACE_MC) {
        companion object {
            val ELEMENT = "end"
        }

        override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
            with(xml) {
                attribute(SESSION_ID_ATT, sid)
                rightAngleBracket()
                // Produces <end/> with no attributes or content, so the sid on mc is the only data
                // carried.
                halfOpenElement(ELEMENT)
                closeEmptyElement()
            }
            return xml
        }
    }

    class RingingExtension(private val sid: String) : IQ(ELEMENT_MC, NAMESPACE_MC) {
        companion object {
            val ELEMENT = "ringing"
        }

        override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
            with(xml) {
                attribute(SESSION_ID_ATT, sid)
                rightAngleBracket()

                halfOpenElement(ELEMENT)
                closeEmptyElement()
            }
            return xml
        }
    }

    class CandidateExtension(
        private val sid: String,
        private val sdp: String,
        private val sdpMLineIndex: String,
        private val sdpMid: String,
    ) : IQ(ELEMENT_MC, NAMESPACE_MC) {
        companion object {
            val ELEMENT = "candidate"
            const val SESSION_DESCRIPTION_PROTOCOL = "sdp"
            const val SDP_M_LINE_INDEX = "sdpMLineIndex"
            const val SDP_MID = "sdpMid"
        }

        override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
            with(xml) {
                attribute(SESSION_ID_ATT, sid)
                rightAngleBracket()
                // All three candidate fields go into attributes of one empty element; for example,
                // an sdpMLineIndex of "0" yields sdpMLineIndex="0", since the index already
                // arrives as a String.
                halfOpenElement(ELEMENT)
                    .attribute(SESSION_DESCRIPTION_PROTOCOL, sdp)
                    .attribute(SDP_M_LINE_INDEX, sdpMLineIndex)
                    .attribute(SDP_MID, sdpMid)
                    .closeEmptyElement()
            }
            return xml
        }
    }
}
