/*
 * Fills each row of a ranked hot-search list with a rank badge, derived from the row position, and
 * the search term at that position.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;

import java.util.List;

public class SearchHotAdapter extends BaseHolderAdapter<String> {
    public SearchHotAdapter(Context context, List<String> hotList) {
        super(context, hotList);
    }

    @Override
    public int getContentView(int position) {
        return R.layout.search_hot_adapter;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView tvReak = get(view, R.id.search_hot_rank);
        TextView tvTag = get(view, R.id.searct_hot_tag);
        String tag = getItem(position);
        // The rank is one-based and padded with spaces: position 0 shows " 1 " and position 7
        // shows " 8 ".
        tvReak.setText(" " + (position + 1) + " ");
        // Only positions 0 to 2 get their own badge background, and every later row shares
        // icon_hot_other; for example position 5 shows " 6 " on icon_hot_other.
        switch (position) {
            case 0:// first
                tvReak.setBackgroundResource(R.mipmap.icon_hot_1);
                break;
            case 1:// second
                tvReak.setBackgroundResource(R.mipmap.icon_hot_2);
                break;
            case 2:// third
                tvReak.setBackgroundResource(R.mipmap.icon_hot_3);
                break;
            default:
                tvReak.setBackgroundResource(R.mipmap.icon_hot_other);
                break;
        }
        tvTag.setText(tag);
    }
}
