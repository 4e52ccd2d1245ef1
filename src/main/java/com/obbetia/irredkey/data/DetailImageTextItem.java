/*
 * Gson target used by DetailResp for price and service detail blocks: title, text, picture URL,
 * type and size.
 */
package com.obbetia.irredkey.data;

public class DetailImageTextItem {

    public String title;
    public String content;
    public String pic_url;
    public int type;
    public String size;
}
