/*
 * Update payload pairing a version and its base version with a list of remote entries.
 */
package com.quaritra.iot.update;

import java.util.List;

public class IncrementUpdate {
    public int version;
    public int baseVersion;
    public List<Remoter> items;
}
