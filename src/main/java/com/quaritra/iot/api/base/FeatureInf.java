package com.quaritra.iot.api.base;

/**
 * 功能项接口</br>
 */
public interface FeatureInf extends Displayable, Indexable {

    /**切换状态*/
    Object toggle();
}
