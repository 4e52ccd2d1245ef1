package com.quaritra.iot.api.base;

/**具有多个可能值的状态接口*/
public interface StatableValueInf extends ValueInf {

    /**枚举所有可能值*/
    Object getStatuses();
    
}
