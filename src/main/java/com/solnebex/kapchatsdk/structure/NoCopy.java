package com.solnebex.kapchatsdk.structure;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * &lt;no-copy xmlns='urn:xmpp:hints'/&gt; (XEP-0334 hint: the message must not be copied to other resources.)
 */
public class NoCopy implements ExtensionElement {

    @Override
    public String getElementName() {
        return "no-copy";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:hints";
    }

    @Override
    public CharSequence toXML() {
        return "<no-copy xmlns='urn:xmpp:hints'/>";
    }
}
