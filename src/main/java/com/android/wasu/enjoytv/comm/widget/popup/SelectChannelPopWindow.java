/*
 * A full-screen channel picker that lists live channels from every group except "7000" and opens
 * the chosen one in LiveDetailActivity. The constructor dims the host window and builds the views;
 * initView must run before initEvent, which binds listeners to the views it finds. processLogic
 * gives the adapter channelList, the same list the qryLiveList callback fills before it calls
 * notifyDataSetChanged. dismiss undoes the dimming and calls ScreenUtil.showNavigationBar.
 */
package com.android.wasu.enjoytv.comm.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.widget.popup.adapter.SelectChannelAdapter;
import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.android.wasu.enjoytv.data.live.controller.LiveCallback;
import com.android.wasu.enjoytv.utils.LiveDetailCache;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ScreenUtil;
import com.classic.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 选择频道弹出控制类
 */

public class SelectChannelPopWindow extends PopupWindow {

    private View rootView;
    private Activity activity;
    private ListView listView;
    private LinearLayout layout;
    private SelectChannelAdapter channelAdapter;
    /**
     * Holds the host activity's window; hide passes it to ScreenUtil.
     */
    Window window;
    /**
     * Created empty at construction, so the list shows no rows until qryLiveList delivers data.
     */
    private List<LiveChannelBean> channelList = new ArrayList<>();

    public SelectChannelPopWindow(Activity activity){
        this.activity = activity;
        initView();
        initEvent();
        processLogic();
    }

    /**
     * 初始化视图
     */
    private void initView(){
        rootView = LayoutInflater.from(activity).inflate(R.layout.page_select_channel_view,null);
        layout = (LinearLayout) rootView.findViewById(R.id.app_select_channel);
        listView = (ListView) rootView.findViewById(R.id.lv_select_channel);
        setContentView(rootView);

        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 透明背景，点击外部可关闭
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The host is dimmed here in the constructor, not in a show call; dismiss resets alpha to
        // 1 and clears FLAG_DIM_BEHIND.
        window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    private void initEvent(){
        // A tap on the outer layout, outside the list rows, closes the picker.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is read straight from channelList, so the rows must match that list.
                LiveChannelBean liveChannel = channelList.get(position);
                if(liveChannel != null){
                    // Called with false before the new LiveDetailActivity intent goes out.
                    LiveDetailCache.getInstance().updateCurrentSelectPos(false);
                    Intent liveIntent = new Intent(activity, LiveDetailActivity.class);
                    // With SINGLE_TOP, a LiveDetailActivity already at the top of the stack gets
                    // the intent instead of a new instance.
                    liveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    String channelId = liveChannel.getId();
                    liveIntent.putExtra("channelId", channelId);
                    liveIntent.putExtra("title", liveChannel.getTitle());
                    liveIntent.putExtra("isLive", true);
                    // nowEpgName is sent only when the channel has a non-empty current programme,
                    // so the receiver must allow it to be absent.
                    if (!StringUtil.isEmpty(liveChannel.getNowEpg())) {
                        liveIntent.putExtra("nowEpgName", liveChannel.getNowEpg());
                    }
                    activity.startActivity(liveIntent);

                    // Asks for the channel data again; the callback appends to channelList.
                    qryLiveList();

                }
                // Runs even when the tapped entry is null, so any tap on a row closes the picker.
                dismiss();
            }
        });
    }

    private void processLogic(){
        channelAdapter = new SelectChannelAdapter(activity,channelList);
        listView.setAdapter(channelAdapter);
    }


    public void hide(){
        ScreenUtil.showNavigationBar(window, false);
    }

    public void qryLiveList() {

        // Sends an empty string and 0 as the query arguments; the callbacks for the before, error
        // and after stages do nothing of their own.
        ActionHelp.qryLiveList(activity, "", 0, new LiveCallback(false) {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onSuccessChannel(List<LiveGroupBean> liveChannel, Map<String, List<LiveChannelBean>> statusInfoValue) {
                // When the map is empty, nothing is added and the adapter is not notified.
                if(!DataUtil.isEmpty(statusInfoValue)){
                    for(LiveGroupBean bean:liveChannel){
                        // Group "7000" is left out; every other group's gId must be non-null,
                        // since equals is called on it.
                        if(!bean.getgId().equals("7000")){
                            // Channels are looked up in the map by group id and added in group
                            // order, after whatever channelList already holds.
                            List<LiveChannelBean> channel = statusInfoValue.get(bean.getgId());
                            if(!DataUtil.isEmpty(channel))
                                channelList.addAll(channel);
                        }
                    }
                    channelAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrored(int status, String statusMessage) {

            }

            @Override
            public void onAfter() {
                super.onAfter();

            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss so the host window is restored whenever the picker closes, by a
        // row tap, an outside tap or a direct call.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        ScreenUtil.showNavigationBar(activity.getWindow(), false);

    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Registering a listener also restores full opacity and clears the dim flag at that
        // moment.
        super.setOnDismissListener(onDismissListener);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
