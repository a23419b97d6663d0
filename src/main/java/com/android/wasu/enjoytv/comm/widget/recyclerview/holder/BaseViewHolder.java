package com.android.wasu.enjoytv.comm.widget.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of BaseQuickAdapter; subclasses look their views up in the constructor.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
