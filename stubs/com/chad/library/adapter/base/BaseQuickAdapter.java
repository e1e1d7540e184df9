/*
 * Inflates one layout per row, binds each row through convert, and forwards row clicks to the
 * listener.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BRVAH 2.x's BaseQuickAdapter, which no registry here serves: rows of one item
 * layout, each bound by convert, with row clicks. Only the members this app calls.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /** Replaces the rows; null clears them. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The adapter position goes to the listener unchanged because this stub has no header
            // views, whereas BRVAH subtracts its header count first.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, data.get(position));
    }
}
