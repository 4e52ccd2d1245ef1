/*
 * Holder for the TV platform account's user data. All fields are public, and the three setters
 * assign without checks.
 */
package com.obbetia.irredkey.data;

/** The TV-platform account's user (read and written with Gson). */
public class CoocaaUserInfo {
    public String open_id;
    public String nick_name;
    public String avatar;
    public String accessToken;
    public String userId;
    public int third_account;

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setThird_account(int third_account) { this.third_account = third_account; }
}
