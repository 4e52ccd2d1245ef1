package com.velreren.tvapi.vrs.model;

/** One label of a channel page; itemKvs holds its key/values. */
public class ChannelLabel {
    public String itemName;
    public String itemType;
    public ItemKvs itemKvs;

    public boolean isVipTags() {
        return "VIP".equals(itemType);
    }

    public static class ItemKvs {
        public String vip_dataId;
        public String vip_dataType;
        public String vrs_library_id;
        public String vipSource = "";
        public String vip_lengthType;
        public String vip_lengthValue;
        public String vipDrm;
        public String vip_name;
        public String vip_desc;
        public SinaInfo sinaInfo;

        public SinaInfo getSinaInfo() {
            return sinaInfo;
        }
    }

    /** VIP terms of an item sourced from the partner site. */
    public static class SinaInfo {
        public String lengthType;
        public String lengthValue;
        public String drm;
    }
}
