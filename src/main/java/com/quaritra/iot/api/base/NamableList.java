package com.quaritra.iot.api.base;

import java.util.ArrayList;

/**
 * 基于Displayable接口的列表</br>
 */
public class NamableList<T extends Displayable> extends ArrayList<T> {
	
}
