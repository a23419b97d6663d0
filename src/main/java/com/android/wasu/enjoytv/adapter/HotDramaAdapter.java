/*
 * Binds one list cell per special asset: the cover comes from the asset's first image, the name is
 * shown, and the number label is hidden.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.special.bean.SpecialAssetBean;
import com.classic.core.utils.DataUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HotDramaAdapter extends BaseHolderAdapter<SpecialAssetBean> {

    public HotDramaAdapter(Context context, List<SpecialAssetBean> data) {
        super(context, data);
    }

    @Override
    public int getContentView(int position) {
        return R.layout.paly_back_adapter;
    }

    @Override
    public void onInitView(View convertView, int position) {
        SimpleDraweeView cover = (SimpleDraweeView) get(convertView, R.id.play_back_cover);
        TextView num = (TextView) get(convertView, R.id.play_back_num);
        TextView name = (TextView) get(convertView, R.id.play_back_name);

        SpecialAssetBean data = getItem(position);
        // Stays empty when the asset has no images, and the empty value is still passed to
        // FrescoHelper.
        String url = "";
        if (!DataUtil.isEmpty(data.getImages())) {
            url = data.getImages().get(0).getUrl();
        }
        // Layout params are applied on every bind, so each cover gets the horizontal size.
        cover.setLayoutParams(WasuUtil.horizontalLayoutParams());
        FrescoHelper.load(url, cover);
        name.setText(data.getName());
        num.setVisibility(View.GONE);
    }
}
