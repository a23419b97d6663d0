/*
 * Holds a hot-topic row view with no binding logic.
 */
package com.android.wasu.enjoytv.adapter;

import android.view.View;

public class HotTopicViewHolder extends HomeViewHolder {
    public HotTopicViewHolder(View itemView) {
        super(itemView);
    }
}
