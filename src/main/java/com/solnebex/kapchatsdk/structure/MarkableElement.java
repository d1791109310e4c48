package com.solnebex.kapchatsdk.structure;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * XEP-0333 chat marker request: &lt;markable xmlns='urn:xmpp:chat-markers:0' id='...'/&gt; on an
 * outgoing message, so the agent's client can report it received and displayed. id is the
 * message's stanza id.
 */
public class MarkableElement implements ExtensionElement {
    public static final String ELEMENT = "markable";
    public static final String NAMESPACE = "urn:xmpp:chat-markers:0";

    public String id;

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.optAttribute("id", id);
        xml.closeEmptyElement();
        return xml;
    }

    /**
     * Reads a markable element back, with its id when it has one.
     */
    public static class Provider extends ExtensionElementProvider<MarkableElement> {
        @Override
        public MarkableElement parse(XmlPullParser parser, int initialDepth) {
            MarkableElement element = new MarkableElement();
            element.id = parser.getAttributeValue("", "id");
            return element;
        }
    }
}
