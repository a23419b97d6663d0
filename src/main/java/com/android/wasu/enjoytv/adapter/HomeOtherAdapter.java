/*
 * Builds a RecyclerView page with up to two header rows followed by asset modules. A banner row
 * comes first when bannerInfos is non-empty, then a filter-tag row when filterTags is non-empty,
 * then one row per AssetsModuleBean. getItemCount and getItemViewType derive this layout from the
 * same emptiness checks, and onBindViewHolder subtracts the header rows to index into datas.
 * Banner and filter rows are set up once in onCreateViewHolder and not rebound. Each module row
 * gets a fresh RdAssetsAdapter in a GridView whose column count follows pictureFrom.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.common.views.banner.BannerController;
import com.classic.common.views.banner.SliderLayout;
import com.classic.common.views.banner.interfaces.IBannerClickListener;
import com.classic.core.utils.DataUtil;

import java.util.List;

public class HomeOtherAdapter extends RecyclerView.Adapter<HomeOtherAdapter.HomeOtherViewHolder> {
    /**
     * View types returned by getItemViewType; the banner and filter rows each appear at most once,
     * at the top.
     */
    public static final int STATE_BANNER = 0;
    public static final int STATE_ASSERTS = 1;
    public static final int STATE_FILTER = 2;

    private Context context;
    private List<AssetsModuleBean> datas;
    private List<BannerInfo> bannerInfos;
    /**
     * Created by the first banner holder and kept; later banner holders only restart it.
     */
    private BannerController<BannerInfo> bannerController;
    private IChangeListener listener;
    private IFilterClickListener mFilterListener;
    private List<String> filterTags;
    /**
     * A value of 2 selects two grid columns; any other value selects three.
     */
    private int pictureFrom;
    private String title;

    public HomeOtherAdapter(Context context, List<AssetsModuleBean> datas, List<BannerInfo> bannerInfos) {
        this(context, datas, bannerInfos, null);
    }

    public HomeOtherAdapter(Context context, List<AssetsModuleBean> datas, List<BannerInfo> bannerInfos, List<String> filterTags) {
        this.context = context;
        this.datas = datas;
        this.bannerInfos = bannerInfos;
        this.filterTags = filterTags;
    }

    @Override
    public HomeOtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeOtherViewHolder holder;
        if (viewType == STATE_BANNER) {
            // The banner view is inflated without a parent, so its slider gets explicit layout
            // params from WasuUtil.
            View banner = LayoutInflater.from(context).inflate(R.layout.demand_banner_layout, null);
            holder = new HomeOtherViewHolder(banner);
            holder.sliderLayout.setLayoutParams(WasuUtil.bannerLayoutParams());
            initBanner(holder.sliderLayout);
        }else if (viewType == STATE_FILTER){
            View filter = LayoutInflater.from(context).inflate(R.layout.recommend_filter_tag, parent, false);
            holder = new HomeOtherViewHolder(filter);
            initFilterTags(holder.mFilterLayout);
        }else {
            View assertsView = LayoutInflater.from(context).inflate(R.layout.recommend_assets_item, null);
            holder = new HomeOtherViewHolder(assertsView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final HomeOtherViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Each present header shifts the data index down by one; with banner and filters both
        // present, position 3 maps to datas.get(1).
        if (!DataUtil.isEmpty(bannerInfos)) {
            position -= 1;
        }
        if (!DataUtil.isEmpty(filterTags)){
            position -= 1;
        }
        if (type == STATE_ASSERTS) {
            final AssetsModuleBean bean = datas.get(position);
            holder.type.setText(bean.getTagTitle());
            // A new inner adapter is built on every bind, so a recycled row shows only the assets
            // of the module now bound to it.
            final RdAssetsAdapter rdAssetsAdapter = new RdAssetsAdapter(context, bean.getList());
            rdAssetsAdapter.setPictureForm(pictureFrom);
            if (pictureFrom == 2) {
                holder.gridView.setNumColumns(2);
            }else {
                holder.gridView.setNumColumns(3);
            }
            holder.gridView.setAdapter(rdAssetsAdapter);
            // Height is computed after the adapter is attached, using the same column count passed
            // to setNumColumns.
            WasuUtil.setGridViewHeightBasedOnChildren(holder.gridView, rdAssetsAdapter, pictureFrom == 2 ? 2 : 3);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // pos indexes bean.getList(), the same list the inner adapter displays; the
                    // context must be an Activity for the jump.
                    AssetsBean assetsBean = bean.getList().get(pos);
                    PlayerJumpHelper.jump((Activity) context, assetsBean);
                }
            });
            holder.change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the row's adapter, change button, asset list, tag and column value to
                    // the listener; without a listener the click does nothing.
                    if (listener != null) {
                        listener.changeData(rdAssetsAdapter, holder.change, bean.getList(), bean.getTag(), bean.getIsColumn());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (DataUtil.isEmpty(bannerInfos) ? 0 : 1) + (DataUtil.isEmpty(filterTags) ? 0 : 1) + (DataUtil.isEmpty(datas) ? 0 : datas.size());
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                // Position 0 is the banner if one exists, else the filters if they exist, else the
                // first module.
                return !DataUtil.isEmpty(bannerInfos) ? STATE_BANNER : !DataUtil.isEmpty(filterTags) ? STATE_FILTER :  STATE_ASSERTS;
            case 1:
                // Position 1 is the filter row only when both headers exist; with one header or
                // none it is a module.
                return !DataUtil.isEmpty(bannerInfos)&&!DataUtil.isEmpty(filterTags) ? STATE_FILTER :  STATE_ASSERTS;
            default:
                return STATE_ASSERTS;
        }
    }

    private void initBanner(SliderLayout sliderLayout) {
        if (!DataUtil.isEmpty(bannerInfos)) {
            // Only the first call configures and applies the controller with the current
            // bannerInfos; later calls just start it, so a replaced bannerInfos list is not picked
            // up.
            if (bannerController == null) {
                bannerController = new BannerController<BannerInfo>(WasuApplication.getContext(), sliderLayout, bannerInfos)
                        .setCustomIndicator(R.mipmap.icon_home_banner_point_select, R.mipmap.icon_home_banner_point_unselect)
                        .setBannerClickListener(new IBannerClickListener<BannerInfo>() {
                            @Override
                            public void onBannerClick(BannerInfo bannerInfo) {
                                PlayerJumpHelper.jump((Activity) context, bannerInfo);
                            }
                        });
                bannerController.setEmptyResId(R.mipmap.bg_default_banner);
                bannerController.setErrorImage(R.mipmap.bg_default_banner);
                bannerController.apply();
            } else {
                bannerController.start();
            }
        }
    }

    private void initFilterTags(LinearLayout linearLayout){
        if (!DataUtil.isEmpty(filterTags)){
            // The filter layout has five fixed slots, each a RelativeLayout whose first child is a
            // TextView. Tags past the fifth are not shown, and slots without a tag are hidden and
            // disabled; three tags, for example, fill slots 0 to 2 and hide slots 3 and 4.
            for (int i = 0; i < 5; i++){
                final RelativeLayout relativeLayout = (RelativeLayout) linearLayout.getChildAt(i);
                TextView textView = (TextView) relativeLayout.getChildAt(0);
                if (i < filterTags.size()){
                    // Final copy captured by the click listener, which passes this tag text to
                    // mFilterListener if one is set.
                    final String data = filterTags.get(i);
                    textView.setText(data);
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mFilterListener != null) mFilterListener.filter(data);
                        }
                    });
                }else {
                    relativeLayout.setVisibility(View.INVISIBLE);
                    relativeLayout.setEnabled(false);
                }
            }
        }
    }

    public void stopBanner() {
        // Stopping and starting do nothing until a banner row has been created.
        if (bannerController != null) bannerController.stop();
    }

    public void startBanner() {
        if (bannerController != null) bannerController.start();
    }

    public void setChangeListener(IChangeListener listener) {
        this.listener = listener;
    }

    public void setFilterListener(IFilterClickListener filterListener){
        this.mFilterListener = filterListener;
    }

    public void setPictureForm(int pictureForm) {
        // Read at bind time, so set it before rows are bound.
        this.pictureFrom = pictureForm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected class HomeOtherViewHolder extends RecyclerView.ViewHolder {
        public TextView type;
        public GridView gridView;
        public TextView change;
        public SliderLayout sliderLayout;
        public LinearLayout mFilterLayout;

        public HomeOtherViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.recommend_assets_item_name);
            change = (TextView) itemView.findViewById(R.id.recommend_assets_item_change);
            gridView = (GridView) itemView.findViewById(R.id.recommend_assets_item_gridview);
            sliderLayout = (SliderLayout) itemView.findViewById(R.id.demand_banner_sliderLayout);
            mFilterLayout = (LinearLayout) itemView.findViewById(R.id.ll_filter_tags);
        }
    }

    public interface IChangeListener {
        void changeData(RdAssetsAdapter adapter, View itemChange, List<AssetsBean> assetsBeanList, String tag, int column);
    }

    public interface IFilterClickListener {
        public void filter(String data);
    }
}
