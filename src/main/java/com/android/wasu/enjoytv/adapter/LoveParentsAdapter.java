/*
 * Drives a RecyclerView whose position 0 is a banner carousel and whose other positions each show
 * one column of assets as a titled grid. Every row inflates the same layout, and binding switches
 * visibility so that a row shows either the slider or the title bar plus grid. The column list is
 * offset by one against adapter positions because the banner takes position 0. Banner data comes
 * from the SpecialColumnBean given to the constructor or set later. Once a banner has been built,
 * the hosting screen can pause and resume the carousel through startBanner and stopBanner.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.home.MoreAssetsActivity;
import com.android.wasu.enjoytv.activity.user.WebViewActivity;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.ui.MyGridView;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.data.special.bean.LoveParentsAssetBean;
import com.android.wasu.enjoytv.data.special.bean.LoveParentsBean;
import com.android.wasu.enjoytv.data.special.bean.SpecialColumnBean;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.common.views.banner.BannerController;
import com.classic.common.views.banner.SliderLayout;
import com.classic.common.views.banner.interfaces.IBannerClickListener;
import com.classic.core.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class LoveParentsAdapter extends RecyclerView.Adapter<LoveParentsAdapter.LoveParentsHolder> {

    private Context mContext;
    /**
     * Holds the columns shown below the banner; adapter position p maps to index p - 1 here.
     */
    private List<LoveParentsBean> columnList = new ArrayList<>();
    /**
     * BANNER serves both as the adapter position of the banner row and as its view type; ITEM is
     * the view type of every other row.
     */
    public static final int BANNER = 0;
    public static final int ITEM = 1;
    /**
     * Source of the banner list read by initBanner; while it is null the banner row shows no
     * slides.
     */
    private SpecialColumnBean specialColumnBean;

    public LoveParentsAdapter(Context mContext, SpecialColumnBean specialColumnBean) {
        this.mContext = mContext;
        this.specialColumnBean = specialColumnBean;
    }

    @Override
    public LoveParentsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both view types, so any holder can be bound either as a banner or as a
        // column.
        View view = LayoutInflater.from(mContext).inflate(R.layout.special_column_adapter, null);
        return new LoveParentsHolder(view);
    }

    @Override
    public void onBindViewHolder(LoveParentsHolder holder, int position) {
        if (position == BANNER) {
            bindBanner(holder);
        } else {
            bindItem(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the banner row, counted even when there are no columns or no banner
        // data; three columns give a count of 4.
        return getColumnList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == BANNER ? BANNER : ITEM;
    }

    public List<LoveParentsBean> getColumnList() {
        return columnList;
    }

    /**
     * A null or empty list leaves the current columns untouched; otherwise the columns are
     * replaced by a fresh copy, so later changes to the caller's list do not reach the adapter.
     * Callers still have to notify the adapter for the RecyclerView to redraw.
     */
    public void setColumnList(List<LoveParentsBean> columnList) {
        if (!DataUtil.isEmpty(columnList)) {
            this.columnList = new ArrayList<>();
            this.columnList.addAll(columnList);
        }
    }

    /**
     * Appends to the existing list without copying the argument or checking it for null.
     */
    public void addColumnList(List<LoveParentsBean> columnList) {
        this.columnList.addAll(columnList);
    }

    public SpecialColumnBean getSpecialColumnBean() {
        return specialColumnBean;
    }

    public void setSpecialColumnBean(SpecialColumnBean specialColumnBean) {
        this.specialColumnBean = specialColumnBean;
    }

    class LoveParentsHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvMore;
        public MyGridView gridView;
        public RelativeLayout rlItem;
        public SliderLayout slBanner;

        public LoveParentsHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.special_column_title);
            tvMore = (TextView) itemView.findViewById(R.id.special_column_more);
            gridView = (MyGridView) itemView.findViewById(R.id.special_column_gridview);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.specail_column_item);
            slBanner = (SliderLayout) itemView.findViewById(R.id.parents_sliderLayout);
            // Every holder's slider gets the shared banner layout params when it is created,
            // including holders that will only show columns.
            slBanner.setLayoutParams(WasuUtil.bannerLinearLayoutParams());
        }
    }

    /**
     * Hides the column header and grid, shows the slider, then builds the carousel again.
     */
    private void bindBanner(LoveParentsHolder holder) {
        holder.slBanner.setVisibility(View.VISIBLE);
        holder.rlItem.setVisibility(View.GONE);
        holder.gridView.setVisibility(View.GONE);
        initBanner(holder);
    }

    private void bindItem(LoveParentsHolder holder, int position) {
        holder.slBanner.setVisibility(View.GONE);
        holder.rlItem.setVisibility(View.VISIBLE);
        holder.gridView.setVisibility(View.VISIBLE);
        // Subtract one because position 0 is the banner, so position 1 reads columnList index 0.
        final LoveParentsBean cloumn = getColumnList().get(position - 1);
        // The first asset's program type sets the grid width for the whole column; an empty column
        // keeps 0 and gets two columns.
        int contentType = 0;
        if (!DataUtil.isEmpty(cloumn.getList())) {
            contentType = cloumn.getList().get(0).getProgramType();
        }
        // Program type 36 or 37 gives three columns, which matches the small cover size
        // LoveParentsAssetAdapter uses for those types; any other type gives two.
        if (contentType == 36 || contentType == 37) {
            holder.gridView.setNumColumns(3);
        } else {
            holder.gridView.setNumColumns(2);
        }
        // A new child adapter is created on every bind, so a recycled row never keeps the previous
        // column's assets.
        LoveParentsAssetAdapter assetAdapter = new LoveParentsAssetAdapter(mContext, cloumn.getList());
        holder.gridView.setAdapter(assetAdapter);
        holder.tvName.setText(cloumn.getName());
        // The listener captures this row's column, so tapping "more" opens the list for the column
        // that is currently bound; the trailing 9 is passed through as is.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreAssetsActivity.start(mContext, cloumn.getChId(), cloumn.getName(), 9);
            }
        });
    }

    /**
     * Shared across binds; it exists only after the banner row has been bound with non-empty
     * banner data, which is why startBanner and stopBanner check it for null.
     */
    private BannerController<BannerInfo> bannerController;      // 轮播

    /**
     * Does nothing if there is no SpecialColumnBean or its banner list is empty. Otherwise any
     * previous controller is dropped and its sliders removed before a new controller is built from
     * the current banner list, so rebinding the banner row does not stack duplicate slides.
     */
    private void initBanner(LoveParentsHolder holder) {
        if (specialColumnBean != null && !DataUtil.isEmpty(specialColumnBean.getBanner())) {
            if (bannerController != null) {
                bannerController = null;
                holder.slBanner.removeAllSliders();
            }
            if (bannerController == null) {
                // Built with the application context rather than mContext.
                bannerController = new BannerController<>(WasuApplication.getContext(), holder.slBanner, specialColumnBean.getBanner());
                bannerController.setCustomIndicator(R.mipmap.icon_home_banner_point_select, R.mipmap.icon_home_banner_point_unselect);
                bannerController.setBannerClickListener(new IBannerClickListener<BannerInfo>() {
                    @Override
                    public void onBannerClick(BannerInfo item) {
                        bannerClick(item);
                    }
                });
                bannerController.setEmptyResId(R.mipmap.bg_default_banner);
                bannerController.setErrorImage(R.mipmap.bg_default_banner);
                // apply comes last, after the indicators, click listener and placeholder images
                // have been configured.
                bannerController.apply();
            } else {
                bannerController.start();
            }
        }
    }

    /**
     * Content type 999 passes the banner's subtitle and view point to WebViewActivity; every other
     * type goes to the player helper with 4. Both paths cast mContext to Activity, so the adapter
     * must be created with an Activity context.
     */
    private void bannerClick(BannerInfo bannerInfo) {
        if (bannerInfo.getContentType() == 999) {        // 跳转Web
            WebViewActivity.start((Activity) mContext, bannerInfo.getSubTitle(), bannerInfo.getViewPoint());
        } else {
            PlayerJumpHelper.jump((Activity)mContext, 4, bannerInfo);
        }
    }

    /**
     * 开始轮播
     */
    public void startBanner() {
        // Does nothing before the banner row has been built.
        if (bannerController != null) {
            bannerController.start();
        }
    }

    /**
     * 停止轮播
     */
    public void stopBanner() {
        // Does nothing before the banner row has been built.
        if (bannerController != null) {
            bannerController.stop();
        }
    }
}
