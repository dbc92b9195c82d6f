package com.zalnolia.tools.androidpn.client.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Smack IQ provider whose parseIQ reads nothing from the parser and returns null.
 */
public class PubSubProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser paramXmlPullParser) throws Exception {
        return null;
    }

}
