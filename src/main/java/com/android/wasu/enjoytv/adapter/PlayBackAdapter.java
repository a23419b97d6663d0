/*
 * Shows HotDramaBean entries as horizontal cover cells titled with the folder name. The cover is
 * the first image if there is one, and no click handling or episode count is set.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.special.bean.HotDramaBean;
import com.classic.core.utils.DataUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PlayBackAdapter extends BaseHolderAdapter<HotDramaBean> {

    public PlayBackAdapter(Context context, List<HotDramaBean> assetList) {
        super(context, assetList);
    }

    @Override
    public int getContentView(int position) {
        return R.layout.paly_back_adapter;
    }

    @Override
    public void onInitView(View view, int position) {
        SimpleDraweeView ivCover = get(view, R.id.play_back_cover);
        TextView tvNum = get(view, R.id.play_back_num);
        TextView tvName = get(view, R.id.play_back_name);
        HotDramaBean asset = getItem(position);

        String cover = "";
        // No type matching here: the first image is used, and with no images the empty string is
        // loaded.
        if (!DataUtil.isEmpty(asset.getImages())) {
            cover = asset.getImages().get(0).getUrl();
        }
        ivCover.setLayoutParams(WasuUtil.horizontalLayoutParams());
        FrescoHelper.load(cover, ivCover);
        // The title comes from the folder name rather than an asset name.
        tvName.setText(asset.getFolderName());
        // Hidden on every bind, so the count view never shows in this list.
        tvNum.setVisibility(View.GONE);
    }
}
