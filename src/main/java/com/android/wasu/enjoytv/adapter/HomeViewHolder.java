/*
 * Common base type that lets one home adapter return its different row holders.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeViewHolder extends RecyclerView.ViewHolder {

    public HomeViewHolder(View itemView) {
        super(itemView);
    }
}
