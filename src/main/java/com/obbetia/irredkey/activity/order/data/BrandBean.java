/*
 * Holds a reply that lists product brands by id and name, plus three fixed brand id strings that
 * callers can compare against.
 */
package com.obbetia.irredkey.activity.order.data;

import java.io.Serializable;
import java.util.List;

public class BrandBean {

    public static final String BRAND_OBBETIA = "0";
    public static final String BRAND_COOCAA = "1";
    /**
     * Brand ids are Strings, so compare them to these constants with equals rather than ==.
     */
    public static final String BRAND_OTHER = "-1";

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public String product_brand_id;
        public String product_brand;
    }
}
