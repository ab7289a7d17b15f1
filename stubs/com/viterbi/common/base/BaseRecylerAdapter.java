// Stands in for the maker's base library (com.viterbi.common): RecyclerView adapter with item click.
package com.viterbi.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<BaseRecylerAdapter.BaseRecylerViewHolder> {
    protected Context context;
    protected List<T> data;
    private final int layoutId;
    private OnItemClickLitener onItemClickLitener;

    public BaseRecylerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public void setOnItemClickLitener(OnItemClickLitener l) { onItemClickLitener = l; }

    @Override
    public BaseRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecylerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecylerViewHolder holder, int position) {
        T item = data.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickLitener != null) onItemClickLitener.onItemClick(v, holder.getAdapterPosition(), item);
        });
        onBind(holder, position, item);
    }

    protected abstract void onBind(BaseRecylerViewHolder holder, int position, T item);

    @Override
    public int getItemCount() { return data == null ? 0 : data.size(); }

    public interface OnItemClickLitener { void onItemClick(View view, int position, Object data); }

    public static class BaseRecylerViewHolder extends RecyclerView.ViewHolder {
        public BaseRecylerViewHolder(View itemView) { super(itemView); }

        public <V extends View> V getView(int id) { return itemView.findViewById(id); }

        public void setText(int id, String s) { ((TextView) getView(id)).setText(s); }
    }
}
