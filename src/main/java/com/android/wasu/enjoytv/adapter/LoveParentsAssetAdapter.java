/*
 * Fills each grid cell of one column with a cover image and name for a LoveParentsAssetBean, and
 * opens the player when a cell is tapped. Program types 36 and 37 get small cover params and
 * prefer an image of type 6. Other program types get horizontal params and prefer type 2. In both
 * cases the cover falls back to the first image. The episode count view is always hidden here.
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
import com.android.wasu.enjoytv.data.special.bean.LoveParentsAssetBean;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.utils.DataUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LoveParentsAssetAdapter extends BaseHolderAdapter<LoveParentsAssetBean> {
    public LoveParentsAssetAdapter(Context context, List<LoveParentsAssetBean> childList) {
        super(context, childList);
    }

    @Override
    public int getContentView(int position) {
        return R.layout.special_asset_adapter;
    }

    @Override
    public void onInitView(View view, int position) {
        SimpleDraweeView ivCover = get(view, R.id.special_asset_cover);
        TextView tvNum = get(view, R.id.special_asset_num);
        TextView tvName = get(view, R.id.special_asset_name);
        final LoveParentsAssetBean asset = getItem(position);

        // Stays empty when the asset has no images, and that empty string is still passed to
        // FrescoHelper.
        String cover = "";
        if (asset.getProgramType() == 36 || asset.getProgramType() == 37) {
            ivCover.setLayoutParams(WasuUtil.smallLayoutParams());
            if (!DataUtil.isEmpty(asset.getImages())) {
                // Takes the first match; for example, images of types [2, 6, 6] give the second
                // entry's URL for a type 36 asset.
                for (AssetImageBean item : asset.getImages()) {
                    if (item.getType() == 6) {
                        cover = item.getUrl();
                        break;
                    }
                }
                // Also reached when a matching image has an empty URL, in which case the first
                // image is used.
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
        tvNum.setVisibility(View.GONE);
        tvName.setText(asset.getName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the adapter's context to Activity, so the grid must be built with an
                // Activity context; 4 and false are passed through as is.
                PlayerJumpHelper.jump((Activity) context, 4, asset, false);
            }
        });
    }
}
