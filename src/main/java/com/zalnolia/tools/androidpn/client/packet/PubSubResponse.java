package com.zalnolia.tools.androidpn.client.packet;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * IQ response carrying a raw item list that starts empty.
 */
public class PubSubResponse extends IQ {

    public List items = new ArrayList();

    public PubSubResponse() {
    }
}
