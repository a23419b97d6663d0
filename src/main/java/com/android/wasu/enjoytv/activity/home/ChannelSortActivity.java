/*
 * Shows a three-column grid of channels passed in by a fragment and reports the user's choice back
 * to that fragment. start puts the list under "channels" and launches with request code 1.
 * initData parses it into allChannels, and initView copies it into the adapter, so initView relies
 * on initData having run first. Tapping a top channel returns it with CHOOSECHANNELBACK_INTOP. Any
 * other channel opens a screen chosen from its folder id, while the close icon returns
 * CHOOSENOTHING.
 */
package com.android.wasu.enjoytv.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.utils.HomeChannelUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.comm.widget.recyclerview.decoration.DividerItemDecoration;
import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;
import com.android.wasu.enjoytv.fragment.home.HomeFragmentNew;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelSortActivity extends TActivity {
    private List<ColumnTitleBean> allChannels;
    private RecyclerView rvChannel;
    private ChannelAdapter mChannelAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_channel_sort;
    }

    @Override
    public void initData() {
        super.initData();
        onParseIntent(this.getIntent());
    }

    @Override
    public void initView() {
        super.initView();
        // The toolbar's back icon and attached text button are removed, and the right-hand cross
        // becomes the only way to close without choosing.
        toolbar.setNavigationIcon(null);
        TextView mTvNextPageAttach = $(R.id.toolbar_attached_btn);
        mTvNextPageAttach.setVisibility(View.GONE);
        ImageView ivRight = $(R.id.toolbar_right);
        ivRight.setImageResource(R.mipmap.widget_cross_back);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(HomeFragmentNew.CHOOSENOTHING);
                finish();
            }
        });
        setToolTitle("频道");
        rvChannel = $(R.id.channel_sort);
        mChannelAdapter = new ChannelAdapter();
        rvChannel.setAdapter(mChannelAdapter);
        rvChannel.setLayoutManager(new GridLayoutManager(this,3));
        rvChannel.addItemDecoration(new DividerItemDecoration(this,1));
        // setDatas copies into a new list, so later changes to allChannels are not seen by the
        // grid.
        mChannelAdapter.setDatas(allChannels);
        mChannelAdapter.notifyDataSetChanged();
    }

    @Override
    public void register() {
        super.register();
    }

    /**
     * A null fragment launches nothing. The list is cast to Serializable, so the caller must pass
     * a serializable list implementation such as ArrayList. Result codes are read back through
     * HomeFragmentNew's constants.
     */
    public static void start(Fragment fragment, List<ColumnTitleBean> datas){
        if(fragment != null) {
            Intent intent = new Intent(fragment.getContext(), ChannelSortActivity.class);
            intent.putExtra("channels", (Serializable)datas);
            fragment.startActivityForResult(intent,1);
        }
    }
    /**
     * Always starts from a fresh ArrayList. With no extras it stays empty and the grid shows no
     * cells.
     */
    private void onParseIntent(Intent intent) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            allChannels=new ArrayList<>();
            if (bundle != null) {
                allChannels.addAll((ArrayList<ColumnTitleBean>)bundle.getSerializable("channels"));
            }
        }
    }

    private class ChannelAdapter extends RecyclerView.Adapter<ChannelViewHolder>{
        private List<ColumnTitleBean> datas;
        /**
         * Copies the given list rather than keeping the caller's reference.
         */
        public void setDatas(List<ColumnTitleBean> d){
            datas = new ArrayList<>();
            datas.addAll(d);
        }
        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View holder = LayoutInflater.from(ChannelSortActivity.this).inflate(R.layout.item_channel_sort,null);
            return new ChannelViewHolder(holder);
        }


        @Override
        public void onBindViewHolder(ChannelViewHolder holder, int position) {
            // A null bean binds nothing and gets no click listener. The name and image are each
            // set only when their string is non-empty.
            final ColumnTitleBean bean = datas.get(position);
            if(bean != null){
                if(!StringUtil.isEmpty(bean.getFolderName()))
                    holder.tv.setText(bean.getFolderName());
                if(!StringUtil.isEmpty(bean.getFolderImgUrl()))
                    FrescoHelper.load(bean.getFolderImgUrl(),holder.iv);
                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickChannel(bean);
                    }
                });
            }
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Null or empty data counts as zero items.
            return DataUtil.isEmpty(datas)?0:datas.size();
        }
    }
    private class ChannelViewHolder extends RecyclerView.ViewHolder{
        public ChannelViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_channel_sort_tv);
            iv = (SimpleDraweeView) itemView.findViewById(R.id.item_channel_sort_iv);
            ll = (LinearLayout) itemView.findViewById(R.id.item_channel_sort_layout);
        }
        TextView tv;
        SimpleDraweeView iv;
        LinearLayout ll;
    }
    /**
     * Only the top-channel branch sets a result and finishes. The other branches open a new screen
     * on top and leave this one open.
     */
    private void clickChannel(final ColumnTitleBean columnTitleBean){

        Intent intent = new Intent();
        intent.putExtra("channelBean", columnTitleBean);

        // The top-channel check comes before any template check, so a top channel is always
        // returned to the caller even if its folder id matches a template.
        if (HomeChannelUtil.isChannelInTop(columnTitleBean)) {
            //点播首页头部频道
            setResult(HomeFragmentNew.CHOOSECHANNELBACK_INTOP, intent);
            finish();
        } else {
            String tag = columnTitleBean.getFolderId();
            if (HomeChannelUtil.isPlayBackTemplate(tag)){ //回看
                PlayBackActivity.start(activity, columnTitleBean.getFolderId(), columnTitleBean.getFolderName());
            }else if (HomeChannelUtil.isAiParentTemplate(tag)){ //爱亲频道
                LoveParentsActivity.start(activity, columnTitleBean.getFolderId(), columnTitleBean.getFolderName());
            } else {
                // Passing "全部" as the filter tag makes DemandDetailActivity open on the tab whose
                // title equals it, or on the first tab when none matches.
                DemandDetailActivity.start(this, columnTitleBean.getFolderName(),
                                columnTitleBean.getFolderId(), columnTitleBean.getFolderType(), "全部");
            }

        }
    }
}
