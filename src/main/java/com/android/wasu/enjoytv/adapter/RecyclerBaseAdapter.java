/*
 * Base RecyclerView adapter that splits binding from click handling. Subclasses fill their views
 * in onBindHolder. onBindViewHolder then attaches click and long-click handlers to each item view,
 * and these pass the holder's current position to one OnItemClickListener. Both handlers check the
 * listener and itemClickEnable only when a tap happens, so changing either takes effect without
 * rebinding.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private boolean itemClickEnable = true;

    protected OnItemClickListener itemClickListener;

    public boolean getItemClickEnable() {
        return itemClickEnable;
    }

    public void setItemClickEnable(boolean itemClickEnable) {
        this.itemClickEnable = itemClickEnable;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        onBindHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && itemClickEnable) {
                    // The position is read at click time, so the index stays correct after items
                    // are inserted or moved. While a layout is pending it can be
                    // RecyclerView.NO_POSITION (-1).
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null && itemClickEnable) {
                    itemClickListener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning false leaves the long press unconsumed, so a normal click can still
                // follow on release and the listener may receive both callbacks.
                return false;
            }
        });
    }


    protected abstract void onBindHolder(VH holder, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public static interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

}
