package com.velreren.tvapi.vrs.model;

import com.velreren.tvapi.tv2.model.Album;

/** An album built from VRS labels or collections, with its VIP terms. */
public class VrsAlbum extends Album {
    public String describe;
    public VipInfo vipInfo;

    /** How long the VIP right lasts (length type and value) and its DRM mark, or a package id. */
    public static class VipInfo {
        public String lengthType;
        public String lengthValue;
        public String drm;

        public VipInfo(ChannelLabel.SinaInfo sina) {
            this(sina.lengthType, sina.lengthValue, sina.drm);
        }

        public VipInfo(String lengthType, String lengthValue, String drm) {
            this.lengthType = lengthType;
            this.lengthValue = lengthValue;
            this.drm = drm;
        }
    }
}
