/*
 * Empty public class with no fields, methods or constructor.
 */
package com.zalnolia.tools.androidpn.client.packet;

public class PacketMarker {
}
