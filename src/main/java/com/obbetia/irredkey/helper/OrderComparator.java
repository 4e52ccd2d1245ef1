/*
 * Sorts OrderBean objects by timeTick, newest first, for MyOrdersManager.buildOrderList. Equal
 * ticks compare as 0.
 */
package com.obbetia.irredkey.helper;

import com.obbetia.irredkey.bean.OrderBean;

import java.util.Comparator;

class OrderComparator implements Comparator {
    final MyOrdersManager manager;

    @Override
    public int compare(Object first, Object second)
    {
        return compareByTime((OrderBean)first, (OrderBean)second);
    }

    // newest orders first
    public int compareByTime(OrderBean first, OrderBean second)
    {
        long firstTime;
        long secondTime;
        firstTime = first.timeTick;
        secondTime = second.timeTick;
        // For example, first=200 and second=100 returns -1, so the later order comes first.
        // Explicit comparisons avoid the overflow that subtracting two longs into an int could
        // cause.
        if(secondTime < firstTime){
        	return -1;
        }else if(secondTime == firstTime){
        	return 0;
        }
        else{
        	return 1;
        }
      
    }

    OrderComparator(MyOrdersManager ordersManager)
    {
        manager = ordersManager;
    }
}
