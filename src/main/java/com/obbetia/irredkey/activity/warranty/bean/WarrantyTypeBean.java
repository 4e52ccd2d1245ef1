/*
 * Response with a status code, a message and a list of product types, each tied to a brand id.
 */
package com.obbetia.irredkey.activity.warranty.bean;

import java.util.List;

/**
 * 产品类型
 */

public class WarrantyTypeBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String product_brand_id;
        public String product_type_id;
        public String product_type;
    }
}
