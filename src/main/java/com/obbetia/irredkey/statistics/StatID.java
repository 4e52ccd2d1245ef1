/*
 * Plain string constants used as analytics event ids. The values are what gets reported, so a
 * field can be renamed freely, but changing a value starts a new event series. Every value in the
 * list is distinct, and nothing here checks that a new one is.
 */
package com.obbetia.irredkey.statistics;

/** Analytics event ids. */
public class StatID {
    /**
     * The fields are in alphabetical order by name; nothing depends on that order.
     */
    public static final String AddBrand = "add_brand";
    public static final String AppWidgetAdd = "app_widget_add";
    public static final String AppWidgetEnter = "app_widget_enter";
    public static final String BrandListUpdate = "brand_list_update";
    public static final String CircleStayCost = "circle_stay_cost";
    public static final String CodeSetDownLoad = "code_set_down_load";
    public static final String CodeSetSave = "code_set_save";
    public static final String CommonClick = "common_click";
    public static final String DeviceTypeClick = "device_type_click";
    public static final String FunctionClick = "function_click";
    public static final String InstallStayCost = "install_stay_cost";
    public static final String IntegralMallLoadCost = "integral_mall_load_cost";
    public static final String IntegralMallStayCost = "integral_mall_stay_cost";
    public static final String MyCouponsStayCost = "my_coupons_stay_cost";
    public static final String RepairLoadCost = "repair_load_cost";
    public static final String RepairStayCost = "repair_stay_cost";
    public static final String StartPageAction = "start_page_action";
    public static final String WebNoticeEvent = "web_notice_event";
    public static final String WebStartShare = "web_start_share";
    public static final String WisdomMallStayCost = "wisdom_mall_stay_cost";
}
