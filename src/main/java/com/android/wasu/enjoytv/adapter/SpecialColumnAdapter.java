/*
 * Renders one special-topic column as a title, a "more" link and a grid of its assets. The grid is
 * filled by a SpecialAssetAdapter. Tapping "more" opens MoreAssetsActivity for the column's
 * channel.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.home.MoreAssetsActivity;
import com.android.wasu.enjoytv.comm.widget.ui.MyGridView;
import com.android.wasu.enjoytv.data.special.bean.SpecialColumnBean;
import com.classic.core.utils.DataUtil;

import java.util.List;

public class SpecialColumnAdapter extends BaseHolderAdapter<SpecialColumnBean> {


    public SpecialColumnAdapter(Context context, List<SpecialColumnBean> columnList) {
        super(context, columnList);
    }

    @Override
    public int getContentView(int position) {
        return R.layout.special_column_adapter;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView tvName = get(view, R.id.special_column_title);
        TextView tvMore = get(view, R.id.special_column_more);
        MyGridView gridView = get(view, R.id.special_column_gridview);
        final SpecialColumnBean cloumn = getItem(position);
        int type = 0;
        // The column count comes from the first asset's program type only. Types 36 and 37 give 3
        // columns. An empty or null list leaves type at 0, which gives 2 columns.
        if (!DataUtil.isEmpty(cloumn.getList())) {
            type = cloumn.getList().get(0).getProgramType();
        }
        if (type == 36 || type == 37) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(2);
        }
        // A new SpecialAssetAdapter is built on every bind for this column's list.
        SpecialAssetAdapter assetAdapter = new SpecialAssetAdapter(context, cloumn.getList());
        gridView.setAdapter(assetAdapter);
        tvName.setText(cloumn.getName());
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The channel id and column name are passed through, together with the value 99.
                MoreAssetsActivity.start(context, cloumn.getChId(), cloumn.getName(), 99);
            }
        });
    }
}
