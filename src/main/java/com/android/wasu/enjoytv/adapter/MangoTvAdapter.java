/*
 * Lists special columns vertically, each row with a title, a "more" link and a grid filled by a
 * MangoAssetAdapter. The list is held by reference, not copied, so the caller's changes appear
 * after a notify.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.home.MoreAssetsActivity;
import com.android.wasu.enjoytv.data.special.bean.SpecialColumnBean;
import com.classic.core.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class MangoTvAdapter extends RecyclerView.Adapter<MangoTvViewHolder> {

    private Context context;
    private List<SpecialColumnBean> mangoList = new ArrayList<>();

    public MangoTvAdapter(Context context, List<SpecialColumnBean> mangoList) {
        this.context = context;
        this.mangoList = mangoList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows instead of failing.
        if (!DataUtil.isEmpty(mangoList)) {
            return mangoList.size();
        }
        return 0;
    }

    @Override
    public MangoTvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MangoTvViewHolder(LayoutInflater.from(context).inflate(R.layout.mango_tv_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MangoTvViewHolder holder, int position) {
        final SpecialColumnBean cloumn = mangoList.get(position);
        // Reads the first asset of the column, so every bound column must have at least one asset;
        // type 36 or 37 gives three grid columns, otherwise two.
        int contentType = cloumn.getList().get(0).getProgramType();
        if (contentType == 36 || contentType == 37) {
            holder.gridView.setNumColumns(3);
        } else {
            holder.gridView.setNumColumns(2);
        }
        // A fresh child adapter on each bind keeps a recycled row from showing another column's
        // assets.
        MangoAssetAdapter assetAdapter = new MangoAssetAdapter(context, cloumn.getList());
        holder.gridView.setAdapter(assetAdapter);
        holder.tvName.setText(cloumn.getName());
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full list for the column bound to this row.
                MoreAssetsActivity.start(context, cloumn.getChId(), cloumn.getName(), 9);
            }
        });
    }


}
