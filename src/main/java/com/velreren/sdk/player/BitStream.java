package com.velreren.sdk.player;

/** A stream quality; definition is the number the play-address reply gives it (vd). */
public enum BitStream {
    BITSTREAM_STANDARD(1),
    BITSTREAM_HIGH(2),
    BITSTREAM_720P(4),
    BITSTREAM_720P_DOLBY(14),
    BITSTREAM_720P_H265(17),
    BITSTREAM_1080P(5),
    BITSTREAM_1080P_DOLBY(15),
    BITSTREAM_1080P_H265(18),
    BITSTREAM_4K(10),
    BITSTREAM_4K_DOLBY(16),
    BITSTREAM_4K_H265(19);

    private final int definition;

    BitStream(int definition) {
        this.definition = definition;
    }

    public int getDefinition() {
        return definition;
    }

    /** The stream of a definition number, or null. */
    public static BitStream fromDefinition(int definition) {
        for (BitStream b : values()) {
            if (b.definition == definition) {
                return b;
            }
        }
        return null;
    }
}
