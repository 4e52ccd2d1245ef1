/*
 * Scratch card result: win flag, description text, card id and a list of Integer codes.
 */
package com.obbetia.video.data.redpacket;

import java.util.List;

public class Scratch {

    /**
     * 是否中奖
     */
    public boolean is_win;

    /**
     * 结果描述
     */
    public String result_desc;

    /**
     * 刮刮卡ID
     */
    public String ttgua_id;


    /**
     * 涂刮卡的记录
     */
    public List<Integer> codes;
}
