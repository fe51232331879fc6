/*
 * Serializes and parses message metadata. toXML writes the two attributes onto a self-closing
 * element, and MetaDataProvider rebuilds an instance from the parsed attribute map using the same
 * attribute name constants.
 */
package com.melrivo.android.chat.xmpp_lib.melrivo_mcp

import javax.xml.namespace.QName

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * Empty metadata element in namespace com:melrivo:mc that carries the message id and creation date
 * as attributes.
 */
open class McMessageMetaData(
    val messageId: String?, val createdDate: String?,
) : ExtensionElement {

    override fun getNamespace() = NAME_SPACE

    override fun getElementName() = ELEMENT

    override fun getQName() = QNAME

    override fun toXML(enclosingNamespace: XmlEnvironment): XmlStringBuilder {
        val xml = XmlStringBuilder(this)
        xml.attribute(msgIdAttText, messageId)
        // optAttribute leaves CreatedDate out when createdDate is null; for example, msgId m1 with
        // no date gives <metadata xmlns='com:melrivo:mc' msgId='m1'/>.
        xml.optAttribute(createdDateAttText, createdDate)
        xml.closeEmptyElement()
        return xml
    }

    companion object {
        val NAME_SPACE = "com:melrivo:mc"
        val ELEMENT = "metadata"
        val QNAME = QName(NAME_SPACE, ELEMENT)

        val createdDateAttText = "CreatedDate"
        val msgIdAttText = "msgId"
    }

    class MetaDataProvider : EmbeddedExtensionProvider<McMessageMetaData>() {

        override fun createReturnExtension(
            currentElement: String,
            currentNamespace: String,
            attributeMap: Map<String, String>,
            content: List<ExtensionElement>,
        ): McMessageMetaData {


            // Keys must match the attribute names exactly, including case; a missing attribute
            // becomes a null field.
            return McMessageMetaData(
                messageId = attributeMap[msgIdAttText],
                createdDate = attributeMap[createdDateAttText],
            )
        }

    }

}
