/*
 * Binds RecommendBean items into one row layout with a cover image, name and score. The showType
 * set from outside picks the cover's layout params: 1 gives the horizontal size and any other
 * value the small size. It is read again for each row as it is bound, so it should be set before
 * the grid draws.
 */
package com.android.wasu.enjoytv.comm.widget.ui.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.BaseHolderAdapter;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.home.bean.RecommendBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendAdapter extends BaseHolderAdapter<RecommendBean> {
    /**
     * Defaults to 0, which onInitView treats like any value other than 1.
     */
    private int showType;
    public RecommendAdapter(Context context, List<RecommendBean> list) {
        super(context, list);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int getContentView(int position) {
        return R.layout.recommend_adapter;
    }

    @Override
    public void onInitView(View view, int position) {
        // Every position uses the same recommend_adapter layout, so these ids are always present.
        SimpleDraweeView iv_cover = get(view, R.id.recommend_assets_cover);
        TextView tv_name = get(view, R.id.recommend_assets_name);
        TextView iv_score = get(view, R.id.recommend_assets_score);
        RecommendBean recommendBean = getItem(position);
        if(showType == 1){
            iv_cover.setLayoutParams(WasuUtil.horizontalLayoutParams());
        }else{
            iv_cover.setLayoutParams(WasuUtil.smallLayoutParams());
        }
        // The image, name and score come from the same bean, so a reused row is fully overwritten.
        FrescoHelper.load(recommendBean.getImg(),iv_cover);
        tv_name.setText(recommendBean.getText());
        WasuUtil.setDouBanPoint(iv_score,recommendBean.getPoint());
    }
}
