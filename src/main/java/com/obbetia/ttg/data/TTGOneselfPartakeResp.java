/*
 * Holds one page of the user's own purchases: each entry gives how many times were bought, the
 * order time and its buy codes.
 */
package com.obbetia.ttg.data;

import java.util.List;

public class TTGOneselfPartakeResp {

    public int code;
    public int has_more;
    public String msg;
    public List<OneselfPartake> data;

    public class OneselfPartake {

        public int buy_times;
        public String order_time;
        public List<Integer> buy_code;


    }

}
