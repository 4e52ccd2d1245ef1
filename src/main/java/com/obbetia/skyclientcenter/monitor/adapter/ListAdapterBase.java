/*
 * Base for adapters feeding HorizontalListView: subclasses supply the count and a view for each
 * index. They call notifyDataSetChanged to alert every observer registered on the private
 * DataSetObservable.
 */
package com.obbetia.skyclientcenter.monitor.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import com.obbetia.skyclientcenter.monitor.view.HorizontalListView;

public abstract class ListAdapterBase {

    private final DataSetObservable observable;

    protected ListAdapterBase() {
        this.observable = new DataSetObservable();
    }

    public abstract int getCount();

    /**
     * 获得对应位置的view
     */
    public abstract View getView(View view, int index, HorizontalListView parentView);

    /**
     * DataSetObservable throws on a null or already registered observer here, and on a null or
     * unregistered one in unregisterObserver.
     */
    public void registerObserver(DataSetObserver dataSetObserver) {
        this.observable.registerObserver(dataSetObserver);
    }

    public void unregisterObserver(DataSetObserver dataSetObserver) {
        this.observable.unregisterObserver(dataSetObserver);
    }

    protected void notifyDataSetChanged() {
        this.observable.notifyChanged();
    }

}
