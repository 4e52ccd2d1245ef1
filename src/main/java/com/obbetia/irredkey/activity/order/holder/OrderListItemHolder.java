/*
 * Base for list row holders: createView builds the row once, bindData refills it per position.
 */
package com.obbetia.irredkey.activity.order.holder;

import android.content.Context;
import android.view.View;

public abstract class OrderListItemHolder<T> {

    public abstract void bindData(int position, T t, int listSize);

    public abstract View createView(Context context);

}
