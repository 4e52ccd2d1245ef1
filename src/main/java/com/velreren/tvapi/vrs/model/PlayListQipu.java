package com.velreren.tvapi.vrs.model;

public class PlayListQipu {
    public VipPlayList vipPlayList;

    public VipPlayList getVipPlayList() {
        return vipPlayList;
    }
}
