/*
 * Holds one category's id, name, thumbnail URL and media type, read from the nested "items" map of
 * a response map.
 */
package com.obbetia.skyclientcenter.home.bean;

import java.util.Map;

public class ResourceCategoryBean {
    public int categoryId;
    public String categoryName;
    public String categoryThumb;
    public String mediaType;

    public enum CHANNEL {
        VOOLE_LIVE,
        VOOLE_VOD
    }

    public void setData(Map data) {
        try {
            Map items = (Map) data.get("items");
            if (items != null) {
                // Each value becomes text by concatenation, so a missing key becomes "null"; for
                // CATEGORY_ID that makes parseInt throw, which is caught and printed before any
                // field is assigned.
                categoryId = Integer.parseInt("" + items.get("CATEGORY_ID"));
                categoryName = "" + items.get("CATEGORY_NAME");
                categoryThumb = "" + items.get("PIC_URL");
                mediaType = "" + items.get("MEDIA_TYPE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
