package hik.business.ga.hikan.common.widget.timeshaftbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The time bar of the landscape (full screen) player, drawn over the video: its scale text can
 * switch from the default dark colour to white.
 */
public class TimerShaftHorizontalBar2 extends TimerShaftBar {

    public TimerShaftHorizontalBar2(Context context) {
        super(context);
    }

    public TimerShaftHorizontalBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true：默认的深色刻度文字；false：白色，用于视频上方
     */
    public void setTextColorDefault(boolean isDefault) {
        setScaleColor(isDefault ? COLOR_SCALE_DEFAULT : Color.WHITE);
    }
}
