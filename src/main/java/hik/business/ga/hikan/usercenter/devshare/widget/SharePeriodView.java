/*
 * A start-and-end time period row, built by inflating a layout with two click areas that each hold
 * a time TextView. A tap on either area hands that area's TextView to the registered
 * ClickCallbacks. The caller can then open its own time selector and write the chosen value
 * straight into the view. getStartTime and getEndTime later read back whatever text is shown, and
 * taps do nothing until setCallbacks has been called.
 */
package hik.business.ga.hikan.usercenter.devshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.ga.hikan.usercenter.R;

/**
 * 分享时段
 */

public class SharePeriodView extends LinearLayout implements View.OnClickListener {

    public static final int START_TIME = 1;
    public static final int END_TIME = 2;
    private ClickCallbacks callbacks;

    /**
     * 开始时间点击区域
     */
    RelativeLayout rlStartClickArea;

    /**
     * 结束时间点击区域
     */
    RelativeLayout rlEndClickArea;

    /**
     * 开始时间
     */
    TextView tvStartTime;

    /**
     * 结束时间
     */
    TextView tvEndTime;


    public SharePeriodView(Context context) {
        super(context);
        initView(context);
    }

    public SharePeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SharePeriodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor funnels here. Inflating with attachToRoot true makes this LinearLayout the
     * parent, so the findViewById lookups search its new children, and the view then registers
     * itself as click listener for both areas.
     */
    private void initView(Context context) {
        // 加载布局
        View v = LayoutInflater.from(context).inflate(R.layout.view_share_period, this, true);
        rlStartClickArea = (RelativeLayout) v.findViewById(R.id.rlPeriodStartClickArea);
        rlEndClickArea = (RelativeLayout) v.findViewById(R.id.rlPeriodEndClickArea);
        tvStartTime = (TextView) v.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) v.findViewById(R.id.tvEndTime);
        rlStartClickArea.setOnClickListener(this);
        rlEndClickArea.setOnClickListener(this);
    }

    public void setCallbacks(ClickCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public String getStartTime() {
        return tvStartTime.getText().toString();
    }

    public String getEndTime() {
        return tvEndTime.getText().toString();
    }

    public void setStartTime(String content) {
        tvStartTime.setText(content);
    }

    public void setEndTime(String content) {
        tvEndTime.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by id: the start area passes tvStartTime and the end area passes tvEndTime. Any
        // other id is ignored, as is a tap made while no callbacks are set.
        int viewId = v.getId();
        if (viewId == R.id.rlPeriodStartClickArea) {
            if (callbacks != null) {
                callbacks.showTimeSelectorWindow(tvStartTime);
            }
        } else if (viewId == R.id.rlPeriodEndClickArea) {
            if (callbacks != null) {
                callbacks.showTimeSelectorWindow(tvEndTime);
            }
        }
    }

    /**
     * Receives the TextView whose time should be chosen; any new value must be written into that
     * TextView by the implementer, since this view only reads it back.
     */
    public interface ClickCallbacks {
        void showTimeSelectorWindow(TextView textView);

    }
}
