/*
 * Data holder for a store's message text, time, picture URLs and posting store; its setters and
 * getters pass values through unchanged.
 */
package com.obbetia.irredkey.bean;

import java.util.List;

/** A message posted by a nearby store, with its pictures. */
public class NearMessageBean {
    private String id;
    private String content;
    private String time;
    private List<String> imageUrls;
    /**
     * The store object behind the message, null until set.
     */
    private ObbetiaStoreBean storeBean;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    /**
     * Returns the stored list itself, so a caller's changes show in this bean; null until set.
     */
    public List<String> getImageUrls() { return imageUrls; }
    public void setImageUrls(List<String> imageUrls) { this.imageUrls = imageUrls; }
    public ObbetiaStoreBean getStoreBean() { return storeBean; }
    public void setStoreBean(ObbetiaStoreBean storeBean) { this.storeBean = storeBean; }
}
