/*
 * Caches the title, "more" link and asset grid of one mango_tv_adapter row, so MangoTvAdapter can
 * bind without looking the views up again.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.widget.ui.MyGridView;

public class MangoTvViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public TextView tvMore;
    public MyGridView gridView;
    public MangoTvViewHolder(View itemView) {
        super(itemView);

        tvName = (TextView) itemView.findViewById(R.id.mango_name);
        tvMore = (TextView) itemView.findViewById(R.id.mango_more);
        gridView = (MyGridView) itemView.findViewById(R.id.mango_gridview);

    }
}
