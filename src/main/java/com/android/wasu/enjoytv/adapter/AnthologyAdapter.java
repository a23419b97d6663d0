/*
 * Shows a list of SubBean entries as selectable text items in a RecyclerView and reports taps to
 * an optional listener together with the item's position and bean. The item layout is chosen once
 * for the whole adapter from assetType. Each bound row takes its text and selected state from its
 * bean. The list is kept by reference, so the caller's later changes to it appear only after the
 * adapter is notified.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.widget.adapter.OnRvItemClickListener;
import com.android.wasu.enjoytv.data.home.bean.SubBean;

import java.util.List;

public class AnthologyAdapter extends RecyclerView.Adapter<AnthologyAdapter.AnthologyViewHolder> {

    private Context context;

    private OnRvItemClickListener<SubBean> itemClickListener;

    private List<SubBean> list;

    private int assetType;

    public AnthologyAdapter(Context context, List<SubBean> programList, int assetType) {
        this.context = context;
        this.list = programList;
        this.assetType = assetType;
    }

    @Override
    public AnthologyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        // assetType 37 picks the tel layout, and any other value, including 0, uses the variety
        // layout. Because assetType is fixed at construction, every row in one adapter shares the
        // same layout.
        if (assetType == 37) {
            convertView = LayoutInflater.from(context).inflate(R.layout.demand_tel_anthology_item, parent, false);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.demand_variety_anthology_item, parent, false);
        }
        final AnthologyAdapter.AnthologyViewHolder holder = new AnthologyViewHolder(convertView);

        return holder;
    }


    @Override
    public void onBindViewHolder(final AnthologyViewHolder holder, final int position) {
        holder.text.setText(list.get(position).getName());
        // Marking the view selected lets the layout's state-based styling highlight the bean whose
        // isSelect is true.
        holder.text.setSelected(list.get(position).isSelect());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is captured when the row is bound, so if items move without a
                    // rebind, the tap reports the position and bean from that earlier bind.
                    itemClickListener.onItemClick(holder.itemView, position, list.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be built before data arrives.
        return list == null ? 0 : list.size();
    }

    public class AnthologyViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public AnthologyViewHolder(View itemView) {
            super(itemView);
            // Both item layouts must contain a TextView with id anthology_item_tv, or text is null
            // and binding fails.
            text = (TextView) itemView.findViewById(R.id.anthology_item_tv);
        }

    }

    /**
     * The click handler reads this field when a tap happens, so the listener can be set or
     * replaced after binding, and a null listener makes taps do nothing.
     */
    public void setItemClickListener(OnRvItemClickListener<SubBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
