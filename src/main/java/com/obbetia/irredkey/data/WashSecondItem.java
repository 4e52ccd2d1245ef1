/*
 * Plain data holder for one service entry: its names, prices, sale-window ticks, counts, thumbnail
 * and region, plus isSelect and selectCount fields for selection state.
 */
package com.obbetia.irredkey.data;

public class WashSecondItem {

    public String sd_name;
    public int user_upper_service;
    public int activity_type;
    public int activity_price;
    public long activity_start_tick;
    public String unit;
    public int real_price;
    public long activity_end_tick;
    public long total_number;
    public int service_id;
    public long sell_number;
    public long sd_id;
    public int origin_price;
    public String service_thumbnail;
    public String region_code;
    public boolean isSelect;
    public int selectCount;


}
