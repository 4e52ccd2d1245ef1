package com.obbetia.irredkey.data;

import java.util.List;

/**
 * A promotion (seckill) as the server sends it: price and the start, end and server times in
 * seconds. The same class is posted on the event bus with a code and a message.
 */
public class ActivityInfo {
    public int code;
    public String msg;
    public int activity_price;
    public long activity_start_tick;
    public long activity_end_tick;
    public long now_tick;
    public int total_number;
    public List<Integer> seckill_ids;
}
