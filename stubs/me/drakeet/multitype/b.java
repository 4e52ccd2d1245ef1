/*
 * Stand-in for the MultiType library's item binder (not served by any registry), under the shrunk
 * name its callers use. Binders override either onCreateViewHolder/onBindViewHolder or their
 * shrunk names b/a; the adapter calls the first pair, which hands on to the second.
 */
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class b {
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return b(inflater, parent);
  }

  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    a(holder, item);
  }

  protected RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
    throw new UnsupportedOperationException(getClass().getName() + " makes no view holder");
  }

  protected void a(RecyclerView.ViewHolder holder, Object item) {
    throw new UnsupportedOperationException(getClass().getName() + " binds nothing");
  }
}
