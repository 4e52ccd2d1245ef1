/*
 * Holds a page of shops, with total, page index and page size, on top of BaseResp. A SkyShopDetail
 * can be built from an ObbetiaStoreBean, which stamps the current local time as its follow time.
 * It also carries activity and unread-count fields that Gson skips. Equality and hashing use
 * shop_code only, so sets and maps treat entries with the same code as one shop.
 */
package com.obbetia.irredkey.data;

import com.obbetia.irredkey.bean.ObbetiaStoreBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SkyStoreResp extends BaseResp{

    public int total;
    public int page_index;
    public int page_size;

    public List<SkyShopDetail> shops;

    public static  class SkyShopDetail {
        public String shop_code;
        public String shop_name;
        public String im_account;
        public String avatar;
        public List<String>	pics;
        public String follow_time;

        public SkyShopDetail(ObbetiaStoreBean bean){
            shop_code = bean.getStoreId();
            shop_name = bean.getStoreName();
            im_account = bean.getImAccount();
            avatar = bean.getImAvatar();
            pics = bean.getStoreUrls();
           // The follow time is the moment of creation, formatted as yyyy-MM-dd HH:mm:ss in the
           // default locale and time zone.
           SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            follow_time = sdf.format(new Date());
        }


        /**
         * Transient: kept in memory only, never read from or written to JSON.
         */
        public transient long  lastActiveTime = 0;
        public transient int   unReadMsgCnt = 0;


        /**
         * shop_code must be non-null before the object is hashed.
         */
        @Override
        public int hashCode() {
            return shop_code.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // Casts without a type check and compares only shop_code, so the argument must be a
            // non-null SkyShopDetail with a non-null code.
            return ((SkyShopDetail) obj).shop_code.equals(shop_code);
        }
    }

}
