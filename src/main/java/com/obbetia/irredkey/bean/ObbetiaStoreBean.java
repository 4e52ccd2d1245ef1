/*
 * Serializable store record holding coordinates, contact and chat-account data and an image list.
 * setData fills most fields from a ResultItem under fixed keys. storeUrl, lastMessage,
 * unReadNumber, lastActiveTime, latitude and longitude are never set by setData, so only setters
 * or direct field access fill them.
 */
package com.obbetia.irredkey.bean;

import com.obbetia.common.ResultItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ObbetiaStoreBean implements Serializable {

	private static final long serialVersionUID = -2862764089082971629L;

    /**
     * Written by setData from lat and lng, with 0.0 passed as the default. The field is public and
     * also has getters, so both routes read the same value.
     */
    public double storeLatitude = 0.0;

    public double storeLongitude = 0.0;

    public long lastActiveTime = 0;

    /**
     * Kept apart from storeLatitude and storeLongitude: setData never writes this pair, so they
     * hold whatever a caller assigns.
     */
    public double latitude = 0.0;

    public double longitude = 0.0;

    private String storeId;
    private String storeUrl;
    private String storeName;
    private String storeAddress;
    private String storeMobile;
    private String lastMessage;
    private int unReadNumber;
    private List<String> storeUrls;
    /**
     * Kept as the string the result supplies, not computed from any of the coordinates here.
     */
    private String distance;

    private String imAccount;
    private String storeContact;
    private String imAvatar;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreMobile() {
        return storeMobile;
    }

    public void setStoreMobile(String storeMobile) {
        this.storeMobile = storeMobile;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnReadNumber() {
        return unReadNumber;
    }

    public void setUnReadNumber(int unReadNumber) {
        this.unReadNumber = unReadNumber;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public List<String> getStoreUrls() {
        return storeUrls;
    }

    public void setStoreUrls(List<String> storeUrls) {
        this.storeUrls = storeUrls;
    }

    public double getStoreLatitude() {
        return storeLatitude;
    }

    public void setStoreLatitude(double storeLatitude) {
        this.storeLatitude = storeLatitude;
    }

    public double getStoreLongitude() {
        return storeLongitude;
    }

    public void setStoreLongitude(double storeLongitude) {
        this.storeLongitude = storeLongitude;
    }

    public String getStoreContact() {
        return storeContact;
    }

    public void setStoreContact(String storeContact) {
        this.storeContact = storeContact;
    }

    public String getImAvatar() {
        return imAvatar;
    }

    public void setImAvatar(String imAvatar) {
        this.imAvatar = imAvatar;
    }

    /**
     * Overwrites each mapped field from result on every call, so calling it again refreshes the
     * bean in place. The image list is the one exception: it changes only when pics holds a
     * non-empty list.
     */
    public void setData(ResultItem result) {
        storeId = result.getString("shop_code");

        storeName = result.getString("shop_name");

        storeAddress = result.getString("address");

        storeLatitude = result.getDouble("lat", 0.0);
        storeLongitude = result.getDouble("lng", 0.0);

        storeContact = result.getString("contact_name");
        storeMobile = result.getString("contact_tel");

        imAccount = result.getString("im_account");

        imAvatar = result.getString("avatar");

        distance = result.getString("distance");

        // pics is used only when it is present and is not the literal string "null"; only then is
        // it cast to a list of strings.
        if (result.get("pics") != null) {
            if (!"null".equals(result.get("pics"))) {

                List<String> pics = (List<String>) result.get("pics");
                // A null or empty list leaves storeUrls as it was, possibly from an earlier
                // setData call. A non-empty list replaces it with a new ArrayList copy, so later
                // structural changes to the result's list do not reach this bean.
                if (pics != null && pics.size() > 0) {
                    List<String> tmpStoreUrls = new ArrayList<String>();
                    for (String s : pics) {
                        tmpStoreUrls.add(s);
                    }
                    storeUrls = tmpStoreUrls;
                }
            }
        }
    }
}
