/*
 * Binds one home-page program module made of a header (title, icon and optional more arrow), one
 * large featured item, and a grid of the remaining items. onBindViewHolder copies the module's
 * list and takes the first entry as the featured item, removing it, so with seven items the grid
 * gets the other six. Grid and big-image taps record a data-collection click and then open the
 * item through PlayerJumpHelper. Header taps record a click and pass the module title to the
 * optional callback.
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
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.datacollection.DCUtils;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页节目模块
 */

public class AssetsViewHolder extends HomeViewHolder {

    private Activity mActivity;

    /** 大图 */
    private SimpleDraweeView ivBigImg;

    /** 标题 */
    private TextView tvBigName;

    /** 简介 */
    private TextView tvBigDetail;

    /** 系列 */
    private TextView tvBigSeries;

    /** 模块名称 */
    private TextView tvModuleName;

    /** 模块图标 */
    private SimpleDraweeView ivModulePic;

    /** more图片 */
    private ImageView ivMore;

    /** 包含更多的模块 */
    private LinearLayout mLlAssetsModule;

    /** 大图简介 */
    private RelativeLayout ralyIntro;

    /** 大图分数 */
    private TextView tvScroll;

    private LinearLayout llBig;

    private GridView mGvAssets;

    /**
     * This list is reused across binds and handed to the grid adapter as is, so the grid reads
     * this same list.
     */
    private List<AssetsBean> assetsList = new ArrayList<AssetsBean>();

    public AssetsViewHolder(View itemView , Activity activity) {
        super(itemView);
        this.mActivity = activity;

        llBig = (LinearLayout) itemView.findViewById(R.id.home_assets_big_ll);

        tvScroll = (TextView) itemView.findViewById(R.id.home_assets_big_score);

        mLlAssetsModule = (LinearLayout) itemView.findViewById(R.id.home_assets_module_ll);

        ivModulePic = (SimpleDraweeView) itemView.findViewById(R.id.home_assets_module_pic_iv);

        ivMore = (ImageView) itemView.findViewById(R.id.home_assets_module_more_img);

        tvModuleName = (TextView) itemView.findViewById(R.id.home_assets_module_name_tv);

        ivBigImg = (SimpleDraweeView) itemView.findViewById(R.id.home_assets_big_img);
        // The big image size is applied once here and is not recalculated on each bind.
        ivBigImg.setLayoutParams(WasuUtil.bigLayoutParams());

        tvBigName = (TextView) itemView.findViewById(R.id.home_assets_big_name_tv);

        ralyIntro = (RelativeLayout) itemView.findViewById(R.id.home_assets_big_intro_raly);

        tvBigDetail = (TextView) itemView.findViewById(R.id.home_assets_big_detail_tv);

        tvBigSeries = (TextView) itemView.findViewById(R.id.home_assets_big_series_tv);

        mGvAssets = (GridView) itemView.findViewById(R.id.item_home_assets_gridview);

    }

    /**
     * When callBack is null, header taps only record the click.
     */
    private AssetsViewHolderClickCallBack callBack;

    /**
     * Receives the module's tag title when the header is tapped.
     */
    public interface AssetsViewHolderClickCallBack{
        void click(String title);
    }

    public void setCallBack(AssetsViewHolderClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void onBindViewHolder(final AssetsModuleBean bean) {
        assetsList.clear();
        // The items are copied instead of keeping the bean's list, because the first element is
        // removed below. getList must not be null, since addAll rejects null.
        assetsList.addAll(bean.getList());
        tvModuleName.setText(bean.getTagTitle());
        FrescoHelper.load(bean.getImgUrl(),ivModulePic);
        // An empty tag hides the more arrow and makes the header non-clickable. The same rule is
        // applied again after the listener is attached.
        if (StringUtil.isEmpty(bean.getTag())) {
            ivMore.setVisibility(View.GONE);
            mLlAssetsModule.setClickable(false);
        }else{
            ivMore.setVisibility(View.VISIBLE);
            mLlAssetsModule.setClickable(true);
        }
        // With no items, the big area, its score and the grid are all hidden, and no listeners are
        // attached in this bind.
        if (DataUtil.isEmpty(assetsList)) {
            llBig.setVisibility(View.GONE);
            tvScroll.setVisibility(View.GONE);
            mGvAssets.setVisibility(View.GONE);
        }else{
            llBig.setVisibility(View.VISIBLE);
            tvScroll.setVisibility(View.VISIBLE);
            mGvAssets.setVisibility(View.VISIBLE);


            final AssetsBean bigBean = assetsList.get(0);
            WasuUtil.setDouBanPoint(tvScroll, bigBean.getPoint());

            // Removal is by object, which drops the first equal element, here index 0. For
            // example, 7 items leave 6 for the grid, and a single item leaves an empty grid.
            assetsList.remove(bigBean);
            // pictureForm 2 gives two columns, matching AssetsGridAdapter's horizontal mode. Any
            // other value gives three.
            if (bean.getPictureForm() == 2) {
                mGvAssets.setNumColumns(2);
            }else{
                mGvAssets.setNumColumns(3);
            }
            AssetsGridAdapter adapter = new AssetsGridAdapter(mActivity,bean.getPictureForm());
            adapter.setData(assetsList);
            mGvAssets.setAdapter(adapter);
            // The grid's height is set from its children, using the same column count as
            // setNumColumns above. The two values must stay in step or the height will not match
            // the rows.
            WasuUtil.setGridViewHeightBasedOnChildren(mGvAssets, adapter, bean.getPictureForm() == 2? 2: 3);

            mGvAssets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                 @Override
                                                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                     //数据采集：追加点击量、各模块点击率
                                                     DCUtils.collectClick(ConstantValues.getClickItemStr(bean.getTagTitle(), position));

                                                     // This reads through the adapter, which holds the
                                                     // same list as assetsList.
                                                     AssetsBean assetsBean = (AssetsBean) mGvAssets.getAdapter().getItem(position);
                                                     PlayerJumpHelper.jump(mActivity,assetsBean);

                                                 }
                                             }
            );

            mLlAssetsModule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据采集：追加点击量、模块点击率
                    DCUtils.collectClick(ConstantValues.getClickMoreStr(bean.getTagTitle()));

                    if (callBack != null) {
                        callBack.click(bean.getTagTitle());
                    }
                }
            });
            // setOnClickListener makes a view clickable, so clickability is set again here.
            // Without this line, modules with an empty tag would respond to header taps.
            mLlAssetsModule.setClickable(!StringUtil.isEmpty(bean.getTag()));

            ivBigImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //数据采集：追加点击量、模块点击率
                    DCUtils.collectClick(ConstantValues.getClickBigStr(bean.getTagTitle()));

                    // bigBean is the element removed above, so it stays valid even though
                    // assetsList no longer contains it.
                    PlayerJumpHelper.jump(mActivity,bigBean);
                }
            });
            FrescoHelper.load(bigBean.getImgUrl(),ivBigImg);
            tvBigName.setText(bigBean.getTitle());

            // Type 37 hides the intro only when both viewPoint and subTitle are empty, and shows
            // the series line only when subTitle is present. Other types show the intro only for a
            // non-empty viewPoint and always hide the series line.
            switch (bigBean.getProgramType()) {
                case 37:
                    if (StringUtil.isEmpty(bigBean.getViewPoint()) && StringUtil
                            .isEmpty(bigBean.getSubTitle())) {
                        ralyIntro.setVisibility(View.GONE);
                    } else {
                        ralyIntro.setVisibility(View.VISIBLE);
                        if (StringUtil.isEmpty(bigBean.getSubTitle())) {
                            tvBigSeries.setVisibility(View.GONE);
                        } else {
                            tvBigSeries.setVisibility(View.VISIBLE);
                            tvBigSeries.setText(String
                                    .format(mActivity.getString(R.string.update_series), bigBean.getSubTitle()));
                        }
                        tvBigDetail.setText(bigBean.getViewPoint());
                    }
                    break;
                default:
                    if (StringUtil.isEmpty(bigBean.getViewPoint())) {
                        ralyIntro.setVisibility(View.GONE);
                    } else {
                        ralyIntro.setVisibility(View.VISIBLE);
                        tvBigSeries.setVisibility(View.GONE);
                        tvBigDetail.setText(bigBean.getViewPoint());
                    }
                    break;
            }
        }
    }

}
