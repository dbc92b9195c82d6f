package com.zalnolia.tools.androidpn.client.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Items of one pubsub node (XEP-0060 retrieve items):
 * {@code <pubsub xmlns="http://jabber.org/protocol/pubsub"><items node="path"/></pubsub>}.
 * In the reply, PubSubProvider fills items with one Map per {@code <item>}: "id" plus the text of
 * each payload field (title, summary, content, type, time).
 */
public class PubSubRequest extends IQ {

    private String path = "";
    public List items = new ArrayList();

    public PubSubRequest() {
    }

    public PubSubRequest(String path) {
        // The prefix is added only when missing, so it never doubles; a null path throws.
        if (!path.startsWith("/home/ermp/ewp_pubsub/")) {
            path = "/home/ermp/ewp_pubsub/".concat(path);
        }
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * With no items, all items of the node are asked for; otherwise only the listed item ids.
     */
    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<pubsub xmlns=\"http://jabber.org/protocol/pubsub\">");
        buf.append("<items node=\"").append(StringUtils.escapeForXML(path)).append("\"");
        if (items.isEmpty()) {
            buf.append("/>");
        } else {
            buf.append(">");
            for (Object item : items) {
                Object id = item instanceof Map ? ((Map) item).get("id") : item;
                buf.append("<item id=\"").append(StringUtils.escapeForXML(String.valueOf(id))).append("\"/>");
            }
            buf.append("</items>");
        }
        buf.append("</pubsub>");
        return buf.toString();
    }
}
