package com.zalnolia.tools.androidpn.client;

import org.jivesoftware.smack.packet.IQ;

/**
 * Adds nothing to IQ; the empty constructor sets no fields.
 * The server's push signal is parsed into this type, and the client's acknowledgement is sent
 * with it, so it carries no child element.
 */
public class ClientIQ extends IQ {

    public ClientIQ() {

    }

    /**
     * No child element: toXML writes a bare iq (plus any extensions).
     */
    @Override
    public String getChildElementXML() {
        return null;
    }

}
