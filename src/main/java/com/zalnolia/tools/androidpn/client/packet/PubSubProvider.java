package com.zalnolia.tools.androidpn.client.packet;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Smack IQ provider for {@code <pubsub xmlns="http://jabber.org/protocol/pubsub">} replies:
 * {@code <subscriptions>} gives a PubSubResponse holding the subscribed node ids,
 * {@code <items node>} gives a PubSubRequest holding one Map per item ("id" plus the text of each
 * payload field). Anything else gives an empty PubSubResponse.
 */
public class PubSubProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        IQ result = null;
        Map item = null;
        int depth = parser.getDepth();
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)
                && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("subscriptions".equals(name)) {
                    result = new PubSubResponse();
                } else if ("subscription".equals(name) && result instanceof PubSubResponse) {
                    String node = parser.getAttributeValue("", "node");
                    String state = parser.getAttributeValue("", "subscription");
                    if (node != null && (state == null || "subscribed".equals(state))) {
                        ((PubSubResponse) result).items.add(node);
                    }
                } else if ("items".equals(name)) {
                    String node = parser.getAttributeValue("", "node");
                    result = new PubSubRequest(node != null ? node : "");
                } else if ("item".equals(name) && result instanceof PubSubRequest) {
                    item = new HashMap();
                    item.put("id", parser.getAttributeValue("", "id"));
                    ((PubSubRequest) result).items.add(item);
                } else if (item != null) {
                    // payload field: keep the text of leaf elements by name
                    String field = name;
                    event = parser.next();
                    if (event == XmlPullParser.TEXT) {
                        item.put(field, parser.getText());
                    } else {
                        continue;
                    }
                }
            } else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                item = null;
            }
            event = parser.next();
        }
        return result != null ? result : new PubSubResponse();
    }

}
