/*
 * Binds SpecialAssetBean items into the grid cells of a MangoTvAdapter column. Each cell gets a
 * cover URL, a cover size set by program type, an episode counter for type 37, and a tap handler
 * that calls PlayerJumpHelper. Cover selection follows the same rule as LoveParentsAssetAdapter: a
 * type 6 image for program types 36 and 37, a type 2 image otherwise, else the first image.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.special.bean.AssetImageBean;
import com.android.wasu.enjoytv.data.special.bean.SpecialAssetBean;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.utils.DataUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MangoAssetAdapter extends BaseHolderAdapter<SpecialAssetBean> {

    public MangoAssetAdapter(Context context, List<SpecialAssetBean> assetList) {
        super(context, assetList);
    }

    @Override
    public int getContentView(int position) {
        return R.layout.mango_asset_adapter;
    }

    @Override
    public void onInitView(View view, int position) {
        SimpleDraweeView ivCover = get(view, R.id.mango_asset_cover);
        TextView tvNum = get(view, R.id.mango_asset_num);
        TextView tvName = get(view, R.id.mango_asset_name);
        final SpecialAssetBean asset = getItem(position);
        // Stays empty if the asset has no images; the empty string still goes to
        // FrescoHelper.load.
        String cover = "";
        if (asset.getProgramType() == 36 || asset.getProgramType() == 37) {
            ivCover.setLayoutParams(WasuUtil.smallLayoutParams());
            if (!DataUtil.isEmpty(asset.getImages())) {
                for (AssetImageBean item : asset.getImages()) {
                    if (item.getType() == 6) {
                        cover = item.getUrl();
                        break;
                    }
                }
                // Also reached when the preferred image exists but has an empty URL.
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
        // For example, getItems() of 12 shows 更新至12集; other types hide the counter so a recycled
        // cell does not keep a stale count.
        if (asset.getProgramType() == 37) {          // 电视剧
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("更新至" + asset.getItems() + "集");
        } else {
            tvNum.setVisibility(View.GONE);
        }
        tvName.setText(asset.getName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isShowAnthology = false;        // 是否展示剧集
                // The click reads the content type, not the program type used for layout above, so
                // the two decisions can differ for the same asset.
                int conteneType = asset.getContentType();
                if (conteneType == 36 || conteneType == 37) {
                    // 电视剧或者专辑
                    isShowAnthology = true;
                }
                // Passes 1 here, where LoveParentsAssetAdapter passes 4; the context must be an
                // Activity for the cast.
                PlayerJumpHelper.jump((Activity) context, 1, asset, isShowAnthology);
            }
        });
    }
}
