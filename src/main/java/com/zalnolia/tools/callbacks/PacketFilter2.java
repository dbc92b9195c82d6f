/*
 * Smack packet listener that keeps a PushSession, a packet id and a sender id given to its
 * constructor; processPacket takes no action on any packet it receives.
 */
package com.zalnolia.tools.callbacks;

import com.zalnolia.tools.androidpn.client.PushSession;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

public class PacketFilter2 implements PacketListener {
    private final String packetId;
    final PushSession session;
    private final String from;

    public PacketFilter2(final PushSession session, final String id, final String fromId) {
        super();
        this.session = session;
        packetId = id;
        from = fromId;
    }

    public void processPacket(Packet packet) {
    }
}
