/*
 * Extends features with multi-state toggling (to the next state, to an index or to a value), plus
 * the list of all states and the current data.
 */
package com.quaritra.iot.api.base;

/**
 * 可切换状态的功能项接口</br>
 */
public interface FeatureStatableInf extends FeatureInf, IndicationInf {

    boolean isToggleAble();
    
    /**切换到下一个状态*/
    Object toggleOpposite();

    /**切换到指定状态*/
    Object toggleIndex(Integer index);

    /**切换到指定状态*/
    Object toggleValue(Object value);
    
    /**所有状态列表*/
    Object[] getSatuses();

    /**当前数据*/
    Object getData();
}
