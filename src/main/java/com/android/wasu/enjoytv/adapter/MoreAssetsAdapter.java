/*
 * Binds SpecialAssetBean entries into cells of a more-assets list with a cover, a name and, for
 * program type 37, an episode counter. Unlike the column adapters, it picks cover size and
 * preferred image type from the caller-set picFrom rather than from each asset's program type. No
 * click handling is attached here.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.special.bean.AssetImageBean;
import com.android.wasu.enjoytv.data.special.bean.SpecialAssetBean;
import com.classic.core.utils.DataUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MoreAssetsAdapter extends BaseHolderAdapter<SpecialAssetBean> {
    /**
     * Defaults to 0, which gives horizontal covers; only 3 gives small covers. It is read in
     * onInitView, so a change shows only on cells bound afterwards.
     */
    private int picFrom = 0;

    public MoreAssetsAdapter(Context context, List<SpecialAssetBean> list) {
        super(context, list);
    }

    public void setPicFrom(int picFrom) {
        this.picFrom = picFrom;
    }

    @Override
    public int getContentView(int position) {
        return R.layout.more_assets_adapter;
    }

    @Override
    public void onInitView(View view, int position) {
        SimpleDraweeView ivCover = get(view, R.id.more_asset_cover);
        TextView tvNum = get(view, R.id.more_asset_num);
        TextView tvName = get(view, R.id.more_asset_name);
        SpecialAssetBean asset = getItem(position);

        String cover = "";
        // picFrom 3 prefers an image of type 6, any other value prefers type 2; both fall back to
        // the first image when there is no match or the match has an empty URL.
        if (picFrom == 3) {
            ivCover.setLayoutParams(WasuUtil.smallLayoutParams());
            if (!DataUtil.isEmpty(asset.getImages())) {
                for (AssetImageBean item : asset.getImages()) {
                    if (item.getType() == 6) {
                        cover = item.getUrl();
                        break;
                    }
                }
                if (TextUtils.isEmpty(cover)) {
                    cover = asset.getImages().get(0).getUrl();
                }
            }
        } else {
            ivCover.setLayoutParams(WasuUtil.horizontalLayoutParams());
            if (!DataUtil.isEmpty(asset.getImages())) {
                for (AssetImageBean item : asset.getImages()) {
                    if (item.getType() == 2) {
                        cover = item.getUrl();
                        break;
                    }
                }
                if (TextUtils.isEmpty(cover)) {
                    cover = asset.getImages().get(0).getUrl();
                }
            }
        }
        FrescoHelper.load(cover, ivCover);
        // For example, 20 items reads 更新至20集; other program types hide the counter so a recycled
        // cell is reset.
        if (asset.getProgramType() == 37) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("更新至" + asset.getItems() + "集");
        } else {
            tvNum.setVisibility(View.GONE);
        }
        tvName.setText(asset.getName());
    }
}
