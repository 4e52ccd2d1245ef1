/*
 * Reply whose data is a list of T under BaseResp's header.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class DataBaseResp<T> extends BaseResp {
    public List<T> data;
}
