/*
 * Fills one grid cell for a special-topic asset with a cover, a name and an optional episode
 * count. Clicking the cell opens the player through PlayerJumpHelper. The cover's size and the
 * image kind it prefers depend on the asset's program type.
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

public class SpecialAssetAdapter extends BaseHolderAdapter<SpecialAssetBean> {

    public SpecialAssetAdapter(Context context, List<SpecialAssetBean> childList) {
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
        final SpecialAssetBean asset = getItem(position);
        String cover = "";
        // Types 36 and 37 use the small layout and look for the first image of type 6. All other
        // types use the horizontal layout and look for type 2. Either way the first image is the
        // fallback when no match, or a match with an empty URL, is found. With no images at all,
        // cover stays "" and that value is passed to FrescoHelper.
        if (asset.getProgramType() == 37 || asset.getProgramType() == 36) {
            ivCover.setLayoutParams(WasuUtil.smallLayoutParams());
            if (!DataUtil.isEmpty(asset.getImages())) {
                for (AssetImageBean image : asset.getImages()) {
                    if (image.getType() == 6) {
                        cover = image.getUrl();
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
                for (AssetImageBean image : asset.getImages()) {
                    if (image.getType() == 2) {
                        cover = image.getUrl();
                        break;
                    }
                }
                if (TextUtils.isEmpty(cover)) {
                    cover = asset.getImages().get(0).getUrl();
                }
            }
        }
        FrescoHelper.load(cover, ivCover);

        // Only type 37 shows the count, as "更新至" + items + "集". For example, 12 items reads
        // 更新至12集. Every other type hides the view with GONE, so it takes no space.
        if (asset.getProgramType() == 37) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("更新至" + asset.getItems() + "集");
        } else {
            tvNum.setVisibility(View.GONE);
        }

        tvName.setText(asset.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an Activity for this cast to succeed. The values 3 and false
                // are passed to PlayerJumpHelper as they stand.
                PlayerJumpHelper.jump((Activity) context, 3, asset, false);
            }
        });
    }
}
