/*
 * Adapts the shared LiveChannelBean list for the channel picker. Each row binds a logo through
 * Fresco, the channel title, and a "正播: " line with the current programme.
 */
package com.android.wasu.enjoytv.comm.widget.popup.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.BaseHolderAdapter;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SelectChannelAdapter extends BaseHolderAdapter<LiveChannelBean> {


    public SelectChannelAdapter(Context context, List<LiveChannelBean> data) {
        super(context, data);
    }

    @Override
    public int getContentView(int position) {
        return R.layout.popup_select_channel_adapter;
    }

    @Override
    public void onInitView(View convertView, int position) {
        SimpleDraweeView imgLogo = get(convertView, R.id.iv_channel_logo);
        TextView channelName = get(convertView,R.id.tv_channel_name);
        TextView channelAct = get(convertView,R.id.tv_channel_act);

        // With string concatenation, a null current programme is shown as the text "null" after
        // the prefix.
        LiveChannelBean liveChannelBean = getItem(position);
        FrescoHelper.load(liveChannelBean.getImgUrl(),imgLogo);
        channelName.setText(liveChannelBean.getTitle());
        channelAct.setText("正播: "+liveChannelBean.getNowEpg());
    }
}
