/*
 * Declares serializable display names, one form without a Locale and one that takes a Locale.
 */
package com.quaritra.iot.api.base;

import java.io.Serializable;
import java.util.Locale;

/**
 * 可显示接口
 */
public interface Displayable extends Serializable {

    String getDisplayName();

    String getDisplayName(Locale locale);
}
