/*
 * Immutable error value that the player passes to OnStateChangedListener.onError. The creator
 * gives it one of the three type constants, a code, an extra value and a message; toString prints
 * all four for logs.
 */
package com.velreren.sdk.player;

/** The player's own failures. */
final class SdkError implements ISdkError {
    static final int TYPE_DATA = 1;
    static final int TYPE_PLAYER = 2;
    static final int TYPE_NETWORK = 3;
    private final int code;
    private final int extra;
    private final int type;
    private final String msg;

    SdkError(int type, int code, int extra, String msg) {
        this.type = type;
        this.code = code;
        this.extra = extra;
        this.msg = msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public int getExtra() {
        return extra;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getDetailType() {
        // No detail type is tracked, so this is always 0.
        return 0;
    }

    @Override
    public String getMsgFromError() {
        return msg;
    }

    @Override
    public String toString() {
        return "SdkError{type=" + type + ", code=" + code + ", extra=" + extra + ", msg=" + msg + "}";
    }
}
