/*
 * Single-method callback that hands a PacketParser instance to onParsed.
 */
package com.priderio.callback;

import com.b.e.packet.PacketParser;

public interface ParsedResultCallback {
   void onParsed(PacketParser parser);
}
