package com.zalnolia.tools.androidpn.client;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class ClientIQProvider implements IQProvider {

    /**
     * Takes no arguments and holds no state.
     */
    public ClientIQProvider() {
        super();
    }

    /**
     * The push signal carries nothing the client reads: the child element is skipped up to its
     * end tag (where Smack expects the parser to stop) and an empty ClientIQ is returned.
     */
    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        int depth = parser.getDepth();
        int event = parser.getEventType();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)
                && event != XmlPullParser.END_DOCUMENT) {
            event = parser.next();
        }
        return new ClientIQ();
    }

}
