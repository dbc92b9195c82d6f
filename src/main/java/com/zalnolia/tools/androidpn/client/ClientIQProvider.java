package com.zalnolia.tools.androidpn.client;

import org.jivesoftware.smack.provider.IQProvider;

public class ClientIQProvider implements IQProvider {

    /**
     * Takes no arguments and holds no state.
     */
    public ClientIQProvider() {
        super();
    }

}
