/*
 * Callback that receives the BitStream chosen as the definition.
 */
package com.velreren.sdk.player.ui;

import com.velreren.sdk.player.BitStream;

public interface OnDefinitionSelectedListener {
    void onDefinitionSelected(BitStream bitStream);
}
