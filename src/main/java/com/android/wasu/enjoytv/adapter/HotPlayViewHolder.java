/*
 * Binds one home-page module of hot programmes: a header with the module name and picture, plus a
 * two-column grid of its items. The constructor looks up all child views once. onBindViewHolder
 * then copies the module's items into assetsList, fills the header and builds a fresh grid
 * adapter. It wires two clicks: a grid item click records the click and hands the item to
 * PlayerJumpHelper, and a header click records a "more" click and opens PlayBackActivity for the
 * module.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.home.PlayBackActivity;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.data.home.bean.HotPlayBean;
import com.android.wasu.enjoytv.datacollection.DCUtils;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.utils.DataUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HotPlayViewHolder extends HomeViewHolder {
    private LinearLayout llBig;
    private LinearLayout mLlAssetsModule;
    private SimpleDraweeView ivModulePic;
    private ImageView ivMore;
    private TextView tvModuleName;
    private SimpleDraweeView ivBigImg;
    private TextView tvBigName;
    private RelativeLayout ralyIntro;
    private TextView tvBigDetail;
    private TextView tvBigSeries;
    private GridView mGvAssets;
    private Activity mActivity;
    /**
     * Backing list for the grid, reused across binds; it is cleared and refilled on each
     * onBindViewHolder so it mirrors only the module currently bound.
     */
    private List<HotPlayBean.ListBean> assetsList = new ArrayList<>();

    /**
     * The large-image view gets its layout params from WasuUtil.bigLayoutParams() here, although
     * onBindViewHolder hides the large block on every bind.
     */
    public HotPlayViewHolder(View itemView, Activity activity) {
        super(itemView);
        mActivity = activity;
        llBig = (LinearLayout) itemView.findViewById(R.id.home_assets_big_ll);
        mLlAssetsModule = (LinearLayout) itemView.findViewById(R.id.home_assets_module_ll);
        ivModulePic = (SimpleDraweeView) itemView.findViewById(R.id.home_assets_module_pic_iv);
        ivMore = (ImageView) itemView.findViewById(R.id.home_assets_module_more_img);
        tvModuleName = (TextView) itemView.findViewById(R.id.home_assets_module_name_tv);

        ivBigImg = (SimpleDraweeView) itemView.findViewById(R.id.home_assets_big_img);
        ivBigImg.setLayoutParams(WasuUtil.bigLayoutParams());
        tvBigName = (TextView) itemView.findViewById(R.id.home_assets_big_name_tv);
        ralyIntro = (RelativeLayout) itemView.findViewById(R.id.home_assets_big_intro_raly);
        tvBigDetail = (TextView) itemView.findViewById(R.id.home_assets_big_detail_tv);
        tvBigSeries = (TextView) itemView.findViewById(R.id.home_assets_big_series_tv);

        mGvAssets = (GridView) itemView.findViewById(R.id.item_home_assets_gridview);
    }

    public void onBindViewHolder(final HotPlayBean moduleBean) {
        // Clearing first keeps items of a previously bound module out of the grid; a null item
        // list leaves the list empty and takes the early-return path below.
        assetsList.clear();
        if (moduleBean.getList() != null) {
            assetsList.addAll(moduleBean.getList());
        }
        tvModuleName.setText(moduleBean.getFoldername());
        FrescoHelper.load(moduleBean.getImgUrl(), ivModulePic);
        ivMore.setVisibility(View.VISIBLE);
        mLlAssetsModule.setClickable(true);
        // The large-item block is hidden on every bind, so all items appear in the grid.
        llBig.setVisibility(View.GONE);
        // With no items the grid is hidden and the header's listener is removed, so an empty
        // module opens nothing even though the header was just marked clickable.
        if (DataUtil.isEmpty(assetsList)) {
            mGvAssets.setVisibility(View.GONE);
            mLlAssetsModule.setOnClickListener(null);
            return;
        }
        mGvAssets.setVisibility(View.VISIBLE);

        final int colNum = 2;
        mGvAssets.setNumColumns(colNum);
        // A new adapter is built on every bind instead of reusing the one the grid already holds;
        // its column count matches setNumColumns.
        final HotPlayGridAdapter gridAdapter = new HotPlayGridAdapter(mActivity, colNum);
        gridAdapter.setData(assetsList);
        mGvAssets.setAdapter(gridAdapter);
        // Runs after setAdapter and receives the same adapter and column count.
        WasuUtil.setGridViewHeightBasedOnChildren(mGvAssets, gridAdapter, colNum);
        mGvAssets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DCUtils.collectClick(ConstantValues.getClickItemStr(moduleBean.getFoldername(), position));
                // The item is read back from the grid's adapter by position; its folder code and
                // the URL of its first image go to PlayerJumpHelper.
                HotPlayBean.ListBean itemBean = (HotPlayBean.ListBean) mGvAssets.getAdapter().getItem(position);
                PlayerJumpHelper.jump(mActivity, itemBean.getFolderCode(), itemBean.getImages().get(0).getUrl());
            }
        });
        mLlAssetsModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click record is keyed by the module name; PlayBackActivity gets the parent
                // folder code, not the module's own.
                DCUtils.collectClick(ConstantValues.getClickMoreStr(moduleBean.getFoldername()));
                PlayBackActivity.start(mActivity, moduleBean.getParentFolderCode(), moduleBean.getFoldername());
            }
        });
    }
}
