package com.obbetia.video.aiqiyi;

/**
 * Posted to the main-looper handler after a bitstream change.
 */
class BitStreamChangedTask2 implements Runnable {
    final BitStreamChangeListener2 bitStreamChangeListener;

    BitStreamChangedTask2(BitStreamChangeListener2 outerclaz) {
        bitStreamChangeListener = outerclaz;
    }

    @Override
    public void run() {
    }
}
