/*
 * Response with a status code, a message and a list of brand id and name pairs.
 */
package com.obbetia.irredkey.activity.warranty.bean;

import java.util.List;

/**
 * 品牌信息
 */

public class WarrantyBrandBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String product_brand_id;
        public String product_brand;
    }
}
