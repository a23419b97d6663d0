/*
 * Lists the sub-items of one program in a RecyclerView, choosing a grid or list row layout by
 * program type and marking each row as downloaded, downloading or neither. The program type and
 * download title are read during view creation and binding, so they must be set before the list is
 * shown or refreshed. Taps are passed to an optional listener along with the row's position and
 * item.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.widget.adapter.OnRvItemClickListener;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.data.home.bean.BeanUtils;
import com.android.wasu.enjoytv.data.home.bean.SubBean;

import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.DialogViewHolder> {
    private Context context;
    private List<SubBean> subList;
    private String downloadTitle;
    /**
     * Zero until setProgramType is called; 37 selects the grid layout and series-name parsing.
     */
    private int programType;
    private OnRvItemClickListener<SubBean> itemClickListener;

    public DialogAdapter(Context context, List<SubBean> subList) {
        this.context = context;
        this.subList = subList;
    }

    public void setDownloadTitle(String downloadTitle) {
        this.downloadTitle = downloadTitle;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    @Override
    public int getItemCount() {
        // subList is read directly, so it must not be null.
        return subList.size();
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        if (programType == 37){
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_anthology_grid_item,parent,false);
        }else {
            convertView  = LayoutInflater.from(context).inflate(R.layout.offline_anthology_list_item,parent,false);
        }
        return new DialogViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final DialogViewHolder holder, final int position) {
        final SubBean sub = subList.get(position);
        String name;
        // With no download title every row shows its own name; with one, movie types show that
        // title on every row and other types still show the item's name.
        if (TextUtils.isEmpty(downloadTitle)){
            name = sub.getName();
        }else {
            if (ConstantValues.isTypeMovie(programType)) {
                name = downloadTitle;
            } else {
                name = sub.getName();
            }
        }
        // For type 37 the chosen name goes through BeanUtils.parseSeriesName before display.
        if(37 == programType){
            name = BeanUtils.parseSeriesName(name);
        }
        holder.text.setText(name);
        // State 2 shows the finished icon and state 1 the in-progress icon; any other state clears
        // the image with resource 0, so a recycled row keeps no stale icon.
        if (sub.getDownloadState() == 2){
            holder.img.setImageResource(R.mipmap.icon_offline_download_end);
        }else if (sub.getDownloadState() == 1){
            holder.img.setImageResource(R.mipmap.icon_offline_download_ing);
        }else {
            holder.img.setImageResource(0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // position is the value captured at bind time, and the item is read from
                    // subList again at that index when tapped.
                    itemClickListener.onItemClick(holder.itemView, position, subList.get(position));
                }
            }
        });

    }

    public class DialogViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView img;
        public DialogViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.offline_item_tv);
            img = (ImageView) itemView.findViewById(R.id.offline_item_iv);
        }
    }


    public void setItemClickListener(OnRvItemClickListener<SubBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
