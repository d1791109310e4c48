package com.solnebex.kapchatsdk.structure;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * &lt;no-permanent-store xmlns='urn:xmpp:hints'/&gt; (XEP-0334 hint: the server must not keep the message in its archive.)
 */
public class NoPermanantStoreElement implements ExtensionElement {

    @Override
    public String getElementName() {
        return "no-permanent-store";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:hints";
    }

    @Override
    public CharSequence toXML() {
        return "<no-permanent-store xmlns='urn:xmpp:hints'/>";
    }
}
