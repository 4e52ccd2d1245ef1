/*
 * Holds a payment result: code and msg give the call status, while data gives the total and cash
 * fees, result text, end time and bank type.
 */
package com.obbetia.ttg.data;

public class TTGWXPayResultResp {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int total_fee;
        public String result;
        public String time_end;
        public String bank_type;
        public int cash_fee;
    }
}
