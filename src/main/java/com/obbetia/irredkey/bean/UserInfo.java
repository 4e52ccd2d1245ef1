/*
 * Serializable profile of the signed-in user. Most identity fields are public and also have
 * setters, so code can write them either way. The private fields change only through their
 * setters.
 */
package com.obbetia.irredkey.bean;

import java.io.Serializable;

/** The logged-in user's profile, kept in UserInfoCenter (and saved with it). */
public class UserInfo implements Serializable {
    /**
     * A fixed serial version ties saved copies to this field layout; change it when fields change
     * incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * userId through inviteCode are public, so Gson or any caller can fill them directly, skipping
     * the setters, which only assign.
     */
    public String userId;
    /**
     * The access token is public, so any holder of this object can read or replace it.
     */
    public String accessToken;
    public String mobile;
    public String nick_name;
    public String avatar;
    public String open_id;
    public int third_account;
    public String inviteCode;
    private String slogan;
    private String idcard;
    /**
     * Gender is stored as an int; the meaning of each value is set by the code that writes it.
     */
    private int gender;
    private String birthday;
    /** Wallet balance in yuan, as shown. */
    public String totalMoney;
    /** Number of coupons, as shown. */
    public String coupons;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getNick_name() { return nick_name; }
    public void setNick_name(String nick_name) { this.nick_name = nick_name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setOpen_id(String open_id) { this.open_id = open_id; }
    public int getThird_account() { return third_account; }
    public void setThird_account(int third_account) { this.third_account = third_account; }
    public String getInviteCode() { return inviteCode; }
    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
    public void setSlogan(String slogan) { this.slogan = slogan; }
    public void setIdcard(String idcard) { this.idcard = idcard; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
}
