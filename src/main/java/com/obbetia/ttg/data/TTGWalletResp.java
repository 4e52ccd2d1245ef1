/*
 * Holds one page of wallet entries with the wallet totals and a check value; each entry carries
 * its type, transaction way, code, remark and amount.
 */
package com.obbetia.ttg.data;

import java.util.List;

public class TTGWalletResp {

    public int code;
    public String msg;
    public int has_more;
    public int check;
    public int total_money;//钱包的总钱
    public int total_getcash;
    public List<DataBean> data;

    /**
     * One wallet entry. insert_tick is a long, in seconds.
     */
    public static class DataBean {
        public long insert_tick;
        public String remark;
        public int detail_type;
        public int transaction_way;
        public String detail_code;
        public int money;
    }
}
