/*
 * Binds one asset bean to a list item's views. It picks the description text by program type,
 * sizes the item by the picFrom argument, then loads the image, title and score. The constructor
 * looks up the four child views once, so setData can run again each time the holder is reused for
 * another asset.
 */
package com.android.wasu.enjoytv.comm.widget.recyclerview.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.classic.core.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 通用Movie item
 */
public class AssetHolder extends BaseViewHolder {
    public TextView name;
    public TextView des;
    public SimpleDraweeView img;
    public TextView score;

    public AssetHolder(View pView) {
        super(pView);
        name = (TextView) pView.findViewById(R.id.cmn_assets_item_name_tv);
        des = (TextView) pView.findViewById(R.id.cmn_assets_item_series_tv);
        img = (SimpleDraweeView) pView.findViewById(R.id.cmn_assets_item_img);
        score = (TextView) pView.findViewById(R.id.cmn_assets_item_score);
    }

    public void setData(AssetsBean pAssets, int picFrom) {
        // Program type 37 shows the subtitle as an "updated to episode N" line, so subtitle "12"
        // gives 更新至第12集. Other types show the view point text instead. Either way an empty value
        // hides the description, so stale text from a previous bind is never left visible.
        if (pAssets.getProgramType() == 37) {
            if (StringUtil.isEmpty(pAssets.getSubTitle()))
                des.setVisibility(View.GONE);
            else {
                des.setVisibility(View.VISIBLE);
                des.setText(String.format("更新至第%s集", pAssets.getSubTitle()));
            }
        } else {
            if (StringUtil.isEmpty(pAssets.getViewPoint()))
                des.setVisibility(View.GONE);
            else {
                des.setVisibility(View.VISIBLE);
                des.setText(pAssets.getViewPoint());
            }
        }

        // Only picFrom 2 uses the horizontal layout params, and any other value falls back to the
        // small ones. The item view's width is set to the chosen image width, with its height
        // wrapping its content.
        if (picFrom == 2) {
            img.setLayoutParams(WasuUtil.horizontalLP);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(WasuUtil.horizontalLP.width, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            img.setLayoutParams(WasuUtil.smallLP);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(WasuUtil.smallLP.width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        FrescoHelper.load(pAssets.getImgUrl(), img);
        name.setText(pAssets.getTitle());
        WasuUtil.setDouBanPoint(score, pAssets.getPoint());
    }
}
