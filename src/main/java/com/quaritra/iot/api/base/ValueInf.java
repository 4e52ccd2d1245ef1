package com.quaritra.iot.api.base;

/**具有多个可能值的状态接口*/
public interface ValueInf {

    /**当前数据*/
    Object getCurrentData();
    
}
