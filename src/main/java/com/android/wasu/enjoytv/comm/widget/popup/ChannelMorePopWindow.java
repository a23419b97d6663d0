/*
 * A pop-up menu for a channel item with one collect/uncollect entry, transparent background,
 * dismissed by an outside touch. A caller builds it, then sets its icon and text with setText,
 * attaches the channel with setTag and the handler with setCollectClick, and can get a screen
 * position from calculatePopWindowPos. That method also chooses between the top and bottom views
 * through topVisible. onDismiss puts the host activity's window back to full opacity.
 */
package com.android.wasu.enjoytv.comm.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;

/**
 *频道更多弹框，含收藏
 */
public class ChannelMorePopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Must be an Activity, because backgroundAlpha casts it to one to reach the window.
     */
    private Context context;
    private View rootView;
    /**
     * The clickable entry: it gets both the click listener and the channel tag, so a listener
     * receives this view and can read the channel back with getTag.
     */
    private View layout;
    private View top;
    private View bottom;
    private ImageView imgView;
    private TextView textView;

    /*
     * 动态计算弹窗位置
     */
    public int[] calculatePopWindowPos(View anchorView, View contentView) {
        // Starts from the anchor's top-left screen corner; only the y value is changed below.
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        float itemHeight = anchorView.getResources().getDimension(R.dimen.space_30);
        // Offset is the anchor's measured height minus the space_30 size, so the anchor must
        // already be measured. If space_30 resolves to 30px and the anchor is 100px tall, offset
        // is 70.
        int offset = (int) (anchorView.getMeasuredHeight() - itemHeight);
        // getDimension returns a float; the compound assignment truncates it back into the int
        // array. With the numbers above, an anchor at y=200 becomes 230.
        anchorLoc[1] += anchorView.getResources().getDimension(R.dimen.space_30);
        // The limit is eight offsets (560 in the example), a fixed pixel count that does not
        // depend on screen height. 230 < 560, so the window goes below the anchor at y=300; an
        // anchor at y=1000 (1030) takes the else branch and ends at 1030 - 210 = 820.
        if (anchorLoc[1] < offset * 8){
            //窗口在下方
            topVisible(true);
            anchorLoc[1] += offset;
        }else {
            topVisible(false);
            anchorLoc[1] -= (offset * 3);
        }
        return anchorLoc;
    }


    public ChannelMorePopWindow(Context mContext){
        this.context = mContext;
        initView();
    }

    private void initView(){
        rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_channel_more,null);
        layout = rootView.findViewById(R.id.popwindow_layout);
        top = rootView.findViewById(R.id.popwindow_top);
        bottom = rootView.findViewById(R.id.popwindow_bottom);
        imgView = rootView.findViewById(R.id.popwindow_img);
        textView = rootView.findViewById(R.id.popwindow_text);
        // 设置弹窗的View
        this.setContentView(rootView);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 透明背景，点击外部可关闭
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setOnDismissListener(this);

    }

    /**
     * Shows exactly one of the top and bottom views and sets the other to GONE, so they never both
     * take space.
     */
    public void topVisible(boolean b){
        if(b){
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        }else {
            top.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the icon and text to match the collected state passed in.
     */
    public void setText(boolean isCollect){
        if(isCollect){
            imgView.setImageResource(R.mipmap.video_collected);
            textView.setText(R.string.popwindow_collect_text);
        }else{
            imgView.setImageResource(R.mipmap.video_uncollected);
            textView.setText(R.string.popwindow_uncollect_text);
        }
    }

    /**
     * Changes the alpha of the whole host window, not of this pop-up.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void setCollectClick(View.OnClickListener collectClick) {
        layout.setOnClickListener(collectClick);
    }

    @Override
    public void onDismiss() {
        // Puts the host window back to full opacity whichever way the pop-up was closed.
        backgroundAlpha(1f);
    }

    public void setTag(Object channelInfo){
        layout.setTag(channelInfo);
    }
}
