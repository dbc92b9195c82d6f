package com.zalnolia.tools.androidpn.client;

import org.jivesoftware.smack.packet.IQ;

/**
 * Adds nothing to IQ; the empty constructor sets no fields.
 */
public class ClientIQ extends IQ {

    public ClientIQ() {

    }

}
