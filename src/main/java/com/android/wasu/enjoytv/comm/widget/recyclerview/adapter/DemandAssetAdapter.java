/*
 * A RecyclerView adapter for on-demand asset cards. For each asset it fills a description line,
 * poster, title and Douban score, then sizes the card according to picForm. picForm must be set
 * through setPicForm before binding, because convert and setSize read it and pass it to
 * LinesUtils. A single LinesUtils instance is created the first time an item is bound, then reused
 * for every later card.
 */
package com.android.wasu.enjoytv.comm.widget.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.comm.widget.LinesUtils;
import com.android.wasu.enjoytv.comm.widget.recyclerview.holder.AssetHolder;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.classic.core.utils.StringUtil;

import java.util.List;

public class DemandAssetAdapter extends BaseQuickAdapter<AssetsBean, AssetHolder> {

    private LinesUtils util;
    /**
     * 2 = horizontal image, 3 = small image. The default 0 leaves the layout params from the item
     * layout unchanged.
     */
    private int picForm;

    public DemandAssetAdapter() {
        super(R.layout.common_assets_item);
    }

    @Override
    protected void convert(AssetHolder baseViewHolder, List<AssetsBean> beans, int position) {
        AssetsBean item = beans.get(position);
        // 节目类型37显示更新集数，其余显示看点
        if(item.getProgramType() == 37){
            if(StringUtil.isEmpty(item.getSubTitle())){
                baseViewHolder.des.setVisibility(View.GONE);
            }else{
                baseViewHolder.des.setVisibility(View.VISIBLE);
                baseViewHolder.des.setText(String.format("更新至第%s集",item.getSubTitle()));
            }
        }else{
            if(StringUtil.isEmpty(item.getViewPoint())){
                baseViewHolder.des.setVisibility(View.GONE);
            }else{
                baseViewHolder.des.setVisibility(View.VISIBLE);
                baseViewHolder.des.setText(item.getViewPoint());
            }
        }
        setSize(baseViewHolder);
        FrescoHelper.load(item.getImgUrl(), baseViewHolder.img);
        baseViewHolder.name.setText(item.getTitle());
        WasuUtil.setDouBanPoint(baseViewHolder.score,item.getPoint());

        // Created lazily and reused for every bind.
        if(null == util) {
            util = new LinesUtils();
        }
        // Receives the full list and the position, not only this item, so it can work with
        // neighbouring items.
        util.initialize(picForm, baseViewHolder.name, position, beans);
    }

    private void setSize(AssetHolder holder) {

        // 2：横图，3：小图
        if (picForm == 2){
            holder.img.setLayoutParams(WasuUtil.horizontalLP);
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(WasuUtil.horizontalLP.width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else if(picForm == 3){
            holder.img.setLayoutParams(WasuUtil.smallLP);
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(WasuUtil.smallLP.width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPicForm(int picForm) {
        this.picForm = picForm;
    }
}
