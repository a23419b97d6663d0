/*
 * Provides the base for home-style screens: a pull-to-refresh layout wrapping a vertical
 * RecyclerView whose rows are a header section followed by asset rows. itemTypes lists the header
 * row types in order (0 banner, 1 live, 2 news). Every position at or beyond its size is type 3,
 * an asset row, and the subclass decides how many there are through getExtraItemCount. HomeAdapter
 * inflates the view for each type and calls the abstract hooks with isCreating true when a view is
 * created and false when it is bound, so a subclass can separate one-time setup from data binding.
 */
package com.android.wasu.enjoytv.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.home.adapter.holder.AssetsViewHolder;
import com.android.wasu.enjoytv.home.adapter.holder.HomeViewHolder;
import com.android.wasu.enjoytv.home.adapter.holder.LiveViewHolder;
import com.android.wasu.enjoytv.home.adapter.holder.NewsViewHolder;
import com.classic.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeBaseFragment extends BaseFragment implements BGARefreshLayout.RefreshDelegate {

    protected BGARefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    /**
     * Header row types in display order. The list's size is also the number of header rows that
     * come before the first asset row.
     */
    protected List<Integer> itemTypes = new ArrayList<>();
    protected HomeAdapter adapter;

    //Banner、新闻、直播
    protected View liveView, bannerView, newsView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        refreshLayout = view.findViewById(R.id.content_view);
        recyclerView = view.findViewById(R.id.home_recyclerView);

        // Auto-measure is turned off and the size is not fixed, because the row count grows and
        // shrinks with the loaded data.
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerViewLayoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        adapter = new HomeAdapter();
        recyclerView.setAdapter(adapter);
        
        // Pull-to-refresh and load-more events go to the subclass's RefreshDelegate methods.
        refreshLayout.setDelegate(this);
    }

    //区分插入与更新
    protected abstract void setupBanner(boolean isCreating);
    protected abstract void bindLiveItem(boolean isCreating, LiveViewHolder holder);
    protected abstract void bindNewsItem(boolean isCreating, NewsViewHolder holder);
    /**
     * The position passed here is already rebased to count from the first asset row, starting at
     * 0.
     */
    protected abstract void bindAssetsItem(AssetsViewHolder holder, int position);
    /**
     * The number of asset rows appended after the header rows. It is added to itemTypes.size() to
     * give the total row count.
     */
    protected abstract int getExtraItemCount();


    /**
     * This is a raw Adapter. Every holder it creates is a HomeViewHolder or a subclass of it,
     * which is what makes the cast in onBindViewHolder hold.
     */
    protected final class HomeAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((HomeViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public HomeViewHolder createItemView(ViewGroup parent, int viewType) {
            HomeViewHolder holder;
            // Each view is inflated with a null parent. Banner, live and news views are also kept
            // in fields, so a later creation of the same type replaces the stored view.
            if(viewType==0){
                bannerView = LayoutInflater.from(context).inflate(R.layout.item_home_banner, null);
                holder = new HomeViewHolder(bannerView);
                // The hook runs after bannerView is assigned, because setupBanner looks up the
                // slider inside that view.
                setupBanner(true);
            }else if(viewType==1){
                liveView = LayoutInflater.from(context).inflate(R.layout.item_home_live, null);
                holder = new LiveViewHolder(liveView, context);
                bindLiveItem(true, (LiveViewHolder) holder);
            }else if(viewType==2){
                newsView = LayoutInflater.from(context).inflate(R.layout.item_home_news, null);
                holder = new NewsViewHolder(newsView, context);
                bindNewsItem(true, (NewsViewHolder) holder);
            }else{
                View legend = LayoutInflater.from(context).inflate(R.layout.item_home_assets, null);
                holder = new AssetsViewHolder(legend, context);
            }
            return holder;
        }

        public void bindItem(HomeViewHolder viewHolder, int position) {
            // The type is recomputed from the position, so each cast below matches the holder that
            // createItemView built for that same type.
            int itemType = getItemViewType(position);
            if(itemType == 0){
                setupBanner(false);
            }
            if(itemType == 1){
                bindLiveItem(false, (LiveViewHolder) viewHolder);
            }
            if(itemType == 2){
                bindNewsItem(false, (NewsViewHolder) viewHolder);
            }
            if(itemType == 3){
                // For example, with 3 header types, position 5 becomes asset index 2.
                bindAssetsItem((AssetsViewHolder) viewHolder, position-itemTypes.size());
            }
        }

        @Override
        public int getItemCount() {
            // The total is the header rows plus the asset rows. For example, 3 header types and 10
            // assets give 13 rows.
            return itemTypes.size()+ getExtraItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // With no header types, every row is an asset row.
            if(itemTypes.size()==0){
                return 3;
            }
            // The test position + 1 > size is the same as position >= size. With 3 header types,
            // positions 0–2 read from itemTypes, and position 3 and above are asset rows.
            if(position+1>itemTypes.size()){
                return  3; //全部为资产模块数据
            }else{
                return itemTypes.get(position); //直播、banner、新闻的类型
            }
        }
    }
}
