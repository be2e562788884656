// Stand-in for io.realm.RealmRecyclerViewAdapter (Realm's android-adapters): a RecyclerView
// adapter over query results; with autoUpdate it redraws when its results hear of a change.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean autoUpdate;
    private OrderedRealmCollection<T> data;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
        listen(data);
    }

    @SuppressWarnings("unchecked")
    private void listen(OrderedRealmCollection<T> collection) {
        if (autoUpdate && collection instanceof RealmResults) {
            ((RealmResults<T>) collection).addChangeListener(results -> {
                if (data == results) {
                    // Any change redraws the whole list, whereas Realm's adapter reports only the
                    // inserted, deleted and changed ranges.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public OrderedRealmCollection<T> getData() {
        return data;
    }

    public T getItem(int index) {
        return data != null && data.isValid() && index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return data != null && data.isValid() ? data.size() : 0;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        this.data = data;
        listen(data);
        notifyDataSetChanged();
    }
}
