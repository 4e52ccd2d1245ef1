package com.velreren.sdk.player.data;

/** A signed-in account: its user id and auth cookie. */
public class AccountParameter {
    public String uid;
    public String cookie;
}
