/* Stand-in for the MultiType library (see b): a RecyclerView adapter with one binder per item class. */
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final List<Class<?>> classes = new ArrayList<>();
  private final List<b> binders = new ArrayList<>();
  private List<?> items = new ArrayList<>();

  public void register(Class<?> clazz, b binder) {
    int i = classes.indexOf(clazz);
    if (i >= 0) {
      binders.set(i, binder);
    } else {
      classes.add(clazz);
      binders.add(binder);
    }
  }

  public void setItems(List<?> items) {
    this.items = items;
  }

  public List<?> getItems() {
    return items;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    Class<?> c = items.get(position).getClass();
    // Registered classes are checked for assignability in registration order only, whereas
    // MultiType first looks for the item's exact class.
    for (int i = 0; i < classes.size(); i++) if (classes.get(i).isAssignableFrom(c)) return i;
    throw new IllegalStateException("no binder for " + c.getName());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    binders.get(holder.getItemViewType()).onBindViewHolder(holder, items.get(position));
  }
}
