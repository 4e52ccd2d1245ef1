package com.velreren.tvapi.vrs.model;

import java.util.List;

public class VipPlayList {
    public List<ListAlbum> albumList;

    public List<ListAlbum> getAlbumList() {
        return albumList;
    }

    public static class ListAlbum {
        public String qid;
        public String mPid;
        public String cname;
    }
}
