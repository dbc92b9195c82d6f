package com.zalnolia.tools.androidpn.client.packet;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * IQ response carrying a raw item list that starts empty.
 * Subscriptions of the user (XEP-0060 retrieve subscriptions):
 * {@code <pubsub xmlns="http://jabber.org/protocol/pubsub"><subscriptions/></pubsub>}; in the
 * reply PubSubProvider fills items with the node id (path) of each subscribed node.
 */
public class PubSubResponse extends IQ {

    public List items = new ArrayList();

    public PubSubResponse() {
    }

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<pubsub xmlns=\"http://jabber.org/protocol/pubsub\">");
        if (items.isEmpty()) {
            buf.append("<subscriptions/>");
        } else {
            buf.append("<subscriptions>");
            for (Object node : items) {
                buf.append("<subscription node=\"").append(StringUtils.escapeForXML(String.valueOf(node)))
                        .append("\" subscription=\"subscribed\"/>");
            }
            buf.append("</subscriptions>");
        }
        buf.append("</pubsub>");
        return buf.toString();
    }
}
