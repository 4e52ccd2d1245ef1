/*
 * Gson target for a paged article list. Because abstract is a Java keyword, the JSON key abstract
 * is mapped onto article_abstract.
 */
package com.obbetia.irredkey.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleListResp {

    public class ArticleData {
        public String title;
        public String subtitle;
        public String tag;
        public String thumbnail_url;
        public int articleid;
        public String router;
        @SerializedName("abstract")
        public String article_abstract;
        public int views;
        public int admires;
    }

    public int code;
    public String msg;
    public int hasMore;
    public List<ArticleData> data;
}
