package com.solnebex.kapchatsdk.structure;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * &lt;private xmlns='urn:xmpp:carbons:2'/&gt; (XEP-0280: keeps the server from sending carbon copies of this message to the user's other clients.)
 */
public class NoCarbon implements ExtensionElement {

    @Override
    public String getElementName() {
        return "private";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:carbons:2";
    }

    @Override
    public CharSequence toXML() {
        return "<private xmlns='urn:xmpp:carbons:2'/>";
    }
}
