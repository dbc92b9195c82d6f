package com.zalnolia.tools.androidpn.client.packet;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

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
}
